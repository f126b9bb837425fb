/*
 * Exit screen that asks the user to confirm leaving and shows a grid of promoted apps from a
 * remote JSON list. The list is cached in preferences together with its fetch time. setAppInList
 * shows the cache while it is under 6 hours old or the device is offline; otherwise it refetches
 * on a background thread through CallAPI. Parsed entries fill three static lists read by
 * AppList_Adapter and the grid's click handler. An AdMob interstitial loads in onCreate; "yes"
 * shows it once loaded, and closing it opens ThankyouActivity.
 */
package com.cyvivel.fakevideocall.aaaaaaaa.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvivel.fakevideocall.R;
import com.cyvivel.fakevideocall.aaaaaaaa.adapter.AppList_Adapter;
import com.cyvivel.fakevideocall.aaaaaaaa.gcm.PreferencesUtils;
import com.cyvivel.fakevideocall.aaaaaaaa.util.CallAPI;
import com.cyvivel.fakevideocall.aaaaaaaa.util.Glob;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class BackActivity extends AppCompatActivity {

    /**
     * Set once a fetch has returned success or failure. showMoreApps checks it so that an empty
     * cached list does not start another fetch after one has already come back.
     */
    private boolean isAlreadyCall = false;
    private Typeface mtypeFace;

    private Context contex;

    private TextView textty;

    private LinearLayout nativeAdContainer;
    private PreferencesUtils pref;

    /**
     * Whole hours since the stored fetch time, truncated toward zero. It is set to 0 when either
     * time string fails to parse.
     */
    private int totalHours;

    GridView appGrid;

    /**
     * Becomes true once the interstitial has loaded; the "yes" button uses it to choose between
     * showing the ad and exiting.
     */
    private boolean checkad = false;

    private InterstitialAd mInterstitialAdMob;

    /**
     * Runs on a background thread. On success it stores the raw JSON and the fetch time, then
     * calls setAppInList again, which now sees a fresh timestamp and shows the cache. A failure
     * shows the old cache, if there is one; a cancel leaves it in place.
     */
    private void callApiForApplist() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                String cred = "";
                String url = "exit_7/" + Glob.appID;

                boolean isPost = false;

                // isPost is false and cred is empty. The callbacks continue on whatever thread
                // CallAPI uses, which is why the grid update in showMoreApps goes through
                // runOnUiThread.
                CallAPI.callGet(cred, url, isPost, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int responseCode, String responseString) {
                        isAlreadyCall = true;

                        System.out.println("Response-" + responseString);
                        System.out.println("Code-" + responseCode);

                        pref.setPrefString("exit_json",
                                responseString);

                        saveFetchTime();

                        setAppInList();

                    }

                    @Override
                    public void onFailure(int responseCode, String responseString) {
                        // Set first, so that showMoreApps starts no new fetch.
                        isAlreadyCall = true;
                        if (!TextUtils.isEmpty(pref.getPrefString("exit_json"))) {
                            showMoreApps();
                        }
                    }

                    @Override
                    public void onCancelled() {

                    }
                });

            }
        }).start();

    }

    private LinearLayout bannerLayout;
    private LinearLayout adView;
    TextView yesButton;
    TextView noButton;
    /**
     * These are static, so they are shared by all instances and outlive this screen. showMoreApps
     * clears and refills all three together in one loop, so index i in each list describes the
     * same app.
     */
    public static ArrayList<String> listName = new ArrayList<String>();
    public static ArrayList<String> listIcon = new ArrayList<String>();
    public static ArrayList<String> listUrl = new ArrayList<String>();

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Decides between showing the cache and fetching. Example: a fetch time of 10:00:00 and a
     * current time of 15:59:59 on the same day differ by 5 h 59 min 59 s. That truncates to 5
     * hours, so the cache is shown; from 16:00:00 on it is 6, and a fetch starts when online.
     */
    private void setAppInList() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        String savedate = pref.getPrefString("time_of_get_app_EXIT");

        try {
            Date date1 = df.parse(formattedDate);
            // If no valid fetch time is stored, parsing throws and totalHours falls to 0.
            // showMoreApps then runs, and with no cached JSON it starts a fetch.
            Date date2 = df.parse(savedate);

            long diff = date1.getTime() - date2.getTime();

            totalHours = (int) (diff / (60 * 60 * 1000));

        } catch (Exception e) {

            e.printStackTrace();
            totalHours = 0;

        }



        // A negative value, as when the clock has been set back, falls outside the range and
        // refetches when online. When offline, the cache is always shown.
        if ((totalHours >= 0 && totalHours < 6) || !isOnline()) {

            showMoreApps();

        } else {

            callApiForApplist();

        }

    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                checkad = true;
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

                // The ThankyouActivity switch happens only when a shown ad is dismissed. Without a
                // loaded ad, the "yes" button exits instead.
                Intent intent = new Intent(BackActivity.this, ThankyouActivity.class);
                startActivity(intent);


            }
        });
        return mInterstitialAd;
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    // Shows the cached app list, fetching it when nothing is cached yet
    private void showMoreApps() {

        // Expects an object with a "data" array whose entries have "application_name",
        // "application_link" and "icon" strings. A missing field throws JSONException, which is
        // only logged. If it happens partway through, the lists hold only the entries before it.
        String response = pref.getPrefString("exit_json");

        if (!TextUtils.isEmpty(response)) {

            try {
                JSONObject jsonObj = new JSONObject(response);

                JSONArray apps = jsonObj.getJSONArray("data");

                // An empty array keeps the previous lists unchanged. It starts a fetch only if no
                // fetch has returned yet.
                if (apps.length() > 0) {
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();

                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject post = apps.getJSONObject(i);
                        String name = post.getString("application_name");
                        String link = post.getString("application_link");
                        String web_link = post.getString("icon");

                        System.out.println("photo_name -" + name);
                        System.out.println("photo_link -" + link);
                        System.out.println("photo_icon -" + web_link);

                        // The "icon" field is a file name, joined onto Glob.baseUrl plus "images/"
                        // to build the full icon URL.
                        web_link = Glob.baseUrl + "images/" + web_link;

                        BackActivity.listIcon.add(web_link);
                        BackActivity.listName.add(name);
                        BackActivity.listUrl.add(link);
                    }


                    // The adapter is built on the current thread, which may be the fetch thread.
                    // Only setAdapter is posted to the UI thread, because views may be touched
                    // only there.
                    final AppList_Adapter adapter = new AppList_Adapter(this, listUrl,
                            listIcon, listName);
                    BackActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appGrid.setAdapter(adapter);

                        }
                    });

                } else {

                    if (!isAlreadyCall) {
                        callApiForApplist();
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            callApiForApplist();

        }

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                // The position indexes the static listUrl, which has the same order the adapter
                // received.
                Uri uri = Uri.parse(listUrl.get(position));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Uses the same pattern setAppInList parses, so the two must change together.
     */
    void saveFetchTime() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());

        //save current Date
        pref.setPrefString("time_of_get_app_EXIT", formattedDate);

    }

    // ----------check network connection-------------//
    public boolean isOnline() {
        // A connection that is still being set up also counts as online.
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back works as usual. Otherwise, the first press shows a
        // toast and sets backPressedOnce, and a second press within 2000 ms exits. Example:
        // presses 1.5 s apart leave the screen; presses 3 s apart only show the toast again,
        // because the delayed runnable has reset the flag.
        final Handler handler = new Handler();
        if (getIntent().hasExtra("fromNotification")) {
            super.onBackPressed();
        } else {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }

    }

    boolean backPressedOnce = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        pref = PreferencesUtils.getInstance(this);
        // The ad object is created with its listener before the load starts, so the onAdLoaded and
        // onAdClosed handlers are in place.
        mInterstitialAdMob = createAdmobFullAd();

        loadAdmobAd();
        if (getIntent().hasExtra("fromNotification")) {
            // From a notification, the confirm-exit panel is hidden and only the app grid remains.
            findViewById(R.id.llConfirmExit).setVisibility(View.GONE);
        }


        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an ad loaded, it is shown, and its close handler opens ThankyouActivity.
                // Otherwise finishAffinity closes this activity and all activities below it in the
                // task with the same affinity.
                if (checkad) {
                    showAdmobInterstitial();
                } else {

                    finishAffinity();
                }

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackActivity.this, StartActivity.class);
                startActivity(intent);
                // Finishes after starting StartActivity, so returning from there does not come
                // back to this screen.
                finish();
            }
        });

        appGrid = findViewById(R.id.gvAppList);

        // Must run after appGrid is assigned, because showMoreApps sets the grid's adapter and
        // click listener.
        setAppInList();
    }

}
