package edu.zalratec.model;

import java.util.ArrayList;

/**
 * A task waiting to be checked (the same shape as HomeWorkInfo in the task list reply).
 */
public class WaitReadInfo {
    private String id;
    private String title;
    private String createDate;
    private String endTime;
    private String type;
    private ArrayList<ClassInfo> classList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getType() {
        return type;
    }

    public ArrayList<ClassInfo> getClassList() {
        return classList;
    }
}
