/*
 * Runs a first-launch guide that shows three drawables in a ViewPager through LoadAdapter. When
 * the adapter's listener reports index 2, the activity stores the "loadover" preference as true
 * and replaces its task with LoginActivity. LoginActivity reads the same flag and sends the user
 * back here while it is false, so the two activities act as a one-time gate before login.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import edu.zalratec.adapter.LoadAdapter;
import edu.zalratec.utils.SPUtil;

import java.util.ArrayList;

public class LoadActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "LoadActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        // Set before the page listener runs, because that listener uses it to build the intent to
        // LoginActivity.
        mContext = this;
        drawableIds.add(R.drawable.load1);
        drawableIds.add(R.drawable.load2);
        drawableIds.add(R.drawable.load3);
        loadAdapter = new LoadAdapter(this);
        loadAdapter.setData(drawableIds);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(loadAdapter);
        loadAdapter.setListener(new LoadAdapter.OnPageChooseListener() {
            @Override
            public void onPageChoose(int item) {
                Log.i(TAG, "item:" + item);
                // Index 2 is the third drawable added above. The new-task and clear-task flags
                // drop the guide from the back stack, so Back does not return to it.
                if (item == 2) {
                    SPUtil.setParam(LoadActivity.this, "loadover", true);
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private Context mContext;
    ViewPager viewPager;
    ArrayList<Integer> drawableIds = new ArrayList<>();
    LoadAdapter loadAdapter;

    @Override
    public void onClick(View v) {
        // Only the back image id is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
