package br.field7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

public class UtilsTest {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	@Test
	public void wcfDatesConvertBothWays() {
		String wcf = Utils.dateToWCF("05/01/2014");
		assertTrue(wcf, wcf.matches("/Date\\(\\d+-0300\\)/"));
		assertEquals("05/01/2014", Utils.wcfToSmallDate(wcf));

		// Facebook dates come month first.
		assertEquals("05/01/2014", Utils.wcfToSmallDate(Utils.fbDateToWCF("01/05/2014")));
		assertEquals("", Utils.fbDateToWCF(""));

		assertEquals(Utils.dateFormat.format(new Date(1400000000000L)), Utils.wcfToDate("/Date(1400000000000-0300)/"));
	}

	@Test
	public void differenceTodayGivesDaysHoursAndMinutes() {
		long now = System.currentTimeMillis();
		String ahead = Utils.dateFormat.format(new Date(now + DAY + 2 * HOUR + 30 * MINUTE + 30000));
		assertEquals("1#2#30", Utils.getDifferenceToday(null, ahead));

		String past = Utils.dateFormat.format(new Date(now - 26 * HOUR - 30 * MINUTE - 30000));
		assertEquals("-1#-26#-30", Utils.getDifferenceToday(null, past));
	}

	@Test
	public void paddingAndTextHelpers() {
		assertEquals("0000000456", Utils.padLeft("456", 10));
		assertEquals("12345", Utils.padLeft("12345", 3));
		assertEquals("abab7", Utils.padLeft("7", 3, "ab"));
		assertEquals("Acao Coracao", Utils.clearString("Ação Coração"));
	}
}
