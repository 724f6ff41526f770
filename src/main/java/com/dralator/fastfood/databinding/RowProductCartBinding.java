/*
 * Gives typed access to the eight child views of the row_product_cart layout, rooted at a
 * CardView. inflate creates the view tree and always finishes by calling bind. bind looks up each
 * child by id in a fixed order, and the labelled block lets any failed lookup jump straight to one
 * shared error path, which reports the missing id by resource name.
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

/**
 * Holds one cart row's root and its children as final references, all resolved once in bind and
 * never looked up again.
 */
public final class RowProductCartBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView txtCountProduct;

  @NonNull
  public final TextView txtDiscountPrice;

  @NonNull
  public final TextView txtMinus;

  @NonNull
  public final TextView txtPlus;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtProductName;

  /**
   * Only bind calls this, and only once all eight children are non-null.
   */
  private RowProductCartBinding(@NonNull CardView rootView, @NonNull LinearLayout linearLayout,
      @NonNull ImageView productImage, @NonNull TextView txtCountProduct,
      @NonNull TextView txtDiscountPrice, @NonNull TextView txtMinus, @NonNull TextView txtPlus,
      @NonNull TextView txtPrice, @NonNull TextView txtProductName) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.productImage = productImage;
    this.txtCountProduct = txtCountProduct;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtMinus = txtMinus;
    this.txtPlus = txtPlus;
    this.txtPrice = txtPrice;
    this.txtProductName = txtProductName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. It happens below through addView, which throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.row_product_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step sets id before looking up the view, so at any break id names the view that was
    // just not found. With only txtPrice missing, the first six lookups pass and the message
    // carries R.id.txtPrice's name.
    missingId: {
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

      id = R.id.txtMinus;
      TextView txtMinus = ViewBindings.findChildViewById(rootView, id);
      if (txtMinus == null) {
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

      id = R.id.txtProductName;
      TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductName == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException, even though all children
      // were found.
      return new RowProductCartBinding((CardView) rootView, linearLayout, productImage,
          txtCountProduct, txtDiscountPrice, txtMinus, txtPlus, txtPrice, txtProductName);
    }
    // Turns the numeric id held at the break into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
