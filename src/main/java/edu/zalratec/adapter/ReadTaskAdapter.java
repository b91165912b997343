/*
 * Shows the students of one reading task, each with avatar, name, class name and the share of
 * assigned pages read. The class name and the assigned page count come from static fields on
 * ReadDetailActivity. Those fields must be set before rows are drawn, and they are the same for
 * every row. Rows reuse the class-reading layout, and getView hides its note and works views,
 * which this list does not fill.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edu.zalratec.model.TaskInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.teacher.ReadDetailActivity;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *任务adapter
 *
 */
public class ReadTaskAdapter extends BaseAdapter {
	
	
	private Context mContext;
	private LayoutInflater mlayoutInflator;
	private List<TaskInfo> infos = new ArrayList<TaskInfo>();
	private int taskState = 0;//任务状态
	
	public ReadTaskAdapter(){
		
	}
	
	public ReadTaskAdapter(Context context){
		mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
	}
	
	public ReadTaskAdapter(Context context , int taskState){
		mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
		this.taskState = taskState;
	}
	
	public void setData(ArrayList<TaskInfo> data){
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
			// Inflates the same layout as the class-reading list, so the holder finds the same ids
			// plus note_dsp.
			convertView = mlayoutInflator.inflate(R.layout.readstauts_item,
					null);
			holder = new ViewHolder();
			holder.user_head = (RoundedImageView)convertView.findViewById(R.id.user_head);//头像
			holder.name_textview = (TextView)convertView.findViewById(R.id.name_textview);//用户名
			holder.classname_textview = (TextView)convertView.findViewById(R.id.classname_textview);//班级名称
			holder.speed =  (TextView)convertView.findViewById(R.id.speed);//阅读进度
			holder.note_dsp = (TextView)convertView.findViewById(R.id.note_dsp);//感言提示
			holder.worksNum = (TextView)convertView.findViewById(R.id.worksNum);//作品数量
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		Log.i("classread:", " position: " + position);
		Log.i("classread:", " url: " + infos.get(position).getPhoto());
		GlideUtil.showUrldontAnimate(mContext, infos.get(position).getPhoto(), R.drawable.ico_account,
				 holder.user_head);
		holder.name_textview.setText(infos.get(position).getName());
		// Every row shows this same static class name, not a value taken from its own TaskInfo.
		holder.classname_textview.setText(ReadDetailActivity.currentGradeAndClassName);
		float progress = 0;
		String progressText = "";
		// Pages read are a string parsed here. They are divided by the assigned page count, and
		// the result is rounded to a whole percent, e.g. 45 of 60 pages gives 0.75 and "75%".
		// Reading past the assignment, e.g. 80 of 60, is capped at "100%". A value that is not a
		// number is caught, leaving progressText empty, so that row shows no progress.
		try{
			// 已读页数占布置页数的百分比，超过时显示100%
			progress = (float)Integer.parseInt(infos.get(position).getReadStatus().getReadToPage()) / (float)ReadDetailActivity.homeWorkInfo.getReadToPage();
			// The "0%" pattern multiplies by 100 and, with DecimalFormat's default half-even
			// rounding, 0.125 gives "12%".
			DecimalFormat df = new DecimalFormat("0%");
			progressText = df.format(progress);
			// An assigned count of 0 with pages read gives Infinity from float division rather
			// than an exception, and that case also lands on 100%.
			if(progress > 1){
				progressText = "100%";
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		// The text is set even when empty, so a recycled row drops the percent of the student it
		// showed before.
		holder.speed.setText(progressText);
		
		
		// GONE also removes the space these shared-layout views take; it is set on every bind, so
		// recycled rows stay hidden too.
		holder.note_dsp.setVisibility(View.GONE);
		holder.worksNum.setVisibility(View.GONE);
		
		return convertView;
	}
	
	static class ViewHolder {
		RoundedImageView user_head;//头像
		TextView name_textview;//用户名
		TextView classname_textview;//班级名称
		TextView speed;//阅读进度
		TextView note_dsp;//感言
		TextView worksNum;//作品数量
	}

	
}
