/*
 * Checks Main's drawer menu and what its entries open. The cases cover row styling by entry type,
 * the store web page with back navigation, keeping that page across recreation, the map route
 * intent, and an entry that opens nothing. @Before stores a last location in shared preferences,
 * starts Main by its action and settles the looper. select clicks an entry by its label, as the
 * drawer list does.
 */
package br.field7.internacional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import br.field7.internacional.model.ItemMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main main;
	private ListView list;

	@Before
	public void openMain() throws Exception {
		// The route test expects this stored fix of -29.9, -51.1 as its start point; commit makes
		// the values present before Main reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("br.field7.internacional.SHARED_PREFERENCES", Context.MODE_PRIVATE)
				.edit().putFloat("br.field7.internacional.USER_LATITUDE", -29.9f)
				.putFloat("br.field7.internacional.USER_LONGITUDE", -51.1f).commit();
		main = (Main) AppRun.start("br.field7.internacional.Main");
		list = (ListView) main.findViewById(R.id.list_options);
		// Lets work posted during start-up run before the tests look at the screen.
		AppRun.settle(100);
	}

	private Fragment shown() {
		// The fragment in content_frame is the screen the menu has opened.
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Clicks the menu entry with this label, as the drawer does. */
	private void select(int label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matching by label text keeps the helper working if an entry's position changes.
			if (((ItemMenu) list.getAdapter().getItem(i)).getLabel().equals(main.getString(label))) {
				// performItemClick with a freshly built row calls the list's click listener as a
				// tap would; idle then runs any fragment transaction the click commits.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no menu entry " + main.getString(label));
	}

	private TextView row(int position) {
		// A freshly built row, read only for its text and styling.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.label_item);
	}

	@Test
	public void opensOnCheckinWithTheMenuStyledByType() {
		assertTrue(shown() instanceof Checkin);
		// The count covers group headers and items together.
		assertEquals(19, list.getAdapter().getCount());

		TextView group = row(0);
		assertEquals(main.getString(R.string.op_menu_ao_vivo), group.getText().toString());
		// Group rows are white and all caps, while item rows have no caps; row 1 is drawn #BBBBBB
		// and row 17, the store, #595959, so item colours differ by entry.
		assertEquals(Color.WHITE, group.getCurrentTextColor());
		assertTrue(group.isAllCaps());

		TextView unavailable = row(1);
		assertEquals(main.getString(R.string.op_menu_avaliar_jogador), unavailable.getText().toString());
		assertEquals(Color.parseColor("#BBBBBB"), unavailable.getCurrentTextColor());
		assertFalse(unavailable.isAllCaps());

		TextView store = row(17);
		assertEquals(main.getString(R.string.op_menu_loja_virtual), store.getText().toString());
		assertEquals(Color.parseColor("#595959"), store.getCurrentTextColor());
	}

	@Test
	public void storeOpensInTheWebViewAndBackGoesHomeThenLeaves() throws Exception {
		select(R.string.op_menu_loja_virtual);

		assertTrue(shown() instanceof WebFragment);
		// Selecting an entry sets the action bar title to its label.
		assertEquals(main.getString(R.string.op_menu_loja_virtual), main.getActionBar().getTitle().toString());
		AppRun.until(() -> main.getString(R.string.url_loja_virtual)
				.equals(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl()));

		// The first back returns to Checkin instead of leaving; only the second back finishes
		// Main.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown() instanceof Checkin);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void storePageKeepsItsAddressWhenTheSystemRecreatesMain() throws Exception {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, new Intent("br.field7.internacional.Main")).setup();
		main = controller.get();
		list = (ListView) main.findViewById(R.id.list_options);
		select(R.string.op_menu_loja_virtual);

		// recreate rebuilds Main and its fragments from saved state; the new web view must load
		// the store address again.
		main = controller.recreate().get();
		AppRun.until(() -> main.getString(R.string.url_loja_virtual)
				.equals(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl()));
	}

	@Test
	public void routeAsksForMapDirectionsFromTheStoredFix() {
		select(R.string.op_menu_como_chegar);

		Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// The url_trace_route format receives the stored latitude and longitude as strings,
		// followed by two fixed doubles.
		assertEquals(main.getString(R.string.url_trace_route, "-29.9", "-51.1", -30.0657, -51.23594), route.getDataString());
		// The intent is aimed at the Google Maps package, and the screen behind it stays on
		// Checkin.
		assertEquals("com.google.android.apps.maps", route.getPackage());
		assertTrue(shown() instanceof Checkin);
	}

	@Test
	public void entryWithoutAScreenChangesNothing() {
		Fragment before = shown();
		CharSequence title = main.getActionBar().getTitle();

		select(R.string.op_menu_minuto);

		// Identity rather than type is compared, so even a fresh Checkin would fail; together with
		// the unchanged title and no started activity, this shows the click did nothing.
		assertTrue(before == shown());
		assertEquals(title, main.getActionBar().getTitle());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
