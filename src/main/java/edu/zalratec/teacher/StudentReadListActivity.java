/*
 * Shows one student's books under a header with the student's photo, name, class and four reading
 * counts, and loads more books as the list reaches its end. The header values come from the
 * launching intent's extras alone. The book rows come from studentReadHistory requests, whose
 * Bundle replies are parsed and appended to datas, the list shared with readListAdapter.
 * studentId, body, pageSize and pageNum are fields so loadData can repeat the first request with a
 * later page number. onScroll records in isLoad whether the list end is visible, and
 * onScrollStateChanged acts on that flag once scrolling stops. Tapping a book opens
 * BookDetailActivity with that book's id.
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

import edu.zalratec.adapter.ReadListAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.ReadListInfo;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentReadListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    public Context mContext;
    private TextView title;
    /**
     * These views live in the list header inflated in initUI, not in the activity layout.
     */
    RoundedImageView user_head;
    TextView name_textview;
    TextView classname_textview;
    TextView noteNum_textview;
    TextView currentreadNum_textview;
    TextView wantreadNum_textview;
    TextView finishreadNum_textview;

    private RelativeLayout back_lyt;
    private ListView record_listview;
    /**
     * Hidden once any reply brings at least one row; nothing here shows it again.
     */
    private RelativeLayout nodata_lyt;

    ReadListAdapter readListAdapter;
    ArrayList<ReadListInfo> datas = new ArrayList<>();
    String TAG = "StudentReadListActivity";
    @Override
    @Subscribe
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentreadlist);
        mContext = this;
        EventBus.getDefault().register(this);

        // initUI must run first, because it finds the header views that are filled from the extras
        // below.
        initUI();
        String currentClassId = getIntent().getStringExtra("currentClassId");
        String className = getIntent().getStringExtra("className");
        studentId = getIntent().getStringExtra("studentId");
        String studentName = getIntent().getStringExtra("studentName");
        String studentImageUrl = getIntent().getStringExtra("studentImageUrl");
        // Each count falls back to 0 when its extra is absent.
        int noteCounts = getIntent().getIntExtra("noteCounts",0);
        int wantReadingBookCounts = getIntent().getIntExtra("wantReadingBookCounts",0);
        int readingBookCounts = getIntent().getIntExtra("ReadingBookCounts",0);
        int readBookCounts = getIntent().getIntExtra("readBookCounts",0);

        GlideUtil.showUrl(this,studentImageUrl, R.drawable.ico_account, user_head);
        name_textview.setText(studentName);
        classname_textview.setText(className);
        // Each count is shown with the suffix 篇, so a noteCounts of 3 reads "3篇".
        noteNum_textview.setText(noteCounts+"篇");
        // currentreadNum shows the "ReadingBookCounts" extra, and finishreadNum shows
        // "readBookCounts".
        currentreadNum_textview.setText(readingBookCounts+"篇");
        wantreadNum_textview.setText(wantReadingBookCounts+"篇");
        finishreadNum_textview.setText(readBookCounts+"篇");

        // body is kept in a field so that loadData can reuse it for later pages.
        body = new Body(mContext);
        // The first request sends pageSize then pageNum as strings, here "100" and "1".
        HttpAPI.studentReadHistoryHttp("", studentId, pageSize+"", pageNum+"", body);
    }

    Body body;
    String studentId;
    private void initUI()
    {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        record_listview = (ListView) findViewById(R.id.record_listview);

        nodata_lyt = (RelativeLayout) findViewById(R.id.nodata_lyt);

        // The header is inflated without a parent, so the list view supplies its layout params
        // when it is added.
        View headview = LayoutInflater.from(mContext).inflate(R.layout.studentreadlist_head,null);
        // The header is added before setAdapter, and it takes list position 0. Item positions are
        // therefore one ahead of indexes into datas. It is not selectable, so a tap on it opens
        // nothing.
        record_listview.addHeaderView(headview, null, false);

        user_head = (RoundedImageView)headview.findViewById(R.id.user_head);
        name_textview = (TextView)headview.findViewById(R.id.name_textview);
        classname_textview = (TextView)headview.findViewById(R.id.classname_textview);
        noteNum_textview = (TextView)headview.findViewById(R.id.noteNum_textview);
        currentreadNum_textview = (TextView)headview.findViewById(R.id.currentreadNum_textview);
        wantreadNum_textview = (TextView)headview.findViewById(R.id.wantreadNum_textview);
        finishreadNum_textview = (TextView)headview.findViewById(R.id.finishreadNum_textview);

        title.setText("学生书单");
        back_lyt.setOnClickListener(this);

        readListAdapter = new ReadListAdapter(mContext);
        readListAdapter.setData(datas);
        record_listview.setAdapter(readListAdapter);
        record_listview.setOnScrollListener(this);

        record_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.setClass(mContext,BookDetailActivity.class);
                // position 0 is the header view
                intent.putExtra("bookID", datas.get(position-1).getBook().getId());
                StudentReadListActivity.this.startActivity(intent);
            }
        });




    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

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
            // Only a reply tagged "studentReadHistory" is handled; any other Bundle on the bus is
            // ignored.
            switch (voidName) {

                case "studentReadHistory":

                    // 判断接口调用是否成功
                    boolean isSuccess = bundle.getBoolean("isSuccess");

                    String result = bundle.getString("result");
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    if (isSuccess) {

                        JSONObject object = JSONObject.parseObject(result);
                        int pageNo = object.getIntValue("pageNo");
                        // These locals shadow the pageSize and pageNum fields, so a reply never
                        // changes the paging state used by loadData.
                        int pageSize = object.getIntValue("pageSize");
                        int count = object.getIntValue("count");
                        int pageNum = object.getIntValue("pageNum");
                        int firstResult = object.getIntValue("firstResult");
                        int maxResults = object.getIntValue("maxResults");

                        Log.i(TAG, "pageNo:" + pageNo);

                        JSONArray listJSONArray = object.getJSONArray("list");
                        // The TypeToken subclass keeps the ArrayList<ReadListInfo> element type
                        // for Gson.
                        Type collectionType = new TypeToken<ArrayList<ReadListInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<ReadListInfo> tempdata = gson.fromJson(
                                listJSONArray.toString(), collectionType);

                        Log.i(TAG, "tempdata.size():" + tempdata.size());

                        // An empty page leaves nodata_lyt as it was.
                        if(tempdata.size()>0){
                            nodata_lyt.setVisibility(View.GONE);
                        }
                        // Pages are appended in the order their replies arrive, and earlier rows
                        // are kept.
                        datas.addAll(tempdata);
                        readListAdapter.setData(datas);
                        readListAdapter.notifyDataSetChanged();

                    } else {
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT)
                                .show();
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
        // Unregistering after super.onDestroy still stops later replies from reaching this
        // activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Page numbers start at 1; onScrollStateChanged increments pageNum before each further
     * request.
     */
    int pageNum = 1;
    int pageSize = 100;
    /**
     * Set by onScroll and read by onScrollStateChanged; true means the last list item is visible.
     */
    boolean isLoad = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e(TAG,"firstVisibleItem:"+firstVisibleItem+"     visibleItemCount:"+visibleItemCount+"     totalItemCount:"+totalItemCount);
        // totalItemCount includes the header. Example: with 100 books, the total is 101, and a
        // first visible item of 95 with 6 visible gives 101, so isLoad becomes true. A list short
        // enough to fit on screen also meets this test.
        if ((firstVisibleItem + visibleItemCount == totalItemCount)) {

            isLoad = true;
        } else {
            isLoad = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.e(TAG,"scrollState:"+scrollState);
        // When scrolling stops with the last row visible, the next page is requested, and pageNum
        // advances on every such stop.
        if (isLoad && scrollState == SCROLL_STATE_IDLE) {
            // Example: two stops at the bottom after the first load make pageNum 3, so page "3" is
            // requested.
            pageNum ++;
            loadData();
        }
    }

    private void loadData(){
        // Same arguments as the request in onCreate, with only pageNum changed.
        HttpAPI.studentReadHistoryHttp("", studentId, pageSize+"", pageNum+"", body);
    }

}
