// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad UI.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Keeps no ad unit id or response info, unlike the SDK's abstract class, which has getters for
 * both.
 */
public class InterstitialAd {
    private static final String DOMAIN = "com.google.android.gms.ads";

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    // Empty or null unit id fails with LoadAdError code 1 (invalid request); otherwise loads.
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        // Ignores context and adRequest and fetches nothing, while the SDK loads over the network
        // and can fail for other reasons.
        Integer failure = MobileAds.takeNextLoadFailure();
        final LoadAdError error;
        if (failure != null) {
            error = new LoadAdError(failure, "Stand-in load failure (code " + failure + ").", DOMAIN);
        } else if (adUnitId == null || adUnitId.isEmpty()) {
            error = new LoadAdError(1, "Invalid request: the ad unit id is empty.", DOMAIN);
        } else {
            error = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (loadCallback == null) {
                    return;
                }
                if (error != null) {
                    loadCallback.onAdFailedToLoad(error);
                } else {
                    loadCallback.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    // First show: onAdShowedFullScreenContent, onAdImpression, onAdDismissedFullScreenContent.
    // A second show reports onAdFailedToShowFullScreenContent (the ad was already shown).
    public void show(Activity activity) {
        // Displays nothing and ignores activity, where the SDK opens a full-screen ad over it.
        if (shown) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (fullScreenContentCallback != null) {
                        fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                                new AdError(1, "The ad has already been shown.", DOMAIN));
                    }
                }
            });
            return;
        }
        shown = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdImpression();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
