/*
 * Checks, against the test server, what HttpAPI posts on the default EventBus: each reply is a
 * Bundle holding voidName, isSuccess, result and, for some calls, a Serializable model under data.
 * Each test registers itself and collects every Bundle delivered on the main thread. reply() runs
 * the main looper until the first Bundle with a given voidName is there, then removes it, so
 * asking again for the same name returns the next one. Two tests log in first; the failure test
 * calls login directly without a session.
 */
package edu.zalratec.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import edu.zalratec.AppTestCase;
import edu.zalratec.model.ExerciseInfo;
import edu.zalratec.model.ReadListInfo;
import edu.zalratec.model.receivedData.BaseArrayData;
import edu.zalratec.model.receivedData.BookDetail;
import edu.zalratec.model.receivedData.SimpleData;
import edu.zalratec.model.sendData.S_login;
import edu.zalratec.teacher.EduApplication;

/**
 * The replies of HttpAPI as the screens read them from their EventBus Bundle.
 */
public class HttpAPITest extends AppTestCase {

	/**
	 * Replies in arrival order, appended by the subscriber and consumed by reply().
	 */
	private final List<Bundle> replies = new ArrayList<Bundle>();

	@Before
	public void listen() {
		// JUnit runs the superclass's @Before first, so this registers on the fresh default bus
		// that AppTestCase has just reset.
		EventBus.getDefault().register(this);
	}

	@After
	public void stopListening() {
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Bundle bundle) {
		replies.add(bundle);
	}

	/** The first reply named voidName, once it has arrived. */
	private Bundle reply(final String voidName) throws Exception {
		// A one-element array lets the anonymous Callable hand out the match, since it can only
		// capture final locals.
		final Bundle[] found = new Bundle[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Bundle b : replies) {
					if (voidName.equals(b.getString("voidName"))) {
						found[0] = b;
						return true;
					}
				}
				return false;
			}
		});
		// Removing the match means two calls with one name return two distinct replies, oldest
		// first.
		replies.remove(found[0]);
		return found[0];
	}

	@Test
	public void resultStyleCarriesTheAnswersDataAsJsonText() throws Exception {
		login();
		// as StudentReadListActivity asks: pageSize "100" before pageNum "1"
		HttpAPI.studentReadHistoryHttp("", "s101", "100", "1", new Body(EduApplication.I));
		Bundle history = reply("studentReadHistory");
		assertTrue(history.getBoolean("isSuccess"));
		JSONObject page = JSONObject.parseObject(history.getString("result"));
		assertEquals(1, page.getIntValue("pageNum"));
		assertEquals(100, page.getIntValue("pageSize"));
		// The page's list is turned into models with Gson, as a screen would, to check the fields
		// it reads; index 1 is the second entry.
		ArrayList<ReadListInfo> reads = new Gson().fromJson(page.getJSONArray("list").toString(),
				new TypeToken<ArrayList<ReadListInfo>>() {}.getType());
		assertEquals(3, reads.size());
		assertEquals("小王子", reads.get(1).getBook().getName());
		assertEquals(0.6f, reads.get(1).getReadProgress(), 0.001f);

		// the caller's own name comes back, not the endpoint's
		HttpAPI.taskListHttp("taskList_A", "", "", "10", "1", null, "", "1", new Body(EduApplication.I));
		assertTrue(reply("taskList_A").getBoolean("isSuccess"));
	}

	@Test
	public void dataStyleCarriesTheWholeAnswerAsItsModel() throws Exception {
		login();
		HttpAPI.bookDetailHttp_boolshelf("", "b01", new Body(EduApplication.I));
		Bundle detail = reply("bookDetail");
		assertTrue(detail.getBoolean("isSuccess"));
		// data holds the whole parsed answer; the check runs down the nested fragment and exercise
		// lists to the first exercise's name.
		BookDetail book = (BookDetail) detail.getSerializable("data");
		assertEquals("稻草人", book.getData().getName());
		assertEquals(120, book.getData().getPageCount());
		assertEquals("稻草人看见了谁？", book.getData().getFragmentList().get(0).getExerciseList().get(0).getName());
		// PracticeChooseActivity reads the same voidName from result
		assertEquals(2, JSONObject.parseObject(detail.getString("result")).getJSONArray("fragmentList").size());

		// WorkDetailActivity reads a task's exercises as an org.json.JSONArray
		HttpAPI.exerciseDetailHttp("", "w2", new Body(EduApplication.I));
		// Cast to org.json.JSONArray and re-serialised to text so Gson can build the ExerciseInfo
		// list.
		org.json.JSONArray array = (org.json.JSONArray) ((BaseArrayData) reply("exerciseDetail").getSerializable("data")).getData();
		ArrayList<ExerciseInfo> exercises = new Gson().fromJson(array.toString(),
				new TypeToken<ArrayList<ExerciseInfo>>() {}.getType());
		assertEquals(2, exercises.size());

		// a refusal still arrives as an answer; the screens read its code and msg from the model
		HttpAPI.deleteNoteHttp("", "no-such-note", new Body(EduApplication.I));
		Bundle refused = reply("deleteNote");
		// isSuccess is true because the server answered; the refusal shows only in the model's
		// code, 203, and its msg.
		assertTrue(refused.getBoolean("isSuccess"));
		SimpleData data = (SimpleData) refused.getSerializable("data");
		assertEquals(203, data.getCode());
		assertEquals("笔记不存在或已删除", data.getMsg());
	}

	@Test
	public void failuresArriveWithAMessageToShow() throws Exception {
		// A wrong password gives isSuccess false, with the server's message as result.
		HttpAPI.loginHttp("", "teacher", "reading124", new Gson().toJson(new S_login(), S_login.class));
		Bundle login = reply("login");
		assertFalse(login.getBoolean("isSuccess"));
		assertEquals("密码错误", login.getString("result"));

		// no answer at all: even a data-style call fails, with a message and no model
		server.stop();
		// Called after server.stop(), so no connection is made: result must be non-empty and data
		// absent.
		HttpAPI.bookListHttp("", "", "", "", "", "", new Body(EduApplication.I));
		Bundle books = reply("bookList");
		assertFalse(books.getBoolean("isSuccess"));
		assertTrue(books.getString("result").length() > 0);
		assertNull(books.getSerializable("data"));
	}
}
