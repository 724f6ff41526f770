/*
 * Binds the activity_profile layout to typed fields. inflate builds the tree and passes it to
 * bind. bind finds five child views by ID, wraps the one with ID ProLyt in a
 * ContentProfileBinding, and passes everything to the private constructor. If any ID is not found,
 * bind throws with that ID's resource name instead of returning.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a raw view. bind creates it only after confirming that the ProLyt
   * view exists.
   */
  @NonNull
  public final ContentProfileBinding ProLyt;

  @NonNull
  public final TextView backtoHome;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView profilepic;

  @NonNull
  public final TextView username;

  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ContentProfileBinding ProLyt, @NonNull TextView backtoHome,
      @NonNull LinearLayout linearLayout, @NonNull ImageView profilepic,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.ProLyt = ProLyt;
    this.backtoHome = backtoHome;
    this.linearLayout = linearLayout;
    this.profilepic = profilepic;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, which bind later casts to LinearLayout.
    // Attaching, when requested, is done on the next lines.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id naming the absent view, and the first such
    // failure ends the search.
    missingId: {
      id = R.id.ProLyt;
      View ProLyt = ViewBindings.findChildViewById(rootView, id);
      if (ProLyt == null) {
        break missingId;
      }
      ContentProfileBinding binding_ProLyt = ContentProfileBinding.bind(ProLyt);

      id = R.id.backtoHome;
      TextView backtoHome = ViewBindings.findChildViewById(rootView, id);
      if (backtoHome == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.profilepic;
      ImageView profilepic = ViewBindings.findChildViewById(rootView, id);
      if (profilepic == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-ID error.
      return new ActivityProfileBinding((LinearLayout) rootView, binding_ProLyt, backtoHome,
          linearLayout, profilepic, username);
    }
    // Converts the stored numeric ID to its resource name, so the message names the view instead
    // of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
