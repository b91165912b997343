/*
 * Drives the teacher's task detail screens under Robolectric against the server object's live JSON
 * state, and checks what a reading task and a homework show, grade, reward and open. Each test
 * starts with openTask, which logs in, opens the checking hub and taps one row of its waiting
 * list, so the row position picks the task. A test edits or reads the server state inside
 * synchronized (server), because the screens' requests may run at the same time. Rows are found
 * among the list's child views by student name, and images are compared by the resource id their
 * drawable was built from.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import edu.zalratec.AppTestCase;
import edu.zalratec.model.ExerciseInfo;

/** Jobs 4-9 of issue 7: a reading task's and a homework's detail, grading, rewards, media and exercises. */
public class TaskDetailTest extends AppTestCase {

	@Test
	public void readingTaskDetailShowsWhoCompletedPerClassAndOpensTheBook() throws Exception {
		// Adding class c2 to task w1 gives the reading task a second class. The class picker later
		// in this test selects that class.
		synchronized (server) {
			task("w1").getAsJsonArray("classIds").add("c2");
		}
		// The hub's waiting list counts positions from 0, so 4 is its fifth row.
		ReadDetailActivity read = openTask(4);
		waitForText(read, "张小明");
		String shown = texts(read);
		assertTrue(shown.contains("读《稻草人》前两章"));
		// The start and end times are checked without seconds.
		assertTrue(shown.contains("2026-12-01 08:30  -  2026-12-10 20:00"));
		assertTrue(shown.contains("三年级1班    四年级2班"));
		assertTrue(shown.contains("已结束"));
		assertTrue(shown.contains("已完成2人"));
		assertTrue(shown.contains("未完成3人"));
		assertTrue(shown.contains("李思雨"));
		assertFalse(shown.contains("王浩然"));

		// the not-finished tab lies on a phone's screen, and a tap on it shows who has not finished
		View notFinished = tabs(read).getTabWidget().getChildTabViewAt(1);
		int[] at = new int[2];
		notFinished.getLocationOnScreen(at);
		// These are the centre of the tab in screen pixels. For example, a tab at x 360 that is
		// 360 wide gives x = 360 + 180 = 540.
		int x = at[0] + notFinished.getWidth() / 2, y = at[1] + notFinished.getHeight() / 2;
		// The tab's right edge has to stay within the display width, or a touch at its centre
		// would miss it.
		assertTrue(at[0] + notFinished.getWidth() <= read.getResources().getDisplayMetrics().widthPixels);
		// A DOWN and UP pair is sent through the decor view instead of setCurrentTab, so the tap
		// goes through hit-testing at that point. Idling the main looper then runs the posted work
		// before the texts are read.
		read.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		read.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		shown = texts(read);
		// Each row's texts are joined with newlines in the order name, class and percentage.
		assertTrue(shown.contains("王浩然\n三年级1班\n55%"));
		assertTrue(shown.contains("陈可欣\n三年级1班\n12%"));
		assertTrue(shown.contains("刘子轩\n三年级1班\n0%"));

		read.findViewById(R.id.class_select_lyt).performClick();
		// The picker's list shows in a PopupWindow, which HomeAndTasksTest.latestPopup returns.
		// Position 1 is the second class, c2, so the counts become 4 not finished and 0 finished.
		PopupWindow popup = HomeAndTasksTest.latestPopup();
		((ListView) popup.getContentView().findViewById(R.id.namelist)).performItemClick(null, 1, 1);
		waitForText(read, "赵一诺");
		assertTrue(texts(read).contains("赵一诺\n四年级2班\n0%"));
		assertTrue(texts(read).contains("未完成4人"));
		assertTrue(texts(read).contains("已完成0人"));
		assertFalse(texts(read).contains("王浩然"));

		// Switching to the detail view brings up the book's row. Tapping that row has to start
		// BookDetailActivity with the book id in the "bookID" extra.
		read.findViewById(R.id.detail_textView).performClick();
		assertTrue(texts(read).contains("稻草人"));
		read.findViewById(R.id.readbook_lyt).performClick();
		Intent book = shadowOf(read).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("b01", book.getStringExtra("bookID"));

		// opened again when the task is gone, its book row opens nothing, not the last task's book
		synchronized (server) {
			// The task is taken out under the lock before the same intent is reopened. The
			// reopened screen must then answer with the not-found toast and keep no book from the
			// earlier load.
			server.state().getAsJsonArray("tasks").remove(task("w1"));
		}
		ReadDetailActivity again = open(read.getIntent());
		waitForToast("任务不存在");
		again.findViewById(R.id.readbook_lyt).performClick();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void homeworkDetailShowsThreeTabsWithCountsAndTheHandIns() throws Exception {
		// Position 3 is the homework with 2 pending, 1 graded and 2 not submitted.
		WorkDetailActivity work = openTask(3);
		waitForText(work, "李思雨");
		String shown = texts(work);
		assertTrue(shown.contains("待批阅2人"));
		assertTrue(shown.contains("《小王子》读后感"));
		assertTrue(shown.contains("已批阅1人"));
		assertTrue(shown.contains("未提交2人"));
		assertTrue(shown.contains("李思雨"));
		assertTrue(shown.contains("那幅画是一条吞了大象的蛇，大人们看不懂。\n狐狸说：只有用心才能看得清楚。"));
		assertTrue(shown.contains("2026-12-16 18:45:00"));
		assertTrue(shown.contains("我把最喜欢的一段读了出来。"));
		// A row's media grid holds one adapter item per handed-in file, here 2 for one student and
		// 1 for the other.
		assertEquals(2, media(row(work, R.id.works_listview, "李思雨")).getAdapter().getCount());
		assertEquals(1, media(row(work, R.id.works_listview, "王浩然")).getAdapter().getCount());

		// The tab is switched in code, and waitForText waits because the tab's rows arrive in
		// their own reply.
		tabs(work).setCurrentTab(1);
		waitForText(work, "张小明");
		View graded = row(work, R.id.readoverworks_listview, "张小明");
		assertEquals(View.VISIBLE, graded.findViewById(R.id.reward_type_imgview).getVisibility());
		// The grade badge is compared by the drawable's source resource, so reward_s_c only proves
		// which image is set.
		assertEquals(R.drawable.reward_s_c, resOf((ImageView) graded.findViewById(R.id.reward_type_imgview)));
		assertEquals(2, media(graded).getAdapter().getCount());

		tabs(work).setCurrentTab(2);
		waitForText(work, "刘子轩");
		assertTrue(texts(work).contains("陈可欣"));
	}

	@Test
	public void gradingAHandInMovesItToTheReviewedTabWithItsBadge() throws Exception {
		final WorkDetailActivity work = openTask(3);
		waitForText(work, "李思雨");
		// Grading opens a dialog for that student. Picking reward_d and confirming must close it,
		// move the counts from 2 to 1 pending and from 1 to 2 graded, and drop the row from the
		// pending tab.
		row(work, R.id.works_listview, "李思雨").findViewById(R.id.readover_textview).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.name)).getText().toString().contains("李思雨"));
		dialog.findViewById(R.id.reward_d).performClick();
		dialog.findViewById(R.id.confirm).performClick();
		assertFalse(dialog.isShowing());
		waitForText(work, "待批阅1人");
		assertTrue(texts(work).contains("已批阅2人"));
		assertFalse(texts(work).contains("李思雨"));
		// The server record of s102 on w2 now holds level "3", which ties the reward_d choice to
		// that level.
		assertEquals("3", record("w2", "s102").get("level").getAsString());

		tabs(work).setCurrentTab(1);
		// This polls until the graded list has both rows, the one that was there and the one just
		// graded.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) work.findViewById(R.id.readoverworks_listview)).getAdapter().getCount() == 2;
			}
		});
		View graded = row(work, R.id.readoverworks_listview, "李思雨");
		assertEquals(R.drawable.reward_s_d, resOf((ImageView) graded.findViewById(R.id.reward_type_imgview)));
		// A graded row hides its grade button.
		assertEquals(View.GONE, graded.findViewById(R.id.readover_textview).getVisibility());
		assertTrue(texts(work).contains("已批阅2人"));
	}

	@Test
	public void twoHandInsGradedBeforeEitherAnswerBothMoveToTheReviewedTab() throws Exception {
		WorkDetailActivity work = openTask(3);
		waitForText(work, "王浩然");
		// Both dialogs are confirmed one after the other before any wait, so two grade requests
		// can be in flight at once. The end state must show 0 pending and 3 graded, and both
		// records must hold a level.
		for (String name : new String[] {"李思雨", "王浩然"}) {
			row(work, R.id.works_listview, name).findViewById(R.id.readover_textview).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		}
		waitForText(work, "待批阅0人");
		assertTrue(texts(work).contains("已批阅3人"));
		assertEquals(2, ((ListView) work.findViewById(R.id.readoverworks_listview)).getAdapter().getCount());
		assertTrue(record("w2", "s102").has("level") && record("w2", "s103").has("level"));
	}

	@Test
	public void aRewardBadgeIsGivenAndTakenBack() throws Exception {
		final WorkDetailActivity work = openTask(3);
		waitForText(work, "王浩然");
		// Each tap toggles the student's badge on the server, from 0 to 1 and then back to 0.
		// Every poll finds the row again, because the list may rebuild its child views when it
		// reloads.
		row(work, R.id.works_listview, "王浩然").findViewById(R.id.reward_imgbtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return resOf((ImageView) row(work, R.id.works_listview, "王浩然").findViewById(R.id.reward_imgbtn))
						== R.drawable.icon_teacher_reward;
			}
		});
		assertEquals(1, record("w2", "s103").get("rewardBadge").getAsInt());

		row(work, R.id.works_listview, "王浩然").findViewById(R.id.reward_imgbtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return resOf((ImageView) row(work, R.id.works_listview, "王浩然").findViewById(R.id.reward_imgbtn))
						== R.drawable.reward;
			}
		});
		assertEquals(0, record("w2", "s103").get("rewardBadge").getAsInt());

		// on the reviewed tab too
		tabs(work).setCurrentTab(1);
		waitForText(work, "张小明");
		// The same toggle works on the graded tab, here setting badge 1 for s101.
		row(work, R.id.readoverworks_listview, "张小明").findViewById(R.id.reward_imgbtn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return resOf((ImageView) row(work, R.id.readoverworks_listview, "张小明").findViewById(R.id.reward_imgbtn))
						== R.drawable.icon_teacher_reward;
			}
		});
		assertEquals(1, record("w2", "s101").get("rewardBadge").getAsInt());
	}

	@Test
	public void aHomeworksExercisesListAndOneOpensInThePreview() throws Exception {
		WorkDetailActivity work = openTask(3);
		waitForText(work, "待批阅2人");
		// The detail view lists the task's exercises in a GridView. Tapping position 1, the second
		// exercise, must start the preview with exactly that one ExerciseInfo, e022.
		work.findViewById(R.id.detail_textView).performClick();
		waitForText(work, "写读后感");
		assertTrue(texts(work).contains("帽子还是蛇？"));
		assertTrue(texts(work).contains("小王子"));
		((GridView) work.findViewById(R.id.contentlist_listview)).performItemClick(null, 1, 1);
		Intent next = shadowOf(work).getNextStartedActivity();
		ArrayList<ExerciseInfo> infos = next.getParcelableArrayListExtra("infos");
		assertEquals(1, infos.size());
		assertEquals("e022", infos.get(0).getId());
		// The preview opened from that intent shows only the chosen exercise, not the first one's
		// title.
		ExercisePreviewActivity preview = open(next);
		assertTrue(texts(preview).contains("写读后感"));
		assertTrue(texts(preview).contains("读完前五章，写一段不少于一百字的读后感。"));
		assertFalse(texts(preview).contains("帽子还是蛇？"));

		// opened again when the task is gone, a tap on the book opens nothing
		synchronized (server) {
			server.state().getAsJsonArray("tasks").remove(task("w2"));
		}
		// The reopened homework screen, with w2 gone, must start nothing from its book row.
		WorkDetailActivity again = open(work.getIntent());
		waitForToast("任务不存在");
		again.findViewById(R.id.readbook_lyt).performClick();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void switchingClassOnAnotherTabShowsThatClasssCountsAndRows() throws Exception {
		// Position 1 is a homework whose first class has 0 pending, 1 graded and 4 not submitted.
		final WorkDetailActivity work = openTask(1);
		waitForText(work, "已批阅1人");
		assertTrue(texts(work).contains("待批阅0人"));
		assertTrue(texts(work).contains("未提交4人"));
		tabs(work).setCurrentTab(1);
		waitForText(work, "陈可欣");

		work.findViewById(R.id.class_select_lyt).performClick();
		((ListView) HomeAndTasksTest.latestPopup().getContentView().findViewById(R.id.namelist)).performItemClick(null, 1, 1);
		// the rows and the counts come in separate replies
		waitFor(new Callable<Boolean>() {
			// All three counts and the old row's absence are required in the same poll, so a
			// half-updated screen does not pass.
			public Boolean call() {
				String shown = texts(work);
				return !shown.contains("陈可欣") && shown.contains("待批阅1人") && shown.contains("已批阅0人")
						&& shown.contains("未提交3人");
			}
		});
		// Back on the pending tab, the newly selected class's pending row appears.
		tabs(work).setCurrentTab(0);
		waitForText(work, "孙嘉怡");
	}

	@Test
	public void aGradeTheServerRefusesLeavesTheRowPendingAndSaysWhy() throws Exception {
		final WorkDetailActivity work = openTask(3);
		waitForText(work, "王浩然");
		synchronized (server) {
			// the student left the class meanwhile
			server.state().getAsJsonArray("classes").get(0).getAsJsonObject().getAsJsonArray("students").remove(2);
		}
		row(work, R.id.works_listview, "王浩然").findViewById(R.id.readover_textview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "任务或学生不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the refusal the pending count stays at 2 and the row stays where it was.
		assertTrue(texts(work).contains("待批阅2人"));
		assertTrue(texts(work).contains("王浩然"));
	}

	/**
	 * This logs in, waits for the home screen's data, opens the checking hub and waits for its
	 * list. It then taps the given position and returns the activity that the tap started, cast to
	 * whatever type the caller assigns.
	 */
	private <T extends android.app.Activity> T openTask(int row) throws Exception {
		MainActivity main = login();
		waitForText(main, "王浩然");
		main.findViewById(R.id.check_lyt).performClick();
		CheckReaderActivity hub = follow(main);
		waitForText(hub, "讲一个神话故事");
		((ListView) hub.findViewById(R.id.waitread_listview)).performItemClick(null, row, row);
		return follow(hub);
	}

	private static TabHost tabs(android.app.Activity activity) {
		return (TabHost) activity.findViewById(android.R.id.tabhost);
	}

	/** The row of that list showing the student's name. */
	private static View row(android.app.Activity activity, int listId, String name) {
		// Only the child views the ListView has laid out are searched, so a row scrolled out of
		// view is not found.
		ListView list = (ListView) activity.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView n = (TextView) list.getChildAt(i).findViewById(R.id.name_textview);
			if (n != null && name.equals(n.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		// A missing name fails the test here instead of returning null.
		throw new AssertionError("no row of " + name);
	}

	private static GridView media(View row) {
		return (GridView) row.findViewById(R.id.works_gridview);
	}

	private static int resOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private JsonObject task(String id) {
		// This is a linear search of the server's tasks by id that returns null when none matches.
		// It takes no lock itself, so callers that may race with requests wrap it in synchronized
		// (server).
		for (com.google.gson.JsonElement t : server.state().getAsJsonArray("tasks")) {
			if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
				return t.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject record(String taskId, String studentId) {
		// The lookup runs under the server's lock. The returned record object is the live one in
		// the state, so fields read from it afterwards reflect the server's later changes.
		synchronized (server) {
			for (com.google.gson.JsonElement r : task(taskId).getAsJsonArray("records")) {
				if (r.getAsJsonObject().get("studentId").getAsString().equals(studentId)) {
					return r.getAsJsonObject();
				}
			}
			return null;
		}
	}
}
