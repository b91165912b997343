/*
 * Shows one reading assignment to a teacher: its title and time range, the assigned book, and
 * which students in a chosen class have or have not finished. onCreate binds views, reads the
 * launching bundle and fills the class popup and tabs, and only then sends the taskDetail request,
 * so every view exists before a reply can arrive. Replies come back as EventBus Bundles in
 * onEventMainThread, keyed by "voidName". A successful taskDetail stores the static homeWorkInfo
 * and then requests taskStatus for the current class, which splits the students into two lists.
 * Picking a class in the popup resets pageNum and sends taskStatus again for that class.
 */
package edu.zalratec.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.zalratec.adapter.ClassRoomAdapter;
import edu.zalratec.adapter.ReadTaskAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.BookInfo;
import edu.zalratec.model.ClassInfo;
import edu.zalratec.model.HomeWorkInfo;
import edu.zalratec.model.MediaInfo;
import edu.zalratec.model.TaskInfo;
import edu.zalratec.model.TaskListStatus;
import edu.zalratec.utils.TimeUtil;
import edu.zalratec.view.HorizontalListView;
import edu.zalratec.view.InScrollListView;
import edu.zalratec.view.NoScrollGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the Context for inflating, adapters, toasts and
     * intents.
     */
    public Context mContext;
    private RelativeLayout back_lyt;
    private TextView title_textvew;
    private TextView class_name;
    private LinearLayout class_select_lyt;
    private ImageButton detailed_imgbtn;
    private PopupWindow detailed_pop;
    /**
     * Rotations played on the dropdown arrow as the class popup opens and closes.
     */
    private Animation spinner_up, spinner_down;
    private TextView detail_textView, status_textview;
    TextView task_title, time_textview, task_status;
    TextView classname_textview;

    private ClassRoomAdapter popAdapter;
    private ListView poplist;
    /**
     * Every class from the launching bundle. The popup adapter shows it, and both initData and the
     * item click read counts from it by index.
     */
    private ArrayList<ClassInfo> popdata = new ArrayList<>();

    private TabHost mTabHost = null;
    private TabWidget mTabWidget = null;
    private TextView oneTab_lable, twoTab_lable;
    ReadTaskAdapter completeAdapter, undfinishAdapter;
    InScrollListView complete_listview, undfinish_listview;
    /**
     * The two adapters keep these same list objects, and the taskStatus handler refills them in
     * place.
     */
    ArrayList<TaskInfo> completedatas = new ArrayList<>();
    ArrayList<TaskInfo> undfinishdatas = new ArrayList<>();

    NoScrollGridView content_gridview;
    HorizontalListView contentlist_listview;
    TextView bookname_textview, contenttype_textview, content_textview;
    ScrollView content_scrollview;

    private ScrollView fillscrollview;
    RelativeLayout readbook_lyt;

    LinearLayout workcontent_lyt;
    LinearLayout introduction_lty;

    String currentClassId;
    /**
     * Public static and overwritten on each class pick, so it always holds the name of the class
     * last selected on this screen.
     */
    public static String currentGradeAndClassName;
    /**
     * Static, and null from onCreate until this screen's taskDetail response succeeds. The book row
     * click does nothing until then.
     */
    public static HomeWorkInfo homeWorkInfo = null;
    String taskid, title, createdate, endtime;
    TaskListStatus taskListStatus;
    ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
    Body body;
    /**
     * Class names joined with four spaces for classname_textview, so classes A and B give "A
     * B".
     */
    String classNames = "";//所有的班级名称
    /**
     * These three sums come from the selected ClassInfo and feed the tab labels until a taskStatus
     * reply replaces them.
     */
    int studentCountSum = 0;//学生总数
    int finishedCountSum = 0;//完成人数总数
    int checkedCountSum = 0;//已批改总数
    String TAG = "ReadDetailActivity";
    String taskState = "0";
    /**
     * Sent with every taskStatus request. When pageNum is 1, a reply replaces both lists instead
     * of adding to them.
     */
    int pageNum = 1, pageSize = 100;
    boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_detail);
        mContext = ReadDetailActivity.this;
        // Registered before the first request, so the taskDetail reply has a subscriber to reach.
        EventBus.getDefault().register(this);
        initUI();
        initSpinnerPop();
        initContentView();
        body = new Body(mContext);
        // The previous task's details must not stand for this one's.
        homeWorkInfo = null;
        HttpAPI.taskDetailHttp("", taskid, body);//获取作业详情
    }

    private void initUI() {

        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title_textvew = (TextView) findViewById(R.id.title);
        class_name = (TextView) findViewById(R.id.class_name);
        class_select_lyt = (LinearLayout) findViewById(R.id.class_select_lyt);
        detailed_imgbtn = (ImageButton) findViewById(R.id.detailed_imgbtn);
        task_title = (TextView) findViewById(R.id.task_title);
        time_textview = (TextView) findViewById(R.id.time_textview);
        task_status = (TextView) findViewById(R.id.task_status);
        classname_textview = (TextView) findViewById(R.id.classname_textview);
        status_textview = (TextView) findViewById(R.id.status_textview);
        detail_textView = (TextView) findViewById(R.id.detail_textView);

        class_select_lyt.setTag(0);//popWindow状态
        detailed_imgbtn.setTag(0);//下拉箭头状态

        spinner_up = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_up);
        spinner_down = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_down);

        title_textvew.setText("阅读详情");

        fillscrollview = (ScrollView) findViewById(R.id.fillscrollview);

        //点击事件
        back_lyt.setOnClickListener(this);
        class_select_lyt.setOnClickListener(this);
        status_textview.setOnClickListener(this);
        detail_textView.setOnClickListener(this);

        // initData has to run before initMyTabHost, because the tab labels read the counts it sets
        // from the first class.
        initData();

        initMyTabHost();
        initContentData();
    }

    /**
     * 数据
     */
    private void initData() {
        // The intent must carry a "bundle" extra with id, title, createdate, endtime and a
        // non-empty serializable "classList". The first class becomes the current one.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        taskid = bundle.getString("id");
        title = bundle.getString("title");
        createdate = bundle.getString("createdate");
        endtime = bundle.getString("endtime");
        popdata.addAll((ArrayList<ClassInfo>) bundle.getSerializable("classList"));

        class_name.setText(popdata.get(0).getName());
        currentClassId = popdata.get(0).getId();
        currentGradeAndClassName = popdata.get(0).getName();
        studentCountSum = popdata.get(0).getStudentCount();
        finishedCountSum = popdata.get(0).getFinishedCount();
        checkedCountSum = popdata.get(0).getCheckedCount();

        task_title.setText(title);

        time_textview.setText(TimeUtil.formatTime(createdate) + "  -  " + TimeUtil.formatTime(endtime));

        try {
            // endtime is parsed as "yyyy-MM-dd HH:mm:ss". If now is still before it, the status
            // label is hidden, so it shows only once the deadline has passed. A parse failure
            // leaves the label visible.
            long end_time = TimeUtil.stringToLong(endtime, "yyyy-MM-dd HH:mm:ss");
            if ((System.currentTimeMillis() - end_time) < 0) {
                task_status.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first name starts the string and each later name is appended after four spaces.
        for (int i = 0; i < popdata.size(); i++) {
            if (i == 0) {
                classNames = popdata.get(i).getName();
            } else {
                classNames = classNames + "    " + popdata.get(i).getName();
            }
        }
        classname_textview.setText(classNames);
    }

    /**
     * 班级  下拉框
     */
    private void initSpinnerPop() {
        // Builds the class picker once. It shares popdata with the adapter, so all classes are
        // listed in intent order.
        View view = LayoutInflater.from(mContext).inflate(R.layout.detailed_pop, null);
        detailed_pop = new PopupWindow(mContext);
        detailed_pop.setContentView(view); // 设置布局
        detailed_pop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT); // 设置宽度
        detailed_pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT); // 设置高度

        poplist = (ListView) view.findViewById(R.id.namelist);
        popAdapter = new ClassRoomAdapter(mContext, popdata);
        poplist.setAdapter(popAdapter);
        poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching class makes this class the current one for later taskStatus requests
                // and for currentGradeAndClassName.
                class_name.setText(popdata.get(position).getName());
                currentClassId = popdata.get(position).getId();
                currentGradeAndClassName = popdata.get(position).getName();
                studentCountSum = popdata.get(position).getStudentCount();
                finishedCountSum = popdata.get(position).getFinishedCount();
                checkedCountSum = popdata.get(position).getCheckedCount();
                // These are interim counts from ClassInfo. A successful taskStatus response
                // overwrites both labels with its list sizes. The unfinished count is students −
                // finished, so 40 and 35 give 5.
                oneTab_lable.setText("已完成" + finishedCountSum + "人");
                twoTab_lable.setText("未完成" + (studentCountSum - finishedCountSum) + "人");
                // Resetting to page 1 makes the coming reply clear the previous class's lists.
                pageNum = 1;
                HttpAPI.taskStatusHttp("taskStatus", "", taskid, currentClassId, null, pageSize + "", pageNum + "", null, null, body);
                detailed_pop.dismiss();
            }
        });

        // A focusable popup takes key and touch focus while it is shown.
        detailed_pop.setFocusable(true); // 设置PopupWindow可获得焦点
        detailed_pop.setOutsideTouchable(false); // 设置PopupWindow触摸屏幕有效区域
        detailed_pop.setBackgroundDrawable(new BitmapDrawable()); // 设置PopupWindow背景
        // Runs however the popup closes, including the item click above.
        detailed_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {  //设置PopupWindow消失监听
            @Override
            public void onDismiss() {
                if (popdata.size() > 0) {
                    detailed_imgbtn.setVisibility(View.VISIBLE);
                } else {
                    detailed_imgbtn.setVisibility(View.GONE);
                    if (detailed_pop != null && detailed_pop.isShowing()) {
                        detailed_pop.dismiss();
                    }
                }
                // After an item pick or an outside touch the arrow tag is still 1, so this click
                // takes onClick's closing branch. It plays spinner_down and resets the tag to 0,
                // keeping the arrow in step.
                class_select_lyt.performClick();

            }
        });
    }

    /**
     * 完成情况  tab
     */
    public void initMyTabHost() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before addTab because this TabHost is found by id rather than provided
        // by a TabActivity.
        mTabHost.setup();
        mTabWidget = mTabHost.getTabWidget();

        LayoutInflater inflater = getLayoutInflater();

        // Each tab inflates its own copy of the same indicator layout, so the two labels can be
        // set separately.
        View one = inflater.inflate(R.layout.worktabwidget_layout, null);
        oneTab_lable = (TextView) one.findViewById(R.id.tab_lable);
        oneTab_lable.setText("已完成" + finishedCountSum + "人");
        View two = inflater.inflate(R.layout.worktabwidget_layout, null);
        twoTab_lable = (TextView) two.findViewById(R.id.tab_lable);
        twoTab_lable.setText("未完成" + (studentCountSum - finishedCountSum) + "人");

        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(one).setContent(R.id.tab1_lyt));
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(two).setContent(R.id.tab2_lyt));

        // Each tab is 240 px wide with 60 px on both sides, 360 px in total, in plain pixels and
        // not density-scaled.
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            View tabview = mTabHost.getTabWidget().getChildAt(i);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(240, LinearLayout.LayoutParams.MATCH_PARENT);
            llp.setMargins(60, 0, 60, 0);
            tabview.setLayoutParams(llp);
        }
    }

    public void initContentData() {
        complete_listview = (InScrollListView) findViewById(R.id.complete_listview);
        undfinish_listview = (InScrollListView) findViewById(R.id.undfinish_listview);
        // The completed and unfinished lists use separate adapter instances, built with the mode
        // values 1 and 0.
        completeAdapter = new ReadTaskAdapter(mContext, 1);
        completeAdapter.setData(completedatas);
        complete_listview.setAdapter(completeAdapter);

        undfinishAdapter = new ReadTaskAdapter(mContext, 0);
        undfinishAdapter.setData(undfinishdatas);
        undfinish_listview.setAdapter(undfinishAdapter);

        // This also runs on every tab change, so a newly shown list starts at the top and not at
        // the old scroll offset.
        fillscrollview.smoothScrollTo(0, 0);//滚动到最顶端

        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                 /*切换的时候设置scrollview为最顶部*/
                fillscrollview.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Binds the book and content views that the taskDetail handler writes into. It must run before
     * the request in onCreate.
     */
    public void initContentView() {
        content_scrollview = (ScrollView) findViewById(R.id.content_scrollview);
        readbook_lyt = (RelativeLayout) findViewById(R.id.readbook_lyt);
        readbook_lyt.setOnClickListener(this);

        introduction_lty = (LinearLayout) findViewById(R.id.introduction_lty);
        // Both sections start hidden.
        introduction_lty.setVisibility(View.GONE);

        workcontent_lyt = (LinearLayout) findViewById(R.id.workcontent_lyt);
        workcontent_lyt.setVisibility(View.GONE);

        bookname_textview = (TextView) findViewById(R.id.bookname_textview);
        contenttype_textview = (TextView) findViewById(R.id.contenttype_textview);
        content_textview = (TextView) findViewById(R.id.content_textview);
        content_gridview = (NoScrollGridView) findViewById(R.id.content_gridview);
        contentlist_listview = (HorizontalListView) findViewById(R.id.contentlist_listview);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_select_lyt:
                // The arrow's tag records the popup state, 0 for closed and 1 for open. The same
                // tap both rotates the arrow and opens or closes the popup.
                if ((int) detailed_imgbtn.getTag() == 0) {
                    detailed_imgbtn.startAnimation(spinner_up);
                    detailed_imgbtn.setTag(1);
                    if (detailed_pop != null && !detailed_pop.isShowing()) {
                        detailed_pop.showAsDropDown(v, 0, 0);
                    }
                } else {
                    detailed_imgbtn.startAnimation(spinner_down);
                    detailed_imgbtn.setTag(0);
                    if (detailed_pop != null && detailed_pop.isShowing()) {
                        detailed_pop.dismiss();
                    }
                }
                break;
            case R.id.status_textview:
                // The two header labels switch between the completion tabs and the content panel.
                // The active one is shown in green_d.
                status_textview.setTextColor(getResources().getColor(R.color.green_d));
                detail_textView.setTextColor(getResources().getColor(R.color.black));
                content_scrollview.setVisibility(View.GONE);
                mTabHost.setVisibility(View.VISIBLE);
                break;
            case R.id.detail_textView:
                status_textview.setTextColor(getResources().getColor(R.color.black));
                detail_textView.setTextColor(getResources().getColor(R.color.green_d));
                content_scrollview.setVisibility(View.VISIBLE);
                mTabHost.setVisibility(View.GONE);
                break;
            case R.id.readbook_lyt:
                // Nothing to open before taskDetail has succeeded.
                if (homeWorkInfo == null) {
                    break;
                }
                Intent intent = new Intent();
                // Opens BookDetailActivity with only the book id. Any further detail is loaded
                // there.
                BookInfo bookInfo = homeWorkInfo.getBook();
                intent.setClass(mContext, BookDetailActivity.class);
                intent.putExtra("bookID", bookInfo.getId());
                startActivity(intent);
                break;
            case R.id.back_lyt:
                finish();
                break;
        }
    }

    /**
     * Shows a full-screen dialog with the book's author, publisher and title. homeWorkInfo must be
     * non-null. A tap anywhere on the content closes it.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ThemeDialog);
        dialog.show();

        View viewDialog = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_book_detail, null);
        BookInfo bookInfo = homeWorkInfo.getBook();

        TextView textView_content = (TextView) viewDialog.findViewById(R.id.textView_content);
        textView_content.setText("作者：" + bookInfo.getAuthor() + "\n"
                + "出版社：" + bookInfo.getPublisher() + "\n"
                + "标题：" + bookInfo.getName());

        // The dialog content is sized to the display's full width and height.
        Display display = getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                display.getWidth(), display.getHeight());
        dialog.setContentView(viewDialog, layoutParams);
        viewDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Receives Bundles posted on EventBus and delivers them on the main thread, so views can be
     * updated directly. voidName picks the response type, isSuccess its outcome, and result
     * carries the JSON or the failure text shown in a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");
            switch (voidName) {
                case "taskDetail":
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    if (isSuccess) {
                        Gson gson = new Gson();
                        // The whole JSON reply maps onto HomeWorkInfo. The book name is shown at
                        // once and the field unlocks the book row.
                        homeWorkInfo = gson.fromJson(result, HomeWorkInfo.class);
                        bookname_textview.setText(homeWorkInfo.getBook().getName());

                        Log.i(TAG, "homeWorkInfo:" + homeWorkInfo.toString());

                        // Completion status is asked for only after the detail reply succeeds,
                        // using the class selected at that moment.
                        HttpAPI.taskStatusHttp("taskStatus", "", taskid, currentClassId, null, pageSize + "", pageNum + "", null, null, body);//获取完成情况
                    } else {
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "taskStatus":
                    Log.e(TAG, "taskStatus  isSuccess:" + isSuccess);
                    if (isSuccess) {
                        // The paging values are read from the reply as ints, and a missing key
                        // gives 0.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        int pageNoRes = jsonObject.getIntValue("pageNo");
                        int pageSizeRes = jsonObject.getIntValue("pageSize");
                        int countRes = jsonObject.getIntValue("count");
                        int pageNumRes = jsonObject.getIntValue("pageNum");
                        int firstResultRes = jsonObject.getIntValue("firstResult");
                        int maxResultsRes = jsonObject.getIntValue("maxResults");

                        // The "data" object is kept as a summary, and the "list" array holds one
                        // TaskInfo per student.
                        taskListStatus = jsonObject.getObject("data", TaskListStatus.class);
                        Log.e(TAG, "taskListStatus:" + taskListStatus.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        Type listType = new TypeToken<ArrayList<TaskInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<TaskInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        Log.e(TAG, "tempdata:" + tempdata.size() + "   " + tempdata);
                        // 第一页时清空之前班级的数据
                        if (pageNum == 1) {
                            completedatas.clear();
                            undfinishdatas.clear();
                        }
                        for (int i = 0; i < tempdata.size(); i++) {
                            // Only a finishRate of exactly 1.0 counts as complete, so 0.99 goes to
                            // the unfinished list.
                            if (tempdata.get(i).getFinishRate() == 1.0) {
                                completedatas.add(tempdata.get(i));
                            } else {
                                undfinishdatas.add(tempdata.get(i));
                            }
                        }
                        completeAdapter.setData(completedatas);
                        completeAdapter.notifyDataSetChanged();
                        // The labels now show list sizes, replacing the interim ClassInfo counts.
                        // With 30 complete entries and 10 unfinished ones they read 已完成30人 and
                        // 未完成10人.
                        oneTab_lable.setText("已完成" + completedatas.size() + "人");
                        undfinishAdapter.setData(undfinishdatas);
                        undfinishAdapter.notifyDataSetChanged();
                        twoTab_lable.setText("未完成" + undfinishdatas.size() + "人");
                    } else {
                        Log.e(TAG, " fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // exerciseDetail replies are only logged and change nothing on screen.
                case "exerciseDetail":
                    Log.e(TAG, "exerciseDetail  isSuccess:" + isSuccess);

                    break;


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering when the screen is destroyed stops later replies from reaching its views.
        EventBus.getDefault().unregister(this);
    }
}
