/*
 * Base activity that opens the app's private SharedPreferences with one shared editor, gets a
 * Google Analytics tracker and locks portrait orientation when created. Subclasses report their
 * screen through sendView on each start. They send user events and show toasts through helpers,
 * and read or stage preferences through typed getters and setters. A back press goes through only
 * when the focused fragment's canBack allows it.
 */
package br.field7.internacional.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import br.field7.AppPreferences;
import br.field7.Track;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public abstract class BaseFragmentActivity extends FragmentActivity implements
		OnServiceAccessComplete {

	public static final int ID_UNDEFINED = 999;
	
	protected TaskServiceAccess task;
	/**
	 * onBackPressed calls canBack on this, so it has to hold the current fragment by the time back
	 * is pressed.
	 */
	protected BaseFragment fragmentFocus = null;

	/* Preferences */
	protected SharedPreferences pref;
	/**
	 * One editor serves every setter: the set* methods only stage values. Staged values reach
	 * storage at the next commit, from prefCommit or any *AndCommit call, together with anything
	 * staged earlier.
	 */
	protected SharedPreferences.Editor prefEditor;

	/* GA */
	protected GoogleAnalytics gaInstance;
	protected Tracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = getSharedPreferences(AppPreferences.SHARED_PREFERENCES, Context.MODE_PRIVATE);
		prefEditor = pref.edit();

		// Load Google Analytics instance
		gaInstance = GoogleAnalytics.getInstance(this);
		tracker = gaInstance.getTracker("UA-XXXXXXXX-X");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}// onCreate

	@Override
	public void onStart() {
		super.onStart();
		// Runs on each start, so returning to the activity reports the screen again.
		sendView();
	}// onStart

	public abstract void sendView();

	public void sendViewStart(String nameView) {
		tracker.sendView(nameView);
	}// sendViewStart

	public void sendEventUser(String action) {
		sendEventUser(action, new String());
	}// sendEventUser

	public void sendEventUser(String action, String label) {
		// Category is always Track.EVENT_USER and the event value is fixed at 0.
		tracker.sendEvent(Track.EVENT_USER, action, label, 0L);
	}// sendEventUser

	/**
	 * Show a message in the duration LENGTH_LONG
	 * 
	 * @param msg
	 */
	public void showMessage(String msg) {
		showMessage(msg, Toast.LENGTH_LONG);
	}// showMessage

	/**
	 * Show a message in the provided duration
	 * 
	 * @param msg
	 * @param time
	 */
	public void showMessage(String msg, int time) {
		Toast.makeText(this, msg, time).show();
	}// showMessage

	/* Preferences */
	protected boolean getPrefBoolean(String prefName) {
		// Missing keys read as false, just as getPrefFloat returns 0f for them.
		return pref.getBoolean(prefName, false);
	}// getPrefBoolean

	protected void setPrefBoolean(String prefName, boolean bln) {
		prefEditor.putBoolean(prefName, bln);
	}// setPrefBoolean

	protected void setPrefBooleanAndCommit(String prefName, boolean bln) {
		prefEditor.putBoolean(prefName, bln);
		// commit writes synchronously on the calling thread and also writes any values staged
		// earlier by the non-committing setters.
		prefEditor.commit();
	}// setPrefBooleanAndCommit

	protected String getPrefString(String prefName) {
		return pref.getString(prefName, new String());
	}// getPrefString

	protected void setPrefString(String prefName, String str) {
		prefEditor.putString(prefName, str);
	}// setPrefString

	protected void setPrefStringAndCommit(String prefName, String str) {
		prefEditor.putString(prefName, str);
		prefEditor.commit();
	}// setPrefStringAndCommit

	protected float getPrefFloat(String prefName) {
		return pref.getFloat(prefName, 0f);
	}// getPrefFloat

	protected void setPrefFloat(String prefName, float f) {
		prefEditor.putFloat(prefName, f);
	}// setPrefFloat

	protected void setPrefFloatAndCommit(String prefName, float f) {
		prefEditor.putFloat(prefName, f);
		prefEditor.commit();
	}// setPrefFloatAndCommit
	
	protected void prefCommit() {
		prefEditor.commit();
	}// prefCommit
	
	@Override
	public void onBackPressed() {
		// When canBack returns false the key is swallowed and nothing happens; BaseFragmentMenu
		// replaces this logic with its own override.
		if (fragmentFocus.canBack())
			super.onBackPressed();
	}// onBackPressed
	
}// BaseFragmentActivity
