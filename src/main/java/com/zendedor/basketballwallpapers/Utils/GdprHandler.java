/*
 * Drives the ads consent SDK flow. InitForm asks for the user's consent status and, at the same
 * time, loads a consent form offering personalized and non-personalized ads. The two replies
 * arrive asynchronously in either order, so showForm and formLoaded record each one. Whichever
 * callback comes second shows the form when consent is still needed. Closing the form clears
 * showForm and reloads the form, so showForm() can display it again.
 */
package com.zendedor.basketballwallpapers.Utils;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class GdprHandler {
    private Context context;
    private boolean showForm;
    private boolean formLoaded;
    private ConsentForm form;
    public GdprHandler(Context context) {
        this.context = context;
    }

    /**
     * Must run before showForm(), which uses the form built here.
     */
    public void InitForm() {
        String publisherID = "pub-0000000000000000";
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIDs = {publisherID};
        consentInformation.requestConsentInfoUpdate(publisherIDs, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // PERSONALIZED and NON_PERSONALIZED mean a choice is on record, so no form is
                // shown; UNKNOWN and any other status ask for one.
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    showForm = false;
                } else if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                    showForm = false;
                } else if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                    showForm = true;
                } else {
                    showForm = true;
                }
                // The form may have finished loading before this status arrived.
                if (showForm && formLoaded) {
                    form.show();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) { }
        });

        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://app.termly.io/document/privacy-notice/00000000-0000-0000-0000-000000000000");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // A status that arrives after loading shows the form when it comes.
                        formLoaded = true;
                        if (showForm) {
                            form.show();
                        }
                    }

                    @Override
                    public void onConsentFormOpened() { }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Clearing showForm before load keeps the next onConsentFormLoaded from
                        // reopening the form at once; the reloaded form is ready for a later
                        // showForm().
                        showForm = false;
                        form.load();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) { }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    public void showForm() {
        form.show();
    }
}
