/*
 * Fills a FrameLayout with an AdMob native banner, following the same steps as bannerad_Card but
 * without the card styling. Each constructor adds the ad_text layout, then asks the AppManage
 * instance for the activity to load a banner into this frame with false as the last argument. The
 * listener passes each NativeAd and its container to a new view_Ad_sdk, with the flag false.
 */
package com.pesonal.adsdk.bannerad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.R;
import com.pesonal.adsdk.banner_listner;
import com.pesonal.adsdk.view_Ad_sdk;

public class bannerad_View extends FrameLayout {

    public bannerad_View(@NonNull Context context) {
        super(context);
        // The ad_text child is added before banner is called, so it is already a child when banner
        // receives this frame.
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        Log.e("bannerad_Card", "bannerad_Card:111 Enter");
        // Requires an Activity context. Any other Context makes this cast throw
        // ClassCastException.
        AppManage.getInstance((Activity) context).banner(this, new banner_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup parent) {
                new view_Ad_sdk(context).inflate_NATIV_BANNER_ADMOB(nativeAd, parent, false);
            }
        }, false);
    }

    public bannerad_View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));

        Log.e("bannerad_Card", "bannerad_Card:222 Enter");
        AppManage.getInstance((Activity) context).banner(this, new banner_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup view) {
                new view_Ad_sdk(context).inflate_NATIV_BANNER_ADMOB(nativeAd, view, false);
            }
        }, false);
    }

    /**
     * The defStyleAttr variant passes the style attribute to FrameLayout. The ad steps are the
     * same as in the other two constructors.
     */
    public bannerad_View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        Log.e("bannerad_Card", "bannerad_Card:333 Enter");
        AppManage.getInstance((Activity) context).banner(this, new banner_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup view) {
                new view_Ad_sdk(context).inflate_NATIV_BANNER_ADMOB(nativeAd, view, false);
            }
        }, false);
    }

}
