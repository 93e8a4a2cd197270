/*
 * Checks excalibur's ad choice and counting on the arrow screen. It covers which of up to three
 * comma-separated options is loaded or shown, how no-fill and other load errors fall through,
 * daily show and click limits, the start, frequency and draw gates, and the remote settings
 * exchange. Before each test, Unity is reset, the Firebase database is emptied and a fresh arrow
 * is started, which loads settings and begins a first ad load. Daily shows are read from
 * "concrete"+date+key and clicks from "bikram"+date+key; every show also counts under the key
 * "all_shown".
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ExcaliburTest {
    arrow activity;
    SharedPreferences prefs;
    /**
     * Same yyyyMMdd form the app uses in its daily keys, computed once per test instance.
     */
    String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");

    @Before
    public void start() {
        UnityAds.resetForTest();
        // Setting the root to null removes settings an earlier test uploaded, so the new arrow
        // finds no remote copy.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        activity = startArrow();
        prefs = activity.getSharedPreferences("strutsnarahari", 0);
    }

    static arrow startArrow() {
        arrow started = Robolectric.buildActivity(arrow.class).setup().get();
        idle();
        return started;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    long shows(String key) {
        return prefs.getLong("concrete" + today + key, 0);
    }

    /**
     * Offers the given options in order under tags arrow_main, arrow_second and arrow_third; the
     * result is false when no option qualifies.
     */
    boolean loadFirstAvailable(String... options) {
        return excalibur.loadFirstAvailable(activity, "arrow_main", options[0], "arrow_second", options[1], "arrow_third", options[2], true);
    }

    String[] arrowOptions() {
        return new String[]{prefs.getString("technology11", ""), prefs.getString("technology12", ""),
                prefs.getString("technology13", "")};
    }

    /**
     * Setting a wallpaper with the home button opens nobody. Its towel button shows the loaded
     * interstitial, counts it under prompt_main and all_shown, sets "jamaica" to "from_ad" and
     * leaves the prompt open.
     */
    @Test
    public void promptTowelShowsTheLoadedInterstitialAndCountsIt() {
        activity.findViewById(R.id.sahay).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.home_screen).performClick();
        nobody prompt = Robolectric.buildActivity(nobody.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        prompt.findViewById(R.id.towel).performClick();
        idle();
        assertEquals(1, shows("prompt_main"));
        assertEquals(1, shows("all_shown"));
        assertEquals("from_ad", prefs.getString("jamaica", ""));
        assertFalse(prompt.isFinishing());
    }

    @Test
    public void noFillMarksTheOptionAndFallsBackToTheNext() {
        // Error code 3 is Google Mobile Ads' no-fill. The first option's show count becomes 9999,
        // past any limit, so it is skipped for the rest of the day, and the second option loads
        // and counts one show. Audience Network's 1001 no-fill likewise marks the second option
        // and moves on to the third.
        MobileAds.failNextLoad(3);
        assertTrue(loadFirstAvailable(arrowOptions()));
        idle();
        assertEquals(9999, shows("arrow_main"));
        assertEquals(1, shows("arrow_second"));

        AudienceNetworkAds.failNextLoad(1001);
        assertTrue(loadFirstAvailable(arrowOptions()));
        idle();
        assertEquals(9999, shows("arrow_second"));
        assertTrue(shows("arrow_third") > 0);
    }

    @Test
    public void otherLoadErrorsEndTheLoadWithoutFallback() {
        // Code 2 is a network error, not no-fill, so nothing is marked, no other option is tried
        // and both counts stay 0.
        MobileAds.failNextLoad(2);
        assertTrue(loadFirstAvailable(arrowOptions()));
        idle();
        assertEquals(0, shows("arrow_main"));
        assertEquals(0, shows("arrow_second"));
    }

    /**
     * arrow_main already has 5 shows and arrow_second 3 clicks today, equal to their limits, so
     * only arrow_third, a Unity option, is loaded.
     */
    @Test
    public void optionsOverTodaysShowOrClickLimitAreSkipped() throws Exception {
        prefs.edit().putLong("concrete" + today + "arrow_main", 5)
                .putLong("bikram" + today + "arrow_second", 3).apply();
        assertTrue(loadFirstAvailable(arrowOptions()));
        idle();
        assertEquals(5, shows("arrow_main"));
        assertEquals(0, shows("arrow_second"));
        // The Unity ad shown as soon as it loaded counts once.
        assertEquals(1, shows("arrow_third"));
        assertEquals(1, shows("all_shown"));
        // A click on the shown ad, as the SDK reports it, counts for the option and for "miss".
        Field listener = excalibur.class.getDeclaredField("unityShowListener");
        listener.setAccessible(true);
        ((IUnityAdsShowListener) listener.get(null)).onUnityAdsShowClick("arrowInterstitial");
        assertEquals(1, prefs.getLong("bikram" + today + "arrow_third", 0));
        assertEquals(1, prefs.getLong("bikram" + today + "all_shown", 0));

        // With all three options at their limit nothing qualifies; with ads disabled even an
        // unused option is refused.
        prefs.edit().putLong("concrete" + today + "arrow_third", 5).apply();
        assertFalse(loadFirstAvailable(arrowOptions()));
        excalibur.adsEnabled = false;
        assertFalse(loadFirstAvailable("5,0,3,0,1,100,admob,fresh-unit", "", ""));
    }

    /**
     * Requests a show for one option, passing key as all three tags with empty second and third
     * options. Idling after each request lets a started load finish before the next one.
     */
    long showsAfterRequests(String key, String option, int requests) {
        for (int i = 0; i < requests; i++) {
            excalibur.showFirstAvailable(activity, key, option, key, "", key, "");
            idle();
        }
        return shows(key);
    }

    /**
     * Each key's request counter carries over between calls, so the second call for "start" sees
     * the two requests of the first.
     */
    @Test
    public void showsPassByStartFrequencyAndSessionDraw() {
        // Start 2, frequency 1: loads 1 and 2 are skipped, load 3 shows.
        assertEquals(0, showsAfterRequests("start", "9,0,9,2,1,100,facebook,start-unit", 2));
        assertEquals(1, showsAfterRequests("start", "9,0,9,2,1,100,facebook,start-unit", 1));
        // Start 0, frequency 3: load 1 shows, 2 and 3 don't, 4 does.
        assertEquals(1, showsAfterRequests("often", "9,0,9,0,3,100,facebook,often-unit", 3));
        assertEquals(2, showsAfterRequests("often", "9,0,9,0,3,100,facebook,often-unit", 1));
        // Four requests for "often" so far, counted under "microscopy"+key whether or not they
        // showed.
        assertEquals(4, prefs.getLong("microscopy" + "often", 0));
        // Each session draws, at start, a value from 1 to "microphone" for every placement key.
        long draw = prefs.getLong("struggles" + "arrow_main", 0);
        assertTrue(draw >= 1 && draw <= Long.parseLong(prefs.getString("microphone", "")));
        // A session draw at or above the option's max never shows.
        prefs.edit().putLong("struggles" + "drawn", 100).apply();
        assertEquals(0, showsAfterRequests("drawn", "9,0,9,0,1,100,admob,draw-unit", 2));
    }

    /**
     * An "other" network and a unity unit without a '#' part are both accepted (true) but show
     * nothing. Neither leaves a load pending that would block the next option from loading and
     * showing.
     */
    @Test
    public void optionsThatStartNoLoadLeaveTheNextLoadFree() {
        assertTrue(excalibur.showFirstAvailable(activity, "odd", "5,0,3,0,1,100,other,odd-unit", "odd", "", "odd", ""));
        idle();
        assertEquals(0, shows("odd"));
        assertEquals(0, shows("all_shown"));
        assertTrue(excalibur.showFirstAvailable(activity, "odd", "5,0,3,0,1,100,unity,no-game-part", "odd", "", "odd", ""));
        // An option whose numbers don't parse is not set.
        assertFalse(excalibur.showFirstAvailable(activity, "odd", "5,0,3,x,1,100,facebook,odd-unit", "odd", "", "odd", ""));
        assertEquals(1, showsAfterRequests("next", "5,0,3,0,1,100,facebook,next-unit", 1));
    }

    @Test
    public void aShownUnityAdIsLoadedAgainBeforeTheNextShow() {
        // The first request loads and shows. The reload after that show fails, so the second
        // request has nothing to show. The third request loads again and shows.
        String unity = "9,0,9,0,1,100,unity,1#again";
        assertEquals(1, showsAfterRequests("again", unity, 1));
        UnityAds.failNextLoad(1);
        assertEquals(1, showsAfterRequests("again", unity, 1));
        assertEquals(2, showsAfterRequests("again", unity, 1));
    }

    /**
     * Reads settings/gallery/fridge once; the idle delivers the callback, and null is returned if
     * no value is stored.
     */
    Long remoteVersion() {
        final Long[] got = new Long[1];
        FirebaseDatabase.getInstance().getReference("settings/gallery").child("fridge")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot snapshot) {
                        got[0] = snapshot.getValue(Long.class);
                    }

                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        return got[0];
    }

    /**
     * Writes a remote settings object: the given version plus the local "dwarf" snapshot with its
     * first option replaced.
     */
    void putRemote(long version, String slips11) {
        music remote = new music();
        remote.fridge = version;
        remote.pacific = new Gson().fromJson(prefs.getString("dwarf", ""), taranga.class);
        remote.pacific.slips11 = slips11;
        FirebaseDatabase.getInstance().getReference("settings/gallery").setValue(remote);
    }

    /**
     * The first start found an empty database and uploaded the local settings with version 90. A
     * remote copy with the same version is not taken, so the local first option stays
     * "technology11". Version 95 replaces both the snapshot and "dist".
     */
    @Test
    public void remoteSettingsAreUploadedWhenMissingAndTakenWhenNewer() {
        assertEquals(Long.valueOf(90), remoteVersion());

        putRemote(90, "5,0,3,0,1,100,unity,1#same");
        activity = startArrow();
        assertEquals(prefs.getString("technology11", ""), new Gson().fromJson(prefs.getString("dwarf", ""), taranga.class).slips11);

        putRemote(95, "5,0,3,0,1,100,unity,1#newer");
        activity = startArrow();
        assertEquals(95, prefs.getLong("dist", 0));
        assertEquals("5,0,3,0,1,100,unity,1#newer", new Gson().fromJson(prefs.getString("dwarf", ""), taranga.class).slips11);
        // The refreshed settings started a new load, which a screen's request now shows at once.
        assertTrue(excalibur.showFirstAvailable(activity, "arrow_main", "5,0,3,0,1,100,unity,1#newer", "", "", "", ""));
        assertEquals(1, shows("arrow_main"));
    }
}
