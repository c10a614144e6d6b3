/*
 * Hosts two fragment pages in a ViewPager with a tab strip that is linked to it. setCurrentitem
 * lets other code switch pages, but it depends on onCreate having already assigned viewPager.
 */
package com.elvirel.video.downloader.videodownloader.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.adp.ViewPagerAdp;
import com.elvirel.video.downloader.videodownloader.frag.FragBookmarks;
import com.elvirel.video.downloader.videodownloader.frag.FragSearchHistory;
import com.google.android.material.tabs.TabLayout;

/**
 * Bookmarks (page 0) and the browser's search history (page 1). The pager adapter hands the
 * visibility hint to each page, which is when DefaultBaseFrag loads its data.
 */
public class BookmarkAndHistoryAct extends AppCompatActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_act_bookmark_history);
        viewPager = findViewById(R.id.viewPager);
        ViewPagerAdp adapter = new ViewPagerAdp(this, getSupportFragmentManager());
        adapter.addFragment(new FragBookmarks(), getString(R.string.bookmarks));
        adapter.addFragment(new FragSearchHistory(), getString(R.string.history));
        // The adapter is set before the tab layout is linked, because setupWithViewPager builds
        // its tabs from the current adapter's page titles.
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    public void setCurrentitem(int item) {
        viewPager.setCurrentItem(item);
    }
}
