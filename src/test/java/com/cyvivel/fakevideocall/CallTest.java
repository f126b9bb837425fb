/*
 * Robolectric tests that walk a call from scheduling to hanging up. NewCallActivity schedules an
 * alarm, and MyBroadcastReceiver turns its broadcast into FakeRingerActivity. A swipe on the
 * ringer's button then answers or leaves, and CameraActivity plays the video until end call. Each
 * test builds activities with the extras from caller() and checks started intents, alarms,
 * notifications and the VideoView through Robolectric shadows.
 */
package com.cyvivel.fakevideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.CameraActivity;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.DatabaseHandler;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.FakeRingerActivity;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.Main2Activity;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.NewCallActivity;
import com.cyvivel.fakevideocall.Fake_VideoCall.receiver.MyBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** Jobs 7-10: scheduling the call, the alarm, the ringing screen and the answered video call. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * The same content URI goes into every caller intent and is expected back, unchanged, in each
     * started intent and in the VideoView.
     */
    private static final String VIDEO = "content://media/external/video/media/8";
    private final Application app = RuntimeEnvironment.getApplication();

    // A device has a default ringtone and the picked video; Robolectric's host is given both.
    @Before
    public void giveTheHostARingtoneAndTheVideo() {
        // MediaInfo(3000, 0) gives each source a 3000 ms duration and no preparation delay, so the
        // shadow media player can open the ringtone and the video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(VIDEO)), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * The name, number and videoPath extras that each screen of the call passes on; the keys come
     * from DatabaseHandler, so they match what the activities read.
     */
    private static Intent caller() {
        return new Intent().putExtra(DatabaseHandler.name, "Alice").putExtra(DatabaseHandler.number, "555-0101")
                .putExtra("videoPath", VIDEO);
    }

    /**
     * Presses at (300, 300) and moves without lifting. A move to x 501 goes 201 pixels right, and
     * a move to x 99 goes 201 pixels left, with y unchanged.
     */
    private static void swipe(View button, float toX, float toY) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theScheduledAlarmReachesTheReceiverWhichStartsTheRinger() throws Exception {
        long now = System.currentTimeMillis();
        // A call scheduled for another caller before this one must not fire in its place.
        Robolectric.buildActivity(NewCallActivity.class, new Intent().putExtra(DatabaseHandler.name, "Bob").putExtra("sec", "9")).setup();
        Robolectric.buildActivity(NewCallActivity.class, caller().putExtra("sec", "5")).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The next alarm must be Alice's, scheduled second; the later asserts on its broadcast
        // check that it carries her extras.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // sec 5 should schedule about 5000 ms after now; the delta of 1000 absorbs the time the
        // two setups took.
        assertEquals(5000, alarm.triggerAtTime - now, 1000);

        // Robolectric registers no manifest receiver without an intent filter, so the alarm's
        // broadcast is handed to the receiver that the manifest names.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // getReceiverInfo throws NameNotFoundException when the manifest declares no such
        // receiver, which is why the method declares throws Exception.
        app.getPackageManager().getReceiverInfo(broadcast.getComponent(), 0);
        new MyBroadcastReceiver().onReceive(app, broadcast);
        // The receiver is expected to start the ringer with the caller's name and video passed
        // through.
        Intent ringer = shadowOf(app).getNextStartedActivity();
        assertEquals(FakeRingerActivity.class.getName(), ringer.getComponent().getClassName());
        assertEquals("Alice", ringer.getStringExtra(DatabaseHandler.name));
        assertEquals(VIDEO, ringer.getStringExtra("videoPath"));
    }

    @Test
    public void aRightSwipeAnswersWithTheCallersNameAndVideoAndPostsNoMissedCall() {
        // setup() takes the activity through create, start and resume, so the ringer is showing
        // and takes touches.
        ActivityController<FakeRingerActivity> controller = Robolectric.buildActivity(FakeRingerActivity.class, caller()).setup();
        FakeRingerActivity ringer = controller.get();
        assertEquals("Alice", text(ringer, R.id.callerName));
        assertEquals("555-0101", text(ringer, R.id.phoneNumber));

        // A move 201 pixels right of the down point is expected to start CameraActivity with all
        // three extras.
        swipe(ringer.findViewById(R.id.callActionButton), 501, 300);
        Intent call = shadowOf(ringer).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Alice", call.getStringExtra(DatabaseHandler.name));
        assertEquals("555-0101", call.getStringExtra(DatabaseHandler.number));
        assertEquals(VIDEO, call.getStringExtra("videoPath"));
        // Destroying the ringer after that must leave no notification 1002.
        controller.pause().stop().destroy();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(null, shadowOf(notifications).getNotification(1002));
    }

    @Test
    public void aLeftSwipeOpensHomeAndEndingTheCallPostsTheMissedCall() {
        ActivityController<FakeRingerActivity> controller = Robolectric.buildActivity(FakeRingerActivity.class, caller()).setup();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the ringer shows, notification 1001 is expected to be posted.
        assertNotNull(shadowOf(notifications).getNotification(1001));

        // A move 201 pixels left is expected to open Main2Activity.
        swipe(controller.get().findViewById(R.id.callActionButton), 99, 300);
        assertEquals(Main2Activity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Destroying the ringer should take down 1001 and leave 1002 posted, with the caller's
        // name as its title.
        controller.pause().stop().destroy();
        assertEquals(null, shadowOf(notifications).getNotification(1001));
        assertEquals("Alice", shadowOf(notifications).getNotification(1002).extras.getString("android.title"));
    }

    @Test
    public void theAnsweredCallPlaysTheVideoAndEndCallOpensHome() {
        // setup() lets onCreate start the video at once; the shadow records the URI and the START
        // state.
        CameraActivity call = Robolectric.buildActivity(CameraActivity.class, caller()).setup().get();
        assertEquals("Alice", text(call, R.id.callerName));
        ShadowVideoView video = shadowOf((VideoView) call.findViewById(R.id.video));
        assertEquals(VIDEO, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Clicking end call should stop the video and start Main2Activity.
        call.findViewById(R.id.endCall).performClick();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertEquals(Main2Activity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
    }
}
