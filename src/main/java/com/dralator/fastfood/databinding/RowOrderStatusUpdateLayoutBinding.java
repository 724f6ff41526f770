/*
 * Wraps the order-status-update row layout, which has the same shape as the order-status row: a
 * LinearLayout root with one required txtStatus text view, inflated from its own layout resource.
 * Bind checks for that child and either builds the binding or throws.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class RowOrderStatusUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtStatus;

  private RowOrderStatusUpdateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderStatusUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row detached, without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderStatusUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the row root; the manual add below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_order_status_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderStatusUpdateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookup, so a wrongly typed root is caught only here.
      return new RowOrderStatusUpdateLayoutBinding((LinearLayout) rootView, txtStatus);
    }
    // Only one lookup exists, so the message always names txtStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
