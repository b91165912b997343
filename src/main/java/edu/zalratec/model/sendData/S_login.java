/*
 * Bundles the app, device and user details sent along with login-type requests into one bean. A
 * caller either passes all twelve values to the full constructor in its fixed parameter order or
 * builds an empty instance and fills it through setters. Nothing is validated or derived here:
 * every getter returns exactly what was last stored, Strings default to null and the three ints to
 * 0. Time, versions, device details and tokens are all kept as free-form Strings, so their format
 * is whatever the caller supplies. toString renders every field, including both tokens, in
 * declaration order.
 */
package edu.zalratec.model.sendData;

/**
 * 一般登陆等操作的时候都要发的一些系统信息
 */

public class S_login {

    /**
     * appTime
     * App本地“当天当时”的时间
     */
    private String appTime;

    /**
     * appType
     * App类型
     */
    private int appType;

    /**
     * appVer
     * App外部版本号
     */
    private String appVer;

    /**
     * appBuildVer
     * App内部版本号
     */
    private String appBuildVer;

    /**
     * appModel
     * App版本
     */
    private int appModel;

    /**
     * deviceType
     * 设备类型
     */
    private String deviceType;

    /**
     * deviceOSVer
     * 系统版本号
     */
    private String deviceOSVer;

    /**
     * deviceCode
     * 设备标识
     */
    private String deviceCode;

    /**
     * deviceName
     * 设备名称
     */
    private String deviceName;

    /**
     * pushToken
     * 推送Token
     */
    private String pushToken;

    /**
     * userId
     * 用户id
     */
    private int userId;

    /**
     * userToken
     * 用户token
     */
    private String userToken;

    /**
     * Starts with every String null and appType, appModel and userId at 0, so fields not set stay
     * at those defaults.
     */
    public S_login() {
    }

    /**
     * Parameters follow the field declaration order; several adjacent ones share the type String,
     * so swapping two of them compiles without error and silently stores values in the wrong
     * fields.
     */
    public S_login(String appTime, int appType, String appVer, String appBuildVer, int appModel, String deviceType, String deviceOSVer, String deviceCode, String deviceName, String pushToken, int userId, String userToken) {
        this.appTime = appTime;
        this.appType = appType;
        this.appVer = appVer;
        this.appBuildVer = appBuildVer;
        this.appModel = appModel;
        this.deviceType = deviceType;
        this.deviceOSVer = deviceOSVer;
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.pushToken = pushToken;
        this.userId = userId;
        this.userToken = userToken;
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

    /**
     * userId is an int while userToken is a String; a never-set id reads as 0.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Prints all twelve fields; String values are wrapped in single quotes and ints are not,
        // e.g. "appType=1, appVer='...'".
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
