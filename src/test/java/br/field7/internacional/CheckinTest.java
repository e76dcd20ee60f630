/*
 * Checks what HomeTemp's check-in pages show for each kind of game that StandIn serves. The cases
 * cover the game details, the closed-status messages, the open start button, and the opening
 * countdown with its timer thread. They also cover the no-connection and service-error retry
 * views. Games are built at offset -03:00. openGame waits until one of three first-page states is
 * visible, so each test begins after the page has applied the game.
 */
package br.field7.internacional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.field7.internacional.adapter.BaseFragmentAdapter;
import br.field7.internacional.custom.control.BaseViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CheckinTest {

	private final StandIn standIn;

	public CheckinTest() throws Exception {
		standIn = new StandIn();
	}

	@After
	public void stopStandIn() {
		standIn.stop();
	}

	private static OffsetDateTime now() {
		// Game times are built at -03:00, the offset the WCF dates carry in UtilsTest.
		return OffsetDateTime.now(ZoneOffset.ofHours(-3));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity activity, int id) {
		// A missing view counts as not shown, since the pages may not be built yet.
		View view = activity.findViewById(id);
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/** HomeTemp as the splash opens it, once the check-in page has read the game. */
	private Activity openGame(JSONObject game) throws Exception {
		standIn.schedule(game).start();
		Activity home = AppRun.start("br.field7.internacional.HomeTemp");
		// Any one of the three states means the page has applied the game; which one appears
		// depends on the game's check-in fields.
		AppRun.until(() -> shown(home, R.id.msg_checkin_start) || shown(home, R.id.start_checkin)
				|| shown(home, R.id.countdown_checkin));
		return home;
	}

	@Test
	public void showsTheNextGame() throws Exception {
		OffsetDateTime date = now().plusDays(10).withHour(16).withMinute(5);
		Activity home = openGame(StandIn.game(date));

		Calendar local = Calendar.getInstance();
		// The expected fields come from the local calendar, so the screen shows the kick-off
		// converted to the device's zone.
		local.setTimeInMillis(date.withSecond(0).withNano(0).toInstant().toEpochMilli());
		assertEquals("Copa do Brasil", text(home, R.id.title_championship));
		assertEquals("Copa", text(home, R.id.championship));
		assertEquals("Oitavas de final", text(home, R.id.step_championship));
		// DAY_OF_WEEK runs from 1 for Sunday to 7, hence the -1 to index day_of_week; MONTH is
		// already 0-based.
		assertEquals(home.getResources().getStringArray(R.array.day_of_week)[local.get(Calendar.DAY_OF_WEEK) - 1],
				text(home, R.id.day_week));
		assertEquals("" + local.get(Calendar.DAY_OF_MONTH), text(home, R.id.day_game));
		assertEquals(home.getResources().getStringArray(R.array.month_of_year)[local.get(Calendar.MONTH)],
				text(home, R.id.month_game));
		// A kick-off at 16:05 at -03:00 shows as 16h05min when the device zone is also -03:00.
		assertEquals(String.format("%02dh%02dmin", local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE)),
				text(home, R.id.hour_game));
		assertEquals("Visitante FC", text(home, R.id.nome_time_visitante));
		assertEquals("Estádio Beira-Rio", text(home, R.id.estadio));
		// Two pages: the status page at 0 and the form at 1.
		assertEquals(2, ((BaseViewPager) home.findViewById(R.id.checkin_pager)).getAdapter().getCount());
	}

	@Test
	public void eachClosedStatusShowsItsMessage() throws Exception {
		OffsetDateTime date = now().plusDays(3);
		// Each case pairs a game with the message expected in lbl_checkin_start; a plain game with
		// no opening time gives checkin_not_available.
		Object[][] cases = {
				{ StandIn.game(date).put("CheckInHabilitado", false), R.string.checkin_disabled_mobile },
				{ StandIn.game(date), R.string.checkin_not_available },
				{ StandIn.game(date).put("CheckInEncerrado", true), R.string.checkin_finished } };
		for (Object[] c : cases) {
			Activity home = openGame((JSONObject) c[0]);
			assertEquals(home.getString((Integer) c[1]), text(home, R.id.lbl_checkin_start));
			assertEquals(View.GONE, home.findViewById(R.id.start_checkin).getVisibility());
			// Stopped before the next case, so openGame can schedule the next game and start the
			// service again.
			standIn.stop();
		}
	}

	@Test
	public void openCheckinStartButtonTurnsToTheForm() throws Exception {
		Activity home = openGame(StandIn.game(now().plusDays(3)).put("DataHoraAberturaCheckIn", now().minusHours(1).toString()));
		BaseViewPager pager = (BaseViewPager) home.findViewById(R.id.checkin_pager);

		home.findViewById(R.id.start_checkin).performClick();

		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void scheduledOpeningCountsDownThenShowsTheStartButton() throws Exception {
		// With 2 d 3 h 10 min 30 s left, the fields read 02, 03 and 09 after the first tick; the
		// 30 s margin keeps the test's own run time from changing the minute.
		OffsetDateTime opening = now().plusDays(2).plusHours(3).plusMinutes(10).plusSeconds(30);
		Activity home = openGame(StandIn.game(now().plusDays(5)).put("DataHoraAberturaCheckIn", opening.toString()));

		// The first tick runs at once and takes one minute off.
		AppRun.until(() -> text(home, R.id.minutos).equals("09"));
		assertEquals("02", text(home, R.id.dias));
		assertEquals("03", text(home, R.id.horas));
		// While the countdown runs, the day digits are red.
		assertEquals(home.getResources().getColor(R.color.red), ((TextView) home.findViewById(R.id.dias)).getCurrentTextColor());
		standIn.stop();

		Activity soon = openGame(StandIn.game(now().plusDays(5)).put("DataHoraAberturaCheckIn", now().plusSeconds(30).toString()));
		// Once the 30 s run out the start button appears, and the countdown digits have turned
		// gray.
		AppRun.until(() -> shown(soon, R.id.start_checkin));
		assertEquals(home.getResources().getColor(R.color.gray), ((TextView) soon.findViewById(R.id.minutos)).getCurrentTextColor());
	}

	/** Countdown timers of this JVM that are still running. */
	private static long timers() {
		// Counts threads with the default java.util.Timer name prefix Timer-; the test takes each
		// running countdown to hold one such thread.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void countdownGoesOnAfterARotationAndStopsWhenTheScreenCloses() throws Exception {
		standIn.schedule(StandIn.game(now().plusDays(5)).put("DataHoraAberturaCheckIn", now().plusDays(1).toString())).start();
		ActivityController<HomeTemp> controller = Robolectric.buildActivity(HomeTemp.class, new Intent("br.field7.internacional.HomeTemp")).setup();
		AppRun.until(() -> shown(controller.get(), R.id.countdown_checkin));
		long running = timers();

		// recreate destroys and rebuilds the activity as a rotation does. The wait passes only
		// when the new page shows the countdown and the thread count is back where it was, so the
		// old timer was not left running beside a new one.
		controller.recreate();
		AppRun.until(() -> {
			BaseFragmentAdapter pages = (BaseFragmentAdapter) ((BaseViewPager) controller.get().findViewById(R.id.checkin_pager)).getAdapter();
			View page = pages == null ? null : pages.getItem(0).getView();
			return page != null && page.findViewById(R.id.countdown_checkin).getVisibility() == View.VISIBLE && timers() == running;
		});

		// Closing the screen must end its timer, dropping the count by one.
		controller.pause().stop().destroy();
		AppRun.until(() -> timers() == running - 1);
	}

	@Test
	public void noConnectionShowsRetryThatReloads() throws Exception {
		// The game is scheduled but the service is not started, so the first load finds nothing
		// listening and shows the retry view.
		standIn.schedule(StandIn.game(now().plusDays(3)));
		Activity home = AppRun.start("br.field7.internacional.HomeTemp");
		AppRun.until(() -> home.findViewById(R.id.msg_retry) != null);
		assertEquals(home.getString(R.string.no_connection), text(home, R.id.msg_retry));

		standIn.start();
		// Retry reloads with the service now up; the retry views are removed from the layout
		// rather than hidden, so findViewById returns null afterwards.
		home.findViewById(R.id.retry_connection).performClick();
		AppRun.until(() -> home.findViewById(R.id.nome_time_visitante) != null
				&& text(home, R.id.nome_time_visitante).equals("Visitante FC"));
		assertNull(home.findViewById(R.id.msg_retry));
	}

	@Test
	public void serviceErrorShowsItsMessage() throws Exception {
		// For a game played a day ago, the service's error text goes into the retry view, and the
		// retry button stays.
		standIn.schedule(StandIn.game(now().minusDays(1))).start();
		Activity home = AppRun.start("br.field7.internacional.HomeTemp");
		AppRun.until(() -> home.findViewById(R.id.msg_retry) != null);

		assertEquals("Nenhum jogo programado.", text(home, R.id.msg_retry));
		assertNotNull(home.findViewById(R.id.retry_connection));
	}
}
