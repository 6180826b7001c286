/*
 * Holds app-wide settings as static fields shared by the activities. These include fixed API paths
 * that are appended to the host_url resource, values FirstActivity fills from the settings
 * response, the category id ChannelActivity reads, and the per-network ad unit ids that AdsManager
 * uses. Non-final fields keep Java defaults (null, 0, false) until assigned.
 */
package com.app.canraytv.Util;

import org.json.JSONArray;

public class Config {
    public static final String playerActivity = ".View.FirstActivity";
    public static final String getSettings = "/api/api.php?get_settings";
    public static final String getCategoriesUrl = "/api/api.php?get_categories";
    public static final String getMatchesUrl = "/api/api.php?get_matchs";
    /**
     * This path ends in "id=" so the category id can be appended directly, as ChannelActivity does
     * with cid.
     */
    public static final String getChannelsUrl = "/api/api.php?get_channels_by_cat&id=";
    public static String applicationId, externalPlayerId, onesignalId, privacyPolicy;
    public static float versionName;
    public static boolean useExternalPlayer;
    public static final int loadingTime = 3000;
    public static int cid;
    public static String channelTitle, channelUrl;

    public static boolean multiUrl;
    public static JSONArray matchLinks;

    /* AD */
    public static boolean adStatus;
    public static String adNetwork;
    public static int interstitialInterval;
    public static String applovinBanner, applovinInterstitial, applovinNative;
    public static String fanBanner, fanInterstitial, fanNative;
    public static String admobBanner, admobInterstitial, admobNative;
}
