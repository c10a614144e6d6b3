package com.elvirel.video.downloader.videodownloader.component_di.component;

import com.elvirel.video.downloader.videodownloader.component_di.module.ActivityModule;
import com.elvirel.video.downloader.videodownloader.component_di.scops.PerActivity;

import dagger.Component;

/**
 * Activity-scoped component that depends on AppComponent and uses ActivityModule. It
 * declares no methods, so it exposes no bindings.
 */
@PerActivity
@Component(dependencies = {AppComponent.class}, modules = {ActivityModule.class})
public interface ActivityComponent {}
