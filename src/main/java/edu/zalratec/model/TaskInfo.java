/*
 * Holds one student's row in a task's status list, with a nested read status and a list of that
 * student's hand-ins. Most values are read-only once the object is filled. rewardBadge and the
 * read level have setters, so those two can be changed in place after loading.
 */
package edu.zalratec.model;

import java.util.List;

/**
 * One student's row in a task's status list; id is the student's id.
 */
public class TaskInfo {
    private String id;
    private String name;
    private String photo;
    /**
     * A float, so a partly finished task keeps its fraction rather than being rounded.
     */
    private float finishRate;
    private int rewardBadge;
    private ReadStatusBean readStatus;
    private List<FeSubmitListBean> feSubmitList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public float getFinishRate() {
        return finishRate;
    }

    public int getRewardBadge() {
        return rewardBadge;
    }

    /**
     * The only setter on the row itself, so the badge count can be updated locally without
     * building a new TaskInfo.
     */
    public void setRewardBadge(int rewardBadge) {
        this.rewardBadge = rewardBadge;
    }

    public ReadStatusBean getReadStatus() {
        return readStatus;
    }

    public List<FeSubmitListBean> getFeSubmitList() {
        return feSubmitList;
    }

    /**
     * Static nested, so it carries no reference to an enclosing TaskInfo and can exist on its own.
     */
    public static class ReadStatusBean {
        private String level;
        /**
         * A String here, while HomeWorkInfo keeps readToPage as an int. Any comparison between the
         * two needs a conversion, and that conversion fails on non-numeric text.
         */
        private String readToPage;

        public String getLevel() {
            return level;
        }

        /**
         * Lets the level shown for a student be changed in place.
         */
        public void setLevel(String level) {
            this.level = level;
        }

        public String getReadToPage() {
            return readToPage;
        }
    }

    /**
     * One hand-in; image, videoUrl and audioUrl (and their time spans) are comma lists.
     */
    public static class FeSubmitListBean {
        private String updateDate;
        private String content;
        private String image;
        private String videoUrl;
        /**
         * Text, not a number, so any arithmetic on it needs parsing after the comma list is split.
         */
        private String videoTimeSpan;
        private String audioUrl;
        private String audioTimeSpan;

        public String getUpdateDate() {
            return updateDate;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoTimeSpan() {
            return videoTimeSpan;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getAudioTimeSpan() {
            return audioTimeSpan;
        }
    }
}
