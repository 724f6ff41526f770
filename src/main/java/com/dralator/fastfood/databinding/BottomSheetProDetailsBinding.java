/*
 * Binds the tree inflated from R.layout.bottom_sheet_pro_details to 14 typed child-view fields and
 * a ConstraintLayout root. Each inflate overload inflates the layout and passes the result to
 * bind, the only caller of the private constructor. bind checks the children one by one in a fixed
 * order and throws at the first missing id, so any instance it returns has all its fields set.
 * Eleven of the fields are plain TextViews, so the compiler cannot catch a mix-up among them; only
 * the order of arguments in bind keeps each field tied to its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dralator.fastfood.R;

public final class BottomSheetProDetailsBinding implements ViewBinding {
  /**
   * Unlike the other two layouts, this root is a ConstraintLayout; bind casts the view it receives
   * to that type and stores it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ShapeableImageView productImage;

  @NonNull
  public final TextView txtAddProduct;

  @NonNull
  public final TextView txtCountProduct;

  @NonNull
  public final TextView txtDiscountPrice;

  @NonNull
  public final TextView txtIsVegOrNonVeg;

  @NonNull
  public final TextView txtMinus;

  @NonNull
  public final TextView txtPercentOff;

  @NonNull
  public final TextView txtPlus;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtProductDetails;

  @NonNull
  public final TextView txtProductName;

  @NonNull
  public final TextView txtRate;

  /**
   * Private, so the only instances are the ones bind builds after finding every view; the eleven
   * TextView parameters in a row must line up with the fields they are stored in.
   */
  private BottomSheetProDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull LinearLayout linearLayout,
      @NonNull ShapeableImageView productImage, @NonNull TextView txtAddProduct,
      @NonNull TextView txtCountProduct, @NonNull TextView txtDiscountPrice,
      @NonNull TextView txtIsVegOrNonVeg, @NonNull TextView txtMinus,
      @NonNull TextView txtPercentOff, @NonNull TextView txtPlus, @NonNull TextView txtPrice,
      @NonNull TextView txtProductDetails, @NonNull TextView txtProductName,
      @NonNull TextView txtRate) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.linearLayout = linearLayout;
    this.productImage = productImage;
    this.txtAddProduct = txtAddProduct;
    this.txtCountProduct = txtCountProduct;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtIsVegOrNonVeg = txtIsVegOrNonVeg;
    this.txtMinus = txtMinus;
    this.txtPercentOff = txtPercentOff;
    this.txtPlus = txtPlus;
    this.txtPrice = txtPrice;
    this.txtProductDetails = txtProductDetails;
    this.txtProductName = txtProductName;
    this.txtRate = txtRate;
  }

  /**
   * Returns the root that bind was given, typed as ConstraintLayout for callers that need that
   * class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; the root then gets no LayoutParams from a
   * container, so layout_ attributes on it in the XML are not applied.
   */
  @NonNull
  public static BottomSheetProDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static BottomSheetProDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the returned view is the layout's own root; a non-null
    // parent still supplies LayoutParams, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.bottom_sheet_pro_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child among rootView's descendants and builds the binding only if none
   * is missing. A rootView that is not a ConstraintLayout fails the cast in the final return, and
   * a child of an unexpected class fails the assignment to its typed variable, both with
   * ClassCastException.
   */
  @NonNull
  public static BottomSheetProDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is updated before every lookup, the break leaves it holding the id of the first
    // child found null. Children are checked from btnClose to txtRate, so if both txtMinus and
    // txtPlus are absent the exception names txtMinus.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.productImage;
      ShapeableImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.txtAddProduct;
      TextView txtAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtAddProduct == null) {
        break missingId;
      }

      id = R.id.txtCountProduct;
      TextView txtCountProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtCountProduct == null) {
        break missingId;
      }

      id = R.id.txtDiscountPrice;
      TextView txtDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPrice == null) {
        break missingId;
      }

      id = R.id.txtIsVegOrNonVeg;
      TextView txtIsVegOrNonVeg = ViewBindings.findChildViewById(rootView, id);
      if (txtIsVegOrNonVeg == null) {
        break missingId;
      }

      id = R.id.txtMinus;
      TextView txtMinus = ViewBindings.findChildViewById(rootView, id);
      if (txtMinus == null) {
        break missingId;
      }

      id = R.id.txtPercentOff;
      TextView txtPercentOff = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentOff == null) {
        break missingId;
      }

      id = R.id.txtPlus;
      TextView txtPlus = ViewBindings.findChildViewById(rootView, id);
      if (txtPlus == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtProductDetails;
      TextView txtProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtProductDetails == null) {
        break missingId;
      }

      id = R.id.txtProductName;
      TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductName == null) {
        break missingId;
      }

      id = R.id.txtRate;
      TextView txtRate = ViewBindings.findChildViewById(rootView, id);
      if (txtRate == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeed; the order of arguments is what maps each
      // TextView to its field, since the compiler accepts any TextView in any of those slots.
      return new BottomSheetProDetailsBinding((ConstraintLayout) rootView, btnClose, linearLayout,
          productImage, txtAddProduct, txtCountProduct, txtDiscountPrice, txtIsVegOrNonVeg,
          txtMinus, txtPercentOff, txtPlus, txtPrice, txtProductDetails, txtProductName, txtRate);
    }
    // Runs only after a break; getResourceName gives the package:type/entry name of the missing id
    // for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
