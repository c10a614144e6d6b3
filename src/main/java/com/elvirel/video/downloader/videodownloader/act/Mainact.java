/*
 * The home activity extends AppOpen, so it can fetch an app-open ad, gated by a stored preference.
 * A pager holds the trending list and the downloads list, and each tab gets a custom view from the
 * adapter. Four buttons share one click handler. It picks a target activity and then starts it
 * from inside the interstitial ad's callback rather than directly.
 */
package com.elvirel.video.downloader.videodownloader.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.activity.Act_VideoItem;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.elvirel.video.downloader.videodownloader.adp.ViewPagerAdp;
import com.elvirel.video.downloader.videodownloader.frag.Downloadded_Frag;
import com.elvirel.video.downloader.videodownloader.frag.Home_videoo;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;
import com.google.android.material.tabs.TabLayout;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.AppOpen;

/**
 * The downloader's home: trending videos and downloads in a pager, a URL box for the browser and
 * entries for bookmarks, WhatsApp statuses and the downloaded videos.
 */
public class Mainact extends AppOpen implements View.OnClickListener {
    public ViewPager viewPager;
    public EditText editUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_act_main);

        // The open ad is fetched unless "openad_downloader" holds something other than "1".
        if (getSharedPreferences("bookmark_list", MODE_PRIVATE).getString("openad_downloader", "1").equalsIgnoreCase("1")) {
            fetchAd(new splshADlistner() {
                @Override
                public void onsuccess() {
                }
            });
        }

        ViewPagerAdp adapter = new ViewPagerAdp(this, getSupportFragmentManager());
        adapter.addFragment(Home_videoo.newInstance(), getString(R.string.trending));
        // Here false is passed with no back listener, while SearchAct passes true together with
        // one.
        adapter.addFragment(Downloadded_Frag.newInstance(false), getString(R.string.downloading));
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // This runs after setupWithViewPager, which creates one tab per page. Without those tabs,
        // getTabAt would return nothing to customise.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving the home page pauses its inline player.
                if (position != 0 && Home_videoo.pauseHandler != null) {
                    // The handler is a static field that may not be set yet, hence the null check.
                    Home_videoo.pauseHandler.sendEmptyMessage(1);
                }
            }
        });

        editUrl = findViewById(R.id.edit_url);
        findViewById(R.id.btn_go).setOnClickListener(this);
        findViewById(R.id.btn_bookmarks).setOnClickListener(this);
        findViewById(R.id.btn_whatsapp).setOnClickListener(this);
        findViewById(R.id.btn_downloaded).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Declared final so the anonymous ad callback can capture it; each branch assigns it
        // exactly once.
        final Intent intent;
        int id = v.getId();
        if (id == R.id.btn_go) {
            intent = new Intent(this, SearchAct.class).putExtra("URL", editUrl.getText().toString());
        } else if (id == R.id.btn_bookmarks) {
            intent = new Intent(this, BookmarkAndHistoryAct.class);
        } else if (id == R.id.btn_whatsapp) {
            intent = new Intent(this, Whasapp_status_act.class);
        } else {
            // Any other id lands here, which for the four registered buttons means btn_downloaded.
            // It opens the download folder as an album, passing its name and its bucket id as a
            // string.
            intent = new Intent(this, Act_VideoItem.class)
                    .putExtra(Constants.INT_albumName, MyApplication.Download_Folder_Name)
                    .putExtra(Constants.INT_bucketId, String.valueOf(MyApplication.DIRECTORY_FOLDER));
        }
        // Navigation happens inside callbackCall, so the chosen screen opens when the ad manager
        // invokes it, not at the tap itself.
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(intent);
            }
        });
    }
}
