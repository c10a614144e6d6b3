/*
 * Retrofit call: a GET of the root path with a "format" query, answered as ApiResponse.
 */
package com.elvirel.video.downloader.vpn.ipaddressapi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RestApis {

    @GET("/")
    Call<ApiResponse> requestIp(@Query("format") String format);
}
