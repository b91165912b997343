/*
 * Drives the teacher's home tab and check-reading screens against the server's JSON state. The
 * news test pages a class's news by scrolling to the end, switches class through a popup, and
 * counts classNews replies on the event bus so that it can prove no page is asked for beyond the
 * last. The hub test adds tasks, including one with no classes, to test paging and opening a
 * task's detail screen. The task-list tests filter by type and delete by sliding a row open, and
 * they read the task ids in the server state to confirm each delete or refusal.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import edu.zalratec.AppTestCase;

/** Jobs 1-3 of issue 7: the home tab's news, the check-reading hub, and all tasks with filter and delete. */
public class HomeAndTasksTest extends AppTestCase {

	@Test
	public void homeTabShowsTheClassNewsPagedAndSwitchesClass() throws Exception {
		MainActivity main = login();
		waitForText(main, "王浩然");
		final ListView news = (ListView) main.findViewById(R.id.active_listview);
		assertTrue(texts(main).contains("三年级1班"));
		assertTrue(texts(main).contains("提交了《小王子》的读书作业"));
		// The adapter has one entry more than the news items, so five news items give a count of
		// six.
		assertEquals(5, news.getAdapter().getCount() - 1);

		swipeUp(news);
		// One scroll to the end adds the second page of five, making ten rows.
		waitFor(rows(news, 10));

		main.findViewById(R.id.class_select_lyt).performClick();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		ListView classes = (ListView) popup.getContentView().findViewById(R.id.namelist);
		// Picking row 1 selects the second class; the popup must close at once, before its news
		// arrives.
		classes.performItemClick(null, 1, 1);
		assertFalse(popup.isShowing());
		waitFor(rows(news, 5));
		// Selecting row 0 and idling the looper lays out the top rows, so the first names of the
		// new list are among the texts.
		news.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(main).contains("周俊杰"));
		assertTrue(texts(main).contains("四年级2班"));
		assertTrue(texts(main).contains("更新了《西游记（少儿版）》的读书进度"));
		assertFalse(texts(main).contains("王浩然"));
		assertEquals(5, news.getAdapter().getCount() - 1);

		// Tapping news row 1 opens that news item's book; here it is b10, passed as the bookID
		// extra.
		news.performItemClick(null, 1, 1);
		Intent book = shadowOf(main).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("b10", book.getStringExtra("bookID"));

		main.findViewById(R.id.publish_lyt).performClick();
		assertEquals(PublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.check_lyt).performClick();
		assertEquals(CheckReaderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// the class's last page in, more swipes ask for no page beyond it
		NewsReplies replies = new NewsReplies();
		// Registering only now means count covers just the replies after this point.
		EventBus.getDefault().register(replies);
		swipeUp(news);
		waitFor(rows(news, 7));
		swipeUp(news);
		swipeUp(news);
		settle();
		// One scroll brings two more items (five plus two is seven rows); the two scrolls after
		// that must send no request, so only one reply is counted.
		assertEquals(1, replies.count);

		// another class picked and this one again before a reply: only this class's news shows
		main.findViewById(R.id.class_select_lyt).performClick();
		// Class 0 and then class 1 are picked one after the other; if class 0's late reply were
		// shown, 王浩然 would appear and the count would not be five.
		classes.performItemClick(null, 0, 0);
		main.findViewById(R.id.class_select_lyt).performClick();
		classes.performItemClick(null, 1, 1);
		waitFor(rows(news, 5));
		settle();
		assertEquals(5, news.getAdapter().getCount() - 1);
		assertFalse(texts(main).contains("王浩然"));
	}

	/** Counts the class news replies that reach the screens. */
	public static class NewsReplies {
		int count;

		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onEvent(Bundle bundle) {
			// Only bundles whose voidName is classNews count; other replies posted on the same bus
			// are ignored.
			if ("classNews".equals(bundle.getString("voidName"))) {
				count++;
			}
		}
	}

	/**
	 * Fifty rounds of idling the main looper and sleeping 20 ms give replies about a second to
	 * arrive and be handled, so a request the screen should not send would show up in the count.
	 */
	private static void settle() throws Exception {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void checkReadingHubPagesTasksAndOpensTheirScreens() throws Exception {
		addTasks(11);
		synchronized (server) {
			JsonObject none = server.state().getAsJsonArray("tasks").get(1).getAsJsonObject().deepCopy();
			none.addProperty("title", "没有学生的任务");
			none.add("classIds", new JsonArray());
			server.state().getAsJsonArray("tasks").add(none);
		}
		MainActivity main = login();
		waitForText(main, "王浩然");
		main.findViewById(R.id.check_lyt).performClick();
		final CheckReaderActivity hub = follow(main);
		waitForText(hub, "讲一个神话故事");
		ListView tasks = (ListView) hub.findViewById(R.id.waitread_listview);
		// With the eleven added tasks, the first page holds ten, plus the one extra adapter entry.
		assertEquals(10, tasks.getAdapter().getCount() - 1);
		// "待批阅 1" is the hub's count of work waiting to be marked.
		assertTrue(texts(hub).contains("待批阅 1"));
		swipeUp(tasks);
		waitFor(rows(tasks, 15));
		assertFalse(texts(hub).contains("没有学生的任务"));

		hub.findViewById(R.id.readwork_textview).performClick();
		assertEquals(HomeWorkActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.bookshelf_textview).performClick();
		assertEquals(ClassBookShelfActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.sturead_textview).performClick();
		assertEquals(StudentReadActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		// rows: w4 (homework), w3 (reading), ...
		tasks.performItemClick(null, 1, 1);
		WorkDetailActivity work = follow(hub);
		waitForText(work, "讲一个神话故事");
		waitForText(work, "已批阅1人");
		tasks.performItemClick(null, 2, 2);
		ReadDetailActivity read = follow(hub);
		waitForText(read, "赵一诺");
		assertTrue(texts(read).contains("共读《西游记》第一部分"));
	}

	@Test
	public void allTasksFilterByTypePageAndDeleteBySlidingARowOpen() throws Exception {
		addTasks(11);
		CheckReaderActivity hub = hubOfLoggedInTeacher();
		hub.findViewById(R.id.readwork_textview).performClick();
		final HomeWorkActivity all = follow(hub);
		waitForText(all, "《小王子》读后感");
		final ListView list = (ListView) all.findViewById(R.id.work_listview);
		// This list's count has no extra entry, so ten is exactly one page.
		assertEquals(10, list.getAdapter().getCount());
		swipeUp(list);
		waitFor(rows(list, 15));

		all.findViewById(R.id.type_textview).performClick();
		latestPopup().getContentView().findViewById(R.id.homwork_textview).performClick();
		// Only two tasks are homework, so the filter leaves two rows and drops the reading task.
		waitFor(rows(list, 2));
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(all).contains("《小王子》读后感"));
		assertFalse(texts(all).contains("共读《西游记》第一部分"));
		all.findViewById(R.id.type_textview).performClick();
		latestPopup().getContentView().findViewById(R.id.read_textview).performClick();
		waitForText(all, "共读《西游记》第一部分");
		assertEquals(10, list.getAdapter().getCount());
		assertFalse(texts(all).contains("《小王子》读后感"));
		all.findViewById(R.id.type_textview).performClick();
		latestPopup().getContentView().findViewById(R.id.all_textview).performClick();
		waitForText(all, "《小王子》读后感");
		assertEquals(10, list.getAdapter().getCount());

		// slide the second row (w3) open and tap its delete button
		View row = list.getChildAt(1);
		// The reading task w3 is above the homework 《小王子》读后感, which confirms that child row 1 is
		// w3 before it is deleted.
		assertTrue(texts(all).indexOf("共读《西游记》第一部分") < texts(all).indexOf("《小王子》读后感"));
		swipeLeft(row.findViewById(R.id.slidelayout));
		assertTrue(row.findViewById(R.id.slidelayout).getScrollX() > 0);
		row.findViewById(R.id.menu).performClick();
		waitFor(rows(list, 9));
		assertEquals("作业删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(all).contains("共读《西游记》第一部分"));
		// taskIds puts a space after each id, so "w3 " cannot match inside a longer id such as one
		// starting with w3.
		assertTrue(taskIds().indexOf("w3 ") < 0);
		assertTrue(taskIds().indexOf("w2 ") >= 0);

		// two deletes before either result: the first two rows (w4, w2) go, the third (w1) stays
		list.getChildAt(0).findViewById(R.id.menu).performClick();
		list.getChildAt(1).findViewById(R.id.menu).performClick();
		waitFor(rows(list, 7));
		assertTrue(taskIds().indexOf("w4 ") < 0 && taskIds().indexOf("w2 ") < 0);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(texts(all).contains("讲一个神话故事"));
		// w1 was third and survives; its title is still shown once the list is scrolled back to
		// the top.
		assertTrue(texts(all).contains("读《稻草人》前两章"));
	}

	@Test
	public void aDeleteTheServerRefusesKeepsTheRowAndSaysWhy() throws Exception {
		CheckReaderActivity hub = hubOfLoggedInTeacher();
		hub.findViewById(R.id.readwork_textview).performClick();
		HomeWorkActivity all = follow(hub);
		waitForText(all, "《小王子》读后感");
		final ListView list = (ListView) all.findViewById(R.id.work_listview);
		// another device deleted w4 meanwhile
		synchronized (server) {
			// The task is removed while holding the server's lock. indexOfTask must find w4 here,
			// since removing at -1 would throw.
			server.state().getAsJsonArray("tasks").remove(indexOfTask("w4"));
		}
		swipeLeft(list.getChildAt(0).findViewById(R.id.slidelayout));
		list.getChildAt(0).findViewById(R.id.menu).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "任务不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The default data has four tasks, and the refused delete keeps all four rows.
		assertEquals(4, list.getAdapter().getCount());
	}

	/** Copies of w1 with older dates, so the stand-in has more tasks than one page. */
	private void addTasks(int n) {
		synchronized (server) {
			// Each copy takes all of w1's fields; only the id (x0, x1, ...), the title and the
			// creation day (10 plus the index) change, so eleven copies use days 10 to 20.
			JsonObject w1 = server.state().getAsJsonArray("tasks").get(0).getAsJsonObject();
			for (int i = 0; i < n; i++) {
				JsonObject t = w1.deepCopy();
				t.addProperty("id", "x" + i);
				t.addProperty("title", "旧任务" + i);
				t.addProperty("createDate", "2026-11-" + (10 + i) + " 08:00:00");
				server.state().getAsJsonArray("tasks").add(t);
			}
		}
	}

	/**
	 * Holds the server's lock so the ids are read while no request is changing the task array.
	 */
	private String taskIds() {
		synchronized (server) {
			StringBuilder ids = new StringBuilder();
			for (JsonElement t : server.state().getAsJsonArray("tasks")) {
				ids.append(t.getAsJsonObject().get("id").getAsString()).append(' ');
			}
			return ids.toString();
		}
	}

	private int indexOfTask(String id) {
		int i = 0;
		for (JsonElement t : server.state().getAsJsonArray("tasks")) {
			if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
				return i;
			}
			i++;
		}
		return -1;
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
