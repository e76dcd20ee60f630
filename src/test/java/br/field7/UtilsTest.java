/*
 * Unit checks of the Utils date and text helpers and of the Animator slide pair, run under
 * Robolectric so Android views and the main looper exist. The date cases convert between
 * dd/MM/yyyy, month-first dates and the /Date(millis-0300)/ form. The difference cases format the
 * time left to a date as days#hours#minutes. The animation case steps a slide by hand and checks
 * the height at half and at full length.
 */
package br.field7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.field7.anim.Animator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	@Test
	public void wcfDatesConvertBothWays() {
		String wcf = Utils.dateToWCF("05/01/2014");
		// Only the shape is checked: digits followed by the fixed -0300 offset.
		assertTrue(wcf, wcf.matches("/Date\\(\\d+-0300\\)/"));
		assertEquals("05/01/2014", Utils.wcfToSmallDate(wcf));

		// Facebook dates come month first.
		assertEquals("05/01/2014", Utils.wcfToSmallDate(Utils.fbDateToWCF("01/05/2014")));
		// An empty input comes back empty instead of failing to parse.
		assertEquals("", Utils.fbDateToWCF(""));

		// The expected text is built with dateFormat itself, so the check holds whatever pattern
		// that format uses.
		assertEquals(Utils.dateFormat.format(new Date(1400000000000L)), Utils.wcfToDate("/Date(1400000000000-0300)/"));
	}

	@Test
	public void differenceTodayGivesDaysHoursAndMinutes() {
		long now = System.currentTimeMillis();
		// The extra 30 s keeps the target past the whole minute while the call runs, so the
		// minutes still truncate to 30 and not 29.
		String ahead = Utils.dateFormat.format(new Date(now + DAY + 2 * HOUR + 30 * MINUTE + 30000));
		assertEquals("1#2#30", Utils.getDifferenceToday(null, ahead));

		// The 30 s margin pushes this target further back, so the truncated minutes still come out
		// as -30.
		String past = Utils.dateFormat.format(new Date(now - 26 * HOUR - 30 * MINUTE - 30000));
		assertEquals("-1#-26#-30", Utils.getDifferenceToday(null, past));
	}

	@Test
	public void paddingAndTextHelpers() {
		// With no filler, padLeft pads with zeros up to the width; a string already longer is
		// returned whole.
		assertEquals("0000000456", Utils.padLeft("456", 10));
		assertEquals("12345", Utils.padLeft("12345", 3));
		// A two-character filler is repeated whole, giving five characters for width 3, so the
		// width does not cap the result.
		assertEquals("abab7", Utils.padLeft("7", 3, "ab"));
		// clearString drops accents, turning ç and ã into c and a.
		assertEquals("Acao Coracao", Utils.clearString("Ação Coração"));
	}

	/** Runs a view's animation from its start to the given fraction of its length. */
	private static void animate(View view, float fraction) {
		// The first call at time 0 starts the animation clock there, so the second call's time is
		// measured from that start.
		view.getAnimation().getTransformation(0, new Transformation());
		view.getAnimation().getTransformation((long) (Animator.DEFAULT * fraction), new Transformation());
	}

	@Test
	public void wrapContentSlidesThroughRealHeights() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout parent = new LinearLayout(activity);
		TextView text = new TextView(activity);
		text.setText("Check-in");
		text.setVisibility(View.GONE);
		parent.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		activity.setContentView(parent);
		// Idling lets layout run, so the text has a real measured height before it slides.
		shadowOf(Looper.getMainLooper()).idle();

		Animator.slideDown(text);
		animate(text, 0.5f);
		assertTrue("height " + text.getLayoutParams().height, text.getLayoutParams().height > 0);
		animate(text, 1);
		// Once the slide down ends, the height goes back to WRAP_CONTENT instead of staying at the
		// measured pixels.
		assertEquals(LayoutParams.WRAP_CONTENT, text.getLayoutParams().height);
		// Runs work posted at the end of the first slide before the second one starts.
		shadowOf(Looper.getMainLooper()).idle();

		Animator.slideUp(text);
		animate(text, 0.5f);
		assertTrue("height " + text.getLayoutParams().height, text.getLayoutParams().height > 0);
		animate(text, 1);
		// Sliding up ends with the view GONE but with WRAP_CONTENT restored, so a later slideDown
		// measures the view again.
		assertEquals(View.GONE, text.getVisibility());
		assertEquals(LayoutParams.WRAP_CONTENT, text.getLayoutParams().height);
	}
}
