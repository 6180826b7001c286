// Stand-in for AppLovin MAX's banner (an ad service that is not rebuilt here): once loaded it
// shows a plain placeholder.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

public class MaxAdView extends TextView {
    private final String adUnitId;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFB3E5FC);
    }

    /**
     * Ignored here, while MAX applies the parameter to the ad request.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        setText("AppLovin banner " + adUnitId);
    }
}
