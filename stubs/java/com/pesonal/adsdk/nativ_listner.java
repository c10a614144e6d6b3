package com.pesonal.adsdk;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for the ad SDK's native-ad callback; AppManage never calls it, as no ad loads. */
public interface nativ_listner {
    void on_admob_loded(NativeAd nativeAd, ViewGroup container, boolean cardView);
}
