/*
 * Checks the bookshelf tab and a book's detail screen under Robolectric against the test server's
 * data. The shelf shows the themes of the grade of the teacher's class, and a popup switches
 * grade. The detail screen shows its guide, section reading, extended reading and note square in
 * TabHost tabs, opens strategies, the info dialog and publishing, and plays voice and video notes.
 * Some tests edit the server's JSON state between steps to see reloads. settle idles the main
 * looper repeatedly so replies from background work get delivered.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import edu.zalratec.AppTestCase;
import edu.zalratec.model.MediaInfo;

/** Issue 8, jobs 1-2: the bookshelf tab by grade and a book's detail. */
@Config(qualifiers = "h2000dp") // a grade's themes come in any order: all of them on the screen
public class BookshelfAndBookTest extends AppTestCase {

	@Test
	public void bookshelfShowsTheFirstClassGradeAnotherGradeOnPickAndOpensABook() throws Exception {
		MainActivity main = login();
		main.findViewById(R.id.tab_bookshelf).performClick();
		waitForText(main, "神话与故事");
		String shown = texts(main);
		// class c1 is grade 3: the third subtitle entry, the grade's books
		assertTrue(shown, shown.contains("三年级") && shown.contains("童话里的真善美") && shown.contains("稻草人"));

		// grade 1 has no course: the shelf empties and survives a touch where a theme was
		ListView shelf = (ListView) main.findViewById(R.id.listView);
		// A y-coordinate inside the second shelf row, taken before the grade changes, so the later
		// touch lands where a theme row was.
		int themeY = shelf.getChildAt(1).getTop() + 1;
		main.findViewById(R.id.relativeLayout_grade).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView grades = (ListView) pop.getContentView().findViewById(R.id.listView_grade);
		// A row built from the grade adapter is passed as the clicked view. Position 0 is grade
		// one, whose shelf is empty.
		grades.performItemClick(grades.getAdapter().getView(0, null, grades), 0, 0);
		// A down and an up at the same point make a tap on the now-empty list, which must not
		// fail.
		shelf.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, themeY, 0));
		shelf.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, themeY, 0));
		settle();
		shown = texts(main);
		assertTrue(shown, shown.contains("一年级") && !shown.contains("童话里的真善美"));

		main.findViewById(R.id.relativeLayout_grade).performClick();
		// Position 3 is grade four in the zero-based grade list.
		grades.performItemClick(grades.getAdapter().getView(3, null, grades), 3, 3);
		waitForText(main, "骑鹅旅行记");
		shown = texts(main);
		assertTrue(shown, shown.contains("四年级") && shown.contains("童话与想象") && !shown.contains("稻草人"));

		// Tapping a book's title on the shelf opens its detail.
		tap(main, "骑鹅旅行记");
		BookDetailActivity detail = follow(main);
		waitForText(detail, "拉格洛夫");
	}

	@Test
	public void bookSelectionDoesNotAddTheShelfThemesAgain() throws Exception {
		MainActivity main = login();
		main.findViewById(R.id.tab_bookshelf).performClick();
		final ListView shelf = (ListView) main.findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The full shelf has 1 + 3 rows; any extra row would be a theme added twice.
				return shelf.getAdapter() != null && shelf.getAdapter().getCount() == 1 + 3;
			}
		});

		main.findViewById(R.id.tab_home).performClick();
		main.findViewById(R.id.publish_lyt).performClick();
		PublishActivity publish = follow(main);
		// Book selection from publishing loads the same books. Its replies must not reach the
		// shelf's adapter.
		publish.findViewById(R.id.addbook_lyt).performClick();
		BookSelectActivity select = follow(publish);
		waitForText(select, "稻草人");
		// the shelf's own courseDetail requests would have been answered by now
		settle();

		assertEquals(1 + 3, shelf.getAdapter().getCount());

		// the shelf's view made anew: it hears its replies again and shows each theme and grade once
		android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
		android.support.v4.app.Fragment tab = fm.findFragmentByTag("bookshelf");
		fm.beginTransaction().detach(tab).commitNow();
		fm.beginTransaction().attach(tab).commitNow();
		final ListView again = (ListView) tab.getView().findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return again.getAdapter() != null && again.getAdapter().getCount() == 1 + 3;
			}
		});
		settle();
		assertEquals(1 + 3, again.getAdapter().getCount());
		tab.getView().findViewById(R.id.relativeLayout_grade).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The grade popup lists six entries, each grade once.
		assertEquals(6, ((ListView) pop.getContentView().findViewById(R.id.listView_grade)).getAdapter().getCount());
	}

	@Test
	public void bookDetailShowsItsFourTabsAndArrangesWithThePageCount() throws Exception {
		MainActivity main = login();
		main.findViewById(R.id.tab_bookshelf).performClick();
		waitForText(main, "稻草人");
		tap(main, "稻草人");
		final BookDetailActivity detail = follow(main);

		// guide
		waitForText(detail, "叶圣陶");
		String shown = texts(detail);
		assertTrue(shown, shown.contains("少年儿童出版社") && shown.contains("中国第一本为孩子写的童话集"));
		detail.findViewById(R.id.iv_guide).performClick();
		// The guide opens VideoRecordActivity with the video's address in a serializable MediaInfo
		// list under "mediainfos".
		Intent player = shadowOf(detail).getNextStartedActivity();
		assertEquals(VideoRecordActivity.class.getName(), player.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<MediaInfo> media = (List<MediaInfo>) player.getSerializableExtra("mediainfos");
		assertEquals("http://127.0.0.1:" + server.getPort() + "/img/guide-b01.mp4", media.get(0).getUrl());

		// section reading: the section's text, its exercises, an exercise's strategy
		TabHost tabs = (TabHost) detail.findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		shown = texts(detail);
		assertTrue(shown, shown.contains("第一章 稻草人的夜") && shown.contains("稻草人看见了谁？") && shown.contains("稻草人的心情"));
		// Opens the strategy of an exercise in the section shown.
		detail.findViewById(R.id.strategy2_text).performClick();
		StrategyActivity strategy = follow(detail);
		assertTrue(texts(strategy).contains("抓住稻草人不能动、不能说的特点。"));

		// extended reading
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		shown = texts(detail);
		assertTrue(shown, shown.contains("叶圣陶（1894—1988）") && shown.contains("安徒生童话") && shown.contains("格林童话")
				&& shown.contains("骑鹅旅行记"));

		// note square: the book's three notes, newest first, with type, likes and comments
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		waitForText(detail, "月光下的稻草人。");
		shown = texts(detail);
		assertTrue(shown, shown.contains("月光下的稻草人。") && shown.contains("绘画编创") && shown.contains("朗读表演")
				&& shown.contains("读书笔记") && shown.contains("李思雨") && shown.contains("三年级1班"));
		ListView notes = (ListView) detail.findViewById(R.id.lv_book_square);
		// With the newest note first and three notes, child 2 is n1, the oldest. It shows its like
		// and comment counts, and its second image is visible since it has more than one.
		View note1 = notes.getChildAt(2);
		assertEquals("3", ((TextView) note1.findViewById(R.id.textView_like)).getText().toString());
		assertEquals("2", ((TextView) note1.findViewById(R.id.textView_comment)).getText().toString());
		assertEquals(View.VISIBLE, note1.findViewById(R.id.imageView_2).getVisibility());
		// scrolled to the list's end; n1 meanwhile keeps one image
		swipeUp(notes);
		// Trims n1's comma-separated image list to its first entry on the server, so the next
		// reload shows a single thumbnail.
		JsonObject n1 = server.state().getAsJsonArray("notes").get(0).getAsJsonObject();
		n1.addProperty("image", n1.get("image").getAsString().split(",")[0]);

		// info dialog
		detail.findViewById(R.id.relativeLayout).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		// The info dialog shows the book's ISBN.
		assertTrue(((TextView) info.findViewById(R.id.textView_content)).getText().toString().contains("978-7-0000-0101-1"));
		info.dismiss();

		// arrange: publishing with this book and its 120 pages
		detail.findViewById(R.id.button_arrange).performClick();
		PublishActivity publish = follow(detail);
		assertEquals("稻草人", ((TextView) publish.findViewById(R.id.bookname)).getText().toString());
		assertEquals("120", ((TextView) publish.findViewById(R.id.pagenum_textview)).getText().toString());

		// back again: all three notes, n1 with one thumbnail
		returnTo(detail);
		// Coming back reloads the notes: still three, with n1's second image now gone.
		waitFor(() -> notes.getCount() == 3 && notes.getChildAt(2).findViewById(R.id.imageView_2).getVisibility() == View.GONE);
	}

	@Test
	public void sectionsFollowTheFocusedSectionAndAOneSectionBookHidesTheOthers() throws Exception {
		login();
		// Opens the detail directly by bookID, skipping the shelf.
		BookDetailActivity detail = open(new Intent(EduApplication.I, BookDetailActivity.class).putExtra("bookID", "b02"));
		waitForText(detail, "圣埃克苏佩里");
		((TabHost) detail.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();

		// Focusing the second section's tab switches the shown text and exercises to that section.
		detail.findViewById(R.id.textView_tab2_section2).requestFocus();
		String shown = texts(detail);
		assertTrue(shown, shown.contains("第二章 狐狸的秘密") && shown.contains("驯服是什么意思") && !shown.contains("写读后感"));
		detail.findViewById(R.id.strategy1_text).performClick();
		StrategyActivity strategy = follow(detail);
		assertTrue(texts(strategy).contains("联系小王子和狐狸的故事。"));
		// back from the strategy the detail is asked for again: the section shown stays the one whose strategy opens
		returnTo(detail);
		settle();
		assertTrue(texts(detail).contains("第二章 狐狸的秘密"));
		detail.findViewById(R.id.strategy1_text).performClick();
		assertTrue(texts(follow(detail)).contains("联系小王子和狐狸的故事。"));

		// A book with one section keeps the first section tab and hides the second.
		BookDetailActivity single = open(new Intent(EduApplication.I, BookDetailActivity.class).putExtra("bookID", "b03"));
		waitForText(single, "安徒生");
		assertEquals(View.VISIBLE, single.findViewById(R.id.textView_tab2_section1).getVisibility());
		assertEquals(View.GONE, single.findViewById(R.id.textView_tab2_section2).getVisibility());
		// a book without a guide video shows no guide
		assertEquals(View.GONE, single.findViewById(R.id.rl_guide).getVisibility());
	}

	@Test
	public void aVoiceNoteOfTheSquarePlays() throws Exception {
		login();
		String url = "http://127.0.0.1:" + server.getPort() + "/img/note-n2.mp3";
		// Registering a duration per address lets the shadow player prepare it: 56000 ms for the
		// voice, 30000 ms for the video.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(56000, 0));
		String video = "http://127.0.0.1:" + server.getPort() + "/img/note-n3.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(30000, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		final List<android.media.MediaPlayer> made = new ArrayList<android.media.MediaPlayer>();
		// Records each created player and its shadow in creation order, so index 0 is the voice
		// player and index 1 the video player.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(android.media.MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
				made.add(player);
			}
		});
		server.state().getAsJsonArray("notes").get(2).getAsJsonObject().addProperty("image", ""); // n3 keeps only its video
		BookDetailActivity detail = open(new Intent(EduApplication.I, BookDetailActivity.class).putExtra("bookID", "b01"));
		((TabHost) detail.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
		waitForText(detail, "朗读表演");
		ListView notes = (ListView) detail.findViewById(R.id.lv_book_square);
		// Child 1 is n2, the middle note. Its 56000 ms reads as 0 minutes 56 seconds, hence
		// "0'56''".
		TextView voice = (TextView) notes.getChildAt(1).findViewById(R.id.textView_voice);
		assertEquals("0'56''", voice.getText().toString());

		voice.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, players.size());
		assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// the video plays on the row's surface
		notes.getChildAt(0).findViewById(R.id.imageView_video).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		assertEquals(DataSource.toDataSource(video), players.get(1).getDataSource());
		// The video player's surface holder, read by reflection, must be the holder of that row's
		// SurfaceView.
		assertSame(((SurfaceView) notes.getChildAt(0).findViewById(R.id.surfaceView_video)).getHolder(),
				ReflectionHelpers.getField(made.get(1), "mSurfaceHolder"));
	}

	/** Lets late replies arrive. */
	private void settle() throws Exception {
		// Fifty rounds of idling and a 20 ms sleep give about one second for replies from other
		// threads to reach the main looper.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
