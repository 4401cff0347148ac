/*
 * Shows one song's lyrics in a bottom sheet, with a banner ad for users whose stored flag does not
 * mark them as premium. The song travels in the fragment arguments, so the sheet can be rebuilt
 * through the no-argument constructor. onCreateDialog binds the views, reads the ad ids from
 * SPHelper and calls initComponent. initComponent fills the text and, when the user is not
 * premium, builds the banner in prepareBan. Each dismissal and each tap on the lyrics calls
 * showInt on the host, which must be an AudioActivity.
 */
package com.zenritec.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenritec.R;
import com.zenritec.activities.AudioActivity;
import com.zenritec.helpers.SPHelper;
import com.zenritec.models.AudioModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class FragmentBottomLirik extends BottomSheetDialogFragment {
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
  @BindView(R.id.lirik)
  AppCompatTextView lirik;
  @BindView(R.id.lyt_aspek)
  LinearLayoutCompat lytAspek;
  @BindView(R.id.lyt_parent)
  LinearLayoutCompat lytParent;
  @BindView(R.id.ads)
  LinearLayoutCompat ads_layout;
  private AdView mAdView;
  private Unbinder unbinder;
  private AudioModel audioModel;
  private Activity act;
  private String ads_id, ban_id;

  /**
   * The system re-creates the sheet with this one, e.g. on rotation; the song comes back from the
   * arguments.
   */
  public FragmentBottomLirik() {
  }

  public FragmentBottomLirik(Activity act, AudioModel audioModel) {
    this.act = act;
    this.audioModel = audioModel;
    Bundle arguments = new Bundle();
    // AudioModel must be Serializable for the song to survive re-creation.
    arguments.putSerializable("audioModel", audioModel);
    setArguments(arguments);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    // Taken from the attached activity, because the no-argument constructor leaves act null.
    act = requireActivity();
    audioModel = (AudioModel) requireArguments().getSerializable("audioModel");
    View view = View.inflate(getContext(), R.layout.fragment_bottom_lirik, null);
    unbinder = ButterKnife.bind(this, view);
    dialog.setContentView(view);
    // Must follow setContentView, which puts the view inside the sheet container.
    mBehavior = BottomSheetBehavior.from((View) view.getParent());
    mBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);

    // Ambil ID Iklan
    ads_id = (String) SPHelper.readSP(act, "ads_id", "string");
    ban_id = (String) SPHelper.readSP(act, "ban_id", "string");

    // Runs only after the views, the behavior and the ad ids are in place, since it uses all of
    // them.
    initComponent();

    return dialog;
  }

  private void initComponent() {
    MobileAds.initialize(act, ads_id);

    // False until a purchase has saved premium, so users who have not paid get banners.
    final boolean isPremium = (boolean) SPHelper.readSP(act, "premium", true);

    // Uses half the screen height, so a 2340 px screen gives 1170 px.
    lytSpacer.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels / 2);
    mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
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
    title.setText(audioModel.getJudul());
    subTitle.setText(audioModel.getPenyanyi());
    // Lyrics are stored as HTML markup, which is turned into styled text here.
    lirik.setText(Html.fromHtml(audioModel.getLirik()));

    lirik.setOnClickListener((View v) ->
        ((AudioActivity) act).showInt()
    );

    if (!isPremium) {
      // StartApp is set up only for users who are not premium, before prepareBan may need its
      // banner as the fallback.
      StartAppSDK.init(act, getString(R.string.startapp), true);
      StartAppAd.disableSplash();

      prepareBan();
    }
  }

  private void prepareBan() {
    // Clears any earlier content so only one ad shows.
    ads_layout.removeAllViews();

    mAdView = new AdView(act);
    mAdView.setAdSize(AdSize.SMART_BANNER);
    mAdView.setAdUnitId(ban_id);
    AdRequest adRequest = new AdRequest.Builder().addKeyword("insurance").build();
    mAdView.loadAd(adRequest);

    mAdView.setAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);

        // If the AdMob banner fails to load, a StartApp banner takes its place.
        ads_layout.removeAllViews();
        ads_layout.addView(new Banner(act));
      }

      @Override
      public void onAdLoaded() {
        // The AdMob view is added only once it has an ad, so the slot stays empty until then.
        ads_layout.removeAllViews();
        ads_layout.addView(mAdView);
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // mAdView stays null for premium users, which is why it is checked.
    if (mAdView != null) mAdView.destroy();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    ((AudioActivity) act).showInt();
  }
}
