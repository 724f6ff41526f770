/*
 * Wraps the driver-assignment row layout, exposing its card root and nine child views as typed
 * final fields. Both inflate overloads build the tree and pass it to bind. Bind looks up each of
 * the nine ids in a fixed order and constructs the binding only when all are present, so a live
 * instance never holds a null view. No public field refers to the root, which is reached only
 * through getRoot.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class RowDriverAssignBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView callImg;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final ImageView sendImg;

  @NonNull
  public final TextView txtActivity;

  @NonNull
  public final TextView txtCatActivity;

  @NonNull
  public final TextView txtDiscountPrice;

  @NonNull
  public final TextView txtRate;

  @NonNull
  public final TextView txtStatus;

  /**
   * Private, so instances come only from bind after every argument has been null-checked.
   */
  private RowDriverAssignBinding(@NonNull CardView rootView, @NonNull ImageView callImg,
      @NonNull LinearLayout linearLayout, @NonNull ImageView productImage,
      @NonNull ImageView sendImg, @NonNull TextView txtActivity, @NonNull TextView txtCatActivity,
      @NonNull TextView txtDiscountPrice, @NonNull TextView txtRate, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.callImg = callImg;
    this.linearLayout = linearLayout;
    this.productImage = productImage;
    this.sendImg = sendImg;
    this.txtActivity = txtActivity;
    this.txtCatActivity = txtCatActivity;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtRate = txtRate;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDriverAssignBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent to shape its layout params; callers attach it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDriverAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, while attachToRoot stays
    // false so the row root comes back for bind; attaching, if asked, happens by hand and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_driver_assign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDriverAssignBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup yields null and control breaks out, the
    // exception below names the view that was missing.
    int id;
    // Lookups run from callImg to txtStatus and stop at the first absent id, so only that one is
    // reported even if later ones are missing too.
    missingId: {
      id = R.id.callImg;
      ImageView callImg = ViewBindings.findChildViewById(rootView, id);
      if (callImg == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.sendImg;
      ImageView sendImg = ViewBindings.findChildViewById(rootView, id);
      if (sendImg == null) {
        break missingId;
      }

      id = R.id.txtActivity;
      TextView txtActivity = ViewBindings.findChildViewById(rootView, id);
      if (txtActivity == null) {
        break missingId;
      }

      id = R.id.txtCatActivity;
      TextView txtCatActivity = ViewBindings.findChildViewById(rootView, id);
      if (txtCatActivity == null) {
        break missingId;
      }

      id = R.id.txtDiscountPrice;
      TextView txtDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPrice == null) {
        break missingId;
      }

      id = R.id.txtRate;
      TextView txtRate = ViewBindings.findChildViewById(rootView, id);
      if (txtRate == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The cast to CardView happens only here, after all lookups, so a root of another type with
      // every child present fails with ClassCastException at this point.
      return new RowDriverAssignBinding((CardView) rootView, callImg, linearLayout, productImage,
          sendImg, txtActivity, txtCatActivity, txtDiscountPrice, txtRate, txtStatus);
    }
    // Resolves the failed id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
