package com.elvirel.video.downloader.videodownloader.component_di.component;

import android.content.Context;

import com.elvirel.video.downloader.videodownloader.Database_video.DmVideoDao;
import com.elvirel.video.downloader.videodownloader.component_di.module.AppModule;
import com.elvirel.video.downloader.videodownloader.database.SharedPrefs;
import com.elvirel.video.downloader.videodownloader.utils.DatabaseModel;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application-wide singleton component. Dependent components such as ActivityComponent can
 * use only the four bindings declared here.
 */
@Component(modules = {AppModule.class})
@Singleton
public interface AppComponent {
    // Exposed so dependent components can inject a Context.
    Context context();

    DatabaseModel getDatabaseModel();

    DmVideoDao getDmVideoDao();

    SharedPrefs getSharedPref();
}
