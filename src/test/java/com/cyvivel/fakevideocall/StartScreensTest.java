/*
 * Checks the first three screens under Robolectric: the splash's font and delay, the start
 * screen's button and back key, and the home screen's two buttons, back key and contacts
 * permission request. Each test builds its activity, acts on it, and reads which activity it
 * started through next(). next() consumes the started intents in the order they were started.
 */
package com.cyvivel.fakevideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.Add_Person_Activity;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.Main2Activity;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.MainActivity;
import com.cyvivel.fakevideocall.aaaaaaaa.activity.BackActivity;
import com.cyvivel.fakevideocall.aaaaaaaa.activity.SplashActivity1;
import com.cyvivel.fakevideocall.aaaaaaaa.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Jobs 1-3: the splash, the start screen and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Turns the next started intent into its Class so it can be compared with a class literal;
     * returns null when nothing was started.
     */
    private static Class<?> next(android.app.Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void splashOpensStartActivityAfterFiveSecondsWithItsTitleInFont5() throws Exception {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        TextView title = splash.findViewById(R.id.text);
        // Robolectric records the asset path a typeface was made from as its family name, so this
        // checks which font file was loaded.
        assertEquals("font5.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());

        // Four seconds start nothing and one more starts StartActivity, so the delay lies in (4 s,
        // 5 s].
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertNull(next(splash));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(StartActivity.class, next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startButtonOpensHomeAndBackOpensTheExitScreen() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        assertEquals(Main2Activity.class, next(start));
        // Called directly, skipping key events; the earlier intent was already consumed, so next()
        // sees only what back started.
        start.onBackPressed();
        assertEquals(BackActivity.class, next(start));
    }

    @Test
    public void homeButtonsOpenAddAndListAndBackOpensStart() throws Exception {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.addButton).performClick();
        assertEquals(Add_Person_Activity.class, next(home));
        // The first click's intent was consumed above, so this reads the second click's.
        home.findViewById(R.id.addlist).performClick();
        assertEquals(MainActivity.class, next(home));
        home.onBackPressed();
        assertEquals(StartActivity.class, next(home));
    }

    @Test
    public void homeAsksForContactsAndARefusalShowsNoPermissions() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The request is made while the screen is set up, before any click.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_CONTACTS, asked[0]);

        // The request code 111 and one denied result go straight to the callback; the toast text
        // must match exactly, trailing space included.
        home.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No Permissions ", ShadowToast.getTextOfLatestToast());
    }
}
