/*
 * Maps a class-detail reply whose data is the list of students in one class. Each student has an
 * id, a name, a photo and a nested user record that gives the login name. The toString methods
 * print only the list and each student's id and name.
 */
package edu.zalratec.model.receivedData;

import java.io.Serializable;
import java.util.List;

public class ClassDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    /**
     * The only field with a getter, so code and msg stay hidden from callers.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when the reply has no list, and then the DataBean toString prints
         * "studentList=null".
         */
        private List<StudentListBean> studentList;

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "studentList=" + studentList +
                    '}';
        }

        public static class StudentListBean implements Serializable {
            private String id;
            private String name;
            private String photo;
            /**
             * Kept apart from the student's own fields. It can be absent, so reading the login
             * name needs a null check.
             */
            private UserBean user;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * Leaves out photo and user, so a printed list shows only ids and names.
             */
            @Override
            public String toString() {
                return "StudentListBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }

            /**
             * Carries only the login name, which stays separate from the display name above.
             */
            public static class UserBean implements Serializable {
                private String loginName;

                public String getLoginName() {
                    return loginName;
                }
            }
        }
    }
}
