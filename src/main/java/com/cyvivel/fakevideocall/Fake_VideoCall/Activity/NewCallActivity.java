/*
 * Shows the chosen caller's name, number and delay, then schedules a one-shot alarm that
 * broadcasts to MyBroadcastReceiver after that many seconds. onCreate copies the launching
 * intent's extras into fields and views before it calls call(). call() reads the delay back from
 * the sec view, so that view must already hold the number. The broadcast carries the name, number,
 * video path and delay.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvivel.fakevideocall.Fake_VideoCall.receiver.MyBroadcastReceiver;
import com.cyvivel.fakevideocall.R;

public class NewCallActivity extends Activity {

    private String name;
    private String number;
    private String videoPath;
    private int sec1;
    private TextView nameText;
    private TextView numbertext;
    private TextView sec;

    /**
     * Reads the delay from the sec view, not from sec1. Text that is not a number throws
     * NumberFormatException. A delay of 5 sets the trigger time to the current wall-clock time
     * plus 5 * 1000 = 5000 ms.
     */
    public void call() {

        int intsec = Integer.parseInt(sec.getText().toString());
        Intent intent1 = new Intent(NewCallActivity.this, MyBroadcastReceiver.class);
        intent1.putExtra(DatabaseHandler.name, name);
        intent1.putExtra(DatabaseHandler.number, number);
        intent1.putExtra("videoPath", videoPath);
        intent1.putExtra("sec", String.valueOf(intsec));

        AlarmManager am = (AlarmManager)
                getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP runs on wall-clock time and wakes the device. The fixed request code
        // 234324243 identifies this alarm's PendingIntent; FLAG_UPDATE_CURRENT gives it this
        // caller's extras.
        am.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + intsec * 1000), PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));


    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcall);
        nameText = findViewById(R.id.sname);
        numbertext = findViewById(R.id.snumber);
        sec = findViewById(R.id.sec);


        Intent i = getIntent();
        name = i.getStringExtra(DatabaseHandler.name);
        number = i.getStringExtra(DatabaseHandler.number);
        // The delay arrives as a decimal string under "sec". A missing or non-numeric extra makes
        // parseInt throw, and the screen fails to open.
        sec1 = Integer.parseInt(i.getStringExtra("sec"));
        videoPath = i.getStringExtra("videoPath");


        nameText.setText(name);
        numbertext.setText(number);
        sec.setText(String.valueOf(sec1));
        // Runs last, because call() depends on the sec view being filled in.
        call();
    }


}
