/*
 * Shows the home page: the home layout starts with a loader that loadFragment hides to reveal the
 * content, and sendView reports the page by its home string through the parent activity.
 */
package br.field7.internacional;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.field7.internacional.custom.BaseFragment;
import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

public class Home extends BaseFragment {
	
	public Home() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
        
        // Without a container no view exists, so loadFragment must not run in that case.
        if (container == null) {
            return null;
        }
        else {
            view = inflater.inflate(R.layout.home, container, false);              
        }
        return view;
	}
	
	/**
	 * Depends on the view inflated in onCreateView.
	 */
	public void loadFragment() {
		view.findViewById(R.id.loader).setVisibility(View.GONE);
		view.findViewById(R.id.v_home).setVisibility(View.VISIBLE);		
	}
	
	
	public void sendView() {
		parent.sendViewStart( getString(R.string.home) );
	}

	/**
	 * Não tem serviços para essa página
	 */
	@Override
	public void accessComplete(ResponseServiceAccess response) {}

	/**
	 * Não tem serviços para essa página
	 */
	@Override
	public void accessSocietyComplete(ResponseSocietyAccess response) {}
	

	
}
