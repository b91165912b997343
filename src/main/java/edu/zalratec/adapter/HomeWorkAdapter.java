/*
 * Fills a list of homework rows from HomeWorkInfo items given to setData, drawing each row into a
 * reused work_item view whose parts are cached in a ViewHolder. Each row shows a type badge, the
 * title, a date range trimmed by formatTime, up to two class names, and counts summed across all
 * of the item's classes. Row taps and menu taps are passed on by position to the two listeners set
 * from outside. The shared slideLayout field, kept current by MyOnStateChangeListener, remembers
 * the one row whose slide menu is open, so sliding another row closes it.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.zalratec.model.HomeWorkInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.view.SlideLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeWorkAdapter extends BaseAdapter {

	private LayoutInflater mlayoutInflator;

	private Context mContext;
	private List<HomeWorkInfo> infos = new ArrayList<HomeWorkInfo>();

	public interface OnUnitClickListener {
		void onUnitClick(int position);
	}

	private OnUnitClickListener listener;

	public void setListener(OnUnitClickListener l) {
		listener = l;
	}

	public interface OnDelClickListener {
		void onDelClick(int position);
	}

	private OnDelClickListener dellistener;

	public void setDelListener(OnDelClickListener l) {
		dellistener = l;
	}

	/**
	 * Leaves the inflater null, so getView needs an adapter built with the Context constructor.
	 */
	public HomeWorkAdapter() {
	}

	public HomeWorkAdapter(Context context) {
		this.mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
	}

	/**
	 * data must not be null, because addAll is called on it directly; the refresh then redraws the
	 * list with the new rows.
	 */
	public void setData(ArrayList<HomeWorkInfo> data) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered. A recycled view brings its
		// holder back through the tag, so every field below must be set again for the new
		// position.
		if (convertView == null) {
			convertView = mlayoutInflator.inflate(R.layout.work_item, null);
			holder = new ViewHolder();
			holder.slidelayout = (SlideLayout) convertView.findViewById(R.id.slidelayout);
			holder.work_type_textview = (TextView) convertView.findViewById(R.id.work_type_textview);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
			holder.classname_textview = (TextView) convertView.findViewById(R.id.classname_textview);
			holder.waitread_textview = (TextView) convertView.findViewById(R.id.waitread_textview);
			holder.read_textview = (TextView) convertView.findViewById(R.id.read_textview);
			holder.menuView = (LinearLayout) convertView.findViewById(R.id.menu);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Type "0" gets the corner_read_text badge and hides the pending count further down; any
		// other value is treated as the second kind. getType must not return null.
		if (infos.get(position).getType().equals("0")) {
			holder.work_type_textview.setBackgroundResource(R.drawable.corner_read_text);
			holder.work_type_textview.setText("阅读");
		} else {
			holder.work_type_textview.setBackgroundResource(R.drawable.corner_work_text);
			holder.work_type_textview.setText("作业");
		}
		holder.title.setText(infos.get(position).getTitle());
		holder.time_textview.setText(formatTime(infos.get(position).getCreateDate()) + " - "
		        + formatTime(infos.get(position).getEndTime()));
		// Only the first two class names are shown, and a third class adds "...". For example,
		// classes A, B, C and D give "A,B...", while the counts of all four are still added up.
		String classNames = "";
		int studentCountSum = 0;
		int finishedCountSum = 0;
		int checkedCountSum = 0;
		for (int i = 0; i < infos.get(position).getClassList().size(); i++) {
			if (i == 0) {
				classNames = infos.get(position).getClassList().get(i).getName();
			}
			if (i == 1) {
				classNames = classNames + "," + infos.get(position).getClassList().get(i).getName();
			}
			if (i == 2) {
				classNames = classNames + "...";
			}
			studentCountSum += infos.get(position).getClassList().get(i).getStudentCount();
			finishedCountSum += infos.get(position).getClassList().get(i).getFinishedCount();
			checkedCountSum += infos.get(position).getClassList().get(i).getCheckedCount();
		}
		holder.classname_textview.setText(classNames);
		// Pending is finished minus checked over all classes, so 10 finished and 4 checked shows
		// 6. The next line shows finished out of all students.
		holder.waitread_textview.setText("待批阅 " + (finishedCountSum - checkedCountSum));
		holder.read_textview.setText("已完成 " + finishedCountSum + "/" + studentCountSum);
		if (infos.get(position).getType().equals("0")) {
			holder.waitread_textview.setVisibility(View.GONE);
		} else {
			holder.waitread_textview.setVisibility(View.VISIBLE);
		}
		final HomeWorkInfo info = infos.get(position);
		// The listeners are made anew on each bind, so they capture this call's position even when
		// the view is recycled. A menu tap reports the position and then closes whichever slide is
		// recorded as open.
		holder.menuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dellistener != null) {
					dellistener.onDelClick(position);
				}
				if (slideLayout != null) {
					slideLayout.closeMenu();

				}
			}
		});
		// 监听滑动状态
		holder.slidelayout.setOnStateChangeListener(new MyOnStateChangeListener());
		// 单位的点击事件
		holder.slidelayout.setOnUnitClickListener(new SlideLayout.OnUnitClickListener() {
			@Override
			public void onUnitClick(SlideLayout slideLayout) {
				// 页面跳转
				Log.e("Slide", "................................jump");
				if (listener != null) {
					listener.onUnitClick(position);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		SlideLayout slidelayout;
		LinearLayout menuView;
		TextView work_type_textview;
		TextView title;
		TextView time_textview;
		TextView classname_textview;
		TextView waitread_textview;
		TextView read_textview;

	}

	/**
	 * Parses only the leading year-month-day part of the text and writes it back in the same
	 * pattern, so a value with a trailing time of day comes back as its date alone. If parsing
	 * fails, including on null, the input is returned unchanged.
	 */
	public String formatTime(String time) {
		try {
			Log.i("HomeWorkAdapter", "time:" + time);
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf1.parse(time);

			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			time = sdf2.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Holds the one open slide row, or null when none is open. It is shared by the menu click
	 * handler and MyOnStateChangeListener.
	 */
	public SlideLayout slideLayout = null;

	// 监听打开状态的监听器
	class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener {

		@Override
		public void onOpen(SlideLayout layout) {
			// 为了保证只有一个item的slide是开启状态，我需要记录当前所有开启状态的slide
			// 如果当前状态下已经有一个slide的状态是open的话，应该关闭open状态的slide;
			slideLayout = layout;
		}

		@Override
		public void onMove(SlideLayout layout) {
			// When a different row starts sliding while one is recorded as open, the recorded one
			// is closed, which keeps at most one menu open.
			if (slideLayout != null && slideLayout != layout) {
				// 关闭以前的cl
				slideLayout.closeMenu();
			}
		}

		@Override
		public void onClose(SlideLayout layout) {
			// Cleared only when the closing layout is the recorded one, so an older row's close
			// does not erase a newer open row.
			if (slideLayout == layout) {// 关
				// 滑动隐藏菜单时会调用多次，当它没有显示menu的时候我就把它置为null
				slideLayout = null;
			}
		}
	}

}
