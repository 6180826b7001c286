// Stand-in for Google Mobile Ads' interstitial (an ad service that is not rebuilt here): a load
// succeeds at once, and show puts up a plain placeholder whose Close button dismisses it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Calls onAdLoaded at once on the caller's thread and never reports a failure, while
        // Google's load is asynchronous and can fail.
        loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("AdMob interstitial " + adUnitId)
                .setPositiveButton("Close", (dialog, which) -> callback.onAdDismissedFullScreenContent()).show();
    }
}
