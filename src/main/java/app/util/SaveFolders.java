package app.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app saves into: Downloads/CopySketch/<name>.
 */
public final class SaveFolders {

    /**
     * Returns the absolute path of Downloads/CopySketch/<name>, creating the folders if they are
     * missing.
     */
    public static String getDirectory(String name) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CopySketch/" + name);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }
}
