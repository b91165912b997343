/*
 * Drives the publish screen through its pickers against the server's JSON state. Each picker is
 * started for a result; a test opens that activity from the captured intent, works it, and answer
 * hands its result back to the publish screen, with the preview step chained through the exercise
 * chooser. The tests check what the publish screen shows, the toast for each missing field in the
 * order the screen checks them, and the task that reaches the server, including its type, ids and
 * end time. The last two tests filter the book picker by lesson, class, grade and search text.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import edu.zalratec.AppTestCase;

/** Issue 8, job 5: publishing a task with all its pickers. */
public class PublishTest extends AppTestCase {

	@Test
	public void homeworkWithBookGuidesExercisesDeadlineAndTwoClassesIsPublishedAndListed() throws Exception {
		MainActivity main = login();
		main.findViewById(R.id.publish_lyt).performClick();
		final PublishActivity publish = follow(main);
		type(publish, R.id.edit_title, "读《小王子》并写读后感");

		// book
		publish.findViewById(R.id.addbook_lyt).performClick();
		// The publish screen starts the picker for a result; the captured request later lets its
		// answer reach the right request.
		ShadowActivity.IntentForResult bookPick = shadowOf(publish).getNextStartedActivityForResult();
		BookSelectActivity select = open(bookPick.intent);
		ListView books = (ListView) select.findViewById(R.id.booklist);
		waitForText(select, "小王子");
		tap(select, "小王子");
		answer(publish, bookPick, select);
		assertEquals("小王子", text(publish, R.id.bookname));
		// Picking a book fills in its page count, 96 for 小王子.
		assertEquals("96", text(publish, R.id.pagenum_textview));

		// reading guides: their count shows
		publish.findViewById(R.id.guide_lyt).performClick();
		ShadowActivity.IntentForResult guidePick = shadowOf(publish).getNextStartedActivityForResult();
		IntroductionSelectActivity guides = open(guidePick.intent);
		ListView guideList = (ListView) guides.findViewById(R.id.introductionlist);
		guideList.getChildAt(0).findViewById(R.id.checkbox).performClick();
		guideList.getChildAt(1).findViewById(R.id.checkbox).performClick();
		// scrolled a screen down and back: the chosen rows are bound again and still count once
		guideList.scrollListBy(guideList.getHeight());
		guideList.scrollListBy(-guideList.getHeight());
		assertTrue(((CheckBox) guideList.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
		guides.findViewById(R.id.confirm).performClick();
		answer(publish, guidePick, guides);
		assertEquals(View.VISIBLE, publish.findViewById(R.id.guide_num_textview).getVisibility());
		assertEquals("2", text(publish, R.id.guide_num_textview));

		// homework, with one exercise picked and confirmed in the preview
		publish.findViewById(R.id.homework_textview).performClick();
		// The homework and reading choices are exclusive: choosing homework deselects reading and
		// changes the title to "布置作业".
		assertTrue(publish.findViewById(R.id.homework_textview).isSelected());
		assertFalse(publish.findViewById(R.id.read_textview).isSelected());
		assertEquals("布置作业", text(publish, R.id.title));
		publish.findViewById(R.id.practice_type_lyt).performClick();
		ShadowActivity.IntentForResult exercisePick = shadowOf(publish).getNextStartedActivityForResult();
		PracticeChooseActivity choose = open(exercisePick.intent);
		waitForText(choose, "写读后感");
		clickCheck(choose, "帽子还是蛇？");
		assertEquals("1", text(choose, R.id.practice_num_textview));
		choose.findViewById(R.id.next_lyt).performClick();
		ShadowActivity.IntentForResult previewPick = shadowOf(choose).getNextStartedActivityForResult();
		PracticePreviewActivity preview = open(previewPick.intent);
		assertTrue(texts(preview).contains("帽子还是蛇？"));
		preview.findViewById(R.id.confirm).performClick();
		// The preview answers the chooser first, then the chooser answers the publish screen; the
		// other order would hand over a result the chooser had not received yet.
		answer(choose, previewPick, preview);
		answer(publish, exercisePick, choose);
		assertEquals("1", text(publish, R.id.practice_num_textview));

		// deadline: the 20th of next month
		publish.findViewById(R.id.calendar_imgview).performClick();
		Dialog calendar = ShadowDialog.getLatestDialog();
		String thisMonth = ((TextView) calendar.findViewById(R.id.currentMonth)).getText().toString();
		calendar.findViewById(R.id.nextMonth).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView days = (GridView) ((ViewFlipper) calendar.findViewById(R.id.flipper)).getCurrentView();
		for (int p = 0; p < days.getCount(); p++) {
			// The grid items are day strings, so the cell is found by comparing its text with
			// "20".
			if ("20".equals(days.getAdapter().getItem(p))) {
				days.performItemClick(null, p, p);
				break;
			}
		}
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		// The expected deadline is worked out from today's month plus one, so in the last month of
		// a year it rolls over to the next year's first month.
		String deadline = new SimpleDateFormat("yyyy-MM").format(next.getTime()) + "-20";
		assertEquals(deadline, text(publish, R.id.finishtime_textview));
		// another publish screen's calendar opens on this month again
		main.findViewById(R.id.publish_lyt).performClick();
		follow(main).findViewById(R.id.calendar_imgview).performClick();
		assertEquals(thisMonth, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.currentMonth)).getText().toString());

		// classes, then publish
		publish.findViewById(R.id.publish_textview).performClick();
		Dialog classes = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		ListView classList = (ListView) classes.findViewById(R.id.classlistview);
		// Rows 0 and 1 are ticked, which sends both classes, c1 and c2.
		classList.getChildAt(0).performClick();
		classList.getChildAt(1).performClick();
		classes.findViewById(R.id.confirm).performClick();
		waitUntilFinishing(publish);
		assertEquals("作业布置成功", ShadowToast.getTextOfLatestToast());
		JsonArray tasks = server.state().getAsJsonArray("tasks");
		JsonObject task = tasks.get(tasks.size() - 1).getAsJsonObject();
		assertEquals("读《小王子》并写读后感", task.get("title").getAsString());
		assertEquals("b02", task.get("bookId").getAsString());
		// Type "1" is homework; the reading task in the third test is sent as "0".
		assertEquals("1", task.get("type").getAsString());
		assertEquals("[\"e021\"]", task.get("exerciseIds").toString());
		assertEquals("[\"c1\",\"c2\"]", task.get("classIds").toString());
		// The chosen day is sent as the last second of that day.
		assertEquals(deadline + " 23:59:59", task.get("endTime").getAsString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Publishing to c2 also puts the book b02 on the shelf of the second class, which
				// happens only after the task is saved, so the test waits for it.
				return server.state().getAsJsonArray("classes").get(1).getAsJsonObject().getAsJsonArray("shelf").toString().contains("b02");
			}
		});

		main.findViewById(R.id.check_lyt).performClick();
		CheckReaderActivity check = follow(main);
		check.findViewById(R.id.readwork_textview).performClick();
		HomeWorkActivity list = follow(check);
		waitForText(list, "读《小王子》并写读后感");
	}

	@Test
	public void eachMissingFieldStopsPublishingWithItsToast() throws Exception {
		MainActivity main = login();
		main.findViewById(R.id.publish_lyt).performClick();
		PublishActivity publish = follow(main);
		// The task count is taken first, so the test can prove that none of the refused attempts
		// saved a task.
		int before = server.state().getAsJsonArray("tasks").size();

		// -1 ticks no class, and the class check comes before every other check.
		publishTo(publish, -1);
		assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
		publishTo(publish, 0);
		assertEquals("请输入作业标题", ShadowToast.getTextOfLatestToast());
		type(publish, R.id.edit_title, "读一读");
		publishTo(publish, 0);
		assertEquals("请添加书籍", ShadowToast.getTextOfLatestToast());
		publish.findViewById(R.id.read_type_lyt).performClick();
		// Opening the page ruler without a book only shows a toast.
		assertEquals("请先添加书籍", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.addbook_lyt).performClick();
		ShadowActivity.IntentForResult bookPick = shadowOf(publish).getNextStartedActivityForResult();
		BookSelectActivity select = open(bookPick.intent);
		waitForText(select, "稻草人");
		tap(select, "稻草人");
		answer(publish, bookPick, select);

		// the ruler dragged down to page 0
		publish.findViewById(R.id.read_type_lyt).performClick();
		Dialog ruler = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		View scale = ruler.findViewById(R.id.rulerView);
		long t = SystemClock.uptimeMillis();
		// The drag goes from x 0 to x 100000 at the same height, far past the ruler, and the value
		// ends at 0, as the assertion below checks.
		scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
		scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100000, 10, 0));
		scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100000, 10, 0));
		ruler.findViewById(R.id.comfrim).performClick();
		assertEquals("0", text(publish, R.id.pagenum_textview));
		publishTo(publish, 0);
		// A reading task needs a page above 0.
		assertEquals("请添加页码", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.homework_textview).performClick();
		publishTo(publish, 0);
		// Switching to homework moves the check from the page to the exercises, and none have been
		// picked.
		assertEquals("请添加习题", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(publish.isFinishing());
		assertEquals(before, server.state().getAsJsonArray("tasks").size());

		// the exercise chooser gets no answer: it says so
		server.stop();
		publish.findViewById(R.id.practice_type_lyt).performClick();
		open(shadowOf(publish).getNextStartedActivityForResult().intent);
		waitForToast("网络请求失败");
	}

	@Test
	public void guideCountShowsOnlyForChosenGuidesAndEarlierExercisePicksShowChecked() throws Exception {
		login();
		// from a book's detail: the book is preset
		final PublishActivity publish = open(new Intent(EduApplication.I, PublishActivity.class).putExtra("bookId", "b02")
				.putExtra("bookname", "小王子").putExtra("bookcoverUrl", "http://127.0.0.1:" + server.getPort() + "/img/cover-b02.png")
				.putExtra("bookconcern", "少年儿童出版社")
				.putExtra("author", "圣埃克苏佩里").putExtra("pageCount", 96));
		assertEquals("96", text(publish, R.id.pagenum_textview));

		publish.findViewById(R.id.guide_lyt).performClick();
		ShadowActivity.IntentForResult guidePick = shadowOf(publish).getNextStartedActivityForResult();
		IntroductionSelectActivity guides = open(guidePick.intent);
		guides.findViewById(R.id.confirm).performClick();
		answer(publish, guidePick, guides);
		// Confirming with no guide chosen hides the guide count instead of showing 0.
		assertEquals(View.GONE, publish.findViewById(R.id.guide_num_textview).getVisibility());

		publish.findViewById(R.id.homework_textview).performClick();
		publish.findViewById(R.id.practice_type_lyt).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
		PracticeChooseActivity choose = open(pick.intent);
		waitForText(choose, "写读后感");
		clickCheck(choose, "写读后感");
		// Confirming in the chooser returns the pick directly, without the preview step.
		choose.findViewById(R.id.confirm).performClick();
		answer(publish, pick, choose);
		assertEquals("1", text(publish, R.id.practice_num_textview));

		// the chooser again: the earlier pick is checked, and unchecking it leaves none
		publish.findViewById(R.id.practice_type_lyt).performClick();
		pick = shadowOf(publish).getNextStartedActivityForResult();
		final PracticeChooseActivity again = open(pick.intent);
		// The chooser loads its exercises again, so the test waits for the row before reading its
		// checkbox.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(again).contains("写读后感");
			}
		});
		assertTrue(check(again, "写读后感").isChecked());
		assertFalse(check(again, "帽子还是蛇？").isChecked());
		check(again, "写读后感").performClick();
		// Unchecking the only pick leaves none, so the next button is hidden.
		assertEquals(View.GONE, again.findViewById(R.id.next_lyt).getVisibility());
		again.findViewById(R.id.confirm).performClick();
		answer(publish, pick, again);
		assertEquals(View.GONE, publish.findViewById(R.id.practice_num_textview).getVisibility());

		// a reading task to page 96 of the book
		publish.findViewById(R.id.read_textview).performClick();
		type(publish, R.id.edit_title, "读《小王子》");
		publishTo(publish, 0);
		waitUntilFinishing(publish);
		JsonArray tasks = server.state().getAsJsonArray("tasks");
		JsonObject task = tasks.get(tasks.size() - 1).getAsJsonObject();
		assertEquals("0", task.get("type").getAsString());
		// No page was set with the ruler, so the reading target is the preset page count, 96.
		assertEquals(96, task.get("readToPage").getAsInt());
	}

	@Test
	public void bookSelectionFiltersByLessonAndByAnotherClass() throws Exception {
		final BookSelectActivity select = openBookSelection();
		final ListView books = (ListView) select.findViewById(R.id.booklist);
		// The course tab first shows six books for grade 3 of the first class.
		waitFor(rows(books, 6));
		select.findViewById(R.id.lesson_type_lyt).performClick();
		final ListView lessons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.namelist);
		waitFor(rows(lessons, 2));
		// Row 1 of the lesson popup is 经典名著导读, which narrows the list to its three grade-3 books.
		pickInPopup(1); // 经典名著导读: its grade-3 books
		waitFor(rows(books, 3));
		assertTrue(texts(select).contains("昆虫记") && !texts(select).contains("稻草人"));
		((TabHost) select.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		// Tab 1 lists the first class's shelf of four books.
		waitFor(rows(books, 4));
		select.findViewById(R.id.class_select_lyt).performClick();
		// Picking row 1 of the class popup shows the second class's shelf of three books.
		pickInPopup(1);
		waitForText(select, "西游记（少儿版）");
		assertEquals(3, books.getAdapter().getCount());
	}

	@Test
	public void bookSelectionFiltersByCourseClassGradeAndSearch() throws Exception {
		final BookSelectActivity select = openBookSelection();
		final ListView books = (ListView) select.findViewById(R.id.booklist);
		// course tab: grade 3 of the first class, the first course
		waitFor(rows(books, 6));
		assertTrue(texts(select).contains("三年级"));

		TabHost tabs = (TabHost) select.findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		waitFor(rows(books, 4)); // class c1's shelf
		assertTrue(texts(select).contains("三年级1班"));

		tabs.getTabWidget().getChildTabViewAt(0).performClick();
		waitFor(rows(books, 6));
		select.findViewById(R.id.grade_select_lyt).performClick();
		// Row 3 of the grade popup is a grade whose six books include 西游记（少儿版）.
		pickInPopup(3);
		waitForText(select, "西游记（少儿版）");
		assertEquals(6, books.getAdapter().getCount());

		type(select, R.id.search_text, "西游");
		waitFor(rows(books, 1));
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		// The search text stays when the tab changes, so class c1's shelf shows no book for 西游.
		waitFor(rows(books, 0)); // the search key stays: no 西游 on class c1's shelf
		type(select, R.id.search_text, "小王");
		waitFor(rows(books, 1));
		assertTrue(texts(select).contains("小王子"));
	}

	/** Logs in and opens the book picker from the publish screen. */
	private BookSelectActivity openBookSelection() throws Exception {
		MainActivity main = login();
		main.findViewById(R.id.publish_lyt).performClick();
		PublishActivity publish = follow(main);
		publish.findViewById(R.id.addbook_lyt).performClick();
		return open(shadowOf(publish).getNextStartedActivityForResult().intent);
	}

	private static void pickInPopup(int position) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pop.getContentView().findViewById(R.id.namelist);
		// performItemClick gets a row built by the adapter, so the popup's click listener receives
		// a real row view.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps publish; with several classes, ticks the given one (or none) in the class dialog and confirms. */
	private static void publishTo(PublishActivity publish, int classRow) {
		publish.findViewById(R.id.publish_textview).performClick();
		Dialog classes = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		// A negative classRow confirms without ticking anything.
		if (classRow >= 0) {
			ListView list = (ListView) classes.findViewById(R.id.classlistview);
			View row = list.getChildAt(classRow);
			// A row is clicked only if it is not already checked, so a class that is already
			// ticked stays ticked instead of being toggled off.
			if (!((CheckBox) row.findViewById(R.id.classchoose_check)).isChecked()) {
				row.performClick();
			}
		}
		classes.findViewById(R.id.confirm).performClick();
	}

	/** Hands the picker's result back to the screen that started it. */
	private static void answer(Activity caller, ShadowActivity.IntentForResult request, Activity picker) {
		assertTrue(picker.isFinishing());
		// The result code and intent set by the finished picker are delivered to the caller as the
		// answer to this request.
		shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static void clickCheck(Activity choose, String name) {
		check(choose, name).performClick();
	}

	private static CheckBox check(Activity choose, String name) {
		ListView list = (ListView) choose.findViewById(R.id.practice_listview);
		// Only the rows laid out at the moment are searched, so an exercise must be on screen; if
		// none matches, the test fails with its name.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (texts(row).contains(name)) {
				return (CheckBox) row.findViewById(R.id.practice_check);
			}
		}
		throw new AssertionError("no exercise " + name);
	}
}
