/*
 * Start screen built on AppOpen, with privacy, rate and share buttons and a pulsing start button.
 * When the "openad_player" value in the "bookmark_list" preferences is "1", it asks AppOpen to
 * fetch an ad. Privacy, start and back each go through AppManage's interstitial with the next step
 * as its callback, so navigation happens only when that callback runs. Rate and share act at once.
 */
package com.lorveto.allvideoplayer.videoplayer.Activity.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.startact.Privacy_Policy;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.AppOpen;
import com.lorveto.allvideoplayer.videoplayer.Activity.MainActivity;

public class PlayerStartActivity    extends AppOpen {

    /**
     * Bound in onCreate right after setContentView; each gets a single click listener there.
     */
    public ImageView privacy_red, rate_red, share_red;
    /**
     * Pulses through two animations that chain into each other, and a tap on it opens
     * MainActivity.
     */
    public LinearLayout animation_view;


    @Override
    public void onBackPressed() {
        // PlayerStartActivity.super is needed because a bare super inside the anonymous callback
        // would refer to the callback's own parent class, not the activity's.
        AppManage.getInstance(PlayerStartActivity.this).show_INTERSTIAL(PlayerStartActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                PlayerStartActivity.super.onBackPressed();
            }
        });
    }
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_player);



        privacy_red = findViewById(R.id.privacy_red);
        rate_red = findViewById(R.id.rate_red);
        share_red = findViewById(R.id.share_red);

        // The default "1" means the ad is fetched whenever the key has never been written. Any
        // other stored value, such as "0", skips fetchAd.
        SharedPreferences sharedPreferences = getSharedPreferences("bookmark_list", MODE_PRIVATE);
        String openAdPlayer = sharedPreferences.getString("openad_player", "1");
        if (openAdPlayer.equalsIgnoreCase("1")) {
            // The onsuccess body is empty, so a successful fetch triggers nothing in this
            // activity.
            fetchAd(new splshADlistner() {
                @Override
                public void onsuccess() {

                }
            });
        }

        privacy_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManage.getInstance(PlayerStartActivity.this).show_INTERSTIAL(PlayerStartActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(PlayerStartActivity.this, Privacy_Policy.class));
                    }
                });
            }
        });
        rate_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme is tried first. If no installed app handles it, the
                    // ActivityNotFoundException leads to the store's web page for the same package
                    // id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        share_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner drawable is decoded and inserted into the MediaStore images with a
                // title of the current millis plus "title", for example "12345title". insertImage
                // returns the new content URI as a string, or null if the insert fails, and that
                // value goes unchanged to shareApps.
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, System.currentTimeMillis() + "title", null);
                MyApplication.shareApps(PlayerStartActivity.this, path);
            }
        });


        animation_view = findViewById(R.id.animation_view);
        // Each animation starts the other when it ends, which forms an endless zoom-in and
        // zoom-out loop. Any exception while loading the adsdk animation resources is swallowed,
        // so the view then stays still but is still wired for clicks below.
        try {
            Animation zoomin = AnimationUtils.loadAnimation(this, com.pesonal.adsdk.R.anim.zoom_in_btn);
            Animation zoomout = AnimationUtils.loadAnimation(this, com.pesonal.adsdk.R.anim.zoom_out_btn);
            zoomin.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation_view.startAnimation(zoomout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            zoomout.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation_view.startAnimation(zoomin);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation_view.startAnimation(zoomin);
        } catch (Exception e) {
        }

        animation_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MainActivity intent is built only inside the callback, so nothing opens
                // unless AppManage calls back.
                AppManage.getInstance(PlayerStartActivity.this).show_INTERSTIAL(PlayerStartActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(PlayerStartActivity.this, MainActivity.class));
                    }
                });
            }
        });
    }
}
