/*
 * Binds the views of the activity_main layout to typed fields. inflate builds the view tree from
 * that layout and hands it to bind. bind looks up each required child by its resource ID and
 * throws if any is missing. The resulting object holds final references to the drawer root, an
 * included dashboard section wrapped in its own LayoutDashboardBinding, a navigation view, and
 * several text and image views. bind can also be called on a tree inflated elsewhere, as long as
 * its root is a DrawerLayout.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.dralator.fastfood.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, because bind passes the one root view for both. getRoot and
   * drawerLayout therefore return the same DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Holds a nested binding rather than a plain view reference. bind creates it from the child view
   * with ID layoutDashboard.
   */
  @NonNull
  public final LayoutDashboardBinding layoutDashboard;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView profilepic;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances come only from bind, which has checked every view argument against null
   * first.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LayoutDashboardBinding layoutDashboard, @NonNull LinearLayout linearLayout3,
      @NonNull TextView logOut, @NonNull NavigationView navView, @NonNull ImageView profilepic,
      @NonNull TextView txtVersion, @NonNull TextView username) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.layoutDashboard = layoutDashboard;
    this.linearLayout3 = linearLayout3;
    this.logOut = logOut;
    this.navView = navView;
    this.profilepic = profilepic;
    this.txtVersion = txtVersion;
    this.username = username;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout params while still
    // returning the layout's own root view. With true it would return parent, and bind would then
    // cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching is done here instead, after inflation, so root stays the top view of the layout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the tree's root is not a DrawerLayout, for example a view
    // from another layout. This happens before any ID lookup.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was not
    // found, so the code after the block can name it. Lookups run in a fixed order, so when
    // several views are missing only the first is reported.
    missingId: {
      id = R.id.layoutDashboard;
      View layoutDashboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutDashboard == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested binding is always built from a view that
      // exists.
      LayoutDashboardBinding binding_layoutDashboard = LayoutDashboardBinding.bind(layoutDashboard);

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.log_out;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.profilepic;
      ImageView profilepic = ViewBindings.findChildViewById(rootView, id);
      if (profilepic == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_layoutDashboard,
          linearLayout3, logOut, navView, profilepic, txtVersion, username);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/entry
    // name, so a missing txtVersion is reported by that entry name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
