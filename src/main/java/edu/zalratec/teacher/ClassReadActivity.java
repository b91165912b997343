/*
 * Shows one class's reading progress for a single book: summary counters in a list header and,
 * below it, one row per student. The book id, cover URL, class id and class name come from intent
 * extras. onCreate sends a single request for page 1 with 10 entries, and the EventBus handler
 * parses the "classBookReadStatus" reply, fills the header, tags each student with the class name
 * and appends the students to the adapter's data.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.zalratec.adapter.ClassReadAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.StudentReadInfo;
import edu.zalratec.utils.GlideUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassReadActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout back_lyt;

    private TextView title;
    private ListView record_listview;
    public Context mContext;
    private RelativeLayout nodata_lyt;
    /**
     * Created in initUI with the infos list, which is why initUI must run before the reply can be
     * handled.
     */
    ClassReadAdapter classReadAdapter;

    /**
     * Grows with every successful reply because results are appended, never replaced.
     */
    ArrayList<StudentReadInfo> infos = new ArrayList<>();


    ImageView bookcover;
    TextView complete, unfinished, average_speed, sum;
    String bookId;
    String img;
    String classId;
    /**
     * Read from the "classname" extra, spelled in lower case, and copied onto every student record
     * that comes back.
     */
    String className;

    String TAG = "ClassReadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classread);
        mContext = this;
        EventBus.getDefault().register(this);

        // Must run before GlideUtil is called below, since it is initUI that looks up bookcover in
        // the header view.
        initUI();

        bookId = getIntent().getStringExtra("bookId");
        img = getIntent().getStringExtra("img");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("classname");

        GlideUtil.showUrl(mContext, img, R.drawable.bookshelfbackground, bookcover);

        Log.i(TAG, "bookId:" + bookId + "           currentClassId:" + classId);
        Body body = new Body(mContext);
        // Asks for page "1" with page size "10", so at most the first ten students are requested;
        // the empty strings go to the first and last parameters.
        HttpAPI.classBookReadStatusHttp("", bookId, classId, "1", "10", "", body);
    }


    private void initUI() {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);

        record_listview = (ListView) findViewById(R.id.record_listview);
        nodata_lyt = (RelativeLayout) findViewById(R.id.nodata_lyt);
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // rows and takes list position 0.
        View head_view = LayoutInflater.from(mContext).inflate(R.layout.classread_head, null);
        record_listview.addHeaderView(head_view);
        bookcover = (ImageView) head_view.findViewById(R.id.bookcover);
        complete = (TextView) head_view.findViewById(R.id.complete);
        unfinished = (TextView) head_view.findViewById(R.id.unfinished);
        average_speed = (TextView) head_view.findViewById(R.id.average_speed);
        sum = (TextView) head_view.findViewById(R.id.sum);

        title.setText("班级阅读");

        back_lyt.setOnClickListener(this);

        classReadAdapter = new ClassReadAdapter(mContext);
        classReadAdapter.setData(infos);
        record_listview.setAdapter(classReadAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lyt:
                finish();  //返回
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {

        if(bundle !=null){
            Log.e(TAG, "bundle != nul:" + bundle.toString());

            String voidName = bundle.getString("voidName");

            // Switching on the string calls its equals method, so every bundle that reaches here
            // must carry a voidName.
            switch (voidName) {

                case "classBookReadStatus":

                    boolean isSuccess = bundle.getBoolean("isSuccess");
                    String result = bundle.getString("result");

                    Log.i(TAG, "isSuccess:" + isSuccess);
                    if (isSuccess) {
                        // The reply is a JSON text with the paging fields at the top level, the
                        // class totals under "data" and the students under "list".
                        JSONObject jsonObject = JSONObject.parseObject(result);

                        int pageNo = jsonObject.getIntValue("pageNo");
                        jsonObject.getIntValue("pageSize");
                        jsonObject.getIntValue("count");
                        jsonObject.getIntValue("pageNum");
                        jsonObject.getIntValue("firstResult");
                        jsonObject.getIntValue("maxResults");

                        Log.i(TAG, "pageNo:" + pageNo);

                        JSONObject datajsonObject = jsonObject.getJSONObject("data");

                        int readingCounts = datajsonObject.getIntValue("readingCounts");
                        int noteCounts = datajsonObject.getIntValue("noteCounts");
                        int readOverCounts = datajsonObject.getIntValue("readOverCounts");
                        float readingSpeedPreDay = datajsonObject.getFloatValue("readingSpeedPreDay");
                        Log.i(TAG, "readingSpeedPreDay:" + readingSpeedPreDay);


                        // readingCounts goes to the unfinished field and readOverCounts to the
                        // complete field; noteCounts fills sum.
                        unfinished.setText(readingCounts + "");
                        sum.setText(noteCounts + "");
                        complete.setText(readOverCounts + "");
                        // The daily speed is floored before display, so 3.7 shows as 3 and 0.9
                        // shows as 0.
                        average_speed.setText((int) Math.floor(readingSpeedPreDay) + "");

                        JSONArray jsonArray = jsonObject.getJSONArray("list");

                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds StudentReadInfo objects rather than plain maps.
                        Type listType = new TypeToken<ArrayList<StudentReadInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<StudentReadInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        for (StudentReadInfo info : tempdata) {
                            info.setClassName(className);
                        }

                        Log.i(TAG, "tempdata.size():" + tempdata.size());
                        // The empty-state view is only ever hidden here, so it stays visible when
                        // the reply has no students.
                        if (tempdata.size() > 0) {
                            nodata_lyt.setVisibility(View.GONE);
                        }

                        infos.addAll(tempdata);

                        // The adapter gets the same list again and is told to redraw, so the new
                        // rows appear below the existing ones.
                        classReadAdapter.setData(infos);
                        classReadAdapter.notifyDataSetChanged();

                    } else {
                        Log.i(TAG, "login fail:" + result);
                        // On failure the raw result string is shown to the user as it arrived.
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

}
