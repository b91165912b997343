/*
 * Carries one book's details, namely id, name, cover image URL, author, publisher, page count and
 * read count, with getters only.
 */
package edu.zalratec.model;

import java.io.Serializable;

public class BookInfo implements Serializable {
    /**
     * A fixed version id, so serialized BookInfo objects are read back without a version mismatch
     * while the class stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String image;
    private String author;
    private String publisher;
    private int pageCount;
    private int readCounts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublisher() {
        return publisher;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getReadCounts() {
        return readCounts;
    }

    @Override
    public String toString() {
        // Only id, name and author appear in the text form; the image, publisher and counts are
        // left out.
        return "BookInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", author='" + author + '\'' +
                '}';
    }
}
