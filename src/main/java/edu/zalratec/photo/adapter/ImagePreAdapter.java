/*
 * Shows a swipeable page for each local image path. Paths are copied in through setData, and each
 * page builds its own ImageView loaded from a File. Because every page reports POSITION_NONE, any
 * data change rebuilds all pages, so removals and reorders show at once. Views are added in
 * instantiateItem and removed in destroyItem, and the view itself is the page key.
 */
package edu.zalratec.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import edu.zalratec.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages of local images, one full-screen image per file path.
 */
public class ImagePreAdapter extends PagerAdapter {

	private Context mContext;
	/**
	 * Owned by the adapter and never handed out. Later changes to the caller's list do not reach
	 * the pages until setData is called again.
	 */
	private List<String> mData = new ArrayList<String>();

	public ImagePreAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Copies the paths and redraws every page, so a removed image disappears at once.
	 */
	public void setData(List<String> data) {
		// Clearing first replaces the list instead of appending, so repeated calls never duplicate
		// paths.
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Without this, the default answer keeps pages that already exist. A deleted image would stay
	 * on screen until it was swiped away.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		// Wraps the path in a File, so the local-file overload of GlideUtil.showUrl is used rather
		// than the URL one.
		GlideUtil.showUrl(mContext, new File(mData.get(position)), imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same ImageView that instantiateItem returned, which isViewFromObject
		// identifies by reference.
		container.removeView((View) object);
	}
}
