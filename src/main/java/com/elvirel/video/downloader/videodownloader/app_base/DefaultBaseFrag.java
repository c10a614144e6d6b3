/*
 * Fetches data lazily: fetchData runs once both the activity is created and the fragment is marked
 * visible, whichever happens second. It runs only once unless forced. The class also maps
 * BaseFragment's hooks onto the names initialize, initViews, setupRecyclerView and
 * refreshBookmarks.
 */
package com.elvirel.video.downloader.videodownloader.app_base;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvirel.video.downloader.R;

public abstract class DefaultBaseFrag extends BaseFragment {

    // Member Variable
    public ImageButton titleBack;
    public TextView titleText;
    public ImageView titleAction;

    // status fetch data
    public boolean userVisible;
    public boolean activityCreated;
    public boolean dataFetched;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activityCreated = true;
        prepareFetchData();
    }

    public boolean prepareFetchData(){
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: a visible hint of true arrives while activityCreated is false, so nothing
        // happens. onActivityCreated then sets the flag and fetches. Later visibility changes skip
        // the fetch because dataFetched is true, unless forceUpdate is passed.
        if (userVisible && activityCreated &&(!dataFetched || forceUpdate)) {
            fetchData();
            dataFetched = true;
            return true;
        } else {
            return false;
        }
    }

    public abstract void fetchData();

    // Subclasses name the hooks initialize / initViews / setupRecyclerView / refreshBookmarks. One
    // that sets its layout in initViews overrides setupRecyclerView, so initViews runs before
    // inflation; one that overrides initialize gets initViews after inflation.
    @Override
    public void initData() { initialize(); }

    public void initialize() { initViews(); }

    public void initViews() {}

    @Override
    public void initView() { setupRecyclerView(); }

    /**
     * By default initViews runs twice: once from initData in onCreate and once from initView in
     * onCreateView. This happens unless initialize or setupRecyclerView is overridden.
     */
    public void setupRecyclerView() { initViews(); }

    @Override
    public void afterViewCreated() { refreshBookmarks(); }

    public void refreshBookmarks() {}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        prepareFetchData();
    }

    public void initTitleViews()
    {
        titleBack = (ImageButton) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        titleAction = (ImageView) findViewById(R.id.title_action);
    }

}
