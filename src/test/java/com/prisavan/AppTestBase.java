/*
 * Gives each test a fresh stub server and resets the static fields of App and MainActivity, so
 * every test starts as if from a cold launch. It also offers helpers that drive Robolectric's main
 * looper. waitFor and settle poll with real sleeps for network answers, countdown advances the
 * looper clock for timers, and follow and run start the activities the app asked for. login writes
 * a signed-in user into the package-named preferences file.
 */
package com.prisavan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisavan.activities.MainActivity;
import com.prisavan.utils.AppPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Runs each test against a fresh stub server, with the app's static state as at a cold start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected App app;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        app = (App) RuntimeEnvironment.getApplication();
        // Pointing App.baseUrl at this server's own url sends all of the app's requests here.
        App.baseUrl = server.url();
        App.jumpTab = -1;
        App.jumpCourseId = -1;
        App.jumpClass = App.classCourse = null;
        App.offlineMode = App.adChanged = App.resetAdStates = App.isVisitor = false;
        App.bootAdEnabled = true;
        App.currentTab = 0;
        MainActivity.homeSelectCourse = null;
        MainActivity.mainBarAdapter = null;
        MainActivity.homeFragment = null;
        // Every tab state is set back to true without adding or removing keys.
        MainActivity.tabStates.replaceAll((k, v) -> true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (Volley answers on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10_000);
    }

    /** Lets answers still on their way arrive, for checks that nothing more happens. */
    protected static void settle() throws InterruptedException {
        // The condition never holds, so this always runs the full 500 ms.
        waitFor(() -> false, 500);
    }

    /**
     * Idles the main looper, tests the condition, then sleeps 10 ms so background threads can post
     * answers. The do-while checks at least once even with no time left. A timeout returns
     * quietly, leaving the caller's own assertion to fail.
     */
    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        do {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
    }

    /** Runs the ad screen's countdown on by this many seconds, one second a step. */
    protected static void countdown(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Advancing one second at a time runs each timer tick in turn rather than jumping past
            // them.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    protected static Intent nextStarted() {
        // Removes and returns the oldest started intent, or null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity that the app starts, checks its class and runs it. */
    protected static <T extends Activity> T follow(Class<T> cls) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peek left the intent queued; this call takes it off so later checks see only later
        // starts.
        Intent intent = nextStarted();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return run(cls, intent);
    }

    /** Runs an activity as Android does: one that finishes in onCreate is neither started nor shown. */
    protected static <T extends Activity> T run(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    protected void login(String uid) {
        // The user JSON holds uid, sessionid s-<uid>, nickname, username and icon, and login_state
        // marks the session as signed in.
        new AppPreferences(app, null, Context.MODE_PRIVATE).edit()
                .putString("user", "{\"uid\":\"" + uid + "\",\"sessionid\":\"s-" + uid + "\",\"nickname\":\"小王\",\"username\":\"13800000000\",\"icon\":\"i.png\"}")
                .putBoolean("login_state", true).apply();
    }
}
