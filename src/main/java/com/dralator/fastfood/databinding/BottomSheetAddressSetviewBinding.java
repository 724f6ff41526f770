/*
 * Wraps the view tree inflated from R.layout.bottom_sheet_address_setview in an object whose final
 * fields hold 27 typed child views plus the LinearLayout root, so callers reach each widget
 * without their own lookups and casts. Both inflate overloads create the tree and hand it to bind,
 * which is the only path to the private constructor; bind can also be called directly on a tree
 * inflated elsewhere. bind resolves every child by id in a fixed order and stops at the first one
 * it cannot find, so a binding that is returned never holds a null view. The object keeps no other
 * state and does nothing after construction.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralator.fastfood.R;

public final class BottomSheetAddressSetviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree: bind casts the very view it was given to LinearLayout and stores it
   * here, and getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btmTitle;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView cancelQuestion;

  @NonNull
  public final TextInputLayout edtAddNearBy;

  @NonNull
  public final TextInputLayout edtAddress1;

  @NonNull
  public final TextInputLayout edtAddress2;

  /**
   * Fields typed TextInputEditText, like this one, hold the editable inputs themselves, while the
   * fields typed TextInputLayout hold the Material wrappers, so text has to be read from the
   * former.
   */
  @NonNull
  public final TextInputEditText edtCity;

  @NonNull
  public final TextInputLayout edtCityLyt;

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
  public final AppCompatButton getLocGPS;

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
   * Private so that instances come only from bind, after every view has been checked for null; the
   * arguments are stored as given, with no further checks.
   */
  private BottomSheetAddressSetviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btmTitle, @NonNull AppCompatButton btnSave,
      @NonNull ImageView cancelQuestion, @NonNull TextInputLayout edtAddNearBy,
      @NonNull TextInputLayout edtAddress1, @NonNull TextInputLayout edtAddress2,
      @NonNull TextInputEditText edtCity, @NonNull TextInputLayout edtCityLyt,
      @NonNull TextInputLayout edtFullName, @NonNull TextInputEditText edtName,
      @NonNull TextInputEditText edtNearBy, @NonNull TextInputEditText edtPhone,
      @NonNull TextInputLayout edtPhoneNumber, @NonNull TextInputEditText edtPin,
      @NonNull TextInputLayout edtPinCode, @NonNull TextInputEditText edtState,
      @NonNull TextInputEditText edtYourAddress1, @NonNull TextInputEditText edtYourAddress2,
      @NonNull TextInputLayout edtYourState, @NonNull AppCompatButton getLocGPS,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout pinCodeLyt,
      @NonNull ProgressBar progressbar, @NonNull TextView textView4, @NonNull TextView txtTypeHome,
      @NonNull TextView txtTypeOffice, @NonNull TextView txtTypeOther) {
    this.rootView = rootView;
    this.btmTitle = btmTitle;
    this.btnSave = btnSave;
    this.cancelQuestion = cancelQuestion;
    this.edtAddNearBy = edtAddNearBy;
    this.edtAddress1 = edtAddress1;
    this.edtAddress2 = edtAddress2;
    this.edtCity = edtCity;
    this.edtCityLyt = edtCityLyt;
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
    this.getLocGPS = getLocGPS;
    this.linearLayout4 = linearLayout4;
    this.pinCodeLyt = pinCodeLyt;
    this.progressbar = progressbar;
    this.textView4 = textView4;
    this.txtTypeHome = txtTypeHome;
    this.txtTypeOffice = txtTypeOffice;
    this.txtTypeOther = txtTypeOther;
  }

  /**
   * Satisfies the ViewBinding contract by returning the root that bind received, which is the view
   * to show or attach.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout's root gets no LayoutParams from a
   * container and any layout_ attributes on it are not applied.
   */
  @NonNull
  public static BottomSheetAddressSetviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static BottomSheetAddressSetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; a non-null parent still supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.bottom_sheet_address_setview, parent, false);
    // Attaching is done here, after inflation, and bind below still receives the inflated root,
    // not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id among the descendants of rootView and returns the binding
   * only if all of them are found. rootView itself must be a LinearLayout, or the cast in the
   * final return throws ClassCastException; a view found under an id but of a class other than the
   * target variable also throws ClassCastException at that assignment.
   */
  @NonNull
  public static BottomSheetAddressSetviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each check writes id before its lookup, so after a break id names exactly the view that was
    // null. The order of checks decides which missing view gets reported: with both btnSave and
    // edtCity absent, the message names btnSave because it is checked earlier.
    missingId: {
      id = R.id.btmTitle;
      TextView btmTitle = ViewBindings.findChildViewById(rootView, id);
      if (btmTitle == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cancelQuestion;
      ImageView cancelQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cancelQuestion == null) {
        break missingId;
      }

      id = R.id.edtAddNearBy;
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
      TextInputEditText edtCity = ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.edtCityLyt;
      TextInputLayout edtCityLyt = ViewBindings.findChildViewById(rootView, id);
      if (edtCityLyt == null) {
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

      id = R.id.getLocGPS;
      AppCompatButton getLocGPS = ViewBindings.findChildViewById(rootView, id);
      if (getLocGPS == null) {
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

      // Reached only when all 27 lookups succeeded. The arguments must follow the constructor's
      // parameter order; many neighbours share a type, such as the TextInputEditText and TextView
      // runs, so a swap would still compile but wire the wrong view.
      return new BottomSheetAddressSetviewBinding((LinearLayout) rootView, btmTitle, btnSave,
          cancelQuestion, edtAddNearBy, edtAddress1, edtAddress2, edtCity, edtCityLyt, edtFullName,
          edtName, edtNearBy, edtPhone, edtPhoneNumber, edtPin, edtPinCode, edtState,
          edtYourAddress1, edtYourAddress2, edtYourState, getLocGPS, linearLayout4, pinCodeLyt,
          progressbar, textView4, txtTypeHome, txtTypeOffice, txtTypeOther);
    }
    // Runs only after a break; getResourceName turns the int id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException rather than a null return, so the
    // caller sees the missing id at bind time instead of at a later dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
