/*
 * Exercises nobody, the prompt opened after a wallpaper is set or saved, and designing, the
 * more-apps list it can open. Tests seed "set_or_save_count" and "cumulative" in the arrow
 * preferences before building nobody. They then check its heading, which link its main button
 * opens and when it finishes, while "jamaica" records the path taken. Opened links are read from
 * the next started intent, and storeApp makes a market link resolve so the store package is
 * chosen.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NobodyTest {
    arrow gallery;
    SharedPreferences prefs;

    @Before
    public void start() {
        gallery = Robolectric.buildActivity(arrow.class).setup().get();
        idle();
        prefs = gallery.getSharedPreferences("strutsnarahari", 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent next() {
        return shadowOf(gallery).getNextStartedActivity();
    }

    nobody prompt(long earlierLaunches) {
        // apply() is enough because the prompt reads the same preferences instance in this
        // process.
        prefs.edit().putLong("set_or_save_count", earlierLaunches).apply();
        nobody started = Robolectric.buildActivity(nobody.class).setup().get();
        idle();
        return started;
    }

    String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Registers a store activity for exactly this market URI, so resolving that link finds the
     * store package.
     */
    static void storeApp(android.app.Activity activity, String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.android.vending.Details";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    /**
     * Reaching the prompt through the real set flow gives review mode. The link click records
     * "from_link" and a review count of 1 and opens the web listing once. It then turns the main
     * button into BACK and hides the link button.
     */
    @Test
    public void firstPromptAfterSettingAsksForAReviewThenOnlyBackRemains() {
        gallery.findViewById(R.id.sahay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        nobody prompt = Robolectric.buildActivity(nobody.class, next()).setup().get();
        idle();
        assertEquals("Wallpaper set", text(prompt, R.id.paging));
        assertEquals("Please rate this app", text(prompt, R.id.insult));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.insects).getVisibility());

        prompt.findViewById(R.id.cest).performClick();
        idle();
        assertEquals("from_link", prefs.getString("jamaica", ""));
        assertEquals(1, prefs.getLong("cumulative", 0));
        // No Play Store here: the review request fails and openStoreListing opens the web listing,
        // once.
        Intent listing = next();
        assertEquals("http://localhost/store/apps/details?id=" + prompt.getPackageName(), listing.getDataString());
        assertNull("the listing opens once", next());
        Button back = prompt.findViewById(R.id.towel);
        assertEquals("BACK", back.getText().toString());
        assertEquals(View.GONE, prompt.findViewById(R.id.cest).getVisibility());
        back.performClick();
        assertTrue(prompt.isFinishing());
    }

    /**
     * Observed modes: launch count 1 asks for more wallpapers and 2 offers other apps; once a
     * review is recorded, 3 offers other apps and 4 more wallpapers. With ads disabled and no
     * review, count 1 asks for a review and hides the towel button. A stored "lynx" id points the
     * more-wallpapers link at that app.
     */
    @Test
    public void modeFollowsTheLaunchCountAndTheReviewRecord() {
        nobody lynx = prompt(1);
        assertEquals("Get more gothic wallpapers", text(lynx, R.id.insult));
        lynx.findViewById(R.id.cest).performClick();
        assertEquals("http://localhost/more-gothic-wallpapers", next().getDataString());
        assertEquals("from_link", prefs.getString("jamaica", ""));

        prefs.edit().putString("lynx", "12345").apply();
        lynx.findViewById(R.id.cest).performClick();
        assertEquals("http://localhost/apps/12345", next().getDataString());

        nobody more = prompt(2);
        assertEquals("Try our other apps", text(more, R.id.insult));
        more.findViewById(R.id.cest).performClick();
        assertEquals(designing.class.getName(), next().getComponent().getClassName());

        prefs.edit().putLong("cumulative", 1).apply();
        assertEquals("Try our other apps", text(prompt(3), R.id.insult));
        assertEquals("Get more gothic wallpapers", text(prompt(4), R.id.insult));

        prefs.edit().putLong("cumulative", 0).apply();
        excalibur.adsEnabled = false;
        nobody review = prompt(1);
        assertEquals("Please rate this app", text(review, R.id.insult));
        assertEquals(View.GONE, review.findViewById(R.id.towel).getVisibility());
    }

    /**
     * A resume with no return marker keeps the prompt, and one after "from_more_apps" closes it;
     * cubic closes it directly. With all three prompt options at today's show limit 5, the towel
     * has no ad to show and closes the prompt instead.
     */
    @Test
    public void returnsAndButtonsCloseThePromptByTheirRules() {
        prefs.edit().putLong("set_or_save_count", 1).apply();
        ActivityController<nobody> controller = Robolectric.buildActivity(nobody.class).setup();
        idle();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        prefs.edit().putString("jamaica", "from_more_apps").apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        nobody exits = prompt(1);
        exits.findViewById(R.id.cubic).performClick();
        assertTrue(exits.isFinishing());

        // With every option over today's limits no ad shows and the towel button closes the prompt.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs.edit().putLong("concrete" + today + "prompt_main", 5).putLong("concrete" + today + "prompt_second", 5)
                .putLong("concrete" + today + "prompt_third", 5).apply();
        nobody towel = prompt(1);
        towel.findViewById(R.id.towel).performClick();
        assertTrue(towel.isFinishing());
    }

    /**
     * The prompt at count 2 opens designing, which lists eight apps and sets "from_more_apps".
     * sandal's app has no store entry, so its web listing opens. After storeApp, chargers opens
     * the market link pinned to the store package and nothing else starts.
     */
    @Test
    public void moreAppsShowsEightRowsAndOpensStoreOrWeb() {
        prompt(2).findViewById(R.id.cest).performClick();
        designing more = Robolectric.buildActivity(designing.class, next()).setup().get();
        assertEquals("More Apps", text(more, R.id.exceed));
        assertEquals("Dark Roses", text(more, R.id.yours));
        assertEquals("Shadow Forest", text(more, R.id.shocks));
        assertEquals("Free download", text(more, R.id.polls));
        assertEquals("from_more_apps", prefs.getString("jamaica", ""));

        more.findViewById(R.id.sandal).performClick();
        assertEquals("http://localhost/store/apps/details?id=com.example.gothic.one", next().getDataString());
        storeApp(more, "market://details?id=com.example.gothic.eight");
        more.findViewById(R.id.chargers).performClick();
        Intent store = next();
        assertEquals("market://details?id=com.example.gothic.eight", store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertNull(next());

        more.findViewById(R.id.mindless).performClick();
        assertTrue(more.isFinishing());
    }
}
