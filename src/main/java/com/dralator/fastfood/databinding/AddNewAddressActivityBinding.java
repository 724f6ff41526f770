/*
 * Gives typed access to the add_new_address_activity layout. inflate creates the tree from that
 * resource, bind resolves twenty-six child views by ID in a fixed order, and the private
 * constructor stores them with the RelativeLayout root in final fields. Eight TextInputLayout
 * views and eight TextInputEditText views each get their own field, next to two LinearLayouts, a
 * ProgressBar, five TextViews, a RelativeLayout and a button. A binding exists only if every
 * lookup succeeded; otherwise bind throws and returns nothing.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralator.fastfood.R;

public final class AddNewAddressActivityBinding implements ViewBinding {
  /**
   * Root view handed to bind; getRoot is its only accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backLyt;

  @NonNull
  public final TextView backtoHome;

  @NonNull
  public final AppCompatButton btnSaveAddress;

  /**
   * The TextInputLayout and TextInputEditText fields are each found through their own ID. Nothing
   * in this class ties an edit view to a particular TextInputLayout, so the names alone say
   * nothing about how they nest.
   */
  @NonNull
  public final TextInputLayout edtAddNearBy;

  @NonNull
  public final TextInputLayout edtAddress1;

  @NonNull
  public final TextInputLayout edtAddress2;

  @NonNull
  public final TextInputLayout edtCity;

  @NonNull
  public final TextInputLayout edtFullName;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtNearBy;

  @NonNull
  public final TextInputEditText edtPhone;

  @NonNull
  public final TextInputLayout edtPhoneNumber;

  /**
   * The names do not show the class: edtPin is a TextInputEditText, while edtPinCode and
   * edtPhoneNumber are TextInputLayouts. Check the declared type before calling methods that only
   * one of the two classes has.
   */
  @NonNull
  public final TextInputEditText edtPin;

  @NonNull
  public final TextInputLayout edtPinCode;

  @NonNull
  public final TextInputEditText edtState;

  @NonNull
  public final TextInputEditText edtYourAddress1;

  @NonNull
  public final TextInputEditText edtYourAddress2;

  @NonNull
  public final TextInputLayout edtYourState;

  @NonNull
  public final TextInputEditText edtcty;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout pinCodeLyt;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView txtTypeHome;

  @NonNull
  public final TextView txtTypeOffice;

  @NonNull
  public final TextView txtTypeOther;

  /**
   * Private constructor, called only from bind with twenty-seven non-null views in field order.
   * Many arguments share a type, so a positional mix-up would still compile but would bind the
   * wrong widget.
   */
  private AddNewAddressActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backLyt, @NonNull TextView backtoHome,
      @NonNull AppCompatButton btnSaveAddress, @NonNull TextInputLayout edtAddNearBy,
      @NonNull TextInputLayout edtAddress1, @NonNull TextInputLayout edtAddress2,
      @NonNull TextInputLayout edtCity, @NonNull TextInputLayout edtFullName,
      @NonNull TextInputEditText edtName, @NonNull TextInputEditText edtNearBy,
      @NonNull TextInputEditText edtPhone, @NonNull TextInputLayout edtPhoneNumber,
      @NonNull TextInputEditText edtPin, @NonNull TextInputLayout edtPinCode,
      @NonNull TextInputEditText edtState, @NonNull TextInputEditText edtYourAddress1,
      @NonNull TextInputEditText edtYourAddress2, @NonNull TextInputLayout edtYourState,
      @NonNull TextInputEditText edtcty, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout pinCodeLyt, @NonNull ProgressBar progressbar,
      @NonNull TextView textView4, @NonNull TextView txtTypeHome, @NonNull TextView txtTypeOffice,
      @NonNull TextView txtTypeOther) {
    this.rootView = rootView;
    this.backLyt = backLyt;
    this.backtoHome = backtoHome;
    this.btnSaveAddress = btnSaveAddress;
    this.edtAddNearBy = edtAddNearBy;
    this.edtAddress1 = edtAddress1;
    this.edtAddress2 = edtAddress2;
    this.edtCity = edtCity;
    this.edtFullName = edtFullName;
    this.edtName = edtName;
    this.edtNearBy = edtNearBy;
    this.edtPhone = edtPhone;
    this.edtPhoneNumber = edtPhoneNumber;
    this.edtPin = edtPin;
    this.edtPinCode = edtPinCode;
    this.edtState = edtState;
    this.edtYourAddress1 = edtYourAddress1;
    this.edtYourAddress2 = edtYourAddress2;
    this.edtYourState = edtYourState;
    this.edtcty = edtcty;
    this.linearLayout4 = linearLayout4;
    this.pinCodeLyt = pinCodeLyt;
    this.progressbar = progressbar;
    this.textView4 = textView4;
    this.txtTypeHome = txtTypeHome;
    this.txtTypeOffice = txtTypeOffice;
    this.txtTypeOther = txtTypeOther;
  }

  /**
   * Returns the RelativeLayout passed to bind, the topmost view of the inflated layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to resolve against
   * until it is added somewhere.
   */
  @NonNull
  public static AddNewAddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or addView throws NullPointerException.
   * With it false, parent only supplies layout parameters for the new root.
   */
  @NonNull
  public static AddNewAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false so that inflate returns the new root rather than parent. bind
    // must receive that root, since it searches below it and casts it to RelativeLayout.
    View root = inflater.inflate(R.layout.add_new_address_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A failure in bind propagates out of inflate. In the attach case the root has already been
    // added to parent by then.
    return bind(root);
  }

  /**
   * Works on a tree inflated by any means, but all twenty-six IDs must be found below rootView,
   * and rootView must be a RelativeLayout.
   */
  @NonNull
  public static AddNewAddressActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id before searching, so a break leaves id naming the view that
    // was missing, and all later lookups are skipped.
    missingId: {
      id = R.id.backLyt;
      RelativeLayout backLyt = ViewBindings.findChildViewById(rootView, id);
      if (backLyt == null) {
        break missingId;
      }

      id = R.id.backtoHome;
      TextView backtoHome = ViewBindings.findChildViewById(rootView, id);
      if (backtoHome == null) {
        break missingId;
      }

      id = R.id.btnSaveAddress;
      AppCompatButton btnSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAddress == null) {
        break missingId;
      }

      id = R.id.edtAddNearBy;
      // Worked case: if edtAddNearBy is absent, this test breaks, the remaining twenty-two lookups
      // never run, and the error names edtAddNearBy even if later views are missing too.
      TextInputLayout edtAddNearBy = ViewBindings.findChildViewById(rootView, id);
      if (edtAddNearBy == null) {
        break missingId;
      }

      id = R.id.edtAddress1;
      TextInputLayout edtAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress1 == null) {
        break missingId;
      }

      id = R.id.edtAddress2;
      TextInputLayout edtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress2 == null) {
        break missingId;
      }

      id = R.id.edtCity;
      TextInputLayout edtCity = ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.edtFullName;
      TextInputLayout edtFullName = ViewBindings.findChildViewById(rootView, id);
      if (edtFullName == null) {
        break missingId;
      }

      id = R.id.edtName;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtNearBy;
      TextInputEditText edtNearBy = ViewBindings.findChildViewById(rootView, id);
      if (edtNearBy == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      TextInputEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edtPhoneNumber;
      TextInputLayout edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.edtPin;
      TextInputEditText edtPin = ViewBindings.findChildViewById(rootView, id);
      if (edtPin == null) {
        break missingId;
      }

      id = R.id.edtPinCode;
      TextInputLayout edtPinCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPinCode == null) {
        break missingId;
      }

      id = R.id.edtState;
      TextInputEditText edtState = ViewBindings.findChildViewById(rootView, id);
      if (edtState == null) {
        break missingId;
      }

      id = R.id.edtYourAddress1;
      TextInputEditText edtYourAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (edtYourAddress1 == null) {
        break missingId;
      }

      id = R.id.edtYourAddress2;
      TextInputEditText edtYourAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (edtYourAddress2 == null) {
        break missingId;
      }

      id = R.id.edtYourState;
      TextInputLayout edtYourState = ViewBindings.findChildViewById(rootView, id);
      if (edtYourState == null) {
        break missingId;
      }

      id = R.id.edtcty;
      TextInputEditText edtcty = ViewBindings.findChildViewById(rootView, id);
      if (edtcty == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.pinCodeLyt;
      LinearLayout pinCodeLyt = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLyt == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.txtTypeHome;
      TextView txtTypeHome = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeHome == null) {
        break missingId;
      }

      id = R.id.txtTypeOffice;
      TextView txtTypeOffice = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeOffice == null) {
        break missingId;
      }

      id = R.id.txtTypeOther;
      TextView txtTypeOther = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeOther == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned a view. The cast still throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new AddNewAddressActivityBinding((RelativeLayout) rootView, backLyt, backtoHome,
          btnSaveAddress, edtAddNearBy, edtAddress1, edtAddress2, edtCity, edtFullName, edtName,
          edtNearBy, edtPhone, edtPhoneNumber, edtPin, edtPinCode, edtState, edtYourAddress1,
          edtYourAddress2, edtYourState, edtcty, linearLayout4, pinCodeLyt, progressbar, textView4,
          txtTypeHome, txtTypeOffice, txtTypeOther);
    }
    // Reached only through a break. A missing edtPin gives "Missing required view with ID:
    // com.dralator.fastfood:id/edtPin". An ID unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
