/*
 * Shows a ranked list of students with rank number, avatar, name, books read, note count and
 * correct rate. setData replaces the held list and triggers a redraw. getView binds each row from
 * the record at its position and reuses views through a ViewHolder kept in the row's tag.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edu.zalratec.model.StudentReadInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级阅读情况 学生列表
 *
 */
public class StudentReadAdapter extends BaseAdapter {
	
	
	
	private Context mContext;
	private LayoutInflater mlayoutInflator;
	/**
	 * The order of this list is the order shown on screen, and the rank numbers are taken from it.
	 */
	private List<StudentReadInfo> infos = new ArrayList<StudentReadInfo>();
	/**
	 * Sets no context or inflater, so getView needs an adapter built with the Context constructor.
	 */
	public StudentReadAdapter(){
		
	}
	
	public StudentReadAdapter(Context context){
		mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<StudentReadInfo> data){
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
			convertView = mlayoutInflator.inflate(R.layout.studentread_item,
					null);
			holder = new ViewHolder();
			holder.ranknum_textview = (TextView)convertView.findViewById(R.id.ranknum_textview);//排名
			holder.user_head = (RoundedImageView)convertView.findViewById(R.id.user_head);//头像
			holder.readnum = (TextView)convertView.findViewById(R.id.readnum);//阅读本数
			holder.cantonum = (TextView)convertView.findViewById(R.id.cantonum);//被赞数
			holder.ratenum =  (TextView)convertView.findViewById(R.id.ratenum);//正确率
			holder.name =  (TextView)convertView.findViewById(R.id.name);//姓名
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		Log.i("classread:", " position: " + position + "    position%3:" + (position%3));
		// The rank is the position plus one, so the first record shows 1. No score is compared
		// here; ranks simply follow the order setData received.
		holder.ranknum_textview.setText("" + (position+1));
		
		GlideUtil.showUrl(mContext, infos.get(position).getStudentImageUrl(), R.drawable.ico_account, holder.user_head);
		holder.name.setText(infos.get(position).getStudentName());
		// Prefixing "" turns the counts into text for setText.
		holder.readnum.setText(""+infos.get(position).getReadBookCounts());
		holder.cantonum.setText("" + infos.get(position).getNoteCounts());
		
		// The rate is scaled and then truncated by the int cast, so 0.999 shows as 99%.
		holder.ratenum.setText((int)(infos.get(position).getTaskCorrectRate()*100)+"%");
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView ranknum_textview;//排名
		RoundedImageView user_head;//头像
		TextView readnum;//阅读本数
		TextView name;//姓名
		TextView cantonum;//被赞
		TextView ratenum;//正确率
	}

	
}
