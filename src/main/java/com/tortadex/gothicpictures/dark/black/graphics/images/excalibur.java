/*
 * Chooses, loads and shows full-screen interstitial ads from Google Mobile Ads, Audience Network
 * and Unity Ads, and keeps per-day show and click counts for each placement key in one private
 * preference file. Settings come from a bundled raw resource that loadBundledSettings decodes into
 * that file. initAds then reads them, draws per-key show gates and builds a JSON settings
 * snapshot, and startAds also compares the snapshot's version number with one held in Firebase
 * Realtime Database to upload or download settings. loadFirstAvailable and showFirstAvailable try
 * up to three options in order and pass the first one under its limits to loadAd, whose network
 * callbacks show the ad, count clicks and, on some load failures, move on to the next option. All
 * state is static, so one pending load and one pending show are tracked at a time across every
 * activity.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Has only static members, so every caller shares the same flags. Before initAds runs, adsEnabled
 * is false and both entry points return false at once.
 */
public class excalibur {
    /**
     * Activity handed to the last loadAd. Ad loads and Unity initialization use it, and isAdReady
     * reports false while it is null.
     */
    private static Activity adActivity;
    private static Activity lastUsedActivity;
    /**
     * Set by the Google load callback and cleared at the start of every loadAd. isAdReady also
     * needs googleInterstitial to be non-null, and the show callback clears that.
     */
    private static boolean googleAdLoaded;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * The loaded Google ad. It is null before a load finishes, after a failed load and once the ad
     * has shown.
     */
    public static InterstitialAd googleInterstitial;
    private static FirebaseDatabase database;
    private static Context appContext;
    private static boolean unityLoaded;
    private static IUnityAdsShowListener unityShowListener;
    private static SharedPreferences preferences;
    /**
     * Key passed to the last loadAd. Load callbacks check the show rule against it, and
     * showLoadedAd adds every show to today's count under it, whatever key showLoadedAd itself is
     * given.
     */
    private static String adKey;
    /**
     * Version number read from the remote fridge child in startAds. It is null until that read
     * returns.
     */
    private static Long remoteDist;
    private static String errorSuffix;
    /**
     * Stripped from the date text, so day keys look like "concrete" + yyyymmdd + key. initAds
     * sets it again on every start.
     */
    private static String separator = "-";
    /**
     * Default for string reads. It stays null until initAds assigns it, so reads made before
     * initAds fall back to null instead.
     */
    private static String empty;
    /**
     * Keys and raw option configs from the last loadFirstAvailable call, kept so a failed load can
     * rerun the choice with the same inputs. The configs are stored before nulls are replaced, so
     * they may be null, and the rerun replaces them again.
     */
    private static String primaryKey;
    private static String primaryConfig;
    private static String secondaryKey;
    private static String secondaryConfig;
    private static String tertiaryKey;
    private static String tertiaryConfig;
    private static String selectedKey;
    private static String chosenKey;
    /**
     * Unit id of the last loadAd. loadFirstAvailable clears it together with currentType when no
     * option is left, and isAdReady compares it with the requested id.
     */
    private static String adUnitId;
    /**
     * Set from a Unity unit id of the form game#placement when a Unity load starts.
     */
    private static String unityGameId = "";
    private static String unityPlacementId = "";
    private static conformity chosenOption;
    private static conformity activeOption;
    /**
     * Copy of the autoShow flag from the last loadAd. Each load callback shows the ad on arrival
     * only when it is true, and the failure retries pass it on.
     */
    private static boolean autoShow;
    /**
     * Auto-show flag given to startAds. refreshSettings passes it to loadFirstAvailable, including
     * after a settings download.
     */
    private static boolean startAutoShow;
    private static boolean loadIncreased;
    /**
     * Number read from the microphone setting in initAds. It is the version stored with a fresh
     * local snapshot and sent with uploaded settings.
     */
    private static long baseline;
    private static long idx;
    /**
     * Session gate. When false, loadFirstAvailable and showFirstAvailable neither load nor show and
     * both return false. initAds sets it to true and refreshSettings then re-rolls it.
     */
    public static boolean adsEnabled;
    private static int signalCount;
    /**
     * Network name of the last loadAd, matched against admobType, facebookType and unityType.
     */
    private static String currentType;
    /**
     * Loads started since initAds. isAdReady treats zero as not ready.
     */
    private static int loadCount;

    private static Context applicationContext;

    /**
     * Value of the trainee setting. initAds uses it as the default when microphone or vyomaang is
     * missing.
     */
    private static String traineeValue;
    /**
     * Network names that initAds reads from the inquiries, ketan and mentions settings.
     * showLoadedAd, isAdReady and loadAd compare option networks with them.
     */
    private static String unityType;
    private static String facebookType;
    private static String admobType;
    /**
     * True while a load request is outstanding. loadAd returns at once while it is set.
     */
    private static boolean loading;
    private static AdRequest adRequest;
    /**
     * Version of the local settings snapshot. startAds compares it with remoteDist to decide
     * whether to download.
     */
    private static Long storedDist;
    /**
     * Activity given to startAds. The Firebase callbacks read and write preferences through it,
     * and refreshSettings runs on it after a download.
     */
    private static Activity mainActivity;
    /**
     * Activity of the latest load, show request or readiness check. The network callbacks open the
     * preference file through it, and any activity reaches the same app-wide file because the name
     * and mode are fixed.
     */
    private static Activity currentActivity;
    /**
     * Option of the last loadAd. Its show-rule fields feed shouldSkip in each load callback.
     */
    private static conformity currentOption;
    /**
     * Key last passed to showLoadedAd. Click callbacks add today's clicks under it.
     */
    private static String currentKey;

    /**
     * When true, errors appear as toasts. initAds clears it, and refreshSettings sets it when the
     * snapshot's camden equals the stored signing value.
     */
    private static boolean showErrors;
    /**
     * Set just before a show is requested. Network callbacks clear it, and while it is set
     * showLoadedAd returns without showing.
     */
    private static boolean showInProgress;

    /**
     * Shows the ad of whichever network matches adType. Before showing, it adds one to today's
     * show count under adKey and one under the shared key stored in miss. The counts are written
     * before the SDK show call, so an ad that then fails to show still counts. An unknown type
     * produces only the optional error toast.
     */
    private static void showLoadedAd(Activity activity, String adType, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        // Recorded before any check, so click callbacks count against this key even when the show
        // below is refused.
        currentKey = key;
        try {
            String lastshowTime = sharedPreferences.getString("lochan", empty);

            if (adType.equals(admobType)) {
                if (googleInterstitial != null) {
                    // Copies the value stored under lochan into jamaica on every attempt that
                    // reaches this branch, even when the show-in-progress check below then
                    // returns.
                    sharedPreferences.edit().putString("jamaica", lastshowTime).apply();
                    // A second request while a show is pending returns here before any count is
                    // touched. Callbacks clear the flag when the ad is shown, dismissed or
                    // clicked, or fails to show.
                    if (showInProgress) {
                        return;
                    }
                    showInProgress = true;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // java.sql.Date.toString gives yyyy-mm-dd in the default time zone. The
                    // fallback format has the same shape, so removing the separator yields the
                    // same yyyymmdd day key either way.
                    String todaysDate = new Date(System.currentTimeMillis()).toString();
                    if (todaysDate == null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        todaysDate = dateFormat.format(new java.util.Date());
                    }
                    // Day key example: with adKey k, the key is concrete + yyyymmdd + k, read with
                    // a default of 0, so the first show of a day writes 1. getShowCount reads this
                    // same key.
                    long concrete = sharedPreferences.getLong("concrete" + todaysDate.replace(separator, "") + adKey, 0L);
                    editor.putLong("concrete" + todaysDate.replace(separator, "") + adKey, concrete + 1L);
                    // The second counter is shared by every key, because its key part is the value
                    // stored under miss. An option checked under that same key therefore has its
                    // showLimit capped by all shows of the day together.
                    concrete = sharedPreferences.getLong("concrete" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), 0L);
                    editor.putLong("concrete" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), concrete + 1L);
                    // Both increments go through one editor, so apply writes them together.
                    editor.apply();
                    // The full-screen callback set in loadAd clears googleInterstitial once this
                    // ad shows.
                    googleInterstitial.show(activity);
                }
            } else if (adType.equals(facebookType)) {
                if (facebookInterstitial != null) {
                    sharedPreferences.edit().putString("jamaica", lastshowTime).apply();
                    if (showInProgress) {
                        return;
                    }
                    showInProgress = true;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    String todaysDate = new Date(System.currentTimeMillis()).toString();
                    if (todaysDate == null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        todaysDate = dateFormat.format(new java.util.Date());
                    }
                    long concrete = sharedPreferences.getLong("concrete" + todaysDate.replace(separator, "") + adKey, 0L);
                    editor.putLong("concrete" + todaysDate.replace(separator, "") + adKey, concrete + 1L);
                    concrete = sharedPreferences.getLong("concrete" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), 0L);
                    editor.putLong("concrete" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), concrete + 1L);
                    editor.apply();
                    // The Audience Network ad was created with adActivity in loadAd, so show takes
                    // no activity here.
                    facebookInterstitial.show();
                }
            } else if (adType.equals(unityType)) {
                sharedPreferences.edit().putString("jamaica", lastshowTime).apply();
                if (showInProgress) {
                    return;
                }
                showInProgress = true;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String todaysDate = new Date(System.currentTimeMillis()).toString();
                if (todaysDate == null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    todaysDate = dateFormat.format(new java.util.Date());
                }
                long concrete = sharedPreferences.getLong("concrete" + todaysDate.replace(separator, "") + adKey, 0L);
                editor.putLong("concrete" + todaysDate.replace(separator, "") + adKey, concrete + 1L);
                concrete = sharedPreferences.getLong("concrete" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), 0L);
                editor.putLong("concrete" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), concrete + 1L);
                editor.apply();
                // Unity shows the placement parsed in loadAd. Its listener clears showInProgress
                // on start, failure, click or completion.
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);

            } else {
                // Reached when adType names no known network. The mechanic setting supplies the
                // message.
                if (showErrors) {
                    Toast.makeText(appContext, sharedPreferences.getString("mechanic", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Catches failures from the preference reads and the SDK show calls. The message goes
            // to the log and, when showErrors is set, to a toast.
            Log.e("showers", ex.getMessage());
            if (showErrors) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the whole settings record once from Firebase. If the record is present, it replaces
     * the local snapshot and its version and then applies them through refreshSettings. startAds
     * calls it only when the remote version is newer.
     */
    private static void downloadSettings(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        String firebaseNode = sharedPreferences.getString("reminder", empty);
        firebaseNode = firebaseNode + sharedPreferences.getString("jignesh", empty);
        // The node path is the "reminder" value followed by the "jignesh" value. startAds and
        // uploadSettings build the same path.
        DatabaseReference settingsNode = database.getReference(firebaseNode);
        settingsNode.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The record is mapped onto music. A missing node yields null and leaves local
                // settings unchanged.
                music settings = snapshot.getValue(music.class);
                if (settings != null) {
                    SharedPreferences sharedPreferences = excalibur.mainActivity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    // Only the inner pacific settings are stored as JSON, in the same dwarf slot
                    // and shape that saveSettingsSnapshot writes and refreshSettings parses.
                    // fridge becomes the new local version.
                    String jsonSettings = gson.toJson(settings.pacific);
                    editor.putString("dwarf", jsonSettings);
                    editor.putLong("dist", settings.fridge);
                    editor.apply();
                    // This re-rolls the adsEnabled gate and, through loadFirstAvailable, starts a
                    // fresh load with the new settings.
                    refreshSettings(excalibur.mainActivity);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // The failure is shown as a toast whether or not showErrors is set.
                Toast.makeText(excalibur.mainActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // Counts one more load for the key and tells whether this load must not be shown
    private static Boolean shouldSkip(Activity activity, String adKey, Long startInterstitial, Long showFrequency, Long showCycles) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Nothing here or in initAds resets the counter under microscopy + key, so it keeps
        // growing across sessions and days.
        Long loadCycle = sharedPreferences.getLong("microscopy" + adKey, 0L) +1;
        editor.putLong("microscopy" + adKey, loadCycle);
        editor.apply();
        sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        Long showCycle = sharedPreferences.getLong("struggles" + adKey, 0L);
        // Example with startInterstitial 2 and showFrequency 3: calls 1 and 2 skip. Call 3 gives
        // loadShow 0 and may show, calls 4 and 5 give 1 and 2 and skip, and call 6 gives 3 and may
        // show. So a show can pass on every third call. showFrequency must not be zero, or the
        // long remainder throws ArithmeticException.
        Long loadShow = loadCycle - startInterstitial -1;
        // The value under "struggles" + key is drawn at random in initAds. Shows pass only while
        // it stays below showCycles.
        if ((loadCycle > startInterstitial) && ((loadShow % showFrequency) == 0) && (showCycle < showCycles)) {
            // False means show, and it is returned only when all three conditions hold.
            return false;
        } else {
            return true;
        }
    }
    /**
     * XORs each character of data with the key character at the same position and joins the
     * results as lowercase hex. Each result takes two digits when it fits in one byte, so the
     * output is then twice as long as data. The key is doubled until it is at least as long as
     * data, so it must not be empty. Example: 'a' (0x61) with 'b' (0x62) gives 03.
     * loadBundledSettings uses the result as the key for xorDecode.
     */
    private static String xorToHex(String data, String key){
        while (key.length() < data.length()) {
            key+=key;
        }
        String xorResult = "";
        // Let's iterate on each character from data and key
        for (int i = 0; i < data.length(); i++) {
            String xorElement = Integer.toHexString(data.charAt(i) ^ key.charAt(i));
            // Values below 0x10 get a leading zero so each character takes two digits, which lets
            // xorDecode step through the text in pairs.
            if (xorElement.length() < 2 ) {
                xorElement = "0" + xorElement;
            }
            if (i == 0 ) {
                xorResult = xorElement;
            } else {
                xorResult += (xorElement);
            }
        }

        return xorResult;
    }


    /**
     * True only when the system reports an active network that is connected. When it is false,
     * startAds skips all Firebase work.
     */
    private static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Builds a settings record from the current preference values and writes it, with baseline as
     * its version, to the same Firebase node that startAds reads. startAds calls it when that node
     * has no fridge value, so a device that finds no remote record creates one from its own
     * values.
     */
    private static void uploadSettings(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        taranga newSettings = new taranga();
        newSettings.slips35 = sharedPreferences.getString("technology35", "");
        newSettings.slips25 = sharedPreferences.getString("technology25", "");
        newSettings.camden = sharedPreferences.getString("bride", empty);
        newSettings.slips12 = sharedPreferences.getString("technology12", "");
        // indrasena is always sent as 0.
        newSettings.indrasena = 0L;
        newSettings.slips14 = sharedPreferences.getString("technology14", "");
        newSettings.slips15 = sharedPreferences.getString("technology15", "");
        newSettings.slips23 = sharedPreferences.getString("technology23", "");
        newSettings.slips21 = sharedPreferences.getString("technology21", "");
        newSettings.samuel = sharedPreferences.getString("lynx", empty);
        newSettings.slips32 = sharedPreferences.getString("technology32", "");
        newSettings.slips33 = sharedPreferences.getString("technology33", "");
        newSettings.smarter = sharedPreferences.getString("plea", empty);
        newSettings.slips24 = sharedPreferences.getString("technology24", "");
        newSettings.slips36 = sharedPreferences.getString("technology36", "");
        newSettings.slips31 = sharedPreferences.getString("technology31", "");
        // informs, exposition, acquired and exhibition must hold decimal numbers. Otherwise
        // parseLong throws NumberFormatException, and nothing in this method catches it.
        newSettings.career = Long.parseLong(sharedPreferences.getString("informs", empty));
        newSettings.enable = Long.parseLong(sharedPreferences.getString("exposition", empty));
        newSettings.wade = Long.parseLong(sharedPreferences.getString("acquired", empty));
        newSettings.hints = sharedPreferences.getString("vidur", empty);
        newSettings.slips26 = sharedPreferences.getString("technology26", "");
        newSettings.slips34 = sharedPreferences.getString("technology34", "");
        newSettings.angular = Long.parseLong(sharedPreferences.getString("exhibition", empty));
        newSettings.slips16 = sharedPreferences.getString("technology16", "");
        newSettings.slips11 = sharedPreferences.getString("technology11", "");
        newSettings.slips13 = sharedPreferences.getString("technology13", "");
        newSettings.slips22 = sharedPreferences.getString("technology22", "");
        // The wrapper pairs the version (fridge) with the settings (pacific), the same shape that
        // downloadSettings reads back.
        music user = new music();
        user.fridge = baseline;
        user.pacific = newSettings;
        String firebaseNode = sharedPreferences.getString("reminder", empty);
        firebaseNode = firebaseNode + sharedPreferences.getString("jignesh", empty);
        DatabaseReference settingsNode = database.getReference(firebaseNode);
        // setValue replaces whatever is at the node. The write finishes asynchronously and its
        // result is not observed.
        settingsNode.setValue(user);

    }

    // Decodes the bundled raw config and stores its quoted key/value pairs
    public static void loadBundledSettings(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        BufferedReader reader = null;

        try {
            // The buffer is sized from stream.available() and filled by one read call, and the
            // characters read are what gets decoded.
            InputStream stream = activity.getResources().openRawResource(R.raw.temporary);
            reader = new BufferedReader(new InputStreamReader(stream));
            char[] buf = new char[stream.available()];
            reader.read(buf);
            reader.close();
            // The decode key is derived at run time by xorToHex from two fixed strings.
            String result = xorToHex("com.tortadex.gothicpictures.dark.black.graphics.imagesgoogle", "segami.scihparg.kcalb.krad.serutcipcihtog.repapllawcihtog.moc");
            // The resource text must be a hex string of even length, and xorDecode turns each pair
            // back into one character.
            result = xorDecode(new String(buf), result);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Each decoded line is split on double quotes, so a line shaped like "name" : "value"
            // gives the name at index 1 and the value at index 3. Lines with fewer than four parts
            // are skipped, and a later line with the same name overwrites an earlier one.
            String[] sharedScriptParts = result.split("\n");
            for (int i = 0; i < sharedScriptParts.length; i++) {
                String[] pair = sharedScriptParts[i].split("\"");
                if (pair.length > 3){
                    editor.putString(pair[1], pair[3]);
                }
            }
            // All pairs are written in one apply. Keys the resource does not mention stay in the
            // file.
            editor.apply();
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }

    // Turns hex pairs back into characters, XOR-ed with the repeated key
    private static String xorDecode(String data, String key){
        StringBuilder returnValue = new StringBuilder();
        // The key is doubled until it has at least one character per output character, which is
        // data.length() / 2.
        while (key.length() < (data.length() / 2)) {
            key+=key;
        }

        // data must have even length. With an odd length the last substring runs past the end and
        // throws StringIndexOutOfBoundsException, and a non-hex pair throws NumberFormatException.
        for (int i = 0; i < (data.length()); i += 2)
        {
            String str = data.substring(i, i + 2);
            int dec  = Integer.parseInt(str, 16);
            // Example: pair 41 is 0x41, and with key character '1' (0x31) the XOR is 0x70, so 'p'
            // is appended.
            char ch = (char) (dec ^ key.charAt(i / 2));
            returnValue.append(Character.toString(ch));
        }
        return returnValue.toString();
    }

    /**
     * Session entry point. It runs initAds and applies the stored snapshot through
     * refreshSettings, which may already start a load. When online, it then checks the Firebase
     * version number to decide between uploading local settings, downloading newer ones or doing
     * nothing.
     */
    public static void startAds(Activity activity, boolean autoShow) {
        initAds(activity);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        // initAds has just ensured a snapshot, so this usually only reads its version. storedDist
        // ends as the saved version, or as baseline when a snapshot had to be created.
        storedDist = 0L;
        Gson gson = new Gson();
        String jsonSettings = sharedPreferences.getString("dwarf", empty);
        // Both are set before refreshSettings, which passes startAutoShow on, and before the
        // Firebase callbacks, which use mainActivity.
        excalibur.mainActivity = activity;
        excalibur.startAutoShow = autoShow;
        if (!jsonSettings.equals(empty)) {
            storedDist = sharedPreferences.getLong("dist", 0L);
        }
        // A stored version of 0 counts as no snapshot.
        if (storedDist == 0L) {
            saveSettingsSnapshot(activity);
            storedDist = baseline;
        }
        refreshSettings(activity);
        if (isNetworkAvailable(activity)) {
            try {
                // Cleared so remoteDist holds only this session's answer.
                remoteDist = null;
                // database is assigned only here, so downloadSettings and uploadSettings, called
                // from the callback below, find it set.
                FirebaseApp.initializeApp(activity);
                database = FirebaseDatabase.getInstance();
                String firebaseNode = sharedPreferences.getString("reminder", empty);
                firebaseNode = firebaseNode + sharedPreferences.getString("jignesh", empty);
                // Only the fridge child is fetched first, so the full record is downloaded only
                // when its version is newer.
                DatabaseReference refreshNode = database.getReference(firebaseNode).child("fridge");
                refreshNode.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        remoteDist = snapshot.getValue(Long.class);
                        // No remote version means no remote record. Local settings are uploaded,
                        // and the remote version is taken as baseline for the comparison that
                        // follows.
                        if (remoteDist == null) {
                            uploadSettings(mainActivity);
                            remoteDist = baseline;
                        }
                        // A download happens only for a strictly newer remote version. With
                        // storedDist 5, a remote 7 downloads, and a remote 5 or 3 does nothing.
                        if (remoteDist > storedDist) {
                            downloadSettings(mainActivity);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        if (showErrors) {
                            Toast.makeText(mainActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (Exception ex) {
                if (showErrors) {
                    Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Picks the first of up to three options that has a unit id and is still under today's show
     * and click limits for its key, and starts loading it. Returns true when a load was requested,
     * even if loadAd then returns at once because another load is pending. Returns false when ads
     * are disabled or no option qualifies. Failure callbacks in loadAd call it again with the
     * stored inputs.
     */
    public static boolean loadFirstAvailable(Activity activity, String primaryKey, String primary, String secondaryKey, String secondary, String tertiaryKey, String tertiary, boolean autoShow) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        primaryConfig = primary;
        excalibur.primaryKey = primaryKey;
        tertiaryConfig = tertiary;
        excalibur.secondaryKey = secondaryKey;
        secondaryConfig = secondary;
        excalibur.tertiaryKey = tertiaryKey;
        // Null configs become empty strings, which the unit id checks below treat as "option not
        // set".
        if (primary == null) {primary = "";}
        conformity choice1 = new conformity(primary);
        if (secondary == null) {secondary = "";}
        conformity choice2 = new conformity(secondary);
        if (tertiary == null) {tertiary = "";}
        conformity choice3 = new conformity(tertiary);
        if (adsEnabled) {
            // Counts are today's and are read per key, so a new day gives every option fresh
            // limits. Example: with showLimit 3 and 3 shows today under the primary key, the
            // primary fails the check and the secondary is tried.
            long shows = getShowCount(activity, primaryKey);
            long clicks = getClickCount(activity, primaryKey);

            // Cleared first so a pick from an earlier call cannot carry over.
            chosenOption = null;
            chosenKey = " ";
            if (!choice1.adUnitId.equals("")) {
                if (shows < choice1.showLimit) {
                    if (clicks < choice1.clickLimit) {
                        chosenOption = choice1;
                        chosenKey = primaryKey;
                    }
                }
            }
            if (chosenOption == null) {
                shows = getShowCount(activity, secondaryKey);
                clicks = getClickCount(activity, secondaryKey);
                if (!choice2.adUnitId.equals("")) {
                    if (shows < choice2.showLimit) {
                        if (clicks < choice2.clickLimit) {
                            chosenOption = choice2;
                            chosenKey = secondaryKey;
                        }
                    }
                }

            }
            if (chosenOption == null) {
                shows = getShowCount(activity, tertiaryKey);
                clicks = getClickCount(activity, tertiaryKey);
                if (!choice3.adUnitId.equals("")) {
                    if (shows < choice3.showLimit) {
                        if (clicks < choice3.clickLimit) {
                            chosenOption = choice3;
                            chosenKey = tertiaryKey;
                        }
                    }
                }
            }

            // activeOption is shared with showFirstAvailable, which replaces it with its own pick.
            if (chosenOption != null) {
                activeOption = chosenOption;
                loadAd(activeOption, activity, chosenKey, autoShow);
                return true;
            } else {
                // Clearing the current type and unit id makes isAdReady report false until a new
                // load.
                currentType = null;
                adUnitId = null;
            }
        }
        return false;
    }

    /**
     * Per-screen show request. It picks an option the same way as loadFirstAvailable, then either
     * shows the ad if it is already loaded or starts loading it with auto-show enabled.
     */
    public static boolean showFirstAvailable(Activity activity, String primaryKey, String primary, String secondaryKey, String secondary, String tertiaryKey, String tertiary) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        // Later callbacks of the pending load write through this activity from now on.
        currentActivity = activity;
        if (primary == null) {primary = "";}
        conformity choice1 = new conformity(primary);
        if (secondary == null) {secondary = "";}
        conformity choice2 = new conformity(secondary);
        if (tertiary == null) {tertiary = "";}
        conformity choice3 = new conformity(tertiary);
        if (adsEnabled) {
            long shows = getShowCount(activity, primaryKey);
            long clicks = getClickCount(activity, primaryKey);

            // The pick rules match loadFirstAvailable. Options are tried in order, and one
            // qualifies when it has a unit id and today's shows and clicks for its key are below
            // showLimit and clickLimit.
            activeOption = null;
            selectedKey = " ";
            if (!choice1.adUnitId.equals("")) {
                if (shows < choice1.showLimit) {
                    if (clicks < choice1.clickLimit) {
                        activeOption = choice1;
                        selectedKey = primaryKey;
                    }
                }
            }
            if (activeOption == null) {
                shows = getShowCount(activity, secondaryKey);
                clicks = getClickCount(activity, secondaryKey);
                if (!choice2.adUnitId.equals("")) {
                    if (shows < choice2.showLimit) {
                        if (clicks < choice2.clickLimit) {
                            activeOption = choice2;
                            selectedKey = secondaryKey;
                        }
                    }
                }

            }
            if (activeOption == null) {
                shows = getShowCount(activity, tertiaryKey);
                clicks = getClickCount(activity, tertiaryKey);
                if (!choice3.adUnitId.equals("")) {
                    if (shows < choice3.showLimit) {
                        if (clicks < choice3.clickLimit) {
                            activeOption = choice3;
                            selectedKey = tertiaryKey;
                        }
                    }
                }
            }

            if (activeOption != null) {
                // isAdReady needs the loaded ad to have this pick's network and unit id. Otherwise
                // a new load with auto-show starts, and the ad appears from the load callback if
                // shouldSkip allows it. The method returns true here even though nothing has shown
                // yet.
                if (!isAdReady(activity, activeOption.adNetwork, activeOption.adUnitId)) {
                    loadAd(activeOption, activity, selectedKey, true);
                    return true;
                } else {
                    // shouldSkip runs only for a ready ad and counts this request as one more
                    // cycle for the key. A skipped show falls through to return false and keeps
                    // the loaded ad for a later request.
                    if (!shouldSkip(activity, selectedKey, activeOption.startInterstitial, activeOption.showFrequency, activeOption.showCycles)) {
                        try {
                            lastUsedActivity = activity;
                            appContext = activity.getApplicationContext();
                            // Returns true once the show is requested. showLoadedAd may still
                            // return early while another show is pending.
                            showLoadedAd(activity, activeOption.adNetwork, selectedKey);
                            return true;
                        } catch (Exception ex) {
                            Log.e("showers", ex.getMessage() + errorSuffix);
                            if (showErrors) {
                                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            return false;
                        }
                    }
                }
            }
        }

        // Reached when ads are disabled, no option qualifies or shouldSkip says to skip.
        return false;
    }

    /**
     * Builds the local snapshot from the same preference values that uploadSettings sends. It
     * stores the snapshot as JSON under dwarf, with baseline as its version under dist, which is
     * the state refreshSettings reads. As in uploadSettings, the four numeric settings must parse
     * as numbers.
     */
    private static void saveSettingsSnapshot(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        taranga snapshot = new taranga();
        snapshot.slips32 = sharedPreferences.getString("technology32", "");
        snapshot.enable = Long.parseLong(sharedPreferences.getString("exposition", empty));
        snapshot.slips21 = sharedPreferences.getString("technology21", "");
        snapshot.slips11 = sharedPreferences.getString("technology11", "");
        snapshot.wade = Long.parseLong(sharedPreferences.getString("acquired", empty));
        snapshot.indrasena = 0L;
        snapshot.slips12 = sharedPreferences.getString("technology12", "");
        snapshot.slips16 = sharedPreferences.getString("technology16", "");
        snapshot.career = Long.parseLong(sharedPreferences.getString("informs", empty));
        snapshot.slips33 = sharedPreferences.getString("technology33", "");
        snapshot.slips24 = sharedPreferences.getString("technology24", "");
        snapshot.slips23 = sharedPreferences.getString("technology23", "");
        snapshot.hints = sharedPreferences.getString("vidur", empty);
        snapshot.slips25 = sharedPreferences.getString("technology25", "");
        snapshot.angular = Long.parseLong(sharedPreferences.getString("exhibition", empty));
        snapshot.slips34 = sharedPreferences.getString("technology34", "");
        snapshot.slips15 = sharedPreferences.getString("technology15", "");
        snapshot.slips36 = sharedPreferences.getString("technology36", "");
        snapshot.slips13 = sharedPreferences.getString("technology13", "");
        snapshot.slips22 = sharedPreferences.getString("technology22", "");
        snapshot.smarter = sharedPreferences.getString("plea", empty);
        snapshot.samuel = sharedPreferences.getString("lynx", empty);
        snapshot.slips35 = sharedPreferences.getString("technology35", "");
        snapshot.slips26 = sharedPreferences.getString("technology26", "");
        snapshot.slips14 = sharedPreferences.getString("technology14", "");
        snapshot.camden = sharedPreferences.getString("bride", empty);
        snapshot.slips31 = sharedPreferences.getString("technology31", "");
        Gson gson = new Gson();
        String jsonString = gson.toJson(snapshot);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Version and snapshot are written by one apply.
        editor.putLong("dist", baseline);
        editor.putString("dwarf", jsonString);
        editor.apply();
    }

    /**
     * Re-applies the stored snapshot. It re-rolls adsEnabled, sets showErrors and starts loading
     * the first qualifying option among slips11, slips12 and slips13, under the keys stored in
     * around, asian and hughes.
     */
    private static void refreshSettings(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = sharedPreferences.getString("dwarf", empty);
        // A snapshot must exist before this runs. Gson returns null for an empty string, and the
        // career read below would then fail. startAds and initAds create one first.
        taranga currentSettings = gson.fromJson(jsonString, taranga.class);
        Random random = new Random();
        // career acts as a percentage: a draw from 1 to 100 enables ads when it is at most career.
        // Example: career 70 enables ads for draws 1 to 70, about 70% of calls. With 0 ads are
        // never enabled, and with 100 or more they always are.
        long percentage = random.nextInt(100) + 1;
        if (percentage > currentSettings.career) {
            adsEnabled = false;
        } else {
            adsEnabled = true;
        }
        String signing = sharedPreferences.getString("signing", empty);
        // camden must be non-null in the snapshot, or this equals call throws.
        if (currentSettings.camden.equals(signing)) {
            showErrors = true;
        } else {
            showErrors = false;
        }

        // initAds draws a struggles gate for the values of these same three settings, so
        // shouldSkip finds one for each key.
        String key1 = sharedPreferences.getString("around", empty);
        String key2 = sharedPreferences.getString("asian", empty);
        String key3 = sharedPreferences.getString("hughes", empty);
        // A load starts on every refresh, including the one after a settings download. When no
        // load is pending, loadAd discards any ad that is loaded but not shown.
        loadFirstAvailable(activity, key1, currentSettings.slips11, key2, currentSettings.slips12, key3, currentSettings.slips13, startAutoShow);
    }

    /**
     * Reports whether the ad from the last loadAd can be shown for the given network and unit id.
     * Every identity check must pass before the network's own loaded state is read, so an ad
     * loaded for a different option counts as not ready.
     */
    private static boolean isAdReady(Activity activity, String adType, String adId) {
        currentActivity = activity;

        if (currentType == null) {
            return false;
        }
        // A non-null currentType means adUnitId was set by the same loadAd from a non-empty id, so
        // the comparison below has a value.
        if (!currentType.equals(adType)) {
            return false;
        }
        if (!adUnitId.equals(adId)) {
            return false;
        }
        if (adActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }

        try

        {
            // loadCount is zeroed in initAds, so nothing counts as ready before the first loadAd
            // of the session.
            if (loadCount == 0) {
                return false;
            }

            // Google readiness needs both the ad object and the loaded flag. The object is cleared
            // when the ad shows, so a shown ad is not ready.
            if (adType.equals(admobType)) {
                if (googleInterstitial == null) {
                    return false;
                }
                return googleAdLoaded;
            } else if (adType.equals(facebookType)) {
                if (facebookInterstitial == null) {
                    return false;
                }
                // Audience Network reports its own loaded state. The object is cleared on
                // dismissal, error and click.
                return facebookInterstitial.isAdLoaded();
            } else if (adType.equals(unityType)) {
                // Unity has no ad object. The show listener exists only after a well-formed Unity
                // id started a load, and unityLoaded carries the state.
                if (unityShowListener == null) {
                    return false;
                }
                return unityLoaded;
            }
        } catch (
                Exception ex) {
            Log.e("showers", ex.getMessage() + errorSuffix);
            if (showErrors) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }

        // An adType that matches no known network is never ready.
        return false;
    }

    /**
     * Today's click count for a key, read from bikram + yyyymmdd + key with a default of 0. The
     * click callbacks in loadAd write the same key.
     */
    private static long getClickCount(Activity activity, String adKey) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        String todaysDate = new Date(System.currentTimeMillis()).toString();
        if (todaysDate == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            todaysDate = dateFormat.format(new java.util.Date());
        }
        sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("bikram" + todaysDate.replace(separator, "") + adKey, 0L);
    }
    /**
     * Today's show count for a key, read from concrete + yyyymmdd + key with a default of 0.
     * showLoadedAd adds to it, and failed loads in loadAd set it to 9999.
     */
    public static long getShowCount(Activity activity, String adKey) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        String todaysDate = new Date(System.currentTimeMillis()).toString();
        if (todaysDate == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            todaysDate = dateFormat.format(new java.util.Date());
        }
        sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("concrete" + todaysDate.replace(separator, "") + adKey, 0L);
    }

    /**
     * Starts the Google and Audience Network SDKs and resets the session. It returns flags to
     * their defaults, redraws the per-key show gates, reads the network names and the error
     * suffix, and creates a settings snapshot if none exists. Every setting it parses must be
     * present and numeric, either directly or through the trainee default.
     */
    public static void initAds(Activity activity) {
        // The completion callback is empty, and loads are started without waiting for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(activity);
        empty = "";
        separator = "-";
        SharedPreferences sharedPreferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        traineeValue = sharedPreferences.getString("trainee", empty);
        // maxValue is an int because Random.nextInt takes an int bound, and it must be at least 1
        // or nextInt throws IllegalArgumentException. baseline holds the same number as a long.
        long maxValue = Integer.parseInt(sharedPreferences.getString("microphone", traineeValue));
        baseline = Long.parseLong(sharedPreferences.getString("microphone", traineeValue));
        // These settings hold the placement keys, and each value below gets its own struggles
        // gate.
        String term1 = sharedPreferences.getString("around", empty);
        String term2 = sharedPreferences.getString("lesser", empty);
        String term3 = sharedPreferences.getString("petit", empty);
        String term4 = sharedPreferences.getString("chintan", empty);
        String term5 = sharedPreferences.getString("yearly", empty);
        String term6 = sharedPreferences.getString("injection", empty);
        String term7 = sharedPreferences.getString("hughes", empty);
        String term8 = sharedPreferences.getString("auxiliary", empty);
        String term9 = sharedPreferences.getString("lazy", empty);
        String term10 = sharedPreferences.getString("duluth", empty);
        String term11 = sharedPreferences.getString("cooked", empty);
        String term12 = sharedPreferences.getString("proto", empty);
        String term13 = sharedPreferences.getString("placed", empty);
        String term14 = sharedPreferences.getString("pepper", empty);
        String term15 = sharedPreferences.getString("chic", empty);
        String term16 = sharedPreferences.getString("asian", empty);
        String term17 = sharedPreferences.getString("capturing", empty);
        String term18 = sharedPreferences.getString("crosse", empty);
        // Clearing these flags drops any load or show left pending from before, so the new session
        // can load at once.
        loading = false;
        adsEnabled = true;
        showErrors = false;
        showInProgress = false;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("lush", 0L);
        editor.putLong("bait", 0L);
        editor.putLong("curricula", 0L);

        // Each of these keys gets a value from 1 to maxValue. Worked example: with maxValue 10 and
        // an option whose showCycles is 4, shouldSkip lets shows through only when the draw was 1,
        // 2 or 3, which is 30% of sessions.
        String key = term15;
        long value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term17;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term6;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term14;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term8;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term4;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term11;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term9;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term10;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term1;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term13;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term18;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term16;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term2;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term5;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term3;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term7;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);

        key = term12;
        value = (new Random().nextInt((int) maxValue) + 1);
        editor.putLong("struggles" + key, value);
        // All draws go through one editor. If two settings hold the same key, the later put wins
        // and that key keeps one draw.
        editor.apply();

        // Zeroed so that isAdReady treats nothing as ready until this session's first load.
        loadCount = 0;
        // Suffix appended to error messages logged in showFirstAvailable, isAdReady and loadAd.
        errorSuffix = sharedPreferences.getString("mccain", empty);
        traineeValue = sharedPreferences.getString("trainee", empty);
        // vyomaang must parse as an int, with trainee as its default.
        signalCount = Integer.parseInt(sharedPreferences.getString("vyomaang", traineeValue));
        // These names are compared with each option's adNetwork value to choose the network. An
        // option matching none of them is not loaded.
        unityType = sharedPreferences.getString("inquiries", empty);
        admobType = sharedPreferences.getString("mentions", empty);
        facebookType = sharedPreferences.getString("ketan", empty);

        // This builds the same initial snapshot as startAds, so that refreshSettings always finds
        // one.
        storedDist = 0L;
        String jsonSettings = sharedPreferences.getString("dwarf", empty);
        if (!jsonSettings.equals(empty)) {
            storedDist = sharedPreferences.getLong("dist", 0L);
        }
        if (storedDist == 0L) {
            saveSettingsSnapshot(activity);
            storedDist = baseline;
        }
    }

    /**
     * Returns the key last passed to showLoadedAd, or null before any show request reached it.
     */
    public static String getCurrentKey() {
        return currentKey;
    }

    /**
     * Starts one load on the network named by option.adNetwork. It records the option so the
     * callbacks can count shows and clicks and show the ad when autoShow is set.
     */
    private static void loadAd(conformity option, Activity activity, String parameter, boolean autoShow) {

        // Only one load at a time. The network callbacks below clear the flag, and paths that
        // start no request clear it at once.
        if (loading) {
            return;
        }
        loading = true;

        // Everything the callbacks need is recorded in statics before the request, since the
        // callbacks read these instead of parameters.
        preferences = activity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        adActivity = activity;
        currentType = option.adNetwork;
        excalibur.autoShow = autoShow;
        // Counted even when the request then fails or names an unknown network.
        loadCount++;
        currentActivity = activity;
        currentOption = option;
        adUnitId = option.adUnitId;
        adKey = parameter;
        idx = option.idx;
        applicationContext = activity.getApplicationContext();
        try

        {
            // Every network's previous ad and flags are dropped, so a new load discards an ad that
            // was loaded but not shown.
            facebookInterstitial = null;
            googleAdLoaded = false;
            googleInterstitial = null;
            unityShowListener = null;
            loadIncreased = false;
            unityLoaded = false;
            if (currentType.equals(admobType)) {
                // MobileAds.setRequestConfiguration applies to all later Google requests in the
                // process.
                RequestConfiguration requestConfiguration
                        = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("your device id should go here"))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                adRequest = new AdRequest.Builder().build();
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Dropping the shown ad makes isAdReady report false until the
                                // next load.
                                googleInterstitial = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loading = false;
                                showInProgress = false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                loading = false;
                                showInProgress = false;
                            }

                            // Clicks count against currentKey, the key last passed to showLoadedAd,
                            // plus the shared key stored under "miss". Both checks in
                            // loadFirstAvailable read these counters.
                            @Override
                            public void onAdClicked() {
                                SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                String todaysDate = new Date(System.currentTimeMillis()).toString();
                                if (todaysDate == null) {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    todaysDate = dateFormat.format(new java.util.Date());
                                }
                                long concrete = sharedPreferences.getLong("bikram" + todaysDate.replace(separator, "") + currentKey, 0L);
                                editor.putLong("bikram" + todaysDate.replace(separator, "") + currentKey, concrete + 1L);
                                concrete = sharedPreferences.getLong("bikram" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), 0L);
                                editor.putLong("bikram" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), concrete + 1L);
                                editor.apply();
                                showInProgress = false;
                            }
                        };
                InterstitialAdLoadCallback interstitialAdLoadCallback =
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
                                // loading is cleared at load time, so a new load may start while
                                // this ad waits to be shown.
                                googleInterstitial = interstitialAd;
                                loading = false;
                                googleAdLoaded = true;
                                googleInterstitial.setFullScreenContentCallback(fullScreenContentCallback);
                                // Auto-show still goes through shouldSkip, so a loaded ad may stay
                                // unshown until showFirstAvailable finds it ready.
                                if (excalibur.autoShow) {
                                    if (!shouldSkip(currentActivity, adKey, currentOption.startInterstitial, currentOption.showFrequency, currentOption.showCycles)) {
                                        showLoadedAd(currentActivity, currentOption.adNetwork, adKey);
                                    }
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                                googleInterstitial = null;
                                loading = false;
                                Log.i("jaabir", loadAdError.getMessage());

                                // In the Google Mobile Ads SDK, code 1 is an invalid request and 3
                                // is no fill. For these, today's show count for the option is set
                                // to 9999, which blocks it for the rest of the day unless its
                                // showLimit is higher, and the retry below moves on. Other
                                // failures end the attempt.
                                if (loadAdError.getCode() == 3 || loadAdError.getCode() == 1) {
                                    SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();

                                    String todaysDate = new Date(System.currentTimeMillis()).toString();
                                    if (todaysDate == null) {
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        todaysDate = dateFormat.format(new java.util.Date());
                                    }
                                    // The value replaces the count instead of adding to it, and
                                    // the shared miss counter is not touched.
                                    editor.putLong("concrete" + todaysDate.replace(separator, "") + adKey, 9999L);
                                    editor.apply();
                                    // loading was cleared above, so this retry can start a load.
                                    // Example: the primary fails with no fill, its key now reads
                                    // 9999, and the secondary is loaded. When all three options
                                    // are blocked, the retry returns false and the chain stops.
                                    loadFirstAvailable(currentActivity, primaryKey, primaryConfig, secondaryKey, secondaryConfig, tertiaryKey, tertiaryConfig, excalibur.autoShow);
                                }
                            }
                        };
                InterstitialAd.load(adActivity, adUnitId, adRequest, interstitialAdLoadCallback);
            } else if (currentType.equals(facebookType)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(adActivity, adUnitId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Display, impression, click, dismissal and error each clear
                        // showInProgress.
                        showInProgress = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showInProgress = false;
                        facebookInterstitial = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        facebookInterstitial = null;
                        showInProgress = false;

                        // Besides a successful load, only an error clears loading here. Dismissal
                        // does not need to, because loading was cleared at load time.
                        loading = false;
                        System.out.println(adError.getErrorMessage());
                        if (showErrors) {
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        // These Audience Network codes mark the option as used up for the day and
                        // retry the next option, as the Google invalid-request and no-fill path
                        // does. Other codes end the attempt.
                        if (adError.getErrorCode() == 1001 || adError.getErrorCode() == 1002 || adError.getErrorCode() == 1011 || adError.getErrorCode() == 1012 || adError.getErrorCode() == 1203) {
                            SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();

                            String todaysDate = new Date(System.currentTimeMillis()).toString();
                            if (todaysDate == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                todaysDate = dateFormat.format(new java.util.Date());
                            }
                            editor.putLong("concrete" + todaysDate.replace(separator, "") + adKey, 9999L);
                            editor.apply();
                            loadFirstAvailable(currentActivity, primaryKey, primaryConfig, secondaryKey, secondaryConfig, tertiaryKey, tertiaryConfig, excalibur.autoShow);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loading = false;
                        if (excalibur.autoShow) {
                            if (!shouldSkip(currentActivity, adKey, currentOption.startInterstitial, currentOption.showFrequency, currentOption.showCycles)) {
                                showLoadedAd(currentActivity, currentOption.adNetwork, adKey);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        String todaysDate = new Date(System.currentTimeMillis()).toString();
                        if (todaysDate == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            todaysDate = dateFormat.format(new java.util.Date());
                        }
                        long concrete = sharedPreferences.getLong("bikram" + todaysDate.replace(separator, "") + currentKey, 0L);
                        editor.putLong("bikram" + todaysDate.replace(separator, "") + currentKey, concrete + 1L);
                        concrete = sharedPreferences.getLong("bikram" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), 0L);
                        editor.putLong("bikram" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), concrete + 1L);
                        editor.apply();
                        // The clicked ad is dropped, so isAdReady reports false for it.
                        facebookInterstitial = null;
                        showInProgress = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        showInProgress = false;
                    }
                };
                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
                facebookInterstitial.loadAd(loadAdConfig);

            } else if (currentType.equals(unityType)) {
                // A Unity id must contain exactly one # between game id and placement id. Example:
                // g#p gives game g and placement p. An id with no # or with two of them starts no
                // load and only clears loading.
                String[] unitySplit = adUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (unitySplit.length == 2) {
                    unityGameId = unitySplit[0];
                    unityPlacementId = unitySplit[1];
                    // isAdReady requires this listener, so a Unity ad counts as ready only after a
                    // well-formed id started a load.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            showInProgress = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            showInProgress = false;
                            // A shown Unity ad is used up, so isAdReady reports false until the
                            // next load.
                            unityLoaded = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            showInProgress = false;
                            SharedPreferences sharedPreferences = currentActivity.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            String todaysDate = new Date(System.currentTimeMillis()).toString();
                            if (todaysDate == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                todaysDate = dateFormat.format(new java.util.Date());
                            }
                            long concrete = sharedPreferences.getLong("bikram" + todaysDate.replace(separator, "") + currentKey, 0L);
                            editor.putLong("bikram" + todaysDate.replace(separator, "") + currentKey, concrete + 1L);
                            concrete = sharedPreferences.getLong("bikram" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), 0L);
                            editor.putLong("bikram" + todaysDate.replace(separator, "") + sharedPreferences.getString("miss", empty), concrete + 1L);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            showInProgress = false;
                        }
                    };
                    IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // Unlike the Google and Audience Network paths, a Unity load failure
                            // neither blocks the option nor tries the next one.
                            loading = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }

                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            unityLoaded = true;
                            loading = false;
                            if (excalibur.autoShow) {
                                if (!shouldSkip(currentActivity, adKey, currentOption.startInterstitial, currentOption.showFrequency, currentOption.showCycles)) {
                                    showLoadedAd(currentActivity, currentOption.adNetwork, adKey);
                                }
                            }
                        }
                    };
                    // The load listener above is used only once initialization completes, so
                    // loading waits for it.
                    IUnityAdsInitializationListener unityAdsInitializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            UnityAds.load(unityPlacementId, unityAdsLoadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            loading = false;
                        }
                    };
                    // The false argument turns Unity test mode off.
                    UnityAds.initialize(adActivity, unityGameId, false, unityAdsInitializationListener);
                } else {
                    // With a malformed Unity id no request starts, so the flag is cleared at once.
                    loading = false;
                }
            } else {
                // An option that names no known network starts nothing.
                loading = false;
                if (showErrors) {
                    Toast.makeText(applicationContext, applicationContext.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE).getString("mechanic", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (
                Exception ex) {
            // Clearing loading keeps a failed setup from blocking every later load.
            loading = false;
            System.out.println(ex.getMessage());
            Log.e("showers", ex.getMessage() + errorSuffix);
            if (showErrors) {
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
