/*
 * Gathers the order status bottom sheet's twelve required child views into one object of final
 * fields. These are a title, three buttons, two progress bars, a message edit text with its own
 * TextInputLayout field, a LinearLayout, a token text and a status RecyclerView. Callers get an
 * instance from inflate, which builds the layout and delegates to bind, or they call bind directly
 * on a view they already hold. bind checks the children in field order and throws a
 * NullPointerException naming the first id it cannot find. A layout change that drops or renames
 * any of these ids therefore fails when binding, not at a later use. The root must be a
 * LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralator.fastfood.R;

public final class BottomSOrderStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btmTitle;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final ImageView cancelQuestion;

  @NonNull
  public final TextInputEditText edtMsg;

  @NonNull
  public final ProgressBar proBarTimer;

  @NonNull
  public final AppCompatButton proCancelBtn;

  @NonNull
  public final LinearLayout proLineLyt;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyOrdStatus;

  @NonNull
  public final TextInputLayout textInputMsg;

  @NonNull
  public final TextView txtToken;

  @NonNull
  public final AppCompatButton updateButton;

  /**
   * Private, so every instance comes from bind after all twelve lookups returned views; callers
   * may rely on each public field being non-null.
   */
  private BottomSOrderStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView btmTitle,
      @NonNull AppCompatButton buttonClose, @NonNull ImageView cancelQuestion,
      @NonNull TextInputEditText edtMsg, @NonNull ProgressBar proBarTimer,
      @NonNull AppCompatButton proCancelBtn, @NonNull LinearLayout proLineLyt,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView recyOrdStatus,
      @NonNull TextInputLayout textInputMsg, @NonNull TextView txtToken,
      @NonNull AppCompatButton updateButton) {
    this.rootView = rootView;
    this.btmTitle = btmTitle;
    this.buttonClose = buttonClose;
    this.cancelQuestion = cancelQuestion;
    this.edtMsg = edtMsg;
    this.proBarTimer = proBarTimer;
    this.proCancelBtn = proCancelBtn;
    this.proLineLyt = proLineLyt;
    this.progressbar = progressbar;
    this.recyOrdStatus = recyOrdStatus;
    this.textInputMsg = textInputMsg;
    this.txtToken = txtToken;
    this.updateButton = updateButton;
  }

  /**
   * Returns the LinearLayout that was passed to bind, which is the view to attach or set as
   * content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to resolve layout parameters during inflation; attaching happens
   * afterwards through addView, and only when the flag is true.
   */
  @NonNull
  public static BottomSOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_s_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSOrderStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      // A missing earlier view stops the checks, so an error naming btmTitle says nothing about
      // whether the later eleven ids exist.
      TextView btmTitle = ViewBindings.findChildViewById(rootView, R.id.btmTitle);
      if (btmTitle == null) {
        id = R.id.btmTitle;
        break missingId;
      }
      AppCompatButton buttonClose = ViewBindings.findChildViewById(rootView, R.id.buttonClose);
      if (buttonClose == null) {
        id = R.id.buttonClose;
        break missingId;
      }
      ImageView cancelQuestion = ViewBindings.findChildViewById(rootView, R.id.cancelQuestion);
      if (cancelQuestion == null) {
        id = R.id.cancelQuestion;
        break missingId;
      }
      // findChildViewById is generic, so the declared variable type sets the cast; a view of
      // another class under this id throws ClassCastException here rather than returning null.
      TextInputEditText edtMsg = ViewBindings.findChildViewById(rootView, R.id.edtMsg);
      if (edtMsg == null) {
        id = R.id.edtMsg;
        break missingId;
      }
      ProgressBar proBarTimer = ViewBindings.findChildViewById(rootView, R.id.proBarTimer);
      if (proBarTimer == null) {
        id = R.id.proBarTimer;
        break missingId;
      }
      AppCompatButton proCancelBtn = ViewBindings.findChildViewById(rootView, R.id.proCancelBtn);
      if (proCancelBtn == null) {
        id = R.id.proCancelBtn;
        break missingId;
      }
      LinearLayout proLineLyt = ViewBindings.findChildViewById(rootView, R.id.proLineLyt);
      if (proLineLyt == null) {
        id = R.id.proLineLyt;
        break missingId;
      }
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
      if (progressbar == null) {
        id = R.id.progressbar;
        break missingId;
      }
      RecyclerView recyOrdStatus = ViewBindings.findChildViewById(rootView, R.id.recyOrdStatus);
      if (recyOrdStatus == null) {
        id = R.id.recyOrdStatus;
        break missingId;
      }
      TextInputLayout textInputMsg = ViewBindings.findChildViewById(rootView, R.id.textInputMsg);
      if (textInputMsg == null) {
        id = R.id.textInputMsg;
        break missingId;
      }
      TextView txtToken = ViewBindings.findChildViewById(rootView, R.id.txtToken);
      if (txtToken == null) {
        id = R.id.txtToken;
        break missingId;
      }
      AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, R.id.updateButton);
      if (updateButton == null) {
        id = R.id.updateButton;
        break missingId;
      }
      // Reached only when all twelve checks passed; the cast to LinearLayout throws if the root is
      // of another class.
      return new BottomSOrderStatusBinding((LinearLayout) rootView, btmTitle, buttonClose,
          cancelQuestion, edtMsg, proBarTimer, proCancelBtn, proLineLyt, progressbar, recyOrdStatus,
          textInputMsg, txtToken, updateButton);
    }
    // Builds the error from the resource name of whichever id was recorded before the break, for
    // example a message ending in ":id/updateButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
