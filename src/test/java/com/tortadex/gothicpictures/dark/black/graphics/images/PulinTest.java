/*
 * Robolectric tests for pulin, the screen started after a wallpaper is set, and for believed, the
 * list screen its taurus button can open. Each test starts a since screen and then a pulin on top
 * of it through the AdManagerTest helpers. It clicks views by id and checks the next started
 * intent that Robolectric recorded, the texts shown, and counters in shared preferences. Store-app
 * cases call addStores first; without it no app resolves a market link and the code opens a web
 * address instead, as the first test shows.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import static com.tortadex.gothicpictures.dark.black.graphics.images.AdManagerTest.prefs;
import static com.tortadex.gothicpictures.dark.black.graphics.images.AdManagerTest.startPulin;
import static com.tortadex.gothicpictures.dark.black.graphics.images.AdManagerTest.startSince;
import static com.tortadex.gothicpictures.dark.black.graphics.images.AdManagerTest.storeGerard;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PulinTest {
    static final String PKG = "com.tortadex.gothicpictures.dark.black.graphics.images";

    /**
     * Casts the found view to TextView, so an id that is missing or belongs to another kind of
     * view fails the test with an exception rather than an assertion message.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets packages other and com.android.vending (in that order) resolve market://details?id=target. */
    static void addStores(String target) {
        // Both packages are registered for the same market intent, and the other store comes
        // first, so tests that pass with this prove the code picks com.android.vending rather than
        // the first match.
        for (String pkg : new String[] {"com.other.store", "com.android.vending"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.name = pkg + ".Details";
            info.activityInfo.packageName = pkg;
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = pkg;
            // The shadow package manager answers later lookups for an intent equal to this one, so
            // this registration makes only the exact market address for target resolve.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + target)), info);
        }
    }

    static void assertOpensInStore(Intent intent, String target) {
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=" + target), intent.getData());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void setOpensRatePromptAndTaurusOpensStoreListing() {
        since s = startSince().get();
        pulin p = startPulin(s).get();
        assertEquals("Do you like this app? Please rate it", text(p, R.id.cyclone));
        assertEquals(View.VISIBLE, p.findViewById(R.id.proudly).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.joanna).getVisibility());
        assertEquals("Wallpaper set", text(p, R.id.miranda));
        assertEquals("Done", text(p, R.id.traded));

        // No store app is registered here, so the click opens an http details page for the
        // package, and launched goes from 0 to 1.
        p.findViewById(R.id.taurus).performClick();
        Intent view = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://localhost/store/apps/details?id=" + PKG), view.getData());
        assertEquals(1, prefs().getLong("launched", 0));

        // With launched now 1, a second pulin from the same since shows the thank-you text and
        // hides proudly instead of the rate prompt.
        pulin again = startPulin(s).get();
        assertEquals("Thank you for using this app", text(again, R.id.cyclone));
        assertEquals(View.GONE, again.findViewById(R.id.proudly).getVisibility());
    }

    @Test
    public void taurusPrefersTheStoreAppOfItsPackage() {
        pulin p = startPulin(startSince().get()).get();
        // The stores are registered after pulin is already shown and the click still reaches the
        // vending app, so the lookup happens at click time.
        addStores(PKG);
        p.findViewById(R.id.taurus).performClick();
        assertOpensInStore(shadowOf(p).getNextStartedActivity(), PKG);
        assertEquals(1, prefs().getLong("launched", 0));
    }

    @Test
    public void secondaryButtonHidesAfterItsThresholds() {
        prefs().edit().putLong("partitions", 13).commit();
        int[] joanna = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE};
        since s = null;
        pulin p = null;
        // Trace: i 0 and 2 start a new since and i 1 and 3 reuse it, so the sessions are pulins
        // 0–1 and 2–3. With partitions starting at 13, joanna stays visible for the first three
        // pulins and is gone only on the fourth.
        for (int i = 0; i < 4; i++) {
            if (i % 2 == 0) {
                s = startSince().get(); // a new session: wade back to 0
            }
            p = startPulin(s).get();
            assertEquals("set " + i, joanna[i], p.findViewById(R.id.joanna).getVisibility());
        }
        // Once joanna is gone, taurus carries the CENTER_IN_PARENT rule, and channels reads 1
        // after the four pulins.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) p.findViewById(R.id.taurus).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("channels", 0));
    }

    @Test
    public void taurusLaterOpensLinkOrMoreAppsAndReturnsCloseIt() {
        // With launched preset to 1, taurus follows khushal from the stored config instead of
        // opening the store listing as in the first test.
        prefs().edit().putLong("launched", 1).commit();
        storeGerard("khushal", "web");
        ActivityController<pulin> web = startPulin(startSince().get());
        web.get().findViewById(R.id.taurus).performClick();
        Intent more = shadowOf(web.get()).getNextStartedActivity();
        assertEquals(believed.class.getName(), more.getComponent().getClassName());
        // Pausing, running believed and resuming imitate a trip to the more-apps screen and back;
        // pulin finishes on that return.
        web.pause();
        Robolectric.buildActivity(believed.class, more).setup();
        web.resume();
        assertTrue("back from more apps closes pulin", web.get().isFinishing());

        storeGerard("khushal", "Link");
        ActivityController<pulin> link = startPulin(startSince().get());
        // A pause and resume with no taurus click first leaves pulin open, so finishing on return
        // depends on taurus having launched something.
        link.pause().resume();
        assertFalse("a plain return keeps pulin", link.get().isFinishing());
        link.get().findViewById(R.id.taurus).performClick();
        Intent view = shadowOf(link.get()).getNextStartedActivity();
        assertEquals(Uri.parse("http://localhost/apps/gothic-wallpapers"), view.getData());
        // Following the link records from_link under germany, the key that since sets to from_ad
        // in SinceTest.
        assertEquals("from_link", prefs().getString("germany", ""));
        link.pause().resume();
        assertTrue("back from the link closes pulin", link.get().isFinishing());
    }

    @Test
    public void joannaWithoutAdAndCloseFinish() {
        since s = startSince().get();
        pulin p = startPulin(s).get();
        p.findViewById(R.id.joanna).performClick();
        assertTrue(p.isFinishing());
        pulin q = startPulin(s).get();
        q.findViewById(R.id.shattesh).performClick();
        assertTrue(q.isFinishing());
    }

    @Test
    public void believedShowsRowsOpensLinksSharesAndCloses() {
        prefs().edit().putLong("launched", 1).commit();
        pulin p = startPulin(startSince().get()).get();
        p.findViewById(R.id.taurus).performClick();
        believed b = Robolectric.buildActivity(believed.class, shadowOf(p).getNextStartedActivity()).setup().get();
        assertEquals("Dark Roses", text(b, R.id.kung));
        int[] rows = {R.id.symbols, R.id.diluted, R.id.kurt, R.id.razr, R.id.cell, R.id.group, R.id.tables, R.id.stanley};
        String[] keys = {"drive", "hurley", "writ", "along", "nurse", "intro", "administer", "favors"};
        for (int i = 0; i < rows.length; i++) {
            // Each row shows the string stored under its key; the next check keeps the pair from
            // matching only because both are empty.
            assertEquals(keys[i], prefs().getString(keys[i], null), text(b, rows[i]));
            assertFalse(keys[i], text(b, rows[i]).isEmpty());
        }

        b.findViewById(R.id.tomcat).performClick();
        Intent web = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://localhost/store/apps/details?id=com.example.dark.one"), web.getData());
        // The same button opened the web page before addStores and opens the vending app after it,
        // so the choice is made on each click.
        addStores("com.example.dark.one");
        b.findViewById(R.id.tomcat).performClick();
        assertOpensInStore(shadowOf(b).getNextStartedActivity(), "com.example.dark.one");

        assertTrue(shadowOf(b).clickMenuItem(R.id.action_share));
        Intent send = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://localhost/store/apps/details?id=" + PKG, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());

        b.findViewById(R.id.gallon).performClick();
        assertTrue(b.isFinishing());
    }
}
