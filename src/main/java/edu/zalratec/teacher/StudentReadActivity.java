/*
 * Lists reading status for the students of one class and lets the teacher switch classes from a
 * drop-down popup. onCreate reads the stored user's class list, fills the popup adapter, selects
 * the first class and requests its students; choosing another class in the popup clears the rows
 * and requests that class. Replies arrive as Bundle events named "studentsReadStatus": fastjson
 * reads the envelope and Gson turns its "list" into rows, which are appended to datas, the list
 * the adapter shows. currentClassId and the class_name text together mark the selected class. A
 * row tap passes them, with that row's counts, to StudentReadListActivity.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import edu.zalratec.adapter.ClassRoomAdapter;
import edu.zalratec.adapter.StudentReadAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.ClassInfo;
import edu.zalratec.model.StudentReadInfo;
import edu.zalratec.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentReadActivity extends BaseActivity implements View.OnClickListener {

    public Context mContext;
    private TextView title;
    private TextView class_name;
    private LinearLayout class_select_lyt;
    private RelativeLayout back_lyt;
    private ImageButton detailed_imgbtn;
    private PopupWindow detailed_pop;
    private Animation spinner_down;
    private Animation spinner_up;
    private ListView poplist;
    private ClassRoomAdapter popAdapter;
    private ListView studentread_listview;
    /**
     * onCreate replaces this list after initSpinnerPop has given the empty original to popAdapter,
     * which is why popAdapter.setData is called with the new list.
     */
    private ArrayList<ClassInfo> popdata = new ArrayList<>();

    StudentReadAdapter studentReadAdapter;
    /**
     * The same list object is handed to studentReadAdapter, so changing it and calling
     * notifyDataSetChanged refreshes the rows.
     */
    ArrayList<StudentReadInfo> datas = new ArrayList<>();
    String TAG = "StudentReadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentread);
        mContext = this;
        EventBus.getDefault().register(this);

        // initSpinnerPop must run before the class list is loaded, because it creates popAdapter,
        // which is used right after.
        initUI();
        initSpinnerPop();

        // readObject is called twice, once for the null test and again to read the user.
        if(EduApplication.I.readObject("edu.user") == null){
            Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
        }else {
            try {
                UserInfo mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
                popdata = new ArrayList<ClassInfo>();
                // addAll with a null class list throws, and that also ends in the no-class toast
                // below.
                popdata.addAll(mUserinfo.getClassList());
                popAdapter.setData(popdata);

                popAdapter.notifyDataSetChanged();
                // The first class is selected by default. An empty class list makes get(0) throw,
                // and the catch below says there is no class.
                class_name.setText(popdata.get(0).getName());

                currentClassId = popdata.get(0).getId();
                Body body = new Body(mContext);
                // The popup handler sends the same fixed paging strings, and no other page is
                // requested on this screen.
                HttpAPI.studentsReadStatusHttp("", currentClassId,"1", "100", "", body);

            } catch (Exception e) {
                Log.e("MainActivity", e.toString());
                Toast.makeText(mContext, "暂无班级", Toast.LENGTH_SHORT).show();
            }

        }

    }

    String currentClassId;
    private void initUI()
    {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        class_name = (TextView) findViewById(R.id.class_name);
        class_select_lyt = (LinearLayout) findViewById(R.id.class_select_lyt);
        detailed_imgbtn = (ImageButton) findViewById(R.id.detailed_imgbtn);
        studentread_listview = (ListView) findViewById(R.id.studentread_listview);

        class_select_lyt.setTag(0);
        // The tag on detailed_imgbtn records the popup state: 0 means closed and 1 means open.
        // onClick reads it to choose between opening and closing.
        detailed_imgbtn.setTag(0);
        // spinner_up plays when the popup opens and spinner_down when it closes.
        spinner_up = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_up);
        spinner_down = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_down);

        back_lyt.setOnClickListener(this);
        class_select_lyt.setOnClickListener(this);
        title.setText("学生阅读");
        studentReadAdapter = new StudentReadAdapter(mContext);
        studentReadAdapter.setData(datas);
        studentread_listview.setAdapter(studentReadAdapter);

        studentread_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("classId",currentClassId);
                // Appending "" turns the CharSequence from getText into a String extra.
                intent.putExtra("className",class_name.getText()+"");
                // The student and count keys are the ones StudentReadListActivity reads, including
                // the capitalised "ReadingBookCounts". The list has no header, so position indexes
                // datas directly.
                intent.putExtra("studentId",datas.get(position).getStudentId());
                intent.putExtra("studentName",datas.get(position).getStudentName());
                intent.putExtra("studentImageUrl",datas.get(position).getStudentImageUrl());
                intent.putExtra("noteCounts",datas.get(position).getNoteCounts());
                intent.putExtra("wantReadingBookCounts",datas.get(position).getWantReadingBookCounts());
                intent.putExtra("ReadingBookCounts",datas.get(position).getReadingBookCounts());
                intent.putExtra("readBookCounts",datas.get(position).getReadBookCounts());

                intent.setClass(mContext, StudentReadListActivity.class);
                startActivity(intent);
            }
        });


    }

    private void initSpinnerPop() {
        // The content is inflated with no parent, so its root layout params are not applied. Width
        // and height are therefore set on the popup directly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.detailed_pop,
                null);

        detailed_pop = new PopupWindow(mContext);

        detailed_pop.setContentView(view);

        detailed_pop.setWidth(LayoutParams.WRAP_CONTENT);

        detailed_pop.setHeight(LayoutParams.WRAP_CONTENT);

        poplist = (ListView) view.findViewById(R.id.namelist);

        popAdapter = new ClassRoomAdapter(mContext, popdata);

        poplist.setAdapter(popAdapter);

        poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows of the previous class are dropped before the new request, because the reply
                // handler appends rather than replaces, and the list is told at once.
                datas.clear();
                studentReadAdapter.notifyDataSetChanged();

                // poplist has no header, so the tapped position is a direct index into popdata.
                currentClassId = popdata.get(position).getId();
                class_name.setText(popdata.get(position).getName());
                Body body = new Body(mContext);
                HttpAPI.studentsReadStatusHttp("", currentClassId,"1","100","",body);
                // dismiss fires the dismiss listener below, which resynchronises the arrow tag.
                detailed_pop.dismiss();
            }

        });

        detailed_pop.setFocusable(true);

        // With the popup focusable, it takes key events, so back closes it before the activity
        // sees the press.
        detailed_pop.setOutsideTouchable(false);

        detailed_pop.setBackgroundDrawable(new BitmapDrawable());

        detailed_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // With at least one class the arrow stays visible. With none it is hidden and the
                // popup is closed if still showing.
                if(popdata.size() > 0){
                    detailed_imgbtn.setVisibility(View.VISIBLE);
                }
                else{
                    detailed_imgbtn.setVisibility(View.GONE);
                    if(detailed_pop!=null && detailed_pop.isShowing()){
                        detailed_pop.dismiss();
                    }
                }
                // When the popup closes by itself (back press or class pick), the tag is still 1.
                // performClick then runs the closing branch of onClick, which plays spinner_down
                // and sets the tag back to 0.
                class_select_lyt.performClick();
            }

        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.class_select_lyt:
                // The tag is stored as a boxed Integer, and the cast unboxes it for the
                // comparison.
                if ((int) detailed_imgbtn.getTag() == 0) {
                    detailed_imgbtn.startAnimation(spinner_up);
                    detailed_imgbtn.setTag(1);
                    if(detailed_pop!=null && !detailed_pop.isShowing()){
                        // The popup is anchored under the tapped class selector, with no offset.
                        detailed_pop.showAsDropDown(v, 0, 0);
                    }
                } else {
                    detailed_imgbtn.startAnimation(spinner_down);
                    detailed_imgbtn.setTag(0);
                    if(detailed_pop!=null && detailed_pop.isShowing()){
                        detailed_pop.dismiss();
                    }

                }
                break;
            case R.id.back_lyt:
                finish();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        // Like the other screens, this subscriber sees every Bundle on the default bus, and only
        // the "studentsReadStatus" case acts.
        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            String voidName = bundle.getString("voidName");
            switch (voidName) {

                case "studentsReadStatus":

                    // 判断接口调用是否成功
                    boolean isSuccess = bundle.getBoolean("isSuccess");

                    String result = bundle.getString("result");
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    if (isSuccess) {

                        JSONObject object = JSONObject.parseObject(result);
                        // getIntValue yields 0 for a missing key, so absent paging fields do not
                        // throw here.
                        int pageNo = object.getIntValue("pageNo");
                        int pageSize = object.getIntValue("pageSize");
                        int count = object.getIntValue("count");
                        int pageNum = object.getIntValue("pageNum");
                        int firstResult = object.getIntValue("firstResult");
                        int maxResults = object.getIntValue("maxResults");

                        Log.e(TAG, "pageNo:" + pageNo);

                        JSONArray listJSONArray = object.getJSONArray("list");
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds StudentReadInfo objects rather than plain maps.
                        Type collectionType = new TypeToken<ArrayList<StudentReadInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<StudentReadInfo> tempdata = gson.fromJson(
                                listJSONArray.toString(), collectionType);
                        Log.e(TAG, "tempdata:" + tempdata.size());

                        // Results are appended, so anything that requests another class must clear
                        // datas first. A late reply for a class no longer picked names another
                        // class in its rows and is dropped.
                        if (!tempdata.isEmpty() && !class_name.getText().toString().equals(tempdata.get(0).getClassName())) {
                            break;
                        }
                        // An empty reply passes the class check above and adds nothing.
                        datas.addAll(tempdata);
                        studentReadAdapter.setData(datas);
                        studentReadAdapter.notifyDataSetChanged();

                    } else {
                        Log.i(TAG, "login fail:" + result);
                        // On failure the "result" string is shown to the teacher as the toast
                        // text.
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
        // After this, replies to requests still running are no longer delivered to this activity.
        EventBus.getDefault().unregister(this);

    }
}
