/*
 * Connects the lyrics sheet's views to its fragment. The constructor finds each view by id in the
 * given root and stores it in the fragment's matching field, and unbind sets those fields back to
 * null. Every lookup is required, so a missing id or a view of another type makes Butter Knife
 * throw at once instead of leaving a null field. unbind works only once.
 */
package com.zenritec.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenritec.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the lyrics sheet's fields to FragmentBottomLirik.
 */
public class FragmentBottomLirik_ViewBinding implements Unbinder {
  private FragmentBottomLirik target;

  /**
   * source is the root that must contain every id looked up below.
   */
  public FragmentBottomLirik_ViewBinding(FragmentBottomLirik target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", AppCompatTextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.bt_close, "field 'btClose'", AppCompatImageButton.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // Kept as a plain View, so no type is checked for this one.
    target.lytSpacer = Utils.findRequiredView(source, R.id.lyt_spacer, "field 'lytSpacer'");
    target.lirik = Utils.findRequiredViewAsType(source, R.id.lirik, "field 'lirik'", AppCompatTextView.class);
    target.lytAspek = Utils.findRequiredViewAsType(source, R.id.lyt_aspek, "field 'lytAspek'", LinearLayoutCompat.class);
    target.lytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'lytParent'", LinearLayoutCompat.class);
    target.ads_layout = Utils.findRequiredViewAsType(source, R.id.ads, "field 'ads_layout'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    FragmentBottomLirik target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.btClose = null;
    target.appBarLayout = null;
    target.lytSpacer = null;
    target.lirik = null;
    target.lytAspek = null;
    target.lytParent = null;
    target.ads_layout = null;
  }
}
