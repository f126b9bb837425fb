/*
 * Shows the thank-you layout and, after a delay, ends the task's activities.
 */
package com.cyvivel.fakevideocall.aaaaaaaa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.cyvivel.fakevideocall.R;

/**
 * Shown when the exit screen's ad closes: a thank-you text, then the app's task closes.
 */
public class ThankyouActivity extends Activity {

    /**
     * Milliseconds: 2000 gives two seconds on screen.
     */
    private static final int THANKYOU_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                finishAffinity();
            }
        }, THANKYOU_TIME_OUT);
    }
}
