/*
 * Binds the order pay details layout, whose root is a NestedScrollView, to typed fields for its
 * title, close button, cancel icon and RecyclerView. inflate builds the view tree and passes it to
 * bind. bind looks up the four children in a fixed order and creates the binding only when all of
 * them are present. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class BottomOrderPayDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btmTitle;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final ImageView cancelQuestion;

  @NonNull
  public final RecyclerView recView;

  /**
   * Private, so instances exist only after bind found all four children.
   */
  private BottomOrderPayDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btmTitle, @NonNull AppCompatButton buttonClose,
      @NonNull ImageView cancelQuestion, @NonNull RecyclerView recView) {
    this.rootView = rootView;
    this.btmTitle = btmTitle;
    this.buttonClose = buttonClose;
    this.cancelQuestion = cancelQuestion;
    this.recView = recView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomOrderPayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater lets parent set layout parameters without attaching; the view is
   * then added only when attachToParent is true, and a null parent in that case throws at addView.
   */
  @NonNull
  public static BottomOrderPayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_order_pay_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomOrderPayDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are absent only the first, starting
      // with btmTitle, is named.
      TextView btmTitle = ViewBindings.findChildViewById(rootView, R.id.btmTitle);
      if (btmTitle == null) {
        id = R.id.btmTitle;
        break missingId;
      }
      AppCompatButton buttonClose = ViewBindings.findChildViewById(rootView, R.id.buttonClose);
      if (buttonClose == null) {
        id = R.id.buttonClose;
        break missingId;
      }
      ImageView cancelQuestion = ViewBindings.findChildViewById(rootView, R.id.cancelQuestion);
      if (cancelQuestion == null) {
        id = R.id.cancelQuestion;
        break missingId;
      }
      RecyclerView recView = ViewBindings.findChildViewById(rootView, R.id.recView);
      if (recView == null) {
        id = R.id.recView;
        break missingId;
      }
      // This cast throws ClassCastException if the given view is not a NestedScrollView, even when
      // every child was found.
      return new BottomOrderPayDetailsBinding((NestedScrollView) rootView, btmTitle, buttonClose,
          cancelQuestion, recView);
    }
    // getResourceName yields the full resource name, so an absent list gives a message ending in
    // ":id/recView"; an id unknown to these resources would throw from here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
