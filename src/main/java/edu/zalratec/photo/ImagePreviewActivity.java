/*
 * Shows a swipeable full-screen preview of every image in an album and lets the user tick or
 * untick the current image, up to a limit. The caller starts it with launchForResult, and onCreate
 * then reads the extras, builds the views and sizes the title in that order. The selection list
 * and the current item are shared by the page listener and the tick button. The page listener
 * keeps position and currentItem in step with the visible page. The tick button edits selectData
 * and refreshes the finish button's text and enabled state. Only the finish button returns the
 * selection with RESULT_OK; back leaves the default result of an Activity, RESULT_CANCELED.
 */
package edu.zalratec.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.photo.adapter.ImagePreAdapter;
import edu.zalratec.photo.utils.Album;
import edu.zalratec.teacher.BaseActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.ViewUtil;
import edu.zalratec.view.SlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览，可勾选图片
 */
public class ImagePreviewActivity extends BaseActivity {
	private View viewTitle; // 界面头部
	private View viewBack; // 返回按钮
	private TextView tvTitle; // 标题
	private TextView tvRight;
	private SlideViewPager viewPager; // 图片列表
	private List<String> mData = new ArrayList<>();
	private ImageView iv_check;
	private ImagePreAdapter adapter;
	private Album album;
	private String currentItem;
	/**
	 * 选择的数据
	 */
	private ArrayList<String> selectData = new ArrayList<>();
	private int position;
	private int limit;

	public BaseActivity mInstance;

	/**
	 * The album travels as a Serializable extra under its simple class name, and initParams reads
	 * it back under the same key; select, position and limit use plain string keys.
	 */
	public static void launchForResult(Activity context, Album album, ArrayList<String> select, int position, int limit, int requestCode) {
		Intent intent = new Intent(context, ImagePreviewActivity.class);
		intent.putExtra(Album.class.getSimpleName(), album);
		intent.putStringArrayListExtra("select", select);
		intent.putExtra("position", position);
		intent.putExtra("limit", limit);
		context.startActivityForResult(intent, requestCode);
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

	/**
	 * 获取Intent传递过来的参数
	 */
	protected void initParams() {
		// Album must be present: a missing extra makes the later getImagePaths call fail.
		album = (Album) getIntent().getSerializableExtra(Album.class.getSimpleName());
		List<String> select = getIntent().getStringArrayListExtra("select");
		if (select != null) {
			selectData.addAll(select);
		}
		// position must be a valid index into the album's image paths, or mData.get below throws.
		position = getIntent().getIntExtra("position", 0);
		// A missing limit defaults to 0, and then every attempt to tick an image hits the limit
		// toast.
		limit = getIntent().getIntExtra("limit", 0);
		mData.clear();
		mData.addAll(album.getImagePaths());
		// Primes currentItem so the tick button works before any page change; e.g. position 2
		// picks the third path.
		currentItem = mData.get(position);
	}

	/**
	 * 初始化视图
	 */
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
		// Shows the page as one-based, e.g. position 2 in a 10-image album reads "3/10"; the total
		// comes from album.getCount rather than mData.size.
		tvTitle.setText(position + 1 + "/" + album.getCount());

		tvRight.setText(R.string.finish);
		// An empty incoming selection keeps the plain finish text and disables the button.
		// Otherwise it shows the count against the limit.
		if (selectData.size() == 0) {
			tvRight.setEnabled(false);
		} else {
			tvRight.setEnabled(true);
			tvRight.setText(String.format(getString(R.string.finish2), selectData.size(), limit));
		}

		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands back the edited selection under the same "select" key used on launch.
				Intent intent = new Intent();
				intent.putStringArrayListExtra("select", selectData);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		adapter = new ImagePreAdapter(mInstance);
		adapter.setData(mData);

		viewPager.setAdapter(adapter);

		// The listener is registered before setCurrentItem, so a jump to a non-zero position
		// updates the title and tick state through onPageSelected.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				position = page;
				tvTitle.setText(position + 1 + "/" + album.getCount());
				check();
			}

			/**
			 * 检查选中状态
			 */
			private void check() {
				// Reads the path for the new page so the tick button acts on the image now shown.
				currentItem = mData.get(position);
				if (selectData.contains(currentItem)) {
					iv_check.setSelected(true);
				} else {
					iv_check.setSelected(false);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// When position is 0 the pager is already there and onPageSelected may not fire. The
		// explicit tick-state check at the end of initView covers that case.
		viewPager.setCurrentItem(position);

		iv_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ticking an already-selected image removes it, and the finish button is disabled
				// once the selection becomes empty.
				if (selectData.contains(currentItem)) {
					selectData.remove(currentItem);
					iv_check.setSelected(false);
					if (selectData.size() == 0) {
						tvRight.setEnabled(false);
					}
				} else {
					// Blocks adding past the limit, e.g. with limit 9 and nine already chosen the
					// toast shows and nothing changes.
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
				// Refreshes the count on every change that gets this far, e.g. "finish
				// (3/9)"-style text via finish2 with size 3 and limit 9.
				tvRight.setText(String.format(getString(R.string.finish2), selectData.size(), limit));
			}
		});

		// Sets the initial tick state for the starting image, matching what check does on later
		// page changes.
		if (selectData.contains(currentItem)) {
			iv_check.setSelected(true);
		} else {
			iv_check.setSelected(false);
		}
	}

	/**
	 * 初始化尺寸
	 */
	protected void resetViewSize() {
		/** 标题 **/
		LinearLayout.LayoutParams viewTitleLayoutParams = (LinearLayout.LayoutParams) viewTitle.getLayoutParams();
		// The title's layout params are set back unchanged here; only the two text sizes below are
		// adjusted.
		viewTitle.setLayoutParams(viewTitleLayoutParams);
		tvTitle.setTextSize(ViewUtil.font(mInstance, 34));
		tvRight.setTextSize(ViewUtil.font(mInstance, 32));
	}

	/**
	 * Only delegates to the default behaviour, which finishes without setting a result.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
