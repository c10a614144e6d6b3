/*
 * Covers the ad views in two ways. In two real screens, the banner and native ad containers must
 * each hold a single visible "Ad" placeholder text. Inflate_ADS.inflate_NATIV_ADMOB must fill a
 * container from a native ad; the fake ad returns a headline, call to action and star rating and
 * null for the body, icon, advertiser and media, so the test sees how each missing asset is
 * handled.
 */
package com.elvirel.video.downloader.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.startact.OptionActivity;
import com.elvirel.video.downloader.startact.Sel_interest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pesonal.adsdk.bannerad.bannerad_View;
import com.pesonal.adsdk.nativad.nativad_View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {
    @Test
    public void adViewsInScreensShowTheirPlaceholder() {
        // Sel_interest is checked for its banner container, OptionActivity for its native one.
        assertPlaceholder(Robolectric.buildActivity(Sel_interest.class).setup().get(), bannerad_View.class);
        assertPlaceholder(Robolectric.buildActivity(OptionActivity.class).setup().get(), nativad_View.class);
    }

    private static void assertPlaceholder(Activity activity, Class<? extends FrameLayout> type) {
        View content = activity.findViewById(android.R.id.content);
        // find searches the content tree depth-first and returns the first view of the given type,
        // or null when none matches.
        FrameLayout ad = find(content, type);
        assertEquals(1, ad.getChildCount());
        // The child is cast to TextView, so a placeholder of any other kind fails here with a
        // ClassCastException.
        TextView placeholder = (TextView) ad.getChildAt(0);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals("Ad", placeholder.getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A match on the view itself ends the search, so a matching view nested inside another
        // matching view is never returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void inflateAdsFillsTheNativeLayoutAndHidesMissingAssets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The frame starts hidden and holding one stray child, so the later assertions show
        // inflating makes it visible and replaces its content rather than adding beside it.
        frame.setVisibility(View.GONE);
        frame.addView(new View(activity));
        new Inflate_ADS(activity).inflate_NATIV_ADMOB(new NativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return null; }
            public Double getStarRating() { return 4.0; }
            public String getAdvertiser() { return null; }
            public MediaContent getMediaContent() { return null; }
        }, frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(1, frame.getChildCount());
        assertEquals("Headline", ((TextView) frame.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((TextView) frame.findViewById(R.id.ad_call_to_action)).getText().toString());
        // Null text assets become INVISIBLE and keep their space in the layout, while the missing
        // icon is GONE and takes none.
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.ad_advertiser).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.ad_app_icon).getVisibility());
        // The Double 4.0 rating reaches the RatingBar as 4.0f; the zero delta demands an exact
        // match.
        assertEquals(4.0f, ((RatingBar) frame.findViewById(R.id.ad_stars)).getRating(), 0f);
    }
}
