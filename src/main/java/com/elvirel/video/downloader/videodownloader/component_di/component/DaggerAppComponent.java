/*
 * Implements AppComponent by wrapping the AppModule factories for Context and DmVideoDao, and a
 * SharedPreferences factory, in DoubleCheck providers. The constructor only wires these providers
 * and calls none of them, so no module method runs until one of the four getters is first called.
 * SharedPrefs is layered on the cached SharedPreferences provider, and DatabaseModel is
 * constructed directly instead of through the module. Builder.build is the only way to create the
 * component, and it requires appModule to be set.
 */
package com.elvirel.video.downloader.videodownloader.component_di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvirel.video.downloader.videodownloader.Database_video.DmVideoDao;
import com.elvirel.video.downloader.videodownloader.component_di.module.AppModule_ProvideApplicationContextFactory;
import com.elvirel.video.downloader.videodownloader.component_di.module.AppModule_ProvideDmVideoDaoFactory;
import com.elvirel.video.downloader.videodownloader.component_di.module.AppModule_ProvideSharedPreferencesFactory;
import com.elvirel.video.downloader.videodownloader.component_di.module.AppModule;
import com.elvirel.video.downloader.videodownloader.database.SharedPrefs;
import com.elvirel.video.downloader.videodownloader.utils.DatabaseModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AppComponent over AppModule, written by hand in the form Dagger generates: each binding is
 * built once, on first use.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<Context> contextProvider;
    private Provider<DmVideoDao> dmVideoDaoProvider;
    private Provider<SharedPrefs> sharedPrefProvider;
    private Provider<DatabaseModel> databaseModelProvider;

    private DaggerAppComponent(final Builder builder) {
        this.contextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
        this.dmVideoDaoProvider = DoubleCheck.provider(AppModule_ProvideDmVideoDaoFactory.create(builder.appModule));
        // This provider is a local rather than a field because only the SharedPrefs provider below
        // reads it, so the preferences file is opened at most once, when SharedPrefs is first
        // requested.
        final Provider<SharedPreferences> preferences = DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));
        this.sharedPrefProvider = DoubleCheck.provider(new Provider<SharedPrefs>() {
            @Override
            public SharedPrefs get() {
                return new SharedPrefs(preferences.get());
            }
        });
        // No module method backs this binding: the component calls DatabaseModel's no-argument
        // constructor itself, and DoubleCheck keeps that one object.
        this.databaseModelProvider = DoubleCheck.provider(new Provider<DatabaseModel>() {
            @Override
            public DatabaseModel get() {
                return new DatabaseModel();
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context context() {
        return contextProvider.get();
    }

    @Override
    public DatabaseModel getDatabaseModel() {
        return databaseModelProvider.get();
    }

    @Override
    public DmVideoDao getDmVideoDao() {
        return dmVideoDaoProvider.get();
    }

    @Override
    public SharedPrefs getSharedPref() {
        return sharedPrefProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Each build yields a separate component with its own caches. Two builds over one module
         * therefore give two SharedPrefs and two DAOs, each from its own Room database, because
         * provideDmVideoDao opens a database on every call.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }
}
