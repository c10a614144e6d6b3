package com.elvirel.video.downloader.vpn.ipaddressapi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the public IP lookup. The system property "ipaddressapi.base_url", when set,
 * replaces the given address (tests point it at this machine).
 */
public class APIClient {

    public static Retrofit getRetrofitInstance(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("ipaddressapi.base_url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
