/*
 * Maps a comment-list reply for one note. Each comment has its text, date and exactly one author
 * record, a teacher or a student. Unlike most other reply classes here, it exposes code, so a
 * caller can check the status before reading data. The author types differ only in that the
 * student record also carries a class name.
 */
package edu.zalratec.model.receivedData;

import java.io.Serializable;
import java.util.List;

public class CommentList implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private DataBean data;

    /**
     * Lets callers tell a failed reply from an empty list before they touch getData(). data may be
     * null when the call fails.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One comment on a note, written by a teacher or by a student (the other one is absent).
         */
        public static class ListBean implements Serializable {
            private String content;
            private String updateDate;
            /**
             * Null when a student wrote the comment, so an author view has to test which of the
             * two records is set.
             */
            private TeacherBean teacher;
            /**
             * Null for a teacher's comment. Assuming either one is set without checking risks a
             * NullPointerException.
             */
            private StudentBean student;

            public String getContent() {
                return content;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public StudentBean getStudent() {
                return student;
            }

            /**
             * Name and photo only, since a teacher comment shows no class.
             */
            public static class TeacherBean implements Serializable {
                private String name;
                private String photo;

                public String getName() {
                    return name;
                }

                public String getPhoto() {
                    return photo;
                }
            }

            /**
             * Has the same fields as TeacherBean plus className, so a student's comment can show
             * which class the writer is in.
             */
            public static class StudentBean implements Serializable {
                private String name;
                private String photo;
                /**
                 * Absent for teacher comments, because only this type has the field.
                 */
                private String className;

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
