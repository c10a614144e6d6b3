package com.elvirel.video.downloader.videodownloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate progress spinner of the downloads list.
 */
public class EasyProgressView extends ProgressBar {
    public EasyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
