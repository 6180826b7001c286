/*
 * Checks PlayerActivity on served streams: waitLoaded waits for the player's state to reach ready
 * or ended, player() takes the Player from the screen's PlayerView, and highlighted() finds the
 * one server label that carries an animation. The tests cover the spinner, the seek buttons, the
 * resize cycle and a new player after stop and start; fallback through a match's failing servers
 * until one plays; and the Error toast for a broken single stream.
 */
package com.app.canraytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.canraytv.Util.Config;
import com.app.canraytv.View.PlayerActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestBase {

    /** Waits until the stream has loaded: ready, or already played to its end. */
    static void waitLoaded(PlayerActivity activity) {
        // The states rise from IDLE 1 and BUFFERING 2 to READY 3 and ENDED 4, so >= READY also
        // accepts a short stream that has already ended.
        waitFor(() -> player(activity).getPlaybackState() >= Player.STATE_READY);
    }

    static Player player(PlayerActivity activity) {
        return ((PlayerView) activity.findViewById(R.id.exoPlayerView)).getPlayer();
    }

    /** Which server button runs the highlight: 1 to 4, or 0 for none. */
    static int highlighted(PlayerActivity activity) {
        int[] ids = {R.id.serv1txt, R.id.serv2txt, R.id.serv3txt, R.id.serv4txt};
        int found = 0;
        for (int i = 0; i < ids.length; i++) {
            // The animation marks the highlight; a second one fails the check because found is
            // already set.
            if (activity.findViewById(ids[i]).getAnimation() != null) {
                assertEquals("one highlight at most", 0, found);
                // Counted from 1 so that 0 can mean none.
                found = i + 1;
            }
        }
        return found;
    }

    @Test
    public void playsAChannelWithSpinnerRatioAndSeek() throws Exception {
        RecyclerView channels = ChannelTest.channels(ChannelTest.openCategory(startApp(), 0));
        channels.getChildAt(0).performClick();
        // Built here rather than through open(), so teardown does not stop it; the test drives its
        // lifecycle itself.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, nextStarted()).setup();
        PlayerActivity activity = controller.get();
        View spinner = activity.findViewById(R.id.progressBar);
        Player playing = player(activity);
        // Playback is paused so the position stays at exactly 5000 for the seek checks.
        playing.setPlayWhenReady(false);
        playing.seekTo(5000);
        waitFor(() -> playing.getPlaybackState() == Player.STATE_READY);
        // The spinner ends INVISIBLE, not GONE, once the stream is ready.
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertEquals("News One", ((TextView) activity.findViewById(R.id.chnTxt)).getText().toString());

        activity.findViewById(R.id.exo_forward).performClick();
        // Forward adds 10 s: 5000 becomes 15000, and the new buffering shows the spinner again.
        assertEquals(15000, playing.getCurrentPosition());
        assertEquals(Player.STATE_BUFFERING, playing.getPlaybackState());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor(() -> playing.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        activity.findViewById(R.id.exo_replay).performClick();
        // Replay takes 10 s off: 15000 becomes 5000.
        assertEquals(5000, playing.getCurrentPosition());

        PlayerView view = activity.findViewById(R.id.exoPlayerView);
        // Each ratio click is expected to step to the next mode in this order, the fifth landing
        // on FIT.
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
                AspectRatioFrameLayout.RESIZE_MODE_FIT};
        for (int mode : modes) {
            activity.findViewById(R.id.ratioBtn).performClick();
            assertEquals(mode, view.getResizeMode());
        }

        Player first = player(activity);
        controller.pause().stop();
        // Stopping the screen leaves its player idle.
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        controller.start();
        // Starting again builds a new Player, which must load the stream anew.
        assertNotSame(first, player(activity));
        waitLoaded(activity);
    }

    @Test
    public void serversSwitchAndFallBackOneAtATime() throws Exception {
        // The second match, which has several links.
        MatchTest.matches().getChildAt(1).performClick();
        PlayerActivity activity = open(nextStarted());
        assertEquals("Server A", ((TextView) activity.findViewById(R.id.serv1txt)).getText().toString());
        // On opening, the first server is highlighted.
        assertEquals(1, highlighted(activity));
        // Servers A and B fail, each once: the player moves on to C and plays it, with no toast.
        waitLoaded(activity);
        // After falling back, channelUrl holds the third link and the highlight has moved to
        // server 3.
        assertEquals("http://127.0.0.1:8765/files/stream.wav", Config.channelUrl);
        assertEquals(3, highlighted(activity));
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.serv2).performClick();
        // Choosing server 2 switches channelUrl and the highlight at once, before the stream fails
        // and falls back to server 3.
        assertEquals("http://127.0.0.1:8765/files/missing-b.m3u8", Config.channelUrl);
        assertEquals(2, highlighted(activity));
        waitLoaded(activity);
        assertEquals("http://127.0.0.1:8765/files/stream.wav", Config.channelUrl);
        assertEquals(3, highlighted(activity));

        // The last server fails too: the Error toast, and no highlight.
        server.stop();
        // With the server down, the third link fails and no later link is left, so the toast
        // appears and the highlight is cleared.
        activity.findViewById(R.id.serv3).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, highlighted(activity));
        // Started again before the test ends, ahead of teardown's stop().
        server.start();
    }

    @Test
    public void singleStreamErrorToasts() throws Exception {
        // The second channel of the first category is expected to fail to play.
        ChannelTest.channels(ChannelTest.openCategory(startApp(), 0)).getChildAt(1).performClick();
        PlayerActivity activity = open(nextStarted());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // The error stays available on the player after the toast.
        assertNotNull(player(activity).getPlayerError());
    }
}
