/*
 * Shows the next game and runs check-in in a two-page pager. loadFragment asks the service for the
 * next game, and accessComplete routes the reply by status. On success, loadDataFragment fills the
 * date and championship fields, builds the start and form pages, hides the loader and fades the
 * header in. The pager can't be swiped, so pages change only through setCurrentItem, and canBack
 * sends the back key to the first page before letting the screen go.
 */
package br.field7.internacional;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.field7.AppAttrib;
import br.field7.AppConfig;
import br.field7.Utils;
import br.field7.anim.Animator;
import br.field7.internacional.adapter.BaseFragmentAdapter;
import br.field7.internacional.custom.BaseFragment;
import br.field7.internacional.custom.TaskServiceAccess;
import br.field7.internacional.custom.control.BaseViewPager;
import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Checkin extends BaseFragment {
	
	private List<BaseFragment> fragments;
	private BaseFragmentAdapter adapter;
	
	private BaseViewPager checkinPager;
	
	private View header;

	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup cont, Bundle savedInstanceState) {
		inflater = inf;
		container = cont;

		// Without a container there is nowhere to attach the layout, so no view is made and none
		// of the fields below are set.
		if (container == null) {
			return null;

		} else {
			view = inflater.inflate(R.layout.checkin, container, false);
			
			checkinPager = (BaseViewPager) view.findViewById(R.id.checkin_pager);
			
			header = view.findViewById(R.id.anim_header);
			
			return view;
		}
	}

	@Override
	public void loadFragment() {
		// The reply arrives later in accessComplete, and loadDataFragment writes into view, so
		// this must run after onCreateView.
		task = new TaskServiceAccess(this, "http://service.example/svc/ServiceClient.svc/Client/Jogo/Proximo", "GET");
		task.execute();
	}
	
	public void loadDataFragment(String sjson) {
		JSONObject jso = null;
		
		try {
			jso = new JSONObject(sjson);
			
			String strDate = jso.getString(AppAttrib.Service.DATE_JOGO);
			
			// Extrai os milissegundos de "/Date(ms-zzzz)/", descartando o fuso
			Calendar calendar = Calendar.getInstance();
			// For "/Date(123-0300)/" the slice runs from just after "(" to five characters before
			// ")", giving "123", which is read as milliseconds in the device's zone.
			calendar.setTime(new Date(Long.valueOf(strDate.substring(strDate.indexOf("(") + 1, strDate.indexOf(")") - 5))));
			
			((TextView) view.findViewById(R.id.title_championship)).setText(jso.getString(AppAttrib.Service.CAMPEONATO_TITULO));
			((TextView) view.findViewById(R.id.championship)).setText(jso.getString(AppAttrib.Service.CAMPEONATO));
			((TextView) view.findViewById(R.id.step_championship)).setText(jso.getString(AppAttrib.Service.CAMPEONATO_FASE));
			
			((TextView) view.findViewById(R.id.day_week)).setText(getResources().getStringArray(R.array.day_of_week)[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
			((TextView) view.findViewById(R.id.day_game)).setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
			((TextView) view.findViewById(R.id.month_game)).setText(getResources().getStringArray(R.array.month_of_year)[calendar.get(Calendar.MONTH)]);
			((TextView) view.findViewById(R.id.hour_game)).setText(Utils.padLeft(calendar.get(Calendar.HOUR_OF_DAY) + "", 2) + "h" + Utils.padLeft(calendar.get(Calendar.MINUTE) + "", 2) + "min");
		}catch (JSONException e) {
			// A reply that can't be read, or lacks a field, shows the retry view, not a partial game.
			e.printStackTrace();
			showNoConnectionView();
			return;
		}
		
		// Page 0 gets the game data and page 1 the check-in form; both are given this fragment.
		fragments = new ArrayList<BaseFragment>();
		fragments.add(CheckinStart.newInstance(jso, this));
		fragments.add(CheckinPerform.newInstance(this));
		
		adapter = new BaseFragmentAdapter(parent.getSupportFragmentManager(), fragments);
		
		checkinPager.setAdapter(adapter);
		checkinPager.setPagingEnabled(false);
		checkinPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				// Opening page 1 calls its loadFragment, which for CheckinPerform hides the fail
				// view and shows the form again.
				if(pos == 1) {
					((BaseFragmentAdapter) checkinPager.getAdapter()).getItem(pos).loadFragment();
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		view.findViewById(R.id.loader).setVisibility(View.GONE);
		view.findViewById(R.id.v_checkin).setVisibility(View.VISIBLE);
		
		// The header fade-in starts 100 ms after the content is made visible.
		new Handler().postDelayed(new Runnable() {
	        @Override
	        public void run() {
	        	Animator.fadeInRight(header, Animator.DEFAULT);
	        }
	    }, 100);
	}

	@Override
	public void sendView() {
		parent.sendViewStart("Home");
	}
	
	@Override
	public void accessComplete(ResponseServiceAccess response) {
		Utils.debug(response.getContent());
		// A page that has left its screen, as one that the system restores and then replaces on a
		// rotation, ignores the answer.
		if(!isAdded()) {
			return;
		}
		// -1 means no connection; any status not handled here shows the service's status text.
		if(response.getStatus() == -1) {
			showNoConnectionView();
		}else if(response.getStatus() == AppConfig.RESPONSE_SUCCESS) {
			loadDataFragment(response.getContent());
		}else if(response.getStatus() == 2){
			// Status 2 é ignorado
		}else {
			showNoConnectionView(response.getStatusText());
		}
	}
	
	@Override
	public void accessSocietyComplete(ResponseSocietyAccess response) {
		
	}

	@Override
	public boolean canBack() {
		// Returns false after moving back to page 0, so the caller keeps the screen; true only on
		// the first page.
		boolean r = false;
		
		if(checkinPager.getCurrentItem() > 0) {
			checkinPager.setCurrentItem(0);
		} else {
			r = true;
		}
		
		return r;
	}
}
