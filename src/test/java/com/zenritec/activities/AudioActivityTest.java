/*
 * Drives the song screen end to end through ScreenTest's helpers. It covers the list built from
 * the database, the order of playback, search, the feedback sheet, the menu links, the
 * notification shown while paused, the back key while buffering, and the remove-ads purchase flow.
 * Each test seeds the database and launches the screen with start(). It then acts through taps,
 * menu picks and controller lifecycle calls, and reads the results from views, preferences,
 * Robolectric shadows and watched database paths.
 */
package com.zenritec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.sun.net.httpserver.HttpServer;
import com.zenritec.R;
import com.zenritec.dialogs.Premium;
import com.zenritec.helpers.MyHelper;
import com.zenritec.helpers.SPHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioActivityTest extends ScreenTest {

  /**
   * Joins the header's title and subtitle with a slash. The tests match only up to the slash,
   * which is the song title as its row shows it, and leave the subtitle open.
   */
  private String header() {
    return ((TextView) activity.findViewById(R.id.title)).getText() + "/"
        + ((TextView) activity.findViewById(R.id.subTitle)).getText();
  }

  @Test
  public void startShowsSongList() {
    start();
    RecyclerView list = activity.findViewById(R.id.audio_list);
    // start() seeded two songs, hence two rows. The titles are stored as "lagu pertama" and
    // "kedua" but the rows are found as "Lagu Pertama" and "Kedua", while the singers keep their
    // stored case.
    assertEquals(2, list.getChildCount());
    assertEquals("ani", ((TextView) row("Lagu Pertama").findViewById(R.id.penyanyi)).getText().toString());
    assertEquals("budi", ((TextView) row("Kedua").findViewById(R.id.penyanyi)).getText().toString());
    assertEquals(View.GONE, activity.findViewById(R.id.buffering).getVisibility());
    // A screen destroyed by recreation hears no more of the database.
    AudioActivity old = activity;
    controller.recreate();
    activity = controller.get();
    // The third song must reach the recreated screen and grow its list to three. The old screen's
    // adapter must stay at its two items.
    database.child("audio").child("s3").setValue(song("ketiga", "cici", "http://127.0.0.1:9/3.wav", ""));
    idle();
    assertEquals(3, ((RecyclerView) activity.findViewById(R.id.audio_list)).getChildCount());
    assertEquals(2, ((RecyclerView) old.findViewById(R.id.audio_list)).getAdapter().getItemCount());
  }

  /** A WAV of silence, 8 kHz mono 16 bit. */
  private static byte[] wav(double seconds) {
    // Two bytes per sample at 8000 samples a second: 0.2 s gives 1600 samples, which is 3200 data
    // bytes after the 44-byte header.
    int data = 2 * (int) (8000 * seconds);
    ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
    // The RIFF size counts the 36 header bytes after it plus the data. The fmt chunk holds PCM
    // format 1, one channel, 8000 Hz, 16000 bytes a second (8000 * 2), a block align of 2 and 16
    // bits per sample.
    b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16)
        .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
        .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
    return b.array();
  }

  @Test
  public void tapPlaysSongThenNextAndAfterLastTheFirst() throws Exception {
    // The first two songs served are short; the third lasts long enough to be seen.
    List<String> served = Collections.synchronizedList(new ArrayList<>());
    // Port 0 lets the system choose a free port, which is read back below. The handler runs on the
    // server's own thread, hence the synchronized list.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      served.add(exchange.getRequestURI().getPath());
      // The list's size already counts this request, so requests one and two get 0.2 s files and
      // every later request gets a 10 s file.
      byte[] body = wav(served.size() < 3 ? 0.2 : 10);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      start("http://127.0.0.1:" + server.getAddress().getPort() + "/");
      RecyclerView list = activity.findViewById(R.id.audio_list);
      String first = ((TextView) list.getChildAt(0).findViewById(R.id.judul)).getText().toString();
      // The first short song ends and the next one is fetched. After that one, also short,
      // playback wraps to the first song: the third request, long enough to still be playing when
      // checked.
      tap(list.getChildAt(0));
      waitFor(() -> header().startsWith(first + "/"));
      waitFor(() -> served.size() >= 3);
      waitFor(() -> header().startsWith(first + "/"));
      // Paths one and two differ while path three repeats path one, so the songs played were the
      // first, the next, then the first again.
      assertFalse(served.get(0).equals(served.get(1)));
      assertEquals(served.get(0), served.get(2));
      waitFor(() -> activity.findViewById(R.id.buffering).getVisibility() == View.GONE);
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void searchKeepsMatchingRowsAndTapPlaysTheFoundSong() {
    start();
    RecyclerView list = activity.findViewById(R.id.audio_list);
    // The song found is the second of the whole list and the first of the rows found.
    String second = ((TextView) list.getChildAt(1).findViewById(R.id.judul)).getText().toString();
    SearchView search = (SearchView) menu().findItem(R.id.search).getActionView();
    // An upper-cased query still matches, so the filter ignores case.
    search.setQuery(second.toUpperCase(), false);
    idle();
    assertEquals(1, list.getChildCount());
    tap(row(second));
    // Tapping result row 0 must play the song that was found, not the first song of the whole
    // list.
    assertTrue(header().startsWith(second + "/"));
    search.setQuery("", false);
    idle();
    assertEquals(2, list.getChildCount());
  }

  @Test
  public void feedbackNeedsBothFieldsThenIsStored() {
    start();
    pick(R.id.action_req);
    Dialog sheet = sheet();
    EditText nama = sheet.findViewById(R.id.nama);
    EditText pesan = sheet.findViewById(R.id.pesan);
    sheet.findViewById(R.id.kirim).performClick();
    idle();
    // Sending with both fields empty marks each field with an error, and the sheet stays open.
    assertEquals("Harus Diisi", nama.getError().toString());
    assertEquals("Harus Diisi", pesan.getError().toString());
    // The sheet outlives a recreation of the screen, e.g. on rotation.
    controller.recreate();
    activity = controller.get();
    sheet = sheet();
    nama = sheet.findViewById(R.id.nama);
    pesan = sheet.findViewById(R.id.pesan);
    // The first value delivered is the current one, null because nothing is stored there yet, so
    // the sent message becomes the second item.
    List<Object> krisar = watch("krisar/4Ani");
    assertEquals(Collections.singletonList(null), krisar);
    nama.setText("Ani");
    pesan.setText("Lagunya bagus");
    sheet.findViewById(R.id.kirim).performClick();
    idle();
    assertEquals("Lagunya bagus", krisar.get(1));
    assertEquals("Terkirim", ShadowToast.getTextOfLatestToast());
    // On success a toast confirms the send and the sheet is dismissed, leaving no fragment.
    assertNull(sheet());
    // A period, like the other characters that database keys forbid, is stored as '_'.
    List<Object> dotted = watch("krisar/4Ani S_");
    pick(R.id.action_req);
    ((EditText) sheet().findViewById(R.id.nama)).setText("Ani S.");
    ((EditText) sheet().findViewById(R.id.pesan)).setText("Mantap");
    sheet().findViewById(R.id.kirim).performClick();
    idle();
    assertEquals("Mantap", dotted.get(1));
  }

  @Test
  public void menuOpensDeveloperPageAndRating() {
    start();
    pick(R.id.action_apps);
    // Started intents are queued, and each getNextStartedActivity call takes the oldest one, so
    // the second call below sees the rating intent.
    Intent apps = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, apps.getAction());
    assertEquals("https://play.google.com/store/apps/developer?id=Zenritec", apps.getDataString());
    pick(R.id.action_rate);
    assertEquals("market://details?id=com.zenritec", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void notificationShowsCurrentSongWhilePausedOnly() {
    start();
    // Nothing was tapped, so pausing posts a notification for the first row's song.
    controller.pause();
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = shadowOf(manager).getAllNotifications().get(0);
    View first = ((RecyclerView) activity.findViewById(R.id.audio_list)).getChildAt(0);
    assertEquals(((TextView) first.findViewById(R.id.judul)).getText(),
        notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // The text is the singer passed through ucword, so "ani" becomes "Ani", although the row shows
    // "ani".
    assertEquals(MyHelper.ucword(((TextView) first.findViewById(R.id.penyanyi)).getText().toString()),
        notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    controller.resume();
    assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
  }

  @Test
  public void backWhileBufferingKeepsScreenElseCloses() {
    start();
    // Tapping Kedua starts loading its link, which no server in this test serves, so the screen is
    // still buffering when back is pressed.
    tap(row("Kedua"));
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    // The old screen is torn down, then a fresh one with nothing playing is started, and back
    // finishes that one.
    controller.pause().stop().destroy();
    start();
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void removeAdsWithoutProductSaysBusyElseBuyDialogLaunchesBilling() throws Exception {
    start();
    pick(R.id.remove_ads);
    // No store answers here, so there are no product details and the menu only shows the busy
    // toast.
    assertEquals("Sever sedang sibuk \uD83D\uDE34", ShadowToast.getTextOfLatestToast());
    // With the product listed by the store, the dialog's button launches the billing flow: here
    // the client, unconnected as there is no store, answers the launch with SERVICE_DISCONNECTED.
    List<Integer> answers = new ArrayList<>();
    // The billing library's build() requires enablePendingPurchases to be called first. The
    // listener records each response code it is handed.
    BillingClient client = BillingClient.newBuilder(activity).enablePendingPurchases()
        .setListener((result, purchases) -> answers.add(result.getResponseCode())).build();
    Premium.showDialogBuyApp(activity, client, Collections.singletonList(new SkuDetails(
        "{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"price\":\"Rp 15.000\"}")));
    Dialog buy = ShadowDialog.getLatestDialog();
    assertTrue(buy.isShowing());
    buy.findViewById(R.id.beli).performClick();
    idle();
    assertFalse(buy.isShowing());
    assertEquals(Collections.singletonList(BillingResponseCode.SERVICE_DISCONNECTED), answers);
  }

  /**
   * Builds a result with the given code and the debug message "pesan", which the cancel toast
   * repeats after "Batal : ".
   */
  private static BillingResult result(int code) {
    return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("pesan").build();
  }

  @Test
  public void purchaseIsLoggedSavedAndThanked() throws Exception {
    start();
    List<Object> buy = watch("buy");
    // An unacknowledged purchase built from the store's JSON form, with an empty signature.
    Purchase purchase = new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":0,"
        + "\"purchaseToken\":\"token\",\"acknowledged\":false}", "");
    activity.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
    idle();
    assertTrue(buy.contains("OK"));
    assertTrue(buy.contains("PURCHASED"));
    // readSP with true as its type reads a Boolean, which would be false if nothing had been
    // stored.
    assertTrue((boolean) SPHelper.readSP(app, "premium", true));
    Dialog thanks = ShadowDialog.getLatestDialog();
    assertEquals("Terima Kasih", ((TextView) thanks.findViewById(R.id.title)).getText().toString());
    thanks.findViewById(R.id.beli).performClick();
    assertTrue(activity.isFinishing());
    // The thanks dialog's button restarts the screen: it finishes and starts its own intent again.
    assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void cancelledPurchaseIsLoggedAndSavesNothing() {
    start();
    List<Object> buy = watch("buy");
    activity.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
    idle();
    assertEquals("USER_CANCELED", buy.get(buy.size() - 1));
    assertEquals("Batal : pesan", ShadowToast.getTextOfLatestToast());
    // premium was never stored, so the read falls back to false.
    assertFalse((boolean) SPHelper.readSP(app, "premium", true));
  }

  @Test
  public void premiumUserGetsNoAdsAndNoPremiumMenu() {
    SPHelper.createSP(app, "premium", true);
    start();
    // Two minutes of fake time give any delayed ad request room to run, and the slot must still be
    // empty afterwards.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ads)).getChildCount());
    assertFalse(menu().findItem(R.id.remove_ads).isVisible());
    tap(row("Kedua"));
    tap(row("Kedua"));
    // With premium, both taps count up to 2. In AdsTest the second tap asks for an interstitial
    // and resets the counter to 0.
    assertEquals(2, SPHelper.readSP(app, "clickCounter", 0));
  }
}
