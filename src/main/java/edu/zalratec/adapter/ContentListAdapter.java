package edu.zalratec.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import edu.zalratec.model.ExerciseInfo;
import edu.zalratec.teacher.R;

import java.util.ArrayList;

/**
 * The exercises of a homework task, one name per cell. The adapter shows the list it is handed;
 * the caller refills that same list and calls setData again.
 */
public class ContentListAdapter extends BaseAdapter {

	private LayoutInflater mlayoutInflator;
	private Context mContext;
	private ArrayList<ExerciseInfo> infos = new ArrayList<ExerciseInfo>();

	public ContentListAdapter(Context context) {
		mContext = context;
		mlayoutInflator = LayoutInflater.from(context);
	}

	public void setData(ArrayList<ExerciseInfo> data) {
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
			convertView = mlayoutInflator.inflate(R.layout.contentlist_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.contentlist_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Names may carry markup, as in ExerciseAdapter.
		holder.name.setText(Html.fromHtml(infos.get(position).getName()));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
