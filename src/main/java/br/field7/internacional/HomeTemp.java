/*
 * Activity that shows only the Checkin page, choosing a layout with its own action bar on older
 * Android versions and placing a new Checkin fragment in the content frame.
 */
package br.field7.internacional;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import br.field7.Utils;
import br.field7.internacional.custom.BaseFragmentActivity;
import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

public class HomeTemp extends BaseFragmentActivity {

    
	@Override	
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		// Below API 11 there is no built-in action bar, so the title bar is removed and a layout
		// with a custom bar is used; requestWindowFeature has to come before setContentView.
		if (Build.VERSION.SDK_INT < 11) {		
			// Remove a barra de titulo padrão
			requestWindowFeature( Window.FEATURE_NO_TITLE );	
	    	// Cria o ActionBar Customizado
	    	setContentView( R.layout.base_view_action_bar );
		}
		else {
			setContentView( R.layout.base_view );
		}
		
		// Kept in the base class's fragmentFocus field while the transaction shows it.
		fragmentFocus = new Checkin();
		FragmentManager fm = getSupportFragmentManager();	
		fm.beginTransaction().replace(R.id.content_frame, fragmentFocus).commit();		
	}

	@Override
	public void sendView() {}
	
	@Override
	public void accessComplete(ResponseServiceAccess response) {}
	
	@Override
	public void accessSocietyComplete(ResponseSocietyAccess response) {
		// Only logs the call; nothing is done with the response.
		Utils.debug("accessSocietyComplete(ResponseSocietyAccess response)");
	}

}
