/*
 * A ViewPager that adds no behaviour; its single constructor passes the context and XML attributes
 * up.
 */
package com.elvirel.video.downloader.Widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {
   public HackyViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
