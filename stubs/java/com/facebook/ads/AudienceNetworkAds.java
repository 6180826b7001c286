// Stand-in for the Facebook Audience Network SDK (an ad service that is not rebuilt here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, unlike Audience Network's setup.
     */
    public static void initialize(Context context) {
    }
}
