package com.elvirel.video.downloader.videodownloader.component_di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvirel.video.downloader.videodownloader.Database_video.DmVideoDao;
import com.elvirel.video.downloader.videodownloader.component_di.module.AppModule_ProvideApplicationContextFactory_di;
import com.elvirel.video.downloader.videodownloader.component_di.module.AppModule_ProvideDmVideoDaoFactory_di;
import com.elvirel.video.downloader.videodownloader.component_di.module.AppModule_ProvideSharedPreferencesFactory_di;
import com.elvirel.video.downloader.videodownloader.component_di.module.App_Module_di;
import com.elvirel.video.downloader.videodownloader.database.SharedPref_database_model;
import com.elvirel.video.downloader.videodownloader.utils.DatabaseModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AppComponent over App_Module_di, written by hand in the form Dagger generates: each binding is
 * built once, on first use.
 */
public final class Dagger_App__Component implements AppComponent {
    private Provider<Context> contextProvider;
    private Provider<DmVideoDao> dmVideoDaoProvider;
    private Provider<SharedPref_database_model> sharedPrefProvider;
    private Provider<DatabaseModel> databaseModelProvider;

    private Dagger_App__Component(final Builder builder) {
        this.contextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory_di.create(builder.appModule));
        this.dmVideoDaoProvider = DoubleCheck.provider(AppModule_ProvideDmVideoDaoFactory_di.create(builder.appModule));
        final Provider<SharedPreferences> preferences = DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory_di.create(builder.appModule));
        this.sharedPrefProvider = DoubleCheck.provider(new Provider<SharedPref_database_model>() {
            @Override
            public SharedPref_database_model get() {
                return new SharedPref_database_model(preferences.get());
            }
        });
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
    public SharedPref_database_model getSharedPref() {
        return sharedPrefProvider.get();
    }

    public static final class Builder {
        private App_Module_di appModule;

        private Builder() {
        }

        public Builder appModule(App_Module_di appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(App_Module_di.class.getCanonicalName() + " must be set");
            }
            return new Dagger_App__Component(this);
        }
    }
}
