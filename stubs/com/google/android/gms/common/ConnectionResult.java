// Stand-in for Google Play services' ConnectionResult (no registry serves the old library): only
// what the app calls.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
