/*
 * Holds one task as read from a server reply. It has no constructor and no setters, so the shown
 * code only reads its fields after they are filled from outside. The reading-task case is marked
 * by the type string, not by a separate field.
 */
package edu.zalratec.model;

import java.util.ArrayList;

/**
 * A task as the task list and task detail replies give it. type "0" is a reading task.
 */
public class HomeWorkInfo {
    private String id;
    private String title;
    private String createDate;
    private String endTime;
    private String type;
    /**
     * A primitive int, so it reads 0 when the reply gives no value, never null.
     */
    private int readToPage;
    private BookInfo book;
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

    public int getReadToPage() {
        return readToPage;
    }

    public BookInfo getBook() {
        return book;
    }

    public ArrayList<ClassInfo> getClassList() {
        return classList;
    }

    @Override
    public String toString() {
        // Nested book and classList values print through their own toString, and createDate is
        // left out.
        return "HomeWorkInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", endTime='" + endTime + '\'' +
                ", readToPage=" + readToPage +
                ", book=" + book +
                ", classList=" + classList +
                '}';
    }
}
