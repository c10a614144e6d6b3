/*
 * A Runnable that, when run, writes a stored screen value into the activity's video player.
 */
package app.videoplayer;

import com.lorveto.allvideoplayer.videoplayer.Extra.VideoPlayerActivity;

import java.util.Objects;

public final class SetScreenRunnable implements Runnable {
    public final VideoPlayerActivity activity;
    public final int screen;

    public SetScreenRunnable(VideoPlayerActivity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Throws NullPointerException for a null activity before the -1 check, so even a no-op run
        // fails on it.
        Objects.requireNonNull(activity);
        // -1 means no screen change
        if (screen == -1) {
            return;
        }
        activity.videoPlayer.screen = screen;
    }
}
