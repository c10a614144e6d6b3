/*
 * Shows the age-selection screen, can load an app-open ad, and moves on to ChatSelectGender2 when
 * the next button is tapped. Going forward and going back both pass through an interstitial, and
 * the actual navigation happens in its callback.
 */
package com.quavonex.videochat.randomvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvirel.video.downloader.R;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.AppOpen;

public class ChatsSelectage1 extends AppOpen {

    public FrameLayout ads2;
    private TextView next;
    public FrameLayout ads1;

    @Override
    public void onBackPressed() {
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                ChatsSelectage1.super.onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigolive_chats_selectage);

        // The preference defaults to "1", so the ad is fetched unless openad_rvc is stored with
        // another value; the comparison ignores case.
        String openad = getSharedPreferences("bookmark_list", Activity.MODE_PRIVATE)
                .getString("openad_rvc", "1");
        if (openad.equalsIgnoreCase("1")) {
            // The success callback is empty, so nothing on the screen waits for the ad.
            fetchAd(new splshADlistner() {
                @Override
                public void onsuccess() {

                }

            });
        }

        next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built before the interstitial so the callback only has to start
                // it.
                final Intent intent = new Intent(ChatsSelectage1.this, ChatSelectGender2.class);
                AppManage.getInstance(ChatsSelectage1.this).show_INTERSTIAL(ChatsSelectage1.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
