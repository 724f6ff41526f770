/*
 * Holds typed references to the views of the dialog_rating_view layout, including a RatingBar and
 * a SmileyRatingView under a LinearLayout root. The inflate overloads build the layout and pass
 * its root to bind. bind looks up all seven required children by id, throws on the first one
 * missing, and otherwise hands them to the private constructor; it also works on a root inflated
 * elsewhere.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

import dev.yuganshtyagi.smileyrating.SmileyRatingView;

public final class DialogRatingViewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns this same object typed as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final AppCompatButton rateButton;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final SmileyRatingView smileyView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private DialogRatingViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonClose, @NonNull ImageView imageView,
      @NonNull TextView messageTextView, @NonNull AppCompatButton rateButton,
      @NonNull RatingBar ratingBar, @NonNull SmileyRatingView smileyView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageView = imageView;
    this.messageTextView = messageTextView;
    this.rateButton = rateButton;
    this.ratingBar = ratingBar;
    this.smileyView = smileyView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, so the root comes back detached and without layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: the inflater uses parent only for layout params.
    // Attaching happens through addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_rating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to that view's id. Views are
    // checked in order from buttonClose to titleTextView, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.buttonClose;
      AppCompatButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.rateButton;
      AppCompatButton rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyRatingView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogRatingViewBinding((LinearLayout) rootView, buttonClose, imageView,
          messageTextView, rateButton, ratingBar, smileyView, titleTextView);
    }
    // Converts the failing id into its resource name for the message; for example, a missing
    // rateButton gives a name ending in id/rateButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
