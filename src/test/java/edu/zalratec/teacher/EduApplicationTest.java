/*
 * Checks the application's file cache: an object saved under a name reads back equal, a read given
 * a maximum age in milliseconds returns null once the file is older than that, a read with no age
 * ignores the file's age, and delCache removes the entry.
 */
package edu.zalratec.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The object cache that every screen keeps the user and its lists in. */
@RunWith(RobolectricTestRunner.class)
public class EduApplicationTest {

	@Test
	public void savedObjectReadsBackUntilItsCacheTimePasses() {
		ArrayList<String> accounts = new ArrayList<String>();
		accounts.add("teacher");
		assertTrue(EduApplication.I.saveObject(accounts, "acc.test"));

		assertEquals(accounts, EduApplication.I.readObject("acc.test"));
		assertEquals(accounts, EduApplication.I.readObject("acc.test", 60000));
		// Moving the file's modified time back 120000 ms makes it twice as old as the 60000 ms
		// limit passed below.
		EduApplication.I.getFileStreamPath("acc.test").setLastModified(System.currentTimeMillis() - 120000);
		assertNull(EduApplication.I.readObject("acc.test", 60000));
		// The read without an age still returns the object, so only reads given an age check the
		// file's time.
		assertEquals(accounts, EduApplication.I.readObject("acc.test"));

		assertTrue(EduApplication.I.delCache("acc.test"));
		// After delCache returns true, a plain read finds nothing and returns null.
		assertNull(EduApplication.I.readObject("acc.test"));
	}
}
