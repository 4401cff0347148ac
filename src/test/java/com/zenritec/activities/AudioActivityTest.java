package com.zenritec.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenritec.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
  private final DatabaseReference database = FirebaseDatabase.getInstance().getReference();

  @Before
  public void clearDatabase() {
    database.setValue(null);
  }

  private static Map<String, Object> song(String judul, String penyanyi, String link, String lirik) {
    Map<String, Object> song = new HashMap<>();
    song.put("judul", judul);
    song.put("penyanyi", penyanyi);
    song.put("link", link);
    song.put("logo", "Http://127.0.0.1:9/logo.png");
    song.put("lirik", lirik);
    return song;
  }

  private AudioActivity start() {
    Map<String, Object> songs = new HashMap<>();
    songs.put("s1", song("lagu pertama", "Ani", "http://127.0.0.1:9/1.wav", "<b>Satu</b> dua"));
    songs.put("s2", song("kedua", "Budi", "http://127.0.0.1:9/2.wav", "tiga"));
    database.child("audio").setValue(songs);
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.zenritec");
    AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, launcher).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void startShowsSongList() {
    AudioActivity activity = start();
    RecyclerView list = activity.findViewById(R.id.audio_list);
    assertEquals(2, list.getChildCount());
    assertEquals(View.GONE, activity.findViewById(R.id.buffering).getVisibility());
    StringBuilder rows = new StringBuilder();
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      rows.append(((TextView) row.findViewById(R.id.judul)).getText()).append('/')
          .append(((TextView) row.findViewById(R.id.penyanyi)).getText()).append(';');
    }
    assertEquals(true, rows.toString().contains("Lagu Pertama/Ani;"));
    assertEquals(true, rows.toString().contains("Kedua/Budi;"));
  }
}
