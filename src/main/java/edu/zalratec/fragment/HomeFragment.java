/*
 * Shows a teacher's class activity feed: a list of activities under a header with links to
 * publishing and to checking readers, plus a drop-down for picking one of the user's classes. On
 * start, the stored user supplies the class list, and page 1 for the first class is requested.
 * Replies arrive as Bundle events on the main thread and are appended to activeInfos. Scrolling to
 * the bottom asks for the next page, and picking a class empties the list and restarts at page 1.
 * currentClassId, newsClassId, pageNum and pageSize are shared by these paths so that only one
 * request is out at a time and replies for a class no longer picked are dropped.
 */
package edu.zalratec.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.zalratec.adapter.ActiveAdapter;
import edu.zalratec.adapter.ClassRoomAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.ActiveInfo;
import edu.zalratec.model.ClassInfo;
import edu.zalratec.model.UserInfo;
import edu.zalratec.teacher.BookDetailActivity;
import edu.zalratec.teacher.CheckReaderActivity;
import edu.zalratec.teacher.EduApplication;
import edu.zalratec.teacher.PublishActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.ViewUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {
    private LinearLayout publish_lyt, check_lyt, class_select_lyt;
    private ImageButton detailed_imgbtn;
    private TextView class_name;
    private PopupWindow detailed_pop;
    private ListView poplist;
    private Animation spinner_up, spinner_down;
    private ClassRoomAdapter popAdapter;
    private Context mContext;
    private RelativeLayout noactive_lyt, empty_lyt;
    private TextView createclass_textview;
    private ArrayList<ClassInfo> popdata = new ArrayList<ClassInfo>();
    private ListView active_listview;
    ActiveAdapter activeAdapter;
    ArrayList<ActiveInfo> activeInfos = new ArrayList<>();

    String currentClassId;

    String TAG = "HomeFragment";
    /**
     * pageNum is the last page requested, counted from 1, and pageSize is the number of items per
     * page; the scroll check treats the feed as finished once it holds fewer than pageNum *
     * pageSize items.
     */
    int pageNum = 1, pageSize = 5;
    /** The class whose news request is out, null when none: one request at a time. */
    String newsClassId;
    private RelativeLayout home_lyt;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        // Registered before any request goes out so that the reply Bundle reaches
        // onEventMainThread; onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        initUI();
        // Must run after initUI, because its dismiss listener uses the header views found there,
        // and before popAdapter is filled below.
        initSpinnerPop();

        if (EduApplication.I.readObject("edu.user") == null) {
            Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
        } else {
            // Any exception here, such as popdata.get(0) for a user with no classes, is logged and
            // leaves the feed empty with no request sent.
            try {
                Log.e("MainActivity", EduApplication.I.readObject("edu.user").toString());
                UserInfo mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
                Log.e("MainActivity", mUserinfo.toString());

                // This new list replaces the one the adapter was built over in initSpinnerPop, so
                // it is handed over with setData; the pop-up's click listener reads the field and
                // so sees the new list too.
                popdata = new ArrayList<ClassInfo>();
                popdata.addAll(mUserinfo.getClassList());
                Log.i(TAG, "popdata.size():" + popdata.size());
                popAdapter.setData(popdata);
                popAdapter.notifyDataSetChanged();

                class_name.setText(popdata.get(0).getName());

                currentClassId=popdata.get(0).getId();
                // A class with an empty id shows the empty layout instead of requesting news.
                if (currentClassId.isEmpty()) {
                    empty_lyt.setVisibility(View.VISIBLE);
                } else {
                    Body body = new Body(mContext);
                    newsClassId = currentClassId;
                    HttpAPI.classNewsHttp("", currentClassId, "" + pageNum, "" + pageSize, body);
                }
            } catch (Exception e) {
                Log.e("MainActivity", e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //使用LayoutInflater加载布局文件
        return inflater.inflate(R.layout.home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initUI() {
        empty_lyt = (RelativeLayout) getView().findViewById(R.id.empty_lyt);
        createclass_textview = (TextView) getView().findViewById(R.id.createclass_textview);
        createclass_textview.setOnClickListener(this);
        empty_lyt.setVisibility(View.GONE);

        home_lyt = (RelativeLayout) getView().findViewById(R.id.home_lyt);
        noactive_lyt = (RelativeLayout) getView().findViewById(R.id.noactive_lyt);

        active_listview = (ListView) getView().findViewById(R.id.active_listview);
        // The header scrolls with the list and takes position 0, so row clicks subtract one and
        // the scroll counts include it.
        View home_head = LayoutInflater.from(mContext).inflate(R.layout.home_head, null);
        active_listview.addHeaderView(home_head);

        publish_lyt = (LinearLayout) home_head.findViewById(R.id.publish_lyt);
        check_lyt = (LinearLayout) home_head.findViewById(R.id.check_lyt);
        class_name = (TextView) home_head.findViewById(R.id.class_name);
        class_select_lyt = (LinearLayout) home_head.findViewById(R.id.class_select_lyt);
        detailed_imgbtn = (ImageButton) home_head.findViewById(R.id.detailed_imgbtn);

        publish_lyt.setOnClickListener(this);
        check_lyt.setOnClickListener(this);
        class_select_lyt.setOnClickListener(this);
        class_select_lyt.setTag(0);

        detailed_imgbtn.setOnClickListener(this);
        // The arrow's tag records the drop-down state, 0 for closed and 1 for open, and onClick
        // picks its branch from it.
        detailed_imgbtn.setTag(0);

        spinner_up = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_up);
        spinner_down = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_down);

        activeAdapter = new ActiveAdapter(mContext);
        activeAdapter.setData(activeInfos);
        active_listview.setAdapter(activeAdapter);
        active_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1 || position - 1 >= activeInfos.size()) {
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, BookDetailActivity.class);
                intent.putExtra("bookID", activeInfos.get(position - 1).getBook().getId());
                startActivity(intent);
            }
        });
        //添加监听滚动监听事件
        active_listview.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.class_select_lyt:
                if ((int) detailed_imgbtn.getTag() == 0) {
                    detailed_imgbtn.startAnimation(spinner_up);
                    detailed_imgbtn.setTag(1);
                    if (detailed_pop != null && !detailed_pop.isShowing()) {
                        // Opens the pop-up below the class selector, shifted 64dp left and 12dp
                        // up, with both offsets converted to pixels for the screen density.
                        detailed_pop.showAsDropDown(v, -ViewUtil.dp2px(mContext, 64), -ViewUtil.dp2px(mContext, 12));
                    }
                } else {
                    detailed_imgbtn.startAnimation(spinner_down);
                    detailed_imgbtn.setTag(0);
                    if (detailed_pop != null && detailed_pop.isShowing()) {
                        detailed_pop.dismiss();
                    }
                }
                break;
            case R.id.createclass_textview:
                // Only hides the empty layout; nothing is requested.
                empty_lyt.setVisibility(View.GONE);
                break;
            case R.id.publish_lyt:
                Intent intent_publish = new Intent();
                intent_publish.setClass(mContext, PublishActivity.class);
                startActivity(intent_publish);
                break;
            case R.id.check_lyt:
                Intent intent_check = new Intent();
                intent_check.setClass(mContext, CheckReaderActivity.class);
                startActivity(intent_check);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("HKX", "" + isVisibleToUser);

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(TAG, "" + hidden);
        super.onHiddenChanged(hidden);
    }


    private void initSpinnerPop() {
        // Starts empty; onActivityCreated fills the classes in after this returns.
        popdata = new ArrayList<ClassInfo>();
        View view = LayoutInflater.from(mContext).inflate(R.layout.detailed_pop, null);
        detailed_pop = new PopupWindow(mContext);
        detailed_pop.setContentView(view);
        poplist = (ListView) view.findViewById(R.id.namelist);
        popAdapter = new ClassRoomAdapter(mContext, popdata);
        poplist.setAdapter(popAdapter);
        poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a class restarts paging: the list is emptied, the page counters reset to
                // 1 and 5, and page 1 is requested. currentClassId must be updated before the
                // request so later scroll loads fetch the same class. While the previous class's
                // request is out, page 1 is asked for only once its reply is dropped.
                class_name.setText(popdata.get(position).getName());
                detailed_pop.dismiss();

                activeInfos.clear();

                class_name.setText(popdata.get(position).getName());
                pageNum=1;
                pageSize=5;
                Body body = new Body(mContext);
                currentClassId=popdata.get(position).getId();
                // Example: class A's page 2 is out when class B is picked; nothing is sent now,
                // then A's reply fails the currentClassId check and loadData asks for B's page 1
                // with the reset counters.
                if (newsClassId == null) {
                    newsClassId = currentClassId;
                    HttpAPI.classNewsHttp("", currentClassId, "" + pageNum, "" + pageSize, body);
                }
            }
        });

        detailed_pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        detailed_pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        detailed_pop.setAnimationStyle(R.style.popwindow_anim_style);
        detailed_pop.setFocusable(true);
        detailed_pop.setOutsideTouchable(false);
        detailed_pop.setBackgroundDrawable(new BitmapDrawable());
        detailed_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // With no classes the arrow is hidden.
                if (popdata.size() > 0) {
                    detailed_imgbtn.setVisibility(View.VISIBLE);
                } else {
                    detailed_imgbtn.setVisibility(View.GONE);
                    if (detailed_pop != null && detailed_pop.isShowing()) {
                        detailed_pop.dismiss();
                    }
                }
                // Replaying a click on the selector runs onClick's toggle every time the pop-up is
                // dismissed, whatever closed it, flipping the arrow animation and its tag.
                class_select_lyt.performClick();
            }
        });
    }

    /**
     * event bus 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            // voidName says which request the Bundle answers; only classNews is acted on, and
            // taskList is ignored.
            String voidName = bundle.getString("voidName");
            switch (voidName) {
                case "classNews":

                    boolean isSuccess = bundle.getBoolean("isSuccess");
                    String result = bundle.getString("result");
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    // A reply for a class no longer picked is dropped, and the picked class's
                    // first page is asked for now.
                    String repliedClassId = newsClassId;
                    // Cleared before anything else so that a class picked from now on sends its
                    // own request.
                    newsClassId = null;
                    if (!currentClassId.equals(repliedClassId)) {
                        loadData();
                        break;
                    }
                    if (isSuccess) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // These locals shadow the paging fields, so the server's counts are read
                        // here but the fields used by the scroll check are not changed.
                        int pageNo = jsonObject.getIntValue("pageNo");
                        int pageSize = jsonObject.getIntValue("pageSize");
                        int count = jsonObject.getIntValue("count");
                        int pageNum = jsonObject.getIntValue("pageNum");
                        int firstResult = jsonObject.getIntValue("firstResult");
                        int maxResults = jsonObject.getIntValue("maxResults");
                        JSONArray jsonArray = jsonObject.getJSONArray("list");


// 根据 Type 类型修改
                        Type listType = new TypeToken<ArrayList<ActiveInfo>>() {}.getType();
                        Gson gson = new Gson();
// 用 gson 根据 listType 内部类型 解析字符串
                        ArrayList<ActiveInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);

                        Log.i(TAG, "tempdata:" + tempdata.size() + "   " + tempdata);

                        activeInfos.addAll(tempdata);
                        activeAdapter.setData(activeInfos);
                        activeAdapter.notifyDataSetChanged();

                        // The no-activity layout shows only when every page so far has come back
                        // empty.
                        if (activeInfos.size() > 0) {
                            noactive_lyt.setVisibility(View.GONE);
                        } else {
                            noactive_lyt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.i(TAG, "login fail:" + result);
                        // The page that failed is asked for again on the next scroll.
                        pageNum--;
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }

                    break;

                case "taskList":
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消事件注册
        EventBus.getDefault().unregister(this);

    }

    /**
     * True when the last row was on screen at the latest onScroll; it is read once scrolling
     * stops.
     */
    boolean isLoad = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e(TAG, "firstVisibleItem:" + firstVisibleItem + "     visibleItemCount:" + visibleItemCount + "     totalItemCount:" + totalItemCount);
        // Example: first visible item 3, 4 visible, 7 in total (header plus 6 rows); 3 + 4 == 7,
        // so the bottom is showing.
        isLoad = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


        Log.e(TAG, "scrollState:" + scrollState);

        // The next page is requested only once scrolling settles at the bottom, and only when
        // every page asked for so far came back full: not while one is out, nor after the last.
        // pageNum is advanced before loadData reads it.
        if (isLoad && scrollState == SCROLL_STATE_IDLE && activeInfos.size() == pageNum * pageSize) {
            // Example with pageSize 5: page 1 brings 5 rows, 5 == 1 * 5, so page 2 is requested.
            // While it is out, 5 != 10 blocks another request, and if it returns 3 rows, 8 != 10
            // ends paging.
            pageNum++;
            loadData();
        }
    }


    /**
     * Requests news for currentClassId at the current pageNum and pageSize and marks the request
     * as out through newsClassId. Both the scroll load and the reply handler use it after a reply
     * is dropped.
     */
    private void loadData() {
        Body body = new Body(mContext);
        newsClassId = currentClassId;
        HttpAPI.classNewsHttp("", currentClassId, "" + pageNum, "" + pageSize, body);
    }
}
