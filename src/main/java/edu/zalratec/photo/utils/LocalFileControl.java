package edu.zalratec.photo.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folder for photos it takes (under the FileProvider's external-files root).
 */
public class LocalFileControl {

    private static LocalFileControl instance;
    private final Context context;

    private LocalFileControl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalFileControl getInstance(Context context) {
        if (instance == null) {
            instance = new LocalFileControl(context);
        }
        return instance;
    }

    /** The folder path, without a trailing "/"; the folder exists. */
    public String getIMGPath() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
