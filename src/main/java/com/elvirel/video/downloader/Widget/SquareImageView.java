/*
 * An ImageView kept square: onMeasure sets both measured dimensions to the width value it receives
 * after the normal pass, and onSizeChanged passes the new width to the superclass as both width
 * and height.
 */
package com.elvirel.video.downloader.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
   public SquareImageView(Context paramContext) {
      super(paramContext);
   }

   public SquareImageView(Context paramContext, AttributeSet paramAttributeSet) {
      super(paramContext, paramAttributeSet);
   }

   public void onMeasure(int paramInt1, int paramInt2) {
      super.onMeasure(paramInt1, paramInt2);
      this.setMeasuredDimension(paramInt1, paramInt1);
   }

   public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
      super.onSizeChanged(paramInt1, paramInt1, paramInt3, paramInt4);
   }
}
