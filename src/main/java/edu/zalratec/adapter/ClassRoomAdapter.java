package edu.zalratec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edu.zalratec.model.ClassInfo;
import edu.zalratec.teacher.R;

import java.util.ArrayList;

/**
 * Rows of the class (grade, lesson) chooser popups, one name per row. The adapter shows the list it
 * is handed, not a copy: callers hand the same list to the constructor and to setData, and change
 * it before calling notifyDataSetChanged.
 */
public class ClassRoomAdapter extends BaseAdapter {

	private LayoutInflater mlayoutInflator;
	private Context mContext;
	private ArrayList<ClassInfo> infos;

	public ClassRoomAdapter(Context context, ArrayList<ClassInfo> data) {
		mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
		infos = data;
	}

	public void setData(ArrayList<ClassInfo> data) {
		infos = data;
		notifyDataSetChanged();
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
			convertView = mlayoutInflator.inflate(R.layout.classroom_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.classroom_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(infos.get(position).getName());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
