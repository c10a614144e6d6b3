/*
 * Adapts AppModule.provideApplication to Dagger's Factory. get, provideInstance and
 * proxyProvideApplication form one chain of calls, with the null check at the end.
 */
package com.elvirel.video.downloader.videodownloader.component_di.module;

import com.elvirel.video.downloader.videodownloader.MyApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that hands out the MyApplication instance from AppModule on each get call and keeps
 * no cached copy of it.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<MyApplication> {
    /**
     * Set once in the constructor. If it is null, the first get fails with NullPointerException
     * when the module is called.
     */
    private final AppModule module;

    public AppModule_ProvideApplicationFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideApplicationFactory create(AppModule appModule) {
        return new AppModule_ProvideApplicationFactory(appModule);
    }

    @Override
    public MyApplication get() {
        return provideInstance(this.module);
    }

    public static MyApplication provideInstance(AppModule appModule) {
        return proxyProvideApplication(appModule);
    }

    public static MyApplication proxyProvideApplication(AppModule appModule) {
        // The check runs on every call, so a module that later returns null fails at that call,
        // not at setup.
        return Preconditions.checkNotNull(appModule.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
