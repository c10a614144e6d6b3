/*
 * Adds app-wide behaviour on top of BaseAct. initContext also caches the screen size from the
 * application singleton. onCreate locks portrait orientation once the whole BaseAct hook sequence
 * has run. While manageActivities is true, onCreate registers the activity with ActivityManager
 * and onDestroy removes it. Finish and start calls go through overloads that take an animate flag
 * and pass straight to the superclass methods.
 */
package com.elvirel.video.downloader.videodownloader.app_base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.elvirel.video.downloader.videodownloader.utils.ActivityManager;

public abstract class DefaultBaseAct
    extends BaseAct {

    // Member Variable
    public Context context2;
    public Activity activity2;


    public int screenWidth;
    public int screenHeight;

    /**
     * This flag is checked in both onCreate and onDestroy. Set it false in a field initializer to
     * keep the activity out of ActivityManager entirely. Changing it between those callbacks
     * leaves registration unbalanced.
     */
    public boolean manageActivities = true;

    public ImageView titleBack;
    public TextView titleText;

    public ImageView titleActionLeft;
    public TextView titleAction;

    @Override
    public void initContext() {
        super.initContext();

        this.context2 = this;
        this.activity2 = this;

        // Read during initContext, which BaseAct calls before super.onCreate, so these values are
        // ready for initView.
        this.screenWidth = MyApplication.getInstance().getScreenWidth();
        this.screenHeight = MyApplication.getInstance().getScreenHeight();
    };

    @Override
    public void finish() {
        // Plain finish() routes through finish(true), so overriding finish(boolean) catches both
        // forms.
        finish(true);
    }
    public void finish(boolean animate) {
        super.finish();
    };

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs only after BaseAct.onCreate has finished initView, initData, initListener and
        // afterCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if(manageActivities)
        {
            ActivityManager.getInstance().addActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(manageActivities)
        {
            ActivityManager.getInstance().delActivity(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    };

    @Override
    public void onResume() {
        super.onResume();
    };

    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, true);
    }
    public void startActivity(Intent intent, boolean animate)
    {
        super.startActivity(intent);
    };

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, true);
    }
    public void startActivityForResult(Intent intent, int requestCode,
                                       boolean animate) {
        super.startActivityForResult(intent, requestCode);
    };

    /**
     * Looks up the shared title bar ids in the current content view, so call it after
     * setContentView. Each field is null if the layout lacks that id.
     */
    public void initTitleViews()
    {
        titleBack = findViewById(R.id.title_back);
        titleText = findViewById(R.id.title_text);
        titleActionLeft = findViewById(R.id.title_action_left);
        titleAction = findViewById(R.id.title_action);
    }

}
