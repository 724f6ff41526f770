/*
 * Gives typed access to the views of the row_pro_admin_view layout, whose root must be a CardView.
 * Both inflate overloads build the layout with a LayoutInflater and pass the result to bind. bind
 * looks up ten child views by id, in a fixed order, and throws a NullPointerException naming the
 * first one it cannot find. A successful bind returns an instance that holds every child as a
 * public final field and the root through getRoot, so callers never search for views themselves.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.dralator.fastfood.R;

/**
 * An instance is tied to one inflated row, and none of its fields is ever reassigned, so it can be
 * kept in a holder and reused for as long as that row view lives.
 */
public final class RowProAdminViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgEditArrow;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView menuImg;

  @NonNull
  public final ImageView productImage;

  /**
   * The view with this id must be a LabeledSwitch from the com.github.angads25.toggle library or a
   * subclass of it, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LabeledSwitch simpleSwitchSub;

  @NonNull
  public final TextView txtActivity;

  @NonNull
  public final TextView txtCatActivity;

  @NonNull
  public final TextView txtDiscountPrice;

  @NonNull
  public final TextView txtRate;

  @NonNull
  public final RelativeLayout txtRateLyt;

  /**
   * Private, so an instance can only come from bind, after every child has been found non-null.
   */
  private RowProAdminViewBinding(@NonNull CardView rootView, @NonNull ImageView imgEditArrow,
      @NonNull LinearLayout linearLayout, @NonNull ImageView menuImg,
      @NonNull ImageView productImage, @NonNull LabeledSwitch simpleSwitchSub,
      @NonNull TextView txtActivity, @NonNull TextView txtCatActivity,
      @NonNull TextView txtDiscountPrice, @NonNull TextView txtRate,
      @NonNull RelativeLayout txtRateLyt) {
    this.rootView = rootView;
    this.imgEditArrow = imgEditArrow;
    this.linearLayout = linearLayout;
    this.menuImg = menuImg;
    this.productImage = productImage;
    this.simpleSwitchSub = simpleSwitchSub;
    this.txtActivity = txtActivity;
    this.txtCatActivity = txtCatActivity;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtRate = txtRate;
    this.txtRateLyt = txtRateLyt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProAdminViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProAdminViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so that a parent can still supply layout params
    // while attaching stays under this method's control. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_pro_admin_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProAdminViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.imgEditArrow;
      ImageView imgEditArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgEditArrow == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.menuImg;
      ImageView menuImg = ViewBindings.findChildViewById(rootView, id);
      if (menuImg == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.simpleSwitchSub;
      LabeledSwitch simpleSwitchSub = ViewBindings.findChildViewById(rootView, id);
      if (simpleSwitchSub == null) {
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

      id = R.id.txtRateLyt;
      RelativeLayout txtRateLyt = ViewBindings.findChildViewById(rootView, id);
      if (txtRateLyt == null) {
        break missingId;
      }

      // The children are all found by this point, but the root itself must be a CardView; any
      // other root class throws ClassCastException here.
      return new RowProAdminViewBinding((CardView) rootView, imgEditArrow, linearLayout, menuImg,
          productImage, simpleSwitchSub, txtActivity, txtCatActivity, txtDiscountPrice, txtRate,
          txtRateLyt);
    }
    // The integer id is turned into its full resource name for the message. For example, if only
    // txtRateLyt is absent, every earlier lookup passes, id still holds R.id.txtRateLyt, and the
    // exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
