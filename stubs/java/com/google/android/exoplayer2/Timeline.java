package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's timeline (a type in Player.EventListener only). */
public class Timeline {
}
