/*
 * A picker of seven girl images that all lead to the same video call screen. Every image uses this
 * activity as its click listener, and onClick ignores which view was tapped, so the choice is not
 * passed on. A tap asks for the camera permission. Once it is granted, AppManage's interstitial is
 * shown, and its callback starts ChatVideoCall6 and finishes this screen. The images come from the
 * app's assets through Glide.
 */
package com.quavonex.videochat.randomvideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.R;
import com.ornach.bitpermission.BitPermission;
import com.ornach.bitpermission.PermissionListener;
import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;

public class ChatSelectGirl5 extends AppCompatActivity implements View.OnClickListener{

    public ImageView girl1,girl2,girl3,girl4,girl5,girl6,girl7;
    @Override
    public void onBackPressed() {
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                ChatSelectGirl5.super.onBackPressed();
            }
        });
    }



    /**
     * Builds a BitPermission request for CAMERA alone and fires it at once; the outcome reaches
     * the caller only through the given listener.
     */
    private void permissionRequest(final PermissionListener permissionListener) {
        BitPermission.with(this)
                .setPermissionListener(permissionListener)
                .setPermissions(Manifest.permission.CAMERA)
                .build()
                .request();
    }

    @Override
    public void onClick(View v) {


        // The tapped view v is never read, so all seven images behave identically.
        permissionRequest(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                final Intent intent = new Intent(ChatSelectGirl5.this, ChatVideoCall6.class);
                AppManage.getInstance(ChatSelectGirl5.this).show_INTERSTIAL(ChatSelectGirl5.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                        // Finishing here removes the picker from the back stack, so backing out of
                        // the call does not land on this screen again.
                        finish();
                    }

                });

            }

            // A denial is ignored: nothing is shown, and the user stays on this screen.
            @Override
            public void onPermissionDenied(ArrayList<String> list) {

            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigolive_chat_select_girl);

        girl1=findViewById(R.id.girl1);
        girl2=findViewById(R.id.girl2);
        girl3=findViewById(R.id.girl3);
        girl4=findViewById(R.id.girl4);
        girl5=findViewById(R.id.girl5);
        girl6=findViewById(R.id.girl6);
        girl7=findViewById(R.id.girl7);

        girl1.setOnClickListener(this);
        girl2.setOnClickListener(this);
        girl3.setOnClickListener(this);
        girl4.setOnClickListener(this);
        girl5.setOnClickListener(this);
        girl6.setOnClickListener(this);
        girl7.setOnClickListener(this);

        Glide.with(this)
                .load("file:///android_asset/girl1.png")
                .into(girl1);
        Glide.with(this)
                .load("file:///android_asset/girl2.png")
                .into(girl2);
        Glide.with(this)
                .load("file:///android_asset/girl3.png")
                .into(girl3);
        Glide.with(this)
                .load("file:///android_asset/girl4.png")
                .into(girl4);
        Glide.with(this)
                .load("file:///android_asset/girl5.png")
                .into(girl5);
        Glide.with(this)
                .load("file:///android_asset/girl6.png")
                .into(girl6);
        Glide.with(this)
                .load("file:///android_asset/girl7.png")
                .into(girl7);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
