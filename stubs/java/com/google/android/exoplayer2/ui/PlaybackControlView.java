package com.google.android.exoplayer2.ui;

/** Stand-in for ExoPlayer 2's playback controls: PlayerView shows none, so only the listener type is here. */
public class PlaybackControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
