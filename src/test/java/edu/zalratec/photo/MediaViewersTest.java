/*
 * Drives the check flow's media viewers end to end. Each test first edits the test server's state
 * for one hand-in with handIn, then openHandIn logs in and opens that hand-in's tile grid; handIn
 * has to come first, as the screens load the hand-in when they open. A tile tap starts a screen,
 * which follow opens. The image test pages a full-screen viewer and checks that a picked image
 * comes back as the result; the video and audio tests drive VideoRecordActivity's play, pause,
 * seek, next, previous and list controls, with playback answered by Robolectric's VideoView and
 * MediaPlayer shadows.
 */
package edu.zalratec.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.time.Duration;
import java.util.Arrays;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import edu.zalratec.AppTestCase;
import edu.zalratec.teacher.CheckReaderActivity;
import edu.zalratec.teacher.MainActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.teacher.VideoRecordActivity;
import edu.zalratec.teacher.WorkDetailActivity;

/** Jobs 3-4 of issue 9: a hand-in's network images full screen, and the player for its videos or audios. */
public class MediaViewersTest extends AppTestCase {

	/**
	 * Set by openHandIn and used by each test to follow the screen its tile tap starts.
	 */
	private WorkDetailActivity work;

	@Test
	public void handInImagesShowFullScreenPaged() throws Exception {
		// Two comma-separated URLs in the image field give two image tiles, ahead of the audio
		// tile.
		handIn("image", url("p1.jpg") + "," + url("p2.jpg"));
		GridView media = openHandIn();
		// the two images, then the hand-in's audio
		assertEquals(3, media.getCount());
		// Tapping position 1, the second image, opens the viewer on it, so its counter reads 2/2.
		media.performItemClick(media.getChildAt(1), 1, 1);
		NetImagePreviewActivity viewer = follow(work);
		assertTrue(texts(viewer).contains("2/2"));
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pic_viewpage);
		assertEquals(2, pager.getAdapter().getCount());
		// Paging back to 0 updates the counter to 1/2.
		pager.setCurrentItem(0);
		assertTrue(texts(viewer).contains("1/2"));
		// the shown image can be picked, and the pick goes back to the screen that opened the viewer
		viewer.findViewById(R.id.iv_check).performClick();
		assertTrue(viewer.findViewById(R.id.iv_check).isSelected());
		viewer.findViewById(R.id.tv_right).performClick();
		// The pick returns RESULT_OK with the chosen URL under select, and the viewer was started
		// for a result with REQ_SELECT.
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		assertEquals(Arrays.asList(url("p1.jpg")), shadowOf(viewer).getResultIntent().getStringArrayListExtra("select"));
		assertEquals(NetImagePreviewActivity.REQ_SELECT, shadowOf(work).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void handInVideosPlay() throws Exception {
		// The audio field is emptied so that tile 0 is the first video.
		handIn("audioUrl", "");
		handIn("videoUrl", url("v1.mp4") + "," + url("v2.mp4"));
		handIn("videoTimeSpan", "30,40");
		GridView media = openHandIn();
		media.performItemClick(media.getChildAt(0), 0, 0);
		VideoRecordActivity player = follow(work);
		VideoView video = (VideoView) player.findViewById(R.id.video_view);
		assertEquals(url("v1.mp4"), shadowOf(video).getVideoPath());
		// The shadow VideoView has no media, so the test sets a 30000ms duration and fires the
		// prepared callback itself before playback can start.
		shadowOf(video).setDuration(30000);
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isPlaying());
		assertTrue(texts(player).contains("视频"));

		// pause and play again
		player.findViewById(R.id.pause).performClick();
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, player.findViewById(R.id.img_btn_play).getVisibility());
		player.findViewById(R.id.img_btn_play).performClick();
		assertTrue(video.isPlaying());

		// seek to the middle
		SeekBar progress = (SeekBar) player.findViewById(R.id.mediacontroller_progress);
		shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 5000, true);
		// Progress 5000 is expected to land at 15000ms, half of the 30000ms duration, shown as
		// 00:00:15.
		assertEquals(15000, video.getCurrentPosition());
		assertTrue(texts(player).contains("00:00:15"));

		// next, previous, and the list
		player.findViewById(R.id.next).performClick();
		assertEquals(url("v2.mp4"), shadowOf(video).getVideoPath());
		player.findViewById(R.id.prev).performClick();
		assertEquals(url("v1.mp4"), shadowOf(video).getVideoPath());
		player.findViewById(R.id.list_textview).performClick();
		ListView list = (ListView) player.findViewById(R.id.video_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Position 1 in the list selects the second video; the item listener gets a null row view
		// here.
		list.performItemClick(null, 1, 1);
		assertEquals(url("v2.mp4"), shadowOf(video).getVideoPath());

		player.findViewById(R.id.back_lyt).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void audioListSwitchesWithoutTheVideoView() throws Exception {
		// the player's media is answered by Robolectric's MediaPlayer
		handIn("audioUrl", url("a1.mp3") + "," + url("a2.mp3"));
		handIn("audioTimeSpan", "60,70");
		// the first is slow to load
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("a1.mp3")), new ShadowMediaPlayer.MediaInfo(60000, 3000));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("a2.mp3")), new ShadowMediaPlayer.MediaInfo(70000, 0));
		GridView media = openHandIn();
		media.performItemClick(media.getChildAt(0), 0, 0);
		// Robolectric's clock moves only as the looper is advanced, so the check below shows that
		// opening the player did not wait out the 3000ms preparation.
		long tapped = SystemClock.uptimeMillis();
		VideoRecordActivity player = follow(work);
		// the screen is not held up while it loads
		assertTrue(SystemClock.uptimeMillis() - tapped < 3000);
		// Advancing 3s lets the first audio finish preparing and start, which hides the play
		// button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// the first audio plays, with its length shown
		assertEquals(View.GONE, player.findViewById(R.id.img_btn_play).getVisibility());
		assertTrue(texts(player).contains("音频"));
		assertTrue(texts(player).contains("00:01:00"));

		player.findViewById(R.id.next).performClick();
		// The second audio has no delay, so a plain idle is enough; going back to the first needs
		// the 3s again.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(player).contains("00:01:10"));
		player.findViewById(R.id.prev).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(texts(player).contains("00:01:00"));
		// This time the list is opened with the chapter control; position 1 then selects the
		// second audio.
		player.findViewById(R.id.chapter).performClick();
		((ListView) player.findViewById(R.id.video_list)).performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(player).contains("00:01:10"));

		player.findViewById(R.id.pause).performClick();
		assertEquals(View.VISIBLE, player.findViewById(R.id.img_btn_play).getVisibility());
		player.findViewById(R.id.img_btn_play).performClick();
		assertEquals(View.GONE, player.findViewById(R.id.img_btn_play).getVisibility());
		SeekBar progress = (SeekBar) player.findViewById(R.id.mediacontroller_progress);
		shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 5000, true);
		// The second audio is 70000ms, so progress 5000, half the bar, is expected at 35000ms,
		// shown as 00:00:35.
		assertTrue(texts(player).contains("00:00:35"));
		player.findViewById(R.id.back_lyt).performClick();
		assertTrue(player.isFinishing());
	}

	/** Opens the teacher's first homework to check and gives the media tiles of the first hand-in. */
	private GridView openHandIn() throws Exception {
		MainActivity main = login();
		main.findViewById(R.id.check_lyt).performClick();
		CheckReaderActivity check = follow(main);
		ListView tasks = (ListView) check.findViewById(R.id.waitread_listview);
		// Waits for at least two items, so that position 1 exists for the tap below.
		waitFor(() -> tasks.getAdapter().getCount() > 1);
		tasks.performItemClick(null, 1, 1);
		work = follow(check);
		ListView works = (ListView) work.findViewById(R.id.works_listview);
		// Rows arrive from the server; waiting for a child view means row 0 is laid out and its
		// grid can be looked up.
		waitFor(() -> works.getChildCount() > 0);
		return (GridView) works.getChildAt(0).findViewById(R.id.works_gridview);
	}

	/** Sets a field of the hand-in of s104 for "讲一个神话故事" (w4) and leaves it to be checked. */
	private void handIn(String field, String value) {
		// Edits the server's live state, which only screens opened afterwards will load.
		for (JsonElement t : server.state().getAsJsonArray("tasks")) {
			if (t.getAsJsonObject().get("id").getAsString().equals("w4")) {
				JsonObject record = t.getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
				record.remove("level");
				// addProperty replaces an existing value, so when handIn is called twice for one
				// field the last value is kept.
				record.getAsJsonArray("feSubmitList").get(0).getAsJsonObject().addProperty(field, value);
			}
		}
	}

	private String url(String name) {
		// URLs on the test server's /img/ path at its current port, the same form the tests expect
		// the viewers to receive.
		return "http://127.0.0.1:" + server.getPort() + "/img/" + name;
	}
}
