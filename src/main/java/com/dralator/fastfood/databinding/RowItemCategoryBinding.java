/*
 * Wraps the category row layout, whose LinearLayout root is exposed both through getRoot and as
 * llLayout, plus one text view. Inflate builds the row and defers to bind, which requires the
 * txtCategory child and throws if it is absent.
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

public final class RowItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final AppCompatTextView txtCategory;

  private RowItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLayout,
      @NonNull AppCompatTextView txtCategory) {
    this.rootView = rootView;
    this.llLayout = llLayout;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root is returned for bind; attaching is done manually
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemCategoryBinding bind(@NonNull View rootView) {
    // Taken by casting rather than lookup because findChildViewById searches only descendants;
    // llLayout and rootView end up as the same object.
    LinearLayout llLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.txtCategory;
      AppCompatTextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      return new RowItemCategoryBinding((LinearLayout) rootView, llLayout, txtCategory);
    }
    // id still holds R.id.txtCategory, the only lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
