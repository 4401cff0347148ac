/*
 * Stand-in for the StartApp ads SDK's banner (no registry serves it): a grey strip of a banner's
 * height in the ads slot, showing no ad.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Grey 50dp strip; StartApp's real banner loads and shows ads.
 */
public class Banner extends View {
  public Banner(Context context) {
    super(context);
    setBackgroundColor(Color.LTGRAY);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
        (int) (50 * getResources().getDisplayMetrics().density));
  }
}
