/*
 * Wraps the payment-details row layout: a LinearLayout root, also exposed as llLayout, holding two
 * required text views. Bind resolves txtCategory and then txtTitle, constructing the binding only
 * if both exist, and both inflate overloads funnel into bind.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class RowItemPayDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final AppCompatTextView txtCategory;

  @NonNull
  public final AppCompatTextView txtTitle;

  private RowItemPayDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLayout,
      @NonNull AppCompatTextView txtCategory, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.llLayout = llLayout;
    this.txtCategory = txtCategory;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemPayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row without a parent, so it has no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemPayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the row root rather than the parent reaches bind,
    // and the row is added by hand when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_item_pay_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemPayDetailsBinding bind(@NonNull View rootView) {
    // The root cast precedes the lookups, so a root that is not a LinearLayout fails with
    // ClassCastException before any id check; the root cannot be found by findChildViewById, which
    // looks only below it.
    LinearLayout llLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.txtCategory;
      AppCompatTextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      // Checked after txtCategory, so when both are absent only txtCategory appears in the error.
      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowItemPayDetailsBinding((LinearLayout) rootView, llLayout, txtCategory, txtTitle);
    }
    // Maps the last attempted id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
