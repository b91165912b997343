/*
 * Holds the logged-in teacher's profile together with the login details the app adds afterwards.
 * Because the class is Serializable, every non-transient field is written out with the object when
 * it is saved, the credentials included. Only photo, mobile and the four login fields can be
 * changed after the object is built.
 */
package edu.zalratec.model;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in teacher, as the login reply's "userInfo" gives it (field names = JSON keys).
 * account, pwd, userToken and usertype are set by the app after login. Saved under "edu.user".
 */
public class UserInfo implements Serializable {
    /**
     * A fixed id keeps a saved user readable after compatible changes to this class. Changing the
     * id makes earlier saved copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String identityType;
    private String name;
    private String nickName;
    private String sex;
    private String photo;
    private String mobile;
    private String schoolId;
    private String schoolName;
    private String className;
    /**
     * ClassInfo items are kept as given. Nothing here copies or filters them.
     */
    private List<ClassInfo> classList;
    private String account;
    /**
     * A plain non-transient field, so it is written out with the rest of the object whenever the
     * object is serialized.
     */
    private String pwd;
    private String userToken;
    /**
     * Has a setter but no getter. Within this class only toString reads it.
     */
    private String usertype;

    public String getId() {
        return id;
    }

    public String getIdentityType() {
        return identityType;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * One of the few profile fields with a setter, so an edited photo can be stored in the same
     * object.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Lets an edited mobile number replace the one from the login reply.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public List<ClassInfo> getClassList() {
        return classList;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Set after login, so it stays null on a freshly deserialized reply until the app fills it in.
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Prints account and mobile, but leaves out pwd, userToken, photo, nickName, sex and
     * className.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", identityType='" + identityType + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", account='" + account + '\'' +
                ", usertype='" + usertype + '\'' +
                ", classList=" + classList +
                '}';
    }
}
