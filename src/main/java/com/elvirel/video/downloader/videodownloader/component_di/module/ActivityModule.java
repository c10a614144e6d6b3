/*
 * Dagger module that hands a VimeoPresenter to activity-level injection, built from the BaseAct
 * passed to the constructor.
 */
package com.elvirel.video.downloader.videodownloader.component_di.module;

import com.elvirel.video.downloader.videodownloader.app_base.BaseAct;
import com.elvirel.video.downloader.videodownloader.service.VimeoPresenter;

import dagger.Provides;

@dagger.Module
public class ActivityModule {
    private final BaseAct baseActivity;

    public ActivityModule(BaseAct baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Provides
    public VimeoPresenter providePresenter() {
        // Creates a new presenter on each call, and all of them share the one stored BaseAct.
        return new VimeoPresenter(this.baseActivity);
    }
}
