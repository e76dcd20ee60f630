/*
 * Static helpers used across the app: GCM push registration, device identifiers, API-level
 * switches for view calls, number and date formatting, padding, logging under AppConfig.APP_TAG,
 * accent stripping, opening local PDFs, and a countdown to a date. The date helpers convert
 * between the app's "dd/MM/yyyy HH:mm:ss" text and WCF JSON dates of the form
 * /Date(millis+offset)/, using the shared formats and AppConfig.UTC. getDifferenceToday reads both
 * Today() and its argument by fixed character positions, so both must follow dateFormat's layout.
 */
package br.field7;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * Controles e estruturas para uso ao longo do projeto
 */
public class Utils {
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); 
	public static final SimpleDateFormat smallDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Always prints two fraction digits, with separators from the default locale; for example,
	 * 1234.5 becomes "1,234.50" in an English locale.
	 */
	public static final DecimalFormat decFormat = new DecimalFormat("###,###,###.00");
	
	public static String notificationID(Context context) {
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
        return GCMRegistrar.getRegistrationId(context);
	}
	
	public static void registerNotification(Context context) {
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		
		final String regId = GCMRegistrar.getRegistrationId(context);
		
		// Registration is requested only when no ID is stored, so repeated calls do not register
		// again.
		if (regId.equals("")) {
		  GCMRegistrar.register(context, AppConfig.GCM_ID);
		}
	}
	
	public static void unRegisterNotification(Context context) {
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		GCMRegistrar.unregister(context);
	}
	
	public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String getMacAddress(Context context) {
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();
		String mac = wifiInfo.getMacAddress();
		// Returns "" instead of null when Wi-Fi reports no address.
		return mac == null ? "" : mac;
	}
	
	public static String getClearMacAddress(Context context) {
		// Drops the colons, so "0a:1b" becomes "0a1b".
		return getMacAddress(context).replaceAll(":", "");
	}
	
	@SuppressLint("NewApi")
	public static void setAlpha(ImageView img, int alpha) {
		// Above 15 means API 16 or later, where setImageAlpha exists; older versions fall back to
		// the older call.
		if (Build.VERSION.SDK_INT > 15) {
			img.setImageAlpha(alpha);
		} else {
			img.setAlpha(alpha);
		}
	}
	
	@SuppressLint("NewApi")
	public static void setBackground(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT > 15) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
	
	public static String formatDecimal(Object value) {
		// DecimalFormat.format(Object) accepts only Number values and throws
		// IllegalArgumentException for anything else.
		return decFormat.format(value);
	}
	
	public static String Today() {
		return dateFormat.format(new Date());
	}
	
	public static boolean isHoneyComb() {
		int SDK = Build.VERSION.SDK_INT;
		// True only for API levels 11 to 13.
		return (SDK == 11 || SDK == 12 || SDK == 13);
	}
	
	public static boolean fileExists(String nomeLocalFile) {
		File file = new File(nomeLocalFile);
		return file.exists();
	}
	
	public static int convertToPixels(Context context, int idDimen) {
		return context.getResources().getDimensionPixelOffset(idDimen);
	}
	
    public static int getStatusBarHeight(Context context) { 
    	  int result = 0;
    	  int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    	  // getIdentifier returns 0 when no such resource exists, so the height stays 0 in that
    	  // case.
    	  if (resourceId > 0) {
    	      result = context.getResources().getDimensionPixelSize(resourceId);
    	  } 
    	  return result;
    }
    
	/**
	 * SOLICITAR PERMISSÃO ACCESS_NETWORK_STATE
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo aNet = cm.getActiveNetworkInfo();
		// No active network counts as disconnected, while a network that is still connecting
		// counts as connected.
		return aNet == null ? false : aNet.isConnectedOrConnecting();
	}
	
	public static String padLeft(String text, int length) {
		return padLeft(text, length, '0');
	}
	
	public static String padLeft(String text, int length, char fill) {
		if (text.length() < length) {
			for (int i = text.length(); i < length; i++) {
				// Prepends one fill character for each missing position; for example, padLeft("7",
				// 3) gives "007", and text already at or beyond the length is returned unchanged.
				text = fill + text;
			}
			return text;
		} else {
			return text;
		}
	}
    
	public static String padLeft(String text, int length, String fill) {
		if (text.length() < length) {
			for (int i = text.length(); i < length; i++) {
				// Prepends the whole fill string once for each missing character, so a fill longer
				// than one character overshoots: padLeft("7", 3, "ab") gives "abab7".
				text = fill + text;
			}
			return text;
		} else {
			return text;
		}
	}
    
    public static String buildStringDate(int day, int month, int year) {
    	// Takes a zero-based month, as Calendar uses, and adds 1; for example, day 5 with month 0
    	// gives "05/01/" followed by the year and a trailing space.
    	return padLeft(""+day, 2) + "/" + padLeft(Integer.toString(month + 1), 2) + "/" + year + " ";
    }
    
    public static String dateToWCF(String date) {
    	// Expects "dd/MM/yyyy": day from characters 0–1, month from 3–4, year from 6–9.
    	return dateToWCF(Integer.parseInt(date.substring(0, 2)), Integer.parseInt(date.substring(3, 5)), Integer.parseInt(date.substring(6, 10)));
    }
    
    public static String fbDateToWCF(String date) {
    	// Reads the month from characters 0–1 and the day from 3–4, which is the "MM/dd/yyyy"
    	// order. An empty string returns "" instead of failing on substring.
    	return date.length() > 0 ? dateToWCF(Integer.parseInt(date.substring(3, 5)), Integer.parseInt(date.substring(0, 2)), Integer.parseInt(date.substring(6, 10))) : new String();
    }
    
    public static String wcfToDate(String jsDate) {
    	// For "/Date(1500000000000-0300)/", the text between "(" and five characters before ")" is
    	// "1500000000000", which is parsed as epoch milliseconds and formatted.
    	return dateFormat.format(new Date(Long.valueOf(jsDate.substring(jsDate.indexOf("(") + 1, jsDate.indexOf(")") - 5))));
    }
    
    public static String wcfToSmallDate(String jsDate) {
    	return smallDateFormat.format(new Date(Long.valueOf(jsDate.substring(jsDate.indexOf("(") + 1, jsDate.indexOf(")") - 5))));
    }
    
    public static String dateToWCF(int day, int month, int year) {
        // Only the day, month and year are set, so the result keeps the current time of day.
        Calendar c  = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        // Takes a one-based month and converts it to Calendar's zero-based month.
        c.set(Calendar.MONTH, month -1);
        c.set(Calendar.YEAR, year);
        return "/Date(" + c.getTimeInMillis() + AppConfig.UTC + ")/";
    }
    
    public static void debug(String message) {
    	Log.d(AppConfig.APP_TAG, message);
    }
    
    public static void debug(int message) {
    	Log.d(AppConfig.APP_TAG, message+"");
    }
    
    public static void debug(boolean message) {
    	Log.d(AppConfig.APP_TAG, message+"");
    }
    
    public static void debug(float message) {
    	Log.d(AppConfig.APP_TAG, message+"");
    }
    
    public static void debug(double message) {
    	Log.d(AppConfig.APP_TAG, message+"");
    }
    
	public static String clearString(String text) {
		return removeAccents(text);
	}
    
    @SuppressLint("NewApi")
    private static String removeAccents(String text) {
        // NFD splits accented letters into a base letter plus a combining mark, and the removal of
        // non-ASCII characters then drops the marks, so "São" becomes "Sao"; any other non-ASCII
        // character is removed too.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }
    
    public static String getTicket(Context context) {
        // Returns "" when no ticket has been saved.
        return context.getSharedPreferences(AppPreferences.SHARED_PREFERENCES, Context.MODE_PRIVATE).getString(AppPreferences.TICKET, "");
    }
    
    public static void openPdf(final Context context, String name) {
		Intent target = new Intent(Intent.ACTION_VIEW);
		// Builds the path from AppConfig.LOCAL_FILE, so the file is expected in that folder.
		target.setDataAndType(Uri.parse("file:///" + AppConfig.LOCAL_FILE + name),"application/pdf");

		try {
		    context.startActivity(target);
		} catch (ActivityNotFoundException e) {
			AlertDialog.Builder msg = new AlertDialog.Builder(context);
			msg.setTitle("Nenhum aplicativo instalado");
			msg.setMessage("Gostaria de baixar no Google Play?");
			msg.setPositiveButton("Sim", new DialogInterface.OnClickListener() {  
	        	@Override  
	            public void onClick(DialogInterface dialog, int which) {  
	                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.reader"));
	                context.startActivity(myIntent);  
	        }  });
			msg.setNegativeButton("Não", null);
			msg.create().show();
		}
    }
    
    /**
     * Returns "days#hours#minutes" from now until data, with data in "dd/MM/yyyy HH:mm:ss" form.
     */
    public static String getDifferenceToday(Context context, String data) {
    	StringBuilder strDifference = new StringBuilder();
    	
    	String todayText = Today();
		
		Calendar today = Calendar.getInstance();
		// Now is parsed back from Today() text, so seconds are the finest unit read for both
		// moments.
		today.set(Calendar.DAY_OF_MONTH, Integer.parseInt(todayText.substring(0, 2)));
		today.set(Calendar.MONTH, Integer.parseInt(todayText.substring(3, 5)) - 1);
		today.set(Calendar.YEAR, Integer.parseInt(todayText.substring(6, 10)));
		
		today.set(Calendar.HOUR_OF_DAY, Integer.parseInt(todayText.substring(11, 13)));
		today.set(Calendar.MINUTE, Integer.parseInt(todayText.substring(14, 16)));
		today.set(Calendar.SECOND, Integer.parseInt(todayText.substring(17, 19)));
		

		Calendar date = Calendar.getInstance();
		date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(data.substring(0, 2)));
		date.set(Calendar.MONTH, Integer.parseInt(data.substring(3, 5)) - 1);
		date.set(Calendar.YEAR, Integer.parseInt(data.substring(6, 10)));

		date.set(Calendar.HOUR_OF_DAY, Integer.parseInt(data.substring(11, 13)));
		date.set(Calendar.MINUTE, Integer.parseInt(data.substring(14, 16)));
		date.set(Calendar.SECOND, Integer.parseInt(data.substring(17, 19)));
		
		long difference = date.getTimeInMillis() - today.getTimeInMillis();
		
	    // Each unit is computed from the full difference and truncated toward zero; for example,
	    // 95,400,000 ms gives 1590 minutes, 26 hours and 1 day.
	    long minutes = difference / (60 * 1000);
	    long hours = difference / (60 * 60 * 1000);
	    long days = difference / (24 * 60 * 60 * 1000);
	    
	    strDifference.append(days +"#");
	    
	    if(days > 0) {
			// Removes the whole days, so 26 hours becomes 2.
			hours = hours - (24 * days);
	    }
	    strDifference.append(hours +"#");
	    
	    if(days > 0) {
			// Removes the whole days and then the hours, so 1590 − 1440 − 120 leaves 30, and the
			// result is "1#2#30".
			minutes = minutes - (24 * days * 60);
		    minutes = minutes - (60 * hours);
	    } else {
		    // With no whole days, hours is already below 24, so only the hours are removed. A past
		    // date gives negative parts; for example, −90 minutes gives "0#-1#-30".
		    minutes = minutes - (60 * hours);
	    }
	    
	    strDifference.append(minutes);
	    
	    return strDifference.toString();
    }
}
