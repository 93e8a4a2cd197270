// Stand-in for the Meta Audience Network SDK (not served here): no network, no ad UI.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    // Not a no-fill code (1001/1002/1011/1012/1203): used when the placement id is empty.
    private static final int INVALID_PLACEMENT_CODE = 2000;

    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Unlike the SDK, which requests an ad over the network, this stub settles the outcome at once
     * from failNextLoad and the placement id, and delivers it by a post to the main looper.
     */
    public void loadAd() {
        Integer failure = AudienceNetworkAds.takeNextLoadFailure();
        final AdError error;
        if (failure != null) {
            error = new AdError(failure, "Stand-in load failure (code " + failure + ").");
        } else if (placementId == null || placementId.isEmpty()) {
            error = new AdError(INVALID_PLACEMENT_CODE, "Invalid placement id: it is empty.");
        } else {
            error = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    loaded = false;
                    if (adListener != null) {
                        adListener.onError(InterstitialAd.this, error);
                    }
                } else {
                    loaded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded(InterstitialAd.this);
                    }
                }
            }
        });
    }

    // The config's listener becomes this ad's listener, as in the real SDK.
    public void loadAd(InterstitialLoadAdConfig loadAdConfig) {
        if (loadAdConfig != null && loadAdConfig.adListener != null) {
            adListener = loadAdConfig.adListener;
        }
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    // Shows only a loaded ad (once): onInterstitialDisplayed, onLoggingImpression,
    // onInterstitialDismissed. Returns false and reports nothing when not loaded.
    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        loaded = false;
        // No ad screen opens: the three callbacks are posted back to back, so dismissal follows
        // display with no user action, whereas the SDK reports dismissal when the user closes the
        // ad.
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onLoggingImpression(InterstitialAd.this);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    // After destroy no callback is delivered, including ones already posted.
    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    private void post(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    runnable.run();
                }
            }
        });
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener adListener;

        private InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(adListener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        private final InterstitialAdListener adListener;

        private InterstitialLoadAdConfig(InterstitialAdListener adListener) {
            this.adListener = adListener;
        }
    }
}
