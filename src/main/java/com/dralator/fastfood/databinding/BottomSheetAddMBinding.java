/*
 * Binds the bottom sheet with a product image, price input, save button and progress bar to typed
 * fields. Both inflate overloads funnel into bind, which needs a LinearLayout root. bind looks up
 * eight children in a fixed order. If one is absent, bind stops and throws a NullPointerException
 * carrying that view's resource name; otherwise it passes all eight and the root to the private
 * constructor.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralator.fastfood.R;

/**
 * Holds only view references found once in bind; no method here changes them afterwards.
 */
public final class BottomSheetAddMBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bannerLyt;

  @NonNull
  public final TextView btmTitle;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView cancelQuestion;

  @NonNull
  public final AppCompatImageView imgProduct;

  @NonNull
  public final TextInputEditText price;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputLayout textInputEmail;

  /**
   * Private, so a partly bound instance cannot exist: the constructor runs only after every lookup
   * in bind succeeded.
   */
  private BottomSheetAddMBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bannerLyt,
      @NonNull TextView btmTitle, @NonNull AppCompatButton btnSave,
      @NonNull ImageView cancelQuestion, @NonNull AppCompatImageView imgProduct,
      @NonNull TextInputEditText price, @NonNull ProgressBar progressbar,
      @NonNull TextInputLayout textInputEmail) {
    this.rootView = rootView;
    this.bannerLyt = bannerLyt;
    this.btmTitle = btmTitle;
    this.btnSave = btnSave;
    this.cancelQuestion = cancelQuestion;
    this.imgProduct = imgProduct;
    this.price = price;
    this.progressbar = progressbar;
    this.textInputEmail = textInputEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddMBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then attaches only on request; passing true with a null parent
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static BottomSheetAddMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_add_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddMBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      // The first absent id in this order is the one reported, so bannerLyt being missing masks
      // problems with any later child.
      LinearLayout bannerLyt = ViewBindings.findChildViewById(rootView, R.id.bannerLyt);
      if (bannerLyt == null) {
        id = R.id.bannerLyt;
        break missingId;
      }
      TextView btmTitle = ViewBindings.findChildViewById(rootView, R.id.btmTitle);
      if (btmTitle == null) {
        id = R.id.btmTitle;
        break missingId;
      }
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave);
      if (btnSave == null) {
        id = R.id.btnSave;
        break missingId;
      }
      ImageView cancelQuestion = ViewBindings.findChildViewById(rootView, R.id.cancelQuestion);
      if (cancelQuestion == null) {
        id = R.id.cancelQuestion;
        break missingId;
      }
      // Typed as AppCompatImageView, so the view under imgProduct must be that class or a
      // subclass, or the generic lookup's implicit cast throws ClassCastException.
      AppCompatImageView imgProduct = ViewBindings.findChildViewById(rootView, R.id.imgProduct);
      if (imgProduct == null) {
        id = R.id.imgProduct;
        break missingId;
      }
      TextInputEditText price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        id = R.id.price;
        break missingId;
      }
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
      if (progressbar == null) {
        id = R.id.progressbar;
        break missingId;
      }
      // textInputEmail is looked up by its own id and is required like the rest.
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, R.id.textInputEmail);
      if (textInputEmail == null) {
        id = R.id.textInputEmail;
        break missingId;
      }
      // All eight children were found by this point; the root cast still throws if the view is not
      // a LinearLayout.
      return new BottomSheetAddMBinding((LinearLayout) rootView, bannerLyt, btmTitle, btnSave,
          cancelQuestion, imgProduct, price, progressbar, textInputEmail);
    }
    // The numeric id becomes its full resource name for the message, for example one ending in
    // ":id/price" when the price input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
