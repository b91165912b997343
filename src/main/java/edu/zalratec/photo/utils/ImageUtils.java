/*
 * Queries MediaStore for external JPEG and PNG images and groups them into Album objects by bucket
 * id. Albums appear in the order their buckets are first met. Rows are read in ascending
 * modification date, and each path is then checked on disk, so missing files and files under 5120
 * bytes are dropped. getThumbPath separately looks up the thumbnail path for one image id, and
 * returns an empty string when no thumbnail row matches.
 */
package edu.zalratec.photo.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    public static List<ImageItem> sImageItems = new ArrayList<>();

    public static ArrayList<Album> getAlbums(Context context) {
        ArrayList<Album> albums = new ArrayList<>();
        try {
            Log.d("ImageUtils", "getAlbums1");
            final String[] projection = new String[]{
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATA            };

            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The filter keeps rows whose MediaStore size is at least 9500 and whose MIME type is
            // image/jpeg or image/png. They are sorted by DATE_MODIFIED, ascending by default.
            Cursor cur = context.getContentResolver().query(images,
                    projection,
                    MediaStore.Images.Media.SIZE + ">=? and (" + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?)",
                    new String[]{"9500", "image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED);
            Log.d("ImageUtils", "getAlbums2");
            // With a null cursor or no rows the loop is skipped, and the method returns an empty
            // album list.
            if (cur != null && cur.moveToFirst()) {
                int bucketNameIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int dataIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                do {
                    try {
                        // 读取原图
                        String path = cur.getString(dataIndex);
                        Log.d("", "getAlbums: ");
                        // Inside do-while, continue jumps to the moveToNext condition, so skipped
                        // rows still advance the cursor.
                        if (!new File(path).exists()) //判断图片是否存在
                        {continue;}
                        // This is a second size check, on the file's actual length on disk,
                        // applied after the query's own size filter.
                        if (new File(path).length() < 5120) continue;

                        ImageItem img = new ImageItem();
                        img.setPath(path);

                        String bucketId = cur.getString(bucketIdIndex);
                        boolean found = false;
                        // A linear search over the albums built so far, so the work grows with
                        // rows times albums. A new bucket is appended where it is first seen.
                        for (int i = 0; i < albums.size(); i++) {
                            if (albums.get(i).getId().equals(bucketId)) {
                                albums.get(i).addImage(img);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            Album album = new Album();
                            album.setId(bucketId);
                            album.setName(cur.getString(bucketNameIndex));
                            album.addImage(img);
                            albums.add(album);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cur.moveToNext());
            }
            Log.d("ImageUtils", "getAlbums4");
            cur.close();
        } catch (Exception e) {

        }
        return albums;
    }

    /**
     * 获取小图的路径
     */
    public static String getThumbPath(Context context, int image_id) {
        String[] thumbColumns = {
                MediaStore.Images.Thumbnails.DATA
        };
        Uri thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        // The int id is turned into a string to serve as the selection argument.
        Cursor cur = context.getContentResolver().query(thumbUri, thumbColumns,
                MediaStore.Images.Thumbnails.IMAGE_ID + "=?", new String[]{image_id + ""}, null);
        // Stays empty when no thumbnail row exists for the id.
        String path = "";
        if (cur.moveToFirst()) {

            int dataIndex = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            path = cur.getString(dataIndex);

        }
        cur.close();
        return path;
    }


}
