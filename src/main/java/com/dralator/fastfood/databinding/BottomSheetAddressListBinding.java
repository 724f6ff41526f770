/*
 * Binds the address list bottom sheet, whose root is a NestedScrollView, to fields for its title,
 * detail and save buttons, cancel icon, a ListView and a RecyclerView. inflate creates the layout
 * and passes it to bind. bind looks up the six children in a fixed order and constructs the
 * binding only when every one exists. Otherwise it throws a NullPointerException with the resource
 * name of the first missing id.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;

public final class BottomSheetAddressListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btmTitle;

  @NonNull
  public final AppCompatButton btnDetail;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView cancelQuestion;

  /**
   * The layout must contain both a ListView and a RecyclerView; each is a separate required
   * lookup.
   */
  @NonNull
  public final ListView listAddList;

  @NonNull
  public final RecyclerView recView;

  /**
   * Private, so instances come only from bind with all six children non-null.
   */
  private BottomSheetAddressListBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btmTitle, @NonNull AppCompatButton btnDetail,
      @NonNull AppCompatButton btnSave, @NonNull ImageView cancelQuestion,
      @NonNull ListView listAddList, @NonNull RecyclerView recView) {
    this.rootView = rootView;
    this.btmTitle = btmTitle;
    this.btnDetail = btnDetail;
    this.btnSave = btnSave;
    this.cancelQuestion = cancelQuestion;
    this.listAddList = listAddList;
    this.recView = recView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached so parent only shapes its layout parameters, then added when
   * attachToParent is true; a null parent with true throws at addView.
   */
  @NonNull
  public static BottomSheetAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddressListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      // Order matters for reporting: only the first absent child is named, so fixing one id can
      // reveal the next missing one.
      TextView btmTitle = ViewBindings.findChildViewById(rootView, R.id.btmTitle);
      if (btmTitle == null) {
        id = R.id.btmTitle;
        break missingId;
      }
      AppCompatButton btnDetail = ViewBindings.findChildViewById(rootView, R.id.btnDetail);
      if (btnDetail == null) {
        id = R.id.btnDetail;
        break missingId;
      }
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave);
      if (btnSave == null) {
        id = R.id.btnSave;
        break missingId;
      }
      ImageView cancelQuestion = ViewBindings.findChildViewById(rootView, R.id.cancelQuestion);
      if (cancelQuestion == null) {
        id = R.id.cancelQuestion;
        break missingId;
      }
      ListView listAddList = ViewBindings.findChildViewById(rootView, R.id.listAddList);
      if (listAddList == null) {
        id = R.id.listAddList;
        break missingId;
      }
      RecyclerView recView = ViewBindings.findChildViewById(rootView, R.id.recView);
      if (recView == null) {
        id = R.id.recView;
        break missingId;
      }
      // The root cast throws ClassCastException if the view passed in is not a NestedScrollView.
      return new BottomSheetAddressListBinding((NestedScrollView) rootView, btmTitle, btnDetail,
          btnSave, cancelQuestion, listAddList, recView);
    }
    // Converts the recorded id to its resource name, so a missing list gives a message ending in
    // ":id/listAddList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
