/*
 * Same lifecycle template as BaseAct, but without the context fields: onCreate calls initContext
 * before super.onCreate, then initView, initData, initListener and afterCreate. onKeyDown consumes
 * the back key when interceptBackKey returns true.
 */
package com.elvirel.video.downloader.videodownloader.app_base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

abstract public class BaseAppCompatAct extends AppCompatActivity {

    /**
     * Empty by default. An override runs before super.onCreate has set up the activity.
     */
    public void initContext() {
    }

    ;

    abstract public void initView();

    abstract public void initData();

    public void initListener() {
    }

    ;

    public void afterCreate() {
    }

    ;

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

    public boolean interceptBackKey() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (interceptBackKey()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
