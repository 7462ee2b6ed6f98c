package com.ralvevex.app468;

import android.app.Application;

import com.ralvevex.app468.components.DaggerInjector;
import com.ralvevex.app468.components.Injector;
import com.ralvevex.app468.components.modules.AppModule;

import java.io.File;

/**
 * Builds the one Injector of the app, which every screen reaches through getInjector(), and
 * creates the app's folders on external storage.
 */
public class MainApplication extends Application {

    private Injector mInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // The injector has to exist before any activity starts, since each activity's onCreate
        // calls getInjector().
        mInjector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .build();

        // mkdirs also returns false when the folder already exists, so the result is not checked.
        new File(Configuration.PROJECT_DIR).mkdirs();
        new File(Configuration.PROJECT_CAMERA_DIR).mkdirs();
    }

    public Injector getInjector() {
        return mInjector;
    }
}
