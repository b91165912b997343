/*
 * Application object that initialises the HTTP layer at startup and exposes itself through static
 * fields. It also keeps a stack of activities that can be finished one by one, by class or all at
 * once, and it stores Serializable objects as private files in which a read can be limited to
 * files modified recently. It also builds a short device identifier from telephony and Android
 * ids.
 */
package edu.zalratec.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Stack;
import java.util.UUID;

import edu.zalratec.communication.HttpAPI;

public class EduApplication extends Application {

	/**
	 * 采用Stack<T>实现
	 */
	private Stack<Activity> activityStack;

	/**
	 * Set in onCreate, so it is only valid once the application has been created; other screens
	 * read saved objects through it.
	 */
	public static EduApplication I;

	public static Context context;
	/**
	 * HttpAPI.init runs here, before any activity starts, so requests made from activities find it
	 * ready.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		I = this;
		context = this;
		HttpAPI.init(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	/**
	 * 添加Activity到容器中
	 */
	public void addActivity(Activity activity) {
		// The stack is created lazily, so the methods that read it assume addActivity has been
		// called at least once.
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		// Stack.lastElement throws when the stack is empty, so there must be at least one
		// registered activity.
		Activity activity = activityStack.lastElement();
		return activity;
	}

	/**
	 * 结束当前Activity（堆栈中最后一个压入的）
	 */
	public void finishActivity() {
		Activity activity = activityStack.lastElement();
		finishActivity(activity);
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 按照指定类名找到activity
	 */
	public void finishActivity(Class<?> cls) {
		Activity tmp = null;
		// Only the first activity of the class is finished; when none matches, tmp stays null and
		// the call below does nothing.
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				tmp = activity;
				break;
			}
		}
		finishActivity(tmp);
	}

	/**
	 * 结束所有的Activity
	 */
	public void finishAllActivity() {
		int size = activityStack.size();
		// Finishes activities in registration order and swallows any error, so one failure does
		// not stop the rest before the stack is cleared.
		for (int i = 0; i < size; i++) {
			try {
				if (null != activityStack.get(i)) {
					activityStack.get(i).finish();
				}
			} catch (Exception e) {

			}

		}
		activityStack.clear();
	}


	public boolean saveObject(Serializable ser, String file) {

		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE writes into the app's own files directory and replaces any earlier file
			// with that name.
			fos = openFileOutput(file, MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close is wrapped separately because either stream may still be null when
			// opening failed.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return isSuccess;
	}

	public Serializable readObject(String file, long... cacheTime) {
		// A missing or out-of-date file returns null without opening anything.
		if (!isExistDataCache(file, cacheTime)) {
			return null;
		}

		Serializable data = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = openFileInput(file);
			ois = new ObjectInputStream(fis);
			data = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// A stored object whose class no longer matches is deleted, so the next read finds no
			// file and returns null.
			if (e instanceof InvalidClassException) {
				File datacachePath = getFileStreamPath(file);
				datacachePath.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return data;
	}

	private boolean isEffictiveData(long accessTime, long cacheTime) {
		// For example, a file modified 30000 ms ago passes with a cacheTime of 60000 and fails
		// with 20000.
		return System.currentTimeMillis() - accessTime <= cacheTime;
	}

	public boolean isExistDataCache(String cachefile, long... cacheTime) {
		boolean exist = false;
		File data = getFileStreamPath(cachefile);
		if (data.exists()) {
			exist = true;
		}
		// Calling with no cacheTime makes the file never expire; only the first given value is
		// used otherwise.
		boolean persistent = (cacheTime == null) || (cacheTime.length == 0);
		boolean effict = (exist && (persistent || isEffictiveData(data.lastModified(), cacheTime[0])));
		return exist && effict;
	}

	/**
	 * 删除
	 */
	public synchronized boolean delCache(String cachefile) {
		boolean isDel = false;
		File data = getFileStreamPath(cachefile);
		if (data.exists()) {
			// Returns false both when the file is absent and when deletion fails.
			isDel = data.delete();
		}
		return isDel;
	}


	public String getDeviceId_2() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getDeviceId();
	}

	public String getUniqueId() {

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Concatenating with an empty string turns a null id into the text "null", so hashCode
		// never meets a null.
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "" + Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The high half of the UUID is the Android id hash, and the low half combines the device
		// id hash, shifted to the upper 32 bits, with the SIM serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		// From the 36-character UUID text it keeps 2 + 2 + 6 characters, so the result is always
		// 10 characters long.
		return deviceId.substring(5, 7) + deviceId.substring(9, 11) + deviceId.substring(30, 36);
	}

}
