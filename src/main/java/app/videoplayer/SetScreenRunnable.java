package app.videoplayer;

import com.lorveto.allvideoplayer.videoplayer.Extra.VideoPlayerActivity;

import java.util.Objects;

public final class SetScreenRunnable implements Runnable {
    public final VideoPlayerActivity activity;
    public final int screen;

    public SetScreenRunnable(VideoPlayerActivity winVideoPlayer5, int val) {
        this.activity = winVideoPlayer5;
        this.screen = val;
    }

    @Override
    public final void run() {
        VideoPlayerActivity activity = this.activity;
        int val = this.screen;
        // Runs before the -1 check, so a null activity throws even when no screen change is
        // requested.
        Objects.requireNonNull(activity);
        // -1 means no screen change
        if (val == -1) {
            return;
        }
        // This is the only state changed, on whichever thread runs this runnable.
        activity.videoPlayer.screen = val;
    }
}
