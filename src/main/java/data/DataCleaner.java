package data;

import android.app.Activity;

import app.playback.FileUtils;

import java.io.File;

/**
 * Removes what earlier sessions left behind: the feedback screenshot copies saved under
 * FileUtils.imageDir, which are only needed until their upload.
 */
public class DataCleaner {

    public static void clear(Activity activity) {
        File[] files = new File(activity.getExternalCacheDir() + FileUtils.imageDir).listFiles();
        // listFiles gives null when the folder is absent. Only top-level files are deleted, and
        // failed deletes are ignored.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
