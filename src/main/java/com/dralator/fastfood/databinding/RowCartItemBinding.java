/*
 * Wraps the cart row layout so callers reach its card root and child views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. Bind resolves the thirteen required children by id in a fixed order and only then calls
 * the private constructor, so any instance that exists holds all fourteen public views non-null,
 * the first being the root card itself. A row missing any of those ids makes bind throw instead of
 * returning a partial binding, and an instance keeps no state beyond the view references captured
 * at construction.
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

public final class RowCartItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so it
   * always refers to the card that getRoot returns.
   */
  @NonNull
  public final CardView cartMain;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView productImage;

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
  public final TextView txtTotalPrice;

  @NonNull
  public final TextView txtTotalQty;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked
   * every view argument for null.
   */
  private RowCartItemBinding(@NonNull CardView rootView, @NonNull CardView cartMain,
      @NonNull LinearLayout linearLayout, @NonNull ImageView productImage,
      @NonNull TextView txtCountProduct, @NonNull TextView txtDiscountPrice,
      @NonNull TextView txtIsVegOrNonVeg, @NonNull TextView txtMinus,
      @NonNull TextView txtPercentOff, @NonNull TextView txtPlus, @NonNull TextView txtPrice,
      @NonNull TextView txtProductName, @NonNull TextView txtQuantity,
      @NonNull TextView txtTotalPrice, @NonNull TextView txtTotalQty) {
    this.rootView = rootView;
    this.cartMain = cartMain;
    this.linearLayout = linearLayout;
    this.productImage = productImage;
    this.txtCountProduct = txtCountProduct;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtIsVegOrNonVeg = txtIsVegOrNonVeg;
    this.txtMinus = txtMinus;
    this.txtPercentOff = txtPercentOff;
    this.txtPlus = txtPlus;
    this.txtPrice = txtPrice;
    this.txtProductName = txtProductName;
    this.txtQuantity = txtQuantity;
    this.txtTotalPrice = txtTotalPrice;
    this.txtTotalQty = txtTotalQty;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the row is created without parent-supplied layout
    // params and left detached, so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater build layout params
    // suited to that parent, and the inflated row root, not the parent, is what comes back for
    // bind; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.row_cart_item, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCartItemBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a CardView fails with
    // ClassCastException ahead of any missing-id check; findChildViewById searches only below the
    // root, which is why the root itself is taken this way.
    CardView cartMain = (CardView) rootView;

    // Each step stores the id it is about to look up before searching, so after a break this
    // variable names exactly the view that was absent.
    int id;
    // The labeled block is a single exit for all failed lookups; checks run in field order and
    // stop at the first null, so with both txtMinus and txtPlus absent only txtMinus is reported.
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

      id = R.id.txtTotalPrice;
      TextView txtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      id = R.id.txtTotalQty;
      TextView txtTotalQty = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalQty == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; rootView and cartMain receive the same
      // object.
      return new RowCartItemBinding((CardView) rootView, cartMain, linearLayout, productImage,
          txtCountProduct, txtDiscountPrice, txtIsVegOrNonVeg, txtMinus, txtPercentOff, txtPlus,
          txtPrice, txtProductName, txtQuantity, txtTotalPrice, txtTotalQty);
    }
    // Turns the numeric id into its resource name so the message says which view the row layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
