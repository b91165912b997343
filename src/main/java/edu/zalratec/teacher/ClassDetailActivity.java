/*
 * Shows the students of one class and opens a student's detail screen when a row is tapped. The
 * class id and name arrive as intent extras; the name becomes the title, and the id is sent in a
 * class-detail request each time the screen resumes. The Bundle handler subscribed on EventBus
 * takes the reply tagged "classdetail" and rebuilds the list from its student list. The click
 * listener reads the same list field as the adapter, so each row position maps directly to a
 * student.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.receivedData.ClassDetail;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassDetailActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ClassDetailActivity";

    /**
     * Kept so the anonymous click listener can build an Intent from this activity.
     */
    private Context mContext;

    private ImageView imageView_back;

    private ListView mListView;

    private ListViewAdapter mListViewAdapter;

    private UserInfo mUserinfo;

    /**
     * Both fields default to empty strings but are overwritten in onCreate by the intent extras,
     * which give null when the caller did not supply them.
     */
    private String classID = "";
    private String className = "";

    /**
     * Shared by the adapter and the row click listener; replaced on every successful reply, so a
     * position always indexes the list currently shown.
     */
    private List<ClassDetail.DataBean.StudentListBean> list;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);

        mContext = this;
        // Registering before any request is sent ensures the reply from onResume can reach
        // onEventMainThread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        classID = getIntent().getStringExtra("classID");
        className = getIntent().getStringExtra("className");

        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);

        TextView textView_title = (TextView) findViewById(R.id.textView_title);
        textView_title.setText(className);

        mListView = (ListView) findViewById(R.id.listView);

        // Read with no cache time, so the saved user object is returned whenever the "edu.user"
        // file exists, however old it is.
        mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so returning from a student's screen fetches the
        // roster again.
        HttpAPI.classDetailHttp("", classID, new Body(this));
    }

    /**
     * Delivered on the main thread, so the list view can be touched directly; bundles with another
     * or no voidName fall through without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {

        if(bundle !=null){
            String voidName = bundle.getString("voidName");

            if(voidName !=null){
                switch (voidName) {
                    case "classdetail": {
                        boolean isSuccess = bundle.getBoolean("isSuccess");

                        if (isSuccess) {
                            ClassDetail mClassDetail = (ClassDetail) bundle.getSerializable("data");
                            Log.i(TAG, "mClassDetail.getData():" + mClassDetail.getData().toString());
                            list = mClassDetail.getData().getStudentList();
                            // A new adapter is created for every reply instead of refreshing the
                            // old one, so the rows always show the latest student list.
                            mListViewAdapter = new ListViewAdapter(LayoutInflater.from(this), R.layout.item_student, list);
                            mListView.setAdapter(mListViewAdapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    Intent intent = new Intent(mContext, StudentDetailActivity.class);
                                    intent.putExtra("name", list.get(position).getName());
                                    intent.putExtra("id", list.get(position).getId());
                                    // Takes the login name from the student's nested user object,
                                    // so every student entry is expected to carry one.
                                    intent.putExtra("loginName", list.get(position).getUser().getLoginName());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Log.i(TAG, "fail:");
                        }
                    }
                    break;
                }
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        //注销EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Binds each student to a row showing the photo and the name, inflating the given layout only
     * when no recycled view is available.
     */
    public class ListViewAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private int layoutId;
        /**
         * Holds the same list object the activity passed in, so changes made to that list show up
         * through getCount and getView.
         */
        private List<ClassDetail.DataBean.StudentListBean> mList;

        public ListViewAdapter(LayoutInflater layoutInflater, int layoutId, List<ClassDetail.DataBean.StudentListBean> list) {
            this.layoutInflater = layoutInflater;
            this.layoutId = layoutId;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id because the students carry no numeric key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A recycled row already has its ViewHolder stored as its tag, so the findViewById
            // lookups run only once per inflated row.
            if (convertView == null) {
                convertView = layoutInflater.inflate(layoutId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.imageview_user_icon = (RoundedImageView) convertView.findViewById(R.id.imageview_user_icon);
                viewHolder.textView_class_name = (TextView) convertView.findViewById(R.id.textView_class_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Log.i(TAG, "mList.Photo():" + mList.get(position).getPhoto());

            // Loads the photo URL into the rounded image and shows the default account icon as the
            // placeholder.
            GlideUtil.showUrl(mContext, mList.get(position).getPhoto(), R.drawable.ico_account, viewHolder.imageview_user_icon);
            viewHolder.textView_class_name.setText(mList.get(position).getName());
            return convertView;
        }

        class ViewHolder {
            RoundedImageView imageview_user_icon;
            TextView textView_class_name;
        }
    }

}
