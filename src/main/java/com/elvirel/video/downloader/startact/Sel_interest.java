/*
 * Interest step that follows Sel_gender in onboarding. Next shows an interstitial, then opens
 * StartActvity2 when the "start" preference is "true", and Mainact otherwise. preferences is
 * assigned in onCreate and read later in the next callback.
 */
package com.elvirel.video.downloader.startact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.elvirel.video.downloader.videodownloader.act.Mainact;
import com.pesonal.adsdk.AppManage;

public class Sel_interest extends AppCompatActivity {
    private SharedPreferences preferences;

    public void next(View v) {

        AppManage.getInstance(Sel_interest.this).show_INTERSTIAL(Sel_interest.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {

                // The "start" flag defaults to "false", so a missing key leads to Mainact. This
                // matches the second test in Privacy_Policy.nextScreen, but here "looking_gender"
                // is not checked.
                if (preferences.getString("start", "false").equalsIgnoreCase("true")) {
                    startActivity(new Intent(Sel_interest.this, StartActvity2.class));
                } else {
                    startActivity(new Intent(Sel_interest.this, Mainact.class));
                }

            }
        });

    }

    public void onBackPressed() {

        AppManage.getInstance(Sel_interest.this).show_INTERSTIAL(Sel_interest.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                Sel_interest.super.onBackPressed();
            }
        });


    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_interest);
        MyApplication.zoomOnTouch(findViewById(R.id.animation_view));
        // This assignment must happen before next runs, or the callback would read a null
        // preferences.
        this.preferences = getSharedPreferences("bookmark_list", MODE_PRIVATE);

    }
}
