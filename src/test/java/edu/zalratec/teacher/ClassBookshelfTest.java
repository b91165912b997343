/*
 * Checks a teacher's class bookshelf against the server's JSON state. The first test deletes a
 * book by sliding its row open, then opens another book and checks how the class read it: counts,
 * average speed and a ranked list of students. The second test pages the shelf with scrolls to the
 * end, including a page request that fails once, and checks that switching class replaces the
 * list. Every test reaches the shelf by logging in and following the check-reading screen, which
 * is what openShelf does.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import edu.zalratec.AppTestCase;

import java.util.concurrent.Callable;

/** Issue 8, job 4: a class's bookshelf and how the class reads one of its books. */
public class ClassBookshelfTest extends AppTestCase {

	@Test
	public void slidingABookOffTheShelfRemovesItAndABookShowsHowTheClassReadsIt() throws Exception {
		final ClassBookShelfActivity shelf = openShelf();
		final ListView books = (ListView) shelf.findViewById(R.id.book_listview);
		// The shelf of class 0 starts with four books, so the first load fills four rows.
		waitFor(rows(books, 4));
		String shown = texts(shelf);
		assertTrue(shown, shown.contains("三年级1班") && shown.contains("稻草人") && shown.contains("叶圣陶") && shown.contains("班级共读"));

		View row = books.getChildAt(0);
		// The menu in the row is hidden until the slide layout is swiped left; a positive scrollX
		// afterwards shows it opened.
		swipeLeft(row.findViewById(R.id.slidelayout));
		assertTrue(row.findViewById(R.id.slidelayout).getScrollX() > 0); // the menu slid open
		row.findViewById(R.id.menu).performClick();
		waitFor(rows(books, 3));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(shelf).contains("稻草人"));
		// shelf(0) reads the server's own state, so this proves the delete reached the server and
		// was not only dropped from the list.
		assertFalse(shelf(0).toString().contains("b01"));

		// 小王子: s102 has read it, s101 and s103 are reading it, s102 wrote a note; 192 pages in 15 days
		books.getChildAt(0).findViewById(R.id.slidelayout).performClick();
		// follow returns the screen that the shelf started when the row was tapped.
		ClassReadActivity read = follow(shelf);
		waitForText(read, "李思雨");
		// complete is 1 (s102), unfinished is 2 (s101 and s103), and sum is the one note by s102.
		assertEquals("1", text(read, R.id.complete));
		assertEquals("2", text(read, R.id.unfinished));
		assertEquals("1", text(read, R.id.sum));
		// 192 pages over 15 days is 12.8, shown as "12", so the speed is cut to a whole number
		// rather than rounded.
		assertEquals("12", text(read, R.id.average_speed));
		ListView students = (ListView) read.findViewById(R.id.record_listview);
		String[] ranked = {"李思雨", "张小明", "王浩然"};
		String[] progress = {"100%", "60%", "40%"};
		for (int i = 0; i < 3; i++) {
			// The first child row is skipped, so ranks 1 to 3 sit in children 1 to 3.
			View student = students.getChildAt(1 + i);
			assertEquals("" + (i + 1), ((TextView) student.findViewById(R.id.rank_textview)).getText().toString());
			assertEquals(ranked[i], ((TextView) student.findViewById(R.id.name_textview)).getText().toString());
			assertEquals(progress[i], ((TextView) student.findViewById(R.id.speed)).getText().toString());
			assertEquals("三年级1班", ((TextView) student.findViewById(R.id.classname_textview)).getText().toString());
			// Each rank has its own badge, so the drawable that the background was built from is
			// compared by resource id, in rank order.
			assertEquals(new int[] {R.drawable.rank_a, R.drawable.rank_b, R.drawable.rank_c}[i],
					shadowOf(student.findViewById(R.id.rank_textview).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void theShelfPagesOnAScrollToTheEndAndStartsAgainForAnotherClass() throws Exception {
		// Eight more books on top of the four gives twelve, which is more than the ten rows of the
		// first page.
		for (String id : new String[] {"b03", "b05", "b07", "b08", "b09", "b12", "b13", "b14"}) {
			shelf(0).add(id);
		}
		ClassBookShelfActivity shelf = openShelf();
		final ListView books = (ListView) shelf.findViewById(R.id.book_listview);
		waitFor(rows(books, 10));

		// the second page fails, then comes on the next scroll to the end
		server.state().getAsJsonArray("classes").get(0).getAsJsonObject().addProperty("id", "c1-gone");
		swipeUp(books);
		waitForToast("班级不存在");
		// the list may still settle at the end and ask again: let that request come back first
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// loading is the shelf's own flag, so the test waits for any repeat request to
				// finish before restoring the class id.
				return !shelf.loading;
			}
		});
		// With the id restored, the next scroll to the end has to fetch page two again, which
		// shows the failed page was not counted as loaded.
		server.state().getAsJsonArray("classes").get(0).getAsJsonObject().addProperty("id", "c1");
		swipeUp(books);
		waitFor(rows(books, 12));
		// Selecting the last row and idling the main looper lays out row 11, so its title is among
		// the texts shown.
		books.setSelection(11);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(shelf).contains("宝葫芦的秘密"));

		pickClass(shelf, 1);
		// Class 1 has three books; 稻草人 must be gone, which shows the list was replaced and not
		// appended to.
		waitFor(rows(books, 3));
		books.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		String shown = texts(shelf);
		assertTrue(shown, shown.contains("四年级2班") && shown.contains("西游记（少儿版）") && !shown.contains("稻草人"));

		// switched on before the first class's books came: only the second class's show
		synchronized (server) {
			pickClass(shelf, 0);
			pickClass(shelf, 1);
		}
		waitFor(rows(books, 3));
		assertTrue(texts(shelf).contains("西游记（少儿版）"));
	}

	private static void pickClass(ClassBookShelfActivity shelf, int position) {
		shelf.findViewById(R.id.class_select_lyt).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView classes = (ListView) pop.getContentView().findViewById(R.id.namelist);
		// performItemClick gets a row built by the adapter, so the list's click listener receives
		// a real row view for that position.
		classes.performItemClick(classes.getAdapter().getView(position, null, classes), position, position);
	}

	/**
	 * login lands on the main screen; the check-reading hub comes next, then its bookshelf entry,
	 * and each follow returns the screen the last click started.
	 */
	private ClassBookShelfActivity openShelf() throws Exception {
		MainActivity main = login();
		main.findViewById(R.id.check_lyt).performClick();
		CheckReaderActivity check = follow(main);
		check.findViewById(R.id.bookshelf_textview).performClick();
		return follow(check);
	}

	private JsonArray shelf(int cls) {
		// This returns the live array inside the server state, so adding to it changes the data
		// that the next shelf request sees.
		return server.state().getAsJsonArray("classes").get(cls).getAsJsonObject().getAsJsonArray("shelf");
	}

}
