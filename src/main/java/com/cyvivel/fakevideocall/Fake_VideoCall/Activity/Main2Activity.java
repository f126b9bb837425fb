package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.cyvivel.fakevideocall.R;
import com.cyvivel.fakevideocall.aaaaaaaa.activity.StartActivity;

/**
 * Home screen. It asks for storage and contacts permissions and preloads an interstitial. Its
 * buttons open the saved list or the add screen, then show the ad.
 */
public class Main2Activity extends AppCompatActivity {
    ImageView addButton, addListButton;
    private Interstitial interstitial;

    private void checkRunTimePermission() {
        // Runtime permissions exist only from API 23; below that they are granted at install. A
        // result of 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 23) {
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int result2 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != 0 && result2 != 0) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * Shows a rationale dialog when the system asks for one and requests the permission when it is
     * dismissed. Otherwise it requests directly. Request code 111 is matched in
     * onRequestPermissionsResult.
     */
    public void askForContactPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.READ_CONTACTS) != 0) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(Main2Activity.this, Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder Dialog = new AlertDialog.Builder(Main2Activity.this);
                    Dialog.setTitle("Contacts access needed");
                    Dialog.setPositiveButton(17039370, null);
                    Dialog.setMessage("please confirm Contacts access");
                    Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(23)
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            Main2Activity.this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 111);
                        }
                    });
                    Dialog.show();
                    return;
                }
                ActivityCompat.requestPermissions(Main2Activity.this, new String[]{Manifest.permission.READ_CONTACTS}, 111);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Main2Activity.this, StartActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        checkRunTimePermission();
        askForContactPermission();
        addButton = (ImageView) findViewById(R.id.addButton);
        addListButton = (ImageView) findViewById(R.id.addlist);
        interstitial = new Interstitial(Main2Activity.this, getResources().getString(R.string.appnext_interstial));// Declare Interstitial
        interstitial.loadAd();// Load ad
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                //This Method is called when the user clicks the Ad
            }
        });
        // Reloading after close keeps an ad ready for the next button press.
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Load the ad again once it is closed
                interstitial.loadAd();
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                // Ad has failed to load.
            }
        });
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerID, AppnextAdCreativeType creativeType) {
                // The Ad has loaded successfuly.
            }
        });
        addListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2Activity.this, MainActivity.class));
                // The ad is shown after the next screen is started.
                interstitial.showAd();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Main2Activity.this, Add_Person_Activity.class));
                interstitial.showAd();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted; 0 is PERMISSION_GRANTED.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
            } else {
                Toast.makeText(Main2Activity.this, "No Permissions ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
