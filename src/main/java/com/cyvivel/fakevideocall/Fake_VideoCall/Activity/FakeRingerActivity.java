/*
 * Simulates an incoming phone call screen. onCreate reads the caller's name, number and media
 * paths from the launching intent, posts an ongoing incoming-call notification, mutes the alarm
 * and music streams, and starts the default ringtone with a looping vibration. A touch listener on
 * the call action button decides the outcome from how far a drag travels. A right drag answers and
 * opens CameraActivity, a left drag opens Main2Activity, and a vertical drag closes the screen.
 * onDestroy relies on the services and saved audio state captured in onCreate to cancel the
 * notification, report a missed call when secs is still zero, and restore audio.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.cyvivel.fakevideocall.R;

public class FakeRingerActivity extends AppCompatActivity {
  private AudioManager audioManager;
  private Vibrator vibrator;
  private Ringtone ringtone;
  /**
   * Set to the current epoch time in seconds when a right swipe answers the call; onDestroy reads
   * it to choose between the answered and missed paths.
   */
  private long secs;
  private PowerManager.WakeLock wakeLock;
  private NotificationManager notificationManager;
  private Resources resources;
  private TextView callStatus;
  private TextView callDuration;
  private ImageView ring;
  /**
   * These three are read in onCreate before muteAll changes anything. onDestroy writes the ringer
   * mode and media volume back.
   */
  private int currentRingerVolume;
  private int currentRingerMode;
  private int currentMediaVolume;
  /**
   * Passed to CameraActivity as the "call" extra; nothing in this class changes it from true.
   */
  boolean callFlag = true;
  /**
   * The two ids are separate so that cancelling the ongoing incoming notification leaves a posted
   * missed-call notification in place.
   */
  private static final int INCOMING_CALL_NOTIFICATION = 1001;
  private static final int MISSED_CALL_NOTIFICATION = 1002;
  private RelativeLayout main;
  private RelativeLayout callActionButtons;
  private ImageButton callActionButton;
  private ImageButton answer;
  private ImageButton decline;
  private ImageButton text;
  private ImageButton endCall;
  private ImageView contactPhoto;
  private ContentResolver contentResolver;
  private String contactImageString;
  private String voice;
  private MediaPlayer voicePlayer;
  private String number;
  private String name;
  private int position;
  private int duration;
  private String image_path;

  /**
   * The no-argument Handler binds to the looper of the thread that builds the activity, which is
   * the main thread.
   */
  Handler customHandler = new Handler();

  private Runnable hangUP = new Runnable() {
    @Override
    public void run() {
      finish();
    }
  };
  ImageView ballImage;
  AnimationDrawable ballAnimation = null;
  String videoPath;

  private void incomingCall() {
  }

  /**
   * Builds an auto-cancelling notification titled with the caller's name; tapping it sends
   * ACTION_VIEW for the call-list MIME type. Reusing id 1002 makes each new missed call replace
   * the previous one.
   */
  private void missedCall() {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
    builder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
    builder.setContentTitle(name);
    builder.setContentText(resources.getString(R.string.missed_call));
    builder.setColor(Color.rgb(4, 137, 209));
    builder.setAutoCancel(true);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setType("vnd.android.cursor.dir/calls");
    // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, and
    // FLAG_IMMUTABLE is required for pending intents on recent Android versions.
    builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    notificationManager.notify(MISSED_CALL_NOTIFICATION, builder.build());
  }

  /**
   * Paired with unMuteAll in onDestroy so these streams are not left muted after the screen
   * closes.
   */
  private void muteAll() {
    audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
  }


  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void setContactImage(final boolean tint) {
    if (contactImageString != null) {
      final Uri uri = Uri.parse(contactImageString);
      try {
        final Drawable drawable = Drawable.createFromStream(contentResolver.openInputStream(uri), uri.toString());
        if (tint) {
          drawable.setTint(getResources().getColor(R.color.contact_photo_tint));
          drawable.setTintMode(PorterDuff.Mode.DARKEN);
        }
        contactPhoto.setImageDrawable(drawable);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Needs vibrator and ringtone from onCreate; it runs when the call is answered and again in
   * onDestroy.
   */
  private void stopRinging() {
    vibrator.cancel();
    ringtone.stop();
  }

  private void stopVoice() {
    if (voicePlayer != null && voicePlayer.isPlaying()) {
      voicePlayer.stop();
    }
  }

  private void unMuteAll() {
    audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
  }

  /**
   * Back does nothing, so the screen stays up until a swipe gesture or the end-call button leaves
   * it.
   */
  @Override
  public void onBackPressed() {

  }

  /**
   * Stops any voice playback and opens Main2Activity without calling finish().
   */
  public void onClickEndCall(View view) {
    stopVoice();
    startActivity(new Intent(this, Main2Activity.class));
  }

  @Override
  @SuppressLint({"ClickableViewAccessibility", "InvalidWakeLockTag"})
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  protected void onCreate(Bundle savedInstanceState) {
    // requestFeature must run before any content is added, so it comes ahead of super.onCreate and
    // setContentView.
    getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aaaaaaaaaaa);
    final Window window = getWindow();
    getIntent().getExtras();
    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
    final TextView phoneNumber = findViewById(R.id.phoneNumber);
    final TextView contactName = findViewById(R.id.callerName);
    Animation ring_expand = AnimationUtils.loadAnimation(this, R.anim.ring_expand);
    final Animation ring_shrink = AnimationUtils.loadAnimation(this, R.anim.ring_shrink);
    contactPhoto = findViewById(R.id.contactPhoto);
    contentResolver = getContentResolver();
    resources = getResources();
    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // This lock type turns the screen off while something is near the proximity sensor; it is
    // acquired only once the call is answered.
    wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Tag");
    currentRingerMode = audioManager.getRingerMode();
    currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
    currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    callActionButtons = findViewById(R.id.callActionButtons);
    callActionButton = findViewById(R.id.callActionButton);
    answer = findViewById(R.id.callActionAnswer);
    decline = findViewById(R.id.callActionDecline);
    text = findViewById(R.id.callActionText);
    endCall = findViewById(R.id.endCall);
    callStatus = findViewById(R.id.callStatus);
    callDuration = findViewById(R.id.callDuration);
    main = findViewById(R.id.main);
    ring = findViewById(R.id.ring);
    ballImage = findViewById(R.id.ball);
    // The cast requires the ball view's background in the layout to be an AnimationDrawable.
    ballAnimation = (AnimationDrawable) ballImage.getBackground();
    ballAnimation.start();
    // The extras use the DatabaseHandler key constants, the same keys that are forwarded to
    // CameraActivity on answer.
    name = getIntent().getStringExtra(DatabaseHandler.name);
    number = getIntent().getStringExtra(DatabaseHandler.number);
    contactName.setText(name);
    phoneNumber.setText(number);
    getIntent().getIntExtra("imageid", 20);
    image_path = getIntent().getStringExtra("path");
    videoPath = getIntent().getStringExtra("videoPath");
    position = getIntent().getIntExtra("position", 0);
    // These flags let the call screen appear over the lock screen and switch the display on.
    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    // Without reference counting, a single release frees the lock however many times acquire ran.
    wakeLock.setReferenceCounted(false);
    builder.setSmallIcon(R.drawable.ic_call);
    // An ongoing notification cannot be swiped away, so it stays until onDestroy cancels it.
    builder.setOngoing(true);
    builder.setContentTitle(name);
    builder.setColor(Color.rgb(4, 137, 209));
    builder.setContentText(resources.getString(R.string.incoming_call));
    notificationManager.notify(INCOMING_CALL_NOTIFICATION, builder.build());

    muteAll();
    callActionButton.setOnTouchListener(new View.OnTouchListener() {
      // The listener keeps these fields between events, so every MOVE compares against the point
      // recorded at the last DOWN.
      float startX = 0;float moveX = 0;
      float startY = 0;float moveY = 0;

      @Override
      public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            startX = event.getX();
            startY = event.getY();
            ring.startAnimation(ring_expand);
            ballAnimation.stop();
            answer.setVisibility(View.VISIBLE);
            decline.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            callActionButton.setVisibility(View.INVISIBLE);
            break;
          case MotionEvent.ACTION_MOVE:
              moveX = event.getX();
              moveY = event.getY();
            // Example: startX 100 and moveX 350 give 150 > 100, so the call is answered. With
            // moveX 250, 50 is not above 100, the left test 450 < 100 fails, and only the vertical
            // test remains.
            if (moveX - 200 > startX) {
              callActionButtons.removeView(callActionButton);
              callActionButtons.removeView(ring);
              callActionButtons.removeView(answer);
              callActionButtons.removeView(decline);
              callActionButtons.removeView(text);
              callStatus.setText("");
              stopRinging();
              endCall.setVisibility(View.VISIBLE);
              // The lock is acquired with no timeout; onDestroy releases it.
              wakeLock.acquire();
              secs = System.currentTimeMillis() / 1000;

                // These locals shadow the name and number fields and re-read them from the
                // launching intent.
                Intent intent = getIntent();
            String name = intent.getStringExtra(DatabaseHandler.name);
            String number = intent.getStringExtra(DatabaseHandler.number);
            Intent intent1 = new Intent(FakeRingerActivity.this, CameraActivity.class);
                    // With NEW_TASK, CLEAR_TASK empties the task that CameraActivity starts in
                    // before it launches.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                  intent1.putExtra(DatabaseHandler.name, name);
                        intent1.putExtra(DatabaseHandler.number, number);
            intent1.putExtra("call", callFlag);
                         intent1.putExtra("position", position);
                            intent1.putExtra("videoPath", videoPath);
                            startActivity(intent1);
            } else if (moveX + 200 < startX){
                Intent intent = new Intent(FakeRingerActivity.this, Main2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (moveY + 200 < startY || moveY - 200 > startY) {
                finish();
            }
            break;
          // Lifting or cancelling the touch hides the three choices, shrinks the ring and brings
          // back the single action button.
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            answer.setVisibility(View.INVISIBLE);
            decline.setVisibility(View.INVISIBLE);
            text.setVisibility(View.INVISIBLE);
            ring.startAnimation(ring_shrink);
            ballAnimation.stop();
            callActionButton.setVisibility(View.VISIBLE);
            break;
        }
        // Returning false lets the button run its own touch handling. An ImageButton is clickable
        // by default, so it still consumes DOWN and the later MOVE and UP events keep arriving
        // here.
        return false;
      }
    });
    Animation statusPulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.call_status_pulse);
    callStatus.startAnimation(statusPulse);
    Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    ringtone = RingtoneManager.getRingtone(getApplicationContext(), defaultRingtoneUri);
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    ringtone.play();
    // The first value is the delay before vibrating, then on/off times alternate: wait 1s, buzz
    // 1s, pause 1s, buzz 1s, pause 1s. Repeat index 0 loops from the start until
    // vibrator.cancel().
    long[] pattern = {1000, 1000, 1000, 1000, 1000};
    vibrator.vibrate(pattern, 0);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    stopVoice();
    notificationManager.cancel(INCOMING_CALL_NOTIFICATION);
    // secs holds the time the call was answered, in seconds; while it is 0 the call counts as
    // missed and a missed-call notification is posted.
    if (secs > 0L) {
      incomingCall();
    } else {
      missedCall();
    }
    // Because the lock is not reference counted, this release works whether or not the call was
    // answered.
    wakeLock.release();
    audioManager.setRingerMode(currentRingerMode);
    stopRinging();
    unMuteAll();
    // Flag 0 restores the saved media volume without showing the system volume UI.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMediaVolume, 0);
  }
}
