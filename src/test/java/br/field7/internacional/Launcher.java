package br.field7.internacional;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import standin.ClubServices;

/**
 * The README's start: starts the stand-in services, then does the system's part for the app. It
 * builds the launcher activity, runs the main looper, starts each activity the app asks for
 * through the manifest, and prints the activity it ends on and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		ClubServices services = ClubServices.start(Integer.getInteger("http.proxyPort"),
				new File(System.getProperty("standin.data", "stubs/data")));
		try {
			Activity activity = AppRun.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
			System.out.println("started " + activity.getClass().getSimpleName());
			Intent next;
			do {
				next = null;
				for (long waited = 0; waited < 8000 && next == null; waited += 50) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
					Thread.sleep(10);
					next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
				if (next != null) {
					activity = AppRun.start(next);
					System.out.println("started " + activity.getClass().getSimpleName());
				}
			} while (next != null);

			System.out.println("ends on " + activity.getClass().getName() + ", showing:");
			print(activity.getWindow().getDecorView());
		} finally {
			services.stop();
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
