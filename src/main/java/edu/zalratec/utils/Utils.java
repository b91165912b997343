/*
 * Static helpers for mapping answer indexes to letters, shrinking bitmaps to bounds, compressing
 * JPEGs toward a byte limit, building Base64 JPEG data URIs, decoding image files and driving the
 * vibrator. zoomInImage recycles its input when it scales, so a caller must use only the returned
 * bitmap afterwards. VideoFrame uses zoomInImage to downscale video frames before caching them.
 */
package edu.zalratec.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Vibrator;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    /**
     * Public and mutable; maps the strings "0" through "7" to the letters "A" through "H".
     */
    public static Map<String, String> sNumberToABC = new HashMap<String, String>();
    static {
        sNumberToABC.put("0", "A");
        sNumberToABC.put("1", "B");
        sNumberToABC.put("2", "C");
        sNumberToABC.put("3", "D");
        sNumberToABC.put("4", "E");
        sNumberToABC.put("5", "F");
        sNumberToABC.put("6", "G");
        sNumberToABC.put("7", "H");
    }

    /**
     * Looks up each element in order, so ["0", "2"] gives "AC". A key outside "0" to "7" yields
     * null, which StringBuffer appends as the text "null". An empty list, as judged by
     * FileUtil.isEmpty, gives "".
     */
    public static String convertNumberToABC(List<String> argList) {
        String ret = "";
        if (FileUtil.isEmpty(argList)) {
            ret = "";
        } else {
            StringBuffer retBuffer = new StringBuffer();

            for (String temp : argList) {
                retBuffer.append(sNumberToABC.get(temp));
            }

            ret = retBuffer.toString();
        }

        return ret;
    }

    /**
     * Only ever shrinks. A bitmap within both bounds is returned as the same object. Otherwise the
     * side that limits is chosen by comparing aspect ratios: with bounds 1280x720 (ratio 1.78) and
     * a 1920x1440 bitmap (ratio 1.33), height limits, zoom is 720/1440 = 0.5, and the result is
     * 960x720.
     */
    public static Bitmap zoomInImage(Bitmap argBmp, float argMaxWidth, float argMaxHeight) {
        Bitmap bmp = argBmp;

        if (argBmp.getWidth() > argMaxWidth || argBmp.getHeight() > argMaxHeight) {
            float maxWHRate = argMaxWidth / argMaxHeight;
            float bmpWHRate = (float) argBmp.getWidth() / (float) argBmp.getHeight();

            float zoom = 0.0f;

            if (bmpWHRate >= maxWHRate) {
                zoom = argMaxWidth / (float) argBmp.getWidth();
            } else {
                zoom = argMaxHeight / (float) argBmp.getHeight();
            }

            Matrix matrix = new Matrix();
            matrix.postScale(zoom, zoom);

            Bitmap resizeBmp = Bitmap.createBitmap(argBmp, 0, 0, argBmp.getWidth(), argBmp.getHeight(), matrix, true);

            // The original is recycled once the scaled copy exists, so the argument must not be
            // drawn or reused after a resize.
            argBmp.recycle();

            bmp = resizeBmp;
        }

        return bmp;
    }

    /**
     * size is in bytes. The first encoding always uses quality 100 whatever quality is passed;
     * each pass over the limit then re-encodes at quality minus 5, minus 10 and so on.
     */
    public static byte[] compressImage(Bitmap image, int size, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos); //quality number's range is from 0 to 100. 100 meaning compress for max quality, 0 meaning max compress for small size.
        int options = quality;
        //循环判断如果压缩后图片是否大于size字节,大于继续压缩
        while ( baos.toByteArray().length > size) {
            options -= 5;
            // With quality 50 the passes try 45, 40, down to 5, then stop when options reaches 0,
            // returning the last encoding even if it is still larger than size.
            if (options <= 0) {
                break;
            }
            //重置baos即清空baos
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        return baos.toByteArray();
    }

    /**
     * Reads the whole file into a buffer sized by available() and returns it as a data URI with a
     * JPEG prefix whatever the real format is. Returns null when opening or reading throws an
     * IOException.
     */
    public static String getImageBase64(String imgFile) {
        InputStream inputStream = null;
        byte[] data = null;
        String imgBase64Data = null;
        try {
            inputStream = new FileInputStream(imgFile);
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
            String imgUrlPre = "data:image/jpeg;base64,";
            // Base64.DEFAULT inserts line breaks into the encoded text.
            String imgBase64 = Base64.encodeToString(data, Base64.DEFAULT);
            StringBuffer sb = new StringBuffer();
            sb.append(imgUrlPre).append(imgBase64);
            imgBase64Data = sb.toString();
            sb.setLength(0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imgBase64Data;
    }

    public static String getImageBase64(byte[] byteArray) {
        String imgBase64Data = null;
        try {
            String imgUrlPre = "data:image/jpeg;base64,";
            String imgBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
            StringBuffer sb = new StringBuffer();
            sb.append(imgUrlPre).append(imgBase64);
            imgBase64Data = sb.toString();
            sb.setLength(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgBase64Data;
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap getBmpFromLocal(String filepath) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * option lets the caller set decode settings such as a sample size.
     */
    public static Bitmap getBmpFromLocal(String filepath, BitmapFactory.Options option) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(filepath, option);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static void vibrate(Activity activity, long milliseconds) {
        //震动milliseconds毫秒
        Vibrator vib = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        // Vibrates once for the given number of milliseconds.
        vib.vibrate(milliseconds);
    }

    public static void vibrate(Activity activity, long[] pattern, int repeat) {
        /*
        pattern参数：第一个参数是等待多久，第二个是震动多长时间，
        第三个是等待多久，第四个是震动多长时间；
        repeat： 代表重复次数，-1代表不重复；正数表示从第几个下标开始重复，从0开始
        */
        Vibrator vib = (Vibrator)activity.getSystemService(Activity.VIBRATOR_SERVICE);
        vib.vibrate(pattern, repeat);
    }

    public static void vibrateCancel(Activity activity){
        Vibrator vib = (Vibrator)activity.getSystemService(Activity.VIBRATOR_SERVICE);
        // Stops any vibration in progress, including a repeating pattern.
        vib.cancel();
    }
}
