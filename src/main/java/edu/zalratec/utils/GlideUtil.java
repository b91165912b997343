/*
 * Loads images into views through Glide from a string path or URL, a File, a resource id, a byte
 * array or a Uri, and saves images to external storage. Every string-based loader first prepends
 * ImageHost when the string contains no "http" anywhere, so "a/b.jpg" becomes ImageHost +
 * "a/b.jpg" while "x/http.jpg" is left as it is. The instance methods download or write a
 * timestamped .jpg and then broadcast a media scan so the gallery indexes it. getBitmap hands its
 * decoded bitmap to the static listener, so setListener must have been called before that load
 * completes.
 */
package edu.zalratec.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import edu.zalratec.teacher.R;
import edu.zalratec.view.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：Glide工具类
 */

public class GlideUtil {
    /**
     * Instance log tag; the AsyncTask in download reaches it through the enclosing instance.
     */
    private String TAG = "GlideUtil";
    private static String ImageHost = "http://oss.example/images/";

    /**
     * 本地文件存在时直接加载，否则根据Url以asBitmap方式加载；
     * @param context
     * @param url
     * @param error_and_ph
     * @param imageView
     */
    public static void showUrl(Context context, String url, int error_and_ph, RoundedImageView imageView) {
        // A null url loads nothing, so the view keeps whatever it already shows.
        if (url != null) {
            // The string is tried first as a local path; when the file exists, it goes to the File
            // overload and no ImageHost prefix is applied.
            File file = new File(url);
            boolean exists = file.exists();
            if (exists) {
                Log.e("GlideUtil", "local Photo()");
                showUrl(context, file, imageView);
            } else {
                if (url.indexOf("http") < 0) {
                    url = ImageHost + url;
                }

                // asBitmap decodes a single static bitmap, and the same drawable id serves as both
                // placeholder and error image.
                Glide.with(context).load(url).asBitmap().placeholder(error_and_ph).error(error_and_ph).into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource puts the decoded bitmap straight onto the
                        // RoundedImageView instead of using the target's default handling.
                        imageView.setImageBitmap(resource);
                    }
                });
            }
        }
    }

    public static void showUrl(Context context, String url, int error_and_ph, ImageView imageView) {
        if (url.indexOf("http") < 0) {
            url = ImageHost + url;
        }
        // Only a placeholder is set here; unlike the RoundedImageView overload, there is no error
        // drawable and no local-file check.
        Glide.with(context).load(url).placeholder(error_and_ph).into(imageView);
    }


    /**
     * 加载url资源的时候，没有nimation动画；
     * @param context
     * @param url
     * @param error_and_ph_id
     * @param image_view
     */
    public static void showUrldontAnimate(Context context, String url, int error_and_ph_id, ImageView image_view) {

        // A null url skips the prefix and is passed to Glide unchanged.
        if (url != null && url.indexOf("http") < 0) {
            url = ImageHost + url;
        }
        // DiskCacheStrategy.ALL keeps both the source and the center-cropped result on disk, and
        // dontAnimate turns off the fade-in, so a cached image appears at once.
        Glide.with(context)
                .load(url)
                .placeholder(error_and_ph_id)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .into(image_view);
    }


    /**
     * 加载url资源的时候，没有nimation动画；
     * @param context
     * @param url
     * @param image_view
     */
    public static void showUrldontAnimate(Context context, String url, ImageView image_view) {
    	if(url.indexOf("http")<0){
    		url = ImageHost + url;
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .into(image_view);
    }

    public static void showUrl(Context context, File file, ImageView image_view) {
        Glide.with(context).load(file).into(image_view);
    }

    public static void showUrl(Context context, int resId, ImageView image_view) {

        Glide.with(context).load(resId).into(image_view);
    }

    public static void showUrl(Context context, byte[] bytes, ImageView image_view) {

        Glide.with(context).load(bytes).into(image_view);
    }

    public static void showUrl(Context context, Uri uri, ImageView image_view) {

        Glide.with(context).load(uri).into(image_view);
    }

    /**
     * 下载url资源的
     * @param context
     * @param url
     * @param filepath
     */
    public void download(Context context, String url, String filepath) {

        // future.get() blocks, so the download and copy run in doInBackground off the main thread,
        // and the toast is shown from onPostExecute on the main thread.
        new AsyncTask<Void, Integer, File>() {


            @Override
            protected File doInBackground(Void... params) {
                File result = null;
                try {

                    FutureTarget<File> future = Glide.with(context)//上下文
                            .load(url)//要加载的url
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);//保存原图片

                    result = future.get();//下载；

                    //将下载好的缓存文件，从下载目录，移动到我们指定的目录
                    File storage = Environment.getExternalStorageDirectory().getAbsoluteFile();//获取手机中存储卡
                    // filepath is relative to the root of external storage, and missing
                    // directories are created.
                    File appDir = new File(storage, filepath);
                    if (!appDir.exists()) {
                        appDir.mkdirs();//创建文件夹
                    }
                    // The copy is named by the current time in milliseconds with a .jpg suffix.
                    String fileName = System.currentTimeMillis() + ".jpg";//抽取文件名字
                    File currentFile = new File(appDir, fileName);
                    FileUtil.copy(result, currentFile);//将路径资源copy到目标路径；
                    // The scan broadcast lets the media store pick up the copied file.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
                } catch (Exception e) {
                    // Any failure in the download, the directory creation or the copy sets result
                    // to null, which onPostExecute reports as a failed save.
                    Log.e(TAG, "download failed", e);
                    result = null;
                }
                return result;
            }

            @Override
            protected void onPostExecute(File file) {

                // A null file means the download, copy or write failed.
                Toast.makeText(context, file != null ? "saved in Pictures/GankBeauty" : "save failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();

    }

    /**
     * Writes bmp as a JPEG at quality 100 into appDir, creating the directory if needed. Returns
     * false, with no scan broadcast, when the write threw.
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp, File appDir) {


        if (!appDir.exists()) {
            appDir.mkdirs();//创建文件夹
        }
        String fileName = System.currentTimeMillis() + ".jpg";//抽取文件名字
        File currentFile = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            // The JPEG is written at quality 100 into a file named by the current milliseconds.
            fos = new FileOutputStream(currentFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path; a failure while closing is only printed and does
            // not change the result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // The scan broadcast is reached only after the write and flush finished without an
        // exception.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
        return true;
    }


    /**
     * Callback through which getBitmap delivers its decoded bitmap.
     */
    public interface OnBackBitmpListener{
        void OnBackBitmp(Bitmap bMap);

    }

    /**
     * Static, so one listener is shared by every GlideUtil instance, and the most recent
     * setListener call replaces the previous one.
     */
    public static OnBackBitmpListener listener;

    /**
     * Resizes imageView to screenWidth while keeping the image's aspect ratio, then stretches the
     * bitmap to fill it. For example, with screenWidth 1080 and a 540x300 image, scale is 2.0 and
     * the view becomes 1080x600. The view's layout params must be RelativeLayout.LayoutParams for
     * the cast to succeed.
     */
    public  static void showBitmapUrl(final Context context, String urlString, final int screenWidth, final ImageView imageView){
        if (urlString.indexOf("http") < 0) {
            urlString = ImageHost + urlString;
        }
        Glide.with(context).load(urlString)
                .asBitmap()
                .placeholder(R.drawable.img_default)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int imgwidth = resource.getWidth();
                        int imgheight = resource.getHeight();
                        Log.i("dialog", "imgwidth:" + imgwidth + "   dispWidth:" + screenWidth);
                        float scale = 0.0f;
                        // The float cast avoids integer division, which would give 0 for any image
                        // wider than the screen.
                        scale = (float) screenWidth / imgwidth;

                        // The products are truncated toward zero, so a fractional pixel is
                        // dropped.
                        imgwidth =(int) (imgwidth*scale);
                        imgheight = (int) (imgheight*scale);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = imgwidth;
                        params.height = imgheight;
                        Log.i("dialog", "imgwidth:" + imgwidth + "   imgheight:" + imgheight);
                        imageView.setLayoutParams(params);
                        // FIT_XY is used because the view now has the bitmap's aspect ratio, so
                        // stretching does not distort it.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageBitmap(resource);
                    }
                });

    }


    /**
     * Loads the URL as a bitmap without any view and passes the result to the static listener.
     */
    public static void getBitmap(Context context,String urlString) {

        if (urlString.indexOf("http") < 0) {
            urlString = ImageHost + urlString;
        }
        Glide.with(context).load(urlString).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                listener.OnBackBitmp(resource);

            }

        });

    }

    /**
     * Although this is an instance method, it writes the static field, so the listener applies to
     * every caller of getBitmap.
     */
    public void setListener( OnBackBitmpListener listener ){
        GlideUtil.listener = listener;
    }
}
