/*
 * Drives the reading-note screen end to end against AppTestCase's test server. Each test logs in,
 * reaches a note through a book's detail screen and its fourth tab, acts on the note's views, and
 * then checks both the screen and the server's JSON state. The note helper returns live objects
 * from that state, so a test can edit them before or between actions to stand for changes made
 * elsewhere. Media playback is checked through Robolectric's ShadowMediaPlayer, whose create
 * listener and media info are set before any player is made.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import edu.zalratec.AppTestCase;
import edu.zalratec.photo.NetImagePreviewActivity;

/** Issue 8, job 3: a student's reading note. */
public class ReadNoteTest extends AppTestCase {

	/**
	 * Shadows of every MediaPlayer made during the media test, in creation order: index 0 belongs
	 * to the voice note and index 1 to the video.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	/**
	 * The real players, paired by index with players; the video check reads a private field from
	 * the second one.
	 */
	private final List<MediaPlayer> made = new ArrayList<MediaPlayer>();

	@Test
	public void noteTakesACommentALikeAndItsUndoARewardOnceAndIsDeletedAfterTheConfirm() throws Exception {
		login();
		// The square lists notes in a fixed order, so the tests pick a note by its row, and row 1
		// must stay n2.
		final ReadNoteActivity note = openNote("b01", 1); // n2: a voice note, not rewarded, liked by none
		waitForText(note, "评论 0");
		assertTrue(texts(note).contains("朗读《小白船》"));

		EditText input = (EditText) note.findViewById(R.id.editText);
		input.setText("读得很有感情！");
		// The comment is posted through the keyboard's send action; waiting for the count label to
		// change proves the server reply reached the screen.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitForText(note, "评论 1");
		((ListView) note.findViewById(R.id.listView)).setSelection(2); // scrolled down to the comments
		// Comment rows are bound only once they are scrolled into view, so the looper is drained
		// before the texts are read.
		idle();
		assertTrue(texts(note), texts(note).contains("读得很有感情！") && texts(note).contains("王丽"));
		// A successful send must clear the input.
		assertEquals("", input.getText().toString());
		assertEquals(1, note("n2").getAsJsonArray("comments").size());

		// The count starts at 1, so a like raises it to 2 and a second tap on the same icon undoes
		// it back to 1, and the server must agree.
		final TextView likes = (TextView) note.findViewById(R.id.tv_likeCount);
		note.findViewById(R.id.iv_thumb).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return likes.getText().toString().equals("2");
			}
		});
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		note.findViewById(R.id.iv_thumb).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return likes.getText().toString().equals("1");
			}
		});
		assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, note("n2").get("likeCount").getAsInt());

		// A reward shows the badge and sets rewardBadge to "1" on the server.
		note.findViewById(R.id.iv_give_reward).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return note.findViewById(R.id.iv_rewardBadge).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("成功奖励", ShadowToast.getTextOfLatestToast());
		assertEquals("1", note("n2").get("rewardBadge").getAsString());
		// Unlike a like, a reward is not toggled by a second tap; the refusal toast is asserted
		// without any wait, so it must appear during the click itself.
		note.findViewById(R.id.iv_give_reward).performClick();
		assertEquals("不可撤销奖励", ShadowToast.getTextOfLatestToast());

		// Deletion goes through a confirm dialog; only its positive button removes n2 from the
		// server and finishes the screen.
		note.findViewById(R.id.iv_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntilFinishing(note);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(note("n2"));
	}

	@Test
	public void aNoteOpensBeforeItsBookIsKnown() throws Exception {
		login();
		note("n4").addProperty("bookId", "b99"); // a book the detail does not know
		BookDetailActivity detail = open(new Intent(EduApplication.I, BookDetailActivity.class).putExtra("bookID", "b99"));
		((TabHost) detail.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
		ListView notes = (ListView) detail.findViewById(R.id.lv_book_square);
		// Unlike openNote, this waits only for the row and not for the book name, so the note must
		// open even though the book lookup finds nothing.
		waitFor(rows(notes, 1));
		notes.performItemClick(notes.getChildAt(0), 0, 0);
		ReadNoteActivity note = follow(detail);
		assertTrue(texts(note).contains(note("n4").get("title").getAsString()));
	}

	@Test
	public void voiceAndVideoPlayAndImagesOpenTheViewer() throws Exception {
		login();
		// The listener is set before any note opens, so that each player the screens create is
		// captured.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
				made.add(player);
			}
		});
		// Media and images are served by the local test server under /img/, so every expected URL
		// is built from its port.
		String host = "http://127.0.0.1:" + server.getPort() + "/img/";
		// Registering a duration for each URL lets the shadow player prepare it: 56000 ms is 56 s,
		// which is 0 minutes and 56 seconds, so the label reads 0'56''.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "note-n2.mp3"), new ShadowMediaPlayer.MediaInfo(56000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "note-n3.mp4"), new ShadowMediaPlayer.MediaInfo(30000, 0));

		ReadNoteActivity voice = openNote("b01", 1);
		TextView length = (TextView) voice.findViewById(R.id.textView_voice);
		assertEquals("0'56''", length.getText().toString());
		length.performClick();
		idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(DataSource.toDataSource(host + "note-n2.mp3"), players.get(0).getDataSource());

		note("n3").addProperty("image", ""); // n3 keeps only its video
		ReadNoteActivity video = openNote("b01", 0);
		video.findViewById(R.id.imageView_video).performClick();
		idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		assertEquals(DataSource.toDataSource(host + "note-n3.mp4"), players.get(1).getDataSource());
		// on the note's surface
		assertSame(((SurfaceView) video.findViewById(R.id.surfaceView_video)).getHolder(),
				ReflectionHelpers.getField(made.get(1), "mSurfaceHolder"));

		ReadNoteActivity images = openNote("b01", 2); // n1: two images
		GridView grid = (GridView) images.findViewById(R.id.gridView_image);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping the second image must start the viewer with every image URL under "select" and
		// the tapped index under "position".
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent viewer = shadowOf(images).getNextStartedActivity();
		assertEquals(NetImagePreviewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(host + "note-n1-2.jpg", viewer.getStringArrayListExtra("select").get(1));
		assertEquals(1, viewer.getIntExtra("position", -1));
	}

	@Test
	public void refusedActionsShowWhyAndChangeNothing() throws Exception {
		login();
		final ReadNoteActivity note = openNote("b01", 1);
		waitForText(note, "评论 0");

		EditText input = (EditText) note.findViewById(R.id.editText);
		// Sending with nothing typed is refused at once, with no wait.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

		// Only the server learns of this like, so the screen still shows 1; the like must then be
		// refused, and the label must stay 1.
		note("n2").getAsJsonArray("likedBy").add("t1"); // liked meanwhile, elsewhere
		note.findViewById(R.id.iv_thumb).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已经点过赞了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("1", ((TextView) note.findViewById(R.id.tv_likeCount)).getText().toString());

		note.findViewById(R.id.iv_delete).performClick();
		// The negative button must leave the note on the server and keep the screen open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(note("n2") != null && !note.isFinishing());

		server.state().getAsJsonArray("notes").remove(note("n2")); // deleted meanwhile
		note.findViewById(R.id.iv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "笔记不存在或已删除".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A failed delete keeps the screen open.
		assertTrue(!note.isFinishing());
	}

	/** Opens the book's detail, its note square, and the note in the given row. */
	private ReadNoteActivity openNote(String bookId, int row) throws Exception {
		final BookDetailActivity detail = open(new Intent(EduApplication.I, BookDetailActivity.class).putExtra("bookID", bookId));
		((TabHost) detail.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
		final ListView notes = (ListView) detail.findViewById(R.id.lv_book_square);
		// Both conditions are needed: rows appear before the book name is filled in.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the note screen shows the book's name too
				return notes.getChildCount() > 0
						&& ((TextView) detail.findViewById(R.id.textView_bookName)).getText().length() > 0;
			}
		});
		// The row serves as both the position and the id; getChildAt indexes only the visible
		// rows, so the row must be on screen.
		notes.performItemClick(notes.getChildAt(row), row, row);
		return follow(detail);
	}

	/**
	 * Scans the server's notes array by id and returns the live object, so edits to it change the
	 * server state; it returns null when no note has that id, which is how deletion is checked.
	 */
	private JsonObject note(String id) {
		for (JsonElement n : server.state().getAsJsonArray("notes")) {
			if (id.equals(n.getAsJsonObject().get("id").getAsString())) {
				return n.getAsJsonObject();
			}
		}
		return null;
	}

	private void idle() {
		// Runs the tasks on the main looper that are due now, so posted UI work settles before
		// assertions.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
