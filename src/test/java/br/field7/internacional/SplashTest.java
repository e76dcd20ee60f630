package br.field7.internacional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** Runs until the splash's delay is the one task left, and returns the time it is due. */
	private long delayPosted(Splash splash) throws InterruptedException {
		// The clock stands still meanwhile, so the delay is measured from when it was posted.
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() < SystemClock.uptimeMillis() + 2000
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	@Test
	public void opensHomeAfterThreeSecondsAndFinishes() throws Exception {
		Splash splash = (Splash) AppRun.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));

		assertEquals(3000, delayPosted(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals("br.field7.internacional.HomeTemp", home.getAction());
		assertTrue(home.hasExtra("locUpdate"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheWaitOpensNothing() throws Exception {
		Splash splash = (Splash) AppRun.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		delayPosted(splash);

		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
