// Stand-in for the Facebook Audience Network's interstitial (an ad service that is not rebuilt
// here): it is loaded at once, and shows a plain placeholder that can be closed.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd() {
        // Loaded at once with no listener call; Audience Network loads asynchronously.
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        loaded = false;
        new AlertDialog.Builder(context).setMessage("Audience Network interstitial " + placementId).setPositiveButton("Close", null).show();
        return true;
    }
}
