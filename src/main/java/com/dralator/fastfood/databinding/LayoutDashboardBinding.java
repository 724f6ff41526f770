/*
 * Binds the layout_dashboard layout, a CoordinatorLayout root with seven children, to final
 * fields. Inflation leads into bind, which checks each child by ID in a fixed order and only then
 * builds the binding. The first absent child ends bind with a NullPointerException that names it.
 * Some field names differ from their IDs: image_cart, toolbar_app_bar_home and toolbar_title
 * become imageCart, toolbarAppBarHome and toolbarTitle.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class LayoutDashboardBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout cartClick;

  @NonNull
  public final ImageView imageCart;

  @NonNull
  public final ImageView resImg;

  @NonNull
  public final ImageView sosimage;

  @NonNull
  public final TextView textCartItem;

  /**
   * An AppCompat Toolbar, found by bind under R.id.toolbar_app_bar_home.
   */
  @NonNull
  public final Toolbar toolbarAppBarHome;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so a binding exists only after bind has found all seven children.
   */
  private LayoutDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout cartClick, @NonNull ImageView imageCart, @NonNull ImageView resImg,
      @NonNull ImageView sosimage, @NonNull TextView textCartItem,
      @NonNull Toolbar toolbarAppBarHome, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.cartClick = cartClick;
    this.imageCart = imageCart;
    this.resImg = resImg;
    this.sosimage = sosimage;
    this.textCartItem = textCartItem;
    this.toolbarAppBarHome = toolbarAppBarHome;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the CoordinatorLayout that bind casts. The
    // optional attach follows through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it names the view that was not found, and the
    // first missing view in order wins.
    int id;
    missingId: {
      id = R.id.cartClick;
      RelativeLayout cartClick = ViewBindings.findChildViewById(rootView, id);
      if (cartClick == null) {
        break missingId;
      }

      // If cartClick is found but this lookup fails, id is R.id.image_cart at the break. The
      // message then shows image_cart, not the field name imageCart.
      id = R.id.image_cart;
      ImageView imageCart = ViewBindings.findChildViewById(rootView, id);
      if (imageCart == null) {
        break missingId;
      }

      id = R.id.resImg;
      ImageView resImg = ViewBindings.findChildViewById(rootView, id);
      if (resImg == null) {
        break missingId;
      }

      id = R.id.sosimage;
      ImageView sosimage = ViewBindings.findChildViewById(rootView, id);
      if (sosimage == null) {
        break missingId;
      }

      id = R.id.textCartItem;
      TextView textCartItem = ViewBindings.findChildViewById(rootView, id);
      if (textCartItem == null) {
        break missingId;
      }

      id = R.id.toolbar_app_bar_home;
      Toolbar toolbarAppBarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAppBarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast then requires a CoordinatorLayout
      // root or throws ClassCastException.
      return new LayoutDashboardBinding((CoordinatorLayout) rootView, cartClick, imageCart, resImg,
          sosimage, textCartItem, toolbarAppBarHome, toolbarTitle);
    }
    // Names the missing view, for example "com.dralator.fastfood:id/toolbar_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Every field is non-null, so binding stops instead of returning with a view left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
