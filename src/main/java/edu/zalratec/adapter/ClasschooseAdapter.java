/*
 * Shows classes as rows with a name and a check box, and lets the user toggle each one by tapping
 * the row. setData copies only references, so the toggles change the caller's ClassInfo objects
 * too. getSelectDatas later walks the list and returns the toggled ones.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import edu.zalratec.model.ClassInfo;
import edu.zalratec.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Classes to publish to, each with a check mark. A tap on a row flips the class's selectStatus,
 * so the selection lives in the ClassInfo objects themselves.
 */
public class ClasschooseAdapter extends BaseAdapter {

	private LayoutInflater mlayoutInflator;
	private Context mContext;
	private List<ClassInfo> infos = new ArrayList<ClassInfo>();

	public ClasschooseAdapter(Context context) {
		mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
	}

	public void setData(ArrayList<ClassInfo> data) {
		infos.clear();
		infos.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * The classes whose selectStatus is set, in list order.
	 */
	public ArrayList<ClassInfo> getSelectDatas() {
		// A new list on each call; it is empty when nothing is selected or setData was never
		// called.
		ArrayList<ClassInfo> selectDatas = new ArrayList<ClassInfo>();
		for (int i = 0; i < infos.size(); i++) {
			if (infos.get(i).isSelectStatus()) {
				selectDatas.add(infos.get(i));
			}
		}
		return selectDatas;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mlayoutInflator.inflate(R.layout.classchoose_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.classchoose_name);
			holder.check = (CheckBox) convertView.findViewById(R.id.classchoose_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ClassInfo info = infos.get(position);
		holder.name.setText(info.getName());
		// The check state is set from the model on every bind, so a recycled row does not keep the
		// previous class's mark.
		holder.check.setChecked(info.isSelectStatus());
		// The listener is set again on each bind and captures this position's ClassInfo, so a
		// recycled row toggles the class it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				info.setSelectStatus(!info.isSelectStatus());
				// The click does not touch the check box itself; redrawing the rows is what makes
				// the box follow the new flag.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		CheckBox check;
	}
}
