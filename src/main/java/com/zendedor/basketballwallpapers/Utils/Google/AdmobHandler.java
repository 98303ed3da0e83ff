/*
 * Wraps Google Mobile Ads for one activity: it loads a banner, builds new banners and reuses a
 * single interstitial object. loadInterstitial must run before showInterstitial or
 * interstitialEvent, which otherwise act on a null ad. After each show attempt a new ad request is
 * sent on the same InterstitialAd.
 */
package com.zendedor.basketballwallpapers.Utils.Google;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zendedor.basketballwallpapers.R;

public class AdmobHandler {
    private InterstitialAd interstitialAd;
    private Activity activity;
    private View rootView;
    public AdmobHandler(Activity activity){
        this.activity = activity;
    }
    public AdmobHandler(Activity activity, View rootView){
        this(activity);
        // rootView is read only by banner, as a second place to look for the ad view.
        this.rootView = rootView;
    }

    public void init(){
        MobileAds.initialize(this.activity);
    }

    public void banner(){
        AdView adView = activity.findViewById(R.id.adView);
        // Fall back to the supplied root view when the activity layout has no banner
        if(adView == null){
            // rootView is null with the one-argument constructor, so a layout lacking R.id.adView
            // needs the two-argument one.
            adView = rootView.findViewById(R.id.adView);
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadInterstitial(){
        interstitialAd = new InterstitialAd(this.activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        // Runs whether or not an ad was shown, so the next ad is always requested.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * When an ad is shown the intent is not started here; that is left to a close listener such as
     * the one interstitialEvent sets. With no ad ready, the intent starts at once while the next
     * ad loads.
     */
    public void showInterstitial(final Intent intent){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }else{
            interstitialAd.loadAd(new AdRequest.Builder().build());
            activity.startActivity(intent);
        }
    }

    public void interstitialEvent(final Intent intent){
        // Each call replaces the earlier listener, so only the latest intent opens when the ad
        // closes.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                activity.startActivity(intent);
            }

        });
    }

    public AdView createBanner(){
        // The banner is neither loaded nor attached here; it needs adding to a layout and a loadAd
        // call before it shows anything.
        AdView adView = new AdView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        adView.setLayoutParams(layoutParams);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(activity.getResources().getString(R.string.banner_id));
        return adView;
    }
}
