/*
 * Lists a teacher's reading and homework tasks page by page, under a header with three links to
 * other teacher screens. onCreate registers on the default EventBus and sends the page 1 request.
 * Replies reach onEventMainThread as a Bundle on the main thread; it parses them with fastjson and
 * Gson into WaitReadInfo items and appends them to waitReadInfos, the list behind the adapter.
 * onScroll records whether the last row is visible, and onScrollStateChanged turns a stop there
 * into a request for the next page through loadData. Tapping a task opens a detail screen chosen
 * by its type.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.zalratec.adapter.WaitReadAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.WaitReadInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本类说明:检查阅读页面
 */
public class CheckReaderActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private RelativeLayout back_lyt;
    private TextView title;

    private ListView waitread_listview;
    /**
     * setData is called with waitReadInfos after each append, and notifyDataSetChanged then
     * redraws the rows.
     */
    WaitReadAdapter waitReadAdapter;
    private TextView readwork_textview, bookshelf_textview, sturead_textview;
    public Context mContext;
    private String TAG = "CheckReaderActivity";
    ArrayList<WaitReadInfo> waitReadInfos = new ArrayList<>();

    /**
     * Both filters are sent as empty strings unless changed, and validStuNum is sent as "1"; all
     * three go to every request unchanged.
     */
    String taskType = "";//阅读类型
    String taskState = "";//阅读状态
    String validStuNum = "1";
    /**
     * Starts at 1 and only grows. onScrollStateChanged increments it before loadData, so the first
     * load from scrolling asks for page 2.
     */
    int pageNum = 1;//第几页
    int pageSize = 10;//每一页多少条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkreader);
        mContext = this;
        // Registered before the first request is sent, so its reply has a subscriber; onDestroy
        // undoes this.
        EventBus.getDefault().register(this);

        initUI();

        Body body = new Body(mContext);
        // "taskList_A" is the same name the handler matches under voidName. Page size and number
        // go as strings, here "10" and "1".
        HttpAPI.taskListHttp("taskList_A", "", taskType, pageSize + "", pageNum + "", null, taskState, validStuNum, body);

    }


    private void initUI() {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        title.setText("检查阅读");
        back_lyt.setOnClickListener(this);

        waitread_listview = (ListView) findViewById(R.id.waitread_listview);
        waitReadAdapter = new WaitReadAdapter(mContext);
        waitReadAdapter.setData(waitReadInfos);
        waitread_listview.setAdapter(waitReadAdapter);

        //添加头布局
        View head_view = LayoutInflater.from(mContext).inflate(R.layout.checkreader_head, null);
        // The header takes list position 0, which is why the item click subtracts 1 and why
        // onScroll's totalItemCount is one more than the task count.
        waitread_listview.addHeaderView(head_view);
        readwork_textview = (TextView) head_view.findViewById(R.id.readwork_textview);
        bookshelf_textview = (TextView) head_view.findViewById(R.id.bookshelf_textview);
        sturead_textview = (TextView) head_view.findViewById(R.id.sturead_textview);
        readwork_textview.setOnClickListener(this);
        bookshelf_textview.setOnClickListener(this);
        sturead_textview.setOnClickListener(this);
        //单个点击任务
        waitread_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // With the header at position 0, a tap on list position 3 reads waitReadInfos
                    // index 2. A tap that reaches the header gives -1, so get throws and the catch
                    // below swallows it.
                    position = position - 1;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", waitReadInfos.get(position).getId());
                    bundle.putString("title", waitReadInfos.get(position).getTitle());
                    bundle.putString("createdate", waitReadInfos.get(position).getCreateDate());
                    bundle.putString("endtime", waitReadInfos.get(position).getEndTime());
                    // classList travels as a Serializable extra inside the "bundle" Bundle, next
                    // to the four string fields.
                    bundle.putSerializable("classList", waitReadInfos.get(position).getClassList());
                    intent.putExtra("bundle", bundle);
                    // Only the exact string "0" opens the reading detail. Any other type opens the
                    // homework detail, and a null type throws into the catch.
                    if (waitReadInfos.get(position).getType().equals("0")) {//阅读
                        intent.setClass(mContext, ReadDetailActivity.class);
                    } else {//作业
                        intent.setClass(mContext, WorkDetailActivity.class);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        waitread_listview.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.readwork_textview:
                Intent intent=new Intent();
                intent.setClass(mContext,HomeWorkActivity.class);
                startActivity(intent);
                break;
            case R.id.bookshelf_textview:
                Intent intent2=new Intent();
                intent2.setClass(mContext,ClassBookShelfActivity.class);
                startActivity(intent2);
                break;
            case R.id.sturead_textview:
                Intent intent3=new Intent();
                intent3.setClass(mContext,StudentReadActivity.class);
                startActivity(intent3);
                break;
            case R.id.back_lyt:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Receives every Bundle posted on the default EventBus, but acts only on voidName
     * "taskList_A". A Bundle without voidName gives null, and a switch on a null String throws
     * NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            String voidName = bundle.getString("voidName");
            switch (voidName) {
                case "taskList_A":
                    boolean isSuccess = bundle.getBoolean("isSuccess");
                    String result = bundle.getString("result");
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    if (isSuccess) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // These locals shadow the pageNum and pageSize fields and are not used, so
                        // the fields keep the values this screen sent; only count is logged.
                        int pageNo = jsonObject.getIntValue("pageNo");
                        int pageSize = jsonObject.getIntValue("pageSize");
                        int count = jsonObject.getIntValue("count");
                        int pageNum = jsonObject.getIntValue("pageNum");
                        int firstResult = jsonObject.getIntValue("firstResult");
                        int maxResults = jsonObject.getIntValue("maxResults");
                        Log.i(TAG, "count:" + count);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // The TypeToken keeps the generic type, so Gson builds WaitReadInfo
                        // objects rather than maps.
                        Type listType = new TypeToken<ArrayList<WaitReadInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<WaitReadInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        Log.i(TAG, "tempdata.size():" + tempdata.size());
                        // Pages are appended, never replaced: page 2's rows follow page 1's ten.
                        waitReadInfos.addAll(tempdata);
                        waitReadAdapter.setData(waitReadInfos);
                        waitReadAdapter.notifyDataSetChanged();
                    } else {//异常
                        Log.i(TAG, "login fail:" + result);
                        // On failure, the server's result text is shown as it came, and pageNum
                        // keeps the value already advanced.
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
        // After this, later replies are no longer delivered to this screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Written by onScroll on each scroll callback and read by onScrollStateChanged.
     */
    boolean isLoad = false;//是否滑动到底部

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e(TAG, "firstVisibleItem:" + firstVisibleItem + "     visibleItemCount:" + visibleItemCount + "     totalItemCount:" + totalItemCount);
        // Example: the header plus 10 tasks gives totalItemCount 11, so first 0 with 11 visible
        // counts as the bottom. A list that fits on screen is always at the bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isLoad = true;
        } else {
            isLoad = false;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.e(TAG, "scrollState:" + scrollState);
        // A load happens only when scrolling stops at the bottom. pageNum is never checked against
        // count, so each such stop requests one more page.
        if (isLoad && scrollState == SCROLL_STATE_IDLE) {
            pageNum++;
            loadData();
        }
    }

    /**
     * Sends the same request as onCreate, with the current pageNum.
     */
    private void loadData() {//加载数据
        Body body = new Body(mContext);
        HttpAPI.taskListHttp("taskList_A", "", taskType, pageSize + "", pageNum + "", null, taskState, validStuNum, body);

    }
}
