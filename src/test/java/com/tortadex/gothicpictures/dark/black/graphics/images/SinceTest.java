/*
 * Robolectric tests for since, the main screen, run in native graphics mode so that decoded
 * bitmaps have real pixels to compare. start() builds the activity and idles the main looper, so
 * work the screen posted during setup is finished before any assertion. Images are compared by
 * their top-left pixel against the decoded resource. The tests cover the settings and the Gson
 * config written on first start, the thumbnail gallery and preview, setting the wallpaper, and
 * saving or sharing it after the storage permission callback. Some tests make AsyncTask run
 * inline, and the @After reset undoes that.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinceTest {
    /**
     * Each of these tags must have a kindness value from 1 to 50 after the first start.
     */
    static final String[] TAGS = {"since_main", "since_alt", "rate_main", "rate_alt", "more_main"};
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @After
    public void restoreExecutor() {
        // overrideExecutor is global to the shadow, so without this reset an inline executor set
        // by one test would carry into the next.
        ShadowPausedAsyncTask.reset();
    }

    static since start() {
        since s = Robolectric.buildActivity(since.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ignition", 0);
    }

    static int colour(int resId) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId).getPixel(0, 0);
    }

    static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void firstStartStoresSettingsLocalConfigAndThumbnails() {
        since s = start();
        SharedPreferences p = prefs();
        assertEquals("drawable", p.getString("mustafa", null));
        for (String tag : TAGS) {
            long draw = p.getLong("kindness" + tag, 0);
            assertTrue(tag + " " + draw, draw >= 1 && draw <= 50);
        }
        // The config is stored as JSON under gerard, and these are the values a first start
        // writes.
        plastics config = new Gson().fromJson(p.getString("gerard", ""), plastics.class);
        assertEquals(100, config.chitresh);
        assertEquals(2, config.meal);
        assertEquals(3, config.decorate);
        assertEquals(2, config.inspected);
        assertEquals("release", config.alfa);
        assertEquals("store", config.khushal);
        assertEquals("", config.mohajit21);
        assertEquals(50, p.getLong("emerged", 0));
        assertTrue(p.getBoolean("dewey", false));
        assertFalse(p.getBoolean("legend", true));
        assertEquals("Your ad starts in a moment", p.getString("assumed", null));
        // The config's mohajit21 is still empty at this point, and no claim is counted for
        // since_main.
        assertEquals(0, AdManager.getClaimedCount(s, "since_main"));

        Gallery gallery = s.findViewById(R.id.cooked);
        assertEquals(3, gallery.getAdapter().getCount());
        int[] thumbs = {R.drawable.thumb1, R.drawable.thumb2, R.drawable.thumb3};
        for (int i = 0; i < 3; i++) {
            ImageView view = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            assertEquals(colour(thumbs[i]), pixel(view));
        }

        config.mohajit21 = "5,0,3,0,1,100,admob,since-admob-unit"; // as a remote fetch would store it
        // The changed config is written back before the restart. The count rises to 1 afterwards,
        // so since reads gerard from preferences rather than overwriting it with defaults on each
        // start.
        p.edit().putString("gerard", new Gson().toJson(config)).commit();
        since again = start();
        assertEquals(1, AdManager.getClaimedCount(again, "since_main"));
        assertEquals("from_ad", p.getString("germany", ""));
    }

    @Test
    public void selectingThumbnailDecodesWallpaperIntoPreview() {
        // Runs the AsyncTask inline, so the decode for the new selection finishes during the idle
        // below rather than on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        since s = start();
        ImageView preview = s.findViewById(R.id.credible);
        // Before any selection the preview already shows wall1, the wallpaper for the first
        // thumbnail.
        assertEquals(colour(R.drawable.wall1), pixel(preview));

        Gallery gallery = s.findViewById(R.id.cooked);
        gallery.setSelection(1);
        // The selection change is delivered by a posted message, so the preview only shows wall2
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colour(R.drawable.wall2), pixel(preview));
    }

    @Test
    public void setWallpaperRaisesCountersAndOpensPulin() {
        since s = start();
        s.findViewById(R.id.fairness).performClick();

        WallpaperManager wm = WallpaperManager.getInstance(s);
        Bitmap wallpaper = shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colour(R.drawable.wall1), wallpaper.getPixel(0, 0));
        // One set raises both wade and partitions from 0 to 1 and stores the confirmation shown
        // later in pulin.
        assertEquals(1, prefs().getLong("wade", 0));
        assertEquals(1, prefs().getLong("partitions", 0));
        assertEquals("Wallpaper set", prefs().getString("gambia", null));
        assertEquals(pulin.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a button that needs storage and returns the permission request it made. */
    static ShadowActivity.PermissionsRequest askForStorage(since s, int button) {
        s.findViewById(button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(s).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Robolectric records the permission dialog as a started activity; taking it here lets
        // later getNextStartedActivity calls see pulin or nothing.
        shadowOf(s).getNextStartedActivity(); // the system's permission dialog
        return request;
    }

    @Test
    public void saveAsksForStorageThenCopiesWallpaperToDownloads() throws Exception {
        since s = start();
        ShadowActivity.PermissionsRequest request = askForStorage(s, R.id.ebadaah);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gothic_wall1.png");

        // A denied result writes no file and opens nothing.
        s.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(saved.exists());
        assertNull(shadowOf(s).getNextStartedActivity());

        // The permission is also granted in the shadow application, so a permission check made
        // after the callback passes too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        s.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, GRANTED);
        byte[] raw = s.getResources().openRawResource(R.drawable.wall1).readAllBytes();
        // The saved file matches the raw resource byte for byte.
        assertArrayEquals(raw, Files.readAllBytes(saved.toPath()));
        ShadowContentResolver.InsertStatement row = shadowOf(s.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString("_data"));
        assertEquals("image/*", row.getContentValues().getAsString("mime_type"));
        assertEquals("Saved as Gothic_wall1.png", prefs().getString("gambia", null));
        assertEquals(1, prefs().getLong("haute", 0));
        assertEquals(pulin.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Saving the same wallpaper again replaces the file rather than appending to it.
        s.findViewById(R.id.ebadaah).performClick();
        assertArrayEquals(raw, Files.readAllBytes(saved.toPath()));
        assertNotNull(shadowOf(s).getNextStartedActivity());

        // When the file can't be written (a folder holds its name), nothing is recorded and
        // pulin doesn't open.
        assertTrue(saved.delete() && new File(saved, "taken").mkdirs());
        s.findViewById(R.id.ebadaah).performClick();
        // Trace: haute was 1 after the first save and 2 after the repeat save above; it stays 2
        // because the failed write records nothing.
        assertEquals(2, prefs().getLong("haute", 0));
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void shareWritesPngAndGrantsReadAccessToItsUri() throws Exception {
        since s = start();
        ShadowActivity.PermissionsRequest request = askForStorage(s, R.id.ram);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        s.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, GRANTED);

        File png = new File(s.getCacheDir(), "shared/image.png");
        // Only the first four bytes, the PNG signature, and the decoded top-left pixel are
        // checked, not the whole file.
        byte[] head = Arrays.copyOf(Files.readAllBytes(png.toPath()), 4);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        assertEquals(colour(R.drawable.wall1), BitmapFactory.decodeFile(png.getPath()).getPixel(0, 0));
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The URI's authority is the package name, and its path matches the file's place under the
        // cache directory.
        Uri uri = Uri.parse("content://com.tortadex.gothicpictures.dark.black.graphics.images/shared/image.png");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
        // The read grant is on the inner send intent, which is the one the receiving app gets.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
