package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's track selections (a type in Player.EventListener only). */
public class TrackSelectionArray {
}
