package com.elvirel.video.downloader.videodownloader.component_di.module;

import com.elvirel.video.downloader.videodownloader.service.Vimeo_Presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that asks Activity_Module_model for a Vimeo_Presenter. It adds no caching, so each get
 * builds a new presenter through the module.
 */
public final class ActivityModule_ProvidePresenterFactory implements Factory<Vimeo_Presenter> {
    private final Activity_Module_model module;

    public ActivityModule_ProvidePresenterFactory(Activity_Module_model activity_Module_model) {
        this.module = activity_Module_model;
    }

    public static ActivityModule_ProvidePresenterFactory create(Activity_Module_model activity_Module_model) {
        return new ActivityModule_ProvidePresenterFactory(activity_Module_model);
    }

    @Override
    public Vimeo_Presenter get() {
        return provideInstance(this.module);
    }

    public static Vimeo_Presenter provideInstance(Activity_Module_model activity_Module_model) {
        return proxyProvidePresenter(activity_Module_model);
    }

    /**
     * A null from providePresenter fails here with a NullPointerException instead of being passed
     * on to the caller.
     */
    public static Vimeo_Presenter proxyProvidePresenter(Activity_Module_model activity_Module_model) {
        return Preconditions.checkNotNull(activity_Module_model.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
