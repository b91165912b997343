package edu.zalratec.photo.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder (media store bucket) of local images.
 */
public class Album implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private boolean check;
    private List<ImageItem> images = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void addImage(ImageItem image) {
        images.add(image);
    }

    public void addImage(List<ImageItem> list) {
        images.addAll(list);
    }

    /** The album's own list, so sorting it sorts the album. */
    public List<ImageItem> getImages() {
        return images;
    }

    /** The image paths, in the order of getImages(). */
    public List<String> getImagePaths() {
        List<String> paths = new ArrayList<>();
        for (ImageItem image : images) {
            paths.add(image.getPath());
        }
        return paths;
    }

    /** The first image stands for the album; "" when it has none. */
    public String getThumbPath() {
        return images.isEmpty() ? "" : images.get(0).getPath();
    }

    public int getCount() {
        return images.size();
    }
}
