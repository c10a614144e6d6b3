package com.elvirel.video.downloader.videodownloader.component_di.component;

import com.elvirel.video.downloader.videodownloader.component_di.module.Activity_Module_model;
import com.elvirel.video.downloader.videodownloader.component_di.scops.PerActivity_scops;

import dagger.Component;

/**
 * Activity-scoped component that depends on AppComponent and uses Activity_Module_model. It
 * declares no methods, so it exposes no bindings.
 */
@PerActivity_scops
@Component(dependencies = {AppComponent.class}, modules = {Activity_Module_model.class})
public interface Activity_all_component {}
