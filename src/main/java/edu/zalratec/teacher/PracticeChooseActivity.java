/*
 * Lets the user pick exercises from one book and hands the picks back to the caller. The caller's
 * earlier picks arrive in the "infos" extra and are kept in selectedMap keyed by exercise id. The
 * book's exercises are requested over HTTP with bookId and come back as an EventBus Bundle, which
 * is parsed, flattened and marked against the map before the list adapter shows them. Row taps
 * reach onChoose and onRemoveChoose, which keep the map and the counter in step. Confirm returns
 * the picks with result code 4; the next button opens PracticePreviewActivity, whose result either
 * replaces the picks and reloads the list (code 4) or is forwarded to the caller (code 5).
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.zalratec.adapter.ExerciseAdapter;
import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.ExerciseInfo;
import edu.zalratec.model.FragmentInfo;
import edu.zalratec.model.PracticeInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeChooseActivity extends BaseActivity implements View.OnClickListener, ExerciseAdapter.OnChooseListener {

    private ViewPager viewPager = null;
    /**
     * Pages shown by ViewPagerAdapter; only the fine page is added, so the pager has one page.
     */
    private List<View> viewContainter = new ArrayList<View>();
    private ViewPagerAdapter viewPagerAdapter = null;

    private RelativeLayout back_lyt;
    private TextView title;
    private RelativeLayout next_lyt;
    private TextView confirm;
    private TextView practice_num_textview;

    ListView fine_listview, mine_listview;
    ExerciseAdapter finePracticeAdapter, minePracticeAdapter;
    /**
     * Empty list handed to the adapter at start; rows from the server later reach the adapter as a
     * new list and are not added here.
     */
    ArrayList<ExerciseInfo> fineDatas = new ArrayList<>();
    ArrayList<ExerciseInfo> mineDatas = new ArrayList<>();
    /**
     * Scratch list rebuilt from selectedMap each time the picks are handed on, so it follows the
     * map's order.
     */
    ArrayList<ExerciseInfo> selectedDatas = new ArrayList<>();
    /**
     * Current picks keyed by exercise id, so choosing the same id twice keeps one entry;
     * LinkedHashMap keeps first-insertion order, e.g. picking A, B, then A again gives [A, B]
     * holding the newer A object.
     */
    Map<String, ExerciseInfo> selectedMap = new LinkedHashMap<>();
    /**
     * Request code that marks results coming back from PracticePreviewActivity.
     */
    private static final int REQUESTCODE = 1;
    String TAG = "PracticeChooseActivity";

    private TabHost mTabHost = null;
    private TabWidget mTabWidget = null;

    public Context mContext;
    String bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicechoose);
        mContext = this;
        // Registered before the book request is sent further down in onCreate, so the reply Bundle
        // can reach onEventMainThread; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        bookId = getIntent().getStringExtra("bookId");


        // Null or empty when the caller has no earlier picks; the restore step below is then
        // skipped.
        ArrayList<ExerciseInfo> tempDatas = getIntent().getParcelableArrayListExtra("infos");

        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        practice_num_textview= (TextView) findViewById(R.id.practice_num_textview);
        next_lyt = (RelativeLayout) findViewById(R.id.next_lyt);
        confirm= (TextView) findViewById(R.id.confirm);

        // The caller's earlier selection is restored before the list is built, so the rows can be
        // marked as chosen when the list arrives.
        if (tempDatas != null && tempDatas.size() > 0) {
            for (int i = 0; i < tempDatas.size(); i++) {
                selectedMap.put(tempDatas.get(i).getId(), tempDatas.get(i));
            }
            next_lyt.setVisibility(View.VISIBLE);
            practice_num_textview.setText("" + selectedMap.size());
        }


        title.setText("选择题目");


        back_lyt.setOnClickListener(this);
        next_lyt.setOnClickListener(this);
        confirm.setOnClickListener(this);
        initMyTabHost();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Builds the page, binds its adapter and sends the book request, so this must run after
        // the restored picks are in selectedMap.
        initViewPagerContainter();
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabWidget.setCurrentTab(position);

                    Toast.makeText(mContext,"postion:"+position,Toast.LENGTH_SHORT).show();
                    mTabHost.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab ids map to pager positions, "tab1" to page 0 and "tab2" to page 1; only "tab1" is
        // added in initMyTabHost.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    viewPager.setCurrentItem(0);
                } else if (tabId.equals("tab2")) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        mTabHost.setCurrentTab(1);
        mTabHost.setCurrentTab(0);
    }


    /**
     * Adds a single tab, "tab1", labelled by a custom view with R.id.tab1 as content, then hides
     * the tab bar, so switching pages is done through the ViewPager.
     */
    public void initMyTabHost() {
        //1.获取TabHost对象
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        //2.添加Tab之前必须先调用此方法
        mTabHost.setup();
        // 3.获取Tabwidget
        mTabWidget = mTabHost.getTabWidget();
        //4.为TabHost 添加Tab，标题使用自定义视图，内容为R.id.tab1
        View fineview = getLayoutInflater().inflate(R.layout.tabwidget_layout, null);
        TextView tab = (TextView) fineview.findViewById(R.id.tab_lable);
        tab.setText("精品习题");
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setContent(R.id.tab1)
                .setIndicator(fineview));
        mTabHost.getTabWidget()
                .setVisibility(View.GONE);
    }

    /**
     * Each page is inflated from viewpager_layout and holds a label and a list; view_fine is the
     * page put into the pager, and its list shows the book's exercises.
     */
    public void initViewPagerContainter() {
        View view_fine = LayoutInflater.from(getApplicationContext()).inflate(R.layout.viewpager_layout, null);
        TextView finetext = (TextView) view_fine.findViewById(R.id.dsp_textview);
        fine_listview = (ListView) view_fine.findViewById(R.id.practice_listview);
        finetext.setText("fine");

        View view_mine = LayoutInflater.from(getApplicationContext()).inflate(R.layout.viewpager_layout, null);
        TextView minetext = (TextView) view_mine.findViewById(R.id.dsp_textview);
        mine_listview = (ListView) view_mine.findViewById(R.id.practice_listview);
        minetext.setText("mine");

        viewContainter.add(view_fine);

        ViewPagerinitData();
    }

    /**
     * Binds the adapter to fine_listview with the still-empty fineDatas and this activity as the
     * choose listener, then asks for the data.
     */
    public void ViewPagerinitData() {

        finePracticeAdapter = new ExerciseAdapter(mContext);
        finePracticeAdapter.setListener(this);

        finePracticeAdapter.setData(fineDatas);


        fine_listview.setAdapter(finePracticeAdapter);

        viewPagerDataChange();

    }

    /**
     * Passes the current picks to the adapter, then requests the book's details; the reply is
     * handled in onEventMainThread when its voidName is "bookDetail". Called at start and again
     * after the preview returns new picks.
     */
    public void viewPagerDataChange(){
        finePracticeAdapter.changeData(selectedMap);
        Body body = new Body(mContext);
        HttpAPI.bookDetailHttp("", bookId, body);
    }


    /**
     * Keeps every page view alive in viewContainter: destroyItem only detaches the view and
     * instantiateItem attaches the same instance again. Since the view itself is returned as the
     * page key, isViewFromObject compares by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewContainter.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewContainter.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewContainter.get(position));
            return viewContainter.get(position);
        }
    }

    /**
     * Confirm and next both copy selectedMap into selectedDatas in map order; back closes without
     * setting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm:{
                Intent intent=new Intent();
                selectedDatas.clear();
                for (Iterator<Map.Entry<String, ExerciseInfo>> it = selectedMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, ExerciseInfo> entry = it.next();
                    String key = entry.getKey();
                    ExerciseInfo exerciseInfo = entry.getValue();
                    selectedDatas.add(exerciseInfo);
                }
                Log.i("test","selectedDatas.size():"+selectedDatas.size());
                intent.putParcelableArrayListExtra("infos",selectedDatas );
                // Code 4 with an "infos" list is what the caller gets here, and also when the
                // preview's confirm is forwarded in onActivityResult.
                setResult(4, intent);
                finish();
            }
            break;
            case R.id.back_lyt:{
                finish();
            }
            break;
            case R.id.next_lyt:{
                Intent intent=new Intent();
                selectedDatas.clear();
                for (Iterator<Map.Entry<String, ExerciseInfo>> it = selectedMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, ExerciseInfo> entry = it.next();
                    String key = entry.getKey();
                    ExerciseInfo exerciseInfo = entry.getValue();
                    selectedDatas.add(exerciseInfo);
                }
                Log.i("test","selectedDatas.size():"+selectedDatas.size());
                intent.putParcelableArrayListExtra("infos",selectedDatas );
                intent.setClass(mContext,PracticePreviewActivity.class);
                // Changes made in the preview come back only through onActivityResult under
                // REQUESTCODE.
                startActivityForResult(intent,REQUESTCODE);

            }
            break;
        }
    }

    /**
     * Adds or replaces the pick by id and updates the counter; with A and B picked, choosing C
     * shows 3, while choosing B again leaves it at 2.
     */
    @Override
    public void onChoose(ExerciseInfo info) {
        selectedMap.put(info.getId(), info);
        Log.i("onChoose","selectedMap.size():"+selectedMap.size());
        if (selectedMap.size() > 0) {
            next_lyt.setVisibility(View.VISIBLE);
            practice_num_textview.setText("" + selectedMap.size());
        }else
            next_lyt.setVisibility(View.GONE);
    }

    /**
     * Removing the last pick hides the next button; an id that was not picked leaves the map as it
     * was.
     */
    @Override
    public void onRemoveChoose(ExerciseInfo info) {
        selectedMap.remove(info.getId());
        Log.i("onChoose","selectedMap.size():"+selectedMap.size());
        if (selectedMap.size() > 0) {
            next_lyt.setVisibility(View.VISIBLE);
            practice_num_textview.setText("" + selectedMap.size());
        }else
            next_lyt.setVisibility(View.GONE);
    }

    /**
     * Only results for REQUESTCODE with code 4 or 5 are acted on; a back press in the preview
     * gives neither code, so the picks stay as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==4 && requestCode==REQUESTCODE){
            ArrayList<ExerciseInfo> tempDatas = data.getParcelableArrayListExtra("infos");
            // Cleared first, so items unchecked in the preview are dropped rather than kept
            // alongside the returned ones.
            selectedMap.clear();
            if (tempDatas != null && tempDatas.size() > 0) {
                for (int i = 0; i < tempDatas.size(); i++) {
                    selectedMap.put(tempDatas.get(i).getId(), tempDatas.get(i));
                }
                next_lyt.setVisibility(View.VISIBLE);
                practice_num_textview.setText("" + selectedMap.size());
            }else
                next_lyt.setVisibility(View.GONE);
            // Reloads the rows so their selection flags follow the new picks.
            viewPagerDataChange();
        }
        // The preview's confirm: its list is passed straight on to this screen's caller as code 4,
        // and this screen closes too.
        if (resultCode==5 && requestCode==REQUESTCODE){
            ArrayList<PracticeInfo> tempDatas = data.getParcelableArrayListExtra("infos");
            Intent intentback=new Intent();
            intentback.putParcelableArrayListExtra("infos",tempDatas );
            setResult(4,intentback);
            finish();
        }
    }

    /**
     * Receives every Bundle posted on the default EventBus, on the main thread; only voidName
     * "bookDetail" is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");
            switch (voidName) {
                case "bookDetail": {
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    // A failed request leaves the rows as they are; result then holds the message.
                    if (!isSuccess) {
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    JSONObject jsonObject= JSONObject.parseObject(result);
                    int pageNo=jsonObject.getIntValue("pageNo");
                    int pageSize=jsonObject.getIntValue("pageSize");
                    int count=jsonObject.getIntValue("count");
                    int pageNum=jsonObject.getIntValue("pageNum");
                    int firstResult=jsonObject.getIntValue("firstResult");
                    int maxResults=jsonObject.getIntValue("maxResults");
                    // Exercises come grouped under fragmentList; each fragment's exercise list is
                    // appended in order, so fragments of 3 and 2 exercises give 5 rows.
                    JSONArray jsonArray=jsonObject.getJSONArray("fragmentList");
                    Type listType = new TypeToken<ArrayList<FragmentInfo>>() {}.getType();
                    Gson gson = new Gson();
                    // fastjson picks out the array and Gson builds FragmentInfo objects through
                    // the TypeToken, since a generic list type cannot be named by a class literal.
                    ArrayList<FragmentInfo> tempdatas=gson.fromJson(jsonArray.toString(),listType);//按正常的GSON解析

                    if (tempdatas!=null) {
                        Log.e(TAG, "tempdata.size:" + tempdatas.size());
                        // This local list shadows the field of the same name; the adapter receives
                        // this one.
                        ArrayList<ExerciseInfo> fineDatas=new ArrayList<>();
                        for (int i=0;i<tempdatas.size();i++){
                            fineDatas.addAll(tempdatas.get(i).getExerciseList());
                        }
                        Log.e(TAG, "fineDatas.size:" + fineDatas.size());
                        // Fresh rows: earlier picks are marked again before the adapter reads the flags.
                        for (ExerciseInfo info : fineDatas) {
                            info.setSelectStatus(selectedMap.containsKey(info.getId()));
                        }
                        // setData replaces the rows and notifyDataSetChanged redraws the list with
                        // them.
                        finePracticeAdapter.setData(fineDatas);
                        finePracticeAdapter.notifyDataSetChanged();
                    }

                }
                break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no further events reach this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
