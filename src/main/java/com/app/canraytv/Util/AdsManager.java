/*
 * Puts three ad networks (Facebook Audience Network, Google AdMob and AppLovin MAX) behind one set
 * of calls. Each call picks the network from the static Config.adNetwork string and does nothing
 * when Config.adStatus is false. The constructor starts the chosen SDK, showBanner builds a banner
 * into a given container, and loadInterstitial begins a load whose result lands in a per-network
 * field. isLoaded reads that field and showInterstitial acts only when isLoaded agrees, so a load
 * must be started and must finish before a show has any effect.
 */
package com.app.canraytv.Util;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsManager {
    /**
     * This is an Activity and not a plain Context because AdMob's interstitial show call takes an
     * Activity.
     */
    Activity context;
    /**
     * Each of these three fields is assigned only by loadInterstitial, and only for its own
     * network; the others stay null.
     */
    private com.facebook.ads.InterstitialAd fanInterstitialAd;
    private MaxInterstitialAd applovinInterstitialAd;
    private InterstitialAd adMobInterstitialAd;

    public AdsManager(Activity context) {
        this.context = context;
        initAds();
    }

    /**
     * The constructor already calls this method. An unrecognised network name, or adStatus false,
     * starts no SDK at all.
     */
    public void initAds() {
        if (Config.adStatus) {
            switch (Config.adNetwork) {
                case "fan":
                    /* Facebook Audience Network */
                    AudienceNetworkAds.initialize(context);

                    break;
                case "admob":
                    /* Google AdMob */
                    MobileAds.initialize(context);

                    break;
                case "applovin":
                    /* AppLovin MAX */
                    AppLovinSdk.getInstance(context).setMediationProvider("max");
                    AppLovinSdk.initializeSdk(context);

                    break;
            }
        }
    }

    /**
     * Every call creates a new ad view and adds it, so calling this twice on one container shows
     * two banners.
     */
    public void showBanner(LinearLayout adContainer) {
        if (Config.adStatus) {
            switch (Config.adNetwork) {
                case "fan":
                    AdView adView = new AdView(context, Config.fanBanner, AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(adView);
                    adView.loadAd();

                    break;
                case "admob":
                    com.google.android.gms.ads.AdView admobLayout = new com.google.android.gms.ads.AdView(context);
                    admobLayout.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    admobLayout.setAdUnitId(Config.admobBanner);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobLayout.loadAd(adRequest);
                    adContainer.addView(admobLayout);

                    break;
                case "applovin":
                    MaxAdView maxAdView = new MaxAdView(Config.applovinBanner, context);
                    // getAdaptiveSize gives a height in dp, and dpToPx turns it into pixels for
                    // the layout params. For example, 50 dp on a 3x density screen becomes 150 px.
                    int height = MaxAdFormat.BANNER.getAdaptiveSize(context).getHeight();
                    int heightPx = AppLovinSdkUtils.dpToPx(context, height);
                    maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            heightPx));
                    // Marks the view as an adaptive banner, to match the adaptive height computed
                    // above.
                    maxAdView.setExtraParameter("adaptive_banner", "true");
                    adContainer.addView(maxAdView);
                    maxAdView.loadAd();

                    break;
            }
        }
    }

    /**
     * For FAN and AppLovin, this replaces any held ad with a fresh object at once. For AdMob, the
     * field is set only when the asynchronous load succeeds.
     */
    public void loadInterstitial() {
        if (Config.adStatus) {
            switch (Config.adNetwork) {
                case "fan":
                    fanInterstitialAd = new com.facebook.ads.InterstitialAd(context, Config.fanInterstitial);
                    fanInterstitialAd.loadAd();

                    break;
                case "admob":
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(context, Config.admobInterstitial, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The ad is stored only on success, because isLoaded treats a non-null
                            // AdMob field as ready to show.
                            adMobInterstitialAd = interstitialAd;

                            adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // The field is cleared after a failed show or a dismissal
                                    // because an AdMob interstitial can be shown only once.
                                    // loadInterstitial must run again before the next show.
                                    adMobInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    adMobInterstitialAd = null;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Clearing on failure keeps isLoaded false until a later load
                            // succeeds.
                            adMobInterstitialAd = null;
                        }
                    });

                    break;
                case "applovin":
                    applovinInterstitialAd = new MaxInterstitialAd(Config.applovinInterstitial, context);
                    applovinInterstitialAd.loadAd();

                    break;
            }
        }
    }

    /**
     * Returns false when ads are off or the network name is unknown. FAN and AppLovin hold an
     * object as soon as loading starts, so their own ready flags are checked as well.
     */
    public boolean isLoaded() {
        if (Config.adStatus) {
            switch (Config.adNetwork) {
                case "fan":
                    return (fanInterstitialAd != null && fanInterstitialAd.isAdLoaded());
                case "admob":
                    return (adMobInterstitialAd != null);
                case "applovin":
                    return (applovinInterstitialAd != null && applovinInterstitialAd.isReady());
            }
        }

        return false;
    }

    public void showInterstitial() {
        // Passing isLoaded means every branch below runs with a non-null ad, and turning ads off
        // skips showing entirely.
        if (isLoaded()) {
            switch (Config.adNetwork) {
                case "fan":
                    fanInterstitialAd.show();

                    break;
                case "admob":
                    adMobInterstitialAd.show(context);

                    break;
                case "applovin":
                    applovinInterstitialAd.showAd();
                    
                    break;
            }
        }
    }
}
