package com.pesonal.adsdk;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's manager: it loads and shows no ad. An interstitial request calls the
 * caller back at once, so the navigation that waits for it goes on; banner and native requests
 * load nothing and leave the caller's placeholder in place.
 */
public class AppManage {
    private static AppManage instance;

    public interface MyCallback {
        void callbackCall();
    }

    public static AppManage getInstance(Context context) {
        if (instance == null) {
            instance = new AppManage();
        }
        return instance;
    }

    public void show_INTERSTIAL(Context context, MyCallback callback) {
        callback.callbackCall();
    }

    public void show_INTERSTIAL(Context context, boolean always, MyCallback callback) {
        callback.callbackCall();
    }

    public void banner(ViewGroup container, banner_listner listener, boolean cardView) {
    }

    public void nativeAd(ViewGroup container, nativ_listner listener, boolean fixedHeight, boolean small) {
    }
}
