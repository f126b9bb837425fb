// Stand-in for the Appnext SDK, which no registry serves: only the members the app calls.
// A banner loads at once (onAdLoaded is posted on the main looper); it draws nothing and fetches
// nothing.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.core.AppnextAdCreativeType;

public class BannerView extends FrameLayout {
    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The placement id is always empty here, while the real banner reports its
                    // own.
                    listener.onAdLoaded("", AppnextAdCreativeType.STATIC);
                }
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }
}
