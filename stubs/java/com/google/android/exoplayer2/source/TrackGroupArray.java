package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2's track groups (a type in Player.EventListener only). */
public class TrackGroupArray {
}
