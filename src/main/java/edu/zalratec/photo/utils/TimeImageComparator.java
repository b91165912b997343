/*
 * Orders ImageItems by their files' last-modified time, newest first. Each comparison reads both
 * times from disk.
 */
package edu.zalratec.photo.utils;

import java.io.File;
import java.util.Comparator;

public class TimeImageComparator implements Comparator<ImageItem> {

    @Override
    public int compare(ImageItem lhs, ImageItem rhs) {
        return sortByModifiedTimeNewestFirst(lhs, rhs);
    }


    /**
     * 按文件修改时间排序
     */
    private int sortByModifiedTimeNewestFirst(ImageItem lhs, ImageItem rhs) {
        // 最近 -> 最远
        File f1 = new File(lhs.getPath());
        File f2 = new File(rhs.getPath());
        // File.lastModified returns 0 for a missing file, so such items sort last.
        if (f1.lastModified() > f2.lastModified()) {
            return -1;
        } else if (f1.lastModified() < f2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}
