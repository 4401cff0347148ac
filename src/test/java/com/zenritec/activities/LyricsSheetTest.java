/*
 * Opens the lyrics sheet from a row's lirik control and checks its header, its HTML lyrics
 * rendered with a bold span, and that an ad fills its slot. After the screen is recreated the same
 * sheet is found again, and its close button removes it.
 */
package com.zenritec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;
import com.zenritec.R;

import org.junit.Test;

public class LyricsSheetTest extends ScreenTest {

  @Test
  public void lyricsSheetShowsStyledLyricsAndBannerThenCloses() throws Exception {
    start();
    row("Lagu Pertama").findViewById(R.id.lirik).performClick();
    idle();
    Dialog sheet = sheet();
    // The sheet shows the title and singer as stored, in lower case, unlike the row's title.
    assertEquals("lagu pertama", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
    assertEquals("ani", ((TextView) sheet.findViewById(R.id.subTitle)).getText().toString());
    CharSequence lyrics = ((TextView) sheet.findViewById(R.id.lirik)).getText();
    assertEquals("Satu dua", lyrics.toString());
    StyleSpan bold = ((Spanned) lyrics).getSpans(0, lyrics.length(), StyleSpan.class)[0];
    assertEquals(Typeface.BOLD, bold.getStyle());
    // "<b>Satu</b> dua" renders as "Satu dua", with bold over offsets 0 to 4, the word Satu.
    assertEquals(4, ((Spanned) lyrics).getSpanEnd(bold));
    // The AdMob banner fails to load on this closed network, so StartApp's takes the slot.
    ViewGroup ads = sheet.findViewById(R.id.ads);
    waitFor(() -> firstChild(ads) instanceof Banner);
    // The sheet outlives a recreation of the screen, e.g. on rotation.
    controller.recreate();
    activity = controller.get();
    sheet = sheet();
    assertEquals("lagu pertama", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
    sheet.findViewById(R.id.bt_close).performClick();
    idle();
    // Closing dismisses the dialog fragment, leaving none.
    assertNull(sheet());
  }
}
