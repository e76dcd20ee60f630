/*
 * Robolectric tests of the Splash launcher activity, driving the main looper by hand. They check
 * that the splash opens the home screen after its 3 s delay and finishes, and opens nothing if
 * back is pressed first. They also check that it stores GPS fixes in the app's preferences and
 * registers the device with the StandIn server once, or leaves registration undone when no server
 * runs. JUnit builds a new instance per test, so each test has its own StandIn.
 */
package br.field7.internacional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private final StandIn standIn;

	public SplashTest() throws Exception {
		standIn = new StandIn();
	}

	@After
	public void stopStandIn() {
		standIn.stop();
	}

	private static Splash launch() throws Exception {
		// A launcher intent, as sent at app start; the cast throws ClassCastException if the
		// started activity is not a Splash.
		return (Splash) AppRun.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	private static SharedPreferences preferences() {
		// The name must match the file the app writes, or every read below just returns the given
		// default.
		return RuntimeEnvironment.getApplication().getSharedPreferences("br.field7.internacional.SHARED_PREFERENCES",
				Context.MODE_PRIVATE);
	}

	/** Runs the splash until it asks for the home screen. */
	private static Intent home() throws InterruptedException {
		// A one-slot array because a lambda can only capture effectively final locals;
		// getNextStartedActivity removes the intent it returns, so the one seen in the condition
		// must be kept here.
		Intent[] home = new Intent[1];
		AppRun.until(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return home[0];
	}

	private static Location location(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** Runs until the splash's delay is the one task left, and returns the time it is due. */
	private long delayPosted() throws InterruptedException {
		// Wall-clock limit of 10 s so the loop ends even if no long delay is ever posted.
		long end = System.currentTimeMillis() + 10000;
		// Runs due tasks and sleeps so other threads can post, until the earliest task is due at
		// least 2 s ahead, which is taken to be the splash's delay.
		while (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() < SystemClock.uptimeMillis() + 2000
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// After a timeout this can be small, and the caller's range check then fails.
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	@Test
	public void opensHomeAfterThreeSecondsAndFinishes() throws Exception {
		Splash splash = launch();

		// Other work on the looper may move the clock a little between the post and this look.
		long delay = delayPosted();
		// E.g. posted with 3000 ms at uptime 1000 and looked at by uptime 1020 gives 2980, inside
		// the range; the message shows the value on failure.
		assertTrue("" + delay, delay > 2950 && delay <= 3000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals("br.field7.internacional.HomeTemp", home.getAction());
		assertTrue(home.hasExtra("locUpdate"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheWaitOpensNothing() throws Exception {
		Splash splash = launch();
		delayPosted();

		splash.onBackPressed();
		// Long enough for the 3 s delay to fall due; still no activity may start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void storesTheFixAndTheFirstUpdate() throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Set before launch so the first fix the splash reads is this one; -29.5 is exact in
		// float, so == works in the wait below.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(-29.5, -51.5));

		launch();
		AppRun.until(() -> preferences().getFloat("br.field7.internacional.USER_LATITUDE", 0) == -29.5f);
		assertEquals(-51.5f, preferences().getFloat("br.field7.internacional.USER_LONGITUDE", 0), 0);

		// A second fix reaches the GPS listeners; the home intent must then report an update and
		// the preferences hold the new values.
		shadowOf(manager).simulateLocation(location(-30.0, -51.2));
		Intent home = home();
		assertTrue(home.getBooleanExtra("locUpdate", false));
		assertEquals(-30.0f, preferences().getFloat("br.field7.internacional.USER_LATITUDE", 0), 0);
		assertEquals(-51.2f, preferences().getFloat("br.field7.internacional.USER_LONGITUDE", 0), 0);
	}

	@Test
	public void registersTheDeviceOnce() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"device-1");
		standIn.start();
		launch();
		assertEquals("br.field7.internacional.HomeTemp", home().getAction());

		JSONArray devices = new JSONArray(standIn.read("devices.json"));
		assertEquals(1, devices.length());
		JSONObject device = devices.getJSONObject(0);
		assertEquals("device-1", device.getString("IdentificadorUnico"));
		assertEquals(com.google.android.gcm.GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()),
				device.getString("TokenNotificacoes"));
		assertTrue(device.getString("TokenNotificacoes").length() > 0);
		assertEquals("2", device.getString("SistemaOperacional"));
		assertTrue(preferences().getBoolean("br.field7.internacional.GCM_ENABLED", false));

		// With the record gone, a second launch must not send the device again, so read returns
		// null.
		new java.io.File(standIn.data, "devices.json").delete();
		launch();
		home();
		assertNull(standIn.read("devices.json"));
	}

	@Test
	public void failedRegistrationIsLeftForTheNextLaunch() throws Exception {
		// No StandIn is started here, so the device request finds no server; the splash must still
		// go home.
		launch();

		assertEquals("br.field7.internacional.HomeTemp", home().getAction());
		assertFalse(preferences().getBoolean("br.field7.internacional.GCM_ENABLED", false));
	}
}
