package com.elvirel.video.downloader.Utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transition of the viewer. DEPTH: the page moving out to the right fades and shrinks in
 * place behind the incoming one.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {
    public enum TransformType {
        DEPTH
    }

    private final TransformType type;

    public ReaderViewPagerTransformer(TransformType type) {
        this.type = type;
    }

    @Override
    public void transformPage(View page, float position) {
        if (type == TransformType.DEPTH && position > 0 && position < 1) {
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(-page.getWidth() * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
