/*
 * Remembers login accounts: an ordered list with the newest entry first, plus a password and a
 * UserInfo for each account, keyed by the account string. Each method that changes data edits
 * these collections, then writes the whole object through EduApplication.I.saveObject under key.
 * userInfoMap can be null, for example after deserializing a stream that lacks that field, and
 * save then hands the work to saveAndSynchronizedOldData.
 */
package edu.zalratec.model;

import android.text.TextUtils;
import android.util.Log;

import edu.zalratec.teacher.EduApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountHistory implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public static final String	key	= "acc.history";

	private List<String>/* acc */	account		= new ArrayList<String>();
	private Map<String, String>/* <acc,pwd> */	passwords	= new HashMap<String, String>();

	public AccountHistory() {
	}

	public List<String> getAccount() {
		return account;
	}

	public void setAccount(List<String> acc) {
		this.account = acc;
	}

	public Map<String, String> getPwdMap() {
		return passwords;
	}

	private void setPwdMap(Map<String, String> pwd) {
		this.passwords = pwd;
	}

	private boolean isAdded(String acc) {
		return this.account.contains(acc);
	}

	private HashMap<String, UserInfo> userInfoMap = new HashMap<String, UserInfo>(); // <acc, UserInfo>

	public HashMap<String, UserInfo> getUserInfoMap() {
		return userInfoMap;
	}

	public void setUserInfoMap(final HashMap<String, UserInfo> map) {
		this.userInfoMap = map;
	}

	/**
	 * The loop breaks right after removing, because continuing a for-each over a list it just
	 * modified would throw ConcurrentModificationException. When id is absent it returns false and
	 * saves nothing.
	 */
	public boolean remove(final String id) {
		boolean result = false;
		for (final String aid : account) {
			if (aid.equals(id)) {
				result = account.remove(aid);
				passwords.remove(id);
				if (userInfoMap != null) userInfoMap.remove(id);
				EduApplication.I.saveObject(this, AccountHistory.key);
				break;
			}
		}
		return result;
	}

	public String read() {
		return (account == null || account.size() <= 0) ? "" : account.get(0);
	}

	public String getPassword(String acc) {
		// Returns "" both for an empty acc and for an account whose stored password is missing or
		// empty.
		final String pwd = TextUtils.isEmpty(acc) ? "" : passwords.get(acc);
		return TextUtils.isEmpty(pwd) ? "" : pwd;
	}

	public UserInfo getUserInfo(String acc) {
		return userInfoMap.get(acc);
	}

	public void save(String acc, String pwd, UserInfo userinfo) {
		Log.i("AccountHistory", "userInfoMap = " + userInfoMap);
		Log.i("AccountHistory", "userinfo = " + userinfo);

		// A known account keeps its position; only a new one goes to the front, where read picks
		// it up.
		if (!isAdded(acc)) getAccount().add(0, acc);
		getPwdMap().put(acc, pwd);

		if (userInfoMap != null) {
			userInfoMap.put(acc, userinfo);
			EduApplication.I.saveObject(this, AccountHistory.key);
		} else {
			saveAndSynchronizedOldData(acc, pwd, userinfo);
		}
	}

	/**
	 * The new object shares this instance's list and password map but gets a map holding only acc.
	 * Only the stored copy gains a map; this instance's own map stays null.
	 */
	public void saveAndSynchronizedOldData(String acc, String pwd, UserInfo userinfo) {
		if (userInfoMap == null) {
			// 旧账号数据 不存在
			final AccountHistory ah = new AccountHistory();
			ah.setAccount(getAccount());
			ah.setPwdMap(getPwdMap());
			final HashMap<String, UserInfo> map = new HashMap<String, UserInfo>();
			map.put(acc, userinfo);
			ah.setUserInfoMap(map);
			EduApplication.I.saveObject(ah, AccountHistory.key);
		}
	}

	/**
	 * Moves the entry at position to the front. For [a, b, c] and 2, adding c at 0 gives [c, a, b,
	 * c], and removing index 3 leaves [c, a, b].
	 */
	public synchronized void update(int position) {
		if (position == 0) return;
		final String acc = account.get(position);
		account.add(0, acc);
		account.remove(position + 1);
		EduApplication.I.saveObject(this, AccountHistory.key);
	}

}
