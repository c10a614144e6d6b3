package com.elvirel.video.downloader.videodownloader.component_di.module;

import com.elvirel.video.downloader.videodownloader.MyApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that hands out the MyApplication instance from App_Module_di on each get call and keeps
 * no cached copy of it.
 */
public final class AppModule_ProvideApplicationFactory_di implements Factory<MyApplication> {
    private final App_Module_di module;

    public AppModule_ProvideApplicationFactory_di(App_Module_di appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideApplicationFactory_di create(App_Module_di appModule) {
        return new AppModule_ProvideApplicationFactory_di(appModule);
    }

    @Override
    public MyApplication get() {
        return provideInstance(this.module);
    }

    public static MyApplication provideInstance(App_Module_di appModule) {
        return proxyProvideApplication(appModule);
    }

    /**
     * Fails fast with a NullPointerException if the module returns no application, instead of
     * handing null to the code that injects it.
     */
    public static MyApplication proxyProvideApplication(App_Module_di appModule) {
        return Preconditions.checkNotNull(appModule.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
