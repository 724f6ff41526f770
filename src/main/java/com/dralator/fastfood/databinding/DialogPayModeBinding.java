/*
 * Holds typed references to the views of the dialog_pay_mode layout, so callers can reach its
 * buttons, radio group, image and text views without doing their own lookups. Either inflate
 * overload builds the layout and passes its root to bind. bind finds every required child by id
 * and hands them all to the private constructor, and it can also wrap a root that was inflated
 * elsewhere. Each reference is final, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dralator.fastfood.R;

public final class DialogPayModeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind casts the root it is given to this
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final MaterialButton buttonMode1;

  @NonNull
  public final RelativeLayout buttonMode1Lyt;

  @NonNull
  public final MaterialButton buttonMode2;

  @NonNull
  public final ConstraintLayout buttonMode2Lyt;

  @NonNull
  public final RelativeLayout constraintLayout;

  @NonNull
  public final TextView monthsTxt;

  @NonNull
  public final TextView offerTxt;

  @NonNull
  public final RadioButton rdDeliverNo;

  @NonNull
  public final RadioButton rdDeliverYes;

  @NonNull
  public final RadioGroup rdGroupDeliver;

  @NonNull
  public final ImageView resImg;

  @NonNull
  public final TextView txtDeliveryCharge;

  @NonNull
  public final TextView txtTotalPayable;

  /**
   * Private, so within this class bind is the only caller, and every argument has already been
   * checked non-null before it is stored.
   */
  private DialogPayModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonClose, @NonNull MaterialButton buttonMode1,
      @NonNull RelativeLayout buttonMode1Lyt, @NonNull MaterialButton buttonMode2,
      @NonNull ConstraintLayout buttonMode2Lyt, @NonNull RelativeLayout constraintLayout,
      @NonNull TextView monthsTxt, @NonNull TextView offerTxt, @NonNull RadioButton rdDeliverNo,
      @NonNull RadioButton rdDeliverYes, @NonNull RadioGroup rdGroupDeliver,
      @NonNull ImageView resImg, @NonNull TextView txtDeliveryCharge,
      @NonNull TextView txtTotalPayable) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonMode1 = buttonMode1;
    this.buttonMode1Lyt = buttonMode1Lyt;
    this.buttonMode2 = buttonMode2;
    this.buttonMode2Lyt = buttonMode2Lyt;
    this.constraintLayout = constraintLayout;
    this.monthsTxt = monthsTxt;
    this.offerTxt = offerTxt;
    this.rdDeliverNo = rdDeliverNo;
    this.rdDeliverYes = rdDeliverYes;
    this.rdGroupDeliver = rdGroupDeliver;
    this.resImg = resImg;
    this.txtDeliveryCharge = txtDeliveryCharge;
    this.txtTotalPayable = txtTotalPayable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, typed as ConstraintLayout so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static DialogPayModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and false, so the returned root is
    // detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true, so that parent only supplies layout
    // params here; attaching is done by the addView below instead.
    View root = inflater.inflate(R.layout.dialog_pay_mode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayModeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup below sets id first and breaks out on a null result, so the views are checked in
    // this fixed order and only the first missing one is reported. Reaching the return means all
    // fourteen were found.
    missingId: {
      id = R.id.buttonClose;
      // findChildViewById searches the views below rootView and returns null when none carries
      // this id, which sends control to the error path.
      AppCompatButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonMode1;
      MaterialButton buttonMode1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode1 == null) {
        break missingId;
      }

      id = R.id.buttonMode1Lyt;
      RelativeLayout buttonMode1Lyt = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode1Lyt == null) {
        break missingId;
      }

      id = R.id.buttonMode2;
      MaterialButton buttonMode2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode2 == null) {
        break missingId;
      }

      id = R.id.buttonMode2Lyt;
      ConstraintLayout buttonMode2Lyt = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode2Lyt == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      RelativeLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.monthsTxt;
      TextView monthsTxt = ViewBindings.findChildViewById(rootView, id);
      if (monthsTxt == null) {
        break missingId;
      }

      id = R.id.offerTxt;
      TextView offerTxt = ViewBindings.findChildViewById(rootView, id);
      if (offerTxt == null) {
        break missingId;
      }

      id = R.id.rdDeliverNo;
      RadioButton rdDeliverNo = ViewBindings.findChildViewById(rootView, id);
      if (rdDeliverNo == null) {
        break missingId;
      }

      id = R.id.rdDeliverYes;
      RadioButton rdDeliverYes = ViewBindings.findChildViewById(rootView, id);
      if (rdDeliverYes == null) {
        break missingId;
      }

      id = R.id.rdGroupDeliver;
      RadioGroup rdGroupDeliver = ViewBindings.findChildViewById(rootView, id);
      if (rdGroupDeliver == null) {
        break missingId;
      }

      id = R.id.resImg;
      ImageView resImg = ViewBindings.findChildViewById(rootView, id);
      if (resImg == null) {
        break missingId;
      }

      id = R.id.txtDeliveryCharge;
      TextView txtDeliveryCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryCharge == null) {
        break missingId;
      }

      id = R.id.txtTotalPayable;
      TextView txtTotalPayable = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPayable == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, which happens
      // before any missing-view error can be reported.
      return new DialogPayModeBinding((ConstraintLayout) rootView, buttonClose, buttonMode1,
          buttonMode1Lyt, buttonMode2, buttonMode2Lyt, constraintLayout, monthsTxt, offerTxt,
          rdDeliverNo, rdDeliverYes, rdGroupDeliver, resImg, txtDeliveryCharge, txtTotalPayable);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name for
    // the message; for example, if the second lookup fails, the name ends in id/buttonMode1.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view therefore fails at bind time, rather than later at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
