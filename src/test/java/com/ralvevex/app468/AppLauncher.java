package com.ralvevex.app468;

import android.app.Dialog;

import com.ralvevex.app468.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The README's start command: the app comes up from its launcher against the backend replacement,
 * which answers as an app that has not paid, so the start stops at the subscription check on the
 * splash's block screen; what it shows is printed and saved as target/screenshots/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        System.out.println("Backend replacement: " + TestApp.startBackend());
        // Frames are paused before the splash is built, or its spinner keeps waitFor's idling from
        // ever ending.
        TestApp.pauseFrames();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The block dialog only comes after the backend's answer lands on the main looper.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The screenshot bitmap takes its size from the decor views. A window not yet laid out has
        // width 0, and a bitmap of that size cannot be made.
        TestApp.waitFor(() -> dialog.getWindow().getDecorView().getWidth() > 0);
        System.out.println("On screen: " + TestApp.texts(dialog.getWindow().getDecorView()));
        File png = new File("target/screenshots/app.png");
        TestApp.screenshot(splash, dialog, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
