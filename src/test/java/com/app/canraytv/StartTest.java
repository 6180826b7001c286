/*
 * Robolectric tests that launch the app's start screens against the local API server held by
 * AppTestBase, and check what each server answer leads to. Each test first edits server.data,
 * which the server reads again on every request, and only then builds FirstActivity or
 * MainActivity, so an edit must come before the launch it is meant to affect. Loading finishes
 * later, so results are polled with waitFor and started screens are read with nextStarted. The
 * checks cover the category list, settings copied into Config and OneSignal, the forced update
 * dialog and the failure toasts.
 */
package com.app.canraytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.canraytv.Util.Config;
import com.app.canraytv.View.FirstActivity;
import com.app.canraytv.View.MainActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void startEndsOnTheCategories() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.recyclerCat);
        // The list fills after the categories arrive, so the test waits for the three rows in the
        // server's data (News first, Movies last) instead of reading them at once.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.catText)).getText().toString());
        assertEquals("Movies", ((TextView) list.getChildAt(2).findViewById(R.id.catText)).getText().toString());

        // No categories from the server: the loading ends on an empty list, with the toast.
        server.data.remove("categories");
        // With the key gone, the server's get_categories call throws a JSONException and answers
        // 500, so this fresh MainActivity takes the failure path.
        MainActivity failed = open(new Intent(main, MainActivity.class));
        waitForList(failed);
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void matchingSettingsFillConfigAndRegisterPush() throws Exception {
        // external_player is sent as the string "TRUE", and the test expects it to turn
        // Config.useExternalPlayer on.
        JSONObject settings = server.data.getJSONObject("settings").put("onesignal_id", "push-42").put("external_player", "TRUE");
        settings.getJSONObject("ads").put("network", "fan").put("interstitial_interval", 7).put("applovin_native", "native-9");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // MainActivity being started shows that the settings matched, so no update dialog stopped
        // the start.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertSame(first, OneSignal.appContext);
        assertEquals("push-42", OneSignal.appId);
        assertTrue(Config.useExternalPlayer);
        assertEquals("fan", Config.adNetwork);
        assertEquals(7, Config.interstitialInterval);
        assertEquals("native-9", Config.applovinNative);
    }

    @Test
    public void newerVersionOrOtherAppAsksForTheUpdate() throws Exception {
        JSONObject settings = server.data.getJSONObject("settings");
        String[][] cases = {{"version_name", "1.1"}, {"application_id", "com.example.other"}};
        for (String[] change : cases) {
            // Each case starts from a copy of the untouched settings, so only one field differs:
            // the version_name 1.1 case keeps the original application_id, and the other case
            // keeps the original version.
            server.data.put("settings", new JSONObject(settings.toString()).put(change[0], change[1]));
            // The dialog from the previous case is remembered so that the wait below only ends on
            // a new dialog; on the first case there is none.
            ShadowDialog previous = ShadowDialog.getLatestDialog() == null ? null : shadowOf(ShadowDialog.getLatestDialog());
            FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && shadowOf(ShadowDialog.getLatestDialog()) != previous);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // A dialog that can't be cancelled can't be dismissed with Back, so the update can't
            // be skipped.
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals(first.getString(R.string.update_dialog_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent update = nextStarted();
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            assertTrue(first.isFinishing());
            // Nothing else is started after the update link, so MainActivity is never opened on
            // this path.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }

        // No app on the device opens the link: a toast, and the screen still closes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // server.data still holds the settings from the last case, the other application_id, so
        // the dialog comes up again.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The dialogs from the loop were dismissed by their button clicks, so the latest dialog
        // only shows once the new one is up.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(first::isFinishing);
        assertEquals("No app can open the update link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerOrBadSettingsToastAndStay() throws Exception {
        // With the server down, the settings request can't connect and the no-internet toast is
        // expected.
        server.stop();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(first.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        // The server sends this string as the whole settings body with status 200, so the app gets
        // an answer it can't read as settings and shows "Something Wrong!" instead.
        server.data.put("settings", "not the settings object");
        server.start();
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitFor(() -> "Something Wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
