/*
 * Drives the CentralSocio web view through Robolectric's ShadowWebView. The test waits until the
 * url_central page has been requested, then calls the installed WebViewClient by hand to check the
 * loader, the handling of links inside the view, and back navigation.
 */
package br.field7.internacional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CentralSocioTest {

	@Test
	public void loadsTheMemberCentreAndKeepsItsLinksAndHistoryInside() throws Exception {
		Activity central = AppRun.start("br.field7.internacional.CentralSocio");
		WebView web = (WebView) central.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(web);
		AppRun.until(() -> central.getString(R.string.url_central).equals(shadow.getLastLoadedUrl()));

		// The shadow loads no real page, so the page-start and page-finish callbacks are invoked
		// directly.
		shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
		assertEquals(View.VISIBLE, central.findViewById(R.id.loader).getVisibility());
		shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
		assertEquals(View.GONE, central.findViewById(R.id.loader).getVisibility());

		// true means the client took the link and loaded it in the same view.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.service.example/socio/dados"));
		assertEquals("http://www.service.example/socio/dados", shadow.getLastLoadedUrl());

		// With history present, back steps back in the page and keeps the activity open; without
		// history, back finishes the activity.
		shadow.setCanGoBack(true);
		central.onBackPressed();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(central.isFinishing());

		shadow.setCanGoBack(false);
		central.onBackPressed();
		assertTrue(central.isFinishing());
	}
}
