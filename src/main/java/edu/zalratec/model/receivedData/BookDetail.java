/*
 * Maps a book-detail reply: a wrapper with code, msg and data, where data holds the book's facts,
 * its reading texts, its fragments with their exercises, and three recommended books. Only data is
 * exposed, so callers cannot read code or msg from this object. The nested types are static and
 * Serializable, so the whole tree can be serialized along with the outer object.
 */
package edu.zalratec.model.receivedData;

import edu.zalratec.model.BookInfo;
import edu.zalratec.model.ExerciseInfo;

import java.io.Serializable;
import java.util.List;

public class BookDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Has no getter, so success cannot be checked through this class; callers go straight to
     * getData().
     */
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * guide is the guide video; zhl and xtd are two more texts of the third tab. recommend1..3 are
     * three recommended books.
     */
    public static class DataBean implements Serializable {
        /**
         * DataBean declares no serialVersionUID, so Java derives one from its shape, and any
         * change to its fields changes that id.
         */
        private String name;
        private String image;
        private String author;
        private String publisher;
        private String publishDate;
        private String isbn;
        /**
         * An int, so a missing count reads as 0.
         */
        private int pageCount;
        private String fragment1;
        private String fragment2;
        private String guide;
        private String zhl;
        private String xtd;
        /**
         * Each item pairs a fragment's name and text with the exercises attached to that fragment.
         */
        private List<FragmentListBean> fragmentList;
        /**
         * Three separate fields rather than a list, so each can be null on its own and code has to
         * check them one by one.
         */
        private BookInfo recommend1;
        private BookInfo recommend2;
        private BookInfo recommend3;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getAuthor() {
            return author;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getIsbn() {
            return isbn;
        }

        public int getPageCount() {
            return pageCount;
        }

        public String getFragment1() {
            return fragment1;
        }

        public String getFragment2() {
            return fragment2;
        }

        public String getGuide() {
            return guide;
        }

        public String getZhl() {
            return zhl;
        }

        public String getXtd() {
            return xtd;
        }

        public List<FragmentListBean> getFragmentList() {
            return fragmentList;
        }

        public BookInfo getRecommend1() {
            return recommend1;
        }

        public BookInfo getRecommend2() {
            return recommend2;
        }

        public BookInfo getRecommend3() {
            return recommend3;
        }

        /**
         * Static and Serializable like its parent, so a fragment can be passed on by itself
         * together with its exercise list.
         */
        public static class FragmentListBean implements Serializable {
            private String name;
            private String content;
            /**
             * Its ExerciseInfo items are kept exactly as the reply gives them.
             */
            private List<ExerciseInfo> exerciseList;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public List<ExerciseInfo> getExerciseList() {
                return exerciseList;
            }
        }
    }
}
