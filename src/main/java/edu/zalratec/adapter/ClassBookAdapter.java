/*
 * Lists a class's books in classbook_item rows whose SlideLayout can slide open a menu. Tapping
 * the menu reports the row's position to the delete listener, and tapping the row reports it to
 * the unit listener. MyOnStateChangeListener keeps at most one row open through the shared
 * slideLayout field. Opening a row records it, moving another row closes it, and closing it clears
 * the record. Both listeners are read at tap time, so they may be set after rows are drawn.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.zalratec.model.BookInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;
import edu.zalratec.view.SlideLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassBookAdapter extends BaseAdapter{

	private LayoutInflater mlayoutInflator;
	private Context mContext;
	private List<BookInfo> infos=new ArrayList<BookInfo>();
	/**
	 * Null until setDelListener is called; menu taps then only close the menu.
	 */
	private ClassBookAdapter.OnDelClickListener  dellistener;
	/**
	 * Null until setListener is called; row taps then report nothing.
	 */
	private ClassBookAdapter.OnUnitClickListener  listener;
	
	public void setListener(OnUnitClickListener l){
		listener=l;
	}
	
	public void setDelListener(OnDelClickListener l){
		dellistener=l;
	}
	
	public ClassBookAdapter(){}
	
	public ClassBookAdapter(Context context){
		mContext=context;
		mlayoutInflator=LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<BookInfo> data){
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
		// Returns the boxed position, not the book.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// the row whose menu is currently open, if any
	public  SlideLayout slideLayout = null; 
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			convertView = mlayoutInflator.inflate(R.layout.classbook_item, null);
			holder = new ViewHolder();
			holder.slidelayout=(SlideLayout) convertView.findViewById(R.id.slidelayout);
			holder.bookcover=(RoundedImageView) convertView.findViewById(R.id.bookcover);
			holder.bookname=(TextView) convertView.findViewById(R.id.bookname);
			holder.author=(TextView) convertView.findViewById(R.id.author);
			holder.bookconcern=(TextView) convertView.findViewById(R.id.bookconcern);
			holder.readtimes_textview=(TextView) convertView.findViewById(R.id.readtimes_TextView);
			holder.textView_recommend = (TextView) convertView.findViewById(R.id.textView_recommend);
			holder.menuView=(LinearLayout) convertView.findViewById(R.id.menu);
			
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// A book with no image URL passes null, and the cover shows the placeholder.
		GlideUtil.showUrldontAnimate(mContext, infos.get(position).getImage() == null ? null : infos.get(position).getImage().trim(), R.drawable.bookshelfbackground, holder.bookcover);
		holder.bookname.setText(infos.get(position).getName());
		// Author and publisher are parsed as HTML so markup and entities in them render as text.
		holder.author.setText(Html.fromHtml(infos.get(position).getAuthor()));
		holder.bookconcern.setText(Html.fromHtml(infos.get(position).getPublisher()));
		holder.textView_recommend.setText("班级共读");
		// The empty-string prefix makes the count text rather than a resource id.
		holder.readtimes_textview.setText(""+infos.get(position).getReadCounts());
		
		final BookInfo info=infos.get(position);
		
		// The listener is set again on every bind so a recycled row reports the position it now
		// shows, not the one it was built for.
		holder.menuView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dellistener!=null) {
					dellistener.onDelClick(position);
				}
				// Closes the open menu once the delete callback has run, so no row is left slid
				// open.
				if (slideLayout!=null) {
					slideLayout.closeMenu();
				}
			}
		});
		
		// A new listener is made per bind, but all of them share the adapter's slideLayout field,
		// which is how one row can close another.
		holder.slidelayout.setOnStateChangeListener(new MyOnStateChangeListener());
		holder.slidelayout.setOnUnitClickListener(new SlideLayout.OnUnitClickListener() {
			
			@Override
			public void onUnitClick(SlideLayout slideLayout) {
				Log.e("Slide", "................................jump");
				if (listener!=null) {
					listener.onUnitClick(position);
				}				
			}
		});
		return convertView;
	}
	
	/**
	 * An inner, non-static class so it can read and write the adapter's slideLayout field.
	 */
	class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener{

		@Override
		public void onOpen(SlideLayout layout) {
			slideLayout=layout;
		}

		@Override
		public void onMove(SlideLayout layout) {
			// Only a different row starting to move closes the recorded one; moving the open row
			// itself leaves it alone.
			if (slideLayout!=null && slideLayout!=layout) {
				slideLayout.closeMenu();
			}
		}

		@Override
		public void onClose(SlideLayout layout) {
			// Clears the record only if the closing row is the recorded one, so closing some other
			// row keeps it.
			if (slideLayout==layout) {
				slideLayout=null;
			}
		}
		
	}
	
	static class ViewHolder {
		LinearLayout menuView;
		SlideLayout slidelayout;
		RoundedImageView bookcover;
		TextView  bookname;
		TextView  author;
		TextView  bookconcern;
		TextView  readtimes_textview;
		TextView textView_recommend;
	}
	
	/**
	 * Receives the position of the row whose menu was tapped.
	 */
	public interface OnDelClickListener {

		void onDelClick(int position);

	}
	
	/**
	 * Receives the position of the row that was tapped.
	 */
	public interface OnUnitClickListener {

		void onUnitClick(int position);

	}
}
