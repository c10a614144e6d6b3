package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's bandwidth meter: MediaPlayer picks its own rate, so it measures nothing. */
public class DefaultBandwidthMeter {
}
