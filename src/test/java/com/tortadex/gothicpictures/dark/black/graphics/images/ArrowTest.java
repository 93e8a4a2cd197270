/*
 * Runs the arrow wallpaper gallery under Robolectric with native graphics and checks its
 * thumbnails, preview, set-wallpaper dialog, share and save actions, and what they leave in the
 * "strutsnarahari" preferences. Each test starts a fresh arrow with AsyncTask bodies run inline
 * and the main looper idled. That way settings loading, the first ad load and image work are done
 * before any assertion. Started activities are read back one at a time with next(), and storage
 * permissions are granted on the application when a flow must succeed.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrowTest {
    arrow activity;
    SharedPreferences prefs;

    @Before
    public void start() {
        // Runs AsyncTask bodies on the calling thread, so background image work completes within
        // the click or idle that triggers it instead of staying queued.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(arrow.class).setup().get();
        idle();
        // The app's own preference file, read after setup so the values the first launch wrote are
        // present.
        prefs = activity.getSharedPreferences("strutsnarahari", 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns and removes the oldest started intent not yet read, or null when none is left; tests
     * use the null to show nothing else was started.
     */
    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Grants both storage permissions app-wide, so the share and save flows can write their JPEG.
     */
    void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * A first launch copies the bundled settings: source "drawable", version 90 under "dist", and
     * a JSON snapshot under "dwarf" whose first option equals "technology11" and whose career is
     * 100.
     */
    @Test
    public void opensWithBundledSettingsSnapshotAdAndThumbnails() {
        assertEquals("drawable", prefs.getString("chellamuthu", ""));
        assertEquals(90L, prefs.getLong("dist", 0));
        taranga snapshot = new Gson().fromJson(prefs.getString("dwarf", ""), taranga.class);
        assertEquals(prefs.getString("technology11", ""), snapshot.slips11);
        assertEquals(100L, snapshot.career);
        // The first load (startAds) picked the Google option and it arrived.
        assertNotNull(excalibur.googleInterstitial);
        Gallery gallery = activity.findViewById(R.id.seats);
        assertEquals(3, gallery.getAdapter().getCount());
        ImageView first = (ImageView) gallery.getAdapter().getView(0, null, gallery);
        assertEquals(R.drawable.thumb1, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void selectingAThumbnailPreviewsItsWallpaper() {
        ImageView preview = activity.findViewById(R.id.exquisite);
        // Compares top-left pixels of the decoded wallpapers to tell which image the preview holds
        // without comparing whole bitmaps.
        int wall1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wall1).getPixel(0, 0);
        int wall2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wall2).getPixel(0, 0);
        assertEquals(wall1, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        ((Gallery) activity.findViewById(R.id.seats)).setSelection(1);
        idle();
        assertEquals(wall2, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void scrollingTheStripShowsTheThirdOptionUnderItsOwnKey() {
        // java.sql.Date prints yyyy-MM-dd in the default time zone; dropping the dashes gives the
        // date part of the app's daily counter keys.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        String third = prefs.getString("hughes", "");
        // Puts the options whose keys are stored under "around" and "asian" at today's show count
        // 5, so the strip's ad can only come from the third option, whose key is stored under
        // "hughes".
        prefs.edit().putLong("concrete" + today + prefs.getString("around", ""), 5)
                .putLong("concrete" + today + prefs.getString("asian", ""), 5).apply();
        Gallery gallery = activity.findViewById(R.id.seats);
        // Building 33 item views drives the strip's ad request; after idling, the third key has
        // one show today and one request counted under "microscopy".
        for (int i = 0; i < 33; i++) {
            gallery.getAdapter().getView(i % 3, null, gallery);
        }
        idle();
        assertEquals(1, prefs.getLong("concrete" + today + third, 0));
        assertEquals(1, prefs.getLong("microscopy" + third, 0));
    }

    /**
     * Each pass opens the dialog and taps one target. The dialog closes, nobody starts, "lush" and
     * "syndicated" each go up by one, and the system wallpaper is always set. A lock-screen bitmap
     * appears only from the lock choice onward.
     */
    @Test
    public void setWallpaperDialogSetsHomeLockAndBoth() {
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        String[] choices = {"home", "lock", "both"};
        int[] buttons = {R.id.home_screen, R.id.lock_screen, R.id.home_and_lock_screen};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.sahay).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(buttons[i]).performClick();
            assertTrue(choices[i], !dialog.isShowing());
            assertEquals(nobody.class.getName(), next().getComponent().getClassName());
            assertEquals(i + 1, prefs.getLong("lush", 0));
            assertEquals(i + 1, prefs.getLong("syndicated", 0));
            assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
            assertEquals(i != 0, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        }
        assertEquals("Wallpaper set", prefs.getString("gandhik", ""));

        // The close button only dismisses the dialog, so no activity is started.
        activity.findViewById(R.id.sahay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertTrue(!dialog.isShowing());
        assertNull(next());
    }

    /**
     * On the first attempt, Dexter's activity gets a denial (-1 is PERMISSION_DENIED) for both
     * storage permissions, and no share chooser is started. After the grant, the image is written
     * into a MediaStore row and the chooser wraps an image/jpeg share of that row.
     */
    @Test
    public void shareAsksForStorageThenSharesAMediaStoreJpeg() {
        activity.findViewById(R.id.suday).performClick();
        idle();
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, next()).setup().get();
        int code = shadowOf(dexter).getLastRequestedPermission().requestCode;
        dexter.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1, -1});
        idle();
        for (Intent started = next(); started != null; started = next()) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
        }

        grantStorage();
        // The row the app's insert is expected to return; the stream registered for it captures
        // the bytes the app writes.
        Uri row = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(row, jpeg);
        activity.findViewById(R.id.suday).performClick();
        idle();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals(row, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the written bytes begin a JPEG.
        assertEquals((byte) 0xFF, jpeg.toByteArray()[0]);
        assertEquals((byte) 0xD8, jpeg.toByteArray()[1]);
    }

    /**
     * Selection 2 is the third wallpaper, saved as GothicPictures_wall3.jpg in the public
     * Downloads folder. An alpha of 0xFF at the first pixel shows the file decodes as an opaque
     * image; the status text and the nobody prompt follow.
     */
    @Test
    public void saveWritesTheJpegIntoDownloadsAndOpensThePrompt() {
        grantStorage();
        ((Gallery) activity.findViewById(R.id.seats)).setSelection(2);
        idle();
        activity.findViewById(R.id.editions).performClick();
        idle();
        String name = "GothicPictures_wall3.jpg";
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertTrue(saved.length() > 0);
        assertEquals(0xFF, BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0) >>> 24);
        assertEquals("Saved as " + name, prefs.getString("gandhik", ""));
        assertEquals(nobody.class.getName(), next().getComponent().getClassName());

        // When the file can't be written (a folder holds its name), nothing is recorded and
        // no prompt opens.
        prefs.edit().remove("gandhik").apply();
        assertTrue(saved.delete() && new File(saved, "taken").mkdirs());
        activity.findViewById(R.id.editions).performClick();
        idle();
        assertEquals("", prefs.getString("gandhik", ""));
        assertNull(next());
    }
}
