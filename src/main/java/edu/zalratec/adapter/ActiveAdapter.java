/*
 * Binds a list of activity feed entries to active_item rows. Each row shows the poster's photo and
 * name, a sentence about what they did with a book, and that book's cover, name, author and reader
 * count, plus the entry's time. setData replaces the whole list and asks the list view to redraw.
 * getView reuses each row's ViewHolder through the view tag. Rows can only be drawn after the
 * Context constructor has run, because getView inflates with the inflater that constructor sets.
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

import edu.zalratec.model.ActiveInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdapter extends BaseAdapter{

	private LayoutInflater mlayoutInflator;
	private Context mContext;
	/**
	 * The adapter owns this list; setData copies entries into it, so later adds or removes on the
	 * caller's list do not change the rows.
	 */
	private List<ActiveInfo> activedatas=new ArrayList<ActiveInfo>();
	
	public ActiveAdapter(){}
	
	public ActiveAdapter(Context context){
		mContext=context;
		mlayoutInflator=LayoutInflater.from(context);
	}
	
	/**
	 * Clearing before adding makes each call a full replacement rather than an append.
	 */
	public void setData(ArrayList<ActiveInfo> data){
		activedatas.clear();
		activedatas.addAll(data);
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
		return activedatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the entry.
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
			convertView = mlayoutInflator.inflate(R.layout.active_item, null);
			holder=new ViewHolder();
			
			holder.user_head=(RoundedImageView) convertView.findViewById(R.id.user_head);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.level=(TextView) convertView.findViewById(R.id.level);
			holder.title=(TextView) convertView.findViewById(R.id.title);
			holder.bookcover=(ImageView) convertView.findViewById(R.id.bookcover);
			holder.bookname=(TextView) convertView.findViewById(R.id.bookname);
			holder.author=(TextView) convertView.findViewById(R.id.author);
			holder.visits=(TextView) convertView.findViewById(R.id.visits);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			
			
			// Caching the holder in the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Any exception while binding, such as an entry with no book, is logged. The row then
		// shows no title or book, and its time, so one bad entry does not stop the list from
		// drawing nor keeps a recycled row's entry.
		try {
			GlideUtil.showUrl(mContext, activedatas.get(position).getPhoto(), R.drawable.ico_account, holder.user_head);
			holder.name.setText(activedatas.get(position).getName());
			// Concatenating with an empty string turns the value into text, so it never reaches
			// the setText overload that takes a resource id.
			holder.level.setText(""+activedatas.get(position).getLevel());
			holder.level.setVisibility(View.GONE);
			
			// Type "0" means reading progress was updated, "1" a reading note was posted and "2"
			// reading homework was submitted. Any other type leaves the title as it was. A null
			// type throws, and the catch below handles it.
			switch (activedatas.get(position).getNewsType()) {
			case "0":
				holder.title.setText("更新了《"+activedatas.get(position).getBook().getName()+"》的读书进度");
				break;
			case "1":
				holder.title.setText("发布了《"+activedatas.get(position).getBook().getName()+"》的读书笔记");
				break;
			case "2":
				holder.title.setText("提交了《"+activedatas.get(position).getBook().getName()+"》的读书作业");
				break;
			default:
				break;
			}
			
			GlideUtil.showUrldontAnimate(mContext, activedatas.get(position).getBook().getImage(), R.drawable.img_default, holder.bookcover);
			holder.bookname.setText(activedatas.get(position).getBook().getName());
			holder.author.setText(activedatas.get(position).getBook().getAuthor());
			// Shows the count followed by a suffix meaning "people reading".
			holder.visits.setText(activedatas.get(position).getBook().getReadCounts()+"人在读");
			holder.time.setText(activedatas.get(position).getCreateDate());
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ActiveAdapter",e.toString());
			holder.title.setText("");
			// Passes a null URL so the cover falls back to the default image.
			GlideUtil.showUrldontAnimate(mContext, null, R.drawable.img_default, holder.bookcover);
			holder.bookname.setText("");
			holder.author.setText("");
			holder.visits.setText("");
			holder.time.setText(activedatas.get(position).getCreateDate());
		}
		return convertView;
	}
	static class ViewHolder {
		RoundedImageView user_head;
		TextView name;
		TextView level;
		TextView title;
		
		ImageView bookcover;
		TextView  bookname;
		TextView  author;
		TextView  visits;
		TextView  time;
	}
	
}
