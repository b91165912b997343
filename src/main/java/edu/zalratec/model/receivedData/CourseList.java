/*
 * Maps a course-list reply: a list of courses, each with an id, a name and a lesson type. Only
 * data and the nested list are exposed. The course toString prints just id and name.
 */
package edu.zalratec.model.receivedData;

import java.io.Serializable;
import java.util.List;

public class CourseList implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String name;
            /**
             * Kept as raw text. Nothing in this class interprets it.
             */
            private String lessonType;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLessonType() {
                return lessonType;
            }

            /**
             * Omits lessonType, so two courses that differ only in type print the same.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }
}
