/*
 * Exercises the matches screen reached from the main screen's matches panel: matches() opens it
 * and waits for its list, and text() reads a TextView in a row. The served matches come back in
 * order as upcoming, live and ended: the upcoming one shows its start as HH:mm with no animation,
 * the live one an animated label, the ended one a label and no reaction to clicks. A click puts
 * the chosen link into Config.channelUrl and Config.multiUrl and opens PlayerActivity, or with
 * external_player on, sends one link or the whole JSON link list to the external app.
 */
package com.app.canraytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.canraytv.Util.Config;
import com.app.canraytv.View.EventActivity;
import com.app.canraytv.View.MainActivity;
import com.app.canraytv.View.PlayerActivity;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchTest extends AppTestBase {

    /** Opens the matches from the main screen and returns their list, laid out. */
    static RecyclerView matches() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.eventLayout).performClick();
        EventActivity events = open(nextStarted());
        waitForList(events);
        return events.findViewById(R.id.recyclerEvent);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void matchesShowTeamsAndTheirStatus() throws Exception {
        RecyclerView list = matches();
        // A RecyclerView's context is the activity that holds it.
        EventActivity events = (EventActivity) list.getContext();
        // All three served matches are laid out as rows at once.
        assertEquals(3, list.getChildCount());
        View upcoming = list.getChildAt(0);
        assertEquals("Lions", text(upcoming, R.id.textTeam1));
        assertEquals("Tigers", text(upcoming, R.id.textTeam2));
        assertEquals("Premier Cup", text(upcoming, R.id.textLeague));
        assertEquals("Sports One", text(upcoming, R.id.textChannel));
        assertEquals("English", text(upcoming, R.id.textCommentary));
        // The start is server.madeAt plus one hour, 60 * 60000 = 3,600,000 ms, formatted in the
        // default time zone; made at 10:15, the row reads 11:15. The screen must format with the
        // same zone.
        assertEquals(new SimpleDateFormat("HH:mm").format(server.madeAt + 60 * 60000), text(upcoming, R.id.textTime));
        // Only the live label is animated; the upcoming time has no animation.
        assertNull(upcoming.findViewById(R.id.textTime).getAnimation());
        ImageView logo = upcoming.findViewById(R.id.imgTeam2);
        waitFor(() -> logo.getDrawable() != null);

        assertEquals(events.getString(R.string.match_live), text(list.getChildAt(1), R.id.textTime));
        assertNotNull(list.getChildAt(1).findViewById(R.id.textTime).getAnimation());
        assertEquals(events.getString(R.string.match_end), text(list.getChildAt(2), R.id.textTime));

        events.findViewById(R.id.backBtn).performClick();
        // The back button finishes the screen.
        assertTrue(events.isFinishing());

        // No answer: the loading ends on an empty list, with the toast.
        server.stop();
        // A fresh instance after the server stops, so its request fails.
        EventActivity failed = open(new Intent(events, EventActivity.class));
        waitForList(failed);
        assertEquals(0, ((RecyclerView) failed.findViewById(R.id.recyclerEvent)).getAdapter().getItemCount());
        assertEquals(events.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void matchLinksOpenThePlayer() throws Exception {
        RecyclerView list = matches();
        // An ended match starts nothing.
        list.getChildAt(2).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        list.getChildAt(0).performClick();
        // A match with one link sets multiUrl false and channelUrl to that link.
        assertFalse(Config.multiUrl);
        assertEquals("http://127.0.0.1:8765/files/stream.wav", Config.channelUrl);
        PlayerActivity single = open(nextStarted());
        // The player shows the link's name, not the match's.
        assertEquals("Server A", text(single.getWindow().getDecorView(), R.id.chnTxt));
        assertEquals(View.GONE, single.findViewById(R.id.multiLinks).getVisibility());

        list.getChildAt(1).performClick();
        assertTrue(Config.multiUrl);
        // A match with several links starts on its first link.
        assertEquals("http://127.0.0.1:8765/files/missing-a.m3u8", Config.channelUrl);
        PlayerActivity multi = open(nextStarted());
        assertEquals(View.GONE, multi.findViewById(R.id.channelTitle).getVisibility());
        // Buttons are shown only for links that exist: the third is visible and the fourth gone,
        // so this match has three links.
        assertEquals("Server C", text(multi.findViewById(R.id.serv3), R.id.serv3txt));
        assertEquals(View.VISIBLE, multi.findViewById(R.id.serv3).getVisibility());
        assertEquals(View.GONE, multi.findViewById(R.id.serv4).getVisibility());
    }

    @Test
    public void externalPlayerGetsOneLinkOrTheList() throws Exception {
        // The setting is the string "true", not a JSON boolean.
        server.data.getJSONObject("settings").put("external_player", "true");
        RecyclerView list = matches();
        list.getChildAt(0).performClick();
        Intent one = nextStarted();
        assertEquals("com.example.streamplayer.View.FirstActivity", one.getComponent().getClassName());
        // One link goes out as multi false with its title and url.
        assertFalse(one.getBooleanExtra("multi", true));
        assertEquals("Server A", one.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8765/files/stream.wav", one.getStringExtra("url"));

        list.getChildAt(1).performClick();
        Intent several = nextStarted();
        assertTrue(several.getBooleanExtra("multi", false));
        // Several links go out as the same JSON text the server's links array gives, in the data
        // extra.
        assertEquals(server.data.getJSONArray("matches").getJSONObject(1).getJSONArray("links").toString(), several.getStringExtra("data"));

        // Without the player app and with only a market viewer, the click opens the store's market
        // link and shows the download_player_first toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ChannelTest.installViewer("market");
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.streamplayer", nextStarted().getDataString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_player_first), ShadowToast.getTextOfLatestToast());
    }
}
