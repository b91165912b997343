/*
 * Binds a list of reading and homework assignments to list rows. setData replaces the held list
 * and asks the list view to redraw. The list view then calls getCount and getView, and getView
 * inflates or reuses a row, keeps its text views in a ViewHolder tag and fills them from one
 * assignment. Each row shows a type label, the title, a date range, up to two class names and
 * completion counts summed over all of the assignment's classes.
 */
package edu.zalratec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edu.zalratec.model.WaitReadInfo;
import edu.zalratec.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WaitReadAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mlayoutInflator;
	/**
	 * The adapter's own list, read by position in getCount and getView; it starts empty, so
	 * getCount is zero until setData is called.
	 */
	private List<WaitReadInfo> infos=new ArrayList<WaitReadInfo>();
	public WaitReadAdapter() {}
	/**
	 * Only this constructor sets the context and the inflater that getView uses to build new rows.
	 */
	public WaitReadAdapter(Context context) {
		mContext = context;
		mlayoutInflator = LayoutInflater.from(mContext);
	}
	/**
	 * Clears the held list before copying the given entries in, so each call replaces rather than
	 * appends. It then notifies the view so every visible row is bound again.
	 */
	public void setData(ArrayList<WaitReadInfo> data){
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse, so one is inflated and its looked-up
		// views are stored in a holder tag; later binds of that row skip findViewById.
		if(convertView==null){
			convertView = mlayoutInflator.inflate(R.layout.waitread_item, null);
			ViewHolder newHolder = new ViewHolder();
			newHolder.work_type_textview=(TextView)convertView.findViewById(R.id.work_type_textview);
			newHolder.title=(TextView)convertView.findViewById(R.id.title);
			newHolder.time_textview=(TextView)convertView.findViewById(R.id.time_textview);
			newHolder.classname_textview=(TextView)convertView.findViewById(R.id.classname_textview);
			newHolder.waitread_textview=(TextView)convertView.findViewById(R.id.waitread_textview);
			newHolder.read_textview=(TextView)convertView.findViewById(R.id.read_textview);
			convertView.setTag(newHolder);
		}
		ViewHolder holder=(ViewHolder)convertView.getTag();
		// Type "0" gets the reading background and label, and any other type gets the homework
		// ones. Both branches set the label, because a reused row may still show the previous
		// item's.
		if(infos.get(position).getType().equals("0")){
			holder.work_type_textview.setBackgroundResource(R.drawable.corner_read_text);
			holder.work_type_textview.setText("阅读");
		}else{
			holder.work_type_textview.setBackgroundResource(R.drawable.corner_work_text);
			holder.work_type_textview.setText("作业");
		}
		holder.title.setText(infos.get(position).getTitle());
		holder.time_textview.setText(formatTime(infos.get(position).getCreateDate())+" - "+formatTime(infos.get(position).getEndTime()));
		// The sums cover every class, but only the first two names are shown: four classes named A
		// to D give "A,B...", one class gives "A", and an empty class list gives an empty name and
		// zero counts.
		int studentCountSum=0;int finishedCountSum=0;int checkedCountSum=0;String classNames="";
		for(int i=0;i<infos.get(position).getClassList().size();i++){
			if(i==0){
				classNames=infos.get(position).getClassList().get(i).getName();
			}
			if(i==1){
				classNames=classNames+","+infos.get(position).getClassList().get(i).getName();
			}
			if(i==2){
				classNames=classNames+"...";
			}
			studentCountSum=studentCountSum+infos.get(position).getClassList().get(i).getStudentCount();
			finishedCountSum=finishedCountSum+infos.get(position).getClassList().get(i).getFinishedCount();
			checkedCountSum=checkedCountSum+infos.get(position).getClassList().get(i).getCheckedCount();
		}
		holder.classname_textview.setText(classNames);
		// Work waiting for grading is finished minus checked, so 12 finished and 9 checked show 3.
		// The count is hidden for reading items and made visible again for others, since rows are
		// reused.
		holder.waitread_textview.setText("待批阅 "+(finishedCountSum-checkedCountSum));
		if(infos.get(position).getType().equals("0")){
			holder.waitread_textview.setVisibility(View.GONE);
		}else{
			holder.waitread_textview.setVisibility(View.VISIBLE);
		}
		// Shows the finished count over the total students across all classes, for example 12/30.
		holder.read_textview.setText("已完成 "+finishedCountSum+"/"+studentCountSum);
		return convertView;
	}
	/**
	 * Parses the leading yyyy-MM-dd part of the text and formats it back with the same pattern, so
	 * a value shaped like yyyy-MM-dd HH:mm:ss comes back as only its date. If parsing throws, the
	 * trace is printed and the input is returned unchanged.
	 */
	public String formatTime(String date) {
		SimpleDateFormat sdf1;
		try {
			sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = sdf1.parse(date);// 将给定的字符串中的日期提取出来
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			date = sdf2.format(curDate);// 将传入的日期格式化成yyyy-MM-dd
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * Caches the row's text views; it is stored as the row's tag and read back on every bind.
	 */
	static class ViewHolder {
		TextView work_type_textview,title,time_textview,classname_textview,waitread_textview,read_textview;
	}
}
