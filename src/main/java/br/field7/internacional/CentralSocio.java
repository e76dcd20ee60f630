/*
 * Activity that fills content_frame with a WebFragment opened on the url_central string; its
 * service and view callbacks do nothing.
 */
package br.field7.internacional;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import br.field7.internacional.custom.BaseFragmentActivity;
import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

public class CentralSocio extends BaseFragmentActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.base_view);

		// fragmentFocus is inherited from the base activity; it goes into content_frame below,
		// which exists only once setContentView has run.
		fragmentFocus = WebFragment.newInstance(getString(R.string.url_central));

		FragmentManager fragmentManager = getSupportFragmentManager();

		fragmentManager
				.beginTransaction()
				.replace(R.id.content_frame, fragmentFocus)
				.commit();
	}

	@Override
	public void accessComplete(ResponseServiceAccess response) {

	}

	@Override
	public void sendView() {

	}

	@Override
	public void accessSocietyComplete(ResponseSocietyAccess response) {
		
	}

}
