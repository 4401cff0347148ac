/*
 * Binds the five views of one audio list row into an OriginalViewHolder and releases them again.
 * The constructor resolves each id within the row view passed as source, and unbind nulls the same
 * fields, once only.
 */
package com.zenritec.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenritec.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class AudioAdapter$OriginalViewHolder_ViewBinding implements Unbinder {
  private AudioAdapter.OriginalViewHolder target;

  public AudioAdapter$OriginalViewHolder_ViewBinding(AudioAdapter.OriginalViewHolder target,
      View source) {
    this.target = target;

    // The search is limited to source, so ids in other rows are not matched. A missing or wrongly
    // typed view throws with the quoted field name.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircularImageView.class);
    target.judul = Utils.findRequiredViewAsType(source, R.id.judul, "field 'judul'", AppCompatTextView.class);
    target.penyanyi = Utils.findRequiredViewAsType(source, R.id.penyanyi, "field 'penyanyi'", AppCompatTextView.class);
    target.lirik = Utils.findRequiredViewAsType(source, R.id.lirik, "field 'lirik'", AppCompatImageView.class);
    target.lytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'lytParent'", MaterialRippleLayout.class);
  }

  @Override
  public void unbind() {
    AudioAdapter.OriginalViewHolder target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.judul = null;
    target.penyanyi = null;
    target.lirik = null;
    target.lytParent = null;
  }
}
