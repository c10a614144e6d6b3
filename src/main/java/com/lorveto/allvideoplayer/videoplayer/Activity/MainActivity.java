/*
 * Hosts the video-folder screen. It keeps the display awake, prepares the external directory and
 * the toolbar, and fills a ViewPager with one Frag_VideoFolder page through HomeAdapter. From the
 * default preferences it copies the first-time flag into a static field and records a recent time
 * once per install, guarded by a flag. Back presses are handed to AppManage's interstitial, with
 * the default back handling passed as its callback.
 */
package com.lorveto.allvideoplayer.videoplayer.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvirel.video.downloader.R;
import com.pesonal.adsdk.AppManage;
import com.lorveto.allvideoplayer.videoplayer.Fragments.Frag_VideoFolder;
import com.elvirel.video.downloader.Utils.AppUtils;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;
import com.lorveto.allvideoplayer.videoplayer.Utils.SharedPref;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * The pattern has second precision and a fixed US locale. Because saveRecentPref formats and
     * then parses through it, the stored Date loses its milliseconds; for example, 10:15:30.750
     * becomes 10:15:30.000.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
    /**
     * Filled in onCreate from "is_first_time" in the default preferences, and true until some code
     * stores false under that key.
     */
    public static boolean isFirstTime;
    public FragmentManager fm;
    /**
     * Static, so it refers to the toolbar of the MainActivity created most recently.
     */
    public static Toolbar dToolbar;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_player);
        // Runs on every creation, before the pager is set up, and so before any page fragment
        // exists.
        AppUtils.createDirectory(Constants.EXTERNAL_DIRECTORY);
        dToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(dToolbar);
        fm = getSupportFragmentManager();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A total of 1 makes the pager show exactly one page. getItem ignores the position, so any
        // page would be a new Frag_VideoFolder.
        HomeAdapter homeAdapter = new HomeAdapter(MainActivity.this, getSupportFragmentManager(), 1);
        viewPager.setAdapter(homeAdapter);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        isFirstTime = preferences.getBoolean("is_first_time", true);


        saveRecentPref();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The "firstRecent" flag defaults to false, so the block runs on the first call only and then
     * stores true. If parsing throws, the flag is still set, so the time is never retried.
     */
    public void saveRecentPref() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        if (!pref.getBoolean("firstRecent", false)) {
            try {
                SharedPref.setRecentTime(getApplicationContext(), sdf.parse(sdf.format(Calendar.getInstance().getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("firstRecent", true);
            editor.apply();
        }
    }


    @Override
    public void onBackPressed() {
        // The activity closes only when AppManage invokes callbackCall. The qualified
        // MainActivity.super is needed because a bare super inside the anonymous class would refer
        // to the callback's own parent class.
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                MainActivity.super.onBackPressed();
            }
        });
    }

    /**
     * getItem is called only when the FragmentManager has no fragment stored for a position,
     * because FragmentPagerAdapter keeps the fragments it creates.
     */
    public class HomeAdapter extends FragmentPagerAdapter {
        public int totalTabs;
        private final Context myContext;

        public HomeAdapter(Context context, FragmentManager fm, int totalTabs) {
            super(fm);
            myContext = context;
            this.totalTabs = totalTabs;
        }

        @Override
        public Fragment getItem(int position) {
            return new Frag_VideoFolder();
        }

        @Override
        public int getCount() {
            return totalTabs;
        }
    }

}
