/*
 * Supplies SharedPreferences from AppModule.provideSharedPreferences to Dagger, passing through
 * get, provideInstance and proxyProvideSharedPreferences in that order.
 */
package com.elvirel.video.downloader.videodownloader.component_di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for SharedPreferences from AppModule. It calls the module again on every get and
 * keeps no instance of its own.
 */
public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    /**
     * Final and set only in the constructor, so every get on this factory asks the same module.
     */
    private final AppModule module;

    public AppModule_ProvideSharedPreferencesFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideSharedPreferencesFactory create(AppModule appModule) {
        return new AppModule_ProvideSharedPreferencesFactory(appModule);
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(this.module);
    }

    public static SharedPreferences provideInstance(AppModule appModule) {
        // Static route that skips the factory object, for callers that already hold a module.
        return proxyProvideSharedPreferences(appModule);
    }

    public static SharedPreferences proxyProvideSharedPreferences(AppModule appModule) {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(appModule.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
