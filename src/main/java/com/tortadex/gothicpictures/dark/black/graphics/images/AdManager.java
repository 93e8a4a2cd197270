/*
 * Loads, shows and counts interstitial ads from one of three ad SDKs: AdMob, Facebook ads or Unity
 * Ads. The SDK is chosen by comparing the selected network name with network IDs read from the
 * "ignition" SharedPreferences. All state is static. init must run first to read those IDs and the
 * key fragments, and setAdNetwork then picks the network. After that, either loadAd fetches a
 * primary ad that shows itself through showAd as soon as it loads, or loadAdAlt preloads a second
 * ad that isAdReady reports on and launchAd later shows. Both show paths either show at once
 * through showLoadedAd or first start the rajesh activity and wait for handleResult to get
 * RESULT_OK, while per-day counters of claimed and clicked ads, keyed by date and tag, live in the
 * same preferences file.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Ad manager to control advertising
 */
public class AdManager {
    /**
     * Handle on the "ignition" preferences file. Most public methods re-read it from the activity
     * they are given, but showLoadedAd, destroy and the SDK listeners use whatever handle was
     * stored last, so they rely on an earlier call having set it.
     */
    private static SharedPreferences prefs;
    /**
     * Read by the primary-ad click listeners at the moment they fire, not captured at load time,
     * so a later loadAd changes the tag an earlier ad's clicks are counted under.
     */
    public static String  adTag; // current tag for reporting
    /**
     * Same role for the Alt ad listeners, which read it when the event fires rather than when the
     * ad was loaded.
     */
    public static String  adTagAlt; // current tag for reporting
    public static String  claimTag; // Reporting tag when claimed
    /**
     * Filled from the second half of a "gameId#placementId" ad ID and reset to empty before each
     * Unity load, so a malformed ID leaves the placement empty.
     */
    public static String  unityPlacementId = "";  // Unity placement ID
    public static String  unityPlacementIdAlt = "";  // Unity placement ID
    public static String  unityGameId = "";  // Unity game ID
    public static String  unityGameIdAlt = "";  // Unity game ID

    /**
     * Lower-cased by setAdNetwork and compared with the three network IDs below. Those IDs are
     * used exactly as stored, so a match needs them stored in lower case.
     */
    private static String adNetwork;   // Admob, Facebook, Unity
    private static String admobNetwork;   // Admob network ID
    private static String facebookNetwork;   // Facebook network ID
    private static String unityNetwork; // Unity ID

    /**
     * Primary ads (no suffix) are filled by loadAd and show themselves once loaded; the Alt ones
     * are filled by loadAdAlt and wait until launchAd shows them.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    public static InterstitialAd admobInterstitialAlt;
    private static InterstitialAd admobInterstitial;

    /**
     * Set to true by showAd and to false by launchAd, then read by showLoadedAd to pick a pool. A
     * deferred show through handleResult therefore uses whichever of those two ran last.
     */
    private static boolean usePrimaryAds; //Flags which ad pool is used for showing a loaded ad
    private static AdRequest adRequest;      // Admob ad request

    /**
     * Set only in launchAd; launchAd and showLoadedAd use it as the context for their toasts.
     */
    private static Context appContext;      // Context associated with ad
    /**
     * Set by loadAd and loadAdAlt to their activity; used for error toasts and as the context of
     * the follow-up intent in showAd.
     */
    private static Context toastContext;      // Context associated with ad
    /**
     * Activity of the most recent load call. isAdReady and launchAd compare its class name with
     * the caller's, and showAd starts the follow-up activity from it.
     */
    private static Activity adActivity;       // Current Activity

    public static String lastPlacement;  //last placement

    /**
     * Parsed from preferences in init, passed to startActivityForResult, and matched in
     * handleResult to recognise the returning result.
     */
    private static int requestCode;
    /**
     * Incremented by every loadAd and loadAdAlt call; isAdReady only tests whether it is still
     * zero.
     */
    private static int initCount;
    private static Activity launchActivity; // Current activity for launching ads
    /**
     * Preference text appended to error codes and messages in logs and toasts.
     */
    private static String errorSuffix;
    private static String ratsPref;
    /**
     * Set only in init. The day keys use dash and empty to strip the separators from the date
     * text, so the counter methods need init to have run first, because String.replace throws
     * NullPointerException on a null argument.
     */
    private static String dash;
    private static String empty;

    /**
     * Lower-cases the name once so the equals checks elsewhere compare in one case; for example
     * "AdMob" is stored as "admob". A null argument throws NullPointerException here.
     */
    public static void setAdNetwork(String adNetwork) { AdManager.adNetwork = adNetwork.toLowerCase 	(); }

    /**
     * Reads the network IDs and key fragments once per process. After the first run
     * facebookNetwork holds a string, either the stored one or the empty default, so later calls
     * skip the whole block.
     */
    public static void init (Activity activity) {
        if (facebookNetwork == null) {
            AdManager.prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
            AdManager.initCount = 0;
            AdManager.empty = "";
            AdManager.errorSuffix = AdManager.prefs.getString("oliver", AdManager.empty);
            AdManager.ratsPref = AdManager.prefs.getString("rats", AdManager.empty);
            AdManager.facebookNetwork = AdManager.prefs.getString("editors", AdManager.empty);
            AdManager.admobNetwork = AdManager.prefs.getString("naming", AdManager.empty);
            AdManager.unityNetwork = AdManager.prefs.getString("vain", AdManager.empty);
            // Takes the request code from "fills", falling back to the "rats" string. If the
            // chosen text is not an integer, parseInt throws NumberFormatException out of init,
            // and dash, set on the next line, stays unset.
            AdManager.requestCode = Integer.parseInt(AdManager.prefs.getString("fills",AdManager.ratsPref ));
            AdManager.dash = "-";
        }
    }
    /**
     * Returns today's count of claimed ads for a tag. The key is "claimed", plus today's
     * java.sql.Date text with its dashes removed (yyyy-mm-dd becomes yyyymmdd), plus the tag.
     * Counts restart each local day because each new key starts at the default 0.
     */
    public static long getClaimedCount (Activity activity, String tag) {
        String day = "claimed"+new Date(System.currentTimeMillis()).toString().replace(dash,empty)+tag;
        prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
        return prefs.getLong(day,0);
    }

    /**
     * Same key scheme with the "devachandra" prefix, which is the counter incremented by the
     * click, leave-application and Unity finish callbacks.
     */
    public static long getClickCount (Activity activity, String tag) {
        String day = "devachandra"+new Date(System.currentTimeMillis()).toString().replace(dash,empty)+tag;
        prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
        return prefs.getLong(day,0);
    }

    /**
     * Counts one more call for the tag and decides whether this call should show an ad. It returns
     * true on the first run after skip runs, then on every interval-th run after that, as long as
     * the separate "kindness" usage count is below max.
     */
    public static Boolean shouldShow (final Activity activity,
                                      String tag,
                                      final Long skip,
                                      Long interval,
                                      Long max) {

        prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
        String count = "announcing"+tag;
        SharedPreferences.Editor editor = prefs.edit();
        // The run counter is stored before the decision, so it grows on every call, including
        // calls that return false.
        Long runCount = prefs.getLong(count,0)+1;
        editor.putLong(count,runCount);
        editor.apply();
        prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
        String day = "kindness"+tag;
        // Nothing in this class writes this key. With no value stored it reads as 0, so the max
        // check passes for any max above 0.
        Long usageCount = prefs.getLong(day,0);
        // Worked example: skip 2 and interval 3 give count2 = runCount - 3, so runs 3, 6 and 9
        // give 0, 3 and 6 and return true, while runs 1, 2, 4 and 5 return false. An interval of 0
        // makes the remainder throw ArithmeticException, and null arguments throw
        // NullPointerException on unboxing.
        Long count2 = runCount-skip-1;
        if ((runCount > skip)&&
                (count2 % interval==0)&&
                (usageCount < max)) {
            return true; }

        return false;
    }

    /**
     * Fetches a primary interstitial and, in its load callback, shows it at once through showAd
     * with the same idx and tag. The branches test the admob, Facebook and Unity IDs in that
     * order, so if two stored IDs are equal the first one wins. Exceptions thrown during setup,
     * including a null adNetwork before setAdNetwork, are caught below and printed.
     */
    public static void loadAd (final String adId, final Activity activity, final Long idx, String tag) {
        prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
        try{
            // These statics describe only the latest load, so a second load call made before the
            // first ad finishes loading makes the first ad's callback show from the newer
            // activity.
            adActivity = activity;
            toastContext = activity;
            adTag = tag;
            lastPlacement = tag;
            initCount++;

            if (adNetwork.equals(admobNetwork)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adId);
                // adRequest is shared with loadAdAlt, which builds a fresh one on each call.
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // destroy may clear this reference before loading finishes, and then
                        // nothing is shown.
                        if (admobInterstitial != null) {
                            showAd (adActivity,idx,tag);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode+errorSuffix);
                        // Error toasts in this class appear only when the boolean "legend" is
                        // true; otherwise the error is only printed or logged.
                        if (prefs.getBoolean("legend",false)) {
                            Toast.makeText(toastContext, errorCode+errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Each leave-application event adds one to two daily counters in a single
                        // editor: one keyed by today and adTag, one keyed by today and the "corp"
                        // string. apply then writes both together.
                        SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        String day = "devachandra"+now.replace(dash,empty)+adTag;
                        editor.putLong(day,prefs.getLong(day,0)+1);
                        String organization = "devachandra"+now.replace(dash,empty)+prefs.getString("corp",empty);
                        editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

                        prefs = adActivity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
                    };
                });
                admobInterstitial.loadAd(adRequest);

            } else if (adNetwork.equals(facebookNetwork)) {
                // The Facebook ad takes its placement ID in the constructor rather than through a
                // setter.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("legend",false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitial != null) {
                                showAd (adActivity,idx,tag);
                        }
                    }

                    // Facebook reports clicks directly, so this branch counts clicks where the
                    // admob branch counts leaving the app; both update the same two counters.
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        String day = "devachandra"+now.replace(dash,empty)+adTag;
                        editor.putLong(day,prefs.getLong(day,0)+1);

                        String organization = "devachandra"+now.replace(dash,empty)+prefs.getString("corp",empty);
                        editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

                        prefs = adActivity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();

            } else if (adNetwork.equals(unityNetwork)) {
                // Unity ad IDs are given as "gameId#placementId"
                String[] parts = adId.split("#");
                // Example: "g#p" gives game ID g and placement p. "g" or "g#p#x" split into a
                // number of parts other than 2, so both IDs stay empty and only the "wherein"
                // toast can appear.
                unityGameId = "";
                unityPlacementId = "";

                if (parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacementId = parts[1];
                    // If the placement is already ready, initialize is skipped and nothing in this
                    // call shows the ad, since only the ready callback below calls showAd.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The last argument is Unity's test-mode flag, taken from the same
                        // "legend" preference that gates the toasts.
                        UnityAds.initialize(adActivity,
                                unityGameId,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String s) {
                                        // Ready events for other placements are ignored.
                                        if (s.equals(unityPlacementId)) {
                                            showAd (adActivity,idx,tag);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        // Completed and errored plays both add to the daily
                                        // counters; a skipped play adds nothing.
                                        if (finishState == UnityAds.FinishState.COMPLETED) {
                                            // Update count
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String now = new Date(System.currentTimeMillis()).toString();
                                            String day = "devachandra"+now.replace(dash,empty)+adTag;
                                            editor.putLong(day,prefs.getLong(day,0)+1);

                                            String organization = "devachandra"+now.replace(dash,empty)+prefs.getString("corp",empty);
                                            editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

                                            prefs = adActivity.getSharedPreferences("ignition", Context.MODE_PRIVATE);

                                        } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                        } else if (finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String now = new Date(System.currentTimeMillis()).toString();
                                            String day = "devachandra"+now.replace(dash,empty)+adTag;
                                            editor.putLong(day,prefs.getLong(day,0)+1);

                                            String organization = "devachandra"+now.replace(dash,empty)+prefs.getString("corp",empty);
                                            editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

                                            prefs = adActivity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("legend",false)) {
                                            Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },
                                prefs.getBoolean("legend",false));
                    }
                } else {
                    if (prefs.getBoolean("legend",false)) {
                        Toast.makeText(toastContext, prefs.getString("wherein", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
                System.out.println(e.getMessage());
                if (prefs.getBoolean("legend",false)) {
                    Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
    }

    /**
     * Preloads a second ad without showing it. Unlike loadAd, its load callbacks do nothing, so
     * the ad waits until isAdReady reports it and launchAd shows it. Its tag and Unity IDs go into
     * the Alt fields, so a primary ad can be loaded alongside it.
     */
    public static void loadAdAlt (final String adId, final Activity activity, String tag) {
        prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
        try{
            adActivity = activity;
            toastContext = activity;
            adTagAlt = tag;
            lastPlacement = tag;
            initCount++;
            if (adNetwork.equals(admobNetwork)) {
                admobInterstitialAlt = new InterstitialAd(activity);
                admobInterstitialAlt.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialAlt.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    };

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Alt errors go to the Android log under "hearing" as well as to the
                        // optional toast.
                        Log.e("hearing",errorCode+errorSuffix);
                        if (prefs.getBoolean("legend",false)) {
                            Toast.makeText(toastContext, errorCode+errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        String day = "devachandra"+now.replace(dash,empty)+adTagAlt;
                        editor.putLong(day,prefs.getLong(day,0)+1);

                        String organization = "devachandra"+now.replace(dash,empty)+prefs.getString("corp",empty);
                        editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

                        prefs = adActivity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
                    };
                });

                admobInterstitialAlt.loadAd(adRequest);

            } else if (adNetwork.equals(facebookNetwork)) {
                facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("hearing",adError.getErrorMessage()+errorSuffix);
                        if (prefs.getBoolean("legend",false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String now = new Date(System.currentTimeMillis()).toString();
                        String day = "devachandra"+now.replace(dash,empty)+adTagAlt;
                        editor.putLong(day,prefs.getLong(day,0)+1);

                        String organization = "devachandra"+now.replace(dash,empty)+prefs.getString("corp",empty);
                        editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

                        prefs = adActivity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                facebookInterstitialAlt.loadAd();

            } else if (adNetwork.equals(unityNetwork)) {
                // Unity ad IDs are given as "gameId#placementId"
                String[] parts = adId.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";

                // With a malformed ID the Alt IDs stay empty and no toast appears, because the
                // else below belongs to the network check, not to this length check.
                if (parts.length == 2) {
                    unityGameIdAlt = parts[0];
                    unityPlacementIdAlt = parts[1];

                    // Already-ready placements skip initialize; isAdReady and launchAd then find
                    // the ad through unityPlacementIdAlt.
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        UnityAds.initialize(adActivity,
                                unityGameIdAlt,
                                new IUnityAdsListener() {
                                    // Readiness for the Alt placement is polled through isAdReady
                                    // instead of being acted on here.
                                    @Override
                                    public void onUnityAdsReady(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        if (finishState == UnityAds.FinishState.COMPLETED) {
                                            // Update count
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String now = new Date(System.currentTimeMillis()).toString();
                                            String day = "devachandra"+now.replace(dash,empty)+adTagAlt;
                                            editor.putLong(day,prefs.getLong(day,0)+1);

                                            String organization = "devachandra"+now.replace(dash,empty)+prefs.getString("corp",empty);
                                            editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

                                            prefs = adActivity.getSharedPreferences("ignition", Context.MODE_PRIVATE);

                                        } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                        } else if (finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String now = new Date(System.currentTimeMillis()).toString();
                                            String day = "devachandra"+now.replace(dash,empty)+adTagAlt;
                                            editor.putLong(day,prefs.getLong(day,0)+1);

                                            String organization = "devachandra"+now.replace(dash,empty)+prefs.getString("corp",empty);
                                            editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

                                            prefs = adActivity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("legend",false)) {
                                            Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },
                                prefs.getBoolean("legend",false));
                    }
                }
            } else {
                // No ad network defined or found
                if (prefs.getBoolean("legend",false)) {
                    // A local prefs read from toastContext shadows the static field for this
                    // toast.
                    SharedPreferences prefs = toastContext.getSharedPreferences("ignition", Context.MODE_PRIVATE);
                    Toast.makeText(toastContext, prefs.getString("wherein", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("hearing",e.getMessage()+errorSuffix);
            if (prefs.getBoolean("legend",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the preloaded Alt ad can be shown in the given activity. It returns false
     * when no load has set adActivity, when activity is null, when the two activities' class names
     * differ, when no load has run, or when the chosen network's Alt ad is missing or not loaded.
     * Only the Alt pool is checked, because primary ads show themselves. Exceptions are logged and
     * also give false.
     */
    public static boolean isAdReady (Activity activity) {
        if (adActivity == null) { return false; }

        if (activity == null) { return false; }

        prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);

        // Local class names are compared, so a different instance of the same activity class
        // passes this check.
        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try{
            if (initCount == 0) { return false; }
            if (adNetwork.equals(admobNetwork)) {
                if (admobInterstitialAlt == null) { return false; }
                return admobInterstitialAlt.isLoaded();

            } else if (adNetwork.equals(facebookNetwork)) {
                if (facebookInterstitialAlt == null) { return false; }
                return facebookInterstitialAlt.isAdLoaded();

            } else if (adNetwork.equals(unityNetwork)) {
                // Unity keeps ads inside its SDK, so readiness is asked by placement ID; an empty
                // ID left by a malformed load is passed as is.
                return UnityAds.isReady(unityPlacementIdAlt);
            } else {
                // No ad network defined or found
                if (prefs.getBoolean("legend",false)) {
                    Toast.makeText(activity, prefs.getString("wherein", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }

        } catch (Exception e) {
            Log.e("hearing",e.getMessage()+errorSuffix);
            if (prefs.getBoolean("legend",false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }

    /**
     * Shows the preloaded Alt ad and counts it as claimed first. With a non-zero idx it starts the
     * rajesh activity with idx and the "assumed" text and leaves the show to handleResult; with
     * idx zero it shows at once.
     */
    public static void launchAd(Activity activity, final long idx, String tag) {
        prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
        // Set before the try, so even an early return leaves the Alt pool selected for a later
        // showLoadedAd.
        usePrimaryAds = false;

        try {
            launchActivity = activity;
            appContext = activity.getApplicationContext();

            // Check we're launching a loaded ad in a compatible Activity
            if (!adActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("legend",false)) {
                    Toast.makeText(appContext, prefs.getString("woodlands", empty), Toast.LENGTH_LONG).show();
                }
                return ;
            }

            claimTag = tag;
            SharedPreferences.Editor editor = prefs.edit();
            String now = new Date(System.currentTimeMillis()).toString();
            // Uses the same day-key scheme as getClaimedCount, so that method reads back this
            // count for the tag.
            String day = "claimed"+now.replace(dash,empty)+tag;
            editor.putLong(day,prefs.getLong(day,0)+1);

            String organization = "claimed"+now.replace(dash,empty)+prefs.getString("corp",empty);
            editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

            prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);

            if (idx != 0) {
                Intent intent = new Intent(appContext,rajesh.class);
                intent.putExtra("asgar",idx);
                intent.putExtra("assumed",prefs.getString("assumed",empty));
                // The calling activity must pass its onActivityResult values to handleResult,
                // which shows the ad only for this request code with RESULT_OK.
                launchActivity.startActivityForResult(intent,requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("hearing", e.getMessage()+errorSuffix);
            if (prefs.getBoolean("legend", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the primary-ad load callbacks to count and show a just-loaded primary ad. It
     * selects the primary pool and otherwise mirrors launchAd, except that the follow-up activity
     * is started from adActivity with toastContext. Exceptions are swallowed, with only the
     * optional toast.
     */
    public static void showAd (Activity activity, final long idx, String tag) {
        prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);
        usePrimaryAds = true;
        try {
            claimTag = tag;
            SharedPreferences.Editor editor = prefs.edit();
            String now = new Date(System.currentTimeMillis()).toString();
            String day = "claimed"+now.replace(dash,empty)+tag;
            editor.putLong(day,prefs.getLong(day,0)+1);

            String organization = "claimed"+now.replace(dash,empty)+prefs.getString("corp",empty);
            editor.putLong(organization,prefs.getLong(organization,0)+1).apply();

            prefs = activity.getSharedPreferences("ignition", Context.MODE_PRIVATE);

            if (idx != 0) {
                // showLoadedAd later overwrites "germany" with the "nanak" string, so the value
                // copied here lasts only until the ad is shown.
                prefs.edit().putString("germany",prefs.getString("receipt", empty)).apply();
                Intent intent = new Intent(toastContext,rajesh.class);
                intent.putExtra("asgar",idx);
                intent.putExtra("assumed",prefs.getString("assumed",empty));
                adActivity.startActivityForResult(intent,requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("legend",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases ads for the current network: admob references are cleared, Facebook ads get
     * destroy() but keep their references, and the Unity branch does nothing. With no network set
     * nothing happens, and the activity is used only for toasts.
     */
    public static void destroy(Activity activity) {
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(admobNetwork)) {
                    if (null != admobInterstitialAlt) {
                        admobInterstitialAlt = null;
                    }
                    if (null != admobInterstitial) {
                        admobInterstitial = null;
                    }
                } else if (adNetwork.equals(facebookNetwork)) {
                    if (null != facebookInterstitialAlt) {
                        facebookInterstitialAlt.destroy();
                    }
                     if (null != facebookInterstitial) {
                        facebookInterstitial.destroy();
                    }
                } else if (adNetwork.equals(unityNetwork)) {
                } else {
                    // Reading prefs here relies on an earlier call having set the static handle.
                    if (prefs.getBoolean("legend", false)) {
                        Toast.makeText(activity, prefs.getString("wherein", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("hearing",e.getMessage());
            if (prefs.getBoolean("legend",false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Must be called from the activity's onActivityResult. Only the request code read in init
     * combined with RESULT_OK shows the pending ad, so any other result code leaves it unshown.
     */
    static void handleResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode) {
            if (resultCode==Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }

    /**
     * Shows the ad from the pool that usePrimaryAds selects on the current network, first storing
     * the "nanak" string under "germany". Admob and Facebook skip a null ad, while Unity calls
     * show with the stored placement ID without checking readiness. It relies on the prefs and
     * appContext left by earlier calls.
     */
    static void showLoadedAd () {
        try {
            String source = prefs.getString("nanak", empty);
            if (adNetwork.equals(admobNetwork)) {
                if (usePrimaryAds) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("germany",source).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialAlt != null) {
                        prefs.edit().putString("germany",source).apply();
                        admobInterstitialAlt.show();
                    }
                }

            } else if (adNetwork.equals(facebookNetwork)) {
                if (usePrimaryAds) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("germany",source).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialAlt != null) {
                        prefs.edit().putString("germany", source).apply();
                        facebookInterstitialAlt.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {
                if (usePrimaryAds) {
                    prefs.edit().putString("germany", source).apply();
                    UnityAds.show(adActivity, unityPlacementId);
                } else {
                        prefs.edit().putString("germany", source).apply();
                        UnityAds.show(adActivity, unityPlacementIdAlt);
                }
            } else {
                // No ad network defined
                if (prefs.getBoolean("legend",false)) {
                    Toast.makeText(appContext, prefs.getString("wherein", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Failures here are logged under "hearing" without the error suffix, and shown as a
            // toast only when "legend" is true.
            Log.e("hearing",e.getMessage());
            if (prefs.getBoolean("legend",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
