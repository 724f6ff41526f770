/*
 * Holds typed references to the views of the fragment_cart layout: a RecyclerView, a bottom
 * RelativeLayout and three text views under a RelativeLayout root. inflate creates the layout and
 * passes its root to bind. bind looks up all five children by id, stops at the first one missing
 * with a NullPointerException naming it, and otherwise stores them through the private
 * constructor.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class FragmentCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btmLyt;

  @NonNull
  public final TextView buttonPlaceOrder;

  @NonNull
  public final RecyclerView recyProduct;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView txtTotalPayBtm;

  /**
   * Private, so within this class only bind creates instances, and only once all five views were
   * found.
   */
  private FragmentCartBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btmLyt,
      @NonNull TextView buttonPlaceOrder, @NonNull RecyclerView recyProduct,
      @NonNull TextView tvMessage, @NonNull TextView txtTotalPayBtm) {
    this.rootView = rootView;
    this.btmLyt = btmLyt;
    this.buttonPlaceOrder = buttonPlaceOrder;
    this.recyProduct = recyProduct;
    this.tvMessage = tvMessage;
    this.txtTotalPayBtm = txtTotalPayBtm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false regardless of attachToParent, so parent only supplies layout params; attaching
    // is left to addView below.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break from any check leaves it naming the missing view.
    // Checks run from btmLyt to txtTotalPayBtm in this order.
    missingId: {
      id = R.id.btmLyt;
      RelativeLayout btmLyt = ViewBindings.findChildViewById(rootView, id);
      if (btmLyt == null) {
        break missingId;
      }

      id = R.id.buttonPlaceOrder;
      TextView buttonPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlaceOrder == null) {
        break missingId;
      }

      id = R.id.recyProduct;
      RecyclerView recyProduct = ViewBindings.findChildViewById(rootView, id);
      if (recyProduct == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.txtTotalPayBtm;
      TextView txtTotalPayBtm = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPayBtm == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException here.
      return new FragmentCartBinding((RelativeLayout) rootView, btmLyt, buttonPlaceOrder,
          recyProduct, tvMessage, txtTotalPayBtm);
    }
    // Builds the message from the failing id's resource name; for example, a missing recyProduct
    // gives a name ending in id/recyProduct.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
