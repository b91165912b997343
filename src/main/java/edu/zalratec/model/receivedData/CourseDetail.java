/*
 * Maps a course-detail reply as a list of themes. Each theme has a title, a packed subtitle string
 * and the books filed under it. Only data and the nested lists are exposed. Unpacking the subtitle
 * is left to the caller.
 */
package edu.zalratec.model.receivedData;

import java.io.Serializable;
import java.util.List;

public class CourseDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    /**
     * The only field with a getter, so code and msg cannot be read from this class.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ThemeListBean> themeList;

        public List<ThemeListBean> getThemeList() {
            return themeList;
        }

        /**
         * subTitle holds one entry per grade 1..6, separated by ';'.
         */
        public static class ThemeListBean implements Serializable {
            private String title;
            /**
             * Six entries in order. For "a;b;c;d;e;f", split(";") gives six parts, and grade 3
             * reads index 2, "c". A string with fewer parts makes the higher indexes go out of
             * range.
             */
            private String subTitle;
            /**
             * Can be null or empty for a theme with no books, so callers check it before use.
             */
            private List<BookListBean> bookList;

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public List<BookListBean> getBookList() {
                return bookList;
            }

            /**
             * Only id, name and cover image, which is fewer fields than a full BookInfo.
             */
            public static class BookListBean implements Serializable {
                private String id;
                private String name;
                private String image;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
