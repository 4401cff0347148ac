/*
 * Stand-in for the StartApp ads SDK's interstitial (no registry serves it): it shows no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Both methods are no-ops; StartApp's real ones control ad display.
 */
public class StartAppAd {
  public static void disableSplash() {
  }

  public static void showAd(Context context) {
  }
}
