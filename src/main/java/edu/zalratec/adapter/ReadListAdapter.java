/*
 * Shows a list of reading-progress records as rows, each with update time, book cover, title,
 * author, publisher and a percent read. setData replaces the held list and triggers a redraw.
 * getView then fills each recycled row through a ViewHolder kept in the row's tag. It hides the
 * connector line above the first row and below the last, so the rows join into one line.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import edu.zalratec.model.ReadListInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读进度Adapter
 *
 */
public class ReadListAdapter extends BaseAdapter {
	
	
	
	private Context mContext;
	private LayoutInflater mlayoutInflator;
	/**
	 * Holds the adapter's own copy of the rows; setData clears and refills it, so later changes to
	 * the caller's list are not seen until the next setData.
	 */
	private List<ReadListInfo> infos = new ArrayList<ReadListInfo>();
	private int sum = 0;
	/**
	 * Sets no context or inflater, so getView can only run on an adapter built with the Context
	 * constructor.
	 */
	public ReadListAdapter(){
		
	}
	
	public ReadListAdapter(Context context){
		mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
	}
	
	/**
	 * data must not be null, since addAll on null throws; an empty list clears all rows.
	 */
	public void setData(ArrayList<ReadListInfo> data){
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
			convertView = mlayoutInflator.inflate(R.layout.studentreadlist_item,
					null);
			holder = new ViewHolder();
			holder.top_line = (View)convertView.findViewById(R.id.top_line);//顶部线条
			holder.down_line = (View)convertView.findViewById(R.id.down_line);//底部线条
			holder.time = (TextView)convertView.findViewById(R.id.time);//时间
			holder.bookcover = (ImageView)convertView.findViewById(R.id.bookcover);//书封面
			holder.bookname = (TextView)convertView.findViewById(R.id.bookname);//书名
			holder.author = (TextView)convertView.findViewById(R.id.author);//作者
			holder.bookconcern =  (TextView)convertView.findViewById(R.id.bookconcern);//出版社
			holder.speed = (TextView)convertView.findViewById(R.id.speed);//阅读进度
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		Log.i("readlist:", " position: " + position);
		// Both branches set the visibility because a recycled row may still carry the state of the
		// row it showed before.
		if(position == 0){
			holder.top_line.setVisibility(View.INVISIBLE);
		}else{
			holder.top_line.setVisibility(View.VISIBLE);
		}
		
		holder.time.setText(TimeUtil.formatTime(infos.get(position).getUpdateDate()));
		
		GlideUtil.showUrldontAnimate(mContext, infos.get(position).getBook().getImage(), R.drawable.ico_account, holder.bookcover);
		holder.bookname.setText(infos.get(position).getBook().getName());
		holder.author.setText(infos.get(position).getBook().getAuthor());
		holder.bookconcern.setText(infos.get(position).getBook().getPublisher());
		// The fraction is scaled and cut by the int cast, not rounded: 0.756 becomes 75, shown as
		// 已读75%.
		holder.speed.setText("已读" + (int)(infos.get(position).getReadProgress()*100) + "%");
		
		Log.i("readlist:", " position: " + position + "    getCount():" + getCount());
		// Only the last row, index getCount()-1, hides its bottom line; with 3 rows that is
		// position 2.
		if(getCount()-1 == position){
			holder.down_line.setVisibility(View.INVISIBLE);
		}else{
			holder.down_line.setVisibility(View.VISIBLE);
		}
		
		
		
		return convertView;
	}
	
	static class ViewHolder {
		View top_line;//顶部线条
		View down_line;//底部线条
		TextView time;//时间
		ImageView bookcover;//书封面
		TextView bookname;//书名
		TextView author;//作者
		TextView bookconcern;//出版社
		TextView speed;//阅读进度
		
	}

	
}
