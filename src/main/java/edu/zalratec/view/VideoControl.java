/*
 * Provides an on-screen control bar for a video: a play/pause button, a position seek bar with
 * current and total time, and a volume seek bar tied to the music stream. Playback goes to a
 * MediaPlayer when one is set and otherwise to a VideoView, and every branch checks the
 * MediaPlayer first. The owner sets the player and callback, calls onPrepared when the media is
 * ready, calls onCompletion at the end, and calls myUnRegisterReceiver to drop the volume receiver
 * registered at construction. While playing, a Handler message loop refreshes the progress every
 * 100 ms.
 */
package edu.zalratec.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import edu.zalratec.teacher.R;

import java.util.Formatter;
import java.util.Locale;

public class VideoControl extends FrameLayout {
    protected static final String TAG = VideoControl.class.getSimpleName();

    /**
     * Handler message codes for the progress refresh loop and for the delayed reset after
     * completion.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int PLAY_COMPLETION = 3;
    /**
     * The position bar always runs from 0 to MAX_PROGRESS, so positions are scaled to this range
     * rather than kept in milliseconds; because it is a long, the scaling products are computed in
     * long arithmetic.
     */
    private static final long MAX_PROGRESS = 10000;
    /**
     * Shared by stringForTime, which clears and refills the builder on each call; both are created
     * in initViews, so time formatting needs initViews to have run.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;

    private VideoView mVideoView;
    private MediaPlayer mediaPlayer;
    private ImageButton mPauseButton;
    private SeekBar seeker;
    private TextView mCurrentTime, mEndTime;

    private VideoControlCallBack mCallBack;

    private SeekBar volumeController;
    private AudioManager mAudioManager;

    private Context mContext;

    public VideoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflateView();
    }

    private void inflateView() {
        // The layout is inflated without a parent, so the full-size LayoutParams are supplied at
        // addView; the volume controls are wired right after, once the volume seek bar exists.
        removeAllViews();
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.video_control, null);
        addView(v, frameParams);

        initVideoVolume();
    }

    private void initVideoVolume() {
        volumeController = (SeekBar) findViewById(R.id.volume_controller);

        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The bar range matches the music stream's own volume steps, so progress is the stream
        // volume index itself, e.g. a maximum of 15 gives positions 0 to 15.
        volumeController.setMax(maxVolume);
        volumeController.setProgress(currentVolume);
        volumeController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG, "onProgressChanged progress=" + progress);
                // This is not filtered by fromUser, so updates pushed by the volume receiver also
                // write the same volume back to the stream; flags 0 means no system volume UI is
                // shown.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,0);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        myRegisterReceiver();
    }

    /**
     * Set by myRegisterReceiver and cleared by myUnRegisterReceiver, so a second unregister call
     * does nothing instead of making the context throw.
     */
    private boolean hasReceiverRegistered = false;

    /**
     * Call only after a player has been associated; playback starts first so that initViews sees a
     * playing player and shows the pause icon.
     */
    public void onPrepared() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        } else {
            mVideoView.start();
        }
        initViews();
    }

    /**
     * Stops the refresh loop and shows a full bar with the play icon; 350 ms later PLAY_COMPLETION
     * rewinds the bar and clock to zero. It relies on initViews having set seeker, mPauseButton
     * and the formatter.
     */
    public void onCompletion() {
        mHandler.removeMessages(SHOW_PROGRESS);
        seeker.setProgress((int) MAX_PROGRESS);
        mPauseButton.setImageResource(R.drawable.selector_play);
        mHandler.sendEmptyMessageDelayed(PLAY_COMPLETION, 350);
    }

    /**
     * Looks up the controls in the inflated layout, sets the bar range to MAX_PROGRESS and starts
     * the SHOW_PROGRESS loop; the pause icon is shown only if playback is already running.
     */
    public void initViews() {
        mPauseButton = (ImageButton) findViewById(R.id.pause);
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(mPauseListener);
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mPauseButton.setImageResource(R.drawable.selector_pause);
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
        } else {
            if (mVideoView.isPlaying()) {
                mPauseButton.setImageResource(R.drawable.selector_pause);
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
        }

        seeker = (SeekBar) findViewById(R.id.mediacontroller_progress);
        if (seeker != null) {
            seeker.setOnSeekBarChangeListener(mSeekListener);
            seeker.setMax((int) MAX_PROGRESS);
        }

        mEndTime = (TextView) findViewById(R.id.time);
        mCurrentTime = (TextView) findViewById(R.id.time_current);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        mHandler.sendEmptyMessage(SHOW_PROGRESS);

    }

    /**
     * Bound to the looper of the thread that constructs this view. SHOW_PROGRESS refreshes the bar
     * and clocks and posts itself again after 100 ms only while the player reports playing, so the
     * loop ends by itself on pause and a new SHOW_PROGRESS must restart it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_COMPLETION:
                    seeker.setProgress(0);
                    mCurrentTime.setText(stringForTime(0));
                    break;
                case FADE_OUT:
                    break;
                case SHOW_PROGRESS:
                    setProgress();
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 100);
                        }
                    } else {
                        if (mVideoView.isPlaying()) {
                            sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 100);
                        }
                    }
                    break;
            }
        }
    };

    View.OnClickListener mPauseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toggle runs first and the new playing state is reported afterwards, so true
            // means playback has just resumed; setAttachActivity must have been called before the
            // first click.
            toggleVideo();
            if (mediaPlayer != null) {
                mCallBack.handlePauseBtnClick(mediaPlayer.isPlaying());
            } else {
                mCallBack.handlePauseBtnClick(mVideoView.isPlaying());
            }
        }
    };

    SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Repaints from the player's real position and restarts the loop that was stopped when
            // the drag began.
            setProgress();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the loop while the user drags, so it does not pull the thumb back to the
            // playing position.
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
            // Programmatic updates from setProgress also arrive here and must not trigger a seek.
            if (!fromuser) {
                return;
            }

            long newposition;
            if (mediaPlayer != null) {
                long duration = mediaPlayer.getDuration();
                // Seeks on every drag step: a duration of 120000 ms at progress 2500 gives
                // 120000*2500/10000 = 30000 ms, with the product kept in long.
                newposition = (duration * progress) / MAX_PROGRESS;
                mediaPlayer.seekTo((int) newposition);
            } else {
                long duration = mVideoView.getDuration();
                newposition = (duration * progress) / MAX_PROGRESS;
                mVideoView.seekTo((int) newposition);
            }
            if (mCurrentTime != null)
                mCurrentTime.setText(stringForTime((int) newposition));
        }
    };

    public void toggleVideo() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            // isPlaying is read again instead of assuming the flip worked, so the icon and the
            // progress loop follow what the player actually reports.
            if (mediaPlayer.isPlaying()) {
                mPauseButton.setImageResource(R.drawable.selector_pause);
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            } else {
                mPauseButton.setImageResource(R.drawable.selector_play);
            }
        } else {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }

            if (mVideoView.isPlaying()) {
                mPauseButton.setImageResource(R.drawable.selector_pause);
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            } else {
                mPauseButton.setImageResource(R.drawable.selector_play);
            }
        }

    }

    public interface VideoControlCallBack {

        public void handlePauseBtnClick(boolean curstatus);
    }

    public void setAssociateVideoView(VideoView videoView) {
        mVideoView = videoView;
    }

    public void setAssociateVideoView(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setAttachActivity(VideoControlCallBack callback) {
        mCallBack = callback;
    }

    /**
     * Returns the current position in milliseconds after updating the bar, the buffered secondary
     * bar and both time labels; the main bar is left unchanged while the duration is not positive.
     */
    private int setProgress() {
        int position;
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (seeker != null) {

                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = MAX_PROGRESS * position / duration;
                    seeker.setProgress((int) pos);
                }
                // This branch has no buffer percentage, so the secondary bar is always drawn full.
                int percent = 100;
                seeker.setSecondaryProgress((int) (percent * MAX_PROGRESS / 100));

            }
            if (mEndTime != null)
                mEndTime.setText(stringForTime(duration));
            if (mCurrentTime != null)
                mCurrentTime.setText(stringForTime(position));
        } else {
            position = mVideoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            if (seeker != null) {

                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = MAX_PROGRESS * position / duration;
                    seeker.setProgress((int) pos);
                }
                // The buffer percentage from 0 to 100 is scaled to the bar range, e.g. 40 gives
                // 4000.
                int percent = mVideoView.getBufferPercentage();
                seeker.setSecondaryProgress((int) (percent * MAX_PROGRESS / 100));

            }
            if (mEndTime != null)
                mEndTime.setText(stringForTime(duration));
            if (mCurrentTime != null)
                mCurrentTime.setText(stringForTime(position));
        }
        return position;
    }

    /**
     * Formats milliseconds as HH:MM:SS, and hours do not wrap: 3725000 ms is 3725 s, giving
     * 01:02:05.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Clears the shared builder; without this, each result would carry all earlier ones.
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    private void myRegisterReceiver() {
        mVolumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for the system volume-change broadcast so that changes made outside this bar
        // move its thumb too.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(mVolumeReceiver, filter);
        hasReceiverRegistered = true;
    }

    private MyVolumeReceiver mVolumeReceiver;

    public void myUnRegisterReceiver() {
        if (mVolumeReceiver != null && hasReceiverRegistered == true) {
            getContext().unregisterReceiver(mVolumeReceiver);
            hasReceiverRegistered = false;
            mVolumeReceiver = null;
        }
    }

    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // The music stream volume is read again rather than taken from the intent, so the
                // bar always shows that stream.
                int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeController.setProgress(currVolume);
            }
        }
    }
}
