/*
 * Holds typed references to the views of the dialog_time_setup_view layout: a LinearLayout root
 * with a TimeRangePicker, start, end and duration text views, nested layouts and two buttons.
 * inflate builds the layout and forwards its root to bind. bind resolves all ten required children
 * by id in a fixed order and throws naming the first one that is absent. Only when all are present
 * does the private constructor store them in final fields. Some field names differ from their ids;
 * for example, bedtimeLayout is read from bedtime_layout and endTime from end_time.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

import nl.joery.timerangepicker.TimeRangePicker;

public final class DialogTimeSetupViewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the given root to LinearLayout before
   * storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bedtimeLayout;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TimeRangePicker picker;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final AppCompatButton updateButton;

  @NonNull
  public final LinearLayout wakeLayout;

  /**
   * Private, so bind is the only way to build an instance, and each argument has passed its null
   * check first.
   */
  private DialogTimeSetupViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bedtimeLayout, @NonNull AppCompatButton buttonClose,
      @NonNull TextView duration, @NonNull TextView endTime, @NonNull FrameLayout frameLayout,
      @NonNull TimeRangePicker picker, @NonNull TextView startTime,
      @NonNull LinearLayout timeLayout, @NonNull AppCompatButton updateButton,
      @NonNull LinearLayout wakeLayout) {
    this.rootView = rootView;
    this.bedtimeLayout = bedtimeLayout;
    this.buttonClose = buttonClose;
    this.duration = duration;
    this.endTime = endTime;
    this.frameLayout = frameLayout;
    this.picker = picker;
    this.startTime = startTime;
    this.timeLayout = timeLayout;
    this.updateButton = updateButton;
    this.wakeLayout = wakeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeSetupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeSetupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent only shapes the layout params; the addView
    // below does the actual attach.
    View root = inflater.inflate(R.layout.dialog_time_setup_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeSetupViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Lookups run from bedtime_layout to wake_layout in this order; the first null breaks out, so
    // later views are not checked and only that one is reported.
    missingId: {
      // Snake-case ids such as bedtime_layout are read from R.id under their own names, while the
      // view is stored under the camel-case name bedtimeLayout.
      id = R.id.bedtime_layout;
      LinearLayout bedtimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bedtimeLayout == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      AppCompatButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.picker;
      // The result of findChildViewById is assigned as a TimeRangePicker, so a view of another
      // class under this id would fail with ClassCastException at this line.
      TimeRangePicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.updateButton;
      AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.wake_layout;
      LinearLayout wakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (wakeLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogTimeSetupViewBinding((LinearLayout) rootView, bedtimeLayout, buttonClose,
          duration, endTime, frameLayout, picker, startTime, timeLayout, updateButton, wakeLayout);
    }
    // Reached only after a break; for example, if end_time is absent, the resource name in the
    // message ends in id/end_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
