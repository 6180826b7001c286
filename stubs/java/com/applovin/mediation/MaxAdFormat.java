// Stand-in for AppLovin MAX's ad formats (an ad service that is not rebuilt here): a banner is
// 50 dp high.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        // Always 50 here; AppLovin adapts the height to the screen.
        return new AppLovinSdkUtils.Size(50);
    }
}
