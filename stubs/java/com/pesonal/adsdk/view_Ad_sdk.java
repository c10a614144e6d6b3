package com.pesonal.adsdk;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for the ad SDK's native-ad inflater; with no ad ever loaded there is nothing to show. */
public class view_Ad_sdk {
    public view_Ad_sdk(Context context) {
    }

    public void inflate_NATIV_BANNER_ADMOB(NativeAd nativeAd, ViewGroup container, boolean fixedHeight) {
    }

    public void inflate_NATIV_ADMOB(NativeAd nativeAd, ViewGroup container, boolean fixedHeight, boolean small) {
    }
}
