/*
 * Binds a list of TaskInfo records to list rows in one of three display modes, fixed at
 * construction by taskState. Mode 0 shows only each person's avatar and name. Modes 1 and 2
 * flatten every entry of a record's submit list into one text block, a last update date and a grid
 * of image, video and audio items, and mode 2 adds a badge picked from the read status level. Taps
 * on grid items open media viewers directly, while reward, delete and readover actions go to an
 * OnReadoverClickListener that the owner registers with setListener. The adapter owns its row
 * list: setData replaces it, rewardChange flips one record's badge, and both redraw the list.
 */
package edu.zalratec.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import edu.zalratec.dialog.MediaDialog;
import edu.zalratec.dialog.ReadoverDialog;
import edu.zalratec.model.MediaInfo;
import edu.zalratec.model.TaskInfo;
import edu.zalratec.photo.NetImagePreviewActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.teacher.VideoRecordActivity;
import edu.zalratec.teacher.WorkDetailActivity;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.NoScrollGridView;
import edu.zalratec.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseAdapter {

    /**
     * Display mode read by getView. Values 0, 1 and 2 each pick a layout and a binding path, and
     * any other value makes getView bind nothing. It has no setter, so it stays fixed for the
     * adapter's lifetime.
     */
    private int taskState = 0;
    /**
     * Holds the most recently opened readover dialog; each readover tap in mode 1 replaces it with
     * a new one.
     */
    ReadoverDialog readoverDialog;
    /**
     * Rows shown by the adapter. Every position argument in this class indexes into this list, and
     * getInfos exposes it live.
     */
    private List<TaskInfo> infos = new ArrayList<TaskInfo>();
    private Context mContext;
    private LayoutInflater mlayoutInflator;

    /**
     * Receives reward, delete and readover actions. Only the readover callback checks it for null,
     * so in modes 1 and 2 a reward tap needs setListener to have been called first.
     */
    private OnReadoverClickListener listener;
    MediaDialog mediaDialog;

    /**
     * Leaves the context and inflater unset, so getView can build rows only on an adapter made
     * with the two-argument constructor.
     */
    public TaskAdapter() {
    }

    /**
     * Keeps the context for image loading and for starting activities, and builds the inflater
     * from it once.
     */
    public TaskAdapter(Context context, int taskState) {
        this.mContext = context;
        mlayoutInflator = LayoutInflater.from(context);
        this.taskState = taskState;
    }

    /**
     * Replaces the rows with the elements of data, so later changes to the caller's list object do
     * not reach the adapter, and then redraws. Passing null throws from addAll after the old rows
     * have already been cleared.
     */
    public void setData(ArrayList<TaskInfo> data) {
        infos.clear();
        infos.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Edits made through it show only after
     * notifyDataSetChanged.
     */
    public List<TaskInfo> getInfos() {
        return infos;
    }

    /**
     * Delegates to BaseAdapter, which tells registered observers to rebind their rows.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    /**
     * BaseAdapter answers this with getCount() == 0, so the result follows the size of infos.
     */
    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    /**
     * Returns the boxed position rather than the TaskInfo. Code that needs the record should use
     * getInfos().get(position).
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Flips one row's badge: 0 becomes 1, and 1 or any other nonzero value becomes 0. It then
     * redraws so modes 1 and 2 show the matching reward icon. An out-of-range position throws from
     * infos.get.
     */
    public void rewardChange(int position) {
        if (infos.get(position).getRewardBadge() == 0) {
            infos.get(position).setRewardBadge(1);
        } else {
            infos.get(position).setRewardBadge(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds or rebinds one row according to taskState. A convertView is reused only through the
     * ViewHolder stored in its tag, which assumes each recycled row came from this mode's layout.
     * Because taskState never changes after construction, that holds within one adapter.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (taskState == 0) {
            final ViewHolder holder;
            if (convertView == null) {
                // With a null parent, the layout root's own size attributes are not applied when
                // the row is inflated.
                convertView = mlayoutInflator.inflate(R.layout.item_unsubmit, null);
                holder = new ViewHolder();
                // Mode 0 looks up only the avatar and name; the other holder fields stay null.
                holder.user_head = (RoundedImageView) convertView.findViewById(R.id.user_head);
                holder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.i("TaskAdapter", "taskState==0 url: " + infos.get(position).getPhoto());
            GlideUtil.showUrldontAnimate(mContext, infos.get(position).getPhoto(), R.drawable.ico_account, holder.user_head);
            holder.name_textview.setText(infos.get(position).getName());
        }

        // Mode 1 binds the full works_detail_item row. Its readover view opens a dialog that
        // reports a level to the listener.
        if (taskState == 1) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mlayoutInflator.inflate(R.layout.works_detail_item, null);
                holder = new ViewHolder();

                holder.user_head = (RoundedImageView) convertView.findViewById(R.id.user_head);
                holder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
                holder.classname_textview = (TextView) convertView.findViewById(R.id.classname_textview);
                holder.readover_textview = (TextView) convertView.findViewById(R.id.readover_textview);

                holder.submit_text_content = (TextView) convertView.findViewById(R.id.submit_text_content);
                holder.works_gridview = (NoScrollGridView) convertView.findViewById(R.id.works_gridview);
                holder.reward_imgbtn = (ImageButton) convertView.findViewById(R.id.reward_imgbtn);
                holder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
                holder.del_textview = (TextView) convertView.findViewById(R.id.del_textview);
                // Delete is hidden at inflation, so its click handler below runs only if something
                // else makes the view visible.
                holder.del_textview.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.i("TaskAdapter", " url: " + infos.get(position).getPhoto());
            GlideUtil.showUrldontAnimate(mContext, infos.get(position).getPhoto(), R.drawable.ico_account, holder.user_head);
            holder.name_textview.setText(infos.get(position).getName());
            // The class name comes from a static field of WorkDetailActivity, so every row shows
            // the same value, whatever that activity last stored.
            holder.classname_textview.setText(WorkDetailActivity.currentGradeAndClassName);

            // Both are overwritten for each submission, so updateDate ends as the last entry's
            // date. An empty submit list leaves both the time and the text blank.
            String updateDate = "";
            String content = "";
            // Holds the flattened media of all submissions, in submission order; within one
            // submission, images come first, then videos, then audio. It is final because the grid
            // click handler reads it later to map a grid position back to an item.
            final ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
            for (int i = 0; i < infos.get(position).getFeSubmitList().size(); i++) {
                updateDate = infos.get(position).getFeSubmitList().get(i).getUpdateDate();
                // Submissions are joined with newlines. Leading empty or missing contents are
                // replaced rather than joined, so "", "x", "y" gives "x\ny", while "x", "", "y"
                // gives "x\n\ny".
                if (content == null || content.length() == 0) {
                    content = infos.get(position).getFeSubmitList().get(i).getContent();
                } else {
                    content += "\n" + infos.get(position).getFeSubmitList().get(i).getContent();
                }

                // Image URLs arrive as one comma-separated string. String.split drops trailing
                // empty pieces and the isEmpty check drops inner ones, so "a,,b," adds two items
                // with type code 0.
                if (infos.get(position).getFeSubmitList().get(i).getImage() != null) {
                    String url = infos.get(position).getFeSubmitList().get(i).getImage();
                    String urls[] = url.split(",");
                    for (int j = 0; j < urls.length; j++) {
                        if (!TextUtils.isEmpty(urls[j])) {
                            mediaInfos.add(new MediaInfo("0", urls[j], "", "图片", ""));
                        }
                    }
                }
                if (infos.get(position).getFeSubmitList().get(i).getVideoUrl() != null) {
                    String url = infos.get(position).getFeSubmitList().get(i).getVideoUrl();
                    // Durations are a parallel comma list matched by index j, and the index counts
                    // empty URLs that are skipped. URLs "a,,b" with times "5,6,7" give a with 5
                    // and b with 7, and a URL with no matching time gets an empty duration.
                    String timeneed = infos.get(position).getFeSubmitList().get(i).getVideoTimeSpan();
                    String urls[] = url.split(",");
                    String times[] = timeneed != null ? timeneed.split(",") : new String[0];
                    for (int j = 0; j < urls.length; j++) {
                        try {
                            String time = j < times.length ? times[j] : "";
                            if (!TextUtils.isEmpty(urls[j])) {
                                mediaInfos.add(new MediaInfo("1", urls[j], time, "视频", ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Audio uses the same URL and duration pairing as video, with type code 2.
                if (infos.get(position).getFeSubmitList().get(i).getAudioUrl() != null) {
                    String url = infos.get(position).getFeSubmitList().get(i).getAudioUrl();
                    String timeneed = infos.get(position).getFeSubmitList().get(i).getAudioTimeSpan();
                    String urls[] = url.split(",");
                    String times[] = timeneed != null ? timeneed.split(",") : new String[0];
                    for (int j = 0; j < urls.length; j++) {
                        try {
                            String time = j < times.length ? times[j] : "";
                            if (!TextUtils.isEmpty(urls[j])) {
                                mediaInfos.add(new MediaInfo("2", urls[j], time, "音频", ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Log.e("TaskAdapter", "mediaInfos:" + mediaInfos.size());

            holder.time_textview.setText(updateDate);
            holder.submit_text_content.setText(content);
            holder.reward_imgbtn.setImageResource(R.drawable.reward);
            // Badge 0 shows the plain reward icon and any other value shows icon_teacher_reward,
            // which matches how rewardChange treats nonzero values.
            if (infos.get(position).getRewardBadge() == 0) {
                holder.reward_imgbtn.setImageResource(R.drawable.reward);
            } else {
                holder.reward_imgbtn.setImageResource(R.drawable.icon_teacher_reward);
            }
            // A new MediaAdapter is built on every bind, so a recycled grid never shows the
            // previous row's media.
            final MediaAdapter mediaAdapter = new MediaAdapter(mContext);
            mediaAdapter.setData(mediaInfos);
            holder.works_gridview.setAdapter(mediaAdapter);

            // The listener is also replaced on each bind and captures this row's mediaInfos, so
            // pos indexes the same list the grid was given.
            holder.works_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    MediaInfo info = mediaInfos.get(pos);
                    Log.i("TaskAdapter", "info:" + info.toString());
                    // Converts the grid position into a position among items of the tapped type.
                    // With items image, image, video, image and a tap on pos 3, the image list
                    // holds three URLs when k reaches 3, so index is 2.
                    int index = 0;
                    if (info.getType().equals("0")) {//查看图片
                        Intent intent = new Intent();
                        ArrayList<String> tempmediaInfos = new ArrayList<>();
                        for (int k = 0; k < mediaInfos.size(); k++) {
                            if (mediaInfos.get(k).getType().equals("0")) {//获取所有图片
                                tempmediaInfos.add(mediaInfos.get(k).getUrl());
                            }
                            // This check runs after the add, so the tapped item is already counted
                            // and size minus one is its own slot.
                            if (k == pos) {
                                index = tempmediaInfos.size() - 1;
                            }
                        }

                        intent.setClass(mContext, VideoRecordActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("mediainfos", tempmediaInfos);
                        // Images are previewed from their URL list alone, starting at index.
                        NetImagePreviewActivity.launchForResult(mContext, tempmediaInfos, index);
                    } else if (info.getType().equals("1")) {//查看视频
                        Intent intent = new Intent();
                        ArrayList<MediaInfo> tempmediaInfos = new ArrayList<>();
                        for (int k = 0; k < mediaInfos.size(); k++) {
                            if (mediaInfos.get(k).getType().equals("1")) {//获取所有视频
                                tempmediaInfos.add(mediaInfos.get(k));
                            }
                            if (k == pos) {
                                index = tempmediaInfos.size() - 1;
                            }
                        }
                        intent.setClass(mContext, VideoRecordActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("mediainfos", tempmediaInfos);
                        // Videos open VideoRecordActivity with every video in this row and the
                        // tapped one's index. For example, a tap on the only video among several
                        // images gives index 0.
                        mContext.startActivity(intent);
                    } else if (info.getType().equals("2")) {//查看音频
                        Intent intent = new Intent();
                        ArrayList<MediaInfo> tempmediaInfos = new ArrayList<>();
                        for (int k = 0; k < mediaInfos.size(); k++) {
                            if (mediaInfos.get(k).getType().equals("2")) {//获取所有音频
                                tempmediaInfos.add(mediaInfos.get(k));
                            }
                            if (k == pos) {
                                index = tempmediaInfos.size() - 1;
                            }
                        }
                        Log.e("TaskAdapter", "index:" + index + "        tempmediaInfos.size:" + tempmediaInfos.size());
                        intent.setClass(mContext, VideoRecordActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("mediainfos", tempmediaInfos);
                        // Audio uses the same activity and extras as video; only the type filter
                        // differs.
                        mContext.startActivity(intent);
                    }
                }
            });

            // The tap does not change the row. It asks the listener for the opposite badge value,
            // 1 when the badge is 0 and 0 otherwise, and leaves applying it to the owner;
            // rewardChange is the adapter's way to flip it.
            holder.reward_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (infos.get(position).getRewardBadge() == 0) {
                        listener.onRewardClick(position, 1);
                    } else {
                        listener.onRewardClick(position, 0);
                    }

                }
            });
            // Tells the listener first, then removes the row locally and redraws. position is the
            // value captured when the row was bound, and the redraw rebinds rows so later taps use
            // fresh positions.
            holder.del_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.ondelwork(position);
                    infos.remove(position);
                    notifyDataSetChanged();
                }
            });
            holder.readover_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap makes a fresh dialog for the current record. The level it reports
                    // is forwarded together with this row's position.
                    readoverDialog = new ReadoverDialog(mContext, infos.get(position));
                    readoverDialog.show();
                    readoverDialog.setListener(new ReadoverDialog.OnReadOverClickListener() {
                        @Override
                        public void onUnitClick(int level) {
                            if (listener != null)
                                listener.onReadoverClick(position, level);
                        }
                    });

                }
            });

        }

        // Mode 2 uses the same layout as mode 1 and also looks up reward_type_imgview to show a
        // grade badge. It sets no readover click handler.
        if (taskState == 2) {//已批阅

            final ViewHolder holder;
            if (convertView == null) {
                convertView = mlayoutInflator.inflate(R.layout.works_detail_item, null);
                holder = new ViewHolder();
                holder.reward_type_imgview = (ImageView) convertView.findViewById(R.id.reward_type_imgview);
                holder.user_head = (RoundedImageView) convertView.findViewById(R.id.user_head);
                holder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
                holder.classname_textview = (TextView) convertView.findViewById(R.id.classname_textview);
                holder.readover_textview = (TextView) convertView.findViewById(R.id.readover_textview);

                holder.submit_text_content = (TextView) convertView.findViewById(R.id.submit_text_content);
                holder.works_gridview = (NoScrollGridView) convertView.findViewById(R.id.works_gridview);
                holder.reward_imgbtn = (ImageButton) convertView.findViewById(R.id.reward_imgbtn);
                holder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
                holder.del_textview = (TextView) convertView.findViewById(R.id.del_textview);
                holder.del_textview.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.i("TaskAdapter", " url: " + infos.get(position).getPhoto());
            GlideUtil.showUrldontAnimate(mContext, infos.get(position).getPhoto(), R.drawable.ico_account, holder.user_head);
            holder.name_textview.setText(infos.get(position).getName());
            holder.classname_textview.setText(WorkDetailActivity.currentGradeAndClassName);

            // Read status levels 0 to 3 each hide the readover view and show one of four badge
            // drawables. Any other level changes neither view, and a null read status or level
            // throws here.
            switch (infos.get(position).getReadStatus().getLevel()) {
                case "0":
                    holder.readover_textview.setVisibility(View.GONE);
                    holder.reward_type_imgview.setVisibility(View.VISIBLE);
                    holder.reward_type_imgview.setImageResource(R.drawable.reward_s_a);
                    break;
                case "1":
                    holder.readover_textview.setVisibility(View.GONE);
                    holder.reward_type_imgview.setVisibility(View.VISIBLE);
                    holder.reward_type_imgview.setImageResource(R.drawable.reward_s_b);
                    break;
                case "2":
                    holder.readover_textview.setVisibility(View.GONE);
                    holder.reward_type_imgview.setVisibility(View.VISIBLE);
                    holder.reward_type_imgview.setImageResource(R.drawable.reward_s_c);
                    break;
                case "3":
                    holder.readover_textview.setVisibility(View.GONE);
                    holder.reward_type_imgview.setVisibility(View.VISIBLE);
                    holder.reward_type_imgview.setImageResource(R.drawable.reward_s_d);
                    break;
            }

            // Text, date and media are built exactly as in mode 1, including the newline joining
            // described there.
            String updateDate = "";
            String content = "";
            final ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
            for (int i = 0; i < infos.get(position).getFeSubmitList().size(); i++) {
                updateDate = infos.get(position).getFeSubmitList().get(i).getUpdateDate();
                if (content == null || content.length() == 0) {
                    content = infos.get(position).getFeSubmitList().get(i).getContent();
                } else {
                    content += "\n" + infos.get(position).getFeSubmitList().get(i).getContent();
                }
                if (infos.get(position).getFeSubmitList().get(i).getImage() != null) {
                    String url = infos.get(position).getFeSubmitList().get(i).getImage();
                    String urls[] = url.split(",");
                    for (int j = 0; j < urls.length; j++) {
                        if (!TextUtils.isEmpty(urls[j])) {
                            mediaInfos.add(new MediaInfo("0", urls[j], "", "图片", ""));
                        }
                    }
                }
                if (infos.get(position).getFeSubmitList().get(i).getVideoUrl() != null) {
                    String url = infos.get(position).getFeSubmitList().get(i).getVideoUrl();
                    String timeneed = infos.get(position).getFeSubmitList().get(i).getVideoTimeSpan();
                    String urls[] = url.split(",");
                    String times[] = timeneed != null ? timeneed.split(",") : new String[0];
                    for (int j = 0; j < urls.length; j++) {
                        try {
                            String time = j < times.length ? times[j] : "";
                            if (!TextUtils.isEmpty(urls[j])) {
                                mediaInfos.add(new MediaInfo("1", urls[j], time, "视频", ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (infos.get(position).getFeSubmitList().get(i).getAudioUrl() != null) {
                    String url = infos.get(position).getFeSubmitList().get(i).getAudioUrl();
                    String timeneed = infos.get(position).getFeSubmitList().get(i).getAudioTimeSpan();
                    String urls[] = url.split(",");
                    String times[] = timeneed != null ? timeneed.split(",") : new String[0];
                    for (int j = 0; j < urls.length; j++) {
                        try {
                            String time = j < times.length ? times[j] : "";
                            if (!TextUtils.isEmpty(urls[j])) {
                                mediaInfos.add(new MediaInfo("2", urls[j], time, "音频", ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Log.e("TaskAdapter", "mediaInfos:" + mediaInfos.size());


            holder.time_textview.setText(updateDate);
            holder.submit_text_content.setText(content);
            holder.reward_imgbtn.setImageResource(R.drawable.reward);
            if (infos.get(position).getRewardBadge() == 0) {
                holder.reward_imgbtn.setImageResource(R.drawable.reward);
            } else {
                holder.reward_imgbtn.setImageResource(R.drawable.icon_teacher_reward);
            }
            final MediaAdapter mediaAdapter = new MediaAdapter(mContext);
            mediaAdapter.setData(mediaInfos);
            holder.works_gridview.setAdapter(mediaAdapter);

            // Uses the same per-type index mapping and the same viewers as mode 1.
            holder.works_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    MediaInfo info = mediaInfos.get(pos);
                    Log.i("TaskAdapter", "info:" + info.toString());
                    int index = 0;
                    if (info.getType().equals("0")) {//查看图片
                        Intent intent = new Intent();
                        ArrayList<String> tempmediaInfos = new ArrayList<>();
                        for (int k = 0; k < mediaInfos.size(); k++) {
                            if (mediaInfos.get(k).getType().equals("0")) {//获取所有图片
                                tempmediaInfos.add(mediaInfos.get(k).getUrl());
                            }
                            if (k == pos) {
                                index = tempmediaInfos.size() - 1;
                            }
                        }

                        intent.setClass(mContext, VideoRecordActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("mediainfos", tempmediaInfos);
                        NetImagePreviewActivity.launchForResult(mContext, tempmediaInfos, index);
                    } else if (info.getType().equals("1")) {//查看视频
                        Intent intent = new Intent();
                        ArrayList<MediaInfo> tempmediaInfos = new ArrayList<>();
                        for (int k = 0; k < mediaInfos.size(); k++) {
                            if (mediaInfos.get(k).getType().equals("1")) {//获取所有视频
                                tempmediaInfos.add(mediaInfos.get(k));
                            }
                            if (k == pos) {
                                index = tempmediaInfos.size() - 1;
                            }
                        }
                        intent.setClass(mContext, VideoRecordActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("mediainfos", tempmediaInfos);
                        mContext.startActivity(intent);
                    } else if (info.getType().equals("2")) {//查看音频
                        Intent intent = new Intent();
                        ArrayList<MediaInfo> tempmediaInfos = new ArrayList<>();
                        for (int k = 0; k < mediaInfos.size(); k++) {
                            if (mediaInfos.get(k).getType().equals("2")) {//获取所有音频
                                tempmediaInfos.add(mediaInfos.get(k));
                            }
                            if (k == pos) {
                                index = tempmediaInfos.size() - 1;
                            }
                        }
                        Log.e("TaskAdapter", "index:" + index + "        tempmediaInfos.size:" + tempmediaInfos.size());
                        intent.setClass(mContext, VideoRecordActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("mediainfos", tempmediaInfos);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Works the same way as in mode 1: the listener receives the opposite badge, and the
            // row stays unchanged until the owner updates it.
            holder.reward_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (infos.get(position).getRewardBadge() == 0) {
                        listener.onRewardClick(position, 1);
                    } else {
                        listener.onRewardClick(position, 0);
                    }

                }
            });
            // This view is hidden at inflation, as in mode 1; if it is shown, a tap notifies the
            // listener before removing the row.
            holder.del_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.ondelwork(position);
                    infos.remove(position);
                    notifyDataSetChanged();
                }
            });

        }


        // For modes 0 to 2 this is the bound row. For any other taskState it is the convertView
        // passed in, untouched, which can be null.
        return convertView;
    }

    /**
     * Caches one row's child views in its tag so that rebinding skips findViewById. Which fields
     * are filled depends on the mode that inflated the row.
     */
    static class ViewHolder {

        ImageView reward_type_imgview;
        RoundedImageView user_head;
        TextView name_textview, classname_textview, readover_textview, submit_text_content, time_textview, del_textview;
        NoScrollGridView works_gridview;
        ImageButton reward_imgbtn;
    }


    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setListener(OnReadoverClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the row actions the adapter does not finish itself. position indexes infos,
     * level is the value the readover dialog reports, and rewardBadge is the badge value the tap
     * asks for.
     */
    public interface OnReadoverClickListener {
        void onReadoverClick(int position, int level);

        void onRewardClick(int position, int rewardBadge);

        void ondelwork(int position);
    }


}
