/*
 * Supplies one MyCartManager per component; it has no dependencies, so every injected screen
 * shares that single instance.
 */
package com.ralvevex.app468.components.modules;

import com.ralvevex.app468.models.tools.MyCartManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MyCartManagerModule {

    @Provides
    @Singleton
    MyCartManager provideMyCartManager() {
        return new MyCartManager();
    }
}
