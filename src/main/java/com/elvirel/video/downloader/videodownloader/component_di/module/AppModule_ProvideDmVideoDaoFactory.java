package com.elvirel.video.downloader.videodownloader.component_di.module;

import com.elvirel.video.downloader.videodownloader.Database_video.DmVideoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the DmVideoDao from AppModule. It calls the module on every get and adds no
 * scoping or caching of its own.
 */
public final class AppModule_ProvideDmVideoDaoFactory implements Factory<DmVideoDao> {
    private final AppModule module;

    public AppModule_ProvideDmVideoDaoFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideDmVideoDaoFactory create(AppModule appModule) {
        return new AppModule_ProvideDmVideoDaoFactory(appModule);
    }

    @Override
    public DmVideoDao get() {
        return provideInstance(this.module);
    }

    public static DmVideoDao provideInstance(AppModule appModule) {
        return proxyProvideDmVideoDao(appModule);
    }

    /**
     * A null DAO from the module makes this throw a NullPointerException instead of handing null
     * to the caller.
     */
    public static DmVideoDao proxyProvideDmVideoDao(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideDmVideoDao(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
