package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's playback parameters (a type in Player.EventListener only). */
public class PlaybackParameters {
}
