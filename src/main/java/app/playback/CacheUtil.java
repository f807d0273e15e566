package app.playback;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal and external cache, which holds the
 * feedback images) and of the player cache ("txcache" in the external files directory).
 */
public class CacheUtil {

    /**
     * An entry is null when its directory is unavailable, such as unmounted external storage; both
     * callers skip nulls.
     */
    private static File[] cacheDirs(Context context) {
        File files = context.getExternalFilesDir(null);
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(),
                files == null ? null : new File(files, "txcache")};
    }

    /**
     * Deletes the contents of the cache directories; slow, so run it off the main thread. True when
     * everything was deleted.
     */
    public static boolean clearCache(Context context) {
        boolean ok = true;
        for (File dir : cacheDirs(context)) {
            // Only the contents go; the directories stay for later writes.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= keeps going after a failure, so one undeletable file does not stop the
                    // rest.
                    ok &= delete(child);
                }
            }
        }
        return ok;
    }

    /**
     * Total size as text, e.g. "0B", "512KB", "12.3MB".
     */
    public static String getCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Integer division truncates: 1,535 bytes shows as "1KB".
            return size / 1024 + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            // Example: 12,897,485 bytes / 1,048,576 gives "12.3MB"; Locale.US keeps the decimal
            // point a dot.
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // A plain file lists as null and counts its own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children first, since File.delete fails on a non-empty directory; only the
                // parent's result is reported.
                delete(child);
            }
        }
        return file.delete();
    }
}
