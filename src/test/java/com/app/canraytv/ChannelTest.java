/*
 * Takes categories through to channel lists and channel clicks through to playback, against the
 * served data: openCategory clicks a row on the main screen and opens what it starts, and channels
 * waits until a channel screen's loading is over. The tests cover the category click with its
 * loading dialog, title extra and Config.cid, the main screen's menu and matches entry, channel
 * clicks that open PlayerActivity or the external player app and else its store page, and channel
 * lists that stop at an element missing a key or at a failed request. Config's static fields carry
 * state between screens, so the tests set and read them directly.
 */
package com.app.canraytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.canraytv.Util.Config;
import com.app.canraytv.View.ChannelActivity;
import com.app.canraytv.View.EventActivity;
import com.app.canraytv.View.MainActivity;
import com.app.canraytv.View.PlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends AppTestBase {

    /** Clicks the category at the position on the main screen, as a user would, and opens what it starts. */
    static ChannelActivity openCategory(MainActivity main, int position) throws Exception {
        RecyclerView categories = main.findViewById(R.id.recyclerCat);
        // Categories arrive asynchronously, so the row must exist before it is clicked; position
        // has to be below the row count.
        waitFor(() -> categories.getChildCount() > position);
        categories.getChildAt(position).performClick();
        return open(nextStarted());
    }

    static RecyclerView channels(ChannelActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerChn);
        // Waiting here means the returned list already has its adapter.
        waitForList(activity);
        return list;
    }

    @Test
    public void categoryOpensItsChannels() throws Exception {
        MainActivity main = startApp();
        RecyclerView categories = main.findViewById(R.id.recyclerCat);
        // The served data holds three categories.
        waitFor(() -> categories.getChildCount() == 3);
        categories.getChildAt(1).performClick();
        // The click shows a ProgressDialog at once; the intent only follows later.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loanding..", shadowOf(loading).getMessage().toString());

        Intent intent = nextStarted();
        // By the time the channel screen is started, the loading dialog is closed.
        assertFalse(loading.isShowing());
        assertEquals("Sports", intent.getStringExtra("title"));
        // Position 1 holds the category with id 2, which the click stores in the static
        // Config.cid.
        assertEquals(2, Config.cid);
        ChannelActivity channelActivity = open(intent);
        assertEquals("Sports", ((TextView) channelActivity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = channels(channelActivity);
        // Channels are laid out in a grid of three columns.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Sports Three", ((TextView) list.getChildAt(2).findViewById(R.id.channelTitle)).getText().toString());
        ImageView image = list.getChildAt(2).findViewById(R.id.channelImage);
        // The image loads from the server asynchronously, so the test waits for a drawable.
        waitFor(() -> image.getDrawable() != null);

        // The screen is recreated (rotated) during the wait: the old one opens nothing and doesn't crash.
        categories.getChildAt(0).performClick();
        main.recreate();
        // The check holds only if four seconds of looper time outlast the delay between a click
        // and its start seen above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mainMenuOpensPrivacyPolicyAndMatches() throws Exception {
        MainActivity main = startApp();
        // clickMenuItem returns what onOptionsItemSelected returned, true for the privacy item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.privacy_policy));
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(server.data.getJSONObject("settings").getString("privacy_policy"), privacy.getDataString());

        main.findViewById(R.id.eventLayout).performClick();
        assertEquals(EventActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void channelPlaysInAppOrInTheExternalPlayer() throws Exception {
        RecyclerView list = channels(openCategory(startApp(), 0));
        // Set beforehand to show that a channel click resets it to false.
        Config.multiUrl = true;
        list.getChildAt(1).performClick();
        assertEquals(PlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("News Two", Config.channelTitle);
        assertEquals("http://127.0.0.1:8765/files/news2.m3u8", Config.channelUrl);
        assertFalse(Config.multiUrl);

        // With this flag on, a channel click starts the external player app instead of
        // PlayerActivity.
        Config.useExternalPlayer = true;
        list.getChildAt(0).performClick();
        Intent external = nextStarted();
        assertEquals(new ComponentName("com.example.streamplayer", "com.example.streamplayer.View.FirstActivity"), external.getComponent());
        assertTrue(external.getBooleanExtra("from_ytv", false));
        assertFalse(external.getBooleanExtra("multi", true));
        assertEquals("News One", external.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8765/files/stream.wav", external.getStringExtra("url"));

        // Without the player app: its store page, in the store app where there is one, else on the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // In the first round only the http viewer exists, so the store page opens on the web; the
        // second adds a market viewer, and the market link is preferred.
        for (String scheme : new String[]{"http", "market"}) {
            installViewer(scheme);
            list.getChildAt(0).performClick();
            Intent store = nextStarted();
            assertEquals(scheme, store.getData().getScheme());
            assertTrue(store.getDataString().endsWith("details?id=com.example.streamplayer"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_player_first), ShadowToast.getTextOfLatestToast());
        }
    }

    static void installViewer(String scheme) {
        // Registers an activity for ACTION_VIEW with CATEGORY_DEFAULT, which implicit starts need,
        // for the given scheme.
        ComponentName viewer = new ComponentName("com.example." + scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void channelMissingAKeyOrNoAnswerEndsTheListThere() throws Exception {
        // The second channel of category 2 loses its url, so parsing stops there and only the
        // first channel remains.
        server.data.getJSONObject("channels").getJSONArray("2").getJSONObject(1).remove("url");
        MainActivity main = startApp();
        RecyclerView list = channels(openCategory(main, 1));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sports One", ((TextView) list.getChildAt(0).findViewById(R.id.channelTitle)).getText().toString());

        // With the server down, the request fails: loading still ends, on an empty list and the
        // no_internet toast.
        server.stop();
        assertEquals(0, channels(openCategory(main, 0)).getAdapter().getItemCount());
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
