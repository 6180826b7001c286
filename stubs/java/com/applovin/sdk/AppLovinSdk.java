// Stand-in for the AppLovin SDK (an ad service that is not rebuilt here): initialisation only
// records the mediation provider.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    public String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    /**
     * Does nothing here; the real AppLovin SDK starts its initialisation.
     */
    public static void initializeSdk(Context context) {
    }
}
