/*
 * Stand-in for the Google Consent SDK (com.google.android.ads.consent:consent-library), which no
 * registry here serves. Only the members the app calls.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
