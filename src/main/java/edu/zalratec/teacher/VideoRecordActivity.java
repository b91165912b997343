/*
 * Plays a list of MediaInfo entries passed in the intent, starting at the "position" extra. When
 * the first entry's type is "2" every entry plays as audio through a MediaPlayer with a bar
 * visualizer; otherwise every entry plays as video in a VideoView. initViews wires the controls
 * and loads the current entry through switchAudio or switchVideo. onPrepared and onCompletion then
 * dismiss the loading dialog and sync the play overlay. The prev and next buttons and taps on list
 * rows change mPosition and reload, and the list adapter reads mPosition to highlight the current
 * row. Slide animations use each view's tag as a busy flag so overlapping show and hide requests
 * are dropped.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import edu.zalratec.dialog.LoadingDialog;
import edu.zalratec.model.MediaInfo;
import edu.zalratec.view.BarWavesView;
import edu.zalratec.view.VideoControl;

import java.util.Arrays;
import java.util.List;

public class VideoRecordActivity extends BaseActivity implements View.OnClickListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        VideoControl.VideoControlCallBack {

    /**
     * Animation lengths in milliseconds: the short one is for the chapter list, the other for the
     * title bar and the control bar.
     */
    private static long sDurationShort = 400;
    private static long sDurationMiddler = 500;
    /**
     * Prefix put in front of entry URLs that do not contain "http".
     */
    private static String ImageHost = "http://media-host.example/img/";
    private Context mContext;
    private ListView mListView;
    private VideoListAdapter mAdapter;
    private VideoView mVideoView;
    private MediaPlayer mPlayer;
    private BarWavesView barWavesView;
    private VideoControl mVideoControl;
    private List<MediaInfo> mVideos;
    private TextView mChooseChapter;
    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    /**
     * Index into mVideos of the entry being played; it also selects the highlighted list row.
     */
    private int mPosition;
    private TextView mTextTitle;
    private RelativeLayout back_lyt, title_bar;
    private TextView list_textview;
    private ImageView mImagePlay;
    private LoadingDialog mLoadingDialog;
    private GestureDetector mGesture;
    /**
     * "2" selects the audio path; any other value uses the video view.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        Intent intent = getIntent();
        // Defaults to the first entry when the extra is absent.
        mPosition = intent.getIntExtra("position", 0);
        mVideos = (List<MediaInfo>) intent.getSerializableExtra("mediainfos");
        Log.i("VideoRecordActivity", "mPosition:" + mPosition + " mVideos.size():" + mVideos.size());
        // Taken from the first entry only, so all entries are played in one mode; the list must be
        // non-empty or get(0) throws.
        type = mVideos.get(0).getType();
        mContext = this;
        mGesture = new GestureDetector(this, new DoubleTapListener());
        initViews();
    }

    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(R.anim.default_fromleft_in, R.anim.default_toright_out);
    }

    /**
     * Every touch goes to the gesture detector first and is still passed on to the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGesture.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private void initViews() {

        // The MediaPlayer and the bar view are only set up in the audio branch, so mPlayer stays
        // null for video, which the null checks in onStop and onDestroy allow for.
        if (type.equals("2")) {
            mPlayer = new MediaPlayer();
            barWavesView = (BarWavesView) findViewById(R.id.barWavesView);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mVideoControl = (VideoControl) findViewById(R.id.video_control);
            mVideoControl.setAssociateVideoView(mPlayer);
            mVideoControl.setAttachActivity(this);
            mVideoControl.setOnClickListener(this);
        } else {
            mVideoView = (VideoView) findViewById(R.id.video_view);
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnCompletionListener(this);

            mVideoControl = (VideoControl) findViewById(R.id.video_control);
            mVideoControl.setAssociateVideoView(mVideoView);
            mVideoControl.setAttachActivity(this);
            mVideoControl.setOnClickListener(this);
        }

        // Shown before the first load; it is dismissed by onPrepared, by onCompletion, or by the
        // catch in switchAudio.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setBackgroundTransparent();
        mLoadingDialog.show();
        mAdapter = new VideoListAdapter(this);
        mListView = (ListView) findViewById(R.id.video_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row already playing does nothing, so playback is not restarted.
                if (mPosition != position) {
                    mPosition = position;
                    if (type.equals("2")) switchAudio(); else switchVideo();
                }
            }
        });
        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        mTextTitle = (TextView) findViewById(R.id.title);
        mTextTitle.setText(mVideos.get(mPosition).getTitle());
        list_textview = (TextView) findViewById(R.id.list_textview);
        list_textview.setOnClickListener(this);
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        back_lyt.setOnClickListener(this);
        mChooseChapter = (TextView) findViewById(R.id.chapter);
        mChooseChapter.setOnClickListener(this);
        mPrevButton = (ImageButton) findViewById(R.id.prev);
        mPrevButton.setOnClickListener(this);
        mNextButton = (ImageButton) findViewById(R.id.next);
        mNextButton.setOnClickListener(this);
        mImagePlay = (ImageView) findViewById(R.id.img_btn_play);
        mImagePlay.setOnClickListener(this);
        // Loads the entry at mPosition once all views exist, because both switch methods update
        // the buttons and the list.
        if (type.equals("2")) {
            switchAudio();
        } else {
            switchVideo();
        }

    }

    /**
     * Reset first, because MediaPlayer only accepts a new data source from its idle state, and a
     * player that is already playing or prepared would reject setDataSource.
     */
    private void switchAudio() {
        try {
            mPlayer.reset();
            String url = mVideos.get(mPosition).getUrl();
            // A URL with no "http" anywhere is taken as relative: "a/b.mp3" becomes the prefix
            // followed by "a/b.mp3". Any string that contains "http", even in the middle, is left
            // as it is.
            if (url.indexOf("http") < 0) {
                url = ImageHost + url;
            }
            mPlayer.setDataSource(url);
            // Prepares off the UI thread; onPrepared starts it. A failure here is logged and
            // closes the loading dialog, and the button and list updates below still run.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mLoadingDialog.dismiss();
        }


        // The first entry gets the plain prev icon and the last gets the plain next icon; with
        // three entries at position 2, prev gets the _enable icon and next the plain one.
        if (mPosition == 0)
            mPrevButton.setImageResource(R.drawable.selector_prev);
        else
            mPrevButton.setImageResource(R.drawable.selector_prev_enable);

        if (mPosition == mVideos.size() - 1)
            mNextButton.setImageResource(R.drawable.selector_next);
        else
            mNextButton.setImageResource(R.drawable.selector_next_enable);

        // Redraws the rows so the highlight moves to the new mPosition.
        mAdapter.notifyDataSetChanged();
        barWavesView.setVisibility(View.VISIBLE);
        // The visualizer is rebuilt on every switch, with one value per bar of the view and 50 as
        // the divisor for bar heights.
        setupVisualizer(barWavesView.getWaveNumber(), 50);
    }

    /**
     * Hides the play overlay and shows the loading dialog, then setVideoPath loads the entry in
     * the background, which ends in onPrepared or onCompletion.
     */
    private void switchVideo() {
        hideImagePlay(true);
        mLoadingDialog.show();
        String url = mVideos.get(mPosition).getUrl();
        if (url.indexOf("http") < 0) {
            url = ImageHost + url;
        }
        mVideoView.setVideoPath(url);
        if (mPosition == 0)
            mPrevButton.setImageResource(R.drawable.selector_prev);
        else
            mPrevButton.setImageResource(R.drawable.selector_prev_enable);

        if (mPosition == mVideos.size() - 1)
            mNextButton.setImageResource(R.drawable.selector_next);
        else
            mNextButton.setImageResource(R.drawable.selector_next_enable);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by both modes. The overlay state is read after mVideoControl.onPrepared(), so it
     * reflects whatever that call did to playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
        mVideoControl.onPrepared();
        if (type.equals("2")) {
            hideImagePlay(mPlayer.isPlaying());
        } else {
            hideImagePlay(mVideoView.isPlaying());
        }

    }

    /**
     * For video it also flips the title bar and control bar. Any exception here closes the
     * activity.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // Also reached when the media fails to load.
            if (mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            mVideoControl.onCompletion();
            if (type.equals("2")) {
                hideImagePlay(mPlayer.isPlaying());
            } else {
                hideImagePlay(mVideoView.isPlaying());
                toggleFullScreen();
            }
        } catch (Exception e) {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lyt:
                finish();
                this.overridePendingTransition(R.anim.default_fromleft_in, R.anim.default_toright_out);
                break;

            // The overlay hides itself before asking the control to toggle playback.
            case R.id.img_btn_play:
                mImagePlay.setVisibility(View.GONE);
                mVideoControl.toggleVideo();
                break;
            // Same toggle as the chapter button below; the chapter button's selected state follows
            // whether the list is shown.
            case R.id.list_textview:
                if (mListView.getVisibility() == View.VISIBLE) {
                    collapseView(mListView, R.anim.slide_right, sDurationShort);
                    mChooseChapter.setSelected(false);
                } else {
                    expandView(mListView, R.anim.slide_left, sDurationShort);
                    mChooseChapter.setSelected(true);
                }
                break;
            case R.id.prev:
                // The bounds checks keep mPosition within 0 to size - 1, so the end buttons do
                // nothing at the ends of the list.
                if (mPosition > 0) {
                    mPosition--;
                    if (type.equals("2")) switchAudio(); else switchVideo();
                }
                break;
            case R.id.next:
                if (mPosition < mVideos.size() - 1) {
                    mPosition++;
                    if (type.equals("2")) switchAudio(); else switchVideo();
                }
                break;
            case R.id.chapter:
                if (mListView.getVisibility() == View.VISIBLE) {
                    collapseView(mListView, R.anim.slide_right, sDurationShort);
                    mChooseChapter.setSelected(false);
                } else {
                    expandView(mListView, R.anim.slide_left, sDurationShort);
                    mChooseChapter.setSelected(true);
                }
                break;
        }
    }

    /**
     * The title bar and the control bar are each flipped according to their own visibility, while
     * the chapter list is only ever closed here, never opened.
     */
    private void toggleFullScreen() {

        if (title_bar.getVisibility() == View.VISIBLE) {
            collapseView(title_bar, R.anim.slide_up, sDurationMiddler);
        } else {
            expandView(title_bar, R.anim.slide_down, sDurationMiddler);
        }

        if (mVideoControl.getVisibility() == View.VISIBLE) {
            collapseView(mVideoControl, R.anim.slide_down_video_control, sDurationMiddler);
        } else {
            expandView(mVideoControl, R.anim.slide_up_video_control, sDurationMiddler);
        }

        if (mListView.getVisibility() == View.VISIBLE) {
            collapseView(mListView, R.anim.slide_right, sDurationShort);
            mChooseChapter.setSelected(false);
        }
    }

    /**
     * The tag works as a busy flag: null or true means the view is idle; it is set false while the
     * animation runs and back to true when it ends. Requests that come while the view is animating
     * are dropped. The view becomes VISIBLE before the animation starts so it is drawn while
     * sliding in.
     */
    private void expandView(final View v, int animRes, long duration) {
        Animation anim = AnimationUtils.loadAnimation(mContext, animRes);
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setTag(true);
            }
        });

        if (v.getTag() == null ? true : (boolean) v.getTag()) {
            if (v.getVisibility() != View.VISIBLE) {
                v.setTag(false);
                v.setVisibility(View.VISIBLE);
                v.startAnimation(anim);
            }
        }
    }

    /**
     * The view stays VISIBLE for the whole slide-out and is set GONE only when the animation ends.
     * While that runs, the false tag blocks any expand or collapse of the same view.
     */
    private void collapseView(final View v, int animRes, long duration) {
        Animation anim = AnimationUtils.loadAnimation(mContext, animRes);
        anim.setDuration(duration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setTag(true);
                v.setVisibility(View.GONE);
            }
        });

        if (v.getTag() == null ? true : (boolean) v.getTag()) {
            if (v.getVisibility() == View.VISIBLE) {
                v.setTag(false);
                v.startAnimation(anim);
            }
        }
    }

    /**
     * Exposes the index of the entry being played.
     */
    public int getPositions() {
        return this.mPosition;
    }

    /**
     * VideoControl callback: true hides the play overlay and false shows it.
     */
    @Override
    public void handlePauseBtnClick(boolean isShow) {
        hideImagePlay(isShow);
    }

    /**
     * true sets the overlay GONE and false sets it VISIBLE, so callers pass whether playback is
     * running.
     */
    private void hideImagePlay(boolean isShow) {
        if (isShow) {
            mImagePlay.setVisibility(View.GONE);
        } else {
            mImagePlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unregisters the control's receiver; only the audio player is paused here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoControl != null) {
            mVideoControl.myUnRegisterReceiver();
        }
        if (mPlayer != null && mPlayer.isPlaying())
            mPlayer.pause();
    }

    /**
     * The visualizer and then the player are released, and mPlayer is cleared afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVisualizer != null) mVisualizer.release();
        if (mPlayer != null) {
            try {
                mPlayer.release();
                mPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * At most one visualizer exists at a time; setupVisualizer releases the previous one before
     * creating the next.
     */
    private Visualizer mVisualizer;

    /**
     * Attaches a visualizer to the player's audio session using the smallest capture size the
     * device allows. Only FFT data is requested (waveform off, FFT on) at one eighth of the
     * highest capture rate. size is the number of bars to fill and max is the value that maps to a
     * full bar.
     */
    public void setupVisualizer(final int size, final int max) {
        if (mVisualizer != null) mVisualizer.release();
        mVisualizer = new Visualizer(mPlayer.getAudioSessionId());
        // 参数内必须是2的位数
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);// 设置每次回调的fft取样数量
        // 只捕获FFT数据
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {

                    public void onWaveFormDataCapture(
                            Visualizer visualizer, byte[] bytes,
                            int samplingRate) {

                    }

                    public void onFftDataCapture(Visualizer visualizer,
                                                 byte[] bytes, int samplingRate) {
                        // model[0] takes the magnitude of bytes[1], and each later model[j] is the
                        // length of the pair at bytes 2j and 2j+1. With size 4 the loop reads the
                        // pairs (2,3), (4,5) and (6,7) into model[1..3]. The loop reads up to
                        // index size*2 - 1, so size must not exceed bytes.length / 2.
                        float[] model = new float[bytes.length / 2 + 1];
                        model[0] = Math.abs(bytes[1]);
                        int j = 1;
                        for (int i = 2; i < size * 2; ) {
                            model[j] = (float) Math.hypot(bytes[i], bytes[i + 1]);
                            i += 2;
                            j++;
                        }
                        float[] data = new float[size];
                        if (max != 0) {
                            // Each value is scaled by max: a pair (30, 40) gives 50, and 50 / 50
                            // gives a full bar of 1.0.
                            for (int i = 0; i < size; i++) {
                                // 除以max换算成0到1之间的比例，负数置为0
                                data[i] = model[i] / (float) max;
                                data[i] = data[i] < 0 ? 0f : data[i];
                            }
                        } else {
                            // A max of 0 flattens every bar instead of dividing by zero.
                            Arrays.fill(data, 0f);
                        }
                        barWavesView.setWaveHeight(data);//波形表示数组
                    }
                }, Visualizer.getMaxCaptureRate() / 8, false, true);
        // 启用对象
        mVisualizer.setEnabled(true);
    }

    /**
     * Reads the activity's mVideos and mPosition directly, so a notifyDataSetChanged after
     * mPosition changes is enough to move the highlight.
     */
    class VideoListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public VideoListAdapter(Context context) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mVideos.size();
        }

        @Override
        public Object getItem(int position) {
            return mVideos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder, while
            // a reused row gets its holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.video_list_item, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.video_name);
                holder.time = (TextView) convertView.findViewById(R.id.video_time);
                holder.list_item = (LinearLayout) convertView.findViewById(R.id.ll_list_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set text color, selection and background, because a recycled row may
            // still carry the highlight from another position.
            if (position == mPosition) {
                holder.title.setTextColor(getResources().getColor(R.color.blue_light));
                holder.title.setSelected(true);
                holder.time.setTextColor(getResources().getColor(R.color.blue_light));
                holder.list_item.setBackgroundResource(R.drawable.list_press);
            } else {
                holder.title.setSelected(false);
                holder.title.setTextColor(getResources().getColor(android.R.color.white));
                holder.time.setTextColor(getResources().getColor(android.R.color.white));
                holder.list_item.setBackgroundColor(Color.parseColor("#d02b2b2b"));
            }
            holder.title.setText(mVideos.get(position).getTitle());
            // The time field is hidden on every row.
            holder.time.setVisibility(View.GONE);
            return convertView;
        }

    }
    /**
     * Caches a row's child views so getView does not search for them on each reuse.
     */
    static class ViewHolder {
        TextView title;
        TextView time;
        LinearLayout list_item;
    }

    /**
     * The detector only reports a confirmed single tap once a double tap has been ruled out, so
     * one tap and a double tap never both act.
     */
    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if(!type.equals("2")){
                toggleFullScreen();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap toggles playback in both modes; only in audio mode is the overlay synced
            // here.
            mVideoControl.toggleVideo();
            if (type.equals("2")) {
                hideImagePlay(mPlayer.isPlaying());
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
