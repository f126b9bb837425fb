/*
 * Robolectric tests for adding, listing, opening and deleting callers. @Before inserts a photo row
 * and a video row into the media store, and pick() feeds those content URIs back as picker
 * results, so Add_Person_Activity runs its own onActivityResult. save() fills the form and presses
 * save, and saved() reads the table straight through DatabaseHandler. detail() opens
 * Seconds_Activity with the extras a row tap passes. Counts and positions follow only from the
 * rows each test writes.
 */
package com.cyvivel.fakevideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.Add_Person_Activity;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.DatabaseHandler;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.MainActivity;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.NewCallActivity;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.RowItems;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.Seconds_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 4-6: adding a caller, the caller list and the caller's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CallersTest {

    /**
     * Content URIs returned by the media store inserts, set again before every test.
     */
    private String photo;
    private String video;

    // The device's media store holds the photo and the video that the picker hands back.
    @Before
    public void addMedia() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "alice.png");
        // insert returns the new row's URI; its string form is what the picker hands back and what
        // gets saved.
        photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).toString();
        // The same ContentValues is reused, so only the display name changes for the video row.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "alice.mp4");
        video = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values).toString();
    }

    private void pick(Activity add, int button, String uri) {
        add.findViewById(button).performClick();
        // The picker intent is captured rather than run. receiveResult then delivers RESULT_OK
        // with the URI to onActivityResult, under that intent's request code.
        Intent picker = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    private Add_Person_Activity save(String name, String number, boolean pickMedia) {
        Add_Person_Activity add = Robolectric.buildActivity(Add_Person_Activity.class).setup().get();
        ((EditText) add.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) add.findViewById(R.id.phoneEdit)).setText(number);
        // Without media both paths stay null, which the save check must refuse.
        if (pickMedia) {
            pick(add, R.id.pickImage, photo);
            pick(add, R.id.pickVideo, video);
        }
        add.findViewById(R.id.save).performClick();
        return add;
    }

    private static List<RowItems> saved() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        List<RowItems> rows = db.loadAll();
        db.close();
        return rows;
    }

    private Seconds_Activity detail(String name, String number) {
        Intent intent = new Intent().putExtra(DatabaseHandler.name, name).putExtra(DatabaseHandler.number, number)
                .putExtra("path", photo).putExtra("videoPath", video);
        return Robolectric.buildActivity(Seconds_Activity.class, intent).setup().get();
    }

    @Test
    public void aSavedCallerShowsInTheListWithNameAndNumber() {
        Add_Person_Activity add = save("Alice", "555-0101", true);
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ListView list = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.listView1);
        // One save gives one row, at position 0.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("555-0101", ((TextView) row.findViewById(R.id.number)).getText().toString());
        // The stored video path is the exact URI string the picker returned.
        assertEquals(video, saved().get(0).getVideoPath());
    }

    @Test
    public void aSaveWithoutANameOrWithoutMediaIsRefused() {
        // An empty name with media, and a full form without media, must each start nothing; both
        // show the same toast text.
        for (Add_Person_Activity add : new Add_Person_Activity[]{save("", "555-0101", true), save("Bob", "555-0102", false)}) {
            assertNull(shadowOf(add).getNextStartedActivity());
        }
        assertEquals("Please enter name and number, and select image and video", ShadowToast.getTextOfLatestToast());
        // Neither refusal wrote a row.
        assertEquals(0, saved().size());
    }

    @Test
    public void aTapOnARowOpensThatCallersDetail() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addEntry("Alice", "555-0101", photo, video);
        // Bob is added second, so in id order he is row 1.
        db.addEntry("Bob", "555-0102", photo, "content://media/external/video/media/9");
        db.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Clicking position 1 must pass Bob's own extras and the position 1 itself.
        shadowOf((ListView) main.findViewById(R.id.listView1)).performItemClick(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Seconds_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bob", next.getStringExtra(DatabaseHandler.name));
        assertEquals("555-0102", next.getStringExtra(DatabaseHandler.number));
        assertEquals("content://media/external/video/media/9", next.getStringExtra("videoPath"));
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void deleteRemovesOnlyTheCallerWithThatNameAndNumber() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addEntry("Alice", "555-0101", photo, video);
        // Three rows share the name or the number of Alice 555-0101, but only one has both.
        db.addEntry("Bob", "555-0101", photo, video);
        db.addEntry("Alice", "555-0202", photo, video);
        db.close();

        // Deleting from the detail screen of Alice 555-0101 should leave the other two rows, still
        // in insertion order.
        detail("Alice", "555-0101").findViewById(R.id.delete).performClick();
        List<RowItems> left = saved();
        assertEquals(2, left.size());
        assertEquals("Bob 555-0101", left.get(0).getName() + " " + left.get(0).getNumber());
        assertEquals("Alice 555-0202", left.get(1).getName() + " " + left.get(1).getNumber());
    }

    @Test
    public void theSeekBarSetsTheDelayThatTheVideoCallButtonSchedules() {
        Seconds_Activity seconds = detail("Alice", "555-0101");
        TextView sec = seconds.findViewById(R.id.sec);
        // The shown delay is the progress plus 2: it starts at 2, progress 8 shows 10, and
        // progress 3 gives the 5 that is sent.
        assertEquals("2", sec.getText().toString());
        ((SeekBar) seconds.findViewById(R.id.seekBar1)).setProgress(8);
        assertEquals("10", sec.getText().toString());
        ((SeekBar) seconds.findViewById(R.id.seekBar1)).setProgress(3);

        seconds.findViewById(R.id.videoCall).performClick();
        Intent next = shadowOf(seconds).getNextStartedActivity();
        assertEquals(NewCallActivity.class.getName(), next.getComponent().getClassName());
        // The delay travels to NewCallActivity as the string extra sec, with the caller's name
        // alongside.
        assertEquals("5", next.getStringExtra("sec"));
        assertEquals("Alice", next.getStringExtra(DatabaseHandler.name));
    }
}
