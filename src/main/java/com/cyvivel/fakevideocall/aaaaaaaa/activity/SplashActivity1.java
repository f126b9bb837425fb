/*
 * Splash screen that blinks a text in a font loaded from the app's assets for 5 seconds. It then
 * opens StartActivity and shows an AdMob interstitial if one has finished loading by then. The ad
 * is created and starts loading in onCreate, and closing it starts a new load. The delayed switch
 * is posted on a Handler owned by the activity.
 */
package com.cyvivel.fakevideocall.aaaaaaaa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvivel.fakevideocall.R;

public class SplashActivity1 extends Activity {

    /**
     * The delay in milliseconds before the switch to StartActivity.
     */
    private static int SPLASH_TIME_OUT = 5000;
    private TextView text;
    private InterstitialAd mInterstitialAdMob;
    private final Handler handler = new Handler();

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {


                loadAdmobAd();

            }
        });
        return mInterstitialAd;
    }

    private void showAdmobInterstitial() {
        // If the ad has not loaded when the delay ends, no ad is shown and the splash just moves
        // on.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        text = findViewById(R.id.text);
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.blink);
        text.startAnimation(myanim);

        // The font file "font5.ttf" must be present in the app's assets, or the typeface cannot be
        // created.
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(), "font5.ttf");
        text.setTypeface(custom_font1);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent i = new Intent(SplashActivity1.this, StartActivity.class);
                // StartActivity is started before the ad is shown, and finish() runs afterwards.
                // That way the ad appears over the next screen and the splash is not left in the
                // back stack.
                startActivity(i);

                showAdmobInterstitial();
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);

    }

    // Leaving the splash before the delay ends drops the pending switch to StartActivity.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
