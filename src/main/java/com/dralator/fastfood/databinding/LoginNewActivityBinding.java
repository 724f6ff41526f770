/*
 * Binds the login_new_activity layout. The one-argument inflate delegates with no parent. The
 * three-argument inflate inflates the layout detached and attaches it only on request. bind then
 * checks eleven child ids in a fixed order and builds the binding only when every one is found.
 * The first lookup that returns null ends the labelled block with id still set to that view, so
 * the exception names the first missing view, not all of them. All fields are final and are filled
 * only by the private constructor, so a binding can only come out of a successful bind.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.dralator.fastfood.R;

/**
 * Holds the views of the login_new_activity layout: the e-mail, password, name and mobile
 * fields, the action button, the progress bar and the reset and change-e-mail links.
 */
public final class LoginNewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final TextInputEditText mobileEditText;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputEditText passEdit;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputLayout textInputName;

  @NonNull
  public final TextInputLayout textMobile;

  @NonNull
  public final TextInputLayout textPass;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView updateEmailId;

  /**
   * Every argument reaching here has already passed bind's null check. The argument order matches
   * the field list, so adding a view means changing the constructor, the fields and the call in
   * bind together.
   */
  private LoginNewActivityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnLogin,
      @NonNull TextInputEditText mobileEditText, @NonNull TextInputEditText nameEditText,
      @NonNull TextInputEditText passEdit, @NonNull TextInputEditText phoneEditText,
      @NonNull ProgressBar progressbar, @NonNull TextInputLayout textInputName,
      @NonNull TextInputLayout textMobile, @NonNull TextInputLayout textPass,
      @NonNull TextView tvReset, @NonNull TextView updateEmailId) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.mobileEditText = mobileEditText;
    this.nameEditText = nameEditText;
    this.passEdit = passEdit;
    this.phoneEditText = phoneEditText;
    this.progressbar = progressbar;
    this.textInputName = textInputName;
    this.textMobile = textMobile;
    this.textPass = textPass;
    this.tvReset = tvReset;
    this.updateEmailId = updateEmailId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes have no parent to be resolved
    // against, which is LayoutInflater's usual behaviour for a null root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so that inflate returns the layout's own root
    // rather than parent. That root is what bind must receive.
    View root = inflater.inflate(R.layout.login_new_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNewActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the code after the block can read which lookup
    // failed.
    int id;
    // The first view missing from the layout is the one reported.
    missingId: {
      id = R.id.btnLogin;
      // ViewBindings.findChildViewById searches the children of rootView; each id below must exist
      // somewhere in the inflated tree.
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.mobileEditText;
      TextInputEditText mobileEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.passEdit;
      TextInputEditText passEdit = ViewBindings.findChildViewById(rootView, id);
      if (passEdit == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textInputName;
      TextInputLayout textInputName = ViewBindings.findChildViewById(rootView, id);
      if (textInputName == null) {
        break missingId;
      }

      id = R.id.textMobile;
      TextInputLayout textMobile = ViewBindings.findChildViewById(rootView, id);
      if (textMobile == null) {
        break missingId;
      }

      id = R.id.textPass;
      TextInputLayout textPass = ViewBindings.findChildViewById(rootView, id);
      if (textPass == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.updateEmailId;
      TextView updateEmailId = ViewBindings.findChildViewById(rootView, id);
      if (updateEmailId == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The LinearLayout cast fails if the layout's
      // root element is of another type.
      return new LoginNewActivityBinding((LinearLayout) rootView, btnLogin, mobileEditText,
          nameEditText, passEdit, phoneEditText, progressbar, textInputName, textMobile, textPass,
          tvReset, updateEmailId);
    }
    // getResourceName returns the full resource name, such as a package-qualified id/tvReset, for
    // use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if every view up to textPass is present but tvReset is absent, the message
    // names tvReset, even if updateEmailId is missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
