/*
 * Second start screen with privacy, rate and share buttons and a pulsing main button. The privacy
 * button, the main button and Back all pass through an AppManage interstitial first, and the real
 * action runs in its callback. The privacy button opens Privacy_Policy, the main button opens
 * OptionActivity, and Back closes this screen after the ad. Rate opens this app's store page.
 * Share saves a banner image to the media store and passes its location to
 * MyApplication.shareApps.
 */
package com.elvirel.video.downloader.startact;

import android.content.ActivityNotFoundException;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.pesonal.adsdk.AppManage;

public class StartActvity2 extends AppCompatActivity {
    public LinearLayout animation_view;
    @Override
    public void onBackPressed() {
        // Calls the framework's Back from inside the callback, so the screen closes only after the
        // interstitial step has finished.
        AppManage.getInstance(StartActvity2.this).show_INTERSTIAL(StartActvity2.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                StartActvity2.super.onBackPressed();
            }
        });
    }

    public ImageView privacy_red;
    public ImageView rate_red;
    public ImageView share_red;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_actvity2);

        privacy_red=findViewById(R.id.privacy_red);
        rate_red=findViewById(R.id.rate_red);
        share_red=findViewById(R.id.share_red);
        privacy_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManage.getInstance(StartActvity2.this).show_INTERSTIAL(StartActvity2.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(StartActvity2.this, Privacy_Policy.class));
                    }
                });
            }
        });
        rate_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the market: scheme first. If no app handles it, the same details page
                    // is opened as a web URL built from this app's package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                }
                catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
                }
            }
        });
        share_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap decodes the banner drawable and inserts it into the media store as a
                // new image. Its title is the current time in milliseconds followed by "title", so
                // repeated taps produce differently named copies. The string returned by
                // insertImage, which can be null if the insert fails, is passed straight to
                // shareApps.
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.banner);
                String path = MediaStore.Images.Media.insertImage(
                        getContentResolver(), icon,System.currentTimeMillis()+ "title", null);
                MyApplication.shareApps(StartActvity2.this,path);
            }
        });

        animation_view=findViewById(R.id.animation_view);
        try {
            // Same looping pulse as the first start screen: the end of each animation starts the
            // other, and a load failure just leaves the button still.
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in_btn);
            Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out_btn);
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
        }catch (Exception ignored){ }
        animation_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OptionActivity opens only from the interstitial callback, and this screen stays
                // on the back stack behind it.
                AppManage.getInstance(StartActvity2.this).show_INTERSTIAL(StartActvity2.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(StartActvity2.this, OptionActivity.class));
                    }
                });
            }
        });
    }
}
