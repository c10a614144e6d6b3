package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for ExoPlayer 2's renderers factory: MediaPlayer renders, so it holds nothing. */
public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
