package com.ralvevex.app468;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.activities.SplashActivity;
import com.ralvevex.stub.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Does the host's part for tests and the start command: the backend replacement on loopback with
 * the app's server setting pointed at it, and the app started as Android starts it.
 */
public final class TestApp {

    private static BackendServer sServer;

    private TestApp() {
    }

    /**
     * One server per test run, on the port of the app's server setting (the build sets it before
     * the app reads it).
     */
    public static synchronized String startBackend() {
        if (sServer == null) {
            try {
                sServer = BackendServer.start(URI.create(Configuration.API_URL).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer.apiUrl();
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds (responses land on it).
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("Timed out waiting");
                }
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The launcher activity, then the activity it opens once the app configuration has landed.
     */
    public static MenuActivity startApp() {
        startBackend();
        pauseFrames();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MenuActivity.class, next).setup().get();
    }

    /**
     * Frames (and the app's endless spinner animations) then run only as waitFor advances the
     * clock; otherwise Robolectric's vsync advances it on every frame and idling never ends.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
