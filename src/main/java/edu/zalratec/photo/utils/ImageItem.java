package edu.zalratec.photo.utils;

import java.io.Serializable;

/**
 * One local image, by its file path.
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
