/*
 * Binds the views of the fragment_home layout to typed fields, so callers reach each view without
 * their own lookups. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which looks up every required
 * child by ID and only then calls the private constructor. The fields are final and set once, so a
 * binding either holds all fourteen views or is never created. A missing child ends in a
 * NullPointerException that names its ID.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorsatro.shimmerrecyclerviewx.ShimmerRecyclerViewX;
import com.dralator.fastfood.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The inflated root. It is kept private and handed out only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DotsIndicator dotsIndicator;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so mainContent and getRoot()
   * return the same object.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearProgressIndicator psLoadCurrent;

  @NonNull
  public final RecyclerView recyCategoty;

  @NonNull
  public final ShimmerRecyclerViewX recyProduct;

  @NonNull
  public final ViewPager recyclerBanner;

  @NonNull
  public final SearchView searchProduct;

  @NonNull
  public final LinearLayout searchProductLyt;

  @NonNull
  public final LabeledSwitch switchVeg;

  @NonNull
  public final LinearLayout timeLyt;

  @NonNull
  public final AppCompatTextView txtOpenTime;

  @NonNull
  public final AppCompatTextView txtResLoc;

  /**
   * Private, so instances come only from bind after every argument has passed its null check. It
   * only stores references and does no lookups of its own.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull DotsIndicator dotsIndicator,
      @NonNull CoordinatorLayout mainContent, @NonNull LinearProgressIndicator psLoadCurrent,
      @NonNull RecyclerView recyCategoty, @NonNull ShimmerRecyclerViewX recyProduct,
      @NonNull ViewPager recyclerBanner, @NonNull SearchView searchProduct,
      @NonNull LinearLayout searchProductLyt, @NonNull LabeledSwitch switchVeg,
      @NonNull LinearLayout timeLyt, @NonNull AppCompatTextView txtOpenTime,
      @NonNull AppCompatTextView txtResLoc) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.dotsIndicator = dotsIndicator;
    this.mainContent = mainContent;
    this.psLoadCurrent = psLoadCurrent;
    this.recyCategoty = recyCategoty;
    this.recyProduct = recyProduct;
    this.recyclerBanner = recyclerBanner;
    this.searchProduct = searchProduct;
    this.searchProductLyt = searchProductLyt;
    this.switchVeg = switchVeg;
    this.timeLyt = timeLyt;
    this.txtOpenTime = txtOpenTime;
    this.txtResLoc = txtResLoc;
  }

  /**
   * Meets ViewBinding with a narrowed return type, so callers get the CoordinatorLayout without a
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout parameters for the root, but attaching is always
    // done by hand below. That keeps the returned view equal to the layout root rather than the
    // parent, which is what bind needs to cast.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break leaves the block it holds the ID that failed. If
    // several views are absent, the message names the first one in this order.
    int id;
    // The labeled block replaces early returns: each failed lookup breaks out to the error path
    // below, and the only normal exit is the return at its end.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // If the app bar is found but this lookup returns null, id still holds
      // R.id.collapsing_toolbar at the break, and that is the ID the exception reports.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // Needs no lookup and no null check because it is the root. This cast runs before the
      // remaining lookups, so a root of another type throws ClassCastException here once the first
      // three views are found.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.psLoadCurrent;
      LinearProgressIndicator psLoadCurrent = ViewBindings.findChildViewById(rootView, id);
      if (psLoadCurrent == null) {
        break missingId;
      }

      id = R.id.recyCategoty;
      RecyclerView recyCategoty = ViewBindings.findChildViewById(rootView, id);
      if (recyCategoty == null) {
        break missingId;
      }

      id = R.id.recyProduct;
      ShimmerRecyclerViewX recyProduct = ViewBindings.findChildViewById(rootView, id);
      if (recyProduct == null) {
        break missingId;
      }

      id = R.id.recyclerBanner;
      ViewPager recyclerBanner = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBanner == null) {
        break missingId;
      }

      id = R.id.searchProduct;
      SearchView searchProduct = ViewBindings.findChildViewById(rootView, id);
      if (searchProduct == null) {
        break missingId;
      }

      id = R.id.searchProductLyt;
      LinearLayout searchProductLyt = ViewBindings.findChildViewById(rootView, id);
      if (searchProductLyt == null) {
        break missingId;
      }

      id = R.id.switchVeg;
      LabeledSwitch switchVeg = ViewBindings.findChildViewById(rootView, id);
      if (switchVeg == null) {
        break missingId;
      }

      id = R.id.timeLyt;
      LinearLayout timeLyt = ViewBindings.findChildViewById(rootView, id);
      if (timeLyt == null) {
        break missingId;
      }

      id = R.id.txtOpenTime;
      AppCompatTextView txtOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenTime == null) {
        break missingId;
      }

      id = R.id.txtResLoc;
      AppCompatTextView txtResLoc = ViewBindings.findChildViewById(rootView, id);
      if (txtResLoc == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root is cast again here for the
      // private rootView field.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, appbar, collapsingToolbar,
          dotsIndicator, mainContent, psLoadCurrent, recyCategoty, recyProduct, recyclerBanner,
          searchProduct, searchProductLyt, switchVeg, timeLyt, txtOpenTime, txtResLoc);
    }
    // Reached only through a break. getResourceName gives the "package:type/entry" form, for
    // example "com.dralator.fastfood:id/appbar" when the app bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than a partial binding returned, since every field is declared
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
