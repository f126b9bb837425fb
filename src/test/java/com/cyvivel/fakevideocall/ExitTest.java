/*
 * Exercises the exit screen under Robolectric against a real HTTP app-list server that each test
 * starts on a free port and stops afterwards, with Glob.baseUrl pointed at it before any activity
 * is built. A test either lets the screen fetch its list over HTTP or preloads one through
 * cache(), whose age decides whether a fetch happens. The fetch and the icon loads finish on other
 * threads, so waitFor() alternates short sleeps with draining the main looper until a condition
 * holds. The catalogue path is relative, so the tests must run from the directory that holds
 * stubs/.
 */
package com.cyvivel.fakevideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivel.fakevideocall.aaaaaaaa.activity.BackActivity;
import com.cyvivel.fakevideocall.aaaaaaaa.activity.StartActivity;
import com.cyvivel.fakevideocall.aaaaaaaa.activity.ThankyouActivity;
import com.cyvivel.fakevideocall.aaaaaaaa.gcm.PreferencesUtils;
import com.cyvivel.fakevideocall.aaaaaaaa.util.CallAPI;
import com.cyvivel.fakevideocall.aaaaaaaa.util.Glob;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import appserver.AppListServer;

/** Jobs 11-12: the exit screen, its grid of other apps from the app-list server, and the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * A one-app list in the server's JSON shape; its name "Cached" lets a test tell a cached list
     * (one cell) from a fetched one (three).
     */
    private static final String CACHED = "{\"data\":[{\"application_name\":\"Cached\","
            + "\"application_link\":\"https://example.com/cached\",\"icon\":\"notes.png\"}]}";
    private HttpServer server;

    @Before
    public void startTheAppListServer() throws Exception {
        // Port 0 lets the system pick a free port, read back on the next line, so runs never need
        // a fixed one.
        server = AppListServer.start(0, Paths.get("stubs/appserver/catalogue.tsv"));
        Glob.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/webix/";
    }

    @After
    public void stopTheAppListServer() {
        // A delay of 0 closes the server at once, without waiting for exchanges still open.
        server.stop(0);
    }

    /**
     * Stores json as the saved list, with a timestamp hoursAgo hours back in local time; for
     * example, hoursAgo 5 at 14:00 stores 09:00:00, and the day rolls back when the hours cross
     * midnight.
     */
    private static void cache(String json, int hoursAgo) {
        PreferencesUtils pref = PreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        pref.setPrefString("exit_json", json);
        pref.setPrefString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hoursAgo))));
    }

    // The fetch and the icons load on threads of their own and post back to the main looper.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of 25 ms, about 5 s in all: the sleep gives the worker threads
        // time and idle() runs what they posted; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String name(GridView grid, int position) {
        // Asks the adapter for a fresh cell, with no view to reuse, so the name can be read before
        // the grid has laid anything out.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void theGridShowsTheAppsServedForThisAppAndATapOpensTheAppsLink() throws Exception {
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView grid = back.findViewById(R.id.gvAppList);
        // Robolectric starts each test with empty preferences and nothing is cached here, so the
        // list must come from the server.
        waitFor(() -> grid.getAdapter() != null);
        // Three is the catalogue's count after the server drops the entry whose id matches the
        // request path.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Flashlight", name(grid, 0));
        // getChildAt only sees cells the grid has laid out, so the test waits for all three before
        // taking the third.
        waitFor(() -> grid.getChildCount() == 3);
        View cell = grid.getChildAt(2);
        ImageView icon = cell.findViewById(R.id.icon);
        // The icon arrives over HTTP from the images folder; a BitmapDrawable shows it was fetched
        // and decoded.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);

        // Clicks position 2 (id 2), the third app, whose catalogue link is expected to open as a
        // view intent.
        grid.performItemClick(cell, 2, 2);
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent store = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather", store.getDataString());
    }

    @Test
    public void aCacheYoungerThanSixHoursIsShownAndAnOlderOneIsFetchedAgain() throws Exception {
        // Five hours old, under the six-hour limit, so the screen should show this list without
        // fetching.
        cache(CACHED, 5);
        GridView grid = Robolectric.buildActivity(BackActivity.class).setup().get().findViewById(R.id.gvAppList);
        // A fixed wait rather than waitFor: a fetch that wrongly started would have time to land
        // and turn the count to three.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Cached", name(grid, 0));

        // Seven hours old, past the limit, so a new screen fetches, and the three served apps
        // replace the cached one.
        cache(CACHED, 7);
        GridView fetched = Robolectric.buildActivity(BackActivity.class).setup().get().findViewById(R.id.gvAppList);
        // waitFor rather than a fixed sleep, because the fetch ends at an unknown time.
        waitFor(() -> fetched.getAdapter() != null && fetched.getAdapter().getCount() == 3);
    }

    @Test
    public void aRefusedRequestReportsItsCodeAsAFailure() {
        // Stays 0 unless onFailure runs, so a callback that never came fails the assert with 0,
        // not 404.
        AtomicInteger failure = new AtomicInteger();
        // The assert follows with no wait or looper idle, so it passes only if onFailure has
        // already run by the time callGet returns.
        CallAPI.callGet("", "images/missing.png", false, new CallAPI.ResultCallBack() {
            @Override
            public void onSuccess(int responseCode, String responseString) {
            }

            @Override
            public void onFailure(int responseCode, String responseString) {
                failure.set(responseCode);
            }

            @Override
            public void onCancelled() {
            }
        });
        // 404 is what the server's images handler answers for a file that is not in its folder.
        assertEquals(404, failure.get());
    }

    private static void pressBack(BackActivity back) {
        // Sends a full press, down then up, the way a hardware key arrives, so the press counts
        // whichever of the two events the screen handles back on.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backOnceShowsTheToastAndStaysTwiceWithinTwoSecondsLeaves() {
        // A fresh cache, as in the second test, keeps this screen off the network.
        cache(CACHED, 0);
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        pressBack(back);
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2001 ms moves just past the two-second window, so the next press counts as a first press
        // again and only shows the toast.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        pressBack(back);
        assertFalse(back.isFinishing());
        // No time passes after the previous press, so this one falls inside the window and the
        // screen finishes.
        pressBack(back);
        assertTrue(back.isFinishing());
    }

    @Test
    public void yesWithTheAdLoadedEndsInThankYouAndNoOpensStart() {
        cache(CACHED, 0);
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        back.findViewById(R.id.btnYes).performClick();
        // Yes leads to ThankyouActivity; the test then builds that screen itself from the same
        // intent.
        Intent thanks = shadowOf(back).getNextStartedActivity();
        assertEquals(ThankyouActivity.class.getName(), thanks.getComponent().getClassName());
        ActivityController<ThankyouActivity> thankyou = Robolectric.buildActivity(ThankyouActivity.class, thanks).setup();
        // Two seconds of main-looper time must be enough for the thank-you screen to close itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(thankyou.get().isFinishing());

        // A new exit screen for the No button, fed by the same fresh cache written above.
        BackActivity again = Robolectric.buildActivity(BackActivity.class).setup().get();
        again.findViewById(R.id.btnNo).performClick();
        // No must both start StartActivity and finish the exit screen.
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
