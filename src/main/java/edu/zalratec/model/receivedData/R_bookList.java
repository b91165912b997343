/*
 * Maps a reply whose data is a plain list of books, with no inner wrapper object in between.
 */
package edu.zalratec.model.receivedData;

import edu.zalratec.model.BookInfo;

import java.io.Serializable;
import java.util.List;

public class R_bookList implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    /**
     * A direct list instead of a DataBean, so getData() returns the books themselves, or null when
     * absent.
     */
    private List<BookInfo> data;

    public List<BookInfo> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "R_bookList{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
