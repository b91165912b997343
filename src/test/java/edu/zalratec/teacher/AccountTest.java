/*
 * Exercises the Me tab and the screens reached from it under Robolectric: profile, class list and
 * roster, password change, phone binding and change, and about. meTab logs in with a shared
 * password and switches to the Me tab, while accountSecurity continues through settings to the
 * account security screen. Tests open screens with follow, fill fields with type, tap by id, and
 * check shown texts, toasts and the SMS codes the test server records. Two accounts appear:
 * "teacher", which has a bound phone, and "teacher2", which has none.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import edu.zalratec.AppTestCase;

/** Jobs 5-10 of issue 6: the Me tab, profile, classes and roster, password, phone, about. */
public class AccountTest extends AppTestCase {

	/**
	 * Clicks the view with the given id in the activity; a missing id fails with a
	 * NullPointerException.
	 */
	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Logs in and shows the Me tab. */
	private MainActivity meTab(String account) throws Exception {
		// Every account here uses the same password.
		MainActivity main = login(account, "reading123");
		tap(main, R.id.tab_me);
		// Runs what the tab switch posted before the tab's texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Me -> settings -> account security. */
	private AccountSecurityActivity accountSecurity(String account) throws Exception {
		MainActivity main = meTab(account);
		tap(main, R.id.relativeLayout_settings);
		// follow takes the screen the settings row started, so each step depends on the one before
		// it.
		SettingActivity settings = follow(main);
		tap(settings, R.id.relativeLayout_account_security);
		return follow(settings);
	}

	/** Job 5. */
	@Test
	public void theMeTabShowsTheTeacherAndOpensItsScreens() throws Exception {
		final MainActivity main = meTab("teacher");
		// The newline places the name and the school as consecutive shown texts.
		assertTrue(texts(main).contains("王丽\n星河实验小学"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ImageView photo = (ImageView) main.findViewById(R.id.imageview_user_icon);
				// Holds only once a bitmap with unequal height and width is shown; a square bitmap
				// does not satisfy it.
				return photo.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight() != ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
			}
		});
		// rows and screens are parallel arrays. Each tap must start the screen at the same index,
		// and getNextStartedActivity consumes that intent, so each check sees only its own tap.
		int[] rows = {R.id.relativeLayout_user_info, R.id.relativeLayout_class_manage, R.id.relativeLayout_settings, R.id.relativeLayout_about_us};
		Class<?>[] screens = {UserInfoActivity.class, MyClassListActivity.class, SettingActivity.class, AboutUsActivity.class};
		for (int i = 0; i < rows.length; i++) {
			tap(main, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Job 6. */
	@Test
	public void theProfileShowsNameSchoolAndClasses() throws Exception {
		MainActivity main = meTab("teacher");
		tap(main, R.id.relativeLayout_user_info);
		UserInfoActivity profile = follow(main);
		String shown = texts(profile);
		// Classes appear joined with " , ".
		assertTrue(shown, shown.contains("王丽") && shown.contains("星河实验小学") && shown.contains("三年级1班 , 四年级2班"));
	}

	/** Job 7. */
	@Test
	public void aStudentDeletedFromTheRosterIsGoneFromIt() throws Exception {
		MainActivity main = meTab("teacher");
		tap(main, R.id.relativeLayout_class_manage);
		MyClassListActivity classes = follow(main);
		assertTrue(texts(classes).contains("三年级1班\n四年级2班"));
		ListView list = (ListView) classes.findViewById(R.id.listView);
		// Opens the first class's roster, which loads its students asynchronously, hence the wait
		// for a student's name.
		list.performItemClick(list.getChildAt(0), 0, 0);
		final ClassDetailActivity roster = follow(classes);
		waitForText(roster, "张小明");
		assertTrue(texts(roster).contains("三年级1班"));

		ListView students = (ListView) roster.findViewById(R.id.listView);
		// Opens the first student, whose detail shows the account under the name.
		students.performItemClick(students.getChildAt(0), 0, 0);
		StudentDetailActivity student = follow(roster);
		assertTrue(texts(student).contains("张小明\n账号\nzhangxm"));
		tap(student, R.id.button_deleteStudent);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("确定要删除该学生"));
		// Confirming the dialog deletes the student, and the detail screen finishes once that is
		// done.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntilFinishing(student);

		// The roster reloads when it comes back, so the wait holds until the other student stays
		// and the deleted one is gone.
		returnTo(roster);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(roster).contains("李思雨") && !texts(roster).contains("张小明");
			}
		});
	}

	/** Job 8. */
	@Test
	public void aChangedPasswordIsTheOneTheLoginFormKnows() throws Exception {
		AccountSecurityActivity security = accountSecurity("teacher");
		tap(security, R.id.relativeLayout_password);
		PasswordSecurityActivity change = follow(security);
		// The old password matches the login password, and both new fields agree with six or more
		// characters, so every check passes.
		type(change, R.id.oldpwd, "reading123");
		type(change, R.id.pwd1, "better-pass");
		type(change, R.id.pwd2, "better-pass");
		tap(change, R.id.button_Confirm);
		waitForToast("密码已修改");

		LoginActivity login = follow(change);
		// Two seconds of main-looper time pass, and the login screen the change started must still
		// be open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(login.isFinishing());
		// The login form comes prefilled with the account and the new password, and logging in
		// with them starts the main screen.
		assertEquals("teacher", ((EditText) login.findViewById(R.id.account)).getText().toString());
		assertEquals("better-pass", ((EditText) login.findViewById(R.id.password)).getText().toString());
		tap(login, R.id.loginBtn);
		waitUntilFinishing(login);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 8: what the change refuses. */
	@Test
	public void aPasswordChangeRefusesAWrongOldOneAShortOneAndTwoDifferentOnes() throws Exception {
		AccountSecurityActivity security = accountSecurity("teacher");
		tap(security, R.id.relativeLayout_password);
		PasswordSecurityActivity change = follow(security);
		// Each refusal is provoked by changing one field and leaving the rest valid: a wrong old
		// password, then "short" at five characters, under six, then a second entry one character
		// shorter than the first.
		type(change, R.id.oldpwd, "reading12");
		type(change, R.id.pwd1, "better-pass");
		type(change, R.id.pwd2, "better-pass");
		tap(change, R.id.button_Confirm);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		type(change, R.id.oldpwd, "reading123");
		type(change, R.id.pwd1, "short");
		tap(change, R.id.button_Confirm);
		assertEquals("请输入六位及以上的新密码", ShadowToast.getTextOfLatestToast());
		type(change, R.id.pwd1, "better-pass");
		type(change, R.id.pwd2, "better-pas");
		tap(change, R.id.button_Confirm);
		assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
		// After one second, no screen has been started by any of the refused attempts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(null, shadowOf(change).getNextStartedActivity());
	}

	/** Job 9: bind a phone where none is bound. */
	@Test
	public void aPhoneIsBoundWithAnSmsCode() throws Exception {
		AccountSecurityActivity security = accountSecurity("teacher2");
		// With no phone bound, the row offers binding and opens the bind screen.
		assertTrue(texts(security).contains("绑定手机号"));
		tap(security, R.id.relativeLayout_phone);
		BindPhoneNumberActivity bind = follow(security);
		type(bind, R.id.editText_Mobile_new, "13900139000");
		tap(bind, R.id.textView_Verify_code);
		// The code is requested asynchronously, so the test waits until the server has one
		// recorded for this number, then types it in.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.smsCode("13900139000") != null;
			}
		});
		type(bind, R.id.editText_Verify_code, server.smsCode("13900139000"));
		tap(bind, R.id.button_Confirm);
		waitUntilFinishing(bind);
		assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());

		// Back on account security, the row switches to changing the phone and shows the new
		// number.
		returnTo(security);
		assertTrue(texts(security).contains("修改手机号\n13900139000"));
	}

	/** Job 9: change the bound phone. */
	@Test
	public void theBoundPhoneIsChangedWithAnSmsCode() throws Exception {
		AccountSecurityActivity security = accountSecurity("teacher");
		// This account already has a bound number, so the row opens the change screen.
		assertTrue(texts(security).contains("修改手机号\n13800138000"));
		tap(security, R.id.relativeLayout_phone);
		ModifyPhoneNumberActivity modify = follow(security);
		type(modify, R.id.editText_Mobile_new, "13700137000");
		tap(modify, R.id.textView_Verify_code);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.smsCode("13700137000") != null;
			}
		});
		type(modify, R.id.editText_Verify_code, server.smsCode("13700137000"));
		tap(modify, R.id.button_Confirm);
		waitUntilFinishing(modify);

		returnTo(security);
		assertTrue(texts(security).contains("修改手机号\n13700137000"));
	}

	/** Job 9: what binding refuses. */
	@Test
	public void bindingRefusesABadNumberNoCodeAndAWrongCode() throws Exception {
		AccountSecurityActivity security = accountSecurity("teacher2");
		tap(security, R.id.relativeLayout_phone);
		BindPhoneNumberActivity bind = follow(security);
		// Ten digits are refused before any code is requested.
		type(bind, R.id.editText_Mobile_new, "1390013900");
		tap(bind, R.id.textView_Verify_code);
		assertEquals("新手机号格式错误", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.editText_Mobile_new, "13900139000");
		// Confirming with an empty code is refused on the screen itself.
		tap(bind, R.id.button_Confirm);
		assertEquals("验证码格式错误", ShadowToast.getTextOfLatestToast());
		// A well-formed but wrong code is refused by the server, so the toast is awaited and the
		// screen stays open.
		type(bind, R.id.editText_Verify_code, "000000");
		tap(bind, R.id.button_Confirm);
		waitForToast("验证码错误");
		assertFalse(bind.isFinishing());
		// The other account's number, which gets a valid code yet is refused as already bound
		// elsewhere.
		type(bind, R.id.editText_Mobile_new, "13800138000");
		tap(bind, R.id.textView_Verify_code);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.smsCode("13800138000") != null;
			}
		});
		type(bind, R.id.editText_Verify_code, server.smsCode("13800138000"));
		tap(bind, R.id.button_Confirm);
		waitForToast("该手机号已绑定其他账号");
		assertFalse(bind.isFinishing());
	}

	/** Job 10. */
	@Test
	public void aboutShowsTheAppNameAndVersion() throws Exception {
		MainActivity main = meTab("teacher");
		tap(main, R.id.relativeLayout_about_us);
		AboutUsActivity about = follow(main);
		// The app name and version line have to appear as consecutive texts.
		assertTrue(texts(about), texts(about).contains("阅读教师端\n版本 1.0"));
	}
}
