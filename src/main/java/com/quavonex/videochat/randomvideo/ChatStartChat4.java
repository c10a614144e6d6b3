/*
 * The start screen shown before picking a girl, built on AppOpen so it can fetch an app-open ad.
 * The openad_rvc value in the bookmark_list preferences, default "1", decides whether fetchAd
 * runs. That check happens once in onCreate, and again in onResume only when
 * MyApplication.isFromVideoCall was set. A ripple animation runs in the background, and next goes
 * through AppManage's interstitial to ChatSelectGirl5 without finishing this screen.
 */
package com.quavonex.videochat.randomvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.AppOpen;
import com.skyfishjy.library.RippleBackground;

public class ChatStartChat4 extends AppOpen {

    private ImageView next;
    private SharedPreferences rate_us_pref;

    @Override
    public void onBackPressed() {
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                ChatStartChat4.super.onBackPressed();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigolive_chat_start_chat);

        SharedPreferences pref = getSharedPreferences("bookmark_list", Context.MODE_PRIVATE);
        // A missing key yields "1", so fetching is on by default; any other stored value turns it
        // off.
        String openad_ = pref.getString("openad_rvc", "1");
        if (openad_.equalsIgnoreCase("1")){
            // The success callback is empty, so nothing here waits on or reacts to the fetch.
            fetchAd(new splshADlistner() {
                @Override
                public void onsuccess() {

                }
            });
        }

        rate_us_pref = getSharedPreferences("rate_us", MODE_PRIVATE);

        // The ripple view is looked up with an id from com.anchorfree.R rather than this app's R.
        // That id must exist in this layout, or startRippleAnimation throws NullPointerException.
        RippleBackground rippleBackground = findViewById(com.anchorfree.R.id.content);
        rippleBackground.startRippleAnimation();
        next=findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(ChatStartChat4.this, ChatSelectGirl5.class);
                AppManage.getInstance(ChatStartChat4.this).show_INTERSTIAL(ChatStartChat4.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);

                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.isFromVideoCall) {
            // The static flag is cleared before fetching, so each return from the call triggers
            // one fetch, and later resumes without the flag fetch nothing.
            MyApplication.isFromVideoCall = false;
            SharedPreferences pref = getSharedPreferences("bookmark_list", Context.MODE_PRIVATE);
            String openad_ = pref.getString("openad_rvc", "1");
            if (openad_.equalsIgnoreCase("1")){
                fetchAd(new splshADlistner() {
                    @Override
                    public void onsuccess() {

                    }
                });
            }
        }
    }
}
