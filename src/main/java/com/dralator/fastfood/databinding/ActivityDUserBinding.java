/*
 * Holds typed references to the views of the activity_d_user layout: a root LinearLayout and
 * twenty-four required children, among them five EditText fields, a CircleImageView and a
 * ProgressBar. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds each child by id in a fixed order and calls the private constructor only once all are
 * found. A missing child stops the search and becomes a NullPointerException naming its resource,
 * so no partly filled binding can exist.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout defined in activity_d_user.xml.
 *
 * <p>To use:
 *
 * <pre>{@code
 *
 * LayoutInflater layoutInflater = ...
 * ActivityDUserBinding binding = ActivityDUserBinding.inflate(layoutInflater);
 *
 * }</pre>
 */
public final class ActivityDUserBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout and returned by getRoot; it is a different view
   * from the linearLayout field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton addProfileBtn;

  @NonNull
  public final TextView address;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final RelativeLayout backLyt;

  @NonNull
  public final TextView backtoHome;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText edittextname;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final ImageView emailImageView;

  @NonNull
  public final RelativeLayout emailLyt;

  @NonNull
  public final ImageView imvBackArrow;

  /**
   * A child LinearLayout found by id below the root, not the root itself; the two must not be
   * confused when adding or removing views.
   */
  @NonNull
  public final LinearLayout linearLayout;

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
  public final ImageView passImageView;

  @NonNull
  public final RelativeLayout passLyt;

  @NonNull
  public final TextView passTextView;

  /**
   * Typed as CircleImageView from the circleimageview library, so the view with this id in the
   * layout must be that class or a subclass, not a plain ImageView.
   */
  @NonNull
  public final CircleImageView profilepic;

  @NonNull
  public final ProgressBar progressbar;

  private ActivityDUserBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addProfileBtn, @NonNull TextView address,
      @NonNull EditText addressEdit, @NonNull ImageView addressImageView,
      @NonNull RelativeLayout backLyt, @NonNull TextView backtoHome, @NonNull EditText editPassword,
      @NonNull EditText edittextname, @NonNull EditText emailEdit,
      @NonNull ImageView emailImageView, @NonNull RelativeLayout emailLyt,
      @NonNull ImageView imvBackArrow, @NonNull LinearLayout linearLayout,
      @NonNull ImageView mobileImageView, @NonNull TextView mobileTextView,
      @NonNull EditText mobiletext, @NonNull TextView nameEmail, @NonNull ImageView nameImageView,
      @NonNull TextView nameTextView, @NonNull ImageView passImageView,
      @NonNull RelativeLayout passLyt, @NonNull TextView passTextView,
      @NonNull CircleImageView profilepic, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.addProfileBtn = addProfileBtn;
    this.address = address;
    this.addressEdit = addressEdit;
    this.addressImageView = addressImageView;
    this.backLyt = backLyt;
    this.backtoHome = backtoHome;
    this.editPassword = editPassword;
    this.edittextname = edittextname;
    this.emailEdit = emailEdit;
    this.emailImageView = emailImageView;
    this.emailLyt = emailLyt;
    this.imvBackArrow = imvBackArrow;
    this.linearLayout = linearLayout;
    this.mobileImageView = mobileImageView;
    this.mobileTextView = mobileTextView;
    this.mobiletext = mobiletext;
    this.nameEmail = nameEmail;
    this.nameImageView = nameImageView;
    this.nameTextView = nameTextView;
    this.passImageView = passImageView;
    this.passLyt = passLyt;
    this.passTextView = passTextView;
    this.profilepic = profilepic;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the returned
    // root is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here: with true, the inflater would return the
    // parent rather than the layout root that bind has to cast. Attaching happens on the next step
    // by hand, so a true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_d_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDUserBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup first stores its id, so when a break leaves the block, id still names the
    // missing view. With several missing, the one earliest in this order is reported.
    missingId: {
      id = R.id.addProfileBtn;
      // First lookup: a null here reports addProfileBtn even if later views are also absent.
      AppCompatButton addProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (addProfileBtn == null) {
        break missingId;
      }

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

      id = R.id.backLyt;
      RelativeLayout backLyt = ViewBindings.findChildViewById(rootView, id);
      if (backLyt == null) {
        break missingId;
      }

      id = R.id.backtoHome;
      TextView backtoHome = ViewBindings.findChildViewById(rootView, id);
      if (backtoHome == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edittextname;
      EditText edittextname = ViewBindings.findChildViewById(rootView, id);
      if (edittextname == null) {
        break missingId;
      }

      id = R.id.emailEdit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.emailImageView;
      ImageView emailImageView = ViewBindings.findChildViewById(rootView, id);
      if (emailImageView == null) {
        break missingId;
      }

      id = R.id.emailLyt;
      RelativeLayout emailLyt = ViewBindings.findChildViewById(rootView, id);
      if (emailLyt == null) {
        break missingId;
      }

      id = R.id.imvBackArrow;
      ImageView imvBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (imvBackArrow == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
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

      id = R.id.passImageView;
      ImageView passImageView = ViewBindings.findChildViewById(rootView, id);
      if (passImageView == null) {
        break missingId;
      }

      id = R.id.passLyt;
      RelativeLayout passLyt = ViewBindings.findChildViewById(rootView, id);
      if (passLyt == null) {
        break missingId;
      }

      id = R.id.passTextView;
      TextView passTextView = ViewBindings.findChildViewById(rootView, id);
      if (passTextView == null) {
        break missingId;
      }

      // The generic lookup is cast to the declared type on assignment, so a layout that puts a
      // plain ImageView under this id fails with a ClassCastException here instead of reaching the
      // missing-view message.
      id = R.id.profilepic;
      CircleImageView profilepic = ViewBindings.findChildViewById(rootView, id);
      if (profilepic == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below requires all twenty-four children to have been
      // found.
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // Arguments are positional and many share a type (five EditText, six ImageView, six
      // TextView), so a swap here would still compile but bind fields to the wrong views; the
      // order must match the constructor's parameters.
      return new ActivityDUserBinding((LinearLayout) rootView, addProfileBtn, address, addressEdit,
          addressImageView, backLyt, backtoHome, editPassword, edittextname, emailEdit,
          emailImageView, emailLyt, imvBackArrow, linearLayout, mobileImageView, mobileTextView,
          mobiletext, nameEmail, nameImageView, nameTextView, passImageView, passLyt, passTextView,
          profilepic, progressbar);
    }
    // Reached only through a break, with id left at the failed lookup; getResourceName itself
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "com.dralator.fastfood:id/progressbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
