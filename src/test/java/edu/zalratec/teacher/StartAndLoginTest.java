/*
 * Tests the first start, login, remembered accounts and password recovery by opening activities,
 * typing into fields, tapping views and following the activities they start, while AppTestCase's
 * server answers requests. Stored preferences set through SPUtil, such as "loadover" and
 * "iSautologin", and objects saved through EduApplication decide where a start leads, so the tests
 * set them before opening LoginActivity. The main looper's clock is advanced with idle so that
 * delayed start steps run before a screen is used. Results between the recovery screens are handed
 * back by hand.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import edu.zalratec.AppTestCase;
import edu.zalratec.model.AccountHistory;
import edu.zalratec.model.UserInfo;
import edu.zalratec.utils.SPUtil;

/** Jobs 1-4 of issue 6: first start and the guide, login, remembered accounts, forgotten password. */
public class StartAndLoginTest extends AppTestCase {

	/**
	 * Advances the main looper's clock by the given number of seconds and runs every task posted
	 * with a delay up to that point.
	 */
	private static void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Returns the current text of the EditText with the given id in the activity.
	 */
	private static String field(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	/** The login form of a later start, with auto-login off. */
	private LoginActivity loginForm() throws Exception {
		// With auto-login off, the start screen stays on the form; two seconds of looper time let
		// its delayed start steps finish.
		SPUtil.setParam(EduApplication.I, "iSautologin", false);
		LoginActivity login = open(LoginActivity.class);
		idle(2);
		return login;
	}

	/** Job 1. */
	@Test
	public void firstStartShowsTheGuideOnceThenTheLoginForm() throws Exception {
		// With no stored flags, the first start leads to the guide instead of the form.
		LoginActivity first = open(LoginActivity.class);
		LoadActivity guide = follow(first);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		idle(1);
		// Only one page's button should be visible; the loop finds it among the pager's children,
		// and if none is visible, go stays null and the test fails on the click.
		View go = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.load_btn);
			if (button.getVisibility() == View.VISIBLE) {
				go = button;
			}
		}
		go.performClick();
		assertTrue(guide.isFinishing());

		LoginActivity login = follow(guide);
		idle(2);
		// After the guide, the start must show the form and start no other screen.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(texts(login).contains("登录"));
		assertTrue(login.findViewById(R.id.account).isShown());
	}

	/** Job 2. */
	@Test
	public void loginOpensTheMainScreenAndTheNextStartLogsInByItself() throws Exception {
		MainActivity main = login();
		String tabs = texts(main);
		assertTrue(tabs, tabs.contains("首页") && tabs.contains("书架") && tabs.contains("我的"));
		// A successful login stores the account history under "acc.history", with the password and
		// user info keyed by account name.
		AccountHistory history = (AccountHistory) EduApplication.I.readObject("acc.history");
		assertEquals("reading123", history.getPassword("teacher"));
		assertEquals("王丽", history.getUserInfo("teacher").getName());
		String token = ((UserInfo) EduApplication.I.readObject("edu.user")).getUserToken();
		// No log message may contain the session token.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(token));
		}

		LoginActivity next = open(LoginActivity.class);
		idle(2);
		// With a stored login, a later start finishes by itself and goes to MainActivity.
		waitUntilFinishing(next);
		assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 2: what the form refuses. */
	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		// Setting "loadover" to true means this start shows the form, not the guide.
		SPUtil.setParam(EduApplication.I, "loadover", true);
		LoginActivity login = open(LoginActivity.class);
		idle(2);
		login.findViewById(R.id.loginBtn).performClick();
		// Both empty-field checks are asserted right after the click, so they are decided before
		// any request.
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.account, "teacher");
		login.findViewById(R.id.loginBtn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		type(login, R.id.password, "wrong-one");
		login.findViewById(R.id.loginBtn).performClick();
		waitForToast("密码错误");
		assertFalse(login.isFinishing());
		assertTrue(login.findViewById(R.id.loginBtn).isShown());
		// A failed login stores no history.
		assertNull(EduApplication.I.readObject("acc.history"));
	}

	/** Job 3. */
	@Test
	public void rememberedAccountsCanBePickedAndRemoved() throws Exception {
		login("teacher", "reading123");
		SPUtil.setParam(EduApplication.I, "iSautologin", false);
		login("teacher2", "reading123");

		final LoginActivity login = loginForm();
		// After two logins the form is filled with the latest account.
		assertEquals("teacher2", field(login, R.id.account));
		login.findViewById(R.id.spinner).performClick();
		PopupWindow pop = shadowOf(login.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		final ListView list = (ListView) pop.getContentView().findViewById(R.id.poplist);
		assertEquals(2, list.getCount());
		// The row count is checked last, so the wait passes only when exactly two rows exist and
		// each one shows a non-square bitmap from the server.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < list.getChildCount(); i++) {
					ImageView photo = (ImageView) list.getChildAt(i).findViewById(R.id.user_photo);
					// the served photos are 120x160, the placeholder is square
					if (!(photo.getDrawable() instanceof BitmapDrawable)
							|| ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight() == ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth()) {
						return false;
					}
				}
				return list.getChildCount() == 2;
			}
		});

		// Picking row 1 fills both fields from the stored history and closes the popup.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("teacher", field(login, R.id.account));
		assertEquals("reading123", field(login, R.id.password));
		assertFalse(pop.isShowing());

		login.findViewById(R.id.spinner).performClick();
		idle(1);
		View row = list.getChildAt(0);
		assertEquals("teacher2", ((TextView) row.findViewById(R.id.text)).getText().toString());
		// The remove control deletes the account from both the popup list and the stored history,
		// leaving only the other account.
		row.findViewById(R.id.move).performClick();
		idle(1);
		assertEquals(1, list.getCount());
		AccountHistory history = (AccountHistory) EduApplication.I.readObject("acc.history");
		assertEquals(1, history.getAccount().size());
		assertEquals("teacher", history.getAccount().get(0));
	}

	/** Job 4. */
	@Test
	public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
		login();
		LoginActivity login = loginForm();
		login.findViewById(R.id.layout_forget_password).performClick();
		GetBackActivity getBack = follow(login);
		type(getBack, R.id.phone, "13800138000");
		getBack.findViewById(R.id.getcode).performClick();
		waitForToast("验证码已发送");
		// The code is read back from the test server for that phone number, as if it came by SMS.
		type(getBack, R.id.checkcode, server.smsCode("13800138000"));
		getBack.findViewById(R.id.next_textview).performClick();
		ModifyActivity modify = follow(getBack);
		type(modify, R.id.pwd1, "fresh-pass");
		type(modify, R.id.pwd2, "fresh-pass");
		modify.findViewById(R.id.button_Confirm).performClick();
		waitUntilFinishing(modify);
		// Each finished screen's result is delivered by hand to the screen that started it, first
		// from modify to getBack and then from getBack to login.
		shadowOf(getBack).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
		assertTrue(getBack.isFinishing());
		shadowOf(login).receiveResult(getBack.getIntent(), shadowOf(getBack).getResultCode(), shadowOf(getBack).getResultIntent());
		// After a reset, the form's account field is empty.
		assertEquals("", field(login, R.id.account));

		type(login, R.id.account, "teacher");
		type(login, R.id.password, "reading123");
		login.findViewById(R.id.loginBtn).performClick();
		// The old password must now be refused, and the new one accepted.
		waitForToast("密码错误");
		type(login, R.id.password, "fresh-pass");
		login.findViewById(R.id.loginBtn).performClick();
		waitUntilFinishing(login);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Job 4: what recovery refuses. */
	@Test
	public void recoveryRefusesAShortNumberAnUnknownOneAndAWrongCode() throws Exception {
		SPUtil.setParam(EduApplication.I, "loadover", true);
		LoginActivity login = open(LoginActivity.class);
		idle(2);
		login.findViewById(R.id.layout_forget_password).performClick();
		GetBackActivity getBack = follow(login);
		// Ten digits are refused at once with no request; the eleven-digit unknown number below
		// reaches the server, and after its refusal the code button must stay enabled.
		type(getBack, R.id.phone, "1380013800");
		getBack.findViewById(R.id.getcode).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(getBack, R.id.phone, "13911112222");
		getBack.findViewById(R.id.getcode).performClick();
		waitForToast("没有绑定账号");
		assertTrue(getBack.findViewById(R.id.getcode).isEnabled());

		type(getBack, R.id.phone, "13800138000");
		// A wrong code is not caught here: ModifyActivity checks the password length ("short" is
		// five characters, under six) and the match locally, and only the final confirm reports
		// the bad code.
		type(getBack, R.id.checkcode, "000000");
		getBack.findViewById(R.id.next_textview).performClick();
		ModifyActivity modify = follow(getBack);
		type(modify, R.id.pwd1, "short");
		modify.findViewById(R.id.button_Confirm).performClick();
		assertEquals("请输入六位及以上的新密码", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.pwd1, "fresh-pass");
		type(modify, R.id.pwd2, "fresh-pas");
		modify.findViewById(R.id.button_Confirm).performClick();
		assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.pwd2, "fresh-pass");
		modify.findViewById(R.id.button_Confirm).performClick();
		waitForToast("验证码错误");
		assertFalse(modify.isFinishing());
	}
}
