package edu.zalratec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.text.ParseException;
import java.util.GregorianCalendar;

/**
 * The rules of the utilities as far as the screens show or send them.
 */
public class UtilsTest {

	@Test
	public void timesAsTheTaskAndReadingScreensUseThem() throws Exception {
		// dates and times shown without seconds
		assertEquals("2026-12-10 20:00", TimeUtil.formatTime("2026-12-10 20:00:00"));
		assertEquals("明天", TimeUtil.formatTime("明天"));
		// the task's end time, compared with now
		assertEquals(new GregorianCalendar(2026, 11, 10, 20, 0, 5).getTimeInMillis(),
				TimeUtil.stringToLong("2026-12-10 20:00:05", "yyyy-MM-dd HH:mm:ss"));
		try {
			TimeUtil.stringToLong("", "yyyy-MM-dd HH:mm:ss");
			fail("an empty end time parsed");
		} catch (ParseException expected) {
			// the screens keep the status label then
		}
	}

	@Test
	public void gradesAsChineseNumerals() {
		StringBuilder grades = new StringBuilder();
		for (int grade = 1; grade <= 6; grade++) {
			grades.append(NumberFormatUtil.formatInteger(grade));
		}
		assertEquals("一二三四五六", grades.toString());
	}

	@Test
	public void md5AsThePasswordScreensSendIt() {
		assertEquals("527e1706a80ede41d7e1c18aa14b5e3a", MD5.getMD5String("reading123"));
		// leading zero bytes keep their two digits
		assertEquals("0000000018e6137ac2caab16074784a6", MD5.getMD5String("jk8ssl"));
		// UTF-8
		assertEquals("687a7e7f5901732d5153a40f98e9320d", MD5.getMD5String("阅读"));
	}
}
