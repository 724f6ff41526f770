/*
 * Wraps the manage-category row layout, exposing its card root, an edit-arrow image, a layout
 * container, a LabeledSwitch toggle and a text view as typed final fields. Inflate builds the row
 * and passes it to bind, which looks up the four children in order and throws on the first one
 * missing. As a result, an existing instance holds only non-null views.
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

public final class RowManageCategoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imvEditArrow;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LabeledSwitch simpleSwitch;

  @NonNull
  public final TextView txtActivity;

  /**
   * Private; bind is the only caller and has already null-checked each view.
   */
  private RowManageCategoryBinding(@NonNull CardView rootView, @NonNull ImageView imvEditArrow,
      @NonNull LinearLayout linearLayout, @NonNull LabeledSwitch simpleSwitch,
      @NonNull TextView txtActivity) {
    this.rootView = rootView;
    this.imvEditArrow = imvEditArrow;
    this.linearLayout = linearLayout;
    this.simpleSwitch = simpleSwitch;
    this.txtActivity = txtActivity;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowManageCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is created detached, with no parent to shape its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowManageCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the row root; when attachToParent is true the
    // parent must be non-null because it is used directly.
    View root = inflater.inflate(R.layout.row_manage_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowManageCategoryBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that a break leaves it holding the id that was not found.
    int id;
    missingId: {
      id = R.id.imvEditArrow;
      ImageView imvEditArrow = ViewBindings.findChildViewById(rootView, id);
      if (imvEditArrow == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.simpleSwitch;
      // A view with this id that is not a LabeledSwitch would fail with ClassCastException at this
      // assignment rather than with the missing-view exception.
      LabeledSwitch simpleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (simpleSwitch == null) {
        break missingId;
      }

      id = R.id.txtActivity;
      TextView txtActivity = ViewBindings.findChildViewById(rootView, id);
      if (txtActivity == null) {
        break missingId;
      }

      // The root is cast to CardView only after all lookups succeed.
      return new RowManageCategoryBinding((CardView) rootView, imvEditArrow, linearLayout,
          simpleSwitch, txtActivity);
    }
    // Translates the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
