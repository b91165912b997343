/*
 * Extracts a still frame from a video with MediaMetadataRetriever. setNetVideoBitmap does the
 * extraction on the ThreadPoolFactory pool, shrinks the frame to fit 1280x720, caches it in a
 * static LruCache keyed by the full URL, and sends it as JPEG bytes to a main-looper Handler that
 * sets it on the ImageView. The cache is created only inside setNetVideoBitmap, so
 * putBitmapToMemoryCache and getBitmapFromMemoryCache need that method to have run first.
 */
package edu.zalratec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 获取视频的帧图片
 */

public class VideoFrame {

    /**
     * The private constructor leaves only the static methods usable.
     */
    private VideoFrame(){}

    private static String ImageHost = "http://oss.example/images/";
    /**
     * Shared by every worker thread. It is created lazily, sized in bytes, and keyed by the URL
     * after the host prefix is added.
     */
    private static LruCache<String, Bitmap> mMemoryCache;

    /**
     * 获取网络视频的帧图片
     * @param requestUrl
     * @return
     */
    public static Bitmap getNetVideoBitmap(String requestUrl) {
        // Relative paths get the same ImageHost prefix as in GlideUtil.
        if (requestUrl.indexOf("http") < 0) {
            requestUrl = ImageHost + requestUrl;
        }

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The empty map means no extra request headers are sent.
            retriever.setDataSource(requestUrl, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
        return bitmap;
    }

  /**
     * 获取网络视频截图，子线程中完成，借助Handler发送到主线程设置到ImageView中
     * 使用说明：在需要配置播放网络视频地址的Item创建的时候，配置该方法即可，setNetVideoBitmap（url,mImageView）
     */
    public static void setNetVideoBitmap(String requestUrl, ImageView imageView) {
        //计算可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        //取可用内存的1/8作为缓存
        int cacheSize = maxMemory / 8;
        // The cache size is taken as an eighth of the heap limit; a 256 MB limit gives a 32 MB
        // cache. Only the first call's value is used, because later calls find the cache already
        // built.
        if (null == mMemoryCache) {
            //初始化缓存对象
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                //重写sizeOf函数，计算缓存对象的大小
                protected int sizeOf (String key, Bitmap value) {
                    // Entries are measured in bytes, to match the byte-based cache size.
                    return value.getByteCount();
                }
            };
        }

        if (requestUrl.indexOf("http") < 0) {
            requestUrl = ImageHost + requestUrl;
        }

        final String url = requestUrl;

        // On a cache hit, the bitmap still goes through JPEG bytes and the Handler, so the view is
        // set on the main thread just as after a fresh extraction.
        if (null != getBitmapFromMemoryCache(url)) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("bitmap", bitmap2bytes(getBitmapFromMemoryCache(url)));
            Message message = new Message();
            // The target view travels in message.obj, and the image travels in the bundle under
            // the key "bitmap".
            message.obj = imageView;
            message.setData(bundle);
            mHandler.sendMessage(message);
            return;
        }

        Runnable setbitmapRunnable = new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        retriever.setDataSource(url, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(url);
                    }

                    Bitmap bitmap = retriever.getFrameAtTime();

                    // The frame is shrunk before it is cached, which keeps cache entries at most
                    // 1280x720.
                    bitmap = Utils.zoomInImage(bitmap, 1280.0f, 720.0f);
                    //添加进缓存
                    putBitmapToMemoryCache(url, bitmap);
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("bitmap", bitmap2bytes(bitmap));
                    Message message = new Message();
                    message.obj = imageView;
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("VideoFrame",e.toString());
                } finally {
                    release(retriever);
                }
            }
        };
        ThreadPoolFactory.execute(setbitmapRunnable);
    }

    /** release() throws IOException since API 29. */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地视频的帧图片
     * @param requestUrl
     * @return
     */
    public static Bitmap getLocalVideoBitmap(String requestUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(requestUrl);
            bitmap = retriever.getFrameAtTime();
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
        return bitmap;
    }

    /**
     * Bitmap类型转byte[]
     * @param bitmap
     * @return
     */
    public static byte[] bitmap2bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 100, which is still lossy, so a decoded copy can differ
        // slightly from the source bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * byte[]类型转Bitmap
     * @param bytes
     * @return
     */
    public static Bitmap bytes2bitmap(byte[] bytes) {
        // BitmapFactory returns null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    //根据您的url将Bitmap缓存到内存中，尽量避免OOM
    public static void putBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Inserts only when the key is absent, so an existing entry is never replaced.
        if (null == getBitmapFromMemoryCache(key)) {
            //添加进缓存
            mMemoryCache.put(key, bitmap);
        }
    }
    //获取缓存中的Bitmap
    public static Bitmap getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * 设置Bitmap的消息机制，通过下面创建一个Handler，并传递对应的值，在子线程中发送消息
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageView imageView = (ImageView) msg.obj;
            Bitmap bitmap = bytes2bitmap(msg.getData().getByteArray("bitmap"));
            imageView.setImageBitmap(bitmap);
            // Requests a redraw of the view after the new bitmap is set.
            imageView.postInvalidate();
        }
    };
}
