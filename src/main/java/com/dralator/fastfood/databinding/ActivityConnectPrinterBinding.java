/*
 * Holds typed references to the views of the activity_connect_printer layout. Each inflate call
 * builds the view tree and hands its root to bind. bind looks up five required children by id and,
 * only when all are found, passes them with the root to the private constructor. If any lookup
 * fails, bind throws a NullPointerException naming that view's resource, so callers get either a
 * complete binding or none.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

/**
 * A view binding class for the layout defined in activity_connect_printer.xml.
 *
 * <p>To use:
 *
 * <pre>{@code
 *
 * LayoutInflater layoutInflater = ...
 * ActivityConnectPrinterBinding binding = ActivityConnectPrinterBinding.inflate(layoutInflater);
 *
 * }</pre>
 */
public final class ActivityConnectPrinterBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backLyt;

  @NonNull
  public final TextView backtoHome;

  @NonNull
  public final ImageView imvBackArrow;

  @NonNull
  public final ImageView imvMenuArrow;

  @NonNull
  public final RecyclerView recyclerDevices;

  private ActivityConnectPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backLyt, @NonNull TextView backtoHome,
      @NonNull ImageView imvBackArrow, @NonNull ImageView imvMenuArrow,
      @NonNull RecyclerView recyclerDevices) {
    this.rootView = rootView;
    this.backLyt = backLyt;
    this.backtoHome = backtoHome;
    this.imvBackArrow = imvBackArrow;
    this.imvMenuArrow = imvMenuArrow;
    this.recyclerDevices = recyclerDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is not yet in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches: with a true flag the inflater would return the parent
    // rather than the layout root that bind needs. Attaching is done by hand, so parent must be
    // non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_connect_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectPrinterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing;
    // with several absent, the first in this order is reported.
    missingId: {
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

      id = R.id.recyclerDevices;
      RecyclerView recyclerDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDevices == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root fails
      // here with a ClassCastException.
      return new ActivityConnectPrinterBinding((LinearLayout) rootView, backLyt, backtoHome,
          imvBackArrow, imvMenuArrow, recyclerDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "com.dralator.fastfood:id/recyclerDevices".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
