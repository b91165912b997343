/*
 * Shows a reading ranking of students in classread_item rows. The list order is the ranking: the
 * adapter never sorts, and each row's rank number and badge come from its position alone. Each row
 * also shows the student's photo, name, class name, reading progress as a percentage and note
 * count. setData replaces the list and triggers a redraw.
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

public class ClassReadAdapter extends BaseAdapter{

	private LayoutInflater mlayoutInflator;
	private Context mContext;
	/**
	 * Filled only by setData, which clears it first, so each call replaces the ranking.
	 */
	private List<StudentReadInfo> infos=new ArrayList<StudentReadInfo>();
	
	public ClassReadAdapter(){}
	
	public ClassReadAdapter(Context context){
		mContext=context;
		mlayoutInflator=LayoutInflater.from(context);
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
		// Returns the boxed position, not the student entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			convertView = mlayoutInflator.inflate(R.layout.classread_item, null);
			holder = new ViewHolder();
				
			holder.rank_textview = (TextView) convertView.findViewById(R.id.rank_textview);
			holder.user_head = (RoundedImageView) convertView.findViewById(R.id.user_head);
			holder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
			holder.classname_textview = (TextView) convertView.findViewById(R.id.classname_textview);
			holder.speed = (TextView) convertView.findViewById(R.id.speed);
			holder.worksNum = (TextView) convertView.findViewById(R.id.worksNum);
			
			// Caching the holder in the tag lets a recycled row skip the view lookups.
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		Log.i("classread:", " position: "+position+"    position%3:"+(position%3));
		
		// The badge background follows position%3: position 0 gives rank_a, 1 rank_b, 2 rank_c,
		// then again.
		switch (position%3 + 1) {
		case 1:
			holder.rank_textview.setBackgroundResource(R.drawable.rank_a);
			break;
		case 2:
			holder.rank_textview.setBackgroundResource(R.drawable.rank_b);
			break;
		case 3:
			holder.rank_textview.setBackgroundResource(R.drawable.rank_c);
			break;
		// Unreachable for non-negative positions, since position%3+1 is always 1, 2 or 3.
		default:
			break;
		}
		
		// Ranks are 1-based: position 0 shows "1".
		holder.rank_textview.setText(""+(position+1));
		Log.i("classread:", " url: "+infos.get(position).getStudentImageUrl());
		GlideUtil.showUrldontAnimate(mContext,infos.get(position).getStudentImageUrl(), R.drawable.ico_account, holder.user_head);
		holder.name_textview.setText(infos.get(position).getStudentName());
		holder.classname_textview.setText(infos.get(position).getClassName());
		// Progress is read as a fraction: 0.756 becomes 75.6, the int cast truncates it to 75, and
		// the row shows "75%".
		holder.speed.setText((int)(infos.get(position).getReadProgress()*100)+"%");
		// The empty-string prefix makes the count text rather than a resource id.
		holder.worksNum.setText(""+infos.get(position).getNoteCounts());
		
		return convertView;
	}
	static class ViewHolder {
		RoundedImageView user_head;
		TextView name_textview;
		TextView rank_textview;
		TextView  classname_textview;
		TextView speed;
		TextView worksNum;
	}
	
}
