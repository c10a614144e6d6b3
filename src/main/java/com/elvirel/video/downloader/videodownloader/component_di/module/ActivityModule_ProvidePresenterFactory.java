package com.elvirel.video.downloader.videodownloader.component_di.module;

import com.elvirel.video.downloader.videodownloader.service.Vimeo_Presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that asks ActivityModule for a Vimeo_Presenter. It adds no caching, so each get
 * builds a new presenter through the module.
 */
public final class ActivityModule_ProvidePresenterFactory implements Factory<Vimeo_Presenter> {
    private final ActivityModule module;

    public ActivityModule_ProvidePresenterFactory(ActivityModule activityModule) {
        this.module = activityModule;
    }

    public static ActivityModule_ProvidePresenterFactory create(ActivityModule activityModule) {
        return new ActivityModule_ProvidePresenterFactory(activityModule);
    }

    @Override
    public Vimeo_Presenter get() {
        return provideInstance(this.module);
    }

    public static Vimeo_Presenter provideInstance(ActivityModule activityModule) {
        return proxyProvidePresenter(activityModule);
    }

    /**
     * A null from providePresenter fails here with a NullPointerException instead of being passed
     * on to the caller.
     */
    public static Vimeo_Presenter proxyProvidePresenter(ActivityModule activityModule) {
        return Preconditions.checkNotNull(activityModule.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
