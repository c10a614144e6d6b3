/*
 * Builds seven tabs in one pager. Four are Whatsapp_frag pages, each given a folder path and a
 * number, 0 or 1, for the statuses folder and the saved folder. The last three are grid fragments.
 * Both paths are derived from external storage on every onCreate. The statuses path is also
 * published in a static field.
 */
package com.elvirel.video.downloader.videodownloader.act;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.elvirel.video.downloader.Fragments.fragmentWCreation;
import com.elvirel.video.downloader.Fragments.fragmentWPhoto;
import com.elvirel.video.downloader.Fragments.fragmentWVideo;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.adp.ViewPagerAdp;
import com.elvirel.video.downloader.videodownloader.frag.Whatsapp_frag;
import com.google.android.material.tabs.TabLayout;

/**
 * Tabs over the WhatsApp statuses: images and videos of the statuses folder and of the saved
 * folder, then the photo, video and saved-creation grids.
 */
public class Whasapp_status_act extends AppCompatActivity {
    public static String WHATSAPP_STATUSES_LOCATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_act_wastatus);
        String root = Environment.getExternalStorageDirectory().toString();
        // Example: with storage root /storage/emulated/0, this becomes
        // /storage/emulated/0/WhatsApp/Media/.Statuses. The field stays null until this line first
        // runs.
        WHATSAPP_STATUSES_LOCATION = root + "/WhatsApp/Media/.Statuses";
        // There is no separator between the app name and wp, so an app name Downloader gives
        // root/Downloaderwp.
        String saved = root + "/" + getString(R.string.app_name) + "wp";

        ViewPagerAdp adapter = new ViewPagerAdp(this, getSupportFragmentManager());
        adapter.addFragment(Whatsapp_frag.newInstance(WHATSAPP_STATUSES_LOCATION, 0), "Images");
        adapter.addFragment(Whatsapp_frag.newInstance(WHATSAPP_STATUSES_LOCATION, 1), "Videos");
        adapter.addFragment(Whatsapp_frag.newInstance(saved, 0), "Saved images");
        adapter.addFragment(Whatsapp_frag.newInstance(saved, 1), "Saved videos");
        adapter.addFragment(new fragmentWPhoto(), "Photo grid");
        adapter.addFragment(new fragmentWVideo(), "Video grid");
        adapter.addFragment(new fragmentWCreation(), "Creations");
        ViewPager pager = findViewById(R.id.pagerWAStatus);
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.tabsWAStatus);
        tabs.setupWithViewPager(pager);
        // Custom tab views are set only after setupWithViewPager has created the tabs that
        // getTabAt returns.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }
}
