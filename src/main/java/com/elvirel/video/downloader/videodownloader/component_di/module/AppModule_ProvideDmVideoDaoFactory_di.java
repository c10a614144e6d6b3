package com.elvirel.video.downloader.videodownloader.component_di.module;

import com.elvirel.video.downloader.videodownloader.Database_video.DmVideoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the DmVideoDao from App_Module_di. It calls the module on every get and adds no
 * scoping or caching of its own.
 */
public final class AppModule_ProvideDmVideoDaoFactory_di implements Factory<DmVideoDao> {
    private final App_Module_di module;

    public AppModule_ProvideDmVideoDaoFactory_di(App_Module_di appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideDmVideoDaoFactory_di create(App_Module_di appModule) {
        return new AppModule_ProvideDmVideoDaoFactory_di(appModule);
    }

    @Override
    public DmVideoDao get() {
        return provideInstance(this.module);
    }

    public static DmVideoDao provideInstance(App_Module_di appModule) {
        return proxyProvideDmVideoDao(appModule);
    }

    /**
     * A null DAO from the module makes this throw a NullPointerException instead of handing null
     * to the caller.
     */
    public static DmVideoDao proxyProvideDmVideoDao(App_Module_di appModule) {
        return Preconditions.checkNotNull(appModule.provideDmVideoDao(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
