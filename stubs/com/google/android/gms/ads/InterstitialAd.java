// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad UI.
// The old (pre-20.0) interstitial API, reporting through AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Empty or unset unit id fails with code 1 (invalid request); otherwise the ad loads.
    public void loadAd(AdRequest adRequest) {
        Integer failure = MobileAds.takeNextLoadFailure();
        if (failure == null && (adUnitId == null || adUnitId.isEmpty())) {
            failure = 1;
        }
        final int code = failure == null ? -1 : failure;
        post(new Runnable() {
            @Override
            public void run() {
                if (code >= 0) {
                    loaded = false;
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(code);
                    }
                } else {
                    loaded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Shows only a loaded ad (once): onAdOpened then onAdClosed.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
