/*
 * Retrofit declarations for Dailymotion API calls: music-channel videos, one channel's videos, the
 * channel list, and a text search. The first three return RxJava Singles and append
 * caller-supplied query pairs from a map. The search returns a Retrofit Call. The music and search
 * paths hard-code limit=100.
 */
package com.elvirel.video.downloader.videodownloader.app_inteface;

import com.elvirel.video.downloader.videodownloader.utils.dailymotion.ChannelsList;
import com.elvirel.video.downloader.videodownloader.utils.dailymotion.VideosList;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DailymotionApiInterface {

    @GET("channel/music/videos?limit=100")
    Single<VideosList> getVideos(@QueryMap HashMap<String, String> map);

    @GET("channel/{channel_id}/videos")
    Single<VideosList> getVideosByChannel(@Path("channel_id") String id, @QueryMap HashMap<String, String> map);

    @GET("channels")
    Single<ChannelsList> getChannels(@QueryMap HashMap<String, String> map);

    @GET("videos?limit=100")
    Call<VideosList> getSearchVideos(@Query("search") String q);

}
