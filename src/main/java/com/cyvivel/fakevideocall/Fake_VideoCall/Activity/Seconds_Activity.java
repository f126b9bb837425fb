/*
 * Shows one saved caller's picture, name and number. A seek bar sets a call delay of 2 seconds or
 * more. The video-call button passes these values to NewCallActivity, which schedules the fake
 * call. The caller's data arrives through the launching intent. The delete button removes the
 * matching entry through DatabaseHandler and opens MainActivity. onCreate also loads an Appnext
 * banner and interstitial, and the interstitial reloads each time it is closed. The
 * DatabaseHandler created in onCreate is closed in onDestroy.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvivel.fakevideocall.R;

public class Seconds_Activity extends Activity {

    TextView nameText;
    TextView numberText;
    TextView secText;
    ImageView editButton;
    ImageView userImage;
    ImageView backButton;
    ImageView deleteButton;
    ImageView videoCallButton;

    String callerName;
    String callerNumber;

    /**
     * Stays true; startAlert sends it to NewCallActivity as the "call" extra.
     */
    boolean callFlag = true;

    DatabaseHandler dbHandler;
    private String imagePath;
    int position;
    String videoPath;
    private Interstitial interstitial;
    private InterstitialAd interstitialAdMob;

    @Override
    public void onBackPressed() {
        // Skips the default back behaviour and starts MainActivity with NEW_TASK and CLEAR_TASK.
        // This clears the existing task, so this screen is not left behind.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seconds_activity);
        dbHandler = new DatabaseHandler(this);
        // Opens or creates the database up front, so it is ready before the delete button uses it.
        dbHandler.getWritableDatabase();
        getIntent().getIntExtra("imageid", 20);
        callerName = getIntent().getStringExtra(DatabaseHandler.name);
        callerNumber = getIntent().getStringExtra(DatabaseHandler.number);
        imagePath = getIntent().getStringExtra("path");
        position = getIntent().getIntExtra("position", 0);
        videoPath = getIntent().getStringExtra("videoPath");

        userImage = findViewById(R.id.user);
        videoCallButton = findViewById(R.id.videoCall);
        nameText = findViewById(R.id.sname);
        numberText = findViewById(R.id.snumber);
        secText = findViewById(R.id.sec);
        backButton = findViewById(R.id.back);
        editButton = findViewById(R.id.edit);
        deleteButton = findViewById(R.id.delete);

        BannerView banner = findViewById(R.id.banner);

        BannerAdRequest bnrRequest = new BannerAdRequest();
        banner.loadAd(bnrRequest);

        banner.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
            }

            @Override
            public void adImpression() {
                super.adImpression();
            }

            @Override
            public void onAdLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(s, appnextAdCreativeType);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });


        interstitial = new Interstitial(this, getResources().getString(R.string.appnext_interstial));
        interstitial.loadAd();
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Starts a new load once an ad is dismissed, so the next startAlert has an ad to
                // show.
                interstitial.loadAd();
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {

            }
        });
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the row matching both this number and this name, then opens the main
                // list.
                dbHandler.deleteEntry(callerNumber,callerName);
                startActivity(new Intent(Seconds_Activity.this,MainActivity.class));
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Seconds_Activity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
        videoCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                startAlert();

            }
        });
        SeekBar seekbar = findViewById(R.id.seekBar1);

        // The picture is loaded from the "path" extra, parsed as a URI.
        userImage.setImageURI(Uri.parse(imagePath));
        nameText.setText(callerName);
        numberText.setText(callerNumber);
        seekbar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
                                                @Override
                                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                    // Adds 2 to the bar position, so the smallest delay
                                                    // is 2 seconds: position 0 shows 2 and position 10
                                                    // shows 12. Until the bar is moved, secText keeps
                                                    // the text it got from the layout.
                                                    secText.setText(String.valueOf(progress+2));
                                                }

                                                @Override
                                                public void onStartTrackingTouch(SeekBar seekBar) {

                                                }

                                                @Override
                                                public void onStopTrackingTouch(SeekBar seekBar) {

                                                }
                                            }
        );
    }

    /**
     * Reads the delay back from secText, so startAlert uses whatever the seek bar last wrote
     * there. Text that is not a number throws. The value goes on as a decimal string under "sec",
     * and NewCallActivity parses it again. The Toast confirms the delay, then the interstitial is
     * shown after NewCallActivity has been started.
     */
    public void startAlert() {

        int intsec = Integer.parseInt(secText.getText().toString());
        Intent intent = new Intent(Seconds_Activity.this, NewCallActivity.class);
        intent.putExtra(DatabaseHandler.name, callerName);
        intent.putExtra(DatabaseHandler.number, callerNumber);
        intent.putExtra("call",callFlag);
        intent.putExtra("position",position);
        intent.putExtra("videoPath",videoPath);
        intent.putExtra("sec", String.valueOf(intsec));
        Toast.makeText(this, "Call set in " + intsec + " seconds", Toast.LENGTH_SHORT).show();
        startActivity(intent);
        interstitial.showAd();
    }

    @Override
    protected void onDestroy() {
        // Closes the handler opened in onCreate before the activity is torn down.
        dbHandler.close();
        super.onDestroy();
    }



}
