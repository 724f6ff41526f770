/*
 * Binds the fragment_payment layout, a RelativeLayout root with fifteen children, to final fields.
 * Both inflate overloads lead into bind, which looks up each child by ID in a fixed order. It
 * builds the binding only when every child is present; otherwise it throws a NullPointerException
 * naming the first absent ID. The root is not looked up at all: it is cast to RelativeLayout, and
 * that cast fails with ClassCastException only after all fifteen lookups have succeeded.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * The inflated root, reachable by callers only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressTxt;

  @NonNull
  public final TextView addressTxt2;

  /**
   * A RelativeLayout child that is separate from the root even though both have the same type.
   * bind finds it by R.id.btmLyt, not through the root cast.
   */
  @NonNull
  public final RelativeLayout btmLyt;

  @NonNull
  public final RecyclerView recyProduct;

  @NonNull
  public final AppCompatButton setLocGPS;

  @NonNull
  public final AppCompatButton setLocList;

  @NonNull
  public final TextView txtDeliveryCharge;

  /**
   * Typed as AppCompatTextView while its neighbours are plain TextView. The generic lookup in bind
   * takes its type from the local declaration, so a view of another class under this ID fails the
   * assignment with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtDiscountTitle;

  @NonNull
  public final TextView txtPayNow;

  @NonNull
  public final TextView txtTotalAmount;

  @NonNull
  public final TextView txtTotalCartItem;

  @NonNull
  public final TextView txtTotalDiscount;

  @NonNull
  public final TextView txtTotalItem;

  @NonNull
  public final TextView txtTotalPayBtm;

  @NonNull
  public final TextView txtTotalPayable;

  /**
   * Private, so only bind can create a binding, and it does so only after all its checks. Each
   * argument is stored as given.
   */
  private FragmentPaymentBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressTxt,
      @NonNull TextView addressTxt2, @NonNull RelativeLayout btmLyt,
      @NonNull RecyclerView recyProduct, @NonNull AppCompatButton setLocGPS,
      @NonNull AppCompatButton setLocList, @NonNull TextView txtDeliveryCharge,
      @NonNull AppCompatTextView txtDiscountTitle, @NonNull TextView txtPayNow,
      @NonNull TextView txtTotalAmount, @NonNull TextView txtTotalCartItem,
      @NonNull TextView txtTotalDiscount, @NonNull TextView txtTotalItem,
      @NonNull TextView txtTotalPayBtm, @NonNull TextView txtTotalPayable) {
    this.rootView = rootView;
    this.addressTxt = addressTxt;
    this.addressTxt2 = addressTxt2;
    this.btmLyt = btmLyt;
    this.recyProduct = recyProduct;
    this.setLocGPS = setLocGPS;
    this.setLocList = setLocList;
    this.txtDeliveryCharge = txtDeliveryCharge;
    this.txtDiscountTitle = txtDiscountTitle;
    this.txtPayNow = txtPayNow;
    this.txtTotalAmount = txtTotalAmount;
    this.txtTotalCartItem = txtTotalCartItem;
    this.txtTotalDiscount = txtTotalDiscount;
    this.txtTotalItem = txtTotalItem;
    this.txtTotalPayBtm = txtTotalPayBtm;
    this.txtTotalPayable = txtTotalPayable;
  }

  /**
   * Returns the root typed as RelativeLayout, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout parameters, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching is done below with addView, so
    // root always stays the layout's own root view, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so at a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.addressTxt;
      TextView addressTxt = ViewBindings.findChildViewById(rootView, id);
      if (addressTxt == null) {
        break missingId;
      }

      id = R.id.addressTxt2;
      TextView addressTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (addressTxt2 == null) {
        break missingId;
      }

      id = R.id.btmLyt;
      RelativeLayout btmLyt = ViewBindings.findChildViewById(rootView, id);
      if (btmLyt == null) {
        break missingId;
      }

      // The ID name also appears in the home layout, but the lookup is limited to this rootView,
      // so each binding gets the view under its own root.
      id = R.id.recyProduct;
      RecyclerView recyProduct = ViewBindings.findChildViewById(rootView, id);
      if (recyProduct == null) {
        break missingId;
      }

      id = R.id.setLocGPS;
      AppCompatButton setLocGPS = ViewBindings.findChildViewById(rootView, id);
      if (setLocGPS == null) {
        break missingId;
      }

      id = R.id.setLocList;
      AppCompatButton setLocList = ViewBindings.findChildViewById(rootView, id);
      if (setLocList == null) {
        break missingId;
      }

      id = R.id.txtDeliveryCharge;
      TextView txtDeliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryCharge == null) {
        break missingId;
      }

      id = R.id.txtDiscountTitle;
      AppCompatTextView txtDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountTitle == null) {
        break missingId;
      }

      id = R.id.txtPayNow;
      TextView txtPayNow = ViewBindings.findChildViewById(rootView, id);
      if (txtPayNow == null) {
        break missingId;
      }

      id = R.id.txtTotalAmount;
      TextView txtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAmount == null) {
        break missingId;
      }

      id = R.id.txtTotalCartItem;
      TextView txtTotalCartItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCartItem == null) {
        break missingId;
      }

      id = R.id.txtTotalDiscount;
      TextView txtTotalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalDiscount == null) {
        break missingId;
      }

      id = R.id.txtTotalItem;
      TextView txtTotalItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItem == null) {
        break missingId;
      }

      id = R.id.txtTotalPayBtm;
      TextView txtTotalPayBtm = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPayBtm == null) {
        break missingId;
      }

      id = R.id.txtTotalPayable;
      TextView txtTotalPayable = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPayable == null) {
        break missingId;
      }

      // The last check before construction is this cast. A root that is not a RelativeLayout
      // passes every lookup and fails here.
      return new FragmentPaymentBinding((RelativeLayout) rootView, addressTxt, addressTxt2, btmLyt,
          recyProduct, setLocGPS, setLocList, txtDeliveryCharge, txtDiscountTitle, txtPayNow,
          txtTotalAmount, txtTotalCartItem, txtTotalDiscount, txtTotalItem, txtTotalPayBtm,
          txtTotalPayable);
    }
    // Turns the numeric ID into its resource name, for example "com.dralator.fastfood:id/txtPayNow",
    // so the error can be read without a table of IDs.
    String missingId = rootView.getResources().getResourceName(id);
    // Every field is declared non-null, so a missing view aborts binding instead of leaving a
    // field empty.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
