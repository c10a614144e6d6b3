/*
 * Fills a CardView with an AdMob native banner. Each constructor adds the ad_text layout as a
 * child, then asks the AppManage instance for the activity to load a banner into this card,
 * passing false and a listener. When the listener gets a NativeAd and a container, a new
 * view_Ad_sdk inflates the banner there with its flag false.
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

public class bannerad_Card extends CardView {

    public bannerad_Card(@NonNull Context context) {
        super(context);
        // Inflating with this as parent but attachToRoot false gives the child this card's layout
        // params. addView then attaches it once, before the ad request.
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        Log.e("bannerad_Card", "bannerad_Card:111 Enter");
        // The context must be an Activity, or this cast throws ClassCastException during
        // construction.
        AppManage.getInstance((Activity) context).banner(this, new banner_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup parent) {
                new view_Ad_sdk(context).inflate_NATIV_BANNER_ADMOB(nativeAd, parent, false);
            }
        }, false);
    }

    /**
     * Used when the card is inflated from XML.
     */
    public bannerad_Card(@NonNull Context context, @Nullable AttributeSet attrs) {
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

    public bannerad_Card(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
