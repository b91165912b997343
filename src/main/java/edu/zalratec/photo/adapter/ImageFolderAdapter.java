/*
 * Shows image albums as list rows, each with a thumbnail, the album name and a check mark on the
 * selected row. setData replaces the adapter's own copy of the albums, and setSelectPosition moves
 * the check mark. Both call notifyDataSetChanged so the view redraws. getView reuses recycled rows
 * through a ViewHolder kept as the row's tag. The holder reads its album through getItem, so it
 * always binds from the current list.
 */
package edu.zalratec.photo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import edu.zalratec.photo.utils.Album;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageFolderAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The adapter owns this list. setData copies entries in rather than keeping the caller's list,
     * so later changes to that list do not reach the adapter until setData runs again.
     */
    private List<Album> mData = new ArrayList<>();

    /**
     * Starts at 0, so the first album shows the check mark until setSelectPosition is called. The
     * value is not range-checked, and a position outside the list simply marks no row.
     */
    private int selectPosition = 0;

    public ImageFolderAdapter(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Goes through setData, so albums must be non-null, because ArrayList.addAll throws on null.
     */
    public ImageFolderAdapter(Context context, List<Album> albums) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        setData(albums);
    }

    public void setData(List<Album> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Album getItem(int index) {
        return mData.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever setData reorders or replaces the
        // albums.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.media_image_album_item, parent, false);
            // The cast works only because inflate was given the parent, which makes the parent
            // generate the row's layout params. The parent must therefore be an AbsListView such
            // as a ListView or GridView.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            params.height = ViewUtil.y(mContext, 180);
            convertView.setLayoutParams(params);
            // The height is set only when a row is first inflated, and recycled rows keep it.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(position);

        return convertView;
    }

    /**
     * This is a non-static inner class so it can reach mContext and the adapter's getItem.
     */
    private class ViewHolder {
        ImageView ivLogo;
        TextView tvFolderName;
        ImageView ivCheck;

        public ViewHolder(View view) {
            ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            tvFolderName = (TextView) view.findViewById(R.id.tv_folder_name);
            ivCheck = (ImageView) view.findViewById(R.id.iv_check);

            ViewUtil.size_y(mContext, 140, 140, ivLogo);
        }

        public void setData(int position) {
            Album album = getItem(position);
            String logo = album.getThumbPath();
            // With an empty thumb path no load is started, and the row's earlier picture or pending
            // load is cleared.
            if (!TextUtils.isEmpty(logo)) {
                Glide.with(mContext)
                        .load(album.getThumbPath())
                        .centerCrop()
                        .into(ivLogo);
            } else {
                Glide.clear(ivLogo);
            }
            tvFolderName.setText(album.getName());

            // Both branches are needed because a recycled row may still show the check mark from
            // the position it last held.
            if (position == selectPosition) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setVisibility(View.GONE);
            }

        }
    }
}
