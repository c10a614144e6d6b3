/*
 * A FrameLayout that requests and shows a native ad on construction, whichever of its three
 * constructors code or an XML inflater uses. Each constructor adds the inflated ad_text layout,
 * then registers this frame with the AppManage singleton through nativeAd, passing false for both
 * trailing flags. The same steps are repeated in all three constructors, so any edit must be
 * mirrored in each.
 */
package com.pesonal.adsdk.nativad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.R;
import com.pesonal.adsdk.nativ_listner;
import com.pesonal.adsdk.view_Ad_sdk;

public class nativad_View extends FrameLayout {
    public nativad_View(@NonNull Context context) {
        super(context);
        // The ad_text layout is inflated against this frame for its layout params, then added by
        // hand because attachToRoot is false.
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        // Throws ClassCastException unless the view is created with an Activity context.
        AppManage.getInstance((Activity) context).nativeAd(nativad_View.this, new nativ_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup adView, boolean b) {
                // Binds the ad into adView with a fresh view_Ad_sdk; the third argument stays
                // false here, and the flag b is forwarded as received.
                new view_Ad_sdk(context).inflate_NATIV_ADMOB(nativeAd, adView, false, b);
            }
        }, false, false);
    }

    public nativad_View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        AppManage.getInstance((Activity) context).nativeAd(nativad_View.this, new nativ_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup adView, boolean b) {
                new view_Ad_sdk(context).inflate_NATIV_ADMOB(nativeAd, adView, false, b);
            }
        }, false, false);
    }

    public nativad_View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        AppManage.getInstance((Activity) context).nativeAd(nativad_View.this, new nativ_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup adView, boolean b) {
                new view_Ad_sdk(context).inflate_NATIV_ADMOB(nativeAd, adView, false, b);
            }
        }, false, false);
    }
}
