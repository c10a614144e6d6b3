package com.elvirel.video.downloader.videodownloader.component_di.module;

import com.elvirel.video.downloader.videodownloader.app_base.BaseAct;
import com.elvirel.video.downloader.videodownloader.service.Vimeo_Presenter;

import dagger.Provides;

@dagger.Module
public class ActivityModule {
    private final BaseAct baseActivity;

    public ActivityModule(BaseAct baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Provides
    public Vimeo_Presenter providePresenter() {
        // Returns a new presenter on each call, all tied to the same activity.
        return new Vimeo_Presenter(this.baseActivity);
    }
}
