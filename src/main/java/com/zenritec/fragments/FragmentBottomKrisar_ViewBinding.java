/*
 * Connects FragmentBottomKrisar to its inflated layout. It stores each view in the fragment's
 * fields and wires the send button to onViewClicked. unbind nulls those fields and removes the
 * click listener, so the fragment and the button stop referring to each other. unbind can run only
 * once.
 */
package com.zenritec.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenritec.R;
import com.google.android.material.appbar.AppBarLayout;

public class FragmentBottomKrisar_ViewBinding implements Unbinder {
  private FragmentBottomKrisar target;

  /**
   * Kept so unbind can detach the listener it sets.
   */
  private View viewKirim;

  public FragmentBottomKrisar_ViewBinding(final FragmentBottomKrisar target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", AppCompatTextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.bt_close, "field 'btClose'", AppCompatImageButton.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // lytSpacer is a plain View, so no cast is needed.
    target.lytSpacer = Utils.findRequiredView(source, R.id.lyt_spacer, "field 'lytSpacer'");
    target.lytAspek = Utils.findRequiredViewAsType(source, R.id.lyt_aspek, "field 'lytAspek'", LinearLayoutCompat.class);
    target.lytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'lytParent'", LinearLayoutCompat.class);
    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", AppCompatEditText.class);
    target.pesan = Utils.findRequiredViewAsType(source, R.id.pesan, "field 'pesan'", AppCompatEditText.class);
    // The description names the method because this view is looked up only for its click.
    viewKirim = Utils.findRequiredView(source, R.id.kirim, "method 'onViewClicked'");
    // Clicks in quick succession are dropped until the first one has been handled, so one tap
    // sends one message.
    viewKirim.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBottomKrisar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.btClose = null;
    target.appBarLayout = null;
    target.lytSpacer = null;
    target.lytAspek = null;
    target.lytParent = null;
    target.nama = null;
    target.pesan = null;

    // Removing the listener stops a late click from calling onViewClicked after its fields are
    // nulled.
    viewKirim.setOnClickListener(null);
    viewKirim = null;
  }
}
