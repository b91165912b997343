/*
 * Shows one homework task to a teacher: a header with its title, date range and classes, a popup
 * for picking a class, three tabs listing students whose work is pending review, reviewed or not
 * submitted, and a content pane with the task's book and exercises. Requests go out through
 * HttpAPI with the shared Body field. Replies come back as Bundles over EventBus, and
 * onEventMainThread routes each one by its voidName key. The click handlers and the reply handler
 * share the chosen class id, the current tab's state and request name, and the three row lists.
 * onCreate must run initSpinnerPop before initUI, because initData fills the popup adapter and
 * reads taskid before the first requests use it.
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
import edu.zalratec.adapter.ContentListAdapter;
import edu.zalratec.adapter.TaskAdapter;
import edu.zalratec.adapter.WorksAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.BookInfo;
import edu.zalratec.model.ClassInfo;
import edu.zalratec.model.ExerciseInfo;
import edu.zalratec.model.HomeWorkInfo;
import edu.zalratec.model.MediaInfo;
import edu.zalratec.model.TaskInfo;
import edu.zalratec.model.TaskListStatus;
import edu.zalratec.model.WorksInfo;
import edu.zalratec.model.receivedData.BaseArrayData;
import edu.zalratec.utils.TimeUtil;
import edu.zalratec.view.InScrollListView;
import edu.zalratec.view.NoScrollGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for its own views through onClick, and receives server replies through EventBus
 * between the register in onCreate and the unregister in onDestroy.
 */
public class WorkDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Holds the name of the currently chosen class. It is set by initData and again on every popup
     * pick; being public and static, other code can read it without a reference to this activity.
     */
    public static String currentGradeAndClassName;
    private RelativeLayout back_lyt;
    private TextView title_textvew;
    private TextView detail_textView;
    private TextView status_textview;
    private TextView class_name;
    private LinearLayout class_select_lyt;
    private ImageButton detailed_imgbtn;
    /**
     * Drop-down listing the task's classes, anchored under class_select_lyt; built once in
     * initSpinnerPop.
     */
    private PopupWindow detailed_pop;
    private ListView poplist;

    private Animation spinner_up;
    private Animation spinner_down;

    private ClassRoomAdapter popAdapter;
    /**
     * Classes passed in through the intent; it also backs popAdapter, so a popup row position
     * indexes straight into this list.
     */
    private ArrayList<ClassInfo> popdata = new ArrayList<ClassInfo>();

    private TabHost mTabHost = null;
    private TabWidget mTabWidget = null;
    private TextView oneTab_lable;
    private TextView twoTab_lable;
    private TextView threeTab_lable;

    InScrollListView works_listview;
    InScrollListView readoverworks_listview;
    InScrollListView unsubmit_listview;
    WorksAdapter worksAdapter;
    WorksAdapter readoverWorksAdapter;
    ArrayList<WorksInfo> worksInfos = new ArrayList<WorksInfo>();
    ArrayList<WorksInfo> readoverworksInfos = new ArrayList<WorksInfo>();

    ArrayList<MediaInfo> mediaInfos = new ArrayList<MediaInfo>();
    ArrayList<MediaInfo> mediaInfos2 = new ArrayList<MediaInfo>();

    private ScrollView fillscrollview;

    String taskid;
    /**
     * Request callback object passed to every HttpAPI call here except the exercise fetch in
     * onClick, which builds its own.
     */
    Body body;
    /**
     * Class that every taskStatus request is scoped to; it starts as the first class in popdata
     * and changes on each popup pick.
     */
    String currentClassId;
    String title;
    String createdate;
    String endtime;
    /**
     * Stays null until a successful taskDetail reply has been parsed, so readers must check it
     * first.
     */
    HomeWorkInfo homeWorkInfo;
    TextView task_title;
    TextView time_textview;
    TextView classname_textview;
    /**
     * Unsubmitted rows. This list and the two below each back one TaskAdapter; a class change
     * clears all three, a per-tab reply replaces one, and a "taskStatus" reply appends to all
     * three.
     */
    ArrayList<TaskInfo> unSubmitInfos = new ArrayList<TaskInfo>();
    ArrayList<TaskInfo> submitInfos = new ArrayList<TaskInfo>();
    ArrayList<TaskInfo> readoverInfos = new ArrayList<TaskInfo>();

    TaskAdapter unSubmitTaskAdapter;
    TaskAdapter submitTaskAdapter;
    TaskAdapter readoverTaskAdapter;
    /**
     * Class names joined for the header; initData rebuilds it from the full class list.
     */
    String classNames = "";
    /**
     * Counts copied from the chosen ClassInfo; they feed the tab labels until a taskStatus_1 reply
     * replaces them with server counts.
     */
    int studentCountSum = 0;
    int finishedCountSum = 0;
    int checkedCountSum = 0;
    String TAG = "WorkDetailActivity";
    /**
     * Summary "data" object from the latest status reply; the checkTask handler reads its finished
     * count to work out the reviewed label.
     */
    TaskListStatus taskListStatus;
    /**
     * taskState and voidname must change together: "1"/taskStatus_1 for tab1, "2"/taskStatus_2 for
     * tab2, "0"/taskStatus_0 for tab3. The defaults match tab1, which is shown first.
     */
    String taskState = "1";
    String voidname = "taskStatus_1";
    /**
     * Page parameters sent with each status request; in this class pageNum is only ever set to 1,
     * so one page of up to 100 rows is requested.
     */
    int pageNum = 1;
    int pageSize = 100;
    boolean isLoad = false;

    TextView task_status;

    /**
     * Row position and row of the latest reward or grade click; the taskRewardBadge reply uses the
     * position, so a second click before that reply overwrites it.
     */
    public int tempPostion;
    public TaskInfo tempTaskInfo;
    /**
     * The rows graded and not yet answered, in the order of the clicks.
     */
    ArrayList<TaskInfo> checkingInfos = new ArrayList<TaskInfo>();

    /**
     * Selects which list the reward reply updates: 0 for the pending list, 1 for the reviewed
     * list.
     */
    public int rewardClick = 0;

    ScrollView content_scrollview;
    RelativeLayout readbook_lyt;
    LinearLayout introduction_lty;
    TextView bookname_textview;
    TextView contenttype_textview;
    TextView content_textview;
    NoScrollGridView content_gridview;
    ContentListAdapter contentListAdapter;
    /**
     * Exercises of the task; the same instance backs contentListAdapter and is indexed by the
     * preview click handler.
     */
    ArrayList<ExerciseInfo> exerciseInfos = new ArrayList<ExerciseInfo>();
    NoScrollGridView contentlist_listview;

    public Context mContext;

    /**
     * Order matters: initSpinnerPop creates popAdapter, which initData (inside initUI) fills, and
     * initUI reads taskid and currentClassId, which the two requests at the end need.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        mContext = this;
        EventBus.getDefault().register(this);
        initSpinnerPop();
        initUI();
        initContentView();
        body = new Body(mContext);
        // Fetches the task detail, then the first page of tab1 rows with the field defaults, so
        // the initial load does not depend on a tab change event.
        HttpAPI.taskDetailHttp("", taskid, body);
        HttpAPI.taskStatusHttp(voidname, "", taskid, currentClassId, null, ""
                + pageSize, "" + pageNum, taskState, null, body);
    }

    private void initUI() {
        // Looks up the header views and wires the clicks; it also runs the data, tab and list
        // setup, in that order.
        back_lyt = (RelativeLayout) this.findViewById(R.id.back_lyt);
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

        // Tag 0 means the class popup is closed and 1 means it is open; onClick reads
        // detailed_imgbtn's tag to decide whether to open or close.
        class_select_lyt.setTag(0);
        detailed_imgbtn.setTag(0);
        spinner_up = AnimationUtils.loadAnimation(mContext,
                R.anim.spinner_rotate_up);
        spinner_down = AnimationUtils.loadAnimation(mContext,
                R.anim.spinner_rotate_down);

        title_textvew.setText("作业详情");

        fillscrollview = (ScrollView) findViewById(R.id.fillscrollview);

        back_lyt.setOnClickListener(this);
        class_select_lyt.setOnClickListener(this);
        status_textview.setOnClickListener(this);
        detail_textView.setOnClickListener(this);

        // initData must come before initMyTabHost, because the tab labels are built from the
        // counts it sets; initContentData needs mTabHost, which initMyTabHost creates.
        initData();
        initMyTabHost();
        initContentData();
    }

    private void initData() {
        // Expects an intent bundle under "bundle" that holds the task id, title, dates and a
        // non-empty "classList"; the first class becomes the selection.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        taskid = bundle.getString("id");
        title = bundle.getString("title");
        createdate = bundle.getString("createdate");
        endtime = bundle.getString("endtime");
        // The serialized "classList" must be an ArrayList of ClassInfo; it is appended to the list
        // already shared with popAdapter.
        popdata.addAll((ArrayList<ClassInfo>) bundle.getSerializable("classList"));
        popAdapter.setData(popdata);
        class_name.setText(popdata.get(0).getName());
        currentClassId = popdata.get(0).getId();
        currentGradeAndClassName = popdata.get(0).getName();
        studentCountSum = popdata.get(0).getStudentCount();
        finishedCountSum = popdata.get(0).getFinishedCount();
        checkedCountSum = popdata.get(0).getCheckedCount();
        task_title.setText(title);
        time_textview.setText(TimeUtil.formatTime(createdate) + "  -  "
                + TimeUtil.formatTime(endtime));
        // 未到结束时间时隐藏任务状态
        try {
            // Parses the end time with the pattern shown. If the end lies one hour ahead, now
            // minus end is negative and the status view is hidden; a parse failure is caught, and
            // the status stays visible.
            long end_time = TimeUtil.stringToLong(endtime, "yyyy-MM-dd HH:mm:ss");
            if (System.currentTimeMillis() - end_time < 0) {
                task_status.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Joins the names with four spaces, so classes A, B and C read "A    B    C"; a single
        // class gives just its name.
        for (int i = 0; i < popdata.size(); i++) {
            if (i == 0) {
                classNames = popdata.get(i).getName();
            } else {
                classNames = classNames + "    " + popdata.get(i).getName();
            }

        }
        classname_textview.setText(classNames);
    }

    private void initSpinnerPop() {
        // 获取的自定义布局文件detailed_pop的视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.detailed_pop, null);

        // 创建PopupWindow实例
        detailed_pop = new PopupWindow(mContext);
        detailed_pop.setContentView(view);
        // 宽度和高度均为自适应
        detailed_pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        detailed_pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        poplist = (ListView) view.findViewById(R.id.namelist);
        popAdapter = new ClassRoomAdapter(mContext, popdata);
        poplist.setAdapter(popAdapter);
        poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row position picks the ClassInfo from popdata, which also backs the adapter.
                class_name.setText(popdata.get(position).getName());
                currentClassId = popdata.get(position).getId();
                currentGradeAndClassName = popdata.get(position).getName();
                studentCountSum = popdata.get(position).getStudentCount();
                finishedCountSum = popdata.get(position).getFinishedCount();
                checkedCountSum = popdata.get(position).getCheckedCount();

                // The unsubmitted count is derived, not reported. For example, 40 students with 25
                // finished (10 of them checked) gives 15 pending, 10 reviewed and 15 unsubmitted.
                oneTab_lable.setText("待批阅" + (finishedCountSum - checkedCountSum) + "人");
                twoTab_lable.setText("已批阅" + checkedCountSum + "人");
                threeTab_lable.setText("未提交" + (studentCountSum -
                        finishedCountSum) + "人");
                // Clearing all three lists here matters because the "taskStatus" reply appends
                // without clearing; the per-tab replies clear only their own list.
                pageNum = 1;
                unSubmitInfos.clear();
                submitInfos.clear();
                readoverInfos.clear();
                // Reloads only the tab that is showing, using the current taskState and voidname;
                // the other tabs refresh when they are selected.
                HttpAPI.taskStatusHttp(voidname, "", taskid, currentClassId,
                        null, "" + pageSize, "" + pageNum, taskState, null,
                        body);
                detailed_pop.dismiss();
            }
        });
        // A focusable popup takes input while it is open.
        detailed_pop.setFocusable(true);
        detailed_pop.setOutsideTouchable(false);
        detailed_pop.setBackgroundDrawable(new BitmapDrawable());
        // Runs however the popup closes, whether by a row pick, by onClick or by the system.
        detailed_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popdata.size() > 0) {
                    detailed_imgbtn.setVisibility(View.VISIBLE);
                } else {
                    detailed_imgbtn.setVisibility(View.GONE);
                    if (detailed_pop != null)
                        if (detailed_pop.isShowing())
                            detailed_pop.dismiss();
                }
                // Routes through onClick for class_select_lyt. With the tag at 1 after the popup
                // was opened, this rotates the arrow back and resets the tag to 0, keeping the
                // arrow in step with the popup.
                class_select_lyt.performClick();
            }
        });
    }

    /**
     * 初始化tabHost
     */
    public void initMyTabHost() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup is needed before addTab when the TabHost comes from findViewById.
        mTabHost.setup();
        mTabWidget = mTabHost.getTabWidget();
        LayoutInflater inflater = getLayoutInflater();
        // The same indicator layout is inflated once per tab, so each tab keeps its own label view
        // that later replies can update.
        View oneview = inflater.inflate(R.layout.worktabwidget_layout, null);
        oneTab_lable = (TextView) oneview.findViewById(R.id.tab_lable);
        oneTab_lable.setText("待批阅" + (finishedCountSum - checkedCountSum) + "人");
        View twoview = inflater.inflate(R.layout.worktabwidget_layout, null);
        twoTab_lable = (TextView) twoview.findViewById(R.id.tab_lable);
        twoTab_lable.setText("已批阅" + checkedCountSum + "人");
        View threeview = inflater.inflate(R.layout.worktabwidget_layout, null);
        threeTab_lable = (TextView) threeview.findViewById(R.id.tab_lable);
        threeTab_lable.setText("未提交" + (studentCountSum -
                finishedCountSum) + "人");

        // The spec tags "tab1".."tab3" are the strings matched in onTabChanged; each tab's content
        // is a layout already in the activity view.
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(oneview)
                .setContent(R.id.tab1_lyt));
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(twoview)
                .setContent(R.id.tab2_lyt));
        mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator(threeview)
                .setContent(R.id.tab3_lyt));
    }


    /************
     * 初始化listVIew
     */
    public void initContentData() {
        // Binds the three row lists to their adapters and sets up tab switching; mTabHost must
        // already exist.
        works_listview = (InScrollListView) findViewById(R.id.works_listview);
        readoverworks_listview = (InScrollListView) findViewById(R.id.readoverworks_listview);
        unsubmit_listview = (InScrollListView) findViewById(R.id.unsumbit_listview);

        // The second constructor argument differs per list: 1 for pending, 2 for reviewed, 0 for
        // unsubmitted.
        submitTaskAdapter = new TaskAdapter(mContext, 1);
        submitTaskAdapter.setData(submitInfos);
        works_listview.setAdapter(submitTaskAdapter);
        submitTaskAdapter
                .setListener(new TaskAdapter.OnReadoverClickListener() {

                    @Override
                    public void onReadoverClick(int postion, int level) {
                        // 提交阅读评分
                        tempPostion = postion;
                        tempTaskInfo = submitTaskAdapter.getInfos().get(postion);
                        checkingInfos.add(tempTaskInfo);
                        HttpAPI.checkTaskHttp("", taskid, tempTaskInfo.getId(), "" + level, body);
                        //保存本地
                        if (tempTaskInfo.getReadStatus() != null) {
                            tempTaskInfo.getReadStatus().setLevel("" + level);
                        }
                    }

                    @Override
                    public void onRewardClick(int postion, int status) {
                        // 奖励
                        rewardClick = 0;
                        tempPostion = postion;
                        tempTaskInfo = submitTaskAdapter.getInfos().get(postion);
                        HttpAPI.taskRewardBadgeHttp("", tempTaskInfo.getId(), taskid, body);
                    }

                    @Override
                    public void ondelwork(int postion) {
                        // Only shows the clicked position.
                        Toast.makeText(mContext, "postion:" + postion, Toast.LENGTH_SHORT).show();
                    }
                });

        readoverTaskAdapter = new TaskAdapter(mContext, 2);
        readoverTaskAdapter.setData(readoverInfos);
        readoverworks_listview.setAdapter(readoverTaskAdapter);
        readoverTaskAdapter.setListener(new TaskAdapter.OnReadoverClickListener() {

            @Override
            public void onReadoverClick(int postion, int level) {

            }

            @Override
            public void onRewardClick(int postion, int status) {
                // 奖励
                rewardClick = 1;
                tempPostion = postion;
                tempTaskInfo = readoverTaskAdapter.getInfos().get(postion);
                HttpAPI.taskRewardBadgeHttp("", tempTaskInfo.getId(), taskid, body);
            }

            @Override
            public void ondelwork(int postion) {
                Toast.makeText(mContext, "postion:" + postion, Toast.LENGTH_SHORT).show();
            }
        });

        // The unsubmitted list gets no listener, so its rows have no grade or reward actions.
        unSubmitTaskAdapter = new TaskAdapter(mContext, 0);
        unSubmitTaskAdapter.setData(unSubmitInfos);
        unsubmit_listview.setAdapter(unSubmitTaskAdapter);
        fillscrollview.smoothScrollTo(0, 0);
        // The change listener is set after this call, so selecting tab 0 here sends no request;
        // the first tab1 load comes from onCreate.
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                fillscrollview.smoothScrollTo(0, 0);
                Log.i("tab", "tabId:" + tabId);
                switch (tabId) {
                    case "tab1":
                        taskState = "1";
                        voidname = "taskStatus_1";
                        break;
                    case "tab2":
                        taskState = "2";
                        voidname = "taskStatus_2";
                        break;
                    case "tab3":
                        taskState = "0";
                        voidname = "taskStatus_0";
                        break;
                }
                HttpAPI.taskStatusHttp(voidname, "", taskid, currentClassId,
                        null, "" + pageSize, "" + pageNum, taskState, null,
                        body);


            }
        });
    }

    public void initContentView() {
        // Sets up the details pane: the book row opens the book page, and the exercise grid opens
        // a preview.
        content_scrollview = (ScrollView) findViewById(R.id.content_scrollview);
        readbook_lyt = (RelativeLayout) findViewById(R.id.readbook_lyt);
        readbook_lyt.setOnClickListener(this);

        introduction_lty = (LinearLayout) findViewById(R.id.introduction_lty);
        bookname_textview = (TextView) findViewById(R.id.bookname_textview);
        contenttype_textview = (TextView) findViewById(R.id.contenttype_textview);
        content_textview = (TextView) findViewById(R.id.content_textview);
        content_gridview = (NoScrollGridView) findViewById(R.id.content_gridview);
        contentlist_listview = (NoScrollGridView) findViewById(R.id.contentlist_listview);

        // The introduction block is hidden and nothing in this class shows it again.
        introduction_lty.setVisibility(View.GONE);

        contentListAdapter = new ContentListAdapter(mContext);
        contentListAdapter.setData(exerciseInfos);
        contentlist_listview.setAdapter(contentListAdapter);

        contentlist_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The preview receives a one-element list holding only the tapped
                        // exercise.
                        Intent intent = new Intent();
                        ArrayList<ExerciseInfo> selectedDatas = new ArrayList<ExerciseInfo>();
                        selectedDatas.add(exerciseInfos.get(position));
                        Log.i("test", "selectedDatas.size():" + selectedDatas.size());
                        intent.putParcelableArrayListExtra("infos", selectedDatas);
                        intent.setClass(mContext, ExercisePreviewActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the five views this activity registered.
        switch (v.getId()) {
            case R.id.class_select_lyt:
                // Tag 0 means closed: rotate up, mark open and show under the tapped view.
                // Otherwise rotate down, mark closed and dismiss, which also fires onDismiss.
                if ((Integer) (detailed_imgbtn.getTag()) == 0) {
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
                // Status mode: highlights the status label and shows the tabs in place of the
                // content pane.
                status_textview.setTextColor(getResources().getColor(R.color.green_d));
                detail_textView.setTextColor(getResources().getColor(R.color.black));
                content_scrollview.setVisibility(View.GONE);
                mTabHost.setVisibility(View.VISIBLE);
                break;
            case R.id.detail_textView:
                // Details mode: swaps to the content pane and fetches the exercises again on every
                // tap, so the grid reflects the latest reply.
                status_textview.setTextColor(getResources().getColor(R.color.black));
                detail_textView.setTextColor(getResources().getColor(R.color.green_d));
                content_scrollview.setVisibility(View.VISIBLE);
                mTabHost.setVisibility(View.GONE);
                // This local Body shadows the field for this request only.
                Body body = new Body(mContext);
                HttpAPI.exerciseDetailHttp("", taskid, body);
                break;
            case R.id.readbook_lyt:
                // homeWorkInfo is set only after a successful taskDetail reply; until then there
                // is nothing to open.
                if (homeWorkInfo == null) {
                    break;
                }
                Intent intent = new Intent();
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

    private void showDialog() {
        // Shows the book's author, publisher and title in a dialog. It dereferences homeWorkInfo,
        // so it is only valid after a successful taskDetail reply.
        final Dialog dialog = new Dialog(this, R.style.ThemeDialog);
        dialog.show();

        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_book_detail, null);

        BookInfo bookInfo = homeWorkInfo.getBook();
        TextView textView_content = (TextView) viewDialog.findViewById(R.id.textView_content);
        textView_content.setText("作者：" + bookInfo.getAuthor() + "\n出版社：" + bookInfo.getPublisher()
                + "\n标题：" + bookInfo.getName());

        Display display = getWindowManager().getDefaultDisplay();
        // Sizes the content to the full display, and a tap anywhere on it closes the dialog.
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
     * Runs on the main thread, so replies can update views directly. Each Bundle names its call
     * under "voidName", carries a success flag and a result string, and some also carry a "data"
     * object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");
            // 判断是哪个调用
            switch (voidName) {
                // Parses the whole task, including its book, with Gson; the book name goes into
                // the details pane.
                case "taskDetail":
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    if (isSuccess) {
                        Gson gson = new Gson();
                        homeWorkInfo = gson.fromJson(result, HomeWorkInfo.class);
                        bookname_textview.setText(homeWorkInfo.getBook().getName());
                        // 解析作业详情数据
                        Log.i(TAG, "homeWorkInfo:" + homeWorkInfo.toString());
                    } else {
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "taskStatus":
                    // Splits a mixed list into all three lists. This case appends, so callers rely
                    // on the class change having cleared the lists.
                    Log.e(TAG, "taskStatus  isSuccess:" + isSuccess);
                    if (isSuccess) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        jsonObject.getIntValue("pageNo");
                        jsonObject.getIntValue("pageSize");
                        jsonObject.getIntValue("count");
                        jsonObject.getIntValue("pageNum");
                        jsonObject.getIntValue("firstResult");
                        jsonObject.getIntValue("maxResults");
                        taskListStatus = jsonObject.getObject("data", TaskListStatus.class);
                        Log.e(TAG, "taskListStatus:" + taskListStatus.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        Type listType = new TypeToken<ArrayList<TaskInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<TaskInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        Log.e(TAG, "tempdata:" + tempdata.size() + "   " + tempdata);
                        for (int i = 0; i < tempdata.size(); i++) {
                            // A row with any submissions and a read level counts as reviewed; one
                            // with submissions but no level is pending; one with none is
                            // unsubmitted. Three such rows give one of each.
                            if (tempdata.get(i).getFeSubmitList().size() > 0) {
                                //判断是否批阅
                                if (tempdata.get(i).getReadStatus() != null && tempdata.get(i).getReadStatus().getLevel() != null) {
                                    readoverInfos.add(tempdata.get(i));
                                } else {
                                    submitInfos.add(tempdata.get(i));
                                }
                            } else {
                                unSubmitInfos.add(tempdata.get(i));
                            }
                        }
                        // Labels here count only the rows received, unlike the server totals used
                        // by taskStatus_1.
                        oneTab_lable.setText("待批阅" + submitInfos.size() + "人");
                        twoTab_lable.setText("已批阅" + readoverInfos.size() + "人");
                        threeTab_lable.setText("未提交" + unSubmitInfos.size() + "人");

                        submitTaskAdapter.setData(submitInfos);
                        submitTaskAdapter.notifyDataSetChanged();
                        readoverTaskAdapter.setData(readoverInfos);
                        readoverTaskAdapter.notifyDataSetChanged();
                        unSubmitTaskAdapter.setData(unSubmitInfos);
                        unSubmitTaskAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, " fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "taskStatus_0":
                    // Reply for tab3: replaces the unsubmitted list with the received page.
                    Log.e(TAG, "taskStatus  isSuccess:" + isSuccess);
                    if (isSuccess) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        jsonObject.getIntValue("pageNo");
                        jsonObject.getIntValue("pageSize");
                        jsonObject.getIntValue("count");
                        jsonObject.getIntValue("pageNum");
                        jsonObject.getIntValue("firstResult");
                        jsonObject.getIntValue("maxResults");
                        taskListStatus = jsonObject.getObject("data", TaskListStatus.class);
                        Log.e(TAG, "taskListStatus:" + taskListStatus.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        Type listType = new TypeToken<ArrayList<TaskInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<TaskInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        Log.e(TAG, "tempdata:" + tempdata.size() + "   " + tempdata);
                        unSubmitInfos.clear();
                        unSubmitInfos.addAll(tempdata);
                        unSubmitTaskAdapter.setData(unSubmitInfos);
                        unSubmitTaskAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, " fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "taskStatus_1":
                    // Reply for tab1: besides replacing the pending list, it refreshes all three
                    // labels from the server's summary counts.
                    Log.e(TAG, "taskStatus  isSuccess:" + isSuccess);
                    if (isSuccess) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        jsonObject.getIntValue("pageNo");
                        jsonObject.getIntValue("pageSize");
                        jsonObject.getIntValue("count");
                        jsonObject.getIntValue("pageNum");
                        jsonObject.getIntValue("firstResult");
                        jsonObject.getIntValue("maxResults");
                        taskListStatus = jsonObject.getObject("data", TaskListStatus.class);
                        Log.e(TAG, "taskListStatus:" + taskListStatus.toString());
                        oneTab_lable.setText("待批阅" + taskListStatus.getFinishedUnLevelCounts() + "人");
                        twoTab_lable.setText("已批阅" + taskListStatus.getFinishedLevelCounts() + "人");
                        threeTab_lable.setText("未提交" + taskListStatus.getUnFinishedCounts() + "人");

                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        Type listType = new TypeToken<ArrayList<TaskInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<TaskInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        Log.e(TAG, "tempdata:" + tempdata.size() + "   " + tempdata);
                        submitInfos.clear();
                        submitInfos.addAll(tempdata);
                        submitTaskAdapter.setData(submitInfos);
                        submitTaskAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, " fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "taskStatus_2":
                    // Reply for tab2: replaces the reviewed list.
                    Log.e(TAG, "taskStatus_2  isSuccess:" + isSuccess);
                    if (isSuccess) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        jsonObject.getIntValue("pageNo");
                        jsonObject.getIntValue("pageSize");
                        jsonObject.getIntValue("count");
                        jsonObject.getIntValue("pageNum");
                        jsonObject.getIntValue("firstResult");
                        jsonObject.getIntValue("maxResults");
                        taskListStatus = jsonObject.getObject("data", TaskListStatus.class);
                        Log.e(TAG, "taskListStatus:" + taskListStatus.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        Type listType = new TypeToken<ArrayList<TaskInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<TaskInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        Log.e(TAG, "tempdata:" + tempdata.size() + "   " + tempdata);
                        readoverInfos.clear();
                        readoverInfos.addAll(tempdata);
                        readoverTaskAdapter.setData(readoverInfos);
                        readoverTaskAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, " fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "exerciseDetail":

                    Log.e(TAG, "exerciseDetail  isSuccess:" + isSuccess);
                    if (isSuccess) {
                        BaseArrayData baseArrayData = (BaseArrayData) bundle.getSerializable("data");
                        org.json.JSONArray jsonArray = (org.json.JSONArray) baseArrayData.getData();
                        Log.i(TAG, "jsonArray:" + jsonArray.toString());
                        Type listType = new TypeToken<ArrayList<ExerciseInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<ExerciseInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        exerciseInfos.clear();
                        exerciseInfos.addAll(tempdata);
                        Log.i(TAG, "exerciseInfos.size():" + exerciseInfos.size());
                        contentListAdapter.setData(exerciseInfos);
                        contentListAdapter.notifyDataSetChanged();
                    } else {
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "checkTask":
                    // Graded rows leave the queue in reply order, and one is taken even on
                    // failure, so later replies stay matched to later clicks.
                    Log.e(TAG, "checkTask  isSuccess:" + isSuccess);
                    TaskInfo checkedInfo = checkingInfos.remove(0);
                    if (isSuccess) {

                        // The row graded first among those still waiting is removed as an object,
                        // wherever it is now. For example, 5 pending and 3 reviewed become 4 and 4,
                        // and the graded row moves to the top of the reviewed list.
                        submitInfos.remove(checkedInfo);
                        submitTaskAdapter.setData(submitInfos);
                        submitTaskAdapter.notifyDataSetChanged();

                        readoverInfos.add(0, checkedInfo);
                        readoverTaskAdapter.setData(readoverInfos);
                        readoverTaskAdapter.notifyDataSetChanged();
                        oneTab_lable.setText("待批阅" + submitInfos.size() + "人");
                        // Reviewed equals the server's finished count minus the rows still
                        // pending: 8 finished with 4 still pending shows 4 reviewed.
                        twoTab_lable.setText("已批阅" + (taskListStatus.getFinishedCounts() - submitInfos.size()) + "人");
                    } else {
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "taskRewardBadge":

                    Log.e(TAG, "checkTask  isSuccess:" + isSuccess);
                    if (isSuccess) {
                        if (rewardClick == 0) {
                            submitTaskAdapter.rewardChange(tempPostion);
                        } else {
                            readoverTaskAdapter.rewardChange(tempPostion);
                        }
                    } else {
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so replies stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
