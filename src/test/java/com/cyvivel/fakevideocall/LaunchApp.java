/*
 * Runs the app from its launcher entry as a device would. The launch intent is built into an
 * activity, 5 s of main-looper time let the splash move on, and the intent the splash started is
 * built into the next screen. That screen's class and visible texts are then printed. The ringtone
 * must be registered before the first start.
 */
package com.cyvivel.fakevideocall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command (mvn -B -ntp test -Dtest=LaunchApp; surefire's default run leaves it
 * out): starts the manifest's launcher activity in Robolectric as a phone's launcher does, lets the
 * 5 s splash pass and prints the screen it reached with the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /**
     * Loads the class named in the intent's component and builds it with that intent, so the
     * intent's extras arrive; a null intent, as when the splash started nothing, throws here.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * Walks the view tree depth first and prints every shown TextView that has text, buttons
     * included, since they are TextViews.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone has a default ringtone, which the ringing screen plays; Robolectric's host is given one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Launched " + splash.getClass().getSimpleName() + ", waiting 5 s");
        // 5 s matches the splash delay that StartScreensTest brackets between 4 s and 5 s.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Activity screen = start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }
}
