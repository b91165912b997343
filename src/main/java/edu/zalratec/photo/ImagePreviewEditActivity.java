/*
 * Shows the already-selected images in a swipeable pager and lets the user delete the one on
 * screen. The caller passes the selection list and a starting index; onCreate reads them, builds
 * the views, then sizes the title bar and delete button. selectData is the shared state: deletes
 * shrink it, the adapter is re-fed it, and the "n/total" title is recomputed from it. Every exit
 * path, the back view, the system back key and deleting the last image, goes through
 * onBackPressed. That method always returns the current list with RESULT_OK.
 */
package edu.zalratec.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalratec.photo.adapter.ImagePreAdapter;
import edu.zalratec.teacher.BaseActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.ViewUtil;
import edu.zalratec.view.BackView;
import edu.zalratec.view.SlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片预览，可删除图片
 */
public class ImagePreviewEditActivity extends BaseActivity {
	private View viewTitle; // 界面头部
	private BackView viewBack; // 返回按钮
	private TextView tvTitle; // 标题
	private ImageView ivDelete;
	private SlideViewPager viewPager; // 图片列表
	/** 选择的数据 */
	private ArrayList<String> selectData = new ArrayList<>();
	private int position;
	private ImagePreAdapter preAdapter;

	public BaseActivity mInstance;

	/**
	 * Unlike the album preview, no album or limit is passed; the pages are exactly the selected
	 * paths.
	 */
	public static void launchForResult(Activity context, ArrayList<String> select, int position, int requestCode) {
		Intent intent = new Intent(context, ImagePreviewEditActivity.class);
		intent.putStringArrayListExtra("select", select);
		intent.putExtra("position", position);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_image_preview_edit_activity);
		mInstance = this;
		initParams();
		initView();
		resetViewSize();
	}
	/**
	 * 获取Intent传递过来的参数
	 */
	protected void initParams() {
		// position is not range-checked here; it is only used for the title and the pager's
		// starting page.
		List<String> select = getIntent().getStringArrayListExtra("select");
		if (select != null) {
			selectData.addAll(select);
		}
		position = getIntent().getIntExtra("position", 0);
	}

	/**
	 * 初始化视图
	 */
	protected void initView() {
		viewTitle = findViewById(R.id.layout_title);
		viewBack = (BackView) findViewById(R.id.view_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivDelete = (ImageView) findViewById(R.id.iv_delete);
		viewPager = (SlideViewPager) findViewById(R.id.pic_viewpage);

		viewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// One-based page over the current selection size, e.g. position 0 with four images reads
		// "1/4".
		tvTitle.setText(position + 1 + "/" + selectData.size());

		ivDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the image at the tracked position, then re-feeds the adapter so the
				// pager drops that page.
				selectData.remove(position);
				preAdapter.setData(selectData);
				// Takes the index from the pager after the data change, e.g. deleting page 2 of 4
				// may show "2/3".
				tvTitle.setText(viewPager.getCurrentItem() + 1 + "/" + selectData.size());
				// Once nothing is left there is nothing to preview, so it returns the empty list
				// to the caller.
				if(selectData.isEmpty()){
					onBackPressed();
				}
			}
		});

		preAdapter = new ImagePreAdapter(mInstance);
		preAdapter.setData(selectData);

		viewPager.setAdapter(preAdapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				position = page;
				tvTitle.setText(position + 1 + "/" + selectData.size());
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Listener is set first, so a non-zero start index updates position and the title through
		// onPageSelected.
		viewPager.setCurrentItem(position);

	}
	/**
	 * 初始化尺寸（标题，删除按钮）
	 */
	protected void resetViewSize() {
		/** 标题 **/
		LinearLayout.LayoutParams viewTitleLayoutParams = (LinearLayout.LayoutParams) viewTitle.getLayoutParams();
		// Title bar height and the square delete button both use the shared title height.
		viewTitleLayoutParams.height = ViewUtil.titleHeight(mInstance);
		viewTitle.setLayoutParams(viewTitleLayoutParams);
		tvTitle.setTextSize(ViewUtil.font(mInstance, 34));

		RelativeLayout.LayoutParams ivDeleteLayoutParams = (RelativeLayout.LayoutParams) ivDelete.getLayoutParams();
		ivDeleteLayoutParams.height = ViewUtil.titleHeight(mInstance);
		ivDeleteLayoutParams.width = ViewUtil.titleHeight(mInstance);
		ivDelete.setLayoutParams(ivDeleteLayoutParams);
		// Quarter-height padding shrinks the icon inside the square, e.g. a 96-pixel title height
		// gives 24 on each side.
		int padding = ViewUtil.titleHeight(mInstance)/4;
		ivDelete.setPadding(padding,padding,padding,padding);
	}

	/**
	 * Always reports RESULT_OK with the current list, so the caller receives deletions whether the
	 * user pressed back or removed the last image.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("select", selectData);
		setResult(RESULT_OK, intent);
		finish();
	}
}
