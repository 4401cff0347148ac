/*
 * Shows a bottom sheet form with a name and a message, and writes the message to Firebase Realtime
 * Database under "krisar". onCreateDialog inflates and binds the views and hooks the sheet's state
 * changes, and onStart collapses the sheet. Expanding hides the lyt_aspek block, collapsing
 * restores it at action bar height, and hiding dismisses the sheet. The send button checks both
 * fields, writes, then dismisses, and every dismissal calls showInt on the host, which must be an
 * AudioActivity.
 */
package com.zenritec.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenritec.R;
import com.zenritec.activities.AudioActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FragmentBottomKrisar extends BottomSheetDialogFragment {
  private BottomSheetBehavior mBehavior;
  @BindView(R.id.title)
  AppCompatTextView title;
  @BindView(R.id.subTitle)
  AppCompatTextView subTitle;
  @BindView(R.id.bt_close)
  AppCompatImageButton btClose;
  @BindView(R.id.app_bar_layout)
  AppBarLayout appBarLayout;
  @BindView(R.id.lyt_spacer)
  View lytSpacer;
  @BindView(R.id.lyt_aspek)
  LinearLayoutCompat lytAspek;
  @BindView(R.id.lyt_parent)
  LinearLayoutCompat lytParent;
  @BindView(R.id.nama)
  AppCompatEditText nama;
  @BindView(R.id.pesan)
  AppCompatEditText pesan;
  private Unbinder unbinder;
  private DatabaseReference databaseReference;
  private Activity act;

  /**
   * The system re-creates the sheet with this one, e.g. on rotation.
   */
  public FragmentBottomKrisar() {
    // Passes no activity, and onCreateDialog later fills act from the attached activity.
    this(null, FirebaseDatabase.getInstance().getReference());
  }

  public FragmentBottomKrisar(Activity act, DatabaseReference databaseReference) {
    this.act = act;
    this.databaseReference = databaseReference;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The base class builds a BottomSheetDialog, which is why this cast holds.
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    act = requireActivity();
    View view = View.inflate(getContext(), R.layout.fragment_bottom_krisar, null);
    unbinder = ButterKnife.bind(this, view);
    dialog.setContentView(view);
    // The behavior belongs to the sheet container that setContentView just wrapped around the
    // view, so this must follow setContentView.
    mBehavior = BottomSheetBehavior.from((View) view.getParent());
    mBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);

    // Uses half the physical screen height, so a 1920 px screen gives 960 px.
    lytSpacer.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels / 2);
    mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (BottomSheetBehavior.STATE_EXPANDED == newState)
          hideView(lytAspek);
        if (BottomSheetBehavior.STATE_COLLAPSED == newState)
          showView(lytAspek, getActionBarSize());
        if (BottomSheetBehavior.STATE_HIDDEN == newState)
          dismiss();
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
      }
    });

    btClose.setOnClickListener((View v) -> dismiss());
    title.setSelected(true);
    subTitle.setSelected(true);

    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Starts collapsed each time the sheet is shown.
    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  private void hideView(View view) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // Zero height takes the block out of the layout while keeping it in the tree for showView.
    params.height = 0;
    view.setLayoutParams(params);
  }

  private void showView(View view, int size) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.height = size;
    view.setLayoutParams(params);
  }

  private int getActionBarSize() {
    // Reads the theme's action bar height in pixels, or 0 if the theme sets none.
    TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
        new int[]{android.R.attr.actionBarSize});
    int size = (int) styledAttributes.getDimension(0, 0);
    // Typed arrays are pooled and must be returned after use.
    styledAttributes.recycle();
    return size;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields, whose views go away with the fragment's view.
    unbinder.unbind();
  }

  @OnClick(R.id.kirim)
  void onViewClicked() {
    boolean valid = true;

    // Both fields are checked before deciding, so both errors show at once instead of only the
    // first.
    if (TextUtils.isEmpty(nama.getText())) {
      nama.setError("Harus Diisi");
      valid = false;
    }
    if (TextUtils.isEmpty(pesan.getText())) {
      pesan.setError("Harus Diisi");
      valid = false;
    }

    if (valid) {
      // The key is "4" followed by the name, whose characters that keys forbid become '_', so a
      // later message under the same name replaces the earlier one.
      databaseReference.child("krisar").child("4" + nama.getText().toString().replaceAll("[.#$\\[\\]/\\p{Cntrl}]", "_")).setValue(pesan.getText().toString());
      Toast.makeText(act, "Terkirim", Toast.LENGTH_LONG).show();
      dismiss();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    ((AudioActivity) act).showInt();
  }
}
