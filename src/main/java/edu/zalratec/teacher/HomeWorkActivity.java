/*
 * Lists tasks in pages and lets the user filter them by type through a popup, open a task's detail
 * screen, or delete a task. Requests go out through HttpAPI.taskListHttp and deleteTaskHttp. Their
 * replies return as Bundles on EventBus to onEventMainThread, which appends each taskList page to
 * infos or removes a deleted task. After every change, infos is handed to HomeWorkAdapter again
 * and notifyDataSetChanged follows. Stopping a scroll with the last row visible raises pageNum and
 * requests the next page. Choosing a filter resets pageNum to 1, clears infos and starts over.
 * Pending deletes wait in removing and are paired with replies in arrival order.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.zalratec.adapter.HomeWorkAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.HomeWorkInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private RelativeLayout back_lyt;

    private TextView title;

    private TextView type_textview;

    private ListView work_listview;

    private RelativeLayout nodata_lyt;

    ArrayList<HomeWorkInfo> infos = new ArrayList<>();

    HomeWorkAdapter homeWorkAdapter;

    public Context mContext;

    String TAG = "HomeWorkActivity";

    /**
     * Holds tasks whose deleteTask reply has not yet arrived, oldest first. Each reply, whether
     * success or failure, takes the entry at index 0, which pairs replies with clicks in order.
     */
    ArrayList<HomeWorkInfo> removing = new ArrayList<>();

    /**
     * An empty string requests both types. The three popup choices set it to empty, "0" or "1".
     */
    private String taskType = "";   //作业或文章类型 0文章 1作业

    /**
     * taskState and validStuNum are sent unchanged with every taskList request; nothing in this
     * class changes them.
     */
    private String taskState = "";

    private String validStuNum = "0";

    /**
     * A page number starting at 1. Each filter choice resets it to 1 and onScrollStateChanged
     * raises it. A failed request does not lower it, so the next scroll asks for the page after.
     */
    int pageNum = 1;

    /**
     * Sent as text with every list request. The reply's pageSize is read into a local variable
     * that shadows this field, so replies never change the value sent.
     */
    int pageSize = 10;

    /**
     * Created in onCreate and reused for every list request. Each delete builds its own Body
     * instead.
     */
    Body body;

    /**
     * True while the last row is on screen. onScroll sets it and onScrollStateChanged reads it.
     */
    boolean isLoad = false;

    private PopupWindow chooseType_pop;

    /**
     * Left null and passed as is to every taskList request.
     */
    String studentId = null;//学生ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        mContext = this;
        EventBus.getDefault().register(this);// 注册事件
        initUI();
        initSpinnerPop();
        body = new Body(mContext);
        // initUI has already run, so the adapter and the empty-state view exist before this first
        // reply can be handled. The first page is requested with no type filter.
        HttpAPI.taskListHttp("taskList", "", taskType, pageSize + "", pageNum + "", studentId, taskState, validStuNum, body);
    }

    private void initUI() {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        type_textview = (TextView) findViewById(R.id.type_textview);
        work_listview = (ListView) findViewById(R.id.work_listview);
        nodata_lyt = (RelativeLayout) findViewById(R.id.nodata_lyt);
        title.setText("阅读作业");
        back_lyt.setOnClickListener(this);
        type_textview.setOnClickListener(this);
        homeWorkAdapter = new HomeWorkAdapter(mContext);

        homeWorkAdapter.setData(infos);
        work_listview.setAdapter(homeWorkAdapter);
        work_listview.setOnScrollListener(this);
        // The position indexes infos directly, so rows are looked up in the order infos holds
        // them.
        homeWorkAdapter.setListener(new HomeWorkAdapter.OnUnitClickListener() {
            @Override
            public void onUnitClick(int position) {
                Intent intent = new Intent();
                // The task's fields travel inside a nested Bundle stored under the key "bundle",
                // not as separate extras.
                Bundle bundle = new Bundle();
                bundle.putString("id", infos.get(position).getId());
                bundle.putString("title", infos.get(position).getTitle());
                bundle.putString("createdate", infos.get(position).getCreateDate());
                bundle.putString("endtime", infos.get(position).getEndTime());
                bundle.putSerializable("classList", infos.get(position).getClassList());
                intent.putExtra("bundle", bundle);
                // Type "0" opens ReadDetailActivity and any other value opens WorkDetailActivity,
                // matching the values used by the type filter.
                if (infos.get(position).getType().equals("0")) {
                    intent.setClass(mContext, ReadDetailActivity.class);
                } else {
                    intent.setClass(mContext, WorkDetailActivity.class);
                }
                startActivity(intent);
            }
        });
        homeWorkAdapter.setDelListener(new HomeWorkAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(int position) {
                // Holds the task until its deleteTask result arrives, in the order of the clicks, so
                // a second delete or a filter change before then does not change what is removed.
                removing.add(infos.get(position));
                Body body = new Body(mContext);
                HttpAPI.deleteTaskHttp("", infos.get(position).getId(), body);
            }
        });
    }

    /**
     * Builds the type-filter popup with three choices. Each choice dismisses the popup, updates
     * the label and the selection marks, then restarts paging from page 1 with an emptied list and
     * its own taskType.
     */
    private void initSpinnerPop() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_choosetype, null);
        /*new一个popupwindow*/
        chooseType_pop = new PopupWindow(mContext);
        // 设置contentView
        chooseType_pop.setContentView(view);
        chooseType_pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        chooseType_pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        chooseType_pop.setFocusable(true);
        chooseType_pop.setOutsideTouchable(false);
        chooseType_pop.setBackgroundDrawable(new BitmapDrawable());
        final TextView all_textview = (TextView) view.findViewById(R.id.all_textview);
        final TextView read_textview = (TextView) view.findViewById(R.id.read_textview);
        final TextView homwork_textview = (TextView) view.findViewById(R.id.homwork_textview);
        // "All" starts out marked as selected, matching the empty taskType used by the first
        // request.
        all_textview.setSelected(true);
        all_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseType_pop != null && chooseType_pop.isShowing()) {
                    chooseType_pop.dismiss();
                }
                type_textview.setText("全部");
                all_textview.setSelected(true);
                read_textview.setSelected(false);
                homwork_textview.setSelected(false);
                // pageNum and infos are reset before the request, so the first page of the new
                // filter is not appended after the old filter's rows.
                pageNum = 1;
                infos.clear();
                homeWorkAdapter.setData(infos);
                homeWorkAdapter.notifyDataSetChanged();
                // An empty taskType asks for both reading and homework tasks.
                taskType = "";
                HttpAPI.taskListHttp("taskList", "", taskType, pageSize + "", pageNum + "", studentId, taskState, validStuNum, body);
            }
        });

        read_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseType_pop != null && chooseType_pop.isShowing()) {
                    chooseType_pop.dismiss();
                }
                type_textview.setText("阅读");
                all_textview.setSelected(false);
                read_textview.setSelected(true);
                homwork_textview.setSelected(false);
                pageNum = 1;
                infos.clear();
                homeWorkAdapter.setData(infos);
                homeWorkAdapter.notifyDataSetChanged();
                // "0" selects reading tasks, the same value that routes a row to
                // ReadDetailActivity.
                taskType = "0";
                HttpAPI.taskListHttp("taskList", "", taskType, pageSize + "", pageNum + "", studentId, taskState, validStuNum, body);
            }
        });
        homwork_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseType_pop != null && chooseType_pop.isShowing()) {
                    chooseType_pop.dismiss();
                }
                type_textview.setText("作业");
                all_textview.setSelected(false);
                read_textview.setSelected(false);
                homwork_textview.setSelected(true);
                pageNum = 1;
                infos.clear();
                homeWorkAdapter.setData(infos);
                homeWorkAdapter.notifyDataSetChanged();
                // "1" selects homework tasks, which open WorkDetailActivity.
                taskType = "1";
                HttpAPI.taskListHttp("taskList", "", taskType, pageSize + "", pageNum + "", studentId, taskState, validStuNum, body);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_textview:
                if (chooseType_pop != null && chooseType_pop.isShowing()) {
                    chooseType_pop.dismiss();
                } else {
                    // The popup opens directly below the type label, with no offset.
                    chooseType_pop.showAsDropDown(v, 0, 0);
                }
                break;
            case R.id.back_lyt:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");
            switch (voidName) {
                case "taskList":
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    if (isSuccess) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // pageNo, pageSize and count are read from the reply into locals. Paging
                        // itself follows only the pageNum field.
                        int pageNo = jsonObject.getIntValue("pageNo");
                        int pageSize = jsonObject.getIntValue("pageSize");
                        int count = jsonObject.getIntValue("count");
                        Log.i(TAG, "count:" + count);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // TypeToken keeps the generic element type, so Gson builds HomeWorkInfo
                        // objects rather than maps.
                        Type listType = new TypeToken<ArrayList<HomeWorkInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The fastjson array is turned back into text and parsed a second time
                        // with Gson.
                        ArrayList<HomeWorkInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        Log.i(TAG, "tempdata.size():" + tempdata.size());
                        // The empty-state view is hidden by a non-empty page and shown again when a
                        // first page comes back empty.
                        if (tempdata.size() > 0) {
                            nodata_lyt.setVisibility(View.GONE);
                        } else if (infos.isEmpty()) {
                            nodata_lyt.setVisibility(View.VISIBLE);
                        }
                        // Pages are appended in arrival order. After pages 1 and 2 of size 10,
                        // infos holds 20 tasks.
                        infos.addAll(tempdata);
                        homeWorkAdapter.setData(infos);
                        homeWorkAdapter.notifyDataSetChanged();
                    } else {
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "deleteTask":
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    // The entry is taken before success is checked, so a failed delete also leaves
                    // the queue and later replies stay paired with their clicks. A reply that
                    // arrives while the queue is empty throws IndexOutOfBoundsException.
                    HomeWorkInfo removed = removing.remove(0);
                    if (isSuccess) {
                        // Removes the task stored at click time, wherever it is in the list now.
                        infos.remove(removed);
                        homeWorkAdapter.setData(infos);
                        homeWorkAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, "作业删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e(TAG, "firstVisibleItem:" + firstVisibleItem + "     visibleItemCount:" + visibleItemCount + "     totalItemCount:" + totalItemCount);
        // True when the last row is on screen; for example, first 5 plus visible 5 equals total
        // 10. An empty list also counts, because 0 + 0 == 0.
        isLoad = (firstVisibleItem + visibleItemCount == totalItemCount) ? true : false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.e(TAG, "scrollState:" + scrollState);
        // Each time scrolling stops with the end visible, pageNum goes up by one and the next page
        // is requested.
        if (isLoad == true && scrollState == SCROLL_STATE_IDLE) {
            pageNum++;
            // Each qualifying stop sends one request, even when the previous page came back empty.
            loadData();
        }
    }

    /**
     * Repeats the taskList request with the current filter and pageNum. Its reply takes the same
     * path through onEventMainThread as the first page.
     */
    private void loadData() {
        HttpAPI.taskListHttp("taskList", "", taskType, pageSize + "", pageNum + "", studentId, taskState, validStuNum, body);
    }
}
