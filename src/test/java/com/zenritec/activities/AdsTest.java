/*
 * Checks how ad unit ids from the database are kept, and how the ad slot and the tap counter
 * behave. Ids of the expected form are saved to shared preferences, and a banner id of another
 * length gives way to the app's own string resource. A failed AdMob banner leaves StartApp's
 * Banner in the slot.
 */
package com.zenritec.activities;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.startapp.android.publish.ads.banner.Banner;
import com.zenritec.R;
import com.zenritec.helpers.SPHelper;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class AdsTest extends ScreenTest {

  @Test
  public void adIdsOfRightLengthAreTakenAndFailedBannerFallsBackToStartApp() throws Exception {
    Map<String, Object> ids = new HashMap<>();
    ids.put("ads_id", "ca-app-pub-1111111111111111~2222222222");
    ids.put("ban_id", "ca-app-pub-1111111111111111/3333");
    ids.put("int_id", "ca-app-pub-1111111111111111/4444444444");
    // The ids go under ads_setting/audio, because audio is the app_alias under which start()
    // stores the songs.
    database.child("ads_setting").child("audio").setValue(ids);
    start();
    assertEquals("ca-app-pub-1111111111111111~2222222222", SPHelper.readSP(app, "ads_id", "string"));
    assertEquals(app.getString(R.string.ban_id), SPHelper.readSP(app, "ban_id", "string"));
    assertEquals("ca-app-pub-1111111111111111/4444444444", SPHelper.readSP(app, "int_id", "string"));
    ViewGroup ads = activity.findViewById(R.id.ads);
    waitFor(() -> firstChild(ads) instanceof Banner);
    // From the second tap on an interstitial is asked for, which starts the count again.
    tap(row("Kedua"));
    assertEquals(1, SPHelper.readSP(app, "clickCounter", 0));
    tap(row("Kedua"));
    assertEquals(0, SPHelper.readSP(app, "clickCounter", 0));
  }
}
