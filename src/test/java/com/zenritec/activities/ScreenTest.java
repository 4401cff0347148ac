/*
 * The shared base for the screen tests. Before each test the database tree is emptied, and after
 * it the screen is run through pause, stop and destroy. The helpers look up views anew from the
 * current activity, so they keep working after controller.recreate() once activity is reassigned.
 * Robolectric runs posted work only when the main looper idles, so each helper that causes work
 * ends with idle(), and waitFor also steps the clock for work done on other threads.
 */
package com.zenritec.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenritec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts AudioActivity through the package's launch intent, as the host does, and uses it as a
 * person would. The ads SDK keeps state across tests of one JVM, so surefire forks a JVM for each
 * test class, and a test that waits for an ad load stands alone in its class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
  protected final Context app = RuntimeEnvironment.getApplication();
  /**
   * There is one tree for the whole JVM and it is kept across tests, which is why clearDatabase
   * empties it before each one.
   */
  protected final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
  protected ActivityController<AudioActivity> controller;
  protected AudioActivity activity;

  @Before
  public void clearDatabase() {
    database.setValue(null);
  }

  @After
  public void close() {
    // controller is null when the test never called start(). Otherwise the last screen is run
    // through the rest of its lifecycle.
    if (controller != null) controller.pause().stop().destroy();
  }

  /**
   * The keys match AudioModel's fields, which the database client fills by name.
   */
  protected static Map<String, Object> song(String judul, String penyanyi, String link, String lirik) {
    Map<String, Object> song = new HashMap<>();
    song.put("judul", judul);
    song.put("penyanyi", penyanyi);
    song.put("link", link);
    song.put("logo", "Http://127.0.0.1:9/logo.png");
    song.put("lirik", lirik);
    return song;
  }

  /** Two songs under app_alias, whose links point at base; then the launcher starts. */
  protected void start(String base) {
    Map<String, Object> songs = new HashMap<>();
    songs.put("s1", song("lagu pertama", "ani", base + "1.wav", "<b>Satu</b> dua"));
    songs.put("s2", song("kedua", "budi", base + "2.wav", "tiga"));
    database.child("audio").setValue(songs);
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage("com.zenritec");
    // setup() runs create, start, postCreate and resume, and makes the window visible.
    controller = Robolectric.buildActivity(AudioActivity.class, launcher).setup();
    activity = controller.get();
    // Database deliveries are posted to the main looper, so idling lets the rows appear before the
    // test goes on.
    idle();
  }

  protected void start() {
    start("http://127.0.0.1:9/");
  }

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Moves the fake clock in small steps, letting background threads run, until done holds. */
  protected static void waitFor(BooleanSupplier done) throws InterruptedException {
    // There are at most 2000 steps of 100 ms, which is 200 s of fake time and at least 10 s of
    // real sleep, before the final assert fails.
    for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // The real pause lets other threads, such as AudioActivityTest's HTTP server, make progress
      // between steps.
      Thread.sleep(5);
    }
    assertTrue(done.getAsBoolean());
  }

  protected View row(String judul) {
    RecyclerView list = activity.findViewById(R.id.audio_list);
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      // Titles are compared exactly as shown, so callers pass the displayed capitalisation.
      if (((TextView) row.findViewById(R.id.judul)).getText().toString().equals(judul)) return row;
    }
    throw new AssertionError("no row " + judul);
  }

  /** A touch on a row reaches the ripple layout's one child, which holds the click listener. */
  protected static void tap(View row) {
    ((ViewGroup) row).getChildAt(0).performClick();
    idle();
  }

  protected Menu menu() {
    return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
  }

  protected void pick(int item) {
    menu().performIdentifierAction(item, 0);
    idle();
  }

  /** The bottom sheet on show, or null. */
  protected Dialog sheet() {
    List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
    // The first fragment is taken as the sheet, and a fragment there that is not a DialogFragment
    // throws ClassCastException.
    return fragments.isEmpty() ? null : ((DialogFragment) fragments.get(0)).getDialog();
  }

  protected static View firstChild(ViewGroup slot) {
    return slot.getChildCount() == 0 ? null : slot.getChildAt(0);
  }

  /** Every value that a listener on path is handed from now on: the leaf, or each child's. */
  protected List<Object> watch(String path) {
    List<Object> seen = new ArrayList<>();
    database.child(path).addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        // A node adds one value per child, while a leaf or an empty path adds its own value, which
        // is null for an empty path. For example, watching an empty krisar/4Ani gives [null], and
        // storing "Lagunya bagus" there makes it [null, "Lagunya bagus"].
        for (DataSnapshot child : snapshot.getChildren()) seen.add(child.getValue(Object.class));
        if (!snapshot.getChildren().iterator().hasNext()) seen.add(snapshot.getValue(Object.class));
      }

      @Override
      public void onCancelled(DatabaseError error) {
      }
    });
    // The first delivery is posted, so idling makes it the list's first entry before this returns.
    idle();
    return seen;
  }
}
