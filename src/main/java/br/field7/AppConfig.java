/*
 * Build-wide settings: a test switch, service and analytics identifiers, the success status code,
 * the time offset used in WCF dates, fixed coordinates, the log tag and the local download folder.
 */
package br.field7;

import android.os.Environment;

/*
 * Configuração do software
 */
public class AppConfig {
	
	public static final boolean SOCIETY_TEST = false;
	
	public static final String SOCIETY_ID = "alZTW1JBQGE=";
	public static final String HTTP_OK = "HTTP_OK";
	
	public static final int RESPONSE_SUCCESS = 200;
	public static final String NUMBER_OS = "2";
	
	public static final String ANALYTICS_ID = "YOUR_ANALYTICS_ID";
	/**
	 * Utils.dateToWCF appends this after the milliseconds, and Utils.wcfToDate strips exactly five
	 * characters before ")", which matches this length.
	 */
	public static final String UTC = "-0300";
	
	public static final double APP_LATITUDE = -30.06570;
	public static final double APP_LONGITUDE = -51.23594;
	
	public static final String APP_TAG = "InternacionalDebug";
	
    // Google project id
    public static final String GCM_ID = "YOUR_GCM_SENDER_ID";
    
    /**
     * Evaluated once, when the class loads, from the external storage root; the trailing slash
     * lets Utils.openPdf append a bare file name.
     */
    public static final String LOCAL_FILE = Environment.getExternalStorageDirectory().getPath() + "/Internacional/";
}
