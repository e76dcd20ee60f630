package br.field7.internacional.custom;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import br.field7.Utils;
import br.field7.internacional.R;

/**
 * Custom Pop, custom messages by type 
 * 
 */
public class CustomPop {

	/**
	 * Notify Activity if the checkin are sucessfully
	 * 
	 * @param activity
	 */
	public static void checkinSuccess(final BaseFragmentActivity activity) {
		// Get DisplayMetrics to get width and Height device
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Full display width in pixels.
		int w = dm.widthPixels;
		// Content area below the action bar, e.g. 1920 - 168 - 75 = 1677 px.
		int h = dm.heightPixels - Utils.convertToPixels(activity.getApplicationContext(),
				R.dimen.height_actionbar) - Utils.getStatusBarHeight(activity);

		// View and container, get layout checking_success
		LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.checkin_success_pop);
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root the layout is attached to it and the root is returned. If
		// checkin_success_pop is absent, the detached layout is returned.
		final View v = layoutInflater.inflate(R.layout.checkin_success, viewGroup);

		// create popup
		final PopupWindow pop = new PopupWindow(activity);

		// Clicks at the close button
		v.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}// onClick
		});

		pop.setWidth(w);
		pop.setHeight(h);
		// Makes the popup take input focus from the activity while it is shown.
		pop.setFocusable(true);
		// Slides in from the bottom like an input method panel.
		pop.setAnimationStyle(android.R.style.Animation_InputMethod);
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setContentView(v);
		// Show pop down
		pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}// checkinSuccess

	/**
	 * Notify Activity if the checkin are sucessfully and show the gate info
	 * 
	 * @param activity
	 * @param nomeSocio
	 * @param portao
	 * @param portaoDesc
	 */
	public static void checkinSuccess(final BaseFragmentActivity activity, String nomeSocio, String portao, String portaoDesc) {
		// Get DisplayMetrics to get width and Height device
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		// Same height rule as above: display height minus action bar and status bar.
		int h = dm.heightPixels - Utils.convertToPixels(activity.getApplicationContext(),
				R.dimen.height_actionbar) - Utils.getStatusBarHeight(activity);

		// View and container, get layout checking_success
		LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.checkin_success_pop);
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = layoutInflater.inflate(R.layout.checkin_success, viewGroup);

		// create popup
		final PopupWindow pop = new PopupWindow(activity);
		
		// Set informations
		((TextView) v.findViewById(R.id.portao)).setText(activity.getResources().getString(R.string.gate, portao));
		((TextView) v.findViewById(R.id.portao_desc)).setText(portaoDesc);
		
		// Clicks at the close button
		v.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}// onClick
		});

		pop.setWidth(w);
		pop.setHeight(h);
		pop.setFocusable(true);
		pop.setAnimationStyle(android.R.style.Animation_InputMethod);
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setContentView(v);
		// Show pop down
		pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}// checkinSuccess

}// CustomPop
