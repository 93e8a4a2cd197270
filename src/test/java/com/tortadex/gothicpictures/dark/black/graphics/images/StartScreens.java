/*
 * Each test builds its screen with AsyncTask running inline and idles the main looper, so posted
 * work and decoded images are in place. It then draws the laid-out decor view into a bitmap of the
 * same size and writes it as PNG. The inline executor is set here and never reset in this class.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start under Robolectric, the host here: opens each launcher screen and saves a picture of it
 * as target/arrow.png and target/since.png (README: mvn test -Dtest=StartScreens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {
    @Test
    public void arrow() throws IOException {
        save(arrow.class, "arrow");
    }

    @Test
    public void since() throws IOException {
        save(since.class, "since");
    }

    static void save(Class<? extends Activity> screen, String name) throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the width or height is 0, so this needs the window laid out by
        // setup().
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and opening the stream fails
        // if target does not exist; the quality value has no effect on PNG.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
