package br.field7.internacional;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the system's part for tests and the launcher: starts activities the way the app asks for
 * them, through the manifest, and runs the main looper while background work finishes.
 */
public class AppRun {

	/** Starts the activity that the manifest gives for this intent. */
	public static Activity start(Intent intent) throws ClassNotFoundException {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			throw new IllegalStateException("No activity answers " + intent);
		}
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity for an action, as the app does with new Intent(action). */
	public static Activity start(String action) throws ClassNotFoundException {
		return start(new Intent(action));
	}

	/** Runs the main looper, letting the clock move, until the condition holds (10 s at the most). */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in time");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/** Runs what is due now, and what background work hands back in the meantime, for a while. */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}
}
