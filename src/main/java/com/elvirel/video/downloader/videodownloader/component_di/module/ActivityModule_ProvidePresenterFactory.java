/*
 * Wraps ActivityModule.providePresenter behind Dagger's Factory interface. get passes the stored
 * module to provideInstance, which calls proxyProvidePresenter, where the result is checked for
 * null.
 */
package com.elvirel.video.downloader.videodownloader.component_di.module;

import com.elvirel.video.downloader.videodownloader.service.VimeoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that asks ActivityModule for a VimeoPresenter. It adds no caching, so each get
 * builds a new presenter through the module.
 */
public final class ActivityModule_ProvidePresenterFactory implements Factory<VimeoPresenter> {
    private final ActivityModule module;

    public ActivityModule_ProvidePresenterFactory(ActivityModule activityModule) {
        this.module = activityModule;
    }

    /**
     * Static entry point equivalent to the constructor, letting callers create the factory without
     * using new.
     */
    public static ActivityModule_ProvidePresenterFactory create(ActivityModule activityModule) {
        return new ActivityModule_ProvidePresenterFactory(activityModule);
    }

    @Override
    public VimeoPresenter get() {
        return provideInstance(this.module);
    }

    /**
     * Static, so a caller that already holds a module can get a presenter without a factory
     * instance.
     */
    public static VimeoPresenter provideInstance(ActivityModule activityModule) {
        return proxyProvidePresenter(activityModule);
    }

    public static VimeoPresenter proxyProvidePresenter(ActivityModule activityModule) {
        // A null from the module throws NullPointerException with this message instead of being
        // handed to the injection target.
        return Preconditions.checkNotNull(activityModule.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
