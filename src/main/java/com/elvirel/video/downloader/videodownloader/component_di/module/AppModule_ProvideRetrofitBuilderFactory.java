/*
 * Builds a Retrofit through AppModule.provideRetrofitBuilder, feeding it an OkHttpClient taken
 * from a Provider. get passes both stored dependencies to provideInstance, which resolves the
 * client and hands it to proxyProvideRetrofitBuilder, where the result is null-checked.
 */
package com.elvirel.video.downloader.videodownloader.component_di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit> {
    private final AppModule module;
    /**
     * Held as a Provider rather than as a client, so the client is fetched only when a Retrofit is
     * requested.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;

    public AppModule_ProvideRetrofitBuilderFactory(AppModule appModule, Provider<OkHttpClient> provider) {
        this.module = appModule;
        this.okHttpClientProvider = provider;
    }

    public static AppModule_ProvideRetrofitBuilderFactory create(AppModule appModule, Provider<OkHttpClient> provider) {
        return new AppModule_ProvideRetrofitBuilderFactory(appModule, provider);
    }

    @Override
    public Retrofit get() {
        return provideInstance(this.module, this.okHttpClientProvider);
    }

    public static Retrofit provideInstance(AppModule appModule, Provider<OkHttpClient> provider) {
        // provider.get runs on every call. Whether that yields a shared client or a new one
        // depends on the provider passed in.
        return proxyProvideRetrofitBuilder(appModule, provider.get());
    }

    public static Retrofit proxyProvideRetrofitBuilder(AppModule appModule, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNull(appModule.provideRetrofitBuilder(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
