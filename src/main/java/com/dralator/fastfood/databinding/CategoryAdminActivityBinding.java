/*
 * Wraps the category_admin_activity layout so callers reach its views through typed final fields
 * instead of repeated id lookups. A caller either inflates the layout, which builds the view tree
 * and then delegates to bind, or calls bind on a tree it already holds. bind resolves every id in
 * a fixed order and either returns a complete instance or throws, so no instance exists with a
 * null view field. The root of the tree must be a RelativeLayout.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dralator.fastfood.R;

public final class CategoryAdminActivityBinding implements ViewBinding {
  /**
   * Top of the view tree, reachable only through getRoot; every public field below is a descendant
   * of it found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backLyt;

  @NonNull
  public final TextView backtoHome;

  @NonNull
  public final AppCompatButton btnAddMenu;

  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final ImageView imvBackArrow;

  @NonNull
  public final ImageView imvMenuArrow;

  @NonNull
  public final ListView listSub;

  /**
   * The id behind this field is ll_layout_totalSale, so the field name is not the spelling to
   * search for in the layout.
   */
  @NonNull
  public final LinearLayout llLayoutTotalSale;

  @NonNull
  public final LinearProgressIndicator psLoadCurrent;

  @NonNull
  public final LinearProgressIndicator psLoadMore;

  @NonNull
  public final RecyclerView recManageCategory;

  @NonNull
  public final RecyclerView recyOrdStatus;

  @NonNull
  public final LinearLayout searchLyt;

  @NonNull
  public final TextView txtFromDate;

  @NonNull
  public final TextView txtSale;

  @NonNull
  public final TextView txtTo;

  @NonNull
  public final TextView txtToDate;

  @NonNull
  public final TextView txtTotalSale;

  /**
   * Only bind calls this, after every lookup succeeded, so each argument is non-null. Several
   * parameters share a type (two buttons, two progress indicators, six TextViews), so a reordered
   * argument list in bind would still compile but wire views to the wrong fields.
   */
  private CategoryAdminActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backLyt, @NonNull TextView backtoHome,
      @NonNull AppCompatButton btnAddMenu, @NonNull AppCompatButton btnSearch,
      @NonNull ImageView imvBackArrow, @NonNull ImageView imvMenuArrow, @NonNull ListView listSub,
      @NonNull LinearLayout llLayoutTotalSale, @NonNull LinearProgressIndicator psLoadCurrent,
      @NonNull LinearProgressIndicator psLoadMore, @NonNull RecyclerView recManageCategory,
      @NonNull RecyclerView recyOrdStatus, @NonNull LinearLayout searchLyt,
      @NonNull TextView txtFromDate, @NonNull TextView txtSale, @NonNull TextView txtTo,
      @NonNull TextView txtToDate, @NonNull TextView txtTotalSale) {
    this.rootView = rootView;
    this.backLyt = backLyt;
    this.backtoHome = backtoHome;
    this.btnAddMenu = btnAddMenu;
    this.btnSearch = btnSearch;
    this.imvBackArrow = imvBackArrow;
    this.imvMenuArrow = imvMenuArrow;
    this.listSub = listSub;
    this.llLayoutTotalSale = llLayoutTotalSale;
    this.psLoadCurrent = psLoadCurrent;
    this.psLoadMore = psLoadMore;
    this.recManageCategory = recManageCategory;
    this.recyOrdStatus = recyOrdStatus;
    this.searchLyt = searchLyt;
    this.txtFromDate = txtFromDate;
    this.txtSale = txtSale;
    this.txtTo = txtTo;
    this.txtToDate = txtToDate;
    this.txtTotalSale = txtTotalSale;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no layout params for the root, so those are set only
   * when something later adds it to a parent.
   */
  @NonNull
  public static CategoryAdminActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, because with true it would return parent instead of the
   * inflated root, and bind needs the root; attaching is done here with addView instead. Passing
   * parent still lets the root get layout params suited to it. Callers passing true must pass a
   * non-null parent.
   */
  @NonNull
  public static CategoryAdminActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_admin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if backLyt exists but backtoHome does not, the block is left with id equal to
   * R.id.backtoHome and the remaining sixteen lookups never run.
   */
  @NonNull
  public static CategoryAdminActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup because after a break it is the only record of which
      // view was missing.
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

      id = R.id.btnAddMenu;
      AppCompatButton btnAddMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMenu == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.imvBackArrow;
      ImageView imvBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (imvBackArrow == null) {
        break missingId;
      }

      id = R.id.imvMenuArrow;
      ImageView imvMenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (imvMenuArrow == null) {
        break missingId;
      }

      id = R.id.listSub;
      ListView listSub = ViewBindings.findChildViewById(rootView, id);
      if (listSub == null) {
        break missingId;
      }

      id = R.id.ll_layout_totalSale;
      LinearLayout llLayoutTotalSale = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutTotalSale == null) {
        break missingId;
      }

      id = R.id.psLoadCurrent;
      LinearProgressIndicator psLoadCurrent = ViewBindings.findChildViewById(rootView, id);
      if (psLoadCurrent == null) {
        break missingId;
      }

      id = R.id.psLoadMore;
      LinearProgressIndicator psLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (psLoadMore == null) {
        break missingId;
      }

      id = R.id.recManageCategory;
      RecyclerView recManageCategory = ViewBindings.findChildViewById(rootView, id);
      if (recManageCategory == null) {
        break missingId;
      }

      id = R.id.recyOrdStatus;
      RecyclerView recyOrdStatus = ViewBindings.findChildViewById(rootView, id);
      if (recyOrdStatus == null) {
        break missingId;
      }

      id = R.id.searchLyt;
      LinearLayout searchLyt = ViewBindings.findChildViewById(rootView, id);
      if (searchLyt == null) {
        break missingId;
      }

      id = R.id.txtFromDate;
      TextView txtFromDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFromDate == null) {
        break missingId;
      }

      id = R.id.txtSale;
      TextView txtSale = ViewBindings.findChildViewById(rootView, id);
      if (txtSale == null) {
        break missingId;
      }

      id = R.id.txtTo;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.txtToDate;
      TextView txtToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtToDate == null) {
        break missingId;
      }

      id = R.id.txtTotalSale;
      TextView txtTotalSale = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSale == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the cast throws ClassCastException if
      // the given root is not a RelativeLayout.
      return new CategoryAdminActivityBinding((RelativeLayout) rootView, backLyt, backtoHome,
          btnAddMenu, btnSearch, imvBackArrow, imvMenuArrow, listSub, llLayoutTotalSale,
          psLoadCurrent, psLoadMore, recManageCategory, recyOrdStatus, searchLyt, txtFromDate,
          txtSale, txtTo, txtToDate, txtTotalSale);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry so the message names the absent view; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means bind and both inflate methods
    // either yield a full binding or do not return at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
