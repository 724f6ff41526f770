/*
 * Binds the user_address_activity layout. The inflate methods produce the detached root and attach
 * it on request. bind then requires three children, looked up in this order: the ListView
 * listAddList, the RecyclerView recyclerViewAddress and the TextView txtAddNewAddress. A layout
 * lacking any of them makes bind throw a NullPointerException naming the first absent id.
 * Otherwise the views and the LinearLayout root are held in final fields for the life of the
 * binding.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

/**
 * Holds the views of the user_address_activity layout: the saved-address list and the
 * add-address link.
 */
public final class UserAddressActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listAddList;

  @NonNull
  public final RecyclerView recyclerViewAddress;

  @NonNull
  public final TextView txtAddNewAddress;

  private UserAddressActivityBinding(@NonNull LinearLayout rootView, @NonNull ListView listAddList,
      @NonNull RecyclerView recyclerViewAddress, @NonNull TextView txtAddNewAddress) {
    this.rootView = rootView;
    this.listAddList = listAddList;
    this.recyclerViewAddress = recyclerViewAddress;
    this.txtAddNewAddress = txtAddNewAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false so that root is this layout's own root; attaching happens below,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_address_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAddressActivityBinding bind(@NonNull View rootView) {
    int id;
    // The first view missing from the layout is the one reported.
    missingId: {
      // All three views are required. For example, a layout that keeps only recyclerViewAddress
      // makes bind throw here, naming listAddList.
      id = R.id.listAddList;
      ListView listAddList = ViewBindings.findChildViewById(rootView, id);
      if (listAddList == null) {
        break missingId;
      }

      id = R.id.recyclerViewAddress;
      RecyclerView recyclerViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAddress == null) {
        break missingId;
      }

      id = R.id.txtAddNewAddress;
      TextView txtAddNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddNewAddress == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root must be a LinearLayout for the
      // cast.
      return new UserAddressActivityBinding((LinearLayout) rootView, listAddList,
          recyclerViewAddress, txtAddNewAddress);
    }
    // id is the one set just before the failed lookup, turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
