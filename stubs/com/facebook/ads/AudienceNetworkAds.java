// Stand-in for the Meta Audience Network SDK (not served here): no network, no ad UI.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static Integer nextLoadFailure;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }

    // Test hook (stand-in only): the next InterstitialAd load reports onError with an AdError of
    // this code (e.g. 1001 = no fill). One-shot.
    public static synchronized void failNextLoad(int code) {
        nextLoadFailure = code;
    }

    // Stand-in internal: returns and clears the code set by failNextLoad, or null if none.
    static synchronized Integer takeNextLoadFailure() {
        Integer code = nextLoadFailure;
        nextLoadFailure = null;
        return code;
    }
}
