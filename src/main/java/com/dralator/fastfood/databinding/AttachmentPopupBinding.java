/*
 * Wraps the attachment popup layout so callers reach its camera, file, gallery, attachments and
 * image children through final fields instead of repeated id lookups. Both inflate overloads end
 * in bind. bind looks up each required child below the root, stops at the first one that is
 * absent, and throws a NullPointerException naming that id. The root must be a LinearLayout, and
 * popup holds that same root object rather than a child.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class AttachmentPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachments;

  @NonNull
  public final LinearLayout camera;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final ImageView imageView;

  /**
   * Always the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout popup;

  /**
   * Private, so every instance comes from bind and only after all five child lookups returned
   * non-null views.
   */
  private AttachmentPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachments, @NonNull LinearLayout camera, @NonNull LinearLayout file,
      @NonNull LinearLayout gallery, @NonNull ImageView imageView, @NonNull LinearLayout popup) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.camera = camera;
    this.file = file;
    this.gallery = gallery;
    this.imageView = imageView;
    this.popup = popup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so parent only supplies layout parameters; the view is added
   * by hand when attachToParent is true, which needs a non-null parent or addView throws.
   */
  @NonNull
  public static AttachmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachment_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentPopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      LinearLayout attachments = ViewBindings.findChildViewById(rootView, R.id.attachments);
      if (attachments == null) {
        id = R.id.attachments;
        break missingId;
      }
      LinearLayout camera = ViewBindings.findChildViewById(rootView, R.id.camera);
      if (camera == null) {
        id = R.id.camera;
        break missingId;
      }
      LinearLayout file = ViewBindings.findChildViewById(rootView, R.id.file);
      if (file == null) {
        id = R.id.file;
        break missingId;
      }
      LinearLayout gallery = ViewBindings.findChildViewById(rootView, R.id.gallery);
      if (gallery == null) {
        id = R.id.gallery;
        break missingId;
      }
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }
      // popup is the root itself, so it has no lookup and no missing-view case.
      LinearLayout popup = (LinearLayout) rootView;

      return new AttachmentPopupBinding((LinearLayout) rootView, attachments, camera, file, gallery,
          imageView, popup);
    }
    // Turns the numeric id into its resource name, so a missing camera child gives a message
    // ending in ":id/camera".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
