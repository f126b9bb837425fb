/*
 * Acts as the hub screen. On creation it asks for storage and contacts permissions, then creates
 * and loads an Appnext interstitial ad. Two image buttons open the saved-caller list or the
 * add-person screen, and each tap also shows the interstitial. When the ad closes it loads again,
 * so the next tap has a fresh ad ready. Back restarts StartActivity in a cleared task.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

public class Main2Activity extends AppCompatActivity {
    ImageView addButton, addListButton;
    /**
     * Created and first loaded in onCreate; the closed callback reloads it for the next button
     * tap.
     */
    private Interstitial interstitial;

    /**
     * Requests storage write access under request code 1. onRequestPermissionsResult only handles
     * code 111, so no action follows this result.
     */
    private void checkRunTimePermission() {
        // Runtime permissions exist only from API 23; below that they are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int result2 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED && result2 != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * When Android says a rationale should be shown, a dialog appears and the request is sent from
     * its dismiss listener. Pressing OK and tapping outside both dismiss it. The return keeps the
     * direct request below from also firing. Both paths use code 111, which
     * onRequestPermissionsResult checks.
     */
    public void askForContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(Main2Activity.this, Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(Main2Activity.this);
                    dialog.setTitle("Contacts access needed");
                    dialog.setPositiveButton(android.R.string.ok, null);
                    dialog.setMessage("please confirm Contacts access");
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Calling the framework method directly is allowed because the
                            // surrounding SDK check guarantees API 23 or newer.
                            Main2Activity.this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 111);
                        }
                    });
                    dialog.show();
                    return;
                }
                ActivityCompat.requestPermissions(Main2Activity.this, new String[]{Manifest.permission.READ_CONTACTS}, 111);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The cleared task started for StartActivity replaces
        // this screen instead.
        Intent i = new Intent(Main2Activity.this, StartActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        checkRunTimePermission();
        askForContactPermission();
        addButton = findViewById(R.id.addButton);
        addListButton = findViewById(R.id.addlist);
        // The ad unit id comes from a string resource.
        interstitial = new Interstitial(Main2Activity.this, getResources().getString(R.string.appnext_interstial));// Declare Interstitial
        interstitial.loadAd();// Load ad
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                //This Method is called when the user clicks the Ad
            }
        });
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
        // Each button starts its target activity first and then asks the interstitial to show.
        addListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2Activity.this, MainActivity.class));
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
        // grantResults can be empty when the request is interrupted.
        if (requestCode == 111) {
            // A granted result needs no action; only a denial or an empty result shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(Main2Activity.this, "No Permissions ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
