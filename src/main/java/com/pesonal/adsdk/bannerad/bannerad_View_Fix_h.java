/*
 * Works like bannerad_View: a FrameLayout that adds the ad_text layout and then has the activity's
 * AppManage instance load a banner into itself. The one change is that the listener calls
 * inflate_NATIV_BANNER_ADMOB with true. As in all four classes, every constructor builds a new
 * anonymous listener and creates a new view_Ad_sdk on each callback rather than sharing one.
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

public class bannerad_View_Fix_h extends FrameLayout {

    public bannerad_View_Fix_h(@NonNull Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.ad_text, this, false));
        // Logs under the bannerad_Card tag even though this class is bannerad_View_Fix_h.
        Log.e("bannerad_Card", "bannerad_Card:111 Enter");
        // The cast needs the context to be an Activity. A non-Activity context throws
        // ClassCastException.
        AppManage.getInstance((Activity) context).banner(this, new banner_listner() {
            @Override
            public void on_admob_loded(NativeAd nativeAd, ViewGroup parent) {
                // Passing true here, versus false in bannerad_View, is the only behavioral
                // difference between the two classes.
                new view_Ad_sdk(context).inflate_NATIV_BANNER_ADMOB(nativeAd, parent, true);
            }
        }, false);
    }

    /**
     * Called by the layout inflater for XML use.
     */
    public bannerad_View_Fix_h(@NonNull Context context, @Nullable AttributeSet attrs) {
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

    public bannerad_View_Fix_h(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
