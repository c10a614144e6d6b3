package com.elvirel.video.downloader.videodownloader.component_di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for SharedPreferences from App_Module_di. It calls the module again on every get and
 * keeps no instance of its own.
 */
public final class AppModule_ProvideSharedPreferencesFactory_di implements Factory<SharedPreferences> {
    private final App_Module_di module;

    public AppModule_ProvideSharedPreferencesFactory_di(App_Module_di appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideSharedPreferencesFactory_di create(App_Module_di appModule) {
        return new AppModule_ProvideSharedPreferencesFactory_di(appModule);
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(this.module);
    }

    public static SharedPreferences provideInstance(App_Module_di appModule) {
        return proxyProvideSharedPreferences(appModule);
    }

    /**
     * A null SharedPreferences from the module throws a NullPointerException here rather than
     * reaching the code that injects it.
     */
    public static SharedPreferences proxyProvideSharedPreferences(App_Module_di appModule) {
        return Preconditions.checkNotNull(appModule.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
