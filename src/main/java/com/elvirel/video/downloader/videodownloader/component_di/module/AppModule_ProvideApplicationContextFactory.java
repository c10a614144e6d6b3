/*
 * Supplies the Context from AppModule.provideApplicationContext to Dagger. get forwards the module
 * to provideInstance and then to proxyProvideApplicationContext, which rejects null. No instance
 * is cached, so each get asks the module again.
 */
package com.elvirel.video.downloader.videodownloader.component_di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
    private final AppModule module;

    public AppModule_ProvideApplicationContextFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideApplicationContextFactory create(AppModule appModule) {
        return new AppModule_ProvideApplicationContextFactory(appModule);
    }

    @Override
    public Context get() {
        return provideInstance(this.module);
    }

    public static Context provideInstance(AppModule appModule) {
        return proxyProvideApplicationContext(appModule);
    }

    public static Context proxyProvideApplicationContext(AppModule appModule) {
        // Throws NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(appModule.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
