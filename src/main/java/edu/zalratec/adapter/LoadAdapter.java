/*
 * Pages a ViewPager through a list of drawable resource ids, inflating one viewpager_load_layout
 * page per position with that image. The page's load_btn is shown only at index 2, and a tap on it
 * reports that page's position to the listener. The mChildCount counter makes the pager rebuild
 * its pages after a data change.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import edu.zalratec.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class LoadAdapter extends PagerAdapter {

	public interface OnPageChooseListener {
		void onPageChoose(int position);
	}

	private OnPageChooseListener listener;

	public void setListener(OnPageChooseListener l) {
		listener = l;
	}

	private List<Integer> mDatas = new ArrayList<Integer>();

	private LayoutInflater mlayoutInflator;
	private Context mContext;
	private int mChildCount = 0;

	public LoadAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(ArrayList<Integer> data) {
		mDatas.clear();
		mDatas.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public void notifyDataSetChanged() {
		// Stores the page count before the base refresh, so each following getItemPosition call
		// can use it up.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// After a change, the next mChildCount calls answer POSITION_NONE, so the pager drops and
		// re-creates those pages. With three ids, the first three calls return NONE and later
		// calls fall back to the default.
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View view = View.inflate(mContext, R.layout.viewpager_load_layout, null);

		ImageView img = (ImageView) view.findViewById(R.id.img);
		ImageView load_btn = (ImageView) view.findViewById(R.id.load_btn);
		img.setImageResource(mDatas.get(position));
		// Only index 2 gets a visible button, so the listener hears only position 2.
		if (position == 2) {
			load_btn.setVisibility(View.VISIBLE);
		} else {
			load_btn.setVisibility(View.GONE);
		}
		load_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPageChoose(position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Converts dp to pixels with the screen density, truncated toward zero by the cast; 8 at
	 * density 2.0 gives 16. sp2px does the same with the text scale.
	 */
	protected int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
	}

	protected int sp2px(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mContext.getResources().getDisplayMetrics());
	}


}
