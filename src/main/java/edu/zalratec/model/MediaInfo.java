/*
 * Describes one media attachment by kind, address, length, title and cover. Two constructors build
 * it, and the shorter one hands off to the longer one. Being Serializable, it can be passed whole
 * between screens or saved.
 */
package edu.zalratec.model;

import java.io.Serializable;

/**
 * One media attachment. type: "0" image, "1" video, "2" audio; time is the length in seconds.
 */
public class MediaInfo implements Serializable {
    /**
     * A fixed id keeps earlier serialized copies readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String type;
    private String url;
    private String time;
    private String title;
    private String cover;

    public MediaInfo(String type, String url, String time, String title, String cover) {
        this.type = type;
        this.url = url;
        this.time = time;
        this.title = title;
        this.cover = cover;
    }

    /**
     * The argument order differs from the five-argument constructor (title first, url last). Since
     * all of them are Strings, a swapped call still compiles and fills the wrong fields. cover
     * becomes "".
     */
    public MediaInfo(String title, String type, String time, String url) {
        this(type, url, time, title, "");
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    @Override
    public String toString() {
        // cover is left out of the printed form.
        return "MediaInfo{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
