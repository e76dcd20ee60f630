/*
 * End-to-end checks of the check-in form on HomeTemp against StandIn. Before each test a game is
 * scheduled whose check-in opened a day ago, and one member is written to members.json: matricula
 * 123, card 0000000456, password 789. The start button then turns the pager to page 1, the form.
 * Each test fills the three fields and presses confirm, waits on the main looper for a toast, the
 * gate popup, the fail view or the retry view, and reads checkins.json to see whether a check-in
 * was stored.
 */
package br.field7.internacional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import br.field7.internacional.adapter.BaseFragmentAdapter;
import br.field7.internacional.custom.control.BaseViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

@RunWith(RobolectricTestRunner.class)
public class CheckinPerformTest {

	private final StandIn standIn;
	private JSONObject game;
	private Activity home;
	private BaseViewPager pager;

	public CheckinPerformTest() throws Exception {
		// A fresh StandIn is built for each test instance and stopped in @After.
		standIn = new StandIn();
	}

	/** HomeTemp on a game whose check-in is open, turned to the form by the start button. */
	@Before
	public void openForm() throws Exception {
		OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(-3));
		// An opening one day back and a kick-off two days ahead put the game inside its check-in
		// window, so the start button is shown.
		game = StandIn.game(now.plusDays(2)).put("DataHoraAberturaCheckIn", now.minusDays(1).toString());
		standIn.schedule(game).start();
		// The card is stored zero-padded to ten digits while the forms type 456; the success test
		// shows the two are accepted as the same card.
		standIn.write("members.json", new JSONArray().put(new JSONObject().put("matricula", "123").put("cartao", "0000000456")
				.put("senha", "789").put("nome", "Ana").put("portao", "5").put("descricaoportao", "Rua do Estádio"))
				.toString());
		home = AppRun.start("br.field7.internacional.HomeTemp");
		AppRun.until(() -> shown(R.id.start_checkin));
		pager = (BaseViewPager) home.findViewById(R.id.checkin_pager);
		home.findViewById(R.id.start_checkin).performClick();
		// Page 1 holds the form; waiting here lets the page switch finish before any test runs.
		AppRun.until(() -> pager.getCurrentItem() == 1);
	}

	@After
	public void stopStandIn() {
		standIn.stop();
	}

	private boolean shown(int id) {
		View view = home.findViewById(id);
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	private View formLoader() {
		// Read from page 1's own view, so the loader checked is the form's.
		return ((BaseFragmentAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.loader);
	}

	private void fill(String matricula, String cartao, String senha) {
		((EditText) home.findViewById(R.id.matricula)).setText(matricula);
		((EditText) home.findViewById(R.id.cartao)).setText(cartao);
		((EditText) home.findViewById(R.id.senha)).setText(senha);
		// The click on confirm starts validation and, if validation passes, the request.
		home.findViewById(R.id.confirm_checkin).performClick();
	}

	@Test
	public void emptyFieldIsRefusedBeforeSending() throws Exception {
		// Each form leaves one field blank; a single space counts as empty, so the check ignores
		// spaces.
		String[][] forms = { { " ", "456", "789" }, { "123", "", "789" }, { "123", "456", " " } };
		for (String[] form : forms) {
			// Reset so that each form is judged by its own toast and not by the one before.
			ShadowToast.reset();
			fill(form[0], form[1], form[2]);
			assertEquals(home.getString(R.string.populate_fields), ShadowToast.getTextOfLatestToast());
			// A hidden loader shows that no request was started.
			assertEquals(View.GONE, formLoader().getVisibility());
		}
	}

	@Test
	public void memberChecksInAndSeesTheGate() throws Exception {
		fill("123", "456", "789");
		// The popup is the sign of success; the call answers later, so the looper is run until the
		// popup appears.
		AppRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The gate value from members.json is formatted into the gate string resource.
		assertEquals(home.getString(R.string.gate, "5"), ((TextView) pop.getContentView().findViewById(R.id.portao)).getText());
		assertEquals("Rua do Estádio", ((TextView) pop.getContentView().findViewById(R.id.portao_desc)).getText());
		// A successful check-in is recorded in checkins.json under the matricula that was typed.
		assertEquals("123", new JSONArray(standIn.read("checkins.json")).getJSONObject(0).getString("matricula"));

		// After the popup the pager returns to page 0, which now shows the finish button in place
		// of start.
		AppRun.until(() -> pager.getCurrentItem() == 0 && shown(R.id.finish_checkin));
		assertEquals(View.GONE, home.findViewById(R.id.start_checkin).getVisibility());
		home.findViewById(R.id.finish_checkin).performClick();
		// finish_checkin opens the member centre by its action string.
		assertEquals("br.field7.internacional.CentralSocio",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

		// A refused attempt after the success is shown as refused.
		pager.setCurrentItem(1);
		fill("123", "456", "000");
		AppRun.until(() -> "Senha inválida.".equals(ShadowToast.getTextOfLatestToast()));
		// 600 ms more on the looper clock gives any delayed page change time to run; after a
		// refusal the form must still be on page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void cancelReturnsToTheFirstPage() {
		home.findViewById(R.id.cancel_checkin).performClick();

		// Cancel moves back at once, with no looper run needed.
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void wrongPasswordShowsTheMessageAndKeepsTheForm() throws Exception {
		fill("123", "456", "000");
		AppRun.until(() -> "Senha inválida.".equals(ShadowToast.getTextOfLatestToast()));

		// After a refusal the form stays visible, the loader is hidden again, and nothing is
		// written to checkins.json.
		assertEquals(View.VISIBLE, home.findViewById(R.id.checkin_perform).getVisibility());
		assertEquals(View.GONE, formLoader().getVisibility());
		assertNull(standIn.read("checkins.json"));
	}

	@Test
	public void secondCheckinShowsTheFailViewUntilThePageIsSelectedAgain() throws Exception {
		// An earlier check-in for this member at this game's DataHora makes a second attempt fail.
		standIn.write("checkins.json", new JSONArray().put(new JSONObject().put("matricula", "123")
				.put("jogo", game.getString("DataHora"))).toString());

		fill("123", "456", "789");
		AppRun.until(() -> shown(R.id.checkin_fail));
		assertEquals("Check-in já realizado para este jogo.",
				((TextView) home.findViewById(R.id.msg_erro_checkin)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.checkin_perform).getVisibility());

		// Leaving page 1 and selecting it again resets it: the form comes back and the fail view
		// is hidden.
		pager.setCurrentItem(0);
		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.checkin_perform).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.checkin_fail).getVisibility());
	}

	@Test
	public void noConnectionShowsTheCheckinPagesRetry() throws Exception {
		// With the service stopped the call cannot connect, and the form page shows the
		// no_connection retry text.
		standIn.stop();

		fill("123", "456", "789");
		AppRun.until(() -> home.findViewById(R.id.msg_retry) != null);

		assertEquals(home.getString(R.string.no_connection),
				((TextView) home.findViewById(R.id.msg_retry)).getText().toString());
	}
}
