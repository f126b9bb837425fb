/*
 * Receives the alarm broadcast that NewCallActivity schedules and starts FakeRingerActivity. It
 * copies over the caller's name, number, photo, position and video path. NEW_TASK is needed
 * because a receiver's context is not an activity, and CLEAR_TASK clears that task before the
 * ringer starts.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.DatabaseHandler;
import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.FakeRingerActivity;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String name = intent.getStringExtra(DatabaseHandler.name);
        String number = intent.getStringExtra(DatabaseHandler.number);
        // The intent built in NewCallActivity.call puts no photo or position. For that alarm these
        // come out as null and the default 0.
        byte[] photo = intent.getByteArrayExtra("photo");
        int position = intent.getIntExtra("position", 0);
        String videoPath = intent.getStringExtra("videoPath");
        Intent i = new Intent(context, FakeRingerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra(DatabaseHandler.name, name);
        i.putExtra(DatabaseHandler.number, number);
        i.putExtra("photo", photo);
        i.putExtra("position", position);
        i.putExtra("videoPath", videoPath);
        context.startActivity(i);


    }

}
