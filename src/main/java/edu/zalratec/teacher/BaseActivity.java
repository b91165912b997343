package edu.zalratec.teacher;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. A support FragmentActivity, so the tab fragments can be hosted and can cast
 * getActivity() to it. It also runs runtime-permission checks and reports their outcome to
 * onRequestPermissionsSuccess / onRequestPermissionsFailed.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Screen size and density of this screen.
     */
    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * Asks for the permissions not granted yet. When all are granted already, the success callback
     * runs at once; otherwise it or the failed callback runs after the user answers.
     */
    protected void checkPermissions(int requestCode, String[] permissions) {
        List<String> needed = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            onRequestPermissionsSuccess(permissions.length > 1, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            onRequestPermissionsSuccess(permissions.length > 1, requestCode);
        } else {
            onRequestPermissionsFailed(requestCode, grantResults);
        }
    }

    /**
     * All permissions of requestCode are granted; batch is true when more than one was asked for.
     */
    protected void onRequestPermissionsSuccess(boolean batch, int requestCode) {
    }

    /**
     * At least one permission of requestCode was refused (or the request was cancelled, with no
     * results).
     */
    protected void onRequestPermissionsFailed(int requestCode, int[] grantResults) {
    }
}
