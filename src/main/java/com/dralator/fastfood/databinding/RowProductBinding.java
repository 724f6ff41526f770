/*
 * Gives typed access to the thirteen child views of the row_product layout, whose root is a
 * CardView. The inflate overloads create the view tree, and bind resolves the children from it.
 * bind walks the ids in a fixed order, and at the first id that yields no view it stops and throws
 * a NullPointerException carrying that id's resource name. The private constructor is reached only
 * after all thirteen lookups succeed, so every public field of a returned instance is non-null.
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
 * Pairs one inflated row with direct references to its children. Its fields are final, so
 * rebinding a recycled row to new data means updating these views, not building a new instance.
 */
public final class RowProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView productImage;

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
  public final TextView txtProductName;

  @NonNull
  public final TextView txtQuantity;

  @NonNull
  public final TextView txtRate;

  /**
   * Parameter order matches the order of the lookups in bind, not any order inside the layout.
   */
  private RowProductBinding(@NonNull CardView rootView, @NonNull LinearLayout linearLayout,
      @NonNull ImageView productImage, @NonNull TextView txtAddProduct,
      @NonNull TextView txtCountProduct, @NonNull TextView txtDiscountPrice,
      @NonNull TextView txtIsVegOrNonVeg, @NonNull TextView txtMinus,
      @NonNull TextView txtPercentOff, @NonNull TextView txtPlus, @NonNull TextView txtPrice,
      @NonNull TextView txtProductName, @NonNull TextView txtQuantity, @NonNull TextView txtRate) {
    this.rootView = rootView;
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
    this.txtProductName = txtProductName;
    this.txtQuantity = txtQuantity;
    this.txtRate = txtRate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. The root's layout params are then left for
    // whatever container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent's layout params apply to the root.
    // The manual addView below is the only place the row is attached, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path through inflate ends in bind, so a layout missing one of the thirteen ids fails
    // at inflation time rather than at first use of a field.
    return bind(root);
  }

  @NonNull
  public static RowProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Only the first gap is reported. If both txtMinus and txtPlus were absent, the break at
    // txtMinus would leave id set to R.id.txtMinus, and txtPlus would never be checked.
    missingId: {
      id = R.id.linearLayout;
      // findChildViewById searches within rootView only, so ids shared with other row layouts,
      // such as linearLayout, cannot pick up a view from a different row.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.txtProductName;
      TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductName == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      TextView txtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.txtRate;
      TextView txtRate = ViewBindings.findChildViewById(rootView, id);
      if (txtRate == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The cast still requires the root to
      // be a CardView, otherwise it throws ClassCastException.
      return new RowProductBinding((CardView) rootView, linearLayout, productImage, txtAddProduct,
          txtCountProduct, txtDiscountPrice, txtIsVegOrNonVeg, txtMinus, txtPercentOff, txtPlus,
          txtPrice, txtProductName, txtQuantity, txtRate);
    }
    // The resource name, not the bare integer, goes into the message so the failing id can be read
    // directly from the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
