/*
 * Fills the view fields of an AudioActivity from a view tree, and later clears them. The
 * constructor looks up each view by id and casts it to the field's type. unbind nulls the same
 * fields so the activity no longer holds its views. The two calls must come in that order, and
 * unbind works only once.
 */
package com.zenritec.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenritec.R;
import com.google.android.exoplayer2.ui.PlayerControlView;

public class AudioActivity_ViewBinding implements Unbinder {
  private AudioActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public AudioActivity_ViewBinding(AudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioActivity_ViewBinding(AudioActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.audioList = Utils.findRequiredViewAsType(source, R.id.audio_list, "field 'audioList'", RecyclerView.class);
    target.ads = Utils.findRequiredViewAsType(source, R.id.ads, "field 'ads'", LinearLayoutCompat.class);
    target.playerController = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'playerController'", PlayerControlView.class);
    target.buffering = Utils.findRequiredViewAsType(source, R.id.buffering, "field 'buffering'", CardView.class);
  }

  @Override
  public void unbind() {
    AudioActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.toolbar = null;
    target.audioList = null;
    target.ads = null;
    target.playerController = null;
    target.buffering = null;
  }
}
