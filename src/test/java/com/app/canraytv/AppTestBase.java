/*
 * Base for the Robolectric tests: a fresh ApiServer is started before every test and stopped after
 * it, and open() records each ActivityController so teardown can pause and stop those screens.
 * waitFor polls a condition while advancing the main looper in 20 ms steps, which is how network
 * answers, image loads and player callbacks get delivered; nextStarted, waitForList and startApp
 * are built on it. A test runs startServer, then startApp or open, then its waits, then
 * stopServer.
 */
package com.app.canraytv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.canraytv.View.FirstActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ApiServer;

/** Starts the stand-in server for each test, lets the main looper run while a test waits, and follows the app's screens. */
public abstract class AppTestBase {
    /**
     * Tests change server.data before starting screens to shape the answers those screens receive.
     */
    protected ApiServer server;
    /** The screens open() showed, stopped when the test ends so that no player outlives it. */
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : shown) {
            // Paused before stopped, in lifecycle order; the player test relies on stop leaving
            // its player idle.
            controller.pause().stop();
        }
        shown.clear();
        server.stop();
    }

    public static void waitFor(BooleanSupplier condition) {
        // A 15 second wall-clock limit, so a condition that never holds fails with "timed out"
        // instead of hanging the run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The condition is checked before the first idle, so one that already holds returns at
            // once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits until the screen's loading view is gone, which its list's answer or error ends. */
    public static void waitForList(Activity activity) {
        waitFor(() -> activity.findViewById(R.id.layoutLoading).getVisibility() == View.GONE);
    }

    /** Waits for the next activity that the app starts, and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each start is handed out once;
        // the one-element array carries it out of the lambda.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds and shows the activity that the intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component; an implicit intent such as ACTION_VIEW has none, and
        // getComponent then yields null.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, resume and makes the window visible, as on a device.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    /** Starts the app at FirstActivity and returns the main screen it opens. */
    public static <T extends Activity> T startApp() throws ClassNotFoundException {
        // FirstActivity's own controller is not recorded, so teardown never stops it.
        Robolectric.buildActivity(FirstActivity.class).setup();
        return open(nextStarted());
    }
}
