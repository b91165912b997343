/*
 * Binds submitted student works to list rows and wires each row's actions to the held list.
 * setData replaces the list, and getView fills a reused or new row with avatar, name, class, time,
 * reward icon, a media grid backed by its own MediaAdapter, and either a grading button or a grade
 * badge. Clicking a media item opens a MediaDialog for type "0". Other types start
 * VideoRecordActivity with the row's type "1" items. The reward and delete buttons change the held
 * list and redraw; the grading button opens a ReadoverDialog whose chosen level is only shown as a
 * toast.
 */
package edu.zalratec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.dialog.MediaDialog;
import edu.zalratec.dialog.ReadoverDialog;
import edu.zalratec.model.MediaInfo;
import edu.zalratec.model.WorksInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.teacher.VideoRecordActivity;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.NoScrollGridView;
import edu.zalratec.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WorksAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mlayoutInflator;
	/**
	 * The adapter's own list, read by position in every bind and changed in place by the reward
	 * and delete click handlers.
	 */
	private List<WorksInfo> infos=new ArrayList<WorksInfo>();
	public WorksAdapter() {}
	/**
	 * Only this constructor sets the context and the inflater that getView and the click handlers
	 * rely on.
	 */
	public WorksAdapter(Context context) {
		mContext = context;
		mlayoutInflator = LayoutInflater.from(mContext);
	}
	/**
	 * Replaces rather than appends: the held list is cleared, the given works are copied in and
	 * every visible row is rebound.
	 */
	public void setData(ArrayList<WorksInfo> data){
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
	/**
	 * Each hold the most recently opened dialog, replaced by a new one on every matching click.
	 */
	MediaDialog mediaDialog;ReadoverDialog readoverDialog;
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With no row to reuse, one is inflated and its views are cached in a holder tag for later
		// binds.
		if(convertView==null){
			convertView = mlayoutInflator.inflate(R.layout.works_detail_item, null);
			ViewHolder newHolder = new ViewHolder();
			newHolder.reward_type_imgview=(ImageView)convertView.findViewById(R.id.reward_type_imgview);
			newHolder.user_head=(RoundedImageView)convertView.findViewById(R.id.user_head);
			newHolder.name_textview=(TextView)convertView.findViewById(R.id.name_textview);
			newHolder.classname_textview=(TextView)convertView.findViewById(R.id.classname_textview);
			newHolder.readover_textview = (TextView)convertView.findViewById(R.id.readover_textview);
			newHolder.works_gridview=(NoScrollGridView)convertView.findViewById(R.id.works_gridview);
			newHolder.reward_imgbtn=(ImageButton)convertView.findViewById(R.id.reward_imgbtn);
			newHolder.time_textview=(TextView)convertView.findViewById(R.id.time_textview);
			newHolder.del_textview=(TextView)convertView.findViewById(R.id.del_textview);
			convertView.setTag(newHolder);
		}
		ViewHolder holder = (ViewHolder)convertView.getTag();
		Log.i("works:", " url: "+infos.get(position).getUserImageUrl());
		GlideUtil.showUrldontAnimate(mContext, infos.get(position).getUserImageUrl(), R.drawable.ico_account, holder.user_head);
		holder.name_textview.setText(infos.get(position).getName());
		holder.classname_textview.setText(infos.get(position).getClassName());
		holder.time_textview.setText(infos.get(position).getPublishTime());
		// Status 0 shows the plain reward icon; any other value shows the teacher reward icon.
		if(infos.get(position).getRewardStatus()==0){
			holder.reward_imgbtn.setImageResource(R.drawable.reward);
		}else{
			holder.reward_imgbtn.setImageResource(R.drawable.icon_teacher_reward);
		}
		// A fresh MediaAdapter is set on each bind, so a reused row's grid shows only this row's
		// media.
		MediaAdapter mediaAdapter = new MediaAdapter(mContext);
		mediaAdapter.setData(infos.get(position).getMediaInfos());
		holder.works_gridview.setAdapter(mediaAdapter);
		// Listeners are set again on every bind, so a reused row's handlers capture the position
		// it now shows.
		holder.works_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            public void  onItemClick(AdapterView<?> parent, View view,int pos, long id) { 
            	MediaInfo info = infos.get(position).getMediaInfos().get(pos);
            	Log.i("works", "info:"+info.toString());
            	if(info.getType().equals("0")){
            		mediaDialog = new MediaDialog(mContext, info);
            		mediaDialog.show();
            	}else{
            		Intent intent = new Intent();
            		ArrayList<MediaInfo> mediaInfos = infos.get(position).getMediaInfos();
            		// Collects only the type "1" items and records where the clicked one falls
            		// among them, so the activity opens on the same item.
            		ArrayList<MediaInfo> tempmediaInfos = new ArrayList<MediaInfo>();
            		int index=0;
            		// For item types 1, 0, 1, 1 and a click on the third item, the filtered list
            		// holds two items at that step, so index is 1.
            		for(int i=0;i<mediaInfos.size();i++){
            			if(mediaInfos.get(i).getType().equals("1")){
            				tempmediaInfos.add(mediaInfos.get(i));
            			}
            			if(i==pos){
            				index=tempmediaInfos.size()-1;
            			}
            		}
            		intent.setClass(mContext, VideoRecordActivity.class);
            		intent.putExtra("position", index);
            		intent.putExtra("mediainfos", tempmediaInfos);
            		mContext.startActivity(intent);
            	}
            }          
		});
		holder.reward_imgbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the work as rewarded; the redraw then rebinds this row with the teacher
				// reward icon.
				infos.get(position).setRewardStatus(1);
				notifyDataSetChanged();
			}
		});
		// Removing shifts later works up by one place, and the full redraw rebinds them so their
		// handlers capture the new positions.
		holder.del_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//删除
				infos.remove(position);
				notifyDataSetChanged();
			}
		});
		holder.readover_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog gets the whole work item. Its listener is attached after show, and
				// the chosen level only appears in a short toast.
				readoverDialog = new ReadoverDialog(mContext,infos.get(position));
				readoverDialog.show();
				readoverDialog.setListener(new ReadoverDialog.OnReadOverClickListener() {
					@Override
					public void onUnitClick( int level) {
						Toast.makeText(mContext, "level:"+level, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		// Statuses 1 to 4 hide the grading button and show grade badge a, b, c or d. Other values
		// (not graded yet) show the button and hide the badge, also on a recycled row.
		switch (infos.get(position).getReadoverStatus()) {//是否完成了等级批阅
		case 1:
			holder.readover_textview.setVisibility(View.GONE);
			holder.reward_type_imgview.setVisibility(View.VISIBLE);
			holder.reward_type_imgview.setImageResource(R.drawable.reward_s_a);
			break;
		case 2:
			holder.readover_textview.setVisibility(View.GONE);
			holder.reward_type_imgview.setVisibility(View.VISIBLE);
			holder.reward_type_imgview.setImageResource(R.drawable.reward_s_b);
			break;
		case 3:
			holder.readover_textview.setVisibility(View.GONE);
			holder.reward_type_imgview.setVisibility(View.VISIBLE);
			holder.reward_type_imgview.setImageResource(R.drawable.reward_s_c);
			break;
		case 4:
			holder.readover_textview.setVisibility(View.GONE);
			holder.reward_type_imgview.setVisibility(View.VISIBLE);
			holder.reward_type_imgview.setImageResource(R.drawable.reward_s_d);
			break;
		default:
			holder.readover_textview.setVisibility(View.VISIBLE);
			holder.reward_type_imgview.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}
	/**
	 * Holds the views looked up once per inflated row and read back from its tag on each bind.
	 */
	static class ViewHolder {
		RoundedImageView user_head;
		TextView readover_textview,name_textview,classname_textview,time_textview,del_textview,submit_text_content;
		NoScrollGridView works_gridview;
		ImageButton reward_imgbtn;
		ImageView reward_type_imgview;
	}

}
