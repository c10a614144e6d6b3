/*
 * Runs the same ad flow as bannerad_Card on a CardView, except the listener calls
 * inflate_NATIV_BANNER_ADMOB with true instead of false. Each constructor adds the ad_text layout,
 * then has the AppManage instance for the activity load a banner into this card. A received
 * NativeAd and its container go to a new view_Ad_sdk for inflation.
 */
package com.pesonal.adsdk.bannerad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.R;
import com.pesonal.adsdk.banner_listner;
import com.pesonal.adsdk.view_Ad_sdk;

public class bannerad_Card_Fix_h extends CardView {

    public bannerad_Card_Fix_h(@NonNull Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        // The tag and markers match bannerad_Card, so log lines do not show which class ran. The
        // 111, 222 and 333 markers only tell which constructor ran.
        Log.e("bannerad_Card", "bannerad_Card:111 Enter");
        // Casting fails with ClassCastException if the context is not an Activity.
        AppManage.getInstance((Activity) context).banner(this, new banner_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup parent) {
                // The third argument true is the only difference from bannerad_Card's callback.
                new view_Ad_sdk(context).inflate_NATIV_BANNER_ADMOB(nativeAd, parent, true);
            }
        }, false);
    }

    public bannerad_Card_Fix_h(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));

        Log.e("bannerad_Card", "bannerad_Card:222 Enter");
        AppManage.getInstance((Activity) context).banner(this, new banner_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup view) {
                new view_Ad_sdk(context).inflate_NATIV_BANNER_ADMOB(nativeAd, view, true);
            }
        }, false);
    }

    public bannerad_Card_Fix_h(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        Log.e("bannerad_Card", "bannerad_Card:333 Enter");
        AppManage.getInstance((Activity) context).banner(this, new banner_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup view) {
                new view_Ad_sdk(context).inflate_NATIV_BANNER_ADMOB(nativeAd, view, true);
            }
        }, false);
    }

}
