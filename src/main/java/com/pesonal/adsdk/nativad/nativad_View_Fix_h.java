/*
 * A FrameLayout that loads a native ad into itself on construction, passing true in two places:
 * the first trailing flag of AppManage's nativeAd call and the third argument of
 * view_Ad_sdk.inflate_NATIV_ADMOB. Each of the three constructors adds the inflated ad_text
 * layout, then registers the frame and its listener. All three must be kept identical. The host
 * context has to be an Activity because of the cast.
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

public class nativad_View_Fix_h extends FrameLayout {
    public nativad_View_Fix_h(@NonNull Context context) {
        super(context);
        // The child is inflated with this frame as root so it gets matching layout params, and is
        // added explicitly since attachToRoot is false.
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        AppManage.getInstance((Activity) context).nativeAd(nativad_View_Fix_h.this, new nativ_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup adView, boolean b) {
                // Unlike the listeners in nativad_Card and nativad_View, this one passes true as
                // the third argument, while b is forwarded unchanged.
                new view_Ad_sdk(context).inflate_NATIV_ADMOB(nativeAd, adView, true, b);
            }
        }, true, false);
    }

    public nativad_View_Fix_h(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        AppManage.getInstance((Activity) context).nativeAd(nativad_View_Fix_h.this, new nativ_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup adView, boolean b) {
                new view_Ad_sdk(context).inflate_NATIV_ADMOB(nativeAd, adView, true, b);
            }
        }, true, false);
    }

    public nativad_View_Fix_h(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        AppManage.getInstance((Activity) context).nativeAd(nativad_View_Fix_h.this, new nativ_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup adView, boolean b) {
                new view_Ad_sdk(context).inflate_NATIV_ADMOB(nativeAd, adView, true, b);
            }
        }, true, false);
    }
}
