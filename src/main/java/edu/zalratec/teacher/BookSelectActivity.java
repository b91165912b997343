/*
 * Lets a teacher pick a book, then returns it to the calling screen. There are two tabs. The first
 * filters the book list by lesson type and grade, and the second filters it by one of the
 * teacher's classes; a search box adds a keyword to every query. Each filter change calls
 * HttpAPI.bookListHttp. Replies, and the course list that fills the lesson dropdown, arrive later
 * as Bundles posted on EventBus to onEventMainThread, which refills the shared datas list and
 * refreshes its adapter. Tapping a book puts its fields into an Intent, sets result code 2 and
 * finishes.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.adapter.BookDspAdapter;
import edu.zalratec.adapter.ClassRoomAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.BookInfo;
import edu.zalratec.model.ClassInfo;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.receivedData.CourseList;
import edu.zalratec.model.receivedData.R_bookList;
import edu.zalratec.utils.NumberFormatUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookSelectActivity extends BaseActivity implements View.OnClickListener {
    private Animation spinner_up;
    private Animation spinner_down;
    private RelativeLayout back_lyt;
    LinearLayout lesson_lyt,lesson_type_lyt,grade_select_lyt,class_lyt,class_select_lyt;
    private TextView lesson_textview;
    ImageButton detailed_lesson_imgbtn,detailed_class_imgbtn;
    private TextView class_name_textview;
    ImageButton detailed_imgbtn;
    private TextView grade_textview;
    private ListView lessonListView,classListView;
    private PopupWindow lesson_pop,class_pop;

    public Context mContext;
    private ClassRoomAdapter gradeAdapter, lessonAdapter,classAdapter;
    private PopupWindow grade_pop;
    private ListView gradeListView;
    private EditText search_text;


    /**
     * Backing list for bookDspAdapter, also read by position when a book is tapped; it is refilled
     * in place (clear then addAll), so the adapter and the click handler keep seeing the same list
     * object.
     */
    ArrayList<BookInfo> datas = new ArrayList<>();
    BookDspAdapter bookDspAdapter;
    private ListView booklist;
    String TAG = "BookSelectActivity";
    private TabHost mTabHost = null;
    private TabWidget mTabWidget = null;
    /**
     * Rebuilt from each successful "courseList" reply in the order of mCourseList's list, so a row
     * position here also indexes that list when the lesson click looks up a lessonType.
     */
    private ArrayList<ClassInfo> lessonpopdata = new ArrayList<>();
    private ArrayList<ClassInfo> gradepopdata = new ArrayList<>();
    private ArrayList<ClassInfo> classpopdata = new ArrayList<>();

    /**
     * Stays null until the first successful "courseList" reply arrives.
     */
    private CourseList mCourseList;

    private UserInfo mUserinfo;
    /**
     * Shared Body passed to most book queries; the search watcher builds its own Body per
     * keystroke instead.
     */
    Body body;
    /**
     * Last search text. Tab changes and popup picks also send it, so the keyword stays applied
     * when other filters change.
     */
    private String key="";

    public BookSelectActivity() {
    }

    /**
     * Filter state for the queries. classId is used only by tab2 queries and is set to the first
     * class by initclassPop; gradeName and lessonType are used only by tab1 queries.
     */
    private String classId = "";
    private String lessonType = "0";
    private String gradeName = "";
    private String className = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookselect);
        mContext = this;
        // Registered before the first requests below, so their replies reach onEventMainThread; it
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Read before initSpinnerPop because initclassPop fills the class popup from this user's
        // class list.
        mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
        initUI();
        // Must follow initUI: initclassPop writes class_name_textview, which initUI looks up.
        initSpinnerPop();
        String schoolId = mUserinfo.getSchoolId();
        // The starting grade is the first class's grade. This expects at least one class, because
        // get(0) on an empty list throws.
        gradeName = mUserinfo.getClassList().get(0).getGradeName();
        Log.i(TAG, "schoolId:"+schoolId+"   gradeName:"+ gradeName);
        // This label matches the initial lessonType "0", the code the lesson popup assigns to this
        // same name.
        lesson_textview.setText("小学全科素养读本");
        // The numeric grade goes through NumberFormatUtil.formatInteger for display; a non-numeric
        // grade name throws NumberFormatException here.
        String gradeNumeral= NumberFormatUtil.formatInteger(Integer.parseInt(gradeName));
        grade_textview.setText(gradeNumeral+"年级");
        body = new Body(BookSelectActivity.this);
        Log.i(TAG, "body:"+ body.toString());
        // Its "courseList" reply fills the lesson dropdown; until then that dropdown has no rows.
        HttpAPI.courseListHttp("", "", "", schoolId, new Body(mContext));
        // First book query uses the tab1 filters (starting grade, lessonType "0") with an empty
        // keyword.
        HttpAPI.bookListHttp("", gradeName, lessonType, "", "","", body);
    }

    private void initUI() {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        search_text = (EditText)findViewById(R.id.search_text);
        back_lyt.setOnClickListener(this);

        lesson_lyt = (LinearLayout)findViewById(R.id.lesson_lyt);
        lesson_type_lyt = (LinearLayout)findViewById(R.id.lesson_type_lyt);
        lesson_textview = (TextView)findViewById(R.id.lesson_textview);
        detailed_lesson_imgbtn = (ImageButton)findViewById(R.id.detailed_lesson_imgbtn);
        // Tag 0 means the dropdown is closed and 1 means it is open; onClick reads and flips these
        // tags.
        detailed_lesson_imgbtn.setTag(0);
        lesson_type_lyt.setOnClickListener(this);

        grade_select_lyt = (LinearLayout)findViewById(R.id.grade_select_lyt);
        grade_textview = (TextView)findViewById(R.id.grade_textview);
        detailed_imgbtn = (ImageButton)findViewById(R.id.detailed_imgbtn);
        detailed_imgbtn.setTag(0);
        grade_select_lyt.setOnClickListener(this);

        class_lyt = (LinearLayout)findViewById(R.id.class_lyt);
        class_select_lyt = (LinearLayout)findViewById(R.id.class_select_lyt);
        class_name_textview = (TextView)findViewById(R.id.class_name_textview);
        detailed_class_imgbtn = (ImageButton)findViewById(R.id.detailed_class_imgbtn);
        detailed_class_imgbtn.setTag(0);
        class_select_lyt.setOnClickListener(this);
        // The class row is hidden until tab2 is selected.
        class_lyt.setVisibility(View.GONE);

        spinner_up = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_up);
        spinner_down = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_down);


        booklist = (ListView) findViewById(R.id.booklist);
        initMyTabHost();
        // Re-queries with the filters that belong to the new tab: tab1 sends grade and lesson
        // type, tab2 sends only the classId, and both send the current key.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(final String tabId) {
                if (tabId.equals("tab1")) {
                    //课程
                    lesson_lyt.setVisibility(View.VISIBLE);
                    class_lyt.setVisibility(View.GONE);
                    HttpAPI.bookListHttp("", gradeName, lessonType, "", "", key, body);
                } else if(tabId.equals("tab2")){
                    //班级
                    lesson_lyt.setVisibility(View.GONE);
                    class_lyt.setVisibility(View.VISIBLE);
                    HttpAPI.bookListHttp("", "", "", classId, "", key, body);
                }

            }

        });
        bookDspAdapter = new BookDspAdapter(mContext);
        bookDspAdapter.setData(datas);
        booklist.setAdapter(bookDspAdapter);
        // Reads datas at the tapped position and hands the book's id, name, publisher, author,
        // cover image and page count back under these extra keys.
        booklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // 传递一个ID
                intent.putExtra("bookId", datas.get(position).getId());
                intent.putExtra("bookname", datas.get(position).getName());
                intent.putExtra("bookconcern", datas.get(position).getPublisher());
                intent.putExtra("author", datas.get(position).getAuthor());
                intent.putExtra("bookcoverUrl", datas.get(position).getImage());
                intent.putExtra("pageCount", datas.get(position).getPageCount());
                Log.e("maxpageCount", "maxpageCount:"+datas.get(position).getPageCount());
                // Result code 2 is the code the caller receives together with these extras.
                setResult(2, intent);
                finish();
            }
        });
        search_text.addTextChangedListener(watcher);
    }
    /**
     * Keeps key in step with the search box and re-runs the open tab's query on each change; only
     * onTextChanged does more than log.
     */
    TextWatcher watcher=new TextWatcher() {

        /**
         * 输入内容后自动调用以下函数
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(TAG, "onTextChanged:"+s.toString());
            key = s.toString();
            Body body = new Body(mContext);
            Log.i(TAG, "body:"+ body.toString());
            // Fires on every character change, one request per keystroke, with the open tab's
            // filters, as the tab queries send them.
            if ("tab2".equals(mTabHost.getCurrentTabTag())) {
                HttpAPI.bookListHttp("", "", "", classId, "", key, body);
            } else {
                HttpAPI.bookListHttp("", gradeName, lessonType, "", "", key, body);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i(TAG, "beforeTextChanged:"+s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "afterTextChanged:"+s.toString());
        }
    };

    /**
     * 在选择不同的下拉类别时调用
     */
    @Override
    public void onClick(View v) {
        // Each dropdown row toggles on its arrow's tag: at 0 the arrow rotates up, the tag becomes
        // 1 and the popup shows; at 1 it rotates down, the tag becomes 0 and the popup closes.
        // Each popup's dismiss listener calls performClick on its row, which re-enters here. For
        // example, picking an item dismisses the popup while the tag is 1, so the re-entry rotates
        // the arrow down and sets the tag to 0; the isShowing check then skips a second dismiss.
        switch (v.getId()) {
            case R.id.lesson_type_lyt://课程弹框
                if ((int)detailed_lesson_imgbtn.getTag() == 0){
                    detailed_lesson_imgbtn.startAnimation(spinner_up);
                    detailed_lesson_imgbtn.setTag(1);
                    if(lesson_pop != null && !lesson_pop.isShowing()){
                        lesson_pop.showAsDropDown(v, 0, 0);
                    }
                }else if ((int)detailed_lesson_imgbtn.getTag() == 1){
                    detailed_lesson_imgbtn.startAnimation(spinner_down);
                    detailed_lesson_imgbtn.setTag(0);
                    if(lesson_pop != null && lesson_pop.isShowing())
                        lesson_pop.dismiss();
                }

                break;
            case R.id.grade_select_lyt:
                if ((int)detailed_imgbtn.getTag() == 0){
                    detailed_imgbtn.startAnimation(spinner_up);
                    detailed_imgbtn.setTag(1);
                    if(grade_pop != null && !grade_pop.isShowing()){
                        grade_pop.showAsDropDown(v, 0, 0);
                    }
                }else if ((int)detailed_imgbtn.getTag() == 1){
                    detailed_imgbtn.startAnimation(spinner_down);
                    detailed_imgbtn.setTag(0);
                    if(grade_pop != null && grade_pop.isShowing())
                        grade_pop.dismiss();
                }
                break;
            case R.id.class_select_lyt:
                if ((int)detailed_class_imgbtn.getTag() == 0){
                    detailed_class_imgbtn.startAnimation(spinner_up);
                    detailed_class_imgbtn.setTag(1);
                    if(class_pop != null && !class_pop.isShowing()){
                        class_pop.showAsDropDown(v);
                    }
                }else if ((int)detailed_class_imgbtn.getTag() == 1){
                    detailed_class_imgbtn.startAnimation(spinner_down);
                    detailed_class_imgbtn.setTag(0);
                    if(class_pop != null && class_pop.isShowing())
                        class_pop.dismiss();
                }
                break;
            case R.id.back_lyt:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * setup() is required before addTab on a TabHost found with findViewById. The tags "tab1" and
     * "tab2" given here are the strings that onTabChanged and the search watcher compare against.
     */
    public void initMyTabHost() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabWidget = mTabHost.getTabWidget();

        LayoutInflater inflater = getLayoutInflater();
        //创建第一个Tab项
        View oneview = inflater.inflate(R.layout.tabwidget_layout, null);
        TextView courseLabel = (TextView) (oneview.findViewById(R.id.tab_lable));
        courseLabel.setText("课程");
        //创建第二个Tab项
        View twoview = inflater.inflate(R.layout.tabwidget_layout, null);
        TextView classLabel = (TextView) (twoview.findViewById(R.id.tab_lable));
        classLabel.setText("班级");


        //将两个选项卡添加到TabHost中

        mTabHost.addTab(mTabHost.newTabSpec("tab1").setContent(R.id.tab1)
                .setIndicator(oneview));

        mTabHost.addTab(mTabHost.newTabSpec("tab2").setContent(R.id.tab2)
                .setIndicator(twoview));

    }

    //初始化所有弹窗中的数据
    private void initSpinnerPop() {
        initlessonPop();
        initgradePop();
        initclassPop();
    }

    //初始化课程弹窗中的数据
    private void initlessonPop() {

        // All three popups inflate the same detailed_pop layout and read its namelist ListView.
        // This one starts with no rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.detailed_pop, null);
        lesson_pop = new PopupWindow(mContext);
        lesson_pop.setContentView(view);
        lesson_pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        lesson_pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        lessonListView = (ListView) view.findViewById(R.id.namelist);

        lessonAdapter = new ClassRoomAdapter(mContext, lessonpopdata);
        lessonListView.setAdapter(lessonAdapter);
        lessonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                String lessonname = lessonpopdata.get(position).getName();
                // "小学全科素养读本" is the code "0" and "全部" clears the lesson filter; any other
                // course filters by its own lessonType from the course list.
                switch (lessonname){
                    case "小学全科素养读本":
                        lessonType = "0";
                        break;
                    case "全部":
                        lessonType = "";
                        break;
                    default:
                        // Any other course is looked up by position in mCourseList. This holds
                        // because lessonpopdata is built only from that list, in the same order,
                        // so mCourseList is set whenever this popup has rows.
                        lessonType = mCourseList.getData().getList().get(position).getLessonType();
                        break;

                }
                lesson_textview.setText(lessonname);
                lesson_pop.dismiss();
                Log.e(TAG, "lessonType:"+ lessonType);
                // Re-queries with the new lessonType, the current grade and the current key.
                HttpAPI.bookListHttp("", gradeName, lessonType, "", "", key, body);
            }
        });

        lesson_pop.setFocusable(true);
        lesson_pop.setOutsideTouchable(false);
        lesson_pop.setBackgroundDrawable(new BitmapDrawable());
        lesson_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Re-enters onClick so the arrow and its tag return to the closed state.
                lesson_type_lyt.performClick();
            }
        });
    }

    //初始化年级弹窗中的数据
    private void initgradePop() {

        // Fixed grades one to six. The chosen entry's getGradeId becomes gradeName, which is sent
        // as the grade filter.
        gradepopdata.add(new ClassInfo("一年级", "1", "一年级"));
        gradepopdata.add(new ClassInfo("二年级", "2", "二年级"));
        gradepopdata.add(new ClassInfo("三年级", "3", "三年级"));
        gradepopdata.add(new ClassInfo("四年级", "4", "四年级"));
        gradepopdata.add(new ClassInfo("五年级", "5", "五年级"));
        gradepopdata.add(new ClassInfo("六年级", "6", "六年级"));

        View view = LayoutInflater.from(mContext).inflate(R.layout.detailed_pop, null);
        grade_pop = new PopupWindow(mContext);
        grade_pop.setContentView(view);
        grade_pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        grade_pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        gradeListView = (ListView) view.findViewById(R.id.namelist);

        gradeAdapter = new ClassRoomAdapter(mContext, gradepopdata);
        gradeListView.setAdapter(gradeAdapter);
        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The label shows the grade's name, while gradeName takes its id, so display text
                // and query value come from different fields.
                grade_textview.setText(gradepopdata.get(position).getName());
                gradeName = gradepopdata.get(position).getGradeId();
                grade_pop.dismiss();
                HttpAPI.bookListHttp("", gradeName, lessonType, "", "", key, body);
            }
        });

        grade_pop.setFocusable(true);
        grade_pop.setOutsideTouchable(false);
        grade_pop.setBackgroundDrawable(new BitmapDrawable());
        grade_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Shows the arrow while there are grades to pick. The list is filled with six
                // entries above, so the visible branch is the one taken.
                if (gradepopdata.size() > 0) {
                    detailed_imgbtn.setVisibility(View.VISIBLE);
                } else {
                    detailed_imgbtn.setVisibility(View.GONE);
                    if(grade_pop != null && grade_pop.isShowing()){
                        grade_pop.dismiss();
                    }
                }
                // Same arrow reset as the lesson popup, through onClick.
                grade_select_lyt.performClick();
            }
        });
    }

    //初始化班级弹窗中的数据
    private void initclassPop() {
        // Filled once from the stored user, with no server request.
        classpopdata.addAll(mUserinfo.getClassList());
        View view = LayoutInflater.from(mContext).inflate(R.layout.detailed_pop, null);
        class_pop = new PopupWindow(mContext);
        class_pop.setContentView(view);
        class_pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        class_pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        classListView = (ListView) view.findViewById(R.id.namelist);

        classAdapter = new ClassRoomAdapter(mContext, classpopdata);
        classListView.setAdapter(classAdapter);
        // Preselects the first class, so a tab2 query has a classId from the start; with no
        // classes, classId stays "" and the label keeps its layout text.
        if (classpopdata.size() > 0){
            classId = classpopdata.get(0).getId();
            String className = classpopdata.get(0).getName();
            class_name_textview.setText(className);
        }
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                classId = classpopdata.get(position).getId();
                String className = classpopdata.get(position).getName();
                class_name_textview.setText(classpopdata.get(position).getName());
                class_pop.dismiss();
                // Class queries send only classId and key, as the tab2 branch of onTabChanged
                // does.
                HttpAPI.bookListHttp("", "", "", classId, "", key, body);
            }
        });

        class_pop.setFocusable(true);
        class_pop.setOutsideTouchable(false);
        class_pop.setBackgroundDrawable(new BitmapDrawable());
        class_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the class arrow through onClick, as the other popups do.
                class_select_lyt.performClick();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so this finished screen gets no further events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every HttpAPI reply as a Bundle carrying voidName, isSuccess, result and data. MAIN
     * mode runs it on the UI thread, so it can update adapters and views directly. Bundles with
     * any other voidName match no case and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle){
        if (bundle != null){
            Log.e(TAG, "bundle != nul:"+bundle.toString());
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");
            Log.i(TAG, "isSuccess:"+ isSuccess);
            switch (voidName){
                case "bookList":
                    if(isSuccess){
                        R_bookList data = (R_bookList)bundle.getSerializable("data");
                        Log.i(TAG, "data:"+ data.toString());
                        // Clears first so a new filter's results replace the old ones instead of
                        // being appended; setData gets the same list object back.
                        datas.clear();
                        datas.addAll(data.getData());
                        Log.i(TAG, "datas.size():"+datas.size());
                        bookDspAdapter.setData(datas);
                        bookDspAdapter.notifyDataSetChanged();
                    }else{
                        // On failure, result holds the message shown to the user in the toast.
                        Log.i(TAG, "login fail:" + result);
                        if("bookList".equals(voidName))
                            Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "courseList":
                    Log.e(TAG, "courseList.........");
                    if(bundle.getBoolean("isSuccess")){
                        mCourseList = (CourseList) bundle.getSerializable("data");
                        // Rebuilt from scratch on each successful reply so positions stay aligned
                        // with mCourseList, which the lesson click relies on.
                        lessonpopdata.clear();
                        for (int i = 0; i < mCourseList.getData().getList().size(); i++) {
                            Log.e(TAG, "mCourseList.getData().getList().get(i):   "+mCourseList.getData().getList().get(i).toString());
                            lessonpopdata.add(new ClassInfo(mCourseList.getData().getList().get(i).getId(),mCourseList.getData().getList().get(i).getName()));
                        }
                        // The adapter is set on the list again and then notified after its data is
                        // replaced, so the popup shows the new courses.
                        lessonListView.setAdapter(lessonAdapter);
                        lessonAdapter.setData(lessonpopdata);
                        lessonAdapter.notifyDataSetChanged();
                    }else {
                        Log.i(TAG, "fail");
                    }
                    break;

            }
        }

    }


}
