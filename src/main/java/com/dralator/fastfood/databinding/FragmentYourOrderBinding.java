/*
 * Binds the fragment_your_order layout, a ConstraintLayout root with eight children, to final
 * fields. Each inflate overload inflates the layout and passes its root to bind. bind checks each
 * child by ID in declaration order, then either returns a complete binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dralator.fastfood.R;

public final class FragmentYourOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final LinearLayout filterLyt;

  /**
   * Has the same ID name as a field of the home layout binding. Each binding resolves it only
   * under its own root, so the two never refer to the same view.
   */
  @NonNull
  public final LinearProgressIndicator psLoadCurrent;

  @NonNull
  public final RecyclerView recyYourOrder;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtFromDate;

  @NonNull
  public final TextView txtTo;

  @NonNull
  public final TextView txtToDate;

  /**
   * Private, so bind is the only way to create a binding, and only after all eight children are
   * found.
   */
  private FragmentYourOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSearch, @NonNull LinearLayout filterLyt,
      @NonNull LinearProgressIndicator psLoadCurrent, @NonNull RecyclerView recyYourOrder,
      @NonNull TextView textView5, @NonNull TextView txtFromDate, @NonNull TextView txtTo,
      @NonNull TextView txtToDate) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.filterLyt = filterLyt;
    this.psLoadCurrent = psLoadCurrent;
    this.recyYourOrder = recyYourOrder;
    this.textView5 = textView5;
    this.txtFromDate = txtFromDate;
    this.txtTo = txtTo;
    this.txtToDate = txtToDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not given to the inflater, so root is always the ConstraintLayout itself and
    // never the parent. Attaching happens next with addView when requested.
    View root = inflater.inflate(R.layout.fragment_your_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourOrderBinding bind(@NonNull View rootView) {
    // Kept current with each lookup. If btnSearch is found but filterLyt is not, the break leaves
    // R.id.filterLyt here.
    int id;
    missingId: {
      id = R.id.btnSearch;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.filterLyt;
      LinearLayout filterLyt = ViewBindings.findChildViewById(rootView, id);
      if (filterLyt == null) {
        break missingId;
      }

      id = R.id.psLoadCurrent;
      LinearProgressIndicator psLoadCurrent = ViewBindings.findChildViewById(rootView, id);
      if (psLoadCurrent == null) {
        break missingId;
      }

      id = R.id.recyYourOrder;
      RecyclerView recyYourOrder = ViewBindings.findChildViewById(rootView, id);
      if (recyYourOrder == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txtFromDate;
      TextView txtFromDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFromDate == null) {
        break missingId;
      }

      id = R.id.txtTo;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.txtToDate;
      TextView txtToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtToDate == null) {
        break missingId;
      }

      // Reached after all eight lookups succeed. The root is cast here and only here, so a root of
      // the wrong type fails at this point.
      return new FragmentYourOrderBinding((ConstraintLayout) rootView, btnSearch, filterLyt,
          psLoadCurrent, recyYourOrder, textView5, txtFromDate, txtTo, txtToDate);
    }
    // Resolved only on the failure path, so a successful bind never reads the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
