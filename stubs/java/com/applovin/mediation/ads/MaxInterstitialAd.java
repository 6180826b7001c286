// Stand-in for AppLovin MAX's interstitial (an ad service that is not rebuilt here): it is ready
// once loaded, and shows a plain placeholder that can be closed.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.AlertDialog;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void loadAd() {
        // Ready at once, with no network or listener call, unlike MAX's asynchronous load.
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        new AlertDialog.Builder(activity).setMessage("AppLovin interstitial " + adUnitId).setPositiveButton("Close", null).show();
    }
}
