/*
 * Template activity: onCreate stores the activity as its own context, calls super.onCreate, then
 * runs the hooks initView, initData, initListener and afterCreate in that order. Subclasses must
 * supply initView and initData.
 */
package com.elvirel.video.downloader.videodownloader.app_base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseAct extends AppCompatActivity {
    // Member Variable
    public Activity activity;
    public Context context;
    /**
     * This runs before super.onCreate, so context and activity are already set when the superclass
     * setup runs.
     */
    public void initContext(){
        this.context = this;
        this.activity = this;
    }

    public void afterCreate(){
    }

    public void initListener(){
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * Return true to swallow the back key in onKeyDown. The default false lets the superclass
     * handle it.
     */
    public boolean interceptBackKey(){
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 1、initContext
        initContext();

        super.onCreate(savedInstanceState);

        // 2、initView
        initView();

        // 3、initData
        initData();

        // 4、initListener()
        initListener();

        // 5、afterCreate()
        afterCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(interceptBackKey()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
