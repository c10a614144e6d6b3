package com.elvirel.video.downloader.videodownloader.component_di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Factory for the OkHttpClient. It calls the module on every get, so any sharing of one client
 * must come from App_Module_di itself.
 */
public final class AppModule_ProvideOkHttpClientFactory_di implements Factory<OkHttpClient> {
    private final App_Module_di module;

    public AppModule_ProvideOkHttpClientFactory_di(App_Module_di appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideOkHttpClientFactory_di create(App_Module_di appModule) {
        return new AppModule_ProvideOkHttpClientFactory_di(appModule);
    }

    @Override
    public OkHttpClient get() {
        return provideInstance(this.module);
    }

    public static OkHttpClient provideInstance(App_Module_di appModule) {
        return proxyProvideOkHttpClient(appModule);
    }

    public static OkHttpClient proxyProvideOkHttpClient(App_Module_di appModule) {
        return Preconditions.checkNotNull(appModule.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
