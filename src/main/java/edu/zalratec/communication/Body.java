/*
 * Gathers app, device and user fields into one bean whose getters and setters expose them, with
 * toString printing all of them. Both constructors fill the app and device fields through the
 * static helpers below. They then cast readObject("edu.user") on EduApplication.I to UserInfo and
 * copy the user id and token. The two-argument form reads the user only when isLogin is true, and
 * it also sets appModel from the identity type. getBody builds a new one-argument Body on every
 * call and stores it, with the context, in the static fields.
 */
package edu.zalratec.communication;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import edu.zalratec.model.UserInfo;
import edu.zalratec.teacher.EduApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Body {

    /**
     * Shared by all instances; replaced both by getBody and by the two-argument constructor.
     */
    private static Body instance;
    private static Context mContext;
    private String appTime;
    private int appType;
    private String appVer;
    private String appBuildVer;
    private int appModel;
    private String deviceType;
    private String deviceOSVer;
    private String deviceCode;
    private String deviceName;
    private String pushToken;
    private String userId;
    private String userToken;

    /**
     * Leaves appBuildVer empty, where the one-argument constructor sets "1". With isLogin false,
     * or with no stored user, pushToken, userId and userToken stay null and appModel stays 0.
     */
    public Body(Context context, boolean isLogin) {
        // Builds a second, separate Body through the one-argument constructor and stores it in the
        // static field; the object being constructed here is filled independently below.
        instance = new Body(context);
        mContext = context;
        appTime = getCurrentTime();
        appType = 1;
        appVer = getAppVersion(mContext);
        appBuildVer = "";
        appModel = 0;
        deviceType = getBrand();
        deviceOSVer = getSystemVersion();
        deviceCode = getSN(mContext);
        deviceName = getDevice();
        // readObject is called here and again inside the block, so the stored user is read twice.
        if (isLogin && EduApplication.I.readObject("edu.user") != null) {
            try {
                UserInfo info = (UserInfo) EduApplication.I.readObject("edu.user");
                try {
                    // A non-numeric identity type only prints a stack trace; appModel keeps 0 and
                    // the user id and token are still copied.
                    appModel = Integer.parseInt(info.getIdentityType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pushToken = "";
                userId = info.getId();
                userToken = info.getUserToken();
            } catch (Exception e) {
                // A failed cast or getter stops the copy midway, so fields set before the failure
                // keep their values and the later ones stay null.
                Log.e("body.class:", e.toString());
            }
        }
    }

    /**
     * Returns a fresh Body on each call rather than reusing the static instance, so appTime
     * reflects the moment of this call.
     */
    public static Body getBody(Context context) {
        instance = new Body(context);
        mContext = context;
        return instance;
    }

    public Body(Context context) {
        mContext = context;
        appTime = getCurrentTime();
        appType = 1;
        appVer = getAppVersion(mContext);
        appBuildVer = "1";
        appModel = 0;
        deviceType = getBrand();
        deviceOSVer = getSystemVersion();
        deviceCode = getSN(mContext);
        deviceName = getDevice();
        // With no stored user this returns early, leaving pushToken, userId and userToken null
        // while the app and device fields are already set.
        if (EduApplication.I.readObject("edu.user") == null) {
            Log.e("Body", "获取用户信息失败");
            return;
        }
        try {
            UserInfo info = (UserInfo) EduApplication.I.readObject("edu.user");
            pushToken = "";
            userId = info.getId();
            userToken = info.getUserToken();
        } catch (Exception e) {
            Log.e("body.class:", e.toString());
        }
    }

    public String getAppTime() {
        return appTime;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getAppBuildVer() {
        return appBuildVer;
    }

    public void setAppBuildVer(String appBuildVer) {
        this.appBuildVer = appBuildVer;
    }

    public int getAppModel() {
        return appModel;
    }

    public void setAppModel(int appModel) {
        this.appModel = appModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceOSVer() {
        return deviceOSVer;
    }

    public void setDeviceOSVer(String deviceOSVer) {
        this.deviceOSVer = deviceOSVer;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Returns the empty string on any failure, whereas getAppVersion returns null when the package
     * is not found.
     */
    public String getCurrentVersion(Context context) {
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        String result = Build.BRAND;
        // The check is case-sensitive; when the brand contains "S2W", Build.DEVICE is reported
        // instead, so deviceType and deviceName then hold the same value.
        if (Build.BRAND.contains("S2W")) {
            result = Build.DEVICE;
        }
        return result;
    }

    /**
     * 获取手机型号
     *
     * @return String 手机型号
     */
    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备唯一标识
     */
    public static String getSN(Context context) {
        String SN = "";
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            SN = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        // Returns the empty string if the lookup throws.
        return SN;
    }

    /**
     * 获取包名称
     */
    public static String getAppName(Context context) {
        return context.getPackageName();
    }


    /**
     * 获取版本号
     */
    public static String getAppVersion(Context context) {
        // Stays null when the package is not found, and the constructors store that null in
        // appVer.
        String verName = null;
        // 包管理操作管理类
        PackageManager pm = context.getPackageManager();
        try {
            // 获取包的信息
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            verName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    public static String getCurrentTime() {
        Date d = new Date();
        // Uses the default locale and time zone; the 24-hour pattern always gives a zero-padded
        // 19-character string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }

    @Override
    public String toString() {
        // String fields are quoted except userId, which is printed bare; null fields appear as the
        // text null.
        return "S_login{" +
                "appTime='" + appTime + '\'' +
                ", appType=" + appType +
                ", appVer='" + appVer + '\'' +
                ", appBuildVer='" + appBuildVer + '\'' +
                ", appModel=" + appModel +
                ", deviceType='" + deviceType + '\'' +
                ", deviceOSVer='" + deviceOSVer + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", userId=" + userId +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
