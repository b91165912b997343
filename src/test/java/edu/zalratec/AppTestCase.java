package edu.zalratec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import edu.zalratec.communication.HttpAPI;
import edu.zalratec.stub.StandInServer;
import edu.zalratec.teacher.CheckReaderActivity;
import edu.zalratec.teacher.EduApplication;
import edu.zalratec.teacher.LoginActivity;
import edu.zalratec.teacher.MainActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.SPUtil;

/**
 * Runs the app against a fresh stand-in backend on a loopback port, as the user runs it: screens are opened
 * from the intents the app itself starts, and replies are awaited on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StandInServer server;
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void startBackend() throws Exception {
		// A reply that came after the last test's looper was reset would hold up the bus's main-thread poster
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		server = StandInServer.start(0);
		System.setProperty("edu.zalratec.api.host", "127.0.0.1:" + server.getPort());
		System.setProperty("edu.zalratec.upload.url", "http://127.0.0.1:" + server.getPort() + "/ajax/uploadImg");
		// the app initialised its client before the settings pointed at this test's server
		HttpAPI.init(EduApplication.I);
	}

	@After
	public void stopBackend() {
		for (ActivityController<?> controller : opened) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already finished and destroyed by the app
			}
		}
		server.stop();
	}

	/** Opens a screen from an intent, as the system does. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		opened.add(controller);
		return controller.setup().get();
	}

	protected <T extends Activity> T open(Class<T> cls) throws Exception {
		return open(new Intent(EduApplication.I, cls));
	}

	/** Brings a screen back to the front, as when the screen opened over it closes: it is paused, stopped, restarted and resumed. */
	protected void returnTo(Activity activity) {
		for (ActivityController<?> controller : opened) {
			if (controller.get() == activity) {
				controller.pause().stop().restart().resume();
			}
		}
	}

	/** Opens the screen that the given one started last. */
	protected <T extends Activity> T follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen was started", next != null);
		return open(next);
	}

	/** Lets the main looper run until the condition holds (replies arrive from the network threads). */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Waits until the screen shows the text. */
	protected void waitForText(final Activity activity, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(activity).contains(text);
			}
		});
	}

	/** All the texts the screen shows, in one string. */
	protected static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** All the texts the view and those inside it show, in one string. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	/** The text of one view of the screen. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Taps the view that shows the text, or the clickable view or the list row around it. */
	protected static void tap(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertTrue("not shown: " + text, view != null);
		while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		if (view.isClickable()) {
			view.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs in as the stand-in's teacher from the login screen, with the guide pages already seen. */
	protected MainActivity login() throws Exception {
		return login("teacher", "reading123");
	}

	protected MainActivity login(String account, String password) throws Exception {
		SPUtil.setParam(EduApplication.I, "loadover", true);
		final LoginActivity login = open(LoginActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		type(login, R.id.account, account);
		type(login, R.id.password, password);
		login.findViewById(R.id.loginBtn).performClick();
		waitUntilFinishing(login);
		return follow(login);
	}

	/** Logs in and opens the check hub once the class news and the tasks have come. */
	protected CheckReaderActivity hubOfLoggedInTeacher() throws Exception {
		MainActivity main = login();
		waitForText(main, "王浩然");
		main.findViewById(R.id.check_lyt).performClick();
		CheckReaderActivity hub = follow(main);
		waitForText(hub, "讲一个神话故事");
		return hub;
	}

	protected void waitUntilFinishing(final Activity activity) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	protected void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String shown = ShadowToast.getTextOfLatestToast();
				return shown != null && shown.contains(text);
			}
		});
	}

	/** Waits until the list holds that many rows besides its headers. */
	protected static Callable<Boolean> rows(final ListView list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getHeaderViewsCount() == n;
			}
		};
	}

	/** A finger flicks the list up, again until it stops at its last row, as a user scrolls to its end. */
	protected static void swipeUp(ListView list) {
		for (int i = 0; i < 60; i++) {
			int last = list.getCount() - 1;
			drag(list, list.getWidth() / 2, list.getHeight() - 10, list.getWidth() / 2, 10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			if (list.getLastVisiblePosition() >= last) {
				return;
			}
		}
	}

	/** A finger drags the view to the left, as a user slides a row open. */
	protected static void swipeLeft(View view) {
		drag(view, view.getWidth() - 10, view.getHeight() / 2, 10, view.getHeight() / 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void drag(View view, float x0, float y0, float x1, float y1) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
