/*
 * Shows a swipeable page for each image URL. setData copies the list in, and each page is a new
 * full-size ImageView that gets its image through GlideUtil with a default drawable. Unlike the
 * local-file adapter, it does not override getItemPosition, so the PagerAdapter default keeps
 * pages that are already built after setData. Only new or rebuilt pages show the new data.
 */
package edu.zalratec.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of network images, one full-screen image per URL (relative URLs go through GlideUtil's
 * image host, as the thumbnails do).
 */
public class NetImagePreAdapter extends PagerAdapter {

	private Context mContext;
	/**
	 * A private copy, so changes to the caller's list do not show until setData is called again.
	 */
	private List<String> mData = new ArrayList<String>();

	public NetImagePreAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<String> data) {
		// Clearing before adding replaces the list, so repeated calls do not pile up URLs.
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

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		// Passes a String and R.drawable.img_default, which picks the URL overload of showUrl
		// rather than the File one.
		GlideUtil.showUrl(mContext, mData.get(position), R.drawable.img_default, imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view created for this position. isViewFromObject matches pages by identity.
		container.removeView((View) object);
	}
}
