package edu.zalratec.model;

/**
 * One book in a student's reading history; readProgress runs from 0 to 1.
 */
public class ReadListInfo {
    private String updateDate;
    private float readProgress;
    private BookInfo book;

    public String getUpdateDate() {
        return updateDate;
    }

    public float getReadProgress() {
        return readProgress;
    }

    public BookInfo getBook() {
        return book;
    }
}
