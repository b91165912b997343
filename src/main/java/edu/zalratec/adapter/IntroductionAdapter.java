/*
 * Shows IntroductionInfo rows with an icon, name, count, source and load time, and lets the user
 * tick rows through a checkbox. Each item's selectStatus flag holds its tick, so a recycled view
 * shows the right state. Meanwhile selectDatas gathers the ticked items in tick order for
 * getSelectDatas. Ticking sets the flag and appends the item; unticking clears the flag and drops
 * every entry with the same introduction id.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import edu.zalratec.model.IntroductionInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class IntroductionAdapter extends BaseAdapter {

	private LayoutInflater mlayoutInflator;

	private Context mContext;
	private List<IntroductionInfo> introductiondatas = new ArrayList<IntroductionInfo>();
	/**
	 * Ticked items, filled only by checkbox changes; setData neither clears nor rebuilds it.
	 */
	private List<IntroductionInfo> selectDatas = new ArrayList<IntroductionInfo>();

	public IntroductionAdapter() {
	}

	public IntroductionAdapter(Context context) {
		this.mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
	}

	/**
	 * data must not be null; selectDatas is left as it was.
	 */
	public void setData(ArrayList<IntroductionInfo> data) {
		introductiondatas.clear();
		introductiondatas.addAll(data);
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
		return introductiondatas.size();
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
		// Inflation happens only when no recycled view is offered; otherwise the holder comes back
		// from the tag and every field is set again.
		if (convertView == null) {
			convertView = mlayoutInflator.inflate(R.layout.introduction_item, null);
			holder = new ViewHolder();
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.videoIcon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.sourceType = (TextView) convertView.findViewById(R.id.sourceType);
			holder.loadtime = (TextView) convertView.findViewById(R.id.loadtime);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置数据
		GlideUtil.showUrldontAnimate(mContext, introductiondatas.get(position).getVideoIcon().trim(),
		        R.drawable.ico_account, holder.videoIcon);
		holder.name.setText(introductiondatas.get(position).getTime());
		holder.name.setText(introductiondatas.get(position).getName());
		holder.count.setText((introductiondatas.get(position).getCount()) + "");
		holder.sourceType.setText("来源:" + introductiondatas.get(position).getSourceType());
		holder.loadtime.setText(introductiondatas.get(position).getLoadTime());
		// The checkbox state is restored from the item's flag, not kept from the recycled view.
		// The old listener is cleared first, so the restore reports nothing, neither for this row
		// nor for the row's previous position.
		holder.checkbox.setOnCheckedChangeListener(null);
		if (introductiondatas.get(position).isSelectStatus()) {
			holder.checkbox.setChecked(true);
		} else {
			holder.checkbox.setChecked(false);
		}
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("IntroductionAdapter", "onCheckedChanged :" + isChecked);
				// Each tick appends the item. The restore in getView runs with no listener, so
				// only a user toggle reaches this code.
				if (isChecked) {
					introductiondatas.get(position).setSelectStatus(true);
					selectDatas.add(introductiondatas.get(position));
				} else {
					introductiondatas.get(position).setSelectStatus(false);
					// Walks the whole list and steps i back after each removal, since remove
					// shifts the rest left. For example, two entries with the same id at indexes 1
					// and 2 are both removed.
					for (int i = 0; i < selectDatas.size(); i++) {
						if (selectDatas.get(i).getIntroductionId()
						        .equals(introductiondatas.get(position).getIntroductionId())) {
							selectDatas.remove(i--);
						}
					}
				}
				Log.i("IntroductionAdapter", "selectDatas.size():" + selectDatas.size());
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView videoIcon;
		TextView name;
		TextView count;
		TextView sourceType;
		TextView loadtime;
		CheckBox checkbox;
		TextView time;
	}

	/**
	 * Returns the live list, so later ticks and unticks show up in what the caller holds.
	 */
	public List<IntroductionInfo> getSelectDatas() {
		return selectDatas;
	}
}
