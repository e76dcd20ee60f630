/*
 * Shows a splash screen while it tries to get the user's location and register the device for push
 * notifications, then opens the start screen. onCreate calls getUserLocation, which either waits
 * out the delay at once (Play Services unavailable, so registration is skipped) or connects a
 * LocationClient. The connection callbacks save any last known location, ask for updates and call
 * registerGCM. registerGCM sends the device data once and otherwise goes straight to the delay;
 * accessComplete records success and then starts the delay. When the delay ends, run calls start,
 * which stops location work and launches the next screen unless back was pressed.
 */
package br.field7.internacional;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import br.field7.AppAttrib;
import br.field7.AppConfig;
import br.field7.AppIntent;
import br.field7.AppPreferences;
import br.field7.Utils;
import br.field7.internacional.custom.OnServiceAccessComplete;
import br.field7.internacional.custom.TaskServiceAccess;
import br.field7.internacional.model.PackJSON;
import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash 
	extends FragmentActivity 
	implements Runnable, GooglePlayServicesClient.ConnectionCallbacks, LocationListener, GooglePlayServicesClient.OnConnectionFailedListener, OnServiceAccessComplete 
{
	
	/**
	 * Decides what the connection callbacks do; only GET_LOCATION is ever set here, and
	 * ADD_GEOFENCE makes them do nothing.
	 */
	public enum REQUEST_TYPE {
		ADD_GEOFENCE, GET_LOCATION
	}

	/**
	 * Milliseconds the splash waits before start() runs, so 3000 is three seconds.
	 */
	private int DELAY_START 			= 3000;
	
	
	private TaskServiceAccess task;
	private LocationClient locClient;
	private REQUEST_TYPE requestType;
	private LocationRequest locRequest;
	
	private SharedPreferences pref;
	private SharedPreferences.Editor prefEditor;
	
	/**
	 * Set by onBackPressed so a pending delayed start() closes the splash without opening the next
	 * screen.
	 */
	private boolean backPressed 		= false;
	/**
	 * Becomes true once onLocationChanged saves a fresh fix, and is passed to the next screen as
	 * an extra.
	 */
	private boolean locUpdate			= false; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The editor is shared by the location callbacks and accessComplete, so it must exist
		// before getUserLocation starts the connection.
		pref = getSharedPreferences(AppPreferences.SHARED_PREFERENCES, MODE_PRIVATE);
		prefEditor = pref.edit();
		
		getUserLocation();
	}
	
	public void getUserLocation() 
	{
		if(!servicesConnected()) {
			Utils.debug("google services not connected");
			startDelay();
		} else { 
			locRequest = LocationRequest.create();
			// Updates every 1.5 s, never faster than every 0.75 s, at high accuracy.
			locRequest.setInterval(1500);
			locRequest.setFastestInterval(750);
			locRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			requestType = REQUEST_TYPE.GET_LOCATION;
			// The activity is both the connection and failure listener, so the result arrives in
			// onConnected or onConnectionFailed.
			locClient = new LocationClient(this, this, this);
			locClient.connect();
		}
	}
	
	private boolean servicesConnected() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		return resultCode == ConnectionResult.SUCCESS;
	}
	
	public void startDelay() {
		// The Handler binds to the calling thread's looper, and posting this Runnable runs start()
		// through run() after DELAY_START.
		Handler h = new Handler();
		h.postDelayed(this, DELAY_START);
	}
	
	public void start() {
		// locClient is still null when Play Services were unavailable, so there is nothing to
		// disconnect.
		if(locClient != null) {
			if(locClient.isConnected()) {
				locClient.removeLocationUpdates(this);
				locClient.disconnect();
			}
		}
		
		Intent i = new Intent(AppIntent.START);
		i.putExtra(AppIntent.Extra.LOC_UPDATE, locUpdate);
		// finish() runs either way, so the splash closes even when the next screen is not opened.
		if(!backPressed) {
			startActivity(i);
		}
		finish();
	}
	
	public void registerGCM() {
		// The flag defaults to false, so a first launch registers; once a registration succeeds,
		// later launches go straight to the delay.
		boolean gcmEnabled = pref.getBoolean(AppPreferences.GCM_ENABLED, false);
		if(!gcmEnabled) {
			Utils.registerNotification(getApplicationContext());
			
			JSONObject jso = new JSONObject();
			
			// If a put throws, the trace is printed and the request is still sent with the fields
			// added so far.
			try {
				jso.put(AppAttrib.Service.DEVICE_ID, Utils.getDeviceID(this));
				jso.put(AppAttrib.Service.GCM_DEVICE_ID, Utils.notificationID(getApplicationContext()));
				jso.put(AppAttrib.Service.SYSTEM_ID, AppConfig.NUMBER_OS);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The result comes back to accessComplete, because this activity is passed as the
			// listener.
			task = new TaskServiceAccess(this, "http://www.service.example/svc/ServiceClient.svc/Client/Dispositivo", "PUT", new PackJSON(jso));
			task.execute();
		} else {
			startDelay();
		}
	}
	
	@Override
	public void run() {
		start();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A failed connection still goes on to registration, so the splash keeps moving without a
		// location.
		switch(requestType) {
			case ADD_GEOFENCE:
				break;
				
			case GET_LOCATION:
				registerGCM();
				break;
		
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		switch(requestType) {
			case ADD_GEOFENCE:
				break;
				
			case GET_LOCATION:
				// The last location can be null; then the saved coordinates keep their earlier
				// values.
				Location loc = locClient.getLastLocation();
				if(loc != null) {
					prefEditor.putFloat(AppPreferences.USER_LATITUDE, (float) loc.getLatitude());
					prefEditor.putFloat(AppPreferences.USER_LONGITUDE, (float) loc.getLongitude());
					prefEditor.commit();
				}
				
				// Updates keep coming while registration and the delay run; onLocationChanged or
				// start() removes them.
				locClient.requestLocationUpdates(locRequest, this);
				registerGCM();
				break;
		
		}
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onLocationChanged(Location loc) {
		// Coordinates are stored as floats, which keep about seven significant digits.
		prefEditor.putFloat(AppPreferences.USER_LATITUDE, (float) loc.getLatitude());
		prefEditor.putFloat(AppPreferences.USER_LONGITUDE, (float) loc.getLongitude());
		prefEditor.commit();
		locUpdate = true;
		
		Utils.debug("Splash.onLocationChanged();");
		
		// Updates are removed after the first fix, so only one fresh fix is saved per launch.
		if(locClient.isConnected()) {
			locClient.removeLocationUpdates(this);
		}
	}
	
	@Override
	public void accessComplete(ResponseServiceAccess response) {
		Utils.debug(response.getContent());
		Utils.debug(response.getStatus() + " >> " + response.getStatusText());
		
		// Only a success status sets the flag, so a failed registration is tried again next
		// launch; the delay starts in every case.
		if(response.getStatus() == AppConfig.RESPONSE_SUCCESS) {
			prefEditor.putBoolean(AppPreferences.GCM_ENABLED, true);
			prefEditor.commit();
		}
		startDelay();
	}
	
	@Override
	public void accessSocietyComplete(ResponseSocietyAccess response) {}
	
	@Override
	public void onBackPressed() {
		// The flag is set before super closes the activity, so the still-pending start() will not
		// open the next screen.
		backPressed = true;
		super.onBackPressed();
	}
	
}
