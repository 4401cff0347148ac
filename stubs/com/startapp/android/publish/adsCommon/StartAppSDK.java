/*
 * Stand-in for the StartApp ads SDK (no registry serves it): an ad service is not rebuilt, so
 * this only lets the app's calls run.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Ignores all arguments; StartApp's real init starts its ad service.
 */
public class StartAppSDK {
  public static void init(Context context, String appId, boolean returnAds) {
  }
}
