/*
 * Binds the tool_bar_top layout. inflate creates the layout detached, adds it to parent only when
 * asked, then calls bind. bind looks up the back arrow, menu arrow and title in that order. The
 * first one missing stops the lookup with a NullPointerException carrying its resource name. When
 * all three are found, they and the LinearLayout root are kept in final fields set once by the
 * private constructor.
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

/**
 * Holds the views of the tool_bar_top layout, included by the manager screens.
 */
public final class ToolBarTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvBackArrow;

  @NonNull
  public final ImageView imvMenuArrow;

  @NonNull
  public final TextView toolbarTitle;

  private ToolBarTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvBackArrow,
      @NonNull ImageView imvMenuArrow, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.imvBackArrow = imvBackArrow;
    this.imvMenuArrow = imvMenuArrow;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives the toolbar's own LinearLayout; a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.tool_bar_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarTopBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a failed lookup it still names the
    // missing view.
    int id;
    // The first view missing from the layout is the one reported.
    missingId: {
      // Lookup order decides the report: if both arrows are missing, imvBackArrow is the one
      // named.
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

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // All three views are present here; the cast requires the layout's root element to be a
      // LinearLayout.
      return new ToolBarTopBinding((LinearLayout) rootView, imvBackArrow, imvMenuArrow,
          toolbarTitle);
    }
    // Builds the message from the failing id's full resource name, so the layout file at fault can
    // be found from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
