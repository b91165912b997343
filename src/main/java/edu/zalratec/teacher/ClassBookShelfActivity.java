/*
 * Shows a teacher's bookshelf for one class at a time. A popup lists the stored user's classes,
 * and the list below shows that class's books page by page, with actions to open or delete a book.
 * Requests go through HttpAPI, and replies reach onEventMainThread as Bundles, switched on
 * voidName. Paging runs on shared flags: loading blocks a second page request, classChanged makes
 * the handler drop a stale reply and request page 1 of the class now chosen, and isEnd stops
 * scrolling loads after a short page. Deletes queue their books in removing until their replies
 * come back. EventBus registration in onCreate is undone in onDestroy.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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

import edu.zalratec.adapter.ClassBookAdapter;
import edu.zalratec.adapter.ClassRoomAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.BookInfo;
import edu.zalratec.model.ClassInfo;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.receivedData.R_bookList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本类说明:班级书架（任课老师）
 */
public class ClassBookShelfActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private RelativeLayout back_lyt;

    private TextView title;
    private LinearLayout class_select_lyt;
    private ImageButton detailed_imgbtn;
    private TextView class_name;
    private ListView book_listview;
    private PopupWindow detailed_pop;//详情pop
    private ListView poplist;
    private ClassRoomAdapter popAdapter;
    /**
     * Replaced in initSpinnerPop and again in onCreate. The pop's click listener reads the field
     * at click time, and onCreate hands the new list to popAdapter through setData, so both see
     * the user's classes.
     */
    private ArrayList<ClassInfo> popdata = new ArrayList<>();
    ClassBookAdapter classBookAdapter;
    ArrayList<BookInfo> classBookinfos = new ArrayList<>();
    String TAG = "ClassBookShelfActivity";
    /**
     * The books whose delete requests are pending, in the order they were sent. The remove reply
     * carries no book, so the handler takes the oldest.
     */
    ArrayList<BookInfo> removing = new ArrayList<>();
    /**
     * 1-based. A class switch resets it to 1, and a failed page moves it back by one.
     */
    int pageNum = 1;
    int pageSize = 10;
    boolean loading = false;//a page request is pending
    boolean classChanged = false;//the class was switched while it was pending
    boolean isEnd = false;//the last page has come
    private Animation spinner_down;//详情向下的动画
    private Animation spinner_up;
    /**
     * The class whose books are shown. It is set to the first class in onCreate and on each pick,
     * and is sent with page requests, deletes and the open-book intent.
     */
    String currentClassId;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classbookshelf);
        mContext = this;
        EventBus.getDefault().register(this);
        initUI();
        initSpinnerPop();
        // Without a stored user there is a toast, no request is sent, and currentClassId stays
        // null.
        if (EduApplication.I.readObject("edu.user") == null) {
            Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
        } else {
            try {
                UserInfo mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
                popdata = new ArrayList<>();
                popdata.addAll(mUserinfo.getClassList());
                popAdapter.setData(popdata);
                popAdapter.notifyDataSetChanged();
                // An empty class list makes get(0) throw here; the catch only logs, so no request
                // is sent.
                class_name.setText(popdata.get(0).getName());
                currentClassId = popdata.get(0).getId();
                Body body = new Body(mContext);
                // Set before the request so a scroll stop cannot send page 2 while page 1 is
                // pending.
                loading = true;
                HttpAPI.classBookshelfHttp_teacher("", currentClassId, pageNum + "", pageSize + "", body);
            } catch (Exception e) {
                Log.e("MainActivity", e.toString());
            }
        }
    }

    private void initUI() {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        class_name = (TextView) findViewById(R.id.class_name);
        class_select_lyt = (LinearLayout) findViewById(R.id.class_select_lyt);
        detailed_imgbtn = (ImageButton) findViewById(R.id.detailed_imgbtn);
        book_listview = (ListView) findViewById(R.id.book_listview);

        class_select_lyt.setTag(0);
        // detailed_imgbtn's tag holds the arrow state that onClick reads: 0 means the next click
        // shows the popup, 1 means it hides it.
        detailed_imgbtn.setTag(0);
        spinner_up = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_up);
        spinner_down = AnimationUtils.loadAnimation(mContext, R.anim.spinner_rotate_down);

        //设置监听事件
        back_lyt.setOnClickListener(this);
        class_select_lyt.setOnClickListener(this);

        title.setText("班级书架");

        classBookAdapter = new ClassBookAdapter(mContext);
        classBookAdapter.setData(classBookinfos);
        book_listview.setAdapter(classBookAdapter);

        book_listview.setOnScrollListener(this);

        classBookAdapter.setListener(new ClassBookAdapter.OnUnitClickListener() {
            @Override
            public void onUnitClick(int postion) {
                Intent intent = new Intent();
                intent.setClass(mContext, ClassReadActivity.class);
                // This list has no header, so the adapter's position indexes classBookinfos
                // directly. The class name is passed as the label's current text.
                intent.putExtra("bookId", classBookinfos.get(postion).getId());
                intent.putExtra("img", classBookinfos.get(postion).getImage());
                intent.putExtra("classId", currentClassId);
                intent.putExtra("classname", class_name.getText() + "");
                startActivity(intent);
            }
        });

        classBookAdapter.setDelListener(new ClassBookAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(int position) {
                // The book is queued before the request so the reply always finds an entry.
                // Deleting A and then B quickly queues [A, B], and the first reply applies to A.
                removing.add(classBookinfos.get(position));
                Body body = new Body(mContext);
                HttpAPI.classBookshelfRemoveBookHttp("", classBookinfos.get(position).getId(), currentClassId, body);
            }
        });


    }


    /**
     * 初始化班级选择的pop
     */
    private void initSpinnerPop() {
        popdata = new ArrayList<>();
        View view = LayoutInflater.from(mContext).inflate(R.layout.detailed_pop, null);
        detailed_pop = new PopupWindow(mContext);
        detailed_pop.setContentView(view);

        //设置宽高
        detailed_pop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        detailed_pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        poplist = (ListView) view.findViewById(R.id.namelist);
        popAdapter = new ClassRoomAdapter(mContext, popdata);
        poplist.setAdapter(popAdapter);
        poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {//设置监听器
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick updates the label and the id, closes the popup, and resets paging to page
                // 1 with an empty list.
                class_name.setText((popdata.get(position)).getName());
                currentClassId = popdata.get(position).getId();
                // dismiss runs the dismiss listener below, which flips the arrow back.
                detailed_pop.dismiss();
                Body body = new Body(mContext);
                pageNum = 1;
                isEnd = false;
                // Emptied now so the new class's first page is appended to nothing. The rows
                // redraw when that reply calls notifyDataSetChanged.
                classBookinfos.clear();
                if (loading) {
                    // The pending reply is the old class's: the handler drops it and asks for this one.
                    classChanged = true;
                } else {
                    loading = true;
                    HttpAPI.classBookshelfHttp_teacher("", currentClassId, pageNum + "", pageSize + "", body);
                }
            }
        });

        detailed_pop.setFocusable(true);
        detailed_pop.setOutsideTouchable(false);
        detailed_pop.setBackgroundDrawable(new BitmapDrawable());

        detailed_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The arrow button shows only while there are classes to pick. The inner dismiss
                // runs only if the popup is still showing.
                if (popdata.size() > 0) {
                    detailed_imgbtn.setVisibility(View.VISIBLE);
                } else {
                    detailed_imgbtn.setVisibility(View.GONE);
                    if (detailed_pop != null && detailed_pop.isShowing()) {
                        detailed_pop.dismiss();
                    }
                }
                // Each dismissal replays a click on the selector, so onClick flips the arrow tag.
                // After a class pick the tag goes from 1 back to 0 and the down animation plays.
                class_select_lyt.performClick();
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_select_lyt:
                // Tag 0: play the up animation, set 1 and show the popup. Otherwise play the down
                // animation, set 0 and dismiss it.
                if ((Integer) (detailed_imgbtn.getTag()) == 0) {
                    detailed_imgbtn.startAnimation(spinner_up);
                    detailed_imgbtn.setTag(1);
                    if (detailed_pop != null && !detailed_pop.isShowing()) {
                        // Drops the popup directly below the selector with no offset.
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
            case R.id.back_lyt:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles three voidNames: "bookList", "classBookshelfHttp" and "classBookshelfRemoveBook". A
     * Bundle without voidName gives null, and a switch on a null String throws
     * NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");
            switch (voidName) {
                // Replaces the whole list with the books in data instead of appending, and leaves
                // loading, pageNum and isEnd untouched.
                case "bookList":
                    Log.i(TAG, "bookList isSuccess:" + isSuccess);
                    if (isSuccess) {
                        R_bookList data = (R_bookList) bundle.getSerializable("data");
                        Log.i(TAG, "data:" + data.toString());
                        classBookinfos.clear();
                        classBookinfos.addAll(data.getData());
                        Log.i(TAG, "datas.size():" + classBookinfos.size());
                        classBookAdapter.setData(classBookinfos);
                        classBookAdapter.notifyDataSetChanged();
                    } else {//异常
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "classBookshelfHttp":
                    Log.i(TAG, "classBookshelfHttp isSuccess:" + isSuccess);
                    // Cleared for every page reply, success or failure, before the class check, so
                    // loadData can set it again.
                    loading = false;
                    // Checked before isSuccess, so the old class's page is dropped whether it
                    // succeeded or failed. loadData then asks for the current class with pageNum
                    // already reset to 1.
                    if (classChanged) {
                        classChanged = false;
                        loadData();
                        break;
                    }
                    if (isSuccess) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        int pageNo = jsonObject.getIntValue("pageNo");
                        // The local pageSize and pageNum shadow the fields, which is why the end
                        // test below reads this.pageSize.
                        int pageSize = jsonObject.getIntValue("pageSize");
                        int count = jsonObject.getIntValue("count");
                        int pageNum = jsonObject.getIntValue("pageNum");
                        int firstResult = jsonObject.getIntValue("firstResult");
                        int maxResults = jsonObject.getIntValue("maxResults");
                        Log.i(TAG, "count:" + count);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        Type listType = new TypeToken<ArrayList<BookInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<BookInfo> tempdata = gson.fromJson(jsonArray.toString(), listType);
                        Log.i(TAG, "tempdata.size():" + tempdata.size());
                        // Pages accumulate here until a class switch clears the list. A short page is the last.
                        isEnd = tempdata.size() < this.pageSize;
                        classBookinfos.addAll(tempdata);
                        Log.i(TAG, "datas.size():" + classBookinfos.size());
                        classBookAdapter.setData(classBookinfos);
                        classBookAdapter.notifyDataSetChanged();
                    } else {//异常
                        // If page 1 fails, pageNum drops to 0, and the increment on the next
                        // bottom stop asks for 1 again.
                        Log.i(TAG, "login fail:" + result);
                        // The failed page is asked for again on the next scroll to the bottom.
                        pageNum--;
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "classBookshelfRemoveBook":
                    Log.i(TAG, "classBookshelfRemoveBook isSuccess:" + isSuccess);
                    // Taken off the queue on success and failure alike, so each reply consumes one
                    // entry. A reply with an empty queue makes remove(0) throw
                    // IndexOutOfBoundsException.
                    BookInfo removed = removing.remove(0);
                    if (isSuccess) {
                        // A book no longer shown (the class was switched) leaves the list as it is.
                        classBookinfos.remove(removed);
                        classBookAdapter.setData(classBookinfos);
                        classBookAdapter.notifyDataSetChanged();
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();

                    } else {//异常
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Written by onScroll and read by onScrollStateChanged.
     */
    boolean isLoad = false;//是否滑动到底部

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e(TAG, "firstVisibleItem:" + firstVisibleItem + "     visibleItemCount:" + visibleItemCount + "     totalItemCount:" + totalItemCount);
        // With no header, 10 rows are at the bottom when first 5 with 5 visible adds up to 10. A
        // list that fits on screen always counts as at the bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isLoad = true;
        } else {
            isLoad = false;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.e(TAG, "scrollState:" + scrollState);
        // Each stop at the bottom advances pageNum by one and requests that page, unless a page
        // is pending or the last page has come.
        if (isLoad && scrollState == SCROLL_STATE_IDLE && !loading && !isEnd) {
            pageNum++;
            loadData();
        }
    }

    private void loadData() {//加载数据
        Body body = new Body(mContext);
        // Set before sending. Only a "classBookshelfHttp" reply clears it.
        loading = true;
        HttpAPI.classBookshelfHttp_teacher("", currentClassId, pageNum + "", pageSize + "", body);

    }
}
