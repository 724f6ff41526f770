/*
 * Binds the dialog_otp layout, a ConstraintLayout root holding a cancel button, an OtpTextView
 * from the in.aabhasjindal.otptextview library and three TextViews. Callers either inflate it or
 * bind an existing tree. bind checks five ids in order and either returns all five views in one
 * instance or throws with the name of the first one missing.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

import in.aabhasjindal.otptextview.OtpTextView;

public final class DialogOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOtpCancel;

  /**
   * The id behind this field is otp_view; bind uses R.id.otp_view, so that underscore spelling is
   * the one the layout must carry.
   */
  @NonNull
  public final OtpTextView otpView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewResend;

  @NonNull
  public final TextView textViewTimmer;

  /**
   * textView3, textViewResend and textViewTimmer are all TextViews, so the argument order in bind
   * is the only thing pairing each with its field.
   */
  private DialogOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOtpCancel, @NonNull OtpTextView otpView,
      @NonNull TextView textView3, @NonNull TextView textViewResend,
      @NonNull TextView textViewTimmer) {
    this.rootView = rootView;
    this.btnOtpCancel = btnOtpCancel;
    this.otpView = otpView;
    this.textView3 = textView3;
    this.textViewResend = textViewResend;
    this.textViewTimmer = textViewTimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the inflated root rather than parent; attaching is done
    // below with addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnOtpCancel;
      AppCompatButton btnOtpCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnOtpCancel == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so the cast to OtpTextView happens at this
      // assignment and throws ClassCastException if the view with this id has another class.
      id = R.id.otp_view;
      OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textViewResend;
      TextView textViewResend = ViewBindings.findChildViewById(rootView, id);
      if (textViewResend == null) {
        break missingId;
      }

      id = R.id.textViewTimmer;
      TextView textViewTimmer = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimmer == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogOtpBinding((ConstraintLayout) rootView, btnOtpCancel, otpView, textView3,
          textViewResend, textViewTimmer);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the message;
    // an id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
