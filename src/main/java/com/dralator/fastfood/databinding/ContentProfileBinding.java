/*
 * Binds the content_profile layout: a LinearLayout root holding text, edit, image, progress and
 * button views that callers reach through typed fields. inflate builds the tree and hands it to
 * bind, and bind checks fifteen ids in a fixed order. It either returns an instance with every
 * field filled or throws with the name of the first id it could not find. All fields are final and
 * set once in the private constructor, so an instance stays tied to one view tree; a new tree
 * needs a new binding.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class ContentProfileBinding implements ViewBinding {
  /**
   * Top of the view tree, exposed through getRoot; the public fields are all descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final ImageView addressImageView;

  /**
   * Named exactly after its id R.id.edittextname, which bind uses for the lookup, so the layout
   * must keep that spelling.
   */
  @NonNull
  public final EditText edittextname;

  @NonNull
  public final ImageView emailImageView;

  /**
   * Named exactly after its id R.id.emailtecxt; bind looks it up by that id, so the spelling in
   * the layout must match.
   */
  @NonNull
  public final EditText emailtecxt;

  @NonNull
  public final ImageView mobileImageView;

  @NonNull
  public final TextView mobileTextView;

  @NonNull
  public final EditText mobiletext;

  @NonNull
  public final TextView nameEmail;

  @NonNull
  public final ImageView nameImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final AppCompatButton updateFullAddress;

  @NonNull
  public final AppCompatButton updateProfile;

  /**
   * Four EditTexts, four TextViews, four ImageViews and two buttons share types, so the argument
   * order in bind is the only thing pairing each view with its field; a swap would compile and
   * cross-wire them.
   */
  private ContentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull EditText addressEdit, @NonNull ImageView addressImageView,
      @NonNull EditText edittextname, @NonNull ImageView emailImageView,
      @NonNull EditText emailtecxt, @NonNull ImageView mobileImageView,
      @NonNull TextView mobileTextView, @NonNull EditText mobiletext, @NonNull TextView nameEmail,
      @NonNull ImageView nameImageView, @NonNull TextView nameTextView,
      @NonNull ProgressBar progressbar, @NonNull AppCompatButton updateFullAddress,
      @NonNull AppCompatButton updateProfile) {
    this.rootView = rootView;
    this.address = address;
    this.addressEdit = addressEdit;
    this.addressImageView = addressImageView;
    this.edittextname = edittextname;
    this.emailImageView = emailImageView;
    this.emailtecxt = emailtecxt;
    this.mobileImageView = mobileImageView;
    this.mobileTextView = mobileTextView;
    this.mobiletext = mobiletext;
    this.nameEmail = nameEmail;
    this.nameImageView = nameImageView;
    this.nameTextView = nameTextView;
    this.progressbar = progressbar;
    this.updateFullAddress = updateFullAddress;
    this.updateProfile = updateProfile;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false keeps the inflater returning the inflated root instead of parent, which bind needs;
   * attaching is done here with addView, and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For example, if address exists but addressEdit does not, the block
   * is left with id equal to R.id.addressEdit, the thirteen later lookups are skipped, and the
   * exception names addressEdit.
   */
  @NonNull
  public static ContentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup because after a break it is the only record of which view was
      // missing.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressEdit;
      EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.edittextname;
      EditText edittextname = ViewBindings.findChildViewById(rootView, id);
      if (edittextname == null) {
        break missingId;
      }

      id = R.id.emailImageView;
      ImageView emailImageView = ViewBindings.findChildViewById(rootView, id);
      if (emailImageView == null) {
        break missingId;
      }

      id = R.id.emailtecxt;
      EditText emailtecxt = ViewBindings.findChildViewById(rootView, id);
      if (emailtecxt == null) {
        break missingId;
      }

      id = R.id.mobileImageView;
      ImageView mobileImageView = ViewBindings.findChildViewById(rootView, id);
      if (mobileImageView == null) {
        break missingId;
      }

      id = R.id.mobileTextView;
      TextView mobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTextView == null) {
        break missingId;
      }

      id = R.id.mobiletext;
      EditText mobiletext = ViewBindings.findChildViewById(rootView, id);
      if (mobiletext == null) {
        break missingId;
      }

      id = R.id.nameEmail;
      TextView nameEmail = ViewBindings.findChildViewById(rootView, id);
      if (nameEmail == null) {
        break missingId;
      }

      id = R.id.nameImageView;
      ImageView nameImageView = ViewBindings.findChildViewById(rootView, id);
      if (nameImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.updateFullAddress;
      AppCompatButton updateFullAddress = ViewBindings.findChildViewById(rootView, id);
      if (updateFullAddress == null) {
        break missingId;
      }

      id = R.id.updateProfile;
      AppCompatButton updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ContentProfileBinding((LinearLayout) rootView, address, addressEdit,
          addressImageView, edittextname, emailImageView, emailtecxt, mobileImageView,
          mobileTextView, mobiletext, nameEmail, nameImageView, nameTextView, progressbar,
          updateFullAddress, updateProfile);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the message,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
