package com.elvirel.video.downloader.vpn.ipaddressapi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the public IP lookup. The system property "ipaddressapi.base_url", when set,
 * replaces the given address (tests point it at this machine). Results come on the main thread,
 * as the views they fill need, also where Retrofit doesn't see an Android VM.
 */
public class APIClient {

    public static Retrofit getRetrofitInstance(String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("ipaddressapi.base_url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }
}
