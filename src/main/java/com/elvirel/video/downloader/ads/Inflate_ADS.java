/*
 * Renders a Google Mobile Ads native ad into a caller-supplied container. A layout is inflated
 * with the stored Context, each child view is registered with the NativeAdView as an asset view,
 * and each view is then filled from the ad or hidden. The ad is bound last, so every asset view is
 * already registered and filled when it is bound. Each call replaces whatever the container held
 * before.
 */
package com.elvirel.video.downloader.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elvirel.video.downloader.R;

public class Inflate_ADS {
    public Context context;

    public Inflate_ADS(Context context) {
        this.context = context;
    }

    public void inflate_NATIV_ADMOB(NativeAd nativeAd, ViewGroup ad_frame) {
        ad_frame.setVisibility(View.VISIBLE);
        // With a null parent, the layout_ attributes on the inflated root are not applied, so
        // addView below gives it default layout params.
        View adLayout = LayoutInflater.from(this.context).inflate(R.layout.ads_nativ_admob, null);
        // Clearing first means a second call swaps the old ad for the new one instead of stacking
        // two layouts in the frame.
        ad_frame.removeAllViews();
        ad_frame.addView(adLayout);
        NativeAdView ad = adLayout.findViewById(R.id.uadview);
        // Registering each view lets the SDK map assets to views, and the getXxxView calls below
        // return these same views.
        ad.setMediaView(ad.findViewById(R.id.ad_media));
        ad.setHeadlineView(ad.findViewById(R.id.ad_headline));
        ad.setBodyView(ad.findViewById(R.id.ad_body));
        ad.setCallToActionView(ad.findViewById(R.id.ad_call_to_action));
        ad.setIconView(ad.findViewById(R.id.ad_app_icon));
        ad.setPriceView(ad.findViewById(R.id.ad_price));
        ad.setStarRatingView(ad.findViewById(R.id.ad_stars));
        ad.setStoreView(ad.findViewById(R.id.ad_store));
        ad.setAdvertiserView(ad.findViewById(R.id.ad_advertiser));
        ((TextView) ad.getHeadlineView()).setText(nativeAd.getHeadline());
        ad.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Missing body, call to action, rating and advertiser use INVISIBLE and keep their space,
        // but a missing icon uses GONE and its space collapses.
        if (nativeAd.getBody() == null) {
            ad.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ad.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) ad.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            ad.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ad.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) ad.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            ad.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) ad.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            ad.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            ad.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ad.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            ad.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            ad.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ad.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            ad.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // This call comes after all asset views are registered and filled.
        ad.setNativeAd(nativeAd);
    }
}
