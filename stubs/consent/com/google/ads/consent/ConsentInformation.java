/*
 * Stand-in for the Google Consent SDK (com.google.android.ads.consent:consent-library), which no
 * registry here serves. Only the members the app calls.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the choice stored on this device by ConsentForm, UNKNOWN while there is none. Like the
 * SDK's network lookup, the answer comes later on the main thread.
 */
public class ConsentInformation {
    static final String PREFS = "consent_stand_in";
    static final String STATUS = "consent_status";
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs.getString(STATUS, ConsentStatus.UNKNOWN.name())));
            }
        });
    }
}
