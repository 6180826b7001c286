/*
 * Checks where ads appear as a user moves through the screens: interstitials() picks the
 * interstitial dialogs out of everything shown so far, and banner() reads the text placed in a
 * screen's adBanner. One test clicks categories nine times and expects the interstitial on every
 * third click; the other rewrites the ads settings in the server data before each app start and
 * compares banner and interstitial texts on the main, channel and event screens for each network,
 * expecting none when ads are off or the network is unknown. Server, startApp and waiting come
 * from AppTestBase.
 */
package com.app.canraytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.canraytv.Util.AdsManager;
import com.app.canraytv.View.ChannelActivity;
import com.app.canraytv.View.EventActivity;
import com.app.canraytv.View.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {

    /** The interstitial placeholders shown so far (the loading dialogs left out). */
    static List<Dialog> interstitials() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // An exact class comparison rather than instanceof, so the ProgressDialog loading
            // dialogs, a subclass of AlertDialog, are left out.
            if (dialog.getClass() == AlertDialog.class) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    static String banner(Activity activity) {
        ViewGroup adBanner = activity.findViewById(R.id.adBanner);
        // Null when nothing was placed; a placed child is taken to be a TextView.
        return adBanner.getChildCount() == 0 ? null : ((TextView) adBanner.getChildAt(0)).getText().toString();
    }

    @Test
    public void bannerAndEveryThirdCategoryClickShowsTheInterstitial() throws Exception {
        MainActivity main = startApp();
        assertEquals("AdMob banner admob-banner-unit", banner(main));
        List<Integer> withAd = new ArrayList<>();
        for (int click = 1; click <= 9; click++) {
            int before = interstitials().size();
            // Positions cycle 1, 2, 0, so clicks 3, 6 and 9 all land on position 0; what is
            // counted is the click, not the row.
            ChannelTest.openCategory(main, click % 3);
            if (interstitials().size() > before) {
                withAd.add(click);
                // A dialog shown by this click comes after the ones counted before it, at index
                // before.
                Dialog ad = interstitials().get(before);
                assertTrue(ad.isShowing());
                ((AlertDialog) ad).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                waitFor(() -> !ad.isShowing());
            }
        }
        assertEquals(List.of(3, 6, 9), withAd);
    }

    @Test
    public void eachNetworkShowsItsOwnAdsAndNoneWhenOff() throws Exception {
        // put returns the same object, which lives inside server.data, so each case's puts change
        // what the next startApp reads; an interval of 1 makes the single category click of each
        // case show an interstitial.
        JSONObject ads = server.data.getJSONObject("settings").getJSONObject("ads").put("interstitial_interval", 1);
        // Columns: ads status, network, expected banner text, expected interstitial text; null
        // means no ad at all.
        String[][] cases = {
                {"true", "fan", "Audience Network banner fan-banner-placement", "Audience Network interstitial fan-interstitial-placement"},
                {"true", "applovin", "AppLovin banner applovin-banner-unit", "AppLovin interstitial applovin-interstitial-unit"},
                {"true", "admob", "AdMob banner admob-banner-unit", "AdMob interstitial admob-interstitial-unit"},
                {"false", "admob", null, null},
                {"true", "other", null, null}};
        for (String[] c : cases) {
            ads.put("status", c[0]).put("network", c[1]);
            MainActivity main = startApp();
            assertEquals(c[2], banner(main));
            int before = interstitials().size();
            ChannelActivity channels = ChannelTest.openCategory(main, 0);
            assertEquals(c[2], banner(channels));
            // The dialog count must grow by exactly one when an interstitial is expected and stay
            // unchanged otherwise.
            assertEquals(c[3] == null ? before : before + 1, interstitials().size());
            if (c[3] != null) {
                assertEquals(c[3], ((TextView) interstitials().get(before).findViewById(android.R.id.message)).getText().toString());
            }
            // The event screen is reached from the same main screen and must show the same banner.
            main.findViewById(R.id.eventLayout).performClick();
            EventActivity events = open(nextStarted());
            assertEquals(c[2], banner(events));
        }

        // Asked before any load, AppLovin has no ad ready, as the other networks.
        ads.put("status", "true").put("network", "applovin");
        // Right after construction nothing is loaded; showInterstitial must then return without
        // throwing, which is all this part checks.
        AdsManager adsManager = new AdsManager(startApp());
        assertFalse(adsManager.isLoaded());
        adsManager.showInterstitial();
    }
}
