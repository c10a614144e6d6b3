package com.google.android.exoplayer2;

/** Replacement for ExoPlayer 2's playback error: what made the MediaPlayer fail. */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
