package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's track selector: MediaPlayer picks the tracks. */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
    }
}
