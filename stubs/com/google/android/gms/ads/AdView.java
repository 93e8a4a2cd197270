// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad UI.
// A plain, empty FrameLayout that can be inflated from layout XML; loadAd only records the call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Does not consume MobileAds.failNextLoad: that hook is meant for the interstitial loads.
    public void loadAd(AdRequest adRequest) {
        lastRequest = adRequest;
    }
}
