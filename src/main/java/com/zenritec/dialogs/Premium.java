/*
 * Shows two dialogs built from one layout around an in-app purchase. showDialogBuyApp offers the
 * purchase, and its buy button starts the billing flow for the first product in the list.
 * showDialogThanks reuses the layout with another image and text, and its OK button restarts the
 * activity.
 */
package com.zenritec.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.zenritec.R;

import java.util.List;

public class Premium {

  public static void showDialogBuyApp(final Activity act,
      final BillingClient billingClient, List<SkuDetails> skuDetailsList) {

    final Dialog dialog = new Dialog(act);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_header_buy_app);

    dialog.findViewById(R.id.title).setSelected(true);
    dialog.findViewById(R.id.subTitle).setSelected(true);

    // A transparent window background lets the layout's own shape show without the default dialog
    // frame.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCancelable(true);

    View beli = dialog.findViewById(R.id.beli);

    beli.setOnClickListener((View view) -> {
      // Dismissing first keeps the dialog from staying behind the billing screen.
      dialog.dismiss();

      // skuDetailsList must hold at least one entry when the button is tapped, and only the first
      // entry is offered.
      BillingFlowParams flowParams = BillingFlowParams.newBuilder()
          .setSkuDetails(skuDetailsList.get(0))
          .build();
      billingClient.launchBillingFlow(act, flowParams);
    });

    dialog.show();
  }

  public static void showDialogThanks(final Activity act) {

    final Dialog dialog = new Dialog(act);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_header_buy_app);

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Not cancelable, so OK is the only way out and the restart below always happens.
    dialog.setCancelable(false);

    AppCompatImageView image = dialog.findViewById(R.id.image);
    AppCompatTextView title = dialog.findViewById(R.id.title);
    AppCompatTextView subTitle = dialog.findViewById(R.id.subTitle);
    // The buy button doubles as the OK button here.
    AppCompatButton ok = dialog.findViewById(R.id.beli);

    Glide.with(act).load(R.drawable.thanks).into(image);
    title.setSelected(true);
    subTitle.setSelected(true);
    title.setText("Terima Kasih");
    subTitle.setText("Semoga Kamu Menyukainya ☺");
    ok.setText(android.R.string.ok);

    ok.setOnClickListener((View view) -> {
      dialog.dismiss();
      // Finishing and then starting the same intent reloads the screen from scratch.
      act.finish();
      act.startActivity(act.getIntent());
    });

    dialog.show();
  }
}
