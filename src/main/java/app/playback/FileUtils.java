package app.playback;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picking, reading and saving the feedback screenshots. Saved copies go to the external cache
 * directory followed by imageDir.
 */
public class FileUtils {

    /**
     * Appended to the external cache path as text, so it has to start with a separator.
     */
    public static String imageDir = "/feedback";

    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path behind uri; when the provider exposes none, its display name (the copy saved
     * under that name is then the one uploaded). Null when neither is known.
     */
    public static String getPath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI carries the path itself; no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The DATA column counts only when the file it names can be read.
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) {
                    // Kept as the fallback; a readable DATA path returned above takes precedence.
                    name = cursor.getString(display);
                }
            }
        } catch (Exception e) {
            // A failed query falls through to whatever name was read, possibly null.
            Logger.e("getPath:" + e);
        }
        return name;
    }

    public static Bitmap getBitmap(Activity activity, Uri uri) {
        return uriToBitmap(activity, uri);
    }

    /**
     * Decodes the image behind uri; null when it cannot be read.
     */
    public static Bitmap uriToBitmap(Activity activity, Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Null too when the stream is not a decodable image; the stream is closed either way.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.e("uriToBitmap:" + e);
            return null;
        }
    }

    /**
     * Saves bitmap as a JPEG named name in the screenshot directory.
     */
    public static void saveBitmap(String name, Bitmap bitmap, Activity activity) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(activity.getExternalCacheDir() + imageDir);
        // Gives up without saving when the directory cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // An existing file of the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // JPEG quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Logger.e("saveBitmap:" + e);
        }
    }
}
