/*
 * Stand-in for the StartApp ads SDK's banner (no registry serves it): an empty view in the ads
 * slot.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
  public Banner(Context context) {
    super(context);
  }
}
