/*
 * Shows a grid of image paths with a camera tile always at position 0, and tracks which paths the
 * user has checked, up to a limit. setData puts the camera marker string before the given paths.
 * getView binds each recycled row through ViewHolder.setData. The marker becomes a button that
 * starts UseCameraActivity for a result, and every other item becomes a Glide-loaded photo with a
 * check toggle. The holders and getSelectData share one selection list, and each toggle passes the
 * whole list to the OnItemCheckListener.
 */
package edu.zalratec.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import edu.zalratec.photo.UseCameraActivity;
import edu.zalratec.photo.utils.Action;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageWallAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * After any setData, index 0 is the camera marker and the paths follow it. clear() removes the
     * marker as well, which leaves an empty grid.
     */
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * getSelectData hands out this same list, so changes a caller makes affect which rows bind as
     * checked. Paths are matched with equals.
     */
    private ArrayList<String> selectData = new ArrayList<>();
    private OnItemCheckListener mOnItemCheckListener;
    /**
     * With the default of 1, only one image can be checked until setLimit is called. Lowering the
     * limit does not drop paths already selected, and a limit of 0 blocks every new check.
     */
    private int limit = 1;
    /**
     * Items are compared to this marker with equals, so a real path equal to it would be shown as
     * the camera tile.
     */
    private String camera = "CAMERA";
    private int[] drawables = {R.drawable.drawable_8fb2bf,
            R.drawable.drawable_bdaba9,
            R.drawable.drawable_b6adad,
            R.drawable.drawable_af9ab2,
            R.drawable.drawable_c3b19d,
            R.drawable.drawable_b1c5a3,
            R.drawable.drawable_c8bc98,
            R.drawable.drawable_dbbfb2,
            R.drawable.drawable_a3a6b9};

    public interface OnItemCheckListener {
        void onCheck(List<String> list);
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        mOnItemCheckListener = listener;
    }

    /**
     * The constructor takes an Activity because the camera tile's click handler casts mContext to
     * Activity to call startActivityForResult.
     */
    public ImageWallAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        setData();
    }

    private void setData() {
        mData.clear();
        mData.add(camera);
        notifyDataSetChanged();
    }

    public void setData(List<String> list) {
        mData.clear();
        mData.add(camera);
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectData() {
        return selectData;
    }

    /**
     * Refills the existing list rather than swapping it, so a list obtained earlier from
     * getSelectData stays the one in use. The argument must be non-null.
     */
    public void setSelectData(ArrayList<String> selectData) {
        this.selectData.clear();
        this.selectData.addAll(selectData);
        notifyDataSetChanged();
    }

    public void setLimit(int lim) {
        limit = lim;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout params from XML are not applied. The
            // holder sizes the child views explicitly instead.
            convertView = inflater.inflate(R.layout.media_image_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(position);

        return convertView;
    }

    public class ViewHolder {
        ImageView ivLogo;
        View cover;
        ImageView ivCheck;

        public ViewHolder(View view) {
            ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            cover = (View) view.findViewById(R.id.view_cover);
            ivCheck = (ImageView) view.findViewById(R.id.iv_check);

            ViewUtil.size_x(mContext, 246, 246, ivLogo);
            ViewUtil.size_x(mContext, 246, 246, cover);
            ViewUtil.size_x(mContext, 82, 82, ivCheck);
            // setPadding takes raw pixels.
            ivCheck.setPadding(27, 27, 27, 27);

            cover.setVisibility(View.GONE);

            // This empty listener is replaced on every bind. The camera branch installs its own
            // listener, and photo rows turn clicking off.
            ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

        public void setData(int position) {

            final String url = getItem(position);

            // Every entry must be non-null, since equals is called on it.
            if (url.equals(camera)) {
                // Cancels a photo load still pending from an earlier bind, which would cover the icon.
                Glide.clear(ivLogo);
                ivLogo.setImageResource(R.drawable.icon_camera);
                ivCheck.setVisibility(View.GONE);
                cover.setVisibility(View.GONE);
                ivLogo.setClickable(true);
                ivLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UseCameraActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, Action.REQ_CAMERA);
                    }
                });
                // Returning here keeps the check and cover hidden on the camera tile.
                return;
            }


            // A placeholder is drawn at random on each bind, so a row can show a different one
            // each time it scrolls back into view.
            Glide.with(mContext)
                    .load(url)
                    .placeholder(randomColor())
                    .centerCrop()
                    .into(ivLogo);

            ivCheck.setVisibility(View.VISIBLE);

            // Both branches are set because the row may be recycled from a checked or an unchecked
            // path.
            if (selectData.contains(url)) {
                cover.setVisibility(View.VISIBLE);
                ivCheck.setSelected(true);
            } else {
                cover.setVisibility(View.GONE);
                ivCheck.setSelected(false);
            }

            // A new listener on each bind captures this row's current url, so a recycled row
            // toggles the path it now shows.
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectData.contains(url)) {
                        selectData.remove(url);
                    } else {
                        // For example, with limit 3 and three paths already checked, a fourth tap
                        // shows the toast and leaves the list unchanged. The listener is still
                        // called, with that same unchanged list.
                        if (selectData.size() < limit) {
                            selectData.add(url);
                        } else {
                            Toast.makeText(mContext, String.format(mContext.getString(R.string.maxnum_image), limit), Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (mOnItemCheckListener != null) {
                        // The listener receives the live selection list, not a copy.
                        mOnItemCheckListener.onCheck(selectData);
                    }

                    // The state is recomputed after the toggle, so a refused add leaves the row
                    // unchecked. Only this row is redrawn, with no notifyDataSetChanged.
                    if (selectData.contains(url)) {
                        cover.setVisibility(View.VISIBLE);
                        ivCheck.setSelected(true);
                    } else {
                        cover.setVisibility(View.GONE);
                        ivCheck.setSelected(false);
                    }
                }
            });
            // A row recycled from the camera tile still holds its listener, and turning clicking
            // off keeps a photo tap from opening the camera.
            ivLogo.setClickable(false);
        }

    }

    /**
     * Picks one of the nine drawables, uniformly at random.
     */
    private int randomColor() {
        Random random = new Random();
        int index = random.nextInt(drawables.length);
        return drawables[index];
    }


    /**
     * Clears Glide's shared memory cache for the whole app, not just the images from this adapter.
     */
    public void clearCache() {
        Glide.get(mContext).clearMemory();
    }

    public void clear() {
        // This also removes the camera marker, unlike setData.
        mData.clear();
        notifyDataSetChanged();
    }
}
