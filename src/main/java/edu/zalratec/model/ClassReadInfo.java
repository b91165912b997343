/*
 * Holds one student's reading entry as read-only text: picture URL, user name, class name, speed
 * and works.
 */
package edu.zalratec.model;

public class ClassReadInfo {
    private String userImageUrl;
    private String userName;
    private String classname;
    private String speed;
    private String works;

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getClassname() {
        return classname;
    }

    public String getSpeed() {
        return speed;
    }

    public String getWorks() {
        return works;
    }
}
