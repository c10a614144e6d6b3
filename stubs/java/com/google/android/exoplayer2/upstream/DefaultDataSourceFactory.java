package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Replacement for ExoPlayer 2's data source factory: it keeps the user agent the media is fetched with. */
public class DefaultDataSourceFactory {
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }
}
