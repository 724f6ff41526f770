/*
 * Binds the default_error_activity layout: a RelativeLayout root with two AppCompatButtons, two
 * MaterialCardViews and two ImageViews exposed as typed fields. inflate creates the tree and
 * passes it to bind. bind looks up the six ids in field order and returns an instance only if each
 * one is found; otherwise it throws with the resource name of the first one missing.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dralator.fastfood.R;

public final class DefaultErrorActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnInfo;

  @NonNull
  public final AppCompatButton btnRestart;

  @NonNull
  public final MaterialCardView buttonUpdate;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final ImageView imgSupport;

  @NonNull
  public final MaterialCardView logoutCard;

  /**
   * The six views come in same-type pairs, so swapping two arguments in the call from bind would
   * compile and silently cross-wire fields.
   */
  private DefaultErrorActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnInfo, @NonNull AppCompatButton btnRestart,
      @NonNull MaterialCardView buttonUpdate, @NonNull ImageView imgLogout,
      @NonNull ImageView imgSupport, @NonNull MaterialCardView logoutCard) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.btnRestart = btnRestart;
    this.buttonUpdate = buttonUpdate;
    this.imgLogout = imgLogout;
    this.imgSupport = imgSupport;
    this.logoutCard = logoutCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultErrorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false keeps the inflater returning the inflated root, not parent, since bind needs the root;
   * attaching happens with addView below and requires a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static DefaultErrorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_error_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultErrorActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if imgLogout is absent, id is R.id.imgLogout at the break, imgSupport and
    // logoutCard are never searched, and the exception names imgLogout.
    missingId: {
      id = R.id.btnInfo;
      AppCompatButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      AppCompatButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.buttonUpdate;
      MaterialCardView buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.imgLogout;
      ImageView imgLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout == null) {
        break missingId;
      }

      id = R.id.imgSupport;
      ImageView imgSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgSupport == null) {
        break missingId;
      }

      id = R.id.logoutCard;
      MaterialCardView logoutCard = ViewBindings.findChildViewById(rootView, id);
      if (logoutCard == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DefaultErrorActivityBinding((RelativeLayout) rootView, btnInfo, btnRestart,
          buttonUpdate, imgLogout, imgSupport, logoutCard);
    }
    // getResourceName converts the numeric id to a readable package:id/entry name for the message,
    // and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
