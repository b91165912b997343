/*
 * Shows exercises in practice_item rows with a checkbox, tracking all rows in practiceDatas and
 * the checked ones in selectDatas. setData copies the rows and rebuilds selectDatas from each
 * entry's select flag. changeData sets each flag from whether the entry's id is a key of the given
 * map, and leaves selectDatas as it is. A checkbox tap updates the flag and selectDatas, then
 * calls the listener's onChoose or onRemoveChoose. With iSNoChoose true the checkboxes are hidden.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import edu.zalratec.model.ExerciseInfo;
import edu.zalratec.teacher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExerciseAdapter extends BaseAdapter{

	private LayoutInflater mlayoutInflator;
	private Context mContext;
	private List<ExerciseInfo> practiceDatas=new ArrayList<ExerciseInfo>();
	/**
	 * Holds the same objects as practiceDatas, not copies, so flag changes on one are seen through
	 * the other.
	 */
	private List<ExerciseInfo> selectDatas=new ArrayList<ExerciseInfo>();
	/**
	 * Set only by the three-argument constructor and fixed for the adapter's life.
	 */
	boolean iSNoChoose=false;
	private ExerciseAdapter.OnChooseListener listener;
	
	public void setListener(OnChooseListener l){
		listener=l;
	}
	
	public ExerciseAdapter(){}
	
	public ExerciseAdapter(Context context){
		mContext=context;
		mlayoutInflator=LayoutInflater.from(context);
	}
	
	public ExerciseAdapter(Context context,boolean iSNoChoose){
		mContext=context;
		mlayoutInflator=LayoutInflater.from(context);
		this.iSNoChoose=iSNoChoose;
	}
	
	public void setData(ArrayList<ExerciseInfo> data){
		practiceDatas.clear();
		practiceDatas.addAll(data);
		selectDatas.clear();
		// Only entries whose select flag is already set start out in selectDatas.
		if (data!=null) {
			for (int i = 0; i < data.size(); i++) {
					if (data.get(i).isSelectStatus()) {
						selectDatas.add(data.get(i));
						Log.i("onChoose", "i........"+data.get(i).toString());
					}
			}
		}
		
		Log.i("onChoose", "selectDatas........"+selectDatas.size());
		
		notifyDataSetChanged();
	}
	
	public void changeData(Map<String,ExerciseInfo> selectedMap){
		
		for (int i = 0; i < practiceDatas.size(); i++) {
			// A null map clears every flag. Otherwise, with rows "3" and "7" and a map keyed "7",
			// only row "7" ends up checked.
			if (selectedMap != null && selectedMap.get(practiceDatas.get(i).getId()) != null) {
				practiceDatas.get(i).setSelectStatus(true);
			}else {
				practiceDatas.get(i).setSelectStatus(false);
			}
		}
		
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
		return practiceDatas.size();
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
		ViewHolder holder=null;
		if (convertView == null) {
			convertView = mlayoutInflator.inflate(R.layout.practice_item, null);
			holder=new ViewHolder();
			holder.practice_type_textview=(TextView) convertView.findViewById(R.id.practice_type_textview);
			holder.practice_dsp_textview=(TextView) convertView.findViewById(R.id.practice_dsp_textview);
			holder.practice_title=(TextView) convertView.findViewById(R.id.practice_title);
			holder.practice_content=(TextView) convertView.findViewById(R.id.practice_content);
			holder.model_textview=(TextView) convertView.findViewById(R.id.model_textview);
			holder.model_imgview=(ImageView) convertView.findViewById(R.id.model_imgview);
			holder.times_textview=(TextView) convertView.findViewById(R.id.times_textview);
			holder.practice_check=(CheckBox) convertView.findViewById(R.id.practice_check);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Only hides the checkbox; nothing shows it again, which holds because the flag never
		// changes.
		if (iSNoChoose) {
			holder.practice_check.setVisibility(View.GONE);
		}
		
		holder.practice_type_textview.setVisibility(View.GONE);
		// The name is parsed as HTML so markup in it renders.
		holder.practice_title.setText(Html.fromHtml(practiceDatas.get(position).getName()));
		
		// Leading spaces indent the first line of the content.
		holder.practice_content.setText("        "+practiceDatas.get(position).getContent());
		holder.model_textview.setVisibility(View.GONE);
		holder.model_imgview.setVisibility(View.GONE);
		// Shows the reference count followed by a suffix meaning "times".
		holder.times_textview.setText(practiceDatas.get(position).getReferenceCount()+"次");
		
		// Restores the checkbox from the model, so a recycled row shows this exercise's selection
		// rather than the previous row's. The old listener is cleared first, so the restore reports
		// nothing; only the user's own taps reach the listener installed below.
		holder.practice_check.setOnCheckedChangeListener(null);
		if (practiceDatas.get(position).isSelectStatus()) {
			holder.practice_check.setChecked(true);
		}else {
			holder.practice_check.setChecked(false);
		}
		holder.practice_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("IntroductionAdapter", "onCheckedChanged :"+isChecked);
				// setListener must have been called before the user can tap, since the listener is
				// called here with no null check.
				if (isChecked) {
					practiceDatas.get(position).setSelectStatus(true);
					selectDatas.add(practiceDatas.get(position));
					Log.i("PracticeAdapter", "practiceDatas.get(position):"+practiceDatas.get(position));
					listener.onChoose(practiceDatas.get(position));
				}else {
					practiceDatas.get(position).setSelectStatus(false);
					// Unchecking removes every selectDatas entry with this id and calls
					// onRemoveChoose once per removal. The i-- keeps the index in place after a
					// removal: with ids [A, A, B], removing index 0 drops i to -1, the loop raises
					// it to 0, and the second A is checked too.
					for (int i = 0; i < selectDatas.size(); i++) {
						
						if (selectDatas.get(i).getId().equals(practiceDatas.get(position).getId())) {
							selectDatas.remove(i--);
							listener.onRemoveChoose(practiceDatas.get(position));
						}
					}
				}
				Log.i("PracticeAdapter", "selectDatas.size():"+selectDatas.size());
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		TextView practice_type_textview;
		TextView practice_dsp_textview;
		TextView practice_title;
		TextView practice_content;
		TextView model_textview;
		ImageView model_imgview;
		TextView times_textview;
		CheckBox practice_check;
	}
	
	/**
	 * Called with the exercise that was checked, or the one that was unchecked.
	 */
	public interface OnChooseListener {

		void onChoose(ExerciseInfo info);

		void onRemoveChoose(ExerciseInfo info);

	}
	
}
