/*
 * Hosts a Home fragment in the content_frame of the CentralSocio activity and runs the looper
 * through AppRun.until until the fragment's v_home view is visible. Then it checks that the loader
 * has been hidden.
 */
package br.field7.internacional;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void showsTheHomeViewOnceLoaded() throws Exception {
		FragmentActivity activity = (FragmentActivity) AppRun.start("br.field7.internacional.CentralSocio");
		Home home = new Home();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, home).commit();
		AppRun.until(() -> home.getView() != null && home.getView().findViewById(R.id.v_home).getVisibility() == View.VISIBLE);

		assertEquals(View.GONE, home.getView().findViewById(R.id.loader).getVisibility());
	}
}
