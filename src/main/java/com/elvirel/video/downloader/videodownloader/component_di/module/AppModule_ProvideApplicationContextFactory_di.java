package com.elvirel.video.downloader.videodownloader.component_di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that hands out the module's application Context each time get is called, with nothing
 * cached between calls.
 */
public final class AppModule_ProvideApplicationContextFactory_di implements Factory<Context> {
    private final App_Module_di module;

    public AppModule_ProvideApplicationContextFactory_di(App_Module_di appModule) {
        this.module = appModule;
    }

    public static AppModule_ProvideApplicationContextFactory_di create(App_Module_di appModule) {
        return new AppModule_ProvideApplicationContextFactory_di(appModule);
    }

    @Override
    public Context get() {
        return provideInstance(this.module);
    }

    public static Context provideInstance(App_Module_di appModule) {
        return proxyProvideApplicationContext(appModule);
    }

    /**
     * A null Context from the module fails here with a NullPointerException instead of reaching
     * the code that injects it.
     */
    public static Context proxyProvideApplicationContext(App_Module_di appModule) {
        return Preconditions.checkNotNull(appModule.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
