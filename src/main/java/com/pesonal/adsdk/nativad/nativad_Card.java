/*
 * A CardView that fills itself with a native ad as soon as it is built, whether from code or from
 * XML. Every constructor first adds the inflated ad_text layout as a child. It then passes this
 * card and a listener to the AppManage singleton's nativeAd call, with both trailing flags false.
 * The listener hands the NativeAd and target view it receives to a new view_Ad_sdk, fixing the
 * third argument to false and passing the last flag through.
 */
package com.pesonal.adsdk.nativad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.R;
import com.pesonal.adsdk.nativ_listner;
import com.pesonal.adsdk.view_Ad_sdk;

public class nativad_Card extends CardView {
    public nativad_Card(@NonNull Context context) {
        super(context);
        // Inflating with this card as root, but without attaching, gives the child the card's
        // layout params; addView then attaches it once.
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        // The context must be an Activity, since the cast throws ClassCastException for any other
        // Context.
        AppManage.getInstance((Activity) context).nativeAd(nativad_Card.this, new nativ_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup adView, boolean b) {
                new view_Ad_sdk(context).inflate_NATIV_ADMOB(nativeAd, adView, false, b);
            }
        }, false, false);
    }

    public nativad_Card(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        AppManage.getInstance((Activity) context).nativeAd(nativad_Card.this, new nativ_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup adView, boolean b) {
                new view_Ad_sdk(context).inflate_NATIV_ADMOB(nativeAd, adView, false, b);
            }
        }, false, false);
    }

    public nativad_Card(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        AppManage.getInstance((Activity) context).nativeAd(nativad_Card.this, new nativ_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup adView, boolean b) {
                new view_Ad_sdk(context).inflate_NATIV_ADMOB(nativeAd, adView, false, b);
            }
        }, false, false);
    }
}
