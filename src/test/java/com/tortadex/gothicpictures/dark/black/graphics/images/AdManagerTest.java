/*
 * Drives the app's screens under Robolectric to check when AdManager shows, counts and skips ads.
 * Each test first stores the remote config that a fetch would have left (storeGerard). It then
 * starts since and, through since's set-wallpaper button, pulin or believed. Results are read from
 * the shared "ignition" preferences: daily claimed and click counters keyed by counter, date and
 * tag, the "germany" marker of how a screen was returned to, and the "dewey" and "legend" flags.
 * Every start is followed by idle(), so loads and shows posted to the main looper finish before
 * anything is asserted.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Baseline primary line: show limit 5, no countdown, click limit 3, max 100 on admob, so with
     * no other gate in place since claims and shows it on start.
     */
    static final String ADMOB = "5,0,3,0,1,100,admob,unit-1";

    /**
     * Clears UnityAds' static state before each test, so placements loaded or shown by an earlier
     * test don't change readiness here.
     */
    @Before
    public void resetUnity() {
        UnityAds.resetForTest();
    }

    /**
     * The same preference file the app reads, mode 0 (MODE_PRIVATE); tests clear and seed it
     * directly.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ignition", 0);
    }

    /**
     * Runs every task queued on the paused main looper, so ad loads and show callbacks posted
     * during a start have finished before assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a per-day counter key: counter name, today's date as yyyyMMdd in Locale.US, then the
     * placement tag; tests seed these keys to put a tag at today's limits.
     */
    static String today(String counter, String tag) {
        return counter + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + tag;
    }

    /** Stores "gerard" as an earlier remote fetch would: field, value pairs over the usual config. */
    static void storeGerard(Object... fieldValues) {
        // Defaults describe a release config with chitresh 100, so the roll passes; the pairs
        // given by the caller then override single fields.
        plastics p = new plastics();
        p.alfa = "release";
        p.chitresh = 100;
        p.meal = 2;
        p.decorate = 3;
        p.inspected = 2;
        p.meridian = "standard";
        p.khushal = "store";
        p.quarry = "gothic-wallpapers";
        // Each even index names a public field of plastics and the following value is assigned to
        // it by reflection, e.g. ("chitresh", 0L); a name with no public field throws
        // NoSuchFieldException, rethrown as AssertionError so the test fails at setup.
        try {
            for (int i = 0; i < fieldValues.length; i += 2) {
                plastics.class.getField((String) fieldValues[i]).set(p, fieldValues[i + 1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // commit() rather than apply() so the JSON is written before the next activity is built
        // and reads it.
        prefs().edit().putString("gerard", new Gson().toJson(p)).putLong("emerged", 50L).commit();
    }

    /**
     * setup() runs create, start, resume and visible; the idle then lets the ad since requests on
     * start load and show.
     */
    static ActivityController<since> startSince() {
        ActivityController<since> controller = Robolectric.buildActivity(since.class).setup();
        idle();
        return controller;
    }

    /** since → set wallpaper → the pulin it starts. */
    static ActivityController<pulin> startPulin(since s) {
        // Clicking the set-wallpaper button makes since start pulin; building pulin from that same
        // intent keeps whatever extras since put on it.
        s.findViewById(R.id.fairness).performClick();
        Intent intent = shadowOf(s).getNextStartedActivity();
        ActivityController<pulin> controller = Robolectric.buildActivity(pulin.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Applies one gate per pass over a valid admob primary and checks since shows nothing.
     * Expected side values by index: only gate 0 keeps its seeded claimed count 5; "dewey" is set
     * on every pass except gate 5, where chitresh 0 puts the roll above it; "legend" is set only
     * by gate 6's debug config.
     */
    @Test
    public void gatesKeepThePrimaryAdFromShowing() {
        Runnable[] gates = {
                () -> prefs().edit().putLong(today("claimed", "since_main"), 5).commit(), // show limit 5 reached
                () -> prefs().edit().putLong(today("devachandra", "since_main"), 3).commit(), // click limit 3
                () -> prefs().edit().putLong("launched", 1).commit(),
                () -> storeGerard("mohajit21", "5,0,3,0,1,1,admob,unit-1"), // kindness draw >= max 1
                () -> storeGerard("mohajit21", "5,0,3,0,1,100,mopub,unit-1"), // unknown network
                () -> storeGerard("mohajit21", ADMOB, "chitresh", 0L), // roll > chitresh: dewey off
                () -> storeGerard("mohajit21", ADMOB, "alfa", "debug"), // debug config: legend on
                () -> MobileAds.failNextLoad(3)}; // no fill
        for (int i = 0; i < gates.length; i++) {
            // Clearing first keeps one gate from leaking into the next pass; the baseline config
            // is then stored again before the gate is applied.
            prefs().edit().clear().commit();
            storeGerard("mohajit21", ADMOB);
            gates[i].run();
            since s = startSince().get();
            String gate = "gate " + i;
            // A "germany" value other than "from_ad" is read as no ad having been shown from
            // since.
            assertNotEquals(gate, "from_ad", prefs().getString("germany", ""));
            assertEquals(gate, i == 0 ? 5 : 0, AdManager.getClaimedCount(s, "since_main"));
            assertEquals(gate, i != 5, prefs().getBoolean("dewey", false));
            assertEquals(gate, i == 6, prefs().getBoolean("legend", false));
        }
    }

    @Test
    public void facebookAndUnityPrimariesCountAsClaimedAndStopAtTheirShowLimit() {
        // Show limit 1 on each network, so the first start uses the whole day's allowance.
        for (String line : new String[]{"1,0,3,0,1,100,facebook,fb-unit", "1,0,3,0,1,100,unity,1234567#placement"}) {
            prefs().edit().clear().commit();
            storeGerard("mohajit21", line);
            since s = startSince().get();
            assertEquals(line, 1, AdManager.getClaimedCount(s, "since_main"));
            assertEquals(line, "from_ad", prefs().getString("germany", ""));
            // Removing only the marker keeps today's claimed count at 1, equal to the show limit,
            // so the second start must neither claim nor write "from_ad".
            prefs().edit().remove("germany").commit();
            s = startSince().get();
            assertEquals(line, 1, AdManager.getClaimedCount(s, "since_main"));
            assertNotEquals(line, "from_ad", prefs().getString("germany", ""));
        }
    }

    /**
     * shouldShow counts each call under "announcing"+key and passes only after skip calls, then on
     * every interval-th call, while the session draw "kindness"+key stays below max. With skip 2,
     * interval 3, max 5 and draw 4, calls 1 to 7 give n n y n n y n: call 3 is the first after the
     * skip and call 6 comes three later. Interval 1 passes on every call after the two skipped
     * ones.
     */
    @Test
    public void shouldShowPassesBySkipIntervalAndMax() {
        Activity a = startSince().get();
        prefs().edit().putLong("kindnessprobe", 4).commit();
        StringBuilder runs = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            runs.append(AdManager.shouldShow(a, "probe", 2L, 3L, 5L) ? 'y' : 'n');
        }
        assertEquals("nnynnyn", runs.toString());
        assertEquals(7, prefs().getLong("announcingprobe", 0));
        runs.setLength(0);
        for (int i = 0; i < 4; i++) {
            runs.append(AdManager.shouldShow(a, "every", 2L, 1L, 5L) ? 'y' : 'n');
        }
        assertEquals("nnyy", runs.toString());
        // Max 4 equals the stored draw 4, so this key never passes, whatever its count.
        for (int i = 0; i < 3; i++) {
            assertFalse(AdManager.shouldShow(a, "probe", 0L, 1L, 4L));
        }
    }

    /**
     * Only the alternate config is stored, so since loads an ad under since_alt and keeps it ready
     * rather than claiming it at start.
     */
    @Test
    public void sinceAlternateAdLaunchesFromGalleryAndDestroyDropsIt() {
        storeGerard("mohajit22", ADMOB);
        ActivityController<since> controller = startSince();
        since s = controller.get();
        assertTrue(AdManager.isAdReady(s));
        assertEquals("since_alt", AdManager.adTagAlt);
        assertEquals(0, AdManager.getClaimedCount(s, "since_alt"));

        Gallery gallery = s.findViewById(R.id.cooked);
        // Builds gallery item views up to ten times; one of these getView calls launches the ready
        // alternate, and the loop stops as soon as the claim appears so only one is launched.
        for (int i = 0; i < 10 && AdManager.getClaimedCount(s, "since_alt") == 0; i++) {
            gallery.getAdapter().getView(i % 3, null, gallery);
        }
        assertEquals(1, AdManager.getClaimedCount(s, "since_alt"));
        assertEquals("since_alt", AdManager.claimTag);
        assertEquals("from_ad", prefs().getString("germany", ""));
        // A shown ad is used up, so after the looper runs nothing is ready until the next resume
        // loads again.
        idle();
        assertFalse(AdManager.isAdReady(s));

        // Resuming reloads the alternate; destroying since releases it, so isAdReady turns false
        // again.
        controller.pause().resume();
        idle();
        assertTrue(AdManager.isAdReady(s));
        controller.pause().stop().destroy();
        assertFalse(AdManager.isAdReady(s));
    }

    /**
     * mohajit32 is pulin's alternate under tag rate_alt, tried on both networks. Clicking joanna
     * shows the ready ad without finishing pulin; pulin closes only on the resume that follows the
     * return from that ad.
     */
    @Test
    public void pulinJoannaLaunchesReadyAlternateOnFacebookAndUnity() {
        String[] lines = {"5,0,3,0,1,100,facebook,fb-unit", "5,0,3,0,1,100,unity,1234567#placement"};
        for (String line : lines) {
            storeGerard("mohajit32", line);
            since s = startSince().get();
            ActivityController<pulin> controller = startPulin(s);
            pulin p = controller.get();
            assertTrue(line, AdManager.isAdReady(p));
            // Read before the click because the preferences are not cleared between lines, so the
            // second pass starts from the first pass's count.
            long before = AdManager.getClaimedCount(p, "rate_alt");

            p.findViewById(R.id.joanna).performClick();
            assertFalse(line, p.isFinishing());
            assertEquals(line, before + 1, AdManager.getClaimedCount(p, "rate_alt"));
            assertEquals(line, "from_ad", prefs().getString("germany", ""));
            idle();
            assertFalse(line, AdManager.isAdReady(p));
            // The stand-in's Unity play completes, which counts under the alternate's own tag.
            assertEquals(line, line.contains("unity") ? 1 : 0, prefs().getLong(today("devachandra", "rate_alt"), 0));

            controller.pause().resume();
            assertTrue("back from the alternate ad closes pulin", p.isFinishing());
        }
    }

    /**
     * pulin's primary (mohajit31, rate_main) and believed's (mohajit41, more_main) both get the
     * admob line, and each screen claims once on start. Unlike the alternate, coming back from
     * pulin's own ad leaves pulin open.
     */
    @Test
    public void pulinAndBelievedShowTheirPrimaryAds() {
        storeGerard("mohajit31", ADMOB, "mohajit41", ADMOB);
        ActivityController<pulin> controller = startPulin(startSince().get());
        pulin p = controller.get();
        assertEquals(1, AdManager.getClaimedCount(p, "rate_main"));
        assertEquals("from_ad", prefs().getString("germany", ""));
        assertEquals("Thank you for using this app", ((TextView) p.findViewById(R.id.cyclone)).getText().toString());
        controller.pause().resume();
        assertFalse("back from its own ad keeps pulin", p.isFinishing());

        // taurus starts believed; building it from pulin's intent makes its start claim under
        // more_main.
        p.findViewById(R.id.taurus).performClick();
        Intent intent = shadowOf(p).getNextStartedActivity();
        assertEquals(believed.class.getName(), intent.getComponent().getClassName());
        believed b = Robolectric.buildActivity(believed.class, intent).setup().get();
        idle();
        assertEquals(1, AdManager.getClaimedCount(b, "more_main"));
        assertEquals("more_main", AdManager.claimTag);
        assertEquals("from_ad", prefs().getString("germany", ""));
    }

    /**
     * A countdown of 1500 makes since first start rajesh for result with request code 7 and set
     * "germany" to "from_countdown". The claim is counted at that point, and the ad itself shows
     * only when rajesh returns RESULT_OK.
     */
    @Test
    public void primaryAdWithIdxShowsAfterRajeshReturnsOk() {
        storeGerard("mohajit21", "5,1500,3,0,1,100,admob,unit-1");
        since s = startSince().get();
        assertEquals(1, AdManager.getClaimedCount(s, "since_main"));
        assertEquals("from_countdown", prefs().getString("germany", ""));
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(rajesh.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);

        shadowOf(s).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals("from_ad", prefs().getString("germany", ""));
    }

    /**
     * Primary and alternate are both unity placements. During the countdown the primary placement
     * is loaded and the alternate is ready; the OK result shows the primary, which uses up its
     * placement.
     */
    @Test
    public void unityPrimaryWithIdxShowsItsPlacementAfterTheAlternateIsChecked() {
        storeGerard("mohajit21", "5,1500,3,0,1,100,unity,1234567#primary",
                "mohajit22", "5,0,3,0,1,100,unity,1234567#alt");
        since s = startSince().get();
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(rajesh.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(UnityAds.isReady("primary"));
        assertTrue(AdManager.isAdReady(s));

        shadowOf(s).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertFalse("shown", UnityAds.isReady("primary"));
    }

    /**
     * pulin's alternate with a countdown: the joanna click starts rajesh with code 7, passes the
     * 1500 length in the "asgar" extra and counts the claim at once. A cancelled result leaves
     * "from_countdown" and keeps pulin open with the ad still ready; OK under request code 8 sets
     * "from_prompt" instead, and only OK for code 7 shows the ad.
     */
    @Test
    public void alternateAdWithIdxShowsOnlyOnOkForRequestCode7() {
        storeGerard("mohajit32", "5,1500,3,0,1,100,admob,unit-1");
        ActivityController<pulin> controller = startPulin(startSince().get());
        pulin p = controller.get();
        p.findViewById(R.id.joanna).performClick();
        ShadowActivity.IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(rajesh.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals(1500L, started.intent.getLongExtra("asgar", 0));
        assertEquals(1, AdManager.getClaimedCount(p, "rate_alt"));

        controller.pause();
        // rajesh is created while pulin is paused, as it would be on top of it, before its result
        // is delivered.
        Robolectric.buildActivity(rajesh.class, started.intent).setup();
        shadowOf(p).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("from_countdown", prefs().getString("germany", ""));
        controller.resume();
        assertFalse("back from the countdown keeps pulin", p.isFinishing());
        assertTrue(AdManager.isAdReady(p));

        shadowOf(p).callOnActivityResult(8, Activity.RESULT_OK, new Intent());
        assertEquals("from_prompt", prefs().getString("germany", ""));
        shadowOf(p).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals("from_ad", prefs().getString("germany", ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rajeshShowsMessageThenReturnsOkAfterItsTime() {
        storeGerard("mohajit32", "5,1500,3,0,1,100,admob,unit-1");
        pulin p = startPulin(startSince().get()).get();
        p.findViewById(R.id.joanna).performClick();
        Intent intent = shadowOf(p).getNextStartedActivityForResult().intent;

        rajesh r = Robolectric.buildActivity(rajesh.class, intent).setup().get();
        ViewGroup content = r.findViewById(android.R.id.content);
        // The message is the first child of the first child of the content view.
        TextView message = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Your ad starts in a moment", message.getText().toString());
        // The white message stands on a dark screen.
        View screen = r.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        // A luminance below 0.2 at the corner pixel means the background behind the text is dark.
        assertTrue(Color.luminance(drawn.getPixel(1, 1)) < 0.2f);
        // With a 1500 ms countdown, 1400 ms of looper time is too early and 1600 ms in total is
        // past it, so rajesh finishes between the two, with RESULT_OK and a "result" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(r.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertTrue(shadowOf(r).getResultIntent().hasExtra("result"));
    }
}
