// Stand-in for the Facebook Audience Network's banner sizes (an ad service that is not rebuilt here).
package com.facebook.ads;

public class AdSize {
    /**
     * No width or height, unlike Audience Network's sizes.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
