/*
 * Gives typed access to the nineteen child views of the row_your_orders layout, rooted at a
 * CardView. There are seven AppCompatButton children, eleven AppCompatTextView children and one
 * ImageView. inflate builds the layout and always passes it to bind. bind resolves each child by
 * id in declaration order and stops at the first one that is not found, throwing a
 * NullPointerException with that id's resource name. Only when all nineteen lookups succeed does
 * the private constructor run, so a returned instance never holds a null field.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

/**
 * One instance per inflated order row, and every field is final and assigned exactly once in the
 * constructor.
 */
public final class RowYourOrdersBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The seven button fields are typed as AppCompatButton, so a view with one of these ids that is
   * not an AppCompatButton or a subclass makes the matching assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnAssign;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnPrint;

  @NonNull
  public final AppCompatButton btnRate;

  @NonNull
  public final AppCompatButton btnRefund;

  @NonNull
  public final AppCompatButton btnStatus;

  @NonNull
  public final AppCompatButton btnUserCall;

  /**
   * The only plain ImageView among the children; it is looked up after all seven buttons and
   * before the text views.
   */
  @NonNull
  public final ImageView imageView4;

  /**
   * Like the other AppCompatTextView fields, this one needs the view with its id to be an
   * AppCompatTextView instance, not just any TextView, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView orderDeliveryDate;

  @NonNull
  public final AppCompatTextView orderIsTake;

  @NonNull
  public final AppCompatTextView orderItems;

  @NonNull
  public final AppCompatTextView orderPayStatus;

  @NonNull
  public final AppCompatTextView orderPrice;

  @NonNull
  public final AppCompatTextView orderStatus;

  @NonNull
  public final AppCompatTextView txtOrdDeliverAddress;

  @NonNull
  public final AppCompatTextView txtOrderBy;

  @NonNull
  public final AppCompatTextView txtOrderDate;

  @NonNull
  public final AppCompatTextView txtOrderID;

  @NonNull
  public final AppCompatTextView txtOrderToken;

  /**
   * The twenty parameters are the root plus the nineteen children, in the same order bind looks
   * them up.
   */
  private RowYourOrdersBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnAssign,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnPrint,
      @NonNull AppCompatButton btnRate, @NonNull AppCompatButton btnRefund,
      @NonNull AppCompatButton btnStatus, @NonNull AppCompatButton btnUserCall,
      @NonNull ImageView imageView4, @NonNull AppCompatTextView orderDeliveryDate,
      @NonNull AppCompatTextView orderIsTake, @NonNull AppCompatTextView orderItems,
      @NonNull AppCompatTextView orderPayStatus, @NonNull AppCompatTextView orderPrice,
      @NonNull AppCompatTextView orderStatus, @NonNull AppCompatTextView txtOrdDeliverAddress,
      @NonNull AppCompatTextView txtOrderBy, @NonNull AppCompatTextView txtOrderDate,
      @NonNull AppCompatTextView txtOrderID, @NonNull AppCompatTextView txtOrderToken) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnCancel = btnCancel;
    this.btnPrint = btnPrint;
    this.btnRate = btnRate;
    this.btnRefund = btnRefund;
    this.btnStatus = btnStatus;
    this.btnUserCall = btnUserCall;
    this.imageView4 = imageView4;
    this.orderDeliveryDate = orderDeliveryDate;
    this.orderIsTake = orderIsTake;
    this.orderItems = orderItems;
    this.orderPayStatus = orderPayStatus;
    this.orderPrice = orderPrice;
    this.orderStatus = orderStatus;
    this.txtOrdDeliverAddress = txtOrdDeliverAddress;
    this.txtOrderBy = txtOrderBy;
    this.txtOrderDate = txtOrderDate;
    this.txtOrderID = txtOrderID;
    this.txtOrderToken = txtOrderToken;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowYourOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowYourOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned root equal to the row itself.
    // Attaching is done below by addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_your_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Ending in bind means a layout lacking any of the nineteen ids fails right here, before any
    // field is used.
    return bind(root);
  }

  @NonNull
  public static RowYourOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // At most one missing id is ever reported per call. For example, if btnRefund and orderPrice
    // are both absent, the break after btnRefund leaves id at R.id.btnRefund, and the text-view
    // lookups never run.
    missingId: {
      id = R.id.btnAssign;
      // findChildViewById searches only under rootView, so each order row resolves its own buttons
      // even when many rows share the same ids.
      AppCompatButton btnAssign = ViewBindings.findChildViewById(rootView, id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      AppCompatButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnRate;
      AppCompatButton btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      AppCompatButton btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      AppCompatButton btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.btnUserCall;
      AppCompatButton btnUserCall = ViewBindings.findChildViewById(rootView, id);
      if (btnUserCall == null) {
        break missingId;
      }

      // A failure at this step means all seven buttons were already found, since id is only
      // advanced after each earlier lookup succeeds.
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.orderDeliveryDate;
      AppCompatTextView orderDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveryDate == null) {
        break missingId;
      }

      id = R.id.orderIsTake;
      AppCompatTextView orderIsTake = ViewBindings.findChildViewById(rootView, id);
      if (orderIsTake == null) {
        break missingId;
      }

      id = R.id.orderItems;
      AppCompatTextView orderItems = ViewBindings.findChildViewById(rootView, id);
      if (orderItems == null) {
        break missingId;
      }

      id = R.id.orderPayStatus;
      AppCompatTextView orderPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderPayStatus == null) {
        break missingId;
      }

      id = R.id.orderPrice;
      AppCompatTextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.orderStatus;
      AppCompatTextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.txtOrdDeliverAddress;
      AppCompatTextView txtOrdDeliverAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtOrdDeliverAddress == null) {
        break missingId;
      }

      id = R.id.txtOrderBy;
      AppCompatTextView txtOrderBy = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderBy == null) {
        break missingId;
      }

      id = R.id.txtOrderDate;
      AppCompatTextView txtOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderDate == null) {
        break missingId;
      }

      id = R.id.txtOrderID;
      AppCompatTextView txtOrderID = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderID == null) {
        break missingId;
      }

      // The last lookup; once it passes, no break is possible and control falls through to the
      // constructor call.
      id = R.id.txtOrderToken;
      AppCompatTextView txtOrderToken = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderToken == null) {
        break missingId;
      }

      // Runs only with all nineteen children non-null. The root must still be a CardView, or the
      // cast throws ClassCastException.
      return new RowYourOrdersBinding((CardView) rootView, btnAssign, btnCancel, btnPrint, btnRate,
          btnRefund, btnStatus, btnUserCall, imageView4, orderDeliveryDate, orderIsTake,
          orderItems, orderPayStatus, orderPrice, orderStatus, txtOrdDeliverAddress, txtOrderBy,
          txtOrderDate, txtOrderID, txtOrderToken);
    }
    // Turns the id left by the break into its full resource name, so the message identifies which
    // of the nineteen views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
