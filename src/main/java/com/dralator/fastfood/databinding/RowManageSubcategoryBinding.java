/*
 * Wraps the manage-subcategory row layout: a card root with an edit image, a layout container, a
 * LabeledSwitch and two text views as typed final fields. Each inflate overload builds the row and
 * delegates to bind. Bind resolves the five children in field order and constructs the binding
 * only when none is missing; otherwise it throws, naming the first absent id. The edit image and
 * switch fields are named imgEditArrow and simpleSwitchSub here, unlike the category row binding,
 * so code handling both rows cannot refer to them by one name.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.dralator.fastfood.R;

public final class RowManageSubcategoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgEditArrow;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LabeledSwitch simpleSwitchSub;

  @NonNull
  public final TextView txtActivity;

  @NonNull
  public final TextView txtCatActivity;

  /**
   * Private; reached only from bind once all five children are known non-null.
   */
  private RowManageSubcategoryBinding(@NonNull CardView rootView, @NonNull ImageView imgEditArrow,
      @NonNull LinearLayout linearLayout, @NonNull LabeledSwitch simpleSwitchSub,
      @NonNull TextView txtActivity, @NonNull TextView txtCatActivity) {
    this.rootView = rootView;
    this.imgEditArrow = imgEditArrow;
    this.linearLayout = linearLayout;
    this.simpleSwitchSub = simpleSwitchSub;
    this.txtActivity = txtActivity;
    this.txtCatActivity = txtCatActivity;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowManageSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Makes a detached row without parent layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowManageSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root that bind needs; the parent only
    // shapes layout params, and manual attaching requires it to be non-null.
    View root = inflater.inflate(R.layout.row_manage_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowManageSubcategoryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break leaves the missing one here.
    int id;
    missingId: {
      id = R.id.imgEditArrow;
      ImageView imgEditArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgEditArrow == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.simpleSwitchSub;
      // A view with this id that is not a LabeledSwitch would raise ClassCastException on this
      // assignment, not the missing-view exception.
      LabeledSwitch simpleSwitchSub = ViewBindings.findChildViewById(rootView, id);
      if (simpleSwitchSub == null) {
        break missingId;
      }

      id = R.id.txtActivity;
      TextView txtActivity = ViewBindings.findChildViewById(rootView, id);
      if (txtActivity == null) {
        break missingId;
      }

      // Last check; if both txtActivity and txtCatActivity are missing, only txtActivity is
      // reported because the earlier check breaks first.
      id = R.id.txtCatActivity;
      TextView txtCatActivity = ViewBindings.findChildViewById(rootView, id);
      if (txtCatActivity == null) {
        break missingId;
      }

      // The root is cast to CardView only here, so a root of another type is detected after all
      // lookups pass.
      return new RowManageSubcategoryBinding((CardView) rootView, imgEditArrow, linearLayout,
          simpleSwitchSub, txtActivity, txtCatActivity);
    }
    // Converts the failed id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
