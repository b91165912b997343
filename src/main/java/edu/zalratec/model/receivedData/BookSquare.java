/*
 * Maps the book-square reply, a wrapper whose data holds a list of reading notes. Each note
 * carries its text, counts, media fields and the student who wrote it. The media fields are kept
 * as raw strings, so splitting the image list or turning a time span into a number is left to the
 * caller. Only data is exposed from the outer wrapper.
 */
package edu.zalratec.model.receivedData;

import java.io.Serializable;
import java.util.List;

public class BookSquare implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No getter, so this class gives callers no way to see the reply's status.
     */
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Can be null when the reply has no list, so callers check it before looping.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One reading note. type "0", "1" or "2"; rewardBadge and likeState "0" or "1"; image
         * holds several URLs; the time spans are whole seconds.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String title;
            private String updateDate;
            private String content;
            private String type;
            /**
             * A String "0" or "1" here, while TaskInfo keeps its badge as an int. Tests must
             * compare text, for example "1".equals(getRewardBadge()).
             */
            private String rewardBadge;
            /**
             * Also text, so a liked note is recognised by comparing against "1", not by a boolean.
             */
            private String likeState;
            /**
             * A plain int with no setter, so showing a new like means changing the displayed value
             * rather than this object.
             */
            private int likeCount;
            private int commentCount;
            /**
             * One string holding several URLs. Splitting it is up to the reader, and an empty or
             * null value means the note has no images.
             */
            private String image;
            private String audioUrl;
            /**
             * Whole seconds kept as text, for example "75", which has to be parsed before it can
             * be shown as 1:15.
             */
            private String audioTimeSpan;
            private String videoUrl;
            private String videoTimeSpan;
            /**
             * Only the writer's id, name, photo and class are carried.
             */
            private StudentBean student;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public String getContent() {
                return content;
            }

            public String getType() {
                return type;
            }

            public String getRewardBadge() {
                return rewardBadge;
            }

            public String getLikeState() {
                return likeState;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public String getImage() {
                return image;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public String getAudioTimeSpan() {
                return audioTimeSpan;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoTimeSpan() {
                return videoTimeSpan;
            }

            public StudentBean getStudent() {
                return student;
            }

            /**
             * Static nested, so a writer can be kept or passed on without the note around it.
             */
            public static class StudentBean implements Serializable {
                private String id;
                private String name;
                private String photo;
                private String className;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getClassName() {
                    return className;
                }
            }
        }
    }
}
