/*
 * Wraps the content_main_fragment layout, whose root FrameLayout is also its only bound view, so
 * bind does no child lookup and cannot fail on a missing id.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralator.fastfood.R;

public final class ContentMainFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentMain;

  private ContentMainFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentMain) {
    this.rootView = rootView;
    this.fragmentMain = fragmentMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the inflated root rather than parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.content_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainFragmentBinding bind(@NonNull View rootView) {
    // An explicit guard is needed because the root is used directly; a null root fails here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragmentMain is the root itself, so getRoot() and fragmentMain are the same object; the cast
    // throws ClassCastException if the root is not a FrameLayout.
    FrameLayout fragmentMain = (FrameLayout) rootView;

    return new ContentMainFragmentBinding((FrameLayout) rootView, fragmentMain);
  }
}
