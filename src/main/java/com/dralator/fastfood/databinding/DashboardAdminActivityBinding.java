/*
 * Binds the dashboard_admin_activity layout, a LinearLayout root with a RecyclerView and an
 * included toolbar. The toolbar is not exposed as a plain view: bind finds its root by id and
 * wraps it in a ToolBarTopBinding, so callers reach the toolbar's own views through toolbarLyt.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class DashboardAdminActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyDashBoard;

  /**
   * A nested binding rather than a View, so the toolbar's child views are reached through this
   * object.
   */
  @NonNull
  public final ToolBarTopBinding toolbarLyt;

  private DashboardAdminActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyDashBoard, @NonNull ToolBarTopBinding toolbarLyt) {
    this.rootView = rootView;
    this.recyDashBoard = recyDashBoard;
    this.toolbarLyt = toolbarLyt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardAdminActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardAdminActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the inflated root instead of parent; attaching is done
    // with addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_admin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardAdminActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyDashBoard;
      RecyclerView recyDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (recyDashBoard == null) {
        break missingId;
      }

      id = R.id.toolbarLyt;
      // Found as a plain View because only its presence is checked here; typed access comes from
      // the nested binding built next.
      View toolbarLyt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLyt == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind gets a real view; any exception it
      // throws is not caught here and leaves this method without the missing-id message below.
      ToolBarTopBinding binding_toolbarLyt = ToolBarTopBinding.bind(toolbarLyt);

      return new DashboardAdminActivityBinding((LinearLayout) rootView, recyDashBoard,
          binding_toolbarLyt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
