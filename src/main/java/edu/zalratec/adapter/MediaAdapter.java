/*
 * Shows a list of MediaInfo items, each in a media_item view whose two image views are cached in a
 * ViewHolder. The item's type decides what goes into img_imgview. Type "0" loads the item's URL
 * through GlideUtil, while "1" and "2" get the video_default and audio_default drawables.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import edu.zalratec.model.MediaInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends BaseAdapter {

    private LayoutInflater mlayoutInflator;

    private Context mContext;
    private List<MediaInfo> infos = new ArrayList<MediaInfo>();

    public MediaAdapter() {
    }

    public MediaAdapter(Context context) {
        this.mContext = context;
        mlayoutInflator = LayoutInflater.from(context);
    }

    /**
     * The list is cleared even when data is null, but the refresh is called only for non-null
     * data.
     */
    public void setData(ArrayList<MediaInfo> data) {
        infos.clear();
        if (data != null) {
            infos.addAll(data);
            notifyDataSetChanged();
        }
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
        // Returns the index itself, not the MediaInfo at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when none is offered for reuse; otherwise its holder comes
        // back from the tag.
        if (convertView == null) {
            convertView = mlayoutInflator.inflate(R.layout.media_item, null);
            holder = new ViewHolder();
            holder.img_imgview = (ImageView) convertView.findViewById(R.id.img_imgview);
            holder.video_imgview = (ImageView) convertView.findViewById(R.id.video_imgview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.i("media", "infos.get(position).getCover():" + infos.get(position).getCover());
        // getType must not be null. Any other type sets nothing, so a recycled view keeps the
        // image it showed before.
        if (infos.get(position).getType().equals("0")) {
            GlideUtil.showUrldontAnimate(mContext, infos.get(position).getUrl(), R.drawable.img_default, holder.img_imgview);
        } else if (infos.get(position).getType().equals("1")) {
            GlideUtil.showUrl(mContext, R.drawable.video_default, holder.img_imgview);
        } else if (infos.get(position).getType().equals("2")) {
            GlideUtil.showUrl(mContext, R.drawable.audio_default, holder.img_imgview);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView img_imgview;
        ImageView video_imgview;
    }

}
