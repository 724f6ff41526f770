/*
 * Gives typed access to the five child views of the row_user_address layout, whose root is a
 * CardView. The inflate methods create the layout and hand it to bind. bind finds each child by id
 * and throws a NullPointerException naming the first id that has no matching view. A returned
 * instance therefore always holds five non-null children plus the root.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

/**
 * Each instance covers exactly one inflated row, and its references do not change after
 * construction.
 */
public final class RowUserAddressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView menuImg;

  @NonNull
  public final TextView tagType;

  @NonNull
  public final TextView txtFullAddress;

  @NonNull
  public final TextView txtPhoneNumber;

  @NonNull
  public final TextView txtUserName;

  /**
   * Private so that the all-children-present guarantee from bind cannot be bypassed.
   */
  private RowUserAddressBinding(@NonNull CardView rootView, @NonNull ImageView menuImg,
      @NonNull TextView tagType, @NonNull TextView txtFullAddress, @NonNull TextView txtPhoneNumber,
      @NonNull TextView txtUserName) {
    this.rootView = rootView;
    this.menuImg = menuImg;
    this.tagType = tagType;
    this.txtFullAddress = txtFullAddress;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent only supplies layout params. The row is
    // attached by addView afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_user_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the order menuImg, tagType, txtFullAddress, txtPhoneNumber, txtUserName, and
    // id always holds the one being tried. If both tagType and txtUserName are absent, only
    // tagType is reported.
    missingId: {
      id = R.id.menuImg;
      ImageView menuImg = ViewBindings.findChildViewById(rootView, id);
      if (menuImg == null) {
        break missingId;
      }

      id = R.id.tagType;
      TextView tagType = ViewBindings.findChildViewById(rootView, id);
      if (tagType == null) {
        break missingId;
      }

      id = R.id.txtFullAddress;
      TextView txtFullAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtFullAddress == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      TextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView, or ClassCastException is thrown after
      // all lookups succeeded.
      return new RowUserAddressBinding((CardView) rootView, menuImg, tagType, txtFullAddress,
          txtPhoneNumber, txtUserName);
    }
    // getResourceName turns the integer id into a readable package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
