/*
 * Shows one row per class-reading record, with avatar, user name, class name, reading speed and
 * works count. setData swaps the held list and asks the list to redraw. getView inflates a row
 * once, caches its views in a ViewHolder stored as the tag, and rebinds them from the record at
 * the position on each call.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edu.zalratec.model.ClassReadInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级阅读情况adapter
 *
 */
public class ReadStautsAdapter extends BaseAdapter {
	
	
	
	private Context mContext;
	private LayoutInflater mlayoutInflator;
	/**
	 * setData fills this list and clears it first, so each call replaces the rows rather than
	 * appending to them.
	 */
	private List<ClassReadInfo> infos = new ArrayList<ClassReadInfo>();
	
	/**
	 * Leaves the context and inflater unset, so getView needs an adapter built with the Context
	 * constructor.
	 */
	public ReadStautsAdapter(){
		
	}
	
	public ReadStautsAdapter(Context context){
		mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<ClassReadInfo> data){
		infos.clear();
		infos.addAll(data);
		notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mlayoutInflator.inflate(R.layout.readstauts_item,
					null);
			holder = new ViewHolder();
			holder.user_head = (RoundedImageView)convertView.findViewById(R.id.user_head);//头像
			holder.name_textview = (TextView)convertView.findViewById(R.id.name_textview);//用户名
			holder.classname_textview = (TextView)convertView.findViewById(R.id.classname_textview);//班级名称
			holder.speed =  (TextView)convertView.findViewById(R.id.speed);//阅读速度
			holder.worksNum = (TextView)convertView.findViewById(R.id.worksNum);//作品数量
			
			// Storing the holder lets later calls that pass this convertView skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		Log.i("classread:", " position: " + position);
		Log.i("classread:", " url: " + infos.get(position).getUserImageUrl());
		GlideUtil.showUrldontAnimate(mContext, infos.get(position).getUserImageUrl(), R.drawable.ico_account,
				 holder.user_head);
		holder.name_textview.setText(infos.get(position).getUserName());
		holder.classname_textview.setText(infos.get(position).getClassname());
		holder.speed.setText(infos.get(position).getSpeed());
		// Appending "" turns the count into text before it reaches setText.
		holder.worksNum.setText(infos.get(position).getWorks() + "");
		
		
		
		return convertView;
	}
	
	static class ViewHolder {
		RoundedImageView user_head;//头像
		TextView name_textview;//用户名
		TextView classname_textview;//班级名称
		TextView speed;//阅读速度
		TextView worksNum;//作品数量
	}

	
}
