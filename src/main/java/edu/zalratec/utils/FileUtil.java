/*
 * Static file helpers: a null-or-empty test for string lists, a byte-for-byte copy from one file
 * to another, and a media-scanner broadcast for one path.
 */
package edu.zalratec.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FileUtil {

    public static boolean isEmpty(List<String> list) {
        return list == null || list.isEmpty();
    }

    /**
     * dst is created or overwritten. The nested finally blocks close the input even when opening
     * or writing the output throws.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[8192];
                int len;
                // The loop stops when read returns -1 at end of file. With a non-empty buffer, a
                // FileInputStream never returns 0 before that.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Lets the media scanner add a new photo to the gallery.
     */
    public static void insertImage(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
