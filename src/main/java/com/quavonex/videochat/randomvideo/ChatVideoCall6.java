/*
 * Runs a full-screen call screen that streams one randomly numbered MP4 clip through ExoPlayer
 * alongside a live camera preview. onCreate builds the clip address, creates and prepares the
 * player through setUp, and wires the flip, mute and cut buttons. Player state changes drive the
 * progress text, and hangUp ends the call when the clip finishes. The lifecycle callbacks come in
 * pairs: onPause/onResume close and reopen the camera, onStop/onRestart pause and resume playback,
 * and onDestroy releases the player and the hang-up sound.
 */
package com.quavonex.videochat.randomvideo;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.droidnet.R;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.pesonal.adsdk.AppManage;

import de.markusfisch.android.cameraview.widget.CameraView;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * The activity is its own Player.EventListener, registered in buildMediaSource, so
 * onPlayerStateChanged below receives every state change of player.
 */
public class ChatVideoCall6 extends AppCompatActivity implements Player.EventListener {
    public ImageView mute, flip;
    public RelativeLayout main_content;
    private CameraView cameraView;
    private FrameLayout ads1;
    private View hangUpButton;
    private MediaPlayer hangUpSound;
    public PlayerView videoFullScreenPlayer;
    public SimpleExoPlayer player;
    public int camera = 1;
    /**
     * The field is static, so it outlives the instance; onDestroy sets it true and nothing in this
     * class resets it.
     */
    public static boolean isReturned=false;
    private String videoUri;
    public int muteState = 1;
    private boolean isFirstStart = true;
    private TextView progress;

    /**
     * Requires player to exist already, so initializePlayer must run first. Each call adds this
     * activity as a listener again; setUp calls it once per onCreate.
     */
    private void buildMediaSource(Uri mUri) {
        // Measures bandwidth during playback.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)),
                        bandwidthMeter);
        // This is the MediaSource representing the media to be played.
        ExtractorMediaSource videoSource =
                new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mUri);

        // Prepare the player with the source.
        player.prepare(videoSource);
        player.setPlayWhenReady(true);

        player.addListener(this);
    }

    private void initializePlayer() {

        // The guard keeps an existing player on repeated calls; releasePlayer sets the field back
        // to null, so a later call would build a fresh one.
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);

            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this),
                    trackSelector);

            player.setRepeatMode(Player.REPEAT_MODE_OFF);

            videoFullScreenPlayer.setPlayer(player);
            videoFullScreenPlayer.hideController();
            // The controller is hidden again as soon as it becomes visible, so touching the video
            // never leaves playback controls on screen.
            videoFullScreenPlayer.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {
                    if (visibility == View.VISIBLE) {
                        videoFullScreenPlayer.hideController();
                    }
                }
            });

        }
    }

    /**
     * Both pausePlayer and resumePlayer only toggle playWhenReady, keeping the loaded clip and its
     * position, and they do nothing once releasePlayer has cleared the field.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Clearing the field makes the null checks in pausePlayer and resumePlayer skip a
            // released player.
            player = null;
        }
    }

    private void resumePlayer() {
        if (player != null) {

            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    private void setUp() {
        initializePlayer();
        // With no address, the player is created but never prepared.
        if (videoUri == null) {
            return;
        }
        buildMediaSource(Uri.parse(videoUri));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.elvirel.video.downloader.R.layout.activity_bigolive_chat_video_call);
        MyApplication.isFromVideoCall=true;
        // The hang-up sound is loaded once here and played by hangUp.
        hangUpSound = MediaPlayer.create(this, com.elvirel.video.downloader.R.raw.phonecut);
         progress=findViewById(com.elvirel.video.downloader.R.id.progress);

        cameraView = findViewById(com.elvirel.video.downloader.R.id.camera_view);
        cameraView.setUseOrientationListener(true);
        videoFullScreenPlayer = findViewById(com.elvirel.video.downloader.R.id.videoFullScreenPlayer);


        main_content = findViewById(com.elvirel.video.downloader.R.id.main_content);

        // The decoded bytes form the base address, and a random clip number is appended to it
        // below.
        byte[] data = Base64.decode("aHR0cDovL2NvcmVpbmZvdGVjaHMuY29tL2NvcmVmaWxlc2RhdGEvVmlkZW9jYWxsZmlsZXMv", Base64.DEFAULT);
        try {
            String text = new String(data, "UTF-8");
            // nextInt(705) yields 0 to 704, so the clip number runs from 1 to 705; a draw of 41
            // gives the base followed by 42.mp4.
            videoUri=text + (new Random().nextInt(705) + 1) + ".mp4";

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            finish();
        }
        Log.e("rvcc", "onCreate: "+videoUri );
        // The player has to exist before the cut button is wired, because hangUp reaches
        // player directly.
        setUp();
        flip = findViewById(com.pesonal.adsdk.R.id.flip);
        mute = findViewById(com.elvirel.video.downloader.R.id.mute);
        hangUpButton = findViewById(com.pesonal.adsdk.R.id.cut);
        flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               cameraView.close();
                // camera tracks which camera is open. Value 1 means the front camera is open, so a
                // flip opens the back camera; any other value opens the front camera.
                if (camera == 1) {
                    camera = 2;
                    cameraView.openAsync(CameraView.findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK));
                } else {
                    camera = 1;
                    cameraView.openAsync(CameraView.findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
                }

            }
        });


        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // muteState only toggles the icon between mute and unmute, alternating between 1 and
                // 2.
                if (muteState == 1) {
                    muteState = 2;
                    mute.setImageResource(com.elvirel.video.downloader.R.drawable.callmute);
                } else {
                    muteState = 1;
                    mute.setImageResource(com.elvirel.video.downloader.R.drawable.callunmute);

                }
            }
        });


        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hangUp();
            }
        });

    }

    /**
     * Called both by the cut button and when the clip ends. It hides the call layout, stops
     * playback and starts the sound, then leaves through onBackPressed so the interstitial step
     * also runs. It assumes player is still set, which holds until onDestroy.
     */
    public void hangUp() {
        main_content.setVisibility(View.GONE);
        player.setPlayWhenReady(false);
        hangUpSound.start();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only inside the callback given to show_INTERSTIAL, so
        // leaving the screen waits on that call.
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                ChatVideoCall6.super.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        isReturned = true;
        super.onDestroy();
        releasePlayer();
        // The hang-up sound is released once it has played out, or at once if it isn't playing.
        hangUpSound.setOnCompletionListener(MediaPlayer::release);
        if (!hangUpSound.isPlaying()) hangUpSound.release();


    }



    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera while the screen is not in the foreground; onResume opens it again.
        cameraView.close();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The clip waits while the screen is away, and onRestart resumes it.
        pausePlayer();
    }

    /**
     * This and the other empty listener methods ignore their events; only onPlayerStateChanged
     * acts on the player.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // isFirstStart clears once the clip is first ready with playWhenReady set. From then on,
        // buffering shows "Poor Connection..." instead of the layout's default progress text.
        if (isFirstStart && playWhenReady && playbackState == Player.STATE_READY) {
            isFirstStart = false;
        }

        Log.e("mylog", "onPlayerStateChanged: "+playbackState );
        // Example: after the first play, a stall gives STATE_BUFFERING and shows Poor
        // Connection..., and the next STATE_READY hides it again. STATE_ENDED hangs up, and
        // STATE_IDLE matches no case.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if(!isFirstStart) {
                    progress.setText("Poor Connection...");
                }
                progress.setVisibility(View.VISIBLE);
                break;

            case Player.STATE_READY:
                progress.setVisibility(View.GONE);
                break;

            case Player.STATE_ENDED:
                hangUp();
                break;


        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart follows only an onStop, so this undoes the pause that pausePlayer applied
        // there.
        resumePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reopens the front camera and resets camera to 1, so a flip made earlier does
        // not survive pausing.
        camera = 1;
        cameraView.openAsync(CameraView.findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
    }

}
