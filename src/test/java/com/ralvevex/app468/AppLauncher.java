package com.ralvevex.app468;

import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: the app comes up against the backend replacement, and what its
 * screen shows is printed and saved as target/screenshots/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        System.out.println("Backend replacement: " + TestApp.startBackend());
        MenuActivity activity = TestApp.startApp();
        TestApp.waitFor(() -> TestApp.texts(activity.getWindow().getDecorView()).size() > 3);
        System.out.println("On screen: " + TestApp.texts(activity.getWindow().getDecorView()));
        File png = new File("target/screenshots/app.png");
        TestApp.screenshot(activity, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
