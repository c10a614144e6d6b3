/*
 * Supplies application-wide objects: the stored application as both MyApplication and Context, a
 * private SharedPreferences file, an OkHttpClient, a Retrofit client over that OkHttpClient using
 * Gson and RxJava2, and the Room video DAO. Apart from the two methods that return the stored
 * application, each method builds a new object on every call, so any sharing depends on the caller
 * caching the result.
 */
package com.elvirel.video.downloader.videodownloader.component_di.module;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.elvirel.video.downloader.videodownloader.Database_video.DmVideoDB;
import com.elvirel.video.downloader.videodownloader.Database_video.DmVideoDao;
import com.elvirel.video.downloader.videodownloader.MyApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {
    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public MyApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public Context provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    public SharedPreferences provideSharedPreferences() {
        return application.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofitBuilder(OkHttpClient okHttpClient) {
        // Retrofit resolves relative endpoint paths against this base URL, which must end in a
        // slash.
        return new Retrofit.Builder().baseUrl("https://api.dailymotion.com/").client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    @Provides
    @Singleton
    public DmVideoDao provideDmVideoDao() {
        // Opens the Room database in the application context and returns only its DAO; the
        // database object itself is not kept here.
        return Room.databaseBuilder(application, DmVideoDB.class, "dm_video_db").build().getDmVideoDao();
    }
}
