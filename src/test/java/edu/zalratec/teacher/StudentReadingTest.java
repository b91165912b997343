/*
 * Tests a teacher's view of students' reading per class and one student's paged history. The
 * server's JSON state is seeded under a lock on server before the screens load. It checks ranked
 * rows through the joined texts, switching class through a popup, that a tap on stale rows opens
 * nothing, paging of the history list and its header row, and the history of a student removed
 * from the server.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import edu.zalratec.AppTestCase;

/** Job 10 of issue 7: students' reading in a class, and one student's reading history. */
public class StudentReadingTest extends AppTestCase {

	@Test
	public void studentsAreRankedPerClassAndOneOpensTheirPagedHistory() throws Exception {
		// more books behind 李思雨 than one page of her history (100) holds
		synchronized (server) {
			JsonArray reads = server.state().getAsJsonArray("reads");
			// 101 extra reads of one book for s102 go past a page of 100.
			for (int i = 0; i < 101; i++) {
				JsonObject read = new JsonObject();
				read.addProperty("studentId", "s102");
				read.addProperty("bookId", "b07");
				read.addProperty("readProgress", 0.5);
				read.addProperty("updateDate", "2026-10-01 08:00:00");
				reads.add(read);
			}
			// and more students in 三年级1班 than ten
			JsonArray c1 = server.state().getAsJsonArray("classes").get(0).getAsJsonObject().getAsJsonArray("students");
			// Eight new students added to a class that held five give the 13 rows waited for
			// below.
			for (int i = 0; i < 8; i++) {
				JsonObject student = new JsonObject();
				student.addProperty("id", "s19" + i);
				student.addProperty("name", "新同学" + i);
				student.addProperty("photo", "");
				c1.add(student);
			}
		}
		StudentReadActivity students = openStudentReading();
		ListView list = (ListView) students.findViewById(R.id.studentread_listview);
		waitFor(rows(list, 13));
		String shown = texts(students);
		assertTrue(shown.contains("三年级1班"));
		// Each row's texts are joined by newlines: rank, name, two counts and a percentage.
		assertTrue(shown.contains("1\n李思雨\n2\n2\n0%"));
		assertTrue(shown.contains("2\n张小明\n1\n1\n83%"));

		students.findViewById(R.id.class_select_lyt).performClick();
		((ListView) HomeAndTasksTest.latestPopup().getContentView().findViewById(R.id.namelist)).performItemClick(null, 1, 1);
		// a tap on the old class's first row before the new class's reply opens nothing
		touch(list, list.getChildAt(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second of looper time has passed, yet nothing was started from the stale row.
		assertNull(shadowOf(students).getNextStartedActivity());
		waitForText(students, "赵一诺");
		assertTrue(texts(students).contains("四年级2班"));
		assertFalse(texts(students).contains("李思雨"));
		students.findViewById(R.id.class_select_lyt).performClick();
		((ListView) HomeAndTasksTest.latestPopup().getContentView().findViewById(R.id.namelist)).performItemClick(null, 0, 0);
		waitForText(students, "李思雨");

		((ListView) students.findViewById(R.id.studentread_listview)).performItemClick(null, 0, 0);
		StudentReadListActivity history = follow(students);
		waitForText(history, "安徒生童话");
		assertEquals("李思雨", text(history, R.id.name_textview));
		assertEquals("三年级1班", text(history, R.id.classname_textview));
		assertEquals("2篇", text(history, R.id.noteNum_textview));
		// 102 is the 101 seeded reads plus the one the student had before.
		assertEquals("102篇", text(history, R.id.currentreadNum_textview));
		assertEquals("0篇", text(history, R.id.wantreadNum_textview));
		assertEquals("2篇", text(history, R.id.finishreadNum_textview));
		assertTrue(texts(history).contains("已读30%"));
		ListView books = (ListView) history.findViewById(R.id.record_listview);
		// The adapter holds a header row plus the first page, so 100 books remain after
		// subtracting one.
		assertEquals(100, books.getAdapter().getCount() - 1);
		// a tap on the header opens nothing
		touch(books, books.getChildAt(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(history).getNextStartedActivity());

		// Swiping to the end of the list loads the next page of the history.
		swipeUp(books);
		waitFor(rows(books, 104));

		// Position 1 is the first book after the header.
		books.performItemClick(null, 1, 1);
		Intent book = shadowOf(history).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("b03", book.getStringExtra("bookID"));
	}

	@Test
	public void theHistoryOfAStudentWhoLeftTheSchoolSaysSo() throws Exception {
		StudentReadActivity students = openStudentReading();
		synchronized (server) {
			// Index 1 in the class's student array is the student listed first on screen, so the
			// tap below opens a student the server no longer knows.
			server.state().getAsJsonArray("classes").get(0).getAsJsonObject().getAsJsonArray("students").remove(1);
		}
		((ListView) students.findViewById(R.id.studentread_listview)).performItemClick(null, 0, 0);
		final StudentReadListActivity history = follow(students);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "学生不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The counts stay on screen while the list shows its empty text.
		assertEquals("2篇", text(history, R.id.finishreadNum_textview));
		assertTrue(texts(history).contains("暂无阅读记录"));
	}

	/** A finger taps the list at the middle of that row of it. */
	private static void touch(ListView list, View row) {
		// The center of the row in list coordinates: half its width, and its top plus half its
		// height.
		int x = row.getWidth() / 2, y = row.getTop() + row.getHeight() / 2;
		// A down and then an up at the same point make a tap the list treats as a row click.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private StudentReadActivity openStudentReading() throws Exception {
		// Opens the student-reading screen from the logged-in teacher's hub and waits until the
		// first class's rows are shown.
		CheckReaderActivity hub = hubOfLoggedInTeacher();
		hub.findViewById(R.id.sturead_textview).performClick();
		StudentReadActivity students = follow(hub);
		waitForText(students, "李思雨");
		return students;
	}
}
