/*
 * Walks through the app's screens from the splash onward as the app opens them by itself, drawing
 * each one into a PNG file. Each pass saves the current screen, lets three seconds of main-looper
 * time pass, takes the intent that screen started and builds that activity from it. The walk ends
 * at the first screen that starts nothing.
 */
package com.obsanix.lookme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obsanix.lookme.components.activity.common.LMSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (mvn -q test -Pstart): the API server stand-in, then LMApplication and
 * LMSplashActivity from the manifest, and every screen the app opens by itself, each saved as a
 * picture in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LookMeStart extends LookMeTest {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory; mkdirs does nothing when the folder
        // already exists.
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity screen = Robolectric.buildActivity(LMSplashActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            // Files are numbered in the order the screens are shown, e.g. the splash becomes
            // 1-LMSplashActivity.png.
            save(screen, new File(screens, n + "-" + screen.getClass().getSimpleName() + ".png"));
            // The splash waits two seconds before it moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The class comes from the intent's component, so each activity is built with the very
            // intent the previous screen sent, extras included.
            screen = next == null ? null : start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The bitmap is at least one pixel each way, since Android refuses a bitmap with a zero
        // width or height, which a view not yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
