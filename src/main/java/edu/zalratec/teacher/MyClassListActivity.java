/*
 * Reads the cached UserInfo stored under "edu.user" and shows its class list through the inner
 * ListViewAdapter. Tapping an item starts ClassDetailActivity with that class's "classID" and
 * "className" extras. The adapter and the click listener use the same list object, so a tapped
 * position maps straight to its class. If no user is stored, a message is shown and no adapter or
 * click listener is set, leaving the list empty.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.model.ClassInfo;
import edu.zalratec.model.UserInfo;
import edu.zalratec.view.BackView;

import java.util.List;

/**
 * The teacher's classes, from the stored "edu.user"; tapping one opens its roster in
 * ClassDetailActivity.
 */
public class MyClassListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    private BackView view_back;

    private ListView mListView;

    /**
     * The list from UserInfo.getClassList(). It is shared by the adapter and the item click
     * listener.
     */
    private List<ClassInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_list);

        mContext = this;

        view_back = (BackView) findViewById(R.id.view_back);
        view_back.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.listView);

        UserInfo mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
        // Returning early leaves a screen where only the back view responds.
        if (mUserinfo == null) {
            Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            return;
        }
        list = mUserinfo.getClassList();
        mListView.setAdapter(new ListViewAdapter(LayoutInflater.from(this), R.layout.item_my_class, list));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, ClassDetailActivity.class);
                // position indexes list directly. This holds because the adapter shows the same
                // list in order, with no header rows.
                intent.putExtra("classID", list.get(position).getId());
                intent.putExtra("className", list.get(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
        }
    }

    /**
     * Binds each class's name into R.layout.item_my_class.
     */
    public class ListViewAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private int layoutId;
        private List<ClassInfo> mList;

        /**
         * The list is stored as given, so the rows reflect that same list object.
         */
        public ListViewAdapter(LayoutInflater layoutInflater, int layoutId, List<ClassInfo> list) {
            this.layoutInflater = layoutInflater;
            this.layoutId = layoutId;
            this.mList = list;
        }

        @Override
        public int getCount() {
            // Expects a non-null list, since size() is called on it directly.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView_class_name;
            // A row is inflated only when no recycled view is offered. Its name TextView is kept
            // in the view's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(layoutId, parent, false);
                textView_class_name = (TextView) convertView.findViewById(R.id.textView_class_name);
                convertView.setTag(textView_class_name);
            } else {
                textView_class_name = (TextView) convertView.getTag();
            }
            textView_class_name.setText(mList.get(position).getName());
            return convertView;
        }
    }

}
