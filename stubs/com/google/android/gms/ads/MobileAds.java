// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad UI.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static Integer nextLoadFailure;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    // Test hook (stand-in only): the next interstitial load, on either the old InterstitialAd or
    // interstitial.InterstitialAd.load, fails with this error code (e.g. 3 = no fill). One-shot.
    public static synchronized void failNextLoad(int code) {
        nextLoadFailure = code;
    }

    // Stand-in internal: returns and clears the code set by failNextLoad, or null if none.
    public static synchronized Integer takeNextLoadFailure() {
        Integer code = nextLoadFailure;
        nextLoadFailure = null;
        return code;
    }
}
