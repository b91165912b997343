/*
 * Shows one reading note whose details all arrive as Intent extras, lists its comments, and lets
 * the teacher comment on, like or unlike, reward, or delete it. Each action sends an HttpAPI
 * request with a new Body for this context. The replies are taken from EventBus as Bundles in
 * onEventMainThread, where the voidName key picks the views to update. The fields likeState and
 * reward_flag are shared: the click handlers read them to choose a request, and the reply handler
 * changes them only after a successful reply. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, which also releases the media player.
 */
package edu.zalratec.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.receivedData.CommentList;
import edu.zalratec.model.receivedData.CommentNote;
import edu.zalratec.model.receivedData.RewardBadge;
import edu.zalratec.model.receivedData.SimpleData;
import edu.zalratec.photo.NetImagePreviewActivity;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.MyGridView;
import edu.zalratec.view.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadNoteActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * Log tag for the failed-reply message in onEventMainThread.
     */
    private String TAG = "ReadNoteActivity";
    /**
     * Holds LIKETHENOTE or UNLIKETHENOTE after initUI, unless the extra was missing; a thumb tap
     * reads it to choose between the like and unlike requests.
     */
    private String likeState = "";
    /**
     * Filled from the Intent in initUI and sent with every request, so initUI has to run before
     * the first comment list request.
     */
    private String noteId = "";
    /**
     * Holds NOREWARD or REWARD; once it is REWARD, the reward button only shows a toast.
     */
    private String reward_flag = "";
    /**
     * Flag values, compared with equals against the string extras and against likeState and
     * reward_flag.
     */
    private String NOREWARD = "0";
    private String REWARD = "1";
    private String LIKETHENOTE = "1";
    private String UNLIKETHENOTE = "0";
    private ListView mListView;
    private ListViewAdapter mListViewAdapter;
    private Context mContext;
    private EditText editText;
    private ImageView iv_give_reward;
    private ImageView iv_thumb;
    private ImageView iv_rewardBadge;
    private TextView tv_likeCount;
    private UserInfo mUserinfo;
    /**
     * Image URLs of the note in display order. The grid adapter holds its own copy, and the
     * preview screen gets this list, so both must keep the same order for a tapped position to
     * match.
     */
    private ArrayList<String> mData = new ArrayList<String>();

    private MyGridView gridView;
    private MyGridAdapter gridAdapter;
    /**
     * Comment count header under the note. It is cast to TextView when a comment list arrives, so
     * its layout root must be a TextView.
     */
    private View head2;
    /** The player of the last tap on the voice or video, released on the next tap and at destroy. */
    private MediaPlayer mPlayer;

    /** Starts a note's voice or video once its player is ready. */
    private final MediaPlayer.OnPreparedListener startWhenPrepared = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            // start is valid only after preparation, which prepareAsync finishes off the calling
            // thread before calling this.
            player.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_note);

        // Kept for the anonymous listeners and adapters, which need a Context for toasts, Glide
        // and Body.
        mContext = this;
        EventBus.getDefault().register(this);
        mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");


        // initUI sets noteId from the Intent, so it must come before the request below; the reply
        // arrives as commentList in onEventMainThread.
        initUI();
        HttpAPI.commentListHttp("", noteId, "999", "1", new Body(mContext));
    }


    private void initUI() {
        Intent intent = getIntent();
        String bookName = intent.getStringExtra("bookName");
        String title = intent.getStringExtra("title");
        String stuPhoto = intent.getStringExtra("stuPhoto");
        String stuName = intent.getStringExtra("stuName");
        String className = intent.getStringExtra("className");
        String updateDate = intent.getStringExtra("updateDate");
        String content = intent.getStringExtra("content");
        reward_flag=intent.getStringExtra("rewardBadge");
        // Only an empty string becomes NOREWARD. A missing extra stays null, matches neither
        // branch further down, and leaves a tap on the reward button doing nothing.
        reward_flag="".equals(reward_flag)?NOREWARD:reward_flag;
        // The number -1 is shown when the extra is missing; the like handlers later parse this
        // text and add or subtract one.
        int likeCount = intent.getIntExtra("likeCount", -1);

        String image = intent.getStringExtra("image");
        final String audioUrl = intent.getStringExtra("audioUrl");
        final String audioTimeSpan = intent.getStringExtra("audioTimeSpan");
        final String videoUrl = intent.getStringExtra("videoUrl");
        intent.getStringExtra("videoTimeSpan");

        likeState = intent.getStringExtra("likeState");
        // As with the reward flag, null stays null here, and a thumb tap then reaches the toast
        // branch in onClick.
        likeState="".equals(likeState)?UNLIKETHENOTE:likeState;
        noteId = intent.getStringExtra("noteId");

        //返回按钮
        ImageView imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);
        TextView tv_bookName = (TextView) findViewById(R.id.tv_bookName);
        tv_bookName.setText(bookName);

        ImageView iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_collect.setOnClickListener(this);
        // Hidden; onClick has no case for its id.
        iv_collect.setVisibility(View.INVISIBLE);

        ImageView iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);

        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        iv_thumb.setOnClickListener(this);
        if (LIKETHENOTE.equals(likeState)) {
            iv_thumb.setImageResource(R.drawable.note_like);
        } else if (UNLIKETHENOTE.equals(likeState)) {
            iv_thumb.setImageResource(R.drawable.note_unlike);
        }

        iv_give_reward = (ImageView) findViewById(R.id.iv_give_reward);
        iv_give_reward.setOnClickListener(this);
        iv_give_reward.setVisibility(View.VISIBLE);

        editText = (EditText) findViewById(R.id.editText);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts a comment. The text is cleared later, when the
                // commentNote reply succeeds, so a failed post keeps what was typed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    // Only exactly empty text is refused; whitespace is sent as typed.
                    if ("".equals(v.getText().toString())) {
                        Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        HttpAPI.commentNoteHttp("", noteId, v.getText().toString(), new Body(mContext));
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard still does its
                // default handling.
                return false;
            }
        });

        mListView = (ListView) findViewById(R.id.listView);
        mListViewAdapter = new ListViewAdapter(getLayoutInflater(), R.layout.item_list_read_note);
        mListView.setAdapter(mListViewAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // First header: the note itself, with author, date, text, badge, like count and its media.
        View head1 = LayoutInflater.from(this).inflate(R.layout.item_head1_read_note, null);
        gridView = (MyGridView) head1.findViewById(R.id.gridView_image);
        // The adapter copies mData, which is still empty here; the images are set further down
        // through setData.
        gridAdapter = new MyGridAdapter(getLayoutInflater(), R.layout.item_grideview_read_note, mData);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the preview at the tapped index of mData, which matches the grid's copy.
                NetImagePreviewActivity.launchForResult(mContext, mData, position);
            }
        });

        head2 = LayoutInflater.from(this).inflate(R.layout.item_head2_read_note, null);

        ((TextView) head1.findViewById(R.id.tv_title)).setText(title);

        // Loads the author photo with a default image. The name and class below go through
        // String.valueOf, which shows a missing value as the text null.
        GlideUtil.showUrl(mContext, stuPhoto, R.drawable.img_default, (RoundedImageView) head1.findViewById(R.id.user_head));
        ((TextView) head1.findViewById(R.id.name)).setText(String.valueOf(stuName));
        ((TextView) head1.findViewById(R.id.lvl)).setVisibility(View.GONE);
        ((TextView) head1.findViewById(R.id.tv_class_name)).setText(String.valueOf(className));
        ((TextView) head1.findViewById(R.id.tv_date)).setText(updateDate);


        ((TextView) head1.findViewById(R.id.tv_content)).setText(content);

        iv_rewardBadge = (ImageView) head1.findViewById(R.id.iv_rewardBadge);
        // The badge and the reward button reflect the flag; a successful reward reply switches
        // them the same way as the REWARD branch.
        if (NOREWARD.equals(reward_flag)) {
            iv_rewardBadge.setVisibility(View.GONE);
            iv_give_reward.setImageResource(R.drawable.note_noreward);

        } else if(REWARD.equals(reward_flag)) {
            iv_rewardBadge.setVisibility(View.VISIBLE);
            iv_give_reward.setImageResource(R.drawable.note_reward);

        }

        // Kept as a field because the like and unlike replies rewrite this count.
        tv_likeCount = (TextView)head1.findViewById(R.id.tv_likeCount);
        tv_likeCount.setText(String.valueOf(likeCount));

        TextView textView_voice = (TextView) head1.findViewById(R.id.textView_voice);
        GridView gridView_image = (GridView) head1.findViewById(R.id.gridView_image);
        ImageView imageView_video = (ImageView) head1.findViewById(R.id.imageView_video);
        final SurfaceView surfaceView_video = (SurfaceView) head1.findViewById(R.id.surfaceView_video);

        // Exactly one media kind is shown, in the priority order images, voice, video, else none.
        // Any exception in here, such as one from a non-numeric audioTimeSpan, is printed, and the
        // headers are still added below.
        try {
            if (!"".equals(image)) {
                textView_voice.setVisibility(View.GONE);
                gridView_image.setVisibility(View.VISIBLE);
                imageView_video.setVisibility(View.GONE);

                // Both | and , separate URLs: "a.jpg|b.jpg,c.jpg" becomes three entries.
                String[] urls = image.replace("|", ",").split(",");
                ArrayList<String> data=new ArrayList<String>(Arrays.asList(urls));

                // The list is replaced rather than appended to, then copied into the grid adapter,
                // which notifies the grid.
                mData.clear();
                mData.addAll(data);

                gridAdapter.setData(mData);
                Log.e("dev",mData.toString());

            } else if (!"".equals(audioUrl)) {
                textView_voice.setVisibility(View.VISIBLE);
                gridView_image.setVisibility(View.GONE);
                imageView_video.setVisibility(View.GONE);

                // The span is split into minutes and remainder: a span of 125 shows as 2'5''.
                int time = Integer.parseInt(audioTimeSpan);
                String duration = time / 60 + "'" + time % 60 + "''";
                textView_voice.setText(duration);
                textView_voice.setClickable(true);
                textView_voice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only one player exists at a time: the previous one, playing or not, is
                        // released before the new one takes its place in mPlayer.
                        if (mPlayer != null) mPlayer.release();
                        MediaPlayer mp = mPlayer = new MediaPlayer();
                        try {
                            mp.setDataSource(audioUrl);
                            mp.setOnPreparedListener(startWhenPrepared);
                            // Returns at once, and startWhenPrepared starts playback when the
                            // player is ready. If setDataSource throws, the unprepared player
                            // stays in mPlayer until the next tap or onDestroy releases it.
                            mp.prepareAsync();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (!"".equals(videoUrl)) {
                textView_voice.setVisibility(View.GONE);
                gridView_image.setVisibility(View.GONE);
                imageView_video.setVisibility(View.VISIBLE);
                // The picture shows here; its surface exists once the header is on screen.
                surfaceView_video.setVisibility(View.VISIBLE);
                imageView_video.setClickable(true);
                imageView_video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same replace-and-release step as the voice tap, so a voice player and a
                        // video player never exist together.
                        if (mPlayer != null) mPlayer.release();
                        MediaPlayer mp = mPlayer = new MediaPlayer();
                        try {
                            mp.setDataSource(videoUrl);
                            // The player renders into the surface made visible above; the holder
                            // is attached before prepareAsync.
                            mp.setDisplay(surfaceView_video.getHolder());
                            mp.setOnPreparedListener(startWhenPrepared);
                            mp.prepareAsync();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else {
                // No media: all three views are hidden.
                textView_voice.setVisibility(View.GONE);
                gridView_image.setVisibility(View.GONE);
                imageView_video.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Headers are added in this order, so the note sits above the comment count and both
        // scroll with the comments.
        mListView.addHeaderView(head1);
        mListView.addHeaderView(head2);
    }

    /**
     * The MAIN thread mode lets this handler touch views directly. It receives every Bundle posted
     * on the default EventBus, so the voidName switch ignores names it does not handle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (null == bundle) {

            return;
        }

        // Failed requests are only logged. No toast or state change follows, so likeState and
        // reward_flag keep their old values.
        if (!bundle.getBoolean("isSuccess")) {
            Log.i(TAG, "!bundle.getBoolean(\"isSuccess\")");
            return;
        }

        String voidName = bundle.getString("voidName");
        if (null == voidName) {
            return;
        }

        switch (voidName) {
            case "rewardBadge":
                RewardBadge rewardBadge = (RewardBadge) bundle.getSerializable("data");
                // On code 0 the badge and button switch to the rewarded look and reward_flag
                // becomes REWARD, which blocks another reward request.
                if (null != rewardBadge && rewardBadge.getCode() == 0) {
                    iv_rewardBadge.setVisibility(View.VISIBLE);
                    iv_give_reward.setImageResource(R.drawable.note_reward);
                    reward_flag=REWARD;
                    Toast.makeText(mContext, "成功奖励", Toast.LENGTH_SHORT).show();

                }
                break;
            case "commentList":
                CommentList commentList = (CommentList) bundle.getSerializable("data");
                if (null != commentList && commentList.getCode() == 0) {
                    // The header count is the size of the returned list; the adapter copies the
                    // list and refreshes.
                    List<CommentList.DataBean.ListBean> list = commentList.getData().getList();
                    ((TextView) head2).setText("评论 " + list.size());

                    mListViewAdapter.setData(list);
                }

                break;
           
            case "likeTheNote":
                SimpleData likeTheNote = (SimpleData) bundle.getSerializable("data");
                if (null != likeTheNote && likeTheNote.getCode() == 0) {
                    // The state changes only after the server accepts. The count is parsed back
                    // from the view and raised by one, so 5 becomes 6.
                    likeState = LIKETHENOTE;
                    iv_thumb.setImageResource(R.drawable.note_like);
                    tv_likeCount.setText(String.valueOf(Integer.parseInt((String)tv_likeCount.getText())+1));

                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                }else if (null != likeTheNote) {
                    Toast.makeText(mContext, likeTheNote.getMsg(), Toast.LENGTH_SHORT).show();

                }
                break;
            case "unLikeTheNote":
                SimpleData unLikeTheNote = (SimpleData) bundle.getSerializable("data");
                if (null != unLikeTheNote && unLikeTheNote.getCode() == 0) {
                    // Mirror of the like case: a shown 6 becomes 5.
                    likeState = UNLIKETHENOTE;
                    iv_thumb.setImageResource(R.drawable.note_unlike);
                    tv_likeCount.setText(String.valueOf(Integer.parseInt((String)tv_likeCount.getText())-1));

                    Toast.makeText(mContext, "取消点赞成功", Toast.LENGTH_SHORT).show();
                }else if (null != unLikeTheNote) {
                    Toast.makeText(mContext, unLikeTheNote.getMsg(), Toast.LENGTH_SHORT).show();

                }
                break;
            case "commentNote":
                CommentNote commentNote = (CommentNote) bundle.getSerializable("data");
                if (null != commentNote && commentNote.getCode() == 0) {
                    // After a comment is posted, the whole list is requested again rather than
                    // adding the row locally, and the input is cleared.
                    HttpAPI.commentListHttp("", noteId, "999", "1", new Body(mContext));
                    editText.getText().clear();
                    Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case "deleteNote": //删除笔记
                SimpleData deleteNote = (SimpleData) bundle.getSerializable("data");
                // A deleted note closes this screen. Among failures, only code 203 shows the
                // server's message; others stay silent.
                if (null != deleteNote && deleteNote.getCode() == 0) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    if(null != deleteNote && 203 == deleteNote.getCode()) {
                        Toast.makeText(mContext, deleteNote.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each request case only sends; the view state changes when the
        // reply comes back through onEventMainThread.
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.iv_delete:
                // Deletion waits for the positive button; the negative button just dismisses the
                // dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle("确认删除")
                        .setMessage("确定删除笔记吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HttpAPI.deleteNoteHttp("", noteId, new Body(mContext));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                break;
            case R.id.iv_thumb:
                // Sends the opposite of the current state. A likeState that is neither value, such
                // as one from a missing extra, only shows a toast.
                if (UNLIKETHENOTE.equals(likeState)) {
                    HttpAPI.likeTheNoteHttp("", noteId, new Body(mContext));
                } else if (LIKETHENOTE.equals(likeState)) {
                    HttpAPI.unLikeTheNoteHttp("", noteId, new Body(mContext));
                } else {
                    Toast.makeText(mContext, "我不知道自己是不是喜欢这本书了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_give_reward:
                // A reward can be given once; when the flag is already REWARD, the tap only tells
                // the user it cannot be undone.
                if (NOREWARD.equals(reward_flag)) {
                    HttpAPI.rewardBadgeHttp("", noteId, new Body(mContext));
                } else if (REWARD.equals(reward_flag)) {
                    Toast.makeText(mContext, "不可撤销奖励", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;

        }
    }


    @Override
    public void onDestroy() {
        // Unregistering stops replies from arriving after the views are gone; the player from the
        // last media tap is released here as well.
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) mPlayer.release();
        super.onDestroy();
    }


    /**
     * Comment rows for the list under the two headers; setData replaces the whole list with a copy
     * and refreshes.
     */
    public class ListViewAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<CommentList.DataBean.ListBean> mList = new ArrayList<CommentList.DataBean.ListBean>();
        private int layoutId;

        public ListViewAdapter(LayoutInflater layoutInflater, int layoutId) {
            super();
            this.layoutInflater = layoutInflater;
            this.layoutId = layoutId;
        }

        public void setData(List<CommentList.DataBean.ListBean> data) {
            this.mList.clear();
            this.mList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated and its views cached in a ViewHolder only when no recycled view is
            // given.
            if (convertView == null) {
                convertView = layoutInflater.inflate(layoutId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.user_head = (RoundedImageView) convertView.findViewById(R.id.user_head);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.lvl = (TextView) convertView.findViewById(R.id.lvl);
                viewHolder.user_class = (TextView) convertView.findViewById(R.id.user_class);
                viewHolder.textView_comment = (TextView) convertView.findViewById(R.id.textView_comment);
                viewHolder.textView_date = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.iv_thumbup = (ImageView) convertView.findViewById(R.id.iv_thumbup);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CommentList.DataBean.ListBean data = mList.get(position);

            // A comment with a teacher is shown as the teacher's even if a student is also
            // present; teachers show 老师 in the class slot.
            if (null != data.getTeacher()) {
                Log.e("dev","教师评论 ");
                GlideUtil.showUrl(mContext, data.getTeacher().getPhoto(), R.drawable.img_default, viewHolder.user_head);
                viewHolder.name.setText(data.getTeacher().getName());
                viewHolder.lvl.setVisibility(View.GONE);// 教师没有等级，不显示
                viewHolder.user_class.setText("老师");
                viewHolder.textView_comment.setText(data.getContent());
                viewHolder.textView_date.setText(data.getUpdateDate());
                // The thumb-up icon is hidden for both kinds of comment.
                viewHolder.iv_thumbup.setVisibility(View.INVISIBLE);

            } else if (null != data.getStudent()) {
                Log.e("dev","学生评论 ");

                GlideUtil.showUrl(mContext, data.getStudent().getPhoto(), R.drawable.img_default, viewHolder.user_head);
                viewHolder.name.setText(data.getStudent().getName());
                viewHolder.lvl.setVisibility(View.GONE);
                viewHolder.user_class.setText(data.getStudent().getClassName());
                viewHolder.textView_comment.setText(data.getContent());
                viewHolder.textView_date.setText(data.getUpdateDate());
                viewHolder.iv_thumbup.setVisibility(View.INVISIBLE);
            } else {
                // A comment with neither author only shows a toast; the row's views are left as
                // they were.
                Toast.makeText(mContext, position + "position评论异常，非教师/学生", Toast.LENGTH_SHORT).show();
            }

            return convertView;
        }

        class ViewHolder {
            RoundedImageView user_head;
            TextView name;
            TextView lvl;
            TextView user_class;
            TextView textView_comment;
            TextView textView_date;

            ImageView iv_thumbup;
        }
    }

    /**
     * Image cells for the note grid. Like the comment adapter, it keeps its own copy of the URLs,
     * so changes to the caller's list show only after setData.
     */
    private class MyGridAdapter extends BaseAdapter {
        private ArrayList<String> datas = new ArrayList<>();
        private LayoutInflater layoutInflater;
        private int layoutId;

        public MyGridAdapter(LayoutInflater layoutInflater, int layoutId, ArrayList<String> datas) {
            this.layoutInflater = layoutInflater;
            this.layoutId = layoutId;
            this.datas.clear();
            this.datas.addAll(datas);
        }

        public void setData(ArrayList<String> data) {
            this.datas.clear();
            this.datas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                convertView = layoutInflater.inflate(layoutId, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.iv_pic = (RoundedImageView) convertView.findViewById(R.id.iv_pic);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each cell loads its URL, with the default image as the placeholder.
            GlideUtil.showUrl(mContext, datas.get(position), R.drawable.img_default, viewHolder.iv_pic);

            return convertView;
        }

        class ViewHolder {
            RoundedImageView iv_pic;
        }
    }


}
