/*
 * Lists PracticeInfo exercises with type, title, content and a count, each with a checkbox for
 * choosing it. An item's selectStatus flag holds its tick, and selectDatas mirrors the ticked
 * items. setData rebuilds selectDatas from the flags, and checkbox changes add to or remove from
 * it while telling the OnChooseListener. changeData resets the flags from a map keyed by practice
 * id.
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

import edu.zalratec.model.PracticeInfo;
import edu.zalratec.teacher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PracticeAdapter extends BaseAdapter {

    private LayoutInflater mlayoutInflator;

    private Context mContext;
    private List<PracticeInfo> practiceDatas = new ArrayList<PracticeInfo>();
    /**
     * Chosen items; rebuilt by setData and kept current by checkbox changes, but changeData leaves
     * it as it is.
     */
    private List<PracticeInfo> selectDatas = new ArrayList<PracticeInfo>();

    /**
     * onChoose receives the item just ticked; onRemoveChoose receives it once for each entry
     * removed on untick.
     */
    public interface OnChooseListener {
        void onChoose(PracticeInfo info);

        void onRemoveChoose(PracticeInfo info);
    }

    private OnChooseListener listener;

    public void setListener(OnChooseListener l) {
        listener = l;
    }

    public PracticeAdapter() {
    }

    public PracticeAdapter(Context context) {
        this.mContext = context;
        mlayoutInflator = LayoutInflater.from(context);
    }

    /**
     * data must not be null, since addAll is called on it first. selectDatas is then rebuilt from
     * the flags in list order, so flags on items 0 and 3 give a two-item selection.
     */
    public void setData(ArrayList<PracticeInfo> data) {
        practiceDatas.clear();
        practiceDatas.addAll(data);
        selectDatas.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelectStatus()) {
                    selectDatas.add(data.get(i));
                    Log.i("onChoose", "i........" + data.get(i).toString());
                }
            }
        }
        Log.i("onChoose", "selectDatas........" + selectDatas.size());
        notifyDataSetChanged();
    }

    /**
     * Sets each flag by whether the map holds the item's practice id; a null map, or an id with no
     * entry, clears the flag. Only the flags and the display change.
     */
    public void changeData(Map<String, PracticeInfo> selectedMap) {
        for (int i = 0; i < practiceDatas.size(); i++) {
            if (selectedMap != null && selectedMap.get(practiceDatas.get(i).getPracticeId()) != null) {
                practiceDatas.get(i).setSelectStatus(true);
            } else {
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
        // Returns the index itself, not the PracticeInfo at that index.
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
            convertView = mlayoutInflator.inflate(R.layout.practice_item, null);
            holder = new ViewHolder();
            holder.practice_type_textview = (TextView) convertView.findViewById(R.id.practice_type_textview);
            holder.practice_dsp_textview = (TextView) convertView.findViewById(R.id.practice_dsp_textview);
            holder.practice_title = (TextView) convertView.findViewById(R.id.practice_title);
            holder.practice_content = (TextView) convertView.findViewById(R.id.practice_content);
            holder.model_textview = (TextView) convertView.findViewById(R.id.model_textview);
            holder.model_imgview = (ImageView) convertView.findViewById(R.id.model_imgview);
            holder.times_textview = (TextView) convertView.findViewById(R.id.times_textview);
            holder.practice_check = (CheckBox) convertView.findViewById(R.id.practice_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置数据
        holder.practice_type_textview.setText(practiceDatas.get(position).getType());
        holder.practice_title.setText(practiceDatas.get(position).getPracticeTitle());
        holder.practice_content.setText(practiceDatas.get(position).getPracticeContent());
        // Appends the 次 suffix to the count, so 3 shows as "3次".
        holder.times_textview.setText((practiceDatas.get(position).getTimes()) + "次");
        // The checkbox state is restored from the item's flag, not kept from the recycled view.
        // The old listener is cleared first, so the restore reports nothing and a recycled
        // checkbox never reports for its old position.
        holder.practice_check.setOnCheckedChangeListener(null);
        if (practiceDatas.get(position).isSelectStatus()) {
            holder.practice_check.setChecked(true);
        } else {
            holder.practice_check.setChecked(false);
        }
        holder.practice_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("IntroductionAdapter", "onCheckedChanged :" + isChecked);
                // The listener must be set before any tap, as it is called without a null check. A
                // tick appends the item and reports it.
                if (isChecked) {
                    practiceDatas.get(position).setSelectStatus(true);
                    selectDatas.add(practiceDatas.get(position));
                    Log.i("PracticeAdapter", "practiceDatas.get(position):" + practiceDatas.get(position));
                    listener.onChoose(practiceDatas.get(position));
                } else {
                    practiceDatas.get(position).setSelectStatus(false);
                    // Removes every entry with this practice id, stepping i back after each
                    // removal because the list shifts left, and reports each removal. Two matching
                    // entries therefore cause two onRemoveChoose calls.
                    for (int i = 0; i < selectDatas.size(); i++) {
                        if (selectDatas.get(i).getPracticeId().equals(practiceDatas.get(position).getPracticeId())) {
                            selectDatas.remove(i--);
                            listener.onRemoveChoose(practiceDatas.get(position));
                        }
                    }
                }
                Log.i("PracticeAdapter", "selectDatas.size():" + selectDatas.size());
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

}
