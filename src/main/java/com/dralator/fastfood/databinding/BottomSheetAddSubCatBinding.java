/*
 * Binds the sub-category bottom sheet layout, with its title, save button, cancel icon, price
 * input, a CustomSearchableSpinner and a TextInputLayout, to final fields. inflate builds the view
 * and calls bind. bind checks six children in order and throws a NullPointerException naming the
 * first missing id. When all are present, bind casts the root to LinearLayout and creates the
 * binding.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralator.fastfood.R;
import com.dralator.fastfood.utils.CustomSearchableSpinner;

public final class BottomSheetAddSubCatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btmTitle;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView cancelQuestion;

  @NonNull
  public final TextInputEditText price;

  @NonNull
  public final CustomSearchableSpinner spinnerCat;

  @NonNull
  public final TextInputLayout textInputEmail;

  /**
   * Private, so only bind creates instances, and only once all six children were found.
   */
  private BottomSheetAddSubCatBinding(@NonNull LinearLayout rootView, @NonNull TextView btmTitle,
      @NonNull AppCompatButton btnSave, @NonNull ImageView cancelQuestion,
      @NonNull TextInputEditText price, @NonNull CustomSearchableSpinner spinnerCat,
      @NonNull TextInputLayout textInputEmail) {
    this.rootView = rootView;
    this.btmTitle = btmTitle;
    this.btnSave = btnSave;
    this.cancelQuestion = cancelQuestion;
    this.price = price;
    this.spinnerCat = spinnerCat;
    this.textInputEmail = textInputEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddSubCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false goes to the inflater so parent contributes layout parameters only; attaching is a
   * separate addView step that runs when attachToParent is true and needs a non-null parent.
   */
  @NonNull
  public static BottomSheetAddSubCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_add_sub_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddSubCatBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      // Each lookup is a separate guard; the first null records its id and leaves the block, so
      // later ids are not checked.
      TextView btmTitle = ViewBindings.findChildViewById(rootView, R.id.btmTitle);
      if (btmTitle == null) {
        id = R.id.btmTitle;
        break missingId;
      }
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave);
      if (btnSave == null) {
        id = R.id.btnSave;
        break missingId;
      }
      ImageView cancelQuestion = ViewBindings.findChildViewById(rootView, R.id.cancelQuestion);
      if (cancelQuestion == null) {
        id = R.id.cancelQuestion;
        break missingId;
      }
      TextInputEditText price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        id = R.id.price;
        break missingId;
      }
      // The view under spinnerCat must be a CustomSearchableSpinner, or the implicit cast on this
      // assignment throws ClassCastException instead of reaching the null check.
      CustomSearchableSpinner spinnerCat = ViewBindings.findChildViewById(rootView, R.id.spinnerCat);
      if (spinnerCat == null) {
        id = R.id.spinnerCat;
        break missingId;
      }
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, R.id.textInputEmail);
      if (textInputEmail == null) {
        id = R.id.textInputEmail;
        break missingId;
      }
      // Reached only when all six lookups succeeded; the root must be a LinearLayout or this cast
      // throws.
      return new BottomSheetAddSubCatBinding((LinearLayout) rootView, btmTitle, btnSave,
          cancelQuestion, price, spinnerCat, textInputEmail);
    }
    // getResourceName gives the full name of the recorded id, for example a message ending in
    // ":id/spinnerCat" when the spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
