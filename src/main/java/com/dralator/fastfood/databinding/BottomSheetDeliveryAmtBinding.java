/*
 * Binds the tree inflated from R.layout.bottom_sheet_delivery_amt to ten typed child-view fields
 * plus a LinearLayout root. The inflate overloads build the tree and pass it to bind, which looks
 * up each child by id and builds the instance only when none of them is missing. A missing child
 * ends in an exception naming its resource id.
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

public final class BottomSheetDeliveryAmtBinding implements ViewBinding {
  /**
   * Same object bind received as rootView, cast to LinearLayout; getRoot returns it unchanged.
   */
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
  public final TextInputEditText edtKmPrice;

  @NonNull
  public final AppCompatImageView imgProduct;

  @NonNull
  public final TextInputEditText price;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputKmPrice;

  /**
   * Reachable only through bind, so every argument has already been checked for null.
   */
  private BottomSheetDeliveryAmtBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bannerLyt, @NonNull TextView btmTitle, @NonNull AppCompatButton btnSave,
      @NonNull ImageView cancelQuestion, @NonNull TextInputEditText edtKmPrice,
      @NonNull AppCompatImageView imgProduct, @NonNull TextInputEditText price,
      @NonNull ProgressBar progressbar, @NonNull TextInputLayout textInputEmail,
      @NonNull TextInputLayout textInputKmPrice) {
    this.rootView = rootView;
    this.bannerLyt = bannerLyt;
    this.btmTitle = btmTitle;
    this.btnSave = btnSave;
    this.cancelQuestion = cancelQuestion;
    this.edtKmPrice = edtKmPrice;
    this.imgProduct = imgProduct;
    this.price = price;
    this.progressbar = progressbar;
    this.textInputEmail = textInputEmail;
    this.textInputKmPrice = textInputKmPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDeliveryAmtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static BottomSheetDeliveryAmtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root rather than parent, and parent only
    // lends LayoutParams; attaching happens in the next step.
    View root = inflater.inflate(R.layout.bottom_sheet_delivery_amt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout, because the final return casts it to one. Children are
   * found among its descendants, and a child whose class differs from its variable's type throws
   * ClassCastException when assigned.
   */
  @NonNull
  public static BottomSheetDeliveryAmtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so the break leaves it pointing at the first null view;
    // lookups run in field order, from bannerLyt through textInputKmPrice.
    missingId: {
      id = R.id.bannerLyt;
      LinearLayout bannerLyt = ViewBindings.findChildViewById(rootView, id);
      if (bannerLyt == null) {
        break missingId;
      }

      id = R.id.btmTitle;
      TextView btmTitle = ViewBindings.findChildViewById(rootView, id);
      if (btmTitle == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cancelQuestion;
      ImageView cancelQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cancelQuestion == null) {
        break missingId;
      }

      id = R.id.edtKmPrice;
      TextInputEditText edtKmPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtKmPrice == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      AppCompatImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.price;
      TextInputEditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputKmPrice;
      TextInputLayout textInputKmPrice = ViewBindings.findChildViewById(rootView, id);
      if (textInputKmPrice == null) {
        break missingId;
      }

      // Argument order must match the constructor: edtKmPrice and price are both
      // TextInputEditText, as are textInputEmail and textInputKmPrice both TextInputLayout, so
      // swapping either pair would compile yet bind the wrong view.
      return new BottomSheetDeliveryAmtBinding((LinearLayout) rootView, bannerLyt, btmTitle,
          btnSave, cancelQuestion, edtKmPrice, imgProduct, price, progressbar, textInputEmail,
          textInputKmPrice);
    }
    // Converts the failing id into its package:type/entry name so the exception identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
