/*
 * Shows a swipeable full-screen preview of the image strings passed in the launching intent, lets
 * the user tick images with a check icon, and returns the ticked ones to the caller.
 * launchForResult packs the list and a start index. onCreate then runs initParams, initView and
 * resetViewSize in that order, because initView reads mData, position and currentItem, which
 * initParams fills. The page-change listener keeps position and currentItem in step with the
 * pager, and the check icon's handler toggles currentItem in selectData, capped at limit.
 */
package edu.zalratec.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.photo.adapter.NetImagePreAdapter;
import edu.zalratec.teacher.BaseActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.ViewUtil;
import edu.zalratec.view.SlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class NetImagePreviewActivity extends BaseActivity {

    public BaseActivity mInstance;
    private View viewTitle;
    private View viewBack;
    private TextView tvTitle;
    private TextView tvRight;

    private SlideViewPager viewPager;
    //当前第几张图片的位置下标
    private int position;
    private List<String> mData = new ArrayList<String>();
    private ArrayList<String> selectData = new ArrayList<String>();
    private int limit;
    private NetImagePreAdapter adapter;

    private ImageView iv_check;
    private String currentItem;
    /**
     * Request code of launchForResult, under which the caller receives the selection.
     */
    public static final int REQ_SELECT = 200;

    /**
     * The context must be an Activity, because it is cast to start for result; the caller reads
     * the selection in its onActivityResult under REQ_SELECT.
     */
    public static void launchForResult(Context context, ArrayList<String> selectData, int position) {
        Intent intent = new Intent(context, NetImagePreviewActivity.class);
        intent.putStringArrayListExtra("select", selectData);
        intent.putExtra("position", position);
        ((Activity) context).startActivityForResult(intent, REQ_SELECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_image_preview_activity);
        mInstance = this;
        initParams();
        initView();
        resetViewSize();
    }

    protected void initParams() {
        // The list must be present and position must be a valid index into it, or
        // mData.get(position) below throws; for a 3-item list, positions 0 to 2 are accepted.
        List<String> tempData = getIntent().getStringArrayListExtra("select");
        position = getIntent().getIntExtra("position", 0);
        mData.clear();
        mData.addAll(tempData);
        // Any of the given images may be selected.
        limit = mData.size();
        Log.e("eee", mData.size() + " " + position);
        currentItem = mData.get(position);
    }

    protected void initView() {
        viewTitle = findViewById(R.id.layout_title);
        viewBack = findViewById(R.id.view_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        viewPager = (SlideViewPager) findViewById(R.id.pic_viewpage);
        iv_check = (ImageView) findViewById(R.id.iv_check);

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvRight.setVisibility(View.GONE);
        RelativeLayout layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        layout_bottom.setVisibility(View.GONE);
        // The title is 1-based, so position 0 of 5 images shows "1/5".
        tvTitle.setText(position + 1 +
                "/" + mData.size());
        tvRight.setText(R.string.finish);
        // selectData starts empty at this point, so the finish button begins disabled; once items
        // are ticked, finish2 is filled with the selected count and the limit, for example 2 and
        // 5.
        if (selectData.size() == 0) {
            tvRight.setEnabled(false);
        } else {
            tvRight.setEnabled(true);
            tvRight.setText(String.format(getString(R.string.finish2), selectData.size(),
                    limit));
        }

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The selection goes back under the same "select" key that launchForResult used,
                // so the caller reads both with one key.
                intent.putStringArrayListExtra("select", selectData);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        adapter = new NetImagePreAdapter(mInstance);
        adapter.setData(mData);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // This writes the outer field, not the callback parameter, so check() and the
                // check-icon handler both see the page now shown.
                position = page;

                //title
                tvTitle.setText(page + 1 + "/" + mData.size());

                check();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Re-points currentItem at the shown image and sets the check icon's selected state
            // from whether that image is already in selectData.
            private void check() {
                currentItem = mData.get(position);
                if (selectData.contains(currentItem)) {
                    iv_check.setSelected(true);
                } else {
                    iv_check.setSelected(false);
                }
            }
        });

        // The listener is installed before this jump, so changing to the start page goes through
        // onPageSelected; the check state for the starting image is also set directly at the end
        // of initView.
        viewPager.setCurrentItem(position);
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles currentItem. Removing it disables finish once nothing is left. Adding it
                // is refused with a toast once selectData holds limit entries. In both branches
                // the finish label is then refreshed with the new count.
                if (selectData.contains(currentItem)) {
                    selectData.remove(currentItem);
                    iv_check.setSelected(false);
                    if (selectData.size() == 0) {
                        tvRight.setEnabled(false);
                    }
                } else {
                    if (selectData.size() >= limit) {
                        Toast.makeText(mInstance, getString(R.string.zone_choose_pic_num, "" + limit), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectData.add(currentItem);
                    iv_check.setSelected(true);
                    if (selectData.size() > 0) {
                        tvRight.setEnabled(true);
                    }
                }
                tvRight.setText(String.format(getString(R.string.finish2), selectData.size(),
                        limit));
            }
        });

        // Sets the check state for the starting image; after that, onPageSelected updates it on
        // each swipe.
        if (selectData.contains(currentItem)) {
            iv_check.setSelected(true);
        } else {
            iv_check.setSelected(false);
        }
    }

    protected void resetViewSize() {
        // Re-applies the title bar's existing layout params; the visible change is the text sizes,
        // scaled by ViewUtil.font from base sizes 34 and 32.
        LinearLayout.LayoutParams viewTitleLayoutParams = (LinearLayout.LayoutParams) viewTitle.getLayoutParams();
        viewTitle.setLayoutParams(viewTitleLayoutParams);
        tvTitle.setTextSize(ViewUtil.font(mInstance, 34));
        tvRight.setTextSize(ViewUtil.font(mInstance, 32));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
