/*
 * Shows the start layout. Its start button opens Main2Activity and leaves this screen on the stack
 * beneath it, so returning from the home screen lands here again.
 */
package com.cyvivel.fakevideocall.aaaaaaaa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvivel.fakevideocall.Fake_VideoCall.Activity.Main2Activity;
import com.cyvivel.fakevideocall.R;

/**
 * Start screen, opened by the splash. The start button opens the home screen; back opens the exit
 * screen.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, Main2Activity.class));
            }
        });
    }

    /**
     * super is not called, so back never closes this screen by itself; it opens BackActivity on
     * top instead.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(StartActivity.this, BackActivity.class));
    }
}
