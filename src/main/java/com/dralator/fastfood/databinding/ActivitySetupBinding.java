/*
 * Gives typed access to the views of the activity_setup layout. The inflate overloads build the
 * view tree from that resource and pass its root to bind. bind looks up twenty-three child views
 * by ID and stores them, with the RelativeLayout root, in final fields. bind can also be called on
 * its own for a tree inflated elsewhere, and it either returns a binding with every field filled
 * or throws, so no instance holds a null view. Lookups run in a fixed order and stop at the first
 * ID that cannot be found, and no field changes after construction.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.dralator.fastfood.R;

public final class ActivitySetupBinding implements ViewBinding {
  /**
   * Root view that bind received, stored after the cast to RelativeLayout and reachable only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup in bind that succeeded,
   * so it stays non-null for the life of the binding and points into the same tree as rootView.
   */
  @NonNull
  public final AppCompatButton addTimeBtn;

  @NonNull
  public final RelativeLayout backLyt;

  @NonNull
  public final TextView backtoHome;

  /**
   * deliverySwitch, openSwitch, payDisSwitch, paySwitch and takeSwitch are declared as
   * LabeledSwitch, so a view of another class under one of these IDs fails in bind with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final LabeledSwitch deliverySwitch;

  @NonNull
  public final ImageView imvBackArrow;

  @NonNull
  public final ImageView imvMenuArrow;

  @NonNull
  public final AppCompatButton maxDeliveryRangeBtn;

  @NonNull
  public final LabeledSwitch openSwitch;

  @NonNull
  public final LabeledSwitch payDisSwitch;

  @NonNull
  public final LabeledSwitch paySwitch;

  @NonNull
  public final ScrollView scrMain;

  @NonNull
  public final AppCompatButton setLocGPS;

  @NonNull
  public final LabeledSwitch takeSwitch;

  @NonNull
  public final AppCompatButton tbnBack;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtMaxDeliveryRange;

  @NonNull
  public final TextView txtOnlinePayDis;

  @NonNull
  public final TextView txtOnlinePayDisPer;

  @NonNull
  public final TextView txtPerKmAmt;

  @NonNull
  public final TextView txtTiming;

  @NonNull
  public final AppCompatButton updateDiscountBtn;

  @NonNull
  public final AppCompatButton updatePayDisBtn;

  @NonNull
  public final AppCompatButton updatePickLoc;

  /**
   * Private, so bind is the only way to build an instance. Arguments are positional and several
   * share a type, so mixing up two TextViews or two buttons would still compile but would wire the
   * wrong widget to a field.
   */
  private ActivitySetupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton addTimeBtn, @NonNull RelativeLayout backLyt,
      @NonNull TextView backtoHome, @NonNull LabeledSwitch deliverySwitch,
      @NonNull ImageView imvBackArrow, @NonNull ImageView imvMenuArrow,
      @NonNull AppCompatButton maxDeliveryRangeBtn, @NonNull LabeledSwitch openSwitch,
      @NonNull LabeledSwitch payDisSwitch, @NonNull LabeledSwitch paySwitch,
      @NonNull ScrollView scrMain, @NonNull AppCompatButton setLocGPS,
      @NonNull LabeledSwitch takeSwitch, @NonNull AppCompatButton tbnBack,
      @NonNull TextView txtAddress, @NonNull TextView txtMaxDeliveryRange,
      @NonNull TextView txtOnlinePayDis, @NonNull TextView txtOnlinePayDisPer,
      @NonNull TextView txtPerKmAmt, @NonNull TextView txtTiming,
      @NonNull AppCompatButton updateDiscountBtn, @NonNull AppCompatButton updatePayDisBtn,
      @NonNull AppCompatButton updatePickLoc) {
    // No null checks here: the @NonNull contract depends on bind having rejected every null before
    // it calls this constructor.
    this.rootView = rootView;
    this.addTimeBtn = addTimeBtn;
    this.backLyt = backLyt;
    this.backtoHome = backtoHome;
    this.deliverySwitch = deliverySwitch;
    this.imvBackArrow = imvBackArrow;
    this.imvMenuArrow = imvMenuArrow;
    this.maxDeliveryRangeBtn = maxDeliveryRangeBtn;
    this.openSwitch = openSwitch;
    this.payDisSwitch = payDisSwitch;
    this.paySwitch = paySwitch;
    this.scrMain = scrMain;
    this.setLocGPS = setLocGPS;
    this.takeSwitch = takeSwitch;
    this.tbnBack = tbnBack;
    this.txtAddress = txtAddress;
    this.txtMaxDeliveryRange = txtMaxDeliveryRange;
    this.txtOnlinePayDis = txtOnlinePayDis;
    this.txtOnlinePayDisPer = txtOnlinePayDisPer;
    this.txtPerKmAmt = txtPerKmAmt;
    this.txtTiming = txtTiming;
    this.updateDiscountBtn = updateDiscountBtn;
    this.updatePayDisBtn = updatePayDisBtn;
    this.updatePickLoc = updatePickLoc;
  }

  /**
   * Returns the outermost view of the layout, which is the same object bind received as rootView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root's layout
   * attributes have no container to resolve against until something adds it to one.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater.inflate with true
    // returns the parent instead of the new root, and bind needs the new root. Passing parent
    // still lets the inflater build layout parameters that suit that container.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    // Adding the view by hand gives the same tree as inflating with attachToRoot true, but keeps
    // the new root in hand. The root is already in parent if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated by any means, but its root must be a RelativeLayout, or the cast
   * before the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that was not found. Only the return at the end of the block leaves the method
    // normally.
    missingId: {
      id = R.id.addTimeBtn;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when nothing matches. The first null decides the reported ID, so if both txtAddress
      // and txtTiming are absent, only txtAddress is named.
      AppCompatButton addTimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (addTimeBtn == null) {
        break missingId;
      }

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

      id = R.id.deliverySwitch;
      LabeledSwitch deliverySwitch = ViewBindings.findChildViewById(rootView, id);
      if (deliverySwitch == null) {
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

      id = R.id.maxDeliveryRangeBtn;
      AppCompatButton maxDeliveryRangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (maxDeliveryRangeBtn == null) {
        break missingId;
      }

      id = R.id.openSwitch;
      LabeledSwitch openSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openSwitch == null) {
        break missingId;
      }

      id = R.id.payDisSwitch;
      LabeledSwitch payDisSwitch = ViewBindings.findChildViewById(rootView, id);
      if (payDisSwitch == null) {
        break missingId;
      }

      id = R.id.paySwitch;
      LabeledSwitch paySwitch = ViewBindings.findChildViewById(rootView, id);
      if (paySwitch == null) {
        break missingId;
      }

      id = R.id.scrMain;
      ScrollView scrMain = ViewBindings.findChildViewById(rootView, id);
      if (scrMain == null) {
        break missingId;
      }

      id = R.id.setLocGPS;
      AppCompatButton setLocGPS = ViewBindings.findChildViewById(rootView, id);
      if (setLocGPS == null) {
        break missingId;
      }

      id = R.id.takeSwitch;
      LabeledSwitch takeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (takeSwitch == null) {
        break missingId;
      }

      id = R.id.tbnBack;
      AppCompatButton tbnBack = ViewBindings.findChildViewById(rootView, id);
      if (tbnBack == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtMaxDeliveryRange;
      TextView txtMaxDeliveryRange = ViewBindings.findChildViewById(rootView, id);
      if (txtMaxDeliveryRange == null) {
        break missingId;
      }

      id = R.id.txtOnlinePayDis;
      TextView txtOnlinePayDis = ViewBindings.findChildViewById(rootView, id);
      if (txtOnlinePayDis == null) {
        break missingId;
      }

      id = R.id.txtOnlinePayDisPer;
      TextView txtOnlinePayDisPer = ViewBindings.findChildViewById(rootView, id);
      if (txtOnlinePayDisPer == null) {
        break missingId;
      }

      id = R.id.txtPerKmAmt;
      TextView txtPerKmAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtPerKmAmt == null) {
        break missingId;
      }

      id = R.id.txtTiming;
      TextView txtTiming = ViewBindings.findChildViewById(rootView, id);
      if (txtTiming == null) {
        break missingId;
      }

      id = R.id.updateDiscountBtn;
      AppCompatButton updateDiscountBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateDiscountBtn == null) {
        break missingId;
      }

      id = R.id.updatePayDisBtn;
      AppCompatButton updatePayDisBtn = ViewBindings.findChildViewById(rootView, id);
      if (updatePayDisBtn == null) {
        break missingId;
      }

      id = R.id.updatePickLoc;
      AppCompatButton updatePickLoc = ViewBindings.findChildViewById(rootView, id);
      if (updatePickLoc == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view. The cast is the only check on the
      // root's type.
      return new ActivitySetupBinding((RelativeLayout) rootView, addTimeBtn, backLyt, backtoHome,
          deliverySwitch, imvBackArrow, imvMenuArrow, maxDeliveryRangeBtn, openSwitch, payDisSwitch,
          paySwitch, scrMain, setLocGPS, takeSwitch, tbnBack, txtAddress, txtMaxDeliveryRange,
          txtOnlinePayDis, txtOnlinePayDisPer, txtPerKmAmt, txtTiming, updateDiscountBtn,
          updatePayDisBtn, updatePickLoc);
    }
    // Reached only through a break above. For a missing txtTiming the message reads "Missing
    // required view with ID: com.dralator.fastfood:id/txtTiming". An ID the resources do not know
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
