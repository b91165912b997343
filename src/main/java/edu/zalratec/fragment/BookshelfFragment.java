/*
 * Shows a bookshelf for one school grade: a grade bar with a popup of grades 1 to 6, above a list
 * of themes that each offer up to three books opening BookDetailActivity. Loading runs in two
 * stages over EventBus. A courseList request for the grade and school comes back as a Bundle, and
 * each course in it triggers a courseDetail request. Each courseDetail Bundle appends its themes
 * to themelist and rebinds the list. Picking a grade clears themelist and starts the chain again.
 * Replies reach the fragment only while it is registered, between onCreateView and onDestroyView.
 */
package edu.zalratec.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.ClassInfo;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.receivedData.CourseDetail;
import edu.zalratec.model.receivedData.CourseList;
import edu.zalratec.teacher.BookDetailActivity;
import edu.zalratec.teacher.EduApplication;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.utils.NumberFormatUtil;
import edu.zalratec.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookshelfFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private UserInfo mUserinfo;
    private TextView textView_grade;
    private ImageView imageView_gradeArrow;
    private PopupWindow mPopWindow;
    private RelativeLayout relativeLayout_grade;
    private ListView mListView;
    private ListViewAdapter mListViewAdapter;
    private CourseList mCourseList;
    private CourseDetail mCourseDetail;
    private String TAG = "BookshelfFragment";
    private Animation spinner_up, spinner_down;
    private boolean isLoad = false;
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * The grade choices. The popup adapter holds this same list reference, so its setData would
     * clear and refill this list.
     */
    ArrayList<ClassInfo> classInfos = new ArrayList<>();
    /**
     * Collects the themes from every courseDetail response for the current grade. The list adapter
     * wraps this same list, and it is cleared when another grade is picked or the view is made.
     */
    List<CourseDetail.DataBean.ThemeListBean> themelist = new ArrayList<>();
    /**
     * The grade currently shown, as a numeric string. It goes into both request kinds and picks
     * the subtitle segment for each theme row.
     */
    private String gradeName = "";
    private String schoolId = "";
    /** Set while this fragment's own courseList request is out: book selection asks for one too. */
    private boolean waitCourseList = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hosting activity. It is used for request Bodies, inflation, Glide loads and starting
        // BookDetailActivity.
        mContext = getActivity();
        // If no user is stored, the first call in initUI's try throws and the catch leaves
        // gradeName and schoolId at their earlier values.
        mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
        // Paired with the unregister in onDestroyView. It must happen before the first request
        // below so the response Bundles are received.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.book_shelf_fragment, container, false);
        initUI(view);
        initListView(view);
        // Comes after initUI, which fills classInfos and finds relativeLayout_grade; the popup's
        // adapter and its dismiss listener both use them.
        initPopupWindow(inflater);
        // Runs after initUI so gradeName and schoolId already hold the user's values. Otherwise
        // the request would go out with the empty initial strings.
        // A recreated view asks for its themes again, so the ones the old view showed go first.
        themelist.clear();
        waitCourseList = true;
        // Because waitCourseList was set just before, the courseList case in onEventMainThread
        // acts on the next reply.
        HttpAPI.courseListHttp("", gradeName, "", schoolId, new Body(mContext));
        return view;
    }

    private void initUI(View view) {
        relativeLayout_grade = view.findViewById(R.id.relativeLayout_grade);
        relativeLayout_grade.setOnClickListener(this);
        textView_grade = view.findViewById(R.id.textView_grade);
        imageView_gradeArrow = view.findViewById(R.id.imageView_gradeArrow);
        // Tag 0 means the popup is closed and the arrow rests. onClick flips the tag between 0 and
        // 1 as it shows and hides the popup.
        imageView_gradeArrow.setTag(0);

        spinner_up = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_up);
        spinner_down = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_down);

        // Grades 1 to 6 for the popup, once even when the view is recreated. Their grade names
        // must parse as integers, since both the label and the subtitle index rely on
        // Integer.parseInt.
        classInfos.clear();
        classInfos.add(new ClassInfo("1"));
        classInfos.add(new ClassInfo("2"));
        classInfos.add(new ClassInfo("3"));
        classInfos.add(new ClassInfo("4"));
        classInfos.add(new ClassInfo("5"));
        classInfos.add(new ClassInfo("6"));
        try {
            schoolId = mUserinfo.getSchoolId();
            // With no class list the grade falls back to "1"; otherwise the first class decides.
            // For example, a first class in grade "3" labels the bar with NumberFormatUtil's form
            // of 3 followed by 年级.
            if (mUserinfo.getClassList() == null || mUserinfo.getClassList().isEmpty()) {
                gradeName = "1";
            } else {
                gradeName = mUserinfo.getClassList().get(0).getGradeName();
            }
            // gradeName is assigned before this parse. A non-numeric grade therefore throws here
            // and leaves the label as the layout set it, while the unparsed name still goes into
            // the requests.
            String str = NumberFormatUtil.formatInteger(Integer.parseInt(gradeName));
            textView_grade.setText(str + "年级");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initListView(View view) {
        mListView = view.findViewById(R.id.listView);
        // The header takes ListView position 0, so list positions run one ahead of themelist
        // indices. The adapter's getView still receives theme indices.
        View book_shelf_head = LayoutInflater.from(mContext).inflate(R.layout.book_shelf_head, null);
        mListView.addHeaderView(book_shelf_head);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            String voidName = bundle.getString("voidName");
            if (voidName != null) {
                switch (voidName) {
                    case "courseList":
                        // A reply is dropped when no request from this fragment is pending.
                        // Clearing the flag before handling means that only the first reply after
                        // each request fans out into detail requests.
                        if (!waitCourseList) {
                            break;
                        }
                        waitCourseList = false;
                        if (bundle.getBoolean("isSuccess")) {
                            mCourseList = (CourseList) bundle.getSerializable("data");
                            // Sends one courseDetail request per course, each for the grade
                            // current at this moment. With three courses, three replies later
                            // append their themes in the order they arrive.
                            for (int i = 0; i < mCourseList.getData().getList().size(); i++) {
                                String id = mCourseList.getData().getList().get(i).getId();
                                HttpAPI.courseDetailHttp("", id, gradeName, new Body(mContext));
                            }
                        } else {
                            Log.i(TAG, "fail");
                        }
                        break;
                    case "courseDetail":
                        if (bundle.getBoolean("isSuccess")) {
                            mCourseDetail = (CourseDetail) bundle.getSerializable("data");
                            // Themes are appended, so the list grows with each reply until a grade
                            // change or a new view clears it. A fresh adapter over the same list
                            // is set on every reply, which rebinds the visible rows.
                            themelist.addAll(mCourseDetail.getData().getThemeList());
                            mListViewAdapter = new ListViewAdapter(LayoutInflater.from(mContext), R.layout.item_book_shelf, themelist);
                            mListView.setAdapter(mListViewAdapter);
                            mListViewAdapter.notifyDataSetChanged();
                        } else {
                            Log.i(TAG, "fail");
                        }
                        break;

                }
            }
        }
    }

    private void initPopupWindow(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pop_list_grade, null);
        // Built once per view and sized to its content; its list reuses classInfos directly.
        mPopWindow = new PopupWindow(view);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = view.findViewById(R.id.listView_grade);
        PopWindowAdapter popAdapter = new PopWindowAdapter(LayoutInflater.from(mContext), R.layout.item_pop_grade, classInfos);
        listView.setAdapter(popAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup list has no header, so position indexes classInfos directly.
                gradeName = classInfos.get(position).getGradeName();
                String str = NumberFormatUtil.formatInteger(Integer.parseInt(gradeName));
                textView_grade.setText(str + "年级");
                // Empties the shown list at once, before any new reply arrives. mListViewAdapter
                // stays null until the first courseDetail reply, hence the check.
                themelist.clear();
                if (mListViewAdapter != null) {
                    mListViewAdapter.notifyDataSetChanged();
                }
                waitCourseList = true;
                HttpAPI.courseListHttp("", gradeName, "", schoolId, new Body(mContext));
                mPopWindow.dismiss();
            }
        });
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including the one after a grade is picked, clicks the grade
                // bar. With the tag at 1 that click takes onClick's else branch, turning the arrow
                // back and resetting the tag to 0, which keeps arrow and popup in step.
                relativeLayout_grade.performClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_grade:
                // Tag 0 turns the arrow up, marks 1 and shows the popup under the bar. Tag 1 turns
                // it down, marks 0 and hides the popup if it is showing.
                if ((int) imageView_gradeArrow.getTag() == 0) {
                    imageView_gradeArrow.startAnimation(spinner_up);
                    imageView_gradeArrow.setTag(1);
                    if (mPopWindow != null && !mPopWindow.isShowing()) {
                        mPopWindow.showAsDropDown(v, 0, 0);
                    }
                } else {
                    imageView_gradeArrow.startAnimation(spinner_down);
                    imageView_gradeArrow.setTag(0);
                    if (mPopWindow != null && mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Shows one theme per row. It keeps the list reference it is given, themelist here, so
     * clearing or appending to themelist changes what it shows after the next notify.
     */
    public class ListViewAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private int layoutId;
        private List<CourseDetail.DataBean.ThemeListBean> mList;

        public ListViewAdapter(LayoutInflater layoutInflater, int layoutId, List<CourseDetail.DataBean.ThemeListBean> mList) {
            this.layoutInflater = layoutInflater;
            this.layoutId = layoutId;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Finds the row's views once per inflated row and keeps them in the tag; recycled
                // rows reuse the holder.
                convertView = layoutInflater.inflate(layoutId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.linearLayout_1 = convertView.findViewById(R.id.linearLayout_book_1);
                viewHolder.linearLayout_2 = convertView.findViewById(R.id.linearLayout_book_2);
                viewHolder.linearLayout_3 = convertView.findViewById(R.id.linearLayout_book_3);
                viewHolder.textView_chapter = convertView.findViewById(R.id.textView_chapter);
                viewHolder.textView_describe = convertView.findViewById(R.id.textView_describe);
                viewHolder.textView_book_1 = convertView.findViewById(R.id.textView_book_1);
                viewHolder.textView_book_2 = convertView.findViewById(R.id.textView_book_2);
                viewHolder.textView_book_3 = convertView.findViewById(R.id.textView_book_3);
                viewHolder.imageView_book_1 = convertView.findViewById(R.id.imageView_book_1);
                viewHolder.imageView_book_2 = convertView.findViewById(R.id.imageView_book_2);
                viewHolder.imageView_book_3 = convertView.findViewById(R.id.imageView_book_3);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final CourseDetail.DataBean.ThemeListBean themeListBean = mList.get(position);
            try {
                viewHolder.textView_chapter.setText(themeListBean.getTitle());
                try {
                    // The subtitle holds one ';'-separated segment per grade, chosen by grade
                    // minus one. With gradeName "3" and subtitle "a;b;c;d" the row shows "c". A
                    // missing segment or a non-numeric grade is caught here, which leaves a
                    // recycled row's earlier text in place.
                    String[] strs = themeListBean.getSubTitle().split(";");
                    viewHolder.textView_describe.setText(strs[Integer.parseInt(gradeName) - 1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A theme with fewer than three books hides the slots it has no book for, and
                // binds and listens on the others.
                int bookCount = themeListBean.getBookList().size();
                viewHolder.linearLayout_1.setVisibility(bookCount > 0 ? View.VISIBLE : View.INVISIBLE);
                viewHolder.linearLayout_2.setVisibility(bookCount > 1 ? View.VISIBLE : View.INVISIBLE);
                viewHolder.linearLayout_3.setVisibility(bookCount > 2 ? View.VISIBLE : View.INVISIBLE);
                // Book 0 is bound whatever the count. An empty book list throws here, and the
                // outer catch skips the rest of the binding, so the three slots stay hidden.
                viewHolder.textView_book_1.setText(themeListBean.getBookList().get(0).getName());
                GlideUtil.showUrldontAnimate(mContext, themeListBean.getBookList().get(0).getImage(), R.drawable.bookshelfbackground, viewHolder.imageView_book_1);
                if (bookCount > 1) {
                    viewHolder.textView_book_2.setText(themeListBean.getBookList().get(1).getName());
                    GlideUtil.showUrldontAnimate(mContext, themeListBean.getBookList().get(1).getImage(), R.drawable.bookshelfbackground, viewHolder.imageView_book_2);
                }
                if (bookCount > 2) {
                    viewHolder.textView_book_3.setText(themeListBean.getBookList().get(2).getName());
                    GlideUtil.showUrldontAnimate(mContext, themeListBean.getBookList().get(2).getImage(), R.drawable.bookshelfbackground, viewHolder.imageView_book_3);
                }

                // Each listener reads its book from the themeListBean captured for this position,
                // so every bind replaces the recycled row's listeners. A click opens
                // BookDetailActivity with that book's id as the bookID extra. The listeners for
                // slots 2 and 3 are set even when those slots are hidden.
                viewHolder.linearLayout_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, BookDetailActivity.class);
                        i.putExtra("bookID", themeListBean.getBookList().get(0).getId());
                        startActivity(i);
                    }
                });
                viewHolder.linearLayout_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, BookDetailActivity.class);
                        i.putExtra("bookID", themeListBean.getBookList().get(1).getId());
                        startActivity(i);
                    }
                });
                viewHolder.linearLayout_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, BookDetailActivity.class);
                        i.putExtra("bookID", themeListBean.getBookList().get(2).getId());
                        startActivity(i);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Stored as the row view's tag so a recycled row skips the findViewById calls.
         */
        class ViewHolder {
            LinearLayout linearLayout_1;
            LinearLayout linearLayout_2;
            LinearLayout linearLayout_3;
            TextView textView_chapter;
            TextView textView_describe;
            TextView textView_book_1;
            TextView textView_book_2;
            TextView textView_book_3;
            RoundedImageView imageView_book_1;
            RoundedImageView imageView_book_2;
            RoundedImageView imageView_book_3;
        }
    }

    /**
     * Labels each grade choice with NumberFormatUtil's form of the grade number followed by 年级. It
     * keeps the list it is given, the fragment's classInfos, so setData clears and refills that
     * same list.
     */
    public class PopWindowAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private int layoutId;
        private List<ClassInfo> lists;

        public PopWindowAdapter(LayoutInflater layoutInflater, int layoutId, ArrayList<ClassInfo> list) {
            this.layoutInflater = layoutInflater;
            this.layoutId = layoutId;
            this.lists = list;
        }

        public void setData(ArrayList<ClassInfo> data) {
            lists.clear();
            lists.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetInvalidated() {
            super.notifyDataSetInvalidated();
        }

        @Override
        public boolean isEmpty() {
            return super.isEmpty();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The same holder-in-tag reuse as the theme list, holding only the label.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(layoutId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.className = convertView.findViewById(R.id.textView_grade);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String str = NumberFormatUtil.formatInteger(Integer.parseInt(lists.get(position).getGradeName()));
            viewHolder.className.setText(str + "年级");
            return convertView;
        }

        class ViewHolder {
            public TextView className;
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the register in onCreateView so events stop reaching a destroyed view, and a
        // recreated view can register again.
        EventBus.getDefault().unregister(this);//退出时反注册

        super.onDestroyView();
    }
}
