// Stand-in for the old GCM client library (no registry serves it). A registration id for the
// sender is kept in the app's own preferences; there is no push server behind it.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "gcm_stand_in";
	private static final String REGISTRATION_ID = "registration_id";

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String id = String.join(",", senderIds) + ":" + UUID.randomUUID();
		preferences(context).edit().putString(REGISTRATION_ID, id).commit();
	}

	public static void unregister(Context context) {
		preferences(context).edit().remove(REGISTRATION_ID).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
