/*
 * Lists saved fake-call entries and lets the user pick one. onCreate opens DatabaseHandler, copies
 * every loaded row into rowItems and shows them through ListAdapter. Tapping a row sends that
 * row's name, number, image path, video path and index to Seconds_Activity in a cleared task. The
 * same method initialises Appnext and loads one native ad. The ad fills a layout section that
 * becomes visible only when loading succeeds. Both the back key and the back image return to
 * Main2Activity in a cleared task.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.cyvivel.fakevideocall.Fake_VideoCall.Adapter.ListAdapter;
import com.cyvivel.fakevideocall.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    ListView listView;
    /**
     * Static, so it outlives this activity. It is set to the tapped row index plus one, which is
     * one more than the "position" extra sent with the intent.
     */
    public static int position;
    DatabaseHandler databaseHandler;
    ArrayList<RowItems> rowItems;
    ImageView backButton;
    private EditText nameEdit, phoneEdit;
    private RelativeLayout relative_layout;
    private ProgressBar progressBar;
    private NativeAdView nativeAdView;
    private TextView rating, description, textView;
    private ImageView imageView;
    private MediaView mediaView;
    private Button button;
    private ArrayList<View> viewArrayList;

    /**
     * Looks up the native ad views. It runs before loadAd so that onAdLoaded can write into them.
     */
    private void setViews() {
        nativeAdView = findViewById(R.id.na_view);
        imageView = findViewById(R.id.na_icon);
        textView = findViewById(R.id.na_title);
        mediaView = findViewById(R.id.na_media);
        progressBar = findViewById(R.id.progressBar);
        button = findViewById(R.id.install);
        rating = findViewById(R.id.rating);
        description = findViewById(R.id.description);
        viewArrayList = new ArrayList<>();
        viewArrayList.add(button);
        viewArrayList.add(mediaView);
    }

    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(MainActivity.this, Main2Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_list);
        listView = findViewById(R.id.listView1);
        nameEdit = findViewById(R.id.nameEdit);
        phoneEdit = findViewById(R.id.phoneEdit);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, Main2Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        // The database is opened before loadAll and closed right after, so rowItems is the only
        // copy of the rows the activity keeps.
        databaseHandler = new DatabaseHandler(this);
        databaseHandler.getWritableDatabase();
        rowItems = new ArrayList<>();
        List<RowItems> rows = databaseHandler.loadAll();
        databaseHandler.close();
        // Each row is logged and appended in load order, so list positions line up with rowItems
        // indices.
        for (RowItems cn : rows) {
            String log = " Name: " + cn.getName() + ",Image: " + cn.getPath() + ",Number: " + cn.getNumber() + " ,Video: " + cn.getVideoPath();
            Log.e("dsdsdsdd", "wwwwwwwwwwwwww" + log);
            // Writing rows to log
            Log.d("Result: ", log);
            rowItems.add(cn);
        }
        // The adapter shares the rowItems list, so click index i maps straight to rowItems.get(i).
        ListAdapter customAdapter = new ListAdapter(this, rowItems);
        listView.setAdapter(customAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Example: tapping the third row gives i = 2, which stores position 3 and
                    // sends the extra "position" as 2.
                    position = i + 1;
                        Intent intent = new Intent(MainActivity.this, Seconds_Activity.class);
                        intent.putExtra(DatabaseHandler.name, rowItems.get(i).getName());
                        intent.putExtra(DatabaseHandler.number, rowItems.get(i).getNumber());
                        intent.putExtra("path", rowItems.get(i).getPath());
                        intent.putExtra("videoPath", rowItems.get(i).getVideoPath());

                    intent.putExtra("position", i);
                    // Clearing the task removes this list screen, so Seconds_Activity starts a
                    // fresh stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Appnext is initialised before the NativeAd object is created.
        Appnext.init(MainActivity.this);
        relative_layout = findViewById(R.id.relative_layout);
        setViews();
        NativeAd nativeAd = new NativeAd(this, getResources().getString(R.string.appnext_native));
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void adImpression(NativeAd nativeAd) {
                super.adImpression(nativeAd);
            }

            @Override
            public void onAdClicked(NativeAd ad) {
                super.onAdClicked(ad);
            }


            @Override
            public void onAdLoaded(NativeAd ad, AppnextAdCreativeType appnextAdCreativeType) {
                // Reveals the ad section, hides the spinner and fills the icon, title, media,
                // rating and description, then makes the whole native ad view clickable.
                super.onAdLoaded(ad, appnextAdCreativeType);
                relative_layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ad.downloadAndDisplayImage(imageView, ad.getIconURL());
                textView.setText(ad.getAdTitle());
                ad.setMediaView(mediaView);
                rating.setText(ad.getStoreRating());
                description.setText(ad.getAdDescription());
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }

            @Override
            public void onError(NativeAd ad, AppnextError adError) {
                // On failure only the spinner is hidden, so the ad section keeps whatever
                // visibility the layout gives it.
                super.onError(ad, adError);
                progressBar.setVisibility(View.GONE);
            }
        });
        // The request asks for static-only caching, every creative type, and short, low-quality
        // video.
        NativeAdRequest nativeAdRequest = new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW);
        nativeAd.loadAd(nativeAdRequest);
    }
}
