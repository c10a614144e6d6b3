/*
 * Hub screen with three entries: downloader, random video chat and video player. onCreate hides
 * any entry whose flag in the "bookmark_list" preferences is turned off. Each entry and the back
 * press go through AppManage.show_INTERSTIAL, and the actual navigation runs only inside the
 * callback passed to it. So whether and when a screen opens depends on that callback being
 * invoked.
 */
package com.elvirel.video.downloader.startact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.act.Mainact;
import com.pesonal.adsdk.AppManage;
import com.quavonex.videochat.randomvideo.ChatsSelectage1;
import com.lorveto.allvideoplayer.videoplayer.Activity.ads.PlayerStartActivity;

public class OptionActivity extends AppCompatActivity {
    public LinearLayout downloader;
    public LinearLayout videocall;
    public LinearLayout videoplayer;

    public void downloader(View v) {

        // The Intent is built only in callbackCall, so this click does nothing visible until
        // AppManage calls back.
        AppManage.getInstance(OptionActivity.this).show_INTERSTIAL(OptionActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(OptionActivity.this, Mainact.class));
            }
        });

    }

    public void onBackPressed() {

        // The anonymous callback uses OptionActivity.super, because a plain super there would
        // refer to the callback class and not to the activity.
        AppManage.getInstance(OptionActivity.this).show_INTERSTIAL(OptionActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                OptionActivity.super.onBackPressed();
            }
        });

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        SharedPreferences preferences = getSharedPreferences("bookmark_list", MODE_PRIVATE);
        this.downloader = findViewById(R.id.downloader);
        this.videocall = findViewById(R.id.videocall);
        this.videoplayer = findViewById(R.id.videoplayer);
        // Each flag defaults to "1", so a missing key leaves the entry shown, and only the value
        // "0" hides it. For example, "tools_rvc" = "0" sets videocall to GONE, while "2" keeps it
        // visible.
        if (preferences.getString("tools_downloader", "1").equalsIgnoreCase("0")) {
            this.downloader.setVisibility(View.GONE);
        }
        if (preferences.getString("tools_rvc", "1").equalsIgnoreCase("0")) {
            this.videocall.setVisibility(View.GONE);
        }
        if (preferences.getString("tools_player", "1").equalsIgnoreCase("0")) {
            this.videoplayer.setVisibility(View.GONE);
        }
    }

    public void videocall(View v) {

        AppManage.getInstance(OptionActivity.this).show_INTERSTIAL(OptionActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                // Opens the video chat age-selection screen from another package.
                startActivity(new Intent(OptionActivity.this, ChatsSelectage1.class));
            }
        });

    }

    public void videoplayer(View v) {

        AppManage.getInstance(OptionActivity.this).show_INTERSTIAL(OptionActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(OptionActivity.this, PlayerStartActivity.class));
            }
        });

    }
}
