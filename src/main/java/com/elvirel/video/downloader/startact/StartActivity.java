/*
 * Start screen that creates the app's folder through MyApplication and pulses its main button with
 * a looping zoom-in and zoom-out pair. Both Back and the button first show an interstitial through
 * AppManage, and the next screen opens from that callback. Back leads to the SDK's thankyou
 * screen, and the button leads to StartActvity2.
 */
package com.elvirel.video.downloader.startact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.thankyou;

public class StartActivity extends AppCompatActivity {

    public LinearLayout animation_view;
    @Override
    public void onBackPressed() {
        // Does not call super, so Back never closes this screen directly. It only opens thankyou
        // once the interstitial callback fires, and this activity is not finished.
        AppManage.getInstance(StartActivity.this).show_INTERSTIAL(StartActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(StartActivity.this, thankyou.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start2);
        MyApplication.createFolder(this);
        animation_view=findViewById(R.id.animation_view);
        try {
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in_btn);
            Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out_btn);
            // Each animation's end starts the other, so the button keeps pulsing with no limit
            // while the screen is shown.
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
                // Navigation waits for the interstitial callback. Each tap shows the ad again and,
                // through the callback, starts another StartActvity2.
                AppManage.getInstance(StartActivity.this).show_INTERSTIAL(StartActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(StartActivity.this, StartActvity2.class));
                    }
                });
            }
        });
    }
}
