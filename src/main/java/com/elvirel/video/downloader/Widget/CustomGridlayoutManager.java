/*
 * A GridLayoutManager with only the context and span-count constructor, which passes both to the
 * superclass.
 */
package com.elvirel.video.downloader.Widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridlayoutManager extends GridLayoutManager {
   public CustomGridlayoutManager(Context context, int spanCount) {
      super(context, spanCount);
   }
}
