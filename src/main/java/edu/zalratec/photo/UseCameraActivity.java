/*
 * Captures one photo with a camera app and returns its file path to the caller under IMAGE_PATH.
 * On first creation it asks for the camera permission. On success, initialUI builds a timestamped
 * .jpg path under the LocalFileControl image folder, and cameraMethod launches an
 * ACTION_IMAGE_CAPTURE intent that writes to that file; if launching throws, it falls back to
 * showCamera's FileProvider URI. The path is kept in mImageFilePath, saved across recreation, and
 * read again in onActivityResult, which registers the image through FileUtil.insertImage and
 * finishes with RESULT_OK; on cancel or any other request code it finishes without setting a
 * result.
 */
package edu.zalratec.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import edu.zalratec.photo.utils.LocalFileControl;
import edu.zalratec.teacher.BaseActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UseCameraActivity extends BaseActivity {
    private String mImageFilePath;
    public static final String IMAGEFILEPATH = "ImageFilePath";
    public static final String IMAGE_PATH = "image_path";
    Activity mContext;
    public static final int PERMISSION_REQUESTCODE_CAMERA_PIC = 101;// 相机拍摄图片.
    final String[] permissions_camera = new String[]{Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved path is restored, and if the photo file already exists it is
        // returned at once. The permission request is skipped whenever saved state exists, so no
        // second capture starts.
        if (savedInstanceState != null) {
            mImageFilePath = savedInstanceState.getString(IMAGEFILEPATH);
            File file = new File(mImageFilePath);
            if (file.exists()) {
                Intent result = new Intent();
                result.putExtra(IMAGE_PATH, mImageFilePath);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }

        mContext = this;
        if (savedInstanceState == null)
            checkPermissions(PERMISSION_REQUESTCODE_CAMERA_PIC, permissions_camera);
    }

    @Override
    protected void onRequestPermissionsSuccess(boolean batch, int requestCode) {
        if (requestCode == PERMISSION_REQUESTCODE_CAMERA_PIC) {
            initialUI();
        }
    }

    @Override
    protected void onRequestPermissionsFailed(int requestCode, int[] grantResults) {
        if (requestCode == PERMISSION_REQUESTCODE_CAMERA_PIC) {
            Toast.makeText(this, R.string.connot_open_camera_check_premission, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    // 生成图片路径并打开相机
    public void initialUI() {
        // The path is the image folder, then "/", then a timestamp with one-second resolution, so
        // two captures within the same second would get the same name.
        mImageFilePath = LocalFileControl.getInstance(this).getIMGPath() + "/" + getPhotoFilename(new
                Date());
        File out = new File(mImageFilePath);
        cameraMethod(out);
    }

    // 使用系统时间构造一个唯一的图片文件名
    private String getPhotoFilename(Date date) {
        // 24-hour clock with padded fields, so 14:05:07 contributes "140507" after the date part.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    // 备用方式：通过 FileProvider 传入输出地址打开摄像头
    private void showCamera(File out) {
        Log.e("eee", "showCamera ");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException, which nothing here catches.
        Uri photouri = FileProvider.getUriForFile(mContext, "edu.zalratec.teacher.provider", out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);

        startActivityForResult(intent, 1); // 启动照相
    }

    public void cameraMethod(File out) {
        try {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // This is a plain file URI; if startActivityForResult throws, the outer catch falls
            // back to showCamera, which passes a content URI instead.
            Uri uri = Uri.fromFile(out);
            // 优先指定相机应用的包名来打开
            try {
                // Pinning a package is best effort: any exception leaves the intent unpinned. The
                // package is only set when the package manager has a launch intent for it, so an
                // absent app is never forced onto the intent.
                String cameraPackageName = getCameraPackageName(UseCameraActivity.this);
                Log.d("camera", "cameraMethod: cameraPackageName=" + cameraPackageName);
                if (cameraPackageName == null) {
                    cameraPackageName = "com.android.camera";
                }
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(cameraPackageName);
                if (launchIntent != null) {
                    imageCaptureIntent.setPackage(cameraPackageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(imageCaptureIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // 前一种方式打不开摄像头，则换个方式。
            showCamera(out);
        }
    }

    //获取决定相机打开的包名
    public String getCameraPackageName(Activity context) {

        try {
            String packageName = "";

            // Scans the label of every installed package. Any match records that package name, and
            // the first matching system app ends the scan; if none is a system app, the last match
            // found is kept. An exception on one package skips only that package.
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                try {
                    PackageInfo packageInfo = packages.get(i);
                    String strLabel = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    // This matches when the label occurs as a substring of the comma-separated
                    // list; for example, a label of "Camera" matches.
                    if ("相机,照相机,照相,拍照,摄像,Camera,camera,camera2".contains(strLabel)) {
                        packageName = packageInfo.packageName;
                        if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) != 0) { //判断是否为系统相机, 此时是系统预安装相机
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (packageName != null) {
                return packageName;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached only if the outer package query throws; when no label matches, the
        // method returns the empty string instead.
        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("eee", "onActivityResult " + requestCode + "  " + resultCode);
        Log.e("eee", "IMAGE_PATH   " + mImageFilePath);
        // Request code 1 is the code both launch paths, cameraMethod and showCamera, use.
        if (1 == requestCode && resultCode == Activity.RESULT_OK) {
            FileUtil.insertImage(this, mImageFilePath);
            Intent result = new Intent();
            result.putExtra(IMAGE_PATH, mImageFilePath);
            Log.e("eee", "Activity.RESULT_OK   " + Activity.RESULT_OK);
            mContext.setResult(Activity.RESULT_OK, result);
            mContext.finish();
        } else {
            mContext.finish();
        }
        Log.e("eee", requestCode + "   " + resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Concatenating with "" stores the text "null" rather than a null value when no path was
        // built yet, so new File in onCreate never receives null.
        outState.putString(IMAGEFILEPATH, "" + mImageFilePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
