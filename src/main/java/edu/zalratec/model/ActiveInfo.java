/*
 * Holds one class news item as read from the server: who (photo, name, level), what kind
 * (newsType), when (createDate), and the related book.
 */
package edu.zalratec.model;

/**
 * One class news item. newsType "0", "1" or "2".
 */
public class ActiveInfo {
    private String photo;
    private String name;
    private String level;
    private String newsType;
    private String createDate;
    private BookInfo book;

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public BookInfo getBook() {
        return book;
    }
}
