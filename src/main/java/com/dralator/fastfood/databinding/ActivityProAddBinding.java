/*
 * Binds the views of the activity_pro_add layout to typed public fields, so callers use them
 * without repeated lookups. inflate builds the tree from that layout, optionally attaches it to a
 * parent, and passes it to bind. bind looks up thirty-three child views by ID in a fixed order,
 * then hands them and the root to the private constructor. All fields are final and set once, so a
 * binding keeps the views it was built with even if the tree changes later. A missing ID makes
 * bind throw rather than return a partly filled object.
 */
package com.dralator.fastfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralator.fastfood.R;
import com.dralator.fastfood.utils.CustomSearchableSpinner;

public final class ActivityProAddBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind obtains it by casting the view it is given, so that
   * view must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is non-null once the object exists. bind refuses to call the
   * constructor while any lookup has returned null.
   */
  @NonNull
  public final AppCompatButton addCatBtn;

  @NonNull
  public final LinearLayout addCatSubLyt;

  @NonNull
  public final AppCompatButton addSubCatBtn;

  @NonNull
  public final LinearLayout afterDisPrcLyt;

  /**
   * Filled from the constructor parameter backLayout. The parameter and field names differ, but
   * they carry the same view, which bind found under the ID backLyt.
   */
  @NonNull
  public final RelativeLayout backLyt;

  @NonNull
  public final TextView backtoHome;

  @NonNull
  public final LinearLayout disPerLyt;

  @NonNull
  public final EditText editDisPer;

  @NonNull
  public final EditText edtItemPrice;

  @NonNull
  public final EditText edtItemRate;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtProDetails;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final AppCompatImageView imgProduct;

  @NonNull
  public final ImageView imvBackArrow;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * The radio buttons and the radio groups are separate fields, each found by its own ID under the
   * root. A button's field does not depend on it being reached through its group.
   */
  @NonNull
  public final RadioButton rdAvailableNo;

  @NonNull
  public final RadioButton rdAvailableYes;

  @NonNull
  public final RadioButton rdDiscountNo;

  @NonNull
  public final RadioButton rdDiscountYes;

  @NonNull
  public final RadioGroup rdGroupAvailable;

  @NonNull
  public final RadioGroup rdGroupDiscount;

  @NonNull
  public final RadioGroup rdGroupItemType;

  @NonNull
  public final RadioButton rdItemTypeNonVeg;

  @NonNull
  public final RadioButton rdItemTypeVeg;

  @NonNull
  public final ScrollView scrMain;

  @NonNull
  public final CustomSearchableSpinner spSelectCategory;

  @NonNull
  public final AppCompatSpinner spSelectQty;

  @NonNull
  public final LinearLayout spSelectSubCatLyt;

  @NonNull
  public final CustomSearchableSpinner spSelectSubCategory;

  @NonNull
  public final AppCompatButton tbnAddProduct;

  @NonNull
  public final TextView txtAfterDiscount;

  @NonNull
  public final TextView txtSubCatError;

  /**
   * Private and called only from bind, after every lookup has succeeded. The argument order must
   * match bind's call exactly, because many neighbouring parameters share a type. A swap between
   * two of the six EditText parameters, say edtItemPrice and edtItemRate, would still compile but
   * store each view in the other's field.
   */
  private ActivityProAddBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton addCatBtn, @NonNull LinearLayout addCatSubLyt,
      @NonNull AppCompatButton addSubCatBtn, @NonNull LinearLayout afterDisPrcLyt,
      @NonNull RelativeLayout backLayout, @NonNull TextView backtoHome,
      @NonNull LinearLayout disPerLyt, @NonNull EditText editDisPer,
      @NonNull EditText edtItemPrice, @NonNull EditText edtItemRate, @NonNull EditText edtName,
      @NonNull EditText edtProDetails, @NonNull EditText edtQty,
      @NonNull AppCompatImageView imgProduct, @NonNull ImageView imvBackArrow,
      @NonNull ProgressBar progressbar, @NonNull RadioButton rdAvailableNo,
      @NonNull RadioButton rdAvailableYes, @NonNull RadioButton rdDiscountNo,
      @NonNull RadioButton rdDiscountYes, @NonNull RadioGroup rdGroupAvailable,
      @NonNull RadioGroup rdGroupDiscount, @NonNull RadioGroup rdGroupItemType,
      @NonNull RadioButton rdItemTypeNonVeg, @NonNull RadioButton rdItemTypeVeg,
      @NonNull ScrollView scrMain, @NonNull CustomSearchableSpinner spSelectCategory,
      @NonNull AppCompatSpinner spSelectQty, @NonNull LinearLayout spSelectSubCatLyt,
      @NonNull CustomSearchableSpinner spSelectSubCategory, @NonNull AppCompatButton tbnAddProduct,
      @NonNull TextView txtAfterDiscount, @NonNull TextView txtSubCatError) {
    this.rootView = rootView;
    this.addCatBtn = addCatBtn;
    this.addCatSubLyt = addCatSubLyt;
    this.addSubCatBtn = addSubCatBtn;
    this.afterDisPrcLyt = afterDisPrcLyt;
    this.backLyt = backLayout;
    this.backtoHome = backtoHome;
    this.disPerLyt = disPerLyt;
    this.editDisPer = editDisPer;
    this.edtItemPrice = edtItemPrice;
    this.edtItemRate = edtItemRate;
    this.edtName = edtName;
    this.edtProDetails = edtProDetails;
    this.edtQty = edtQty;
    this.imgProduct = imgProduct;
    this.imvBackArrow = imvBackArrow;
    this.progressbar = progressbar;
    this.rdAvailableNo = rdAvailableNo;
    this.rdAvailableYes = rdAvailableYes;
    this.rdDiscountNo = rdDiscountNo;
    this.rdDiscountYes = rdDiscountYes;
    this.rdGroupAvailable = rdGroupAvailable;
    this.rdGroupDiscount = rdGroupDiscount;
    this.rdGroupItemType = rdGroupItemType;
    this.rdItemTypeNonVeg = rdItemTypeNonVeg;
    this.rdItemTypeVeg = rdItemTypeVeg;
    this.scrMain = scrMain;
    this.spSelectCategory = spSelectCategory;
    this.spSelectQty = spSelectQty;
    this.spSelectSubCatLyt = spSelectSubCatLyt;
    this.spSelectSubCategory = spSelectSubCategory;
    this.tbnAddProduct = tbnAddProduct;
    this.txtAfterDiscount = txtAfterDiscount;
    this.txtSubCatError = txtSubCatError;
  }

  /**
   * Returns the same RelativeLayout that bind cast from the view it was given, not a fresh lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. Without a parent the inflater creates no
    // layout params for the root, so whoever adds the view later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is requested, so the inflater returns the
    // layout's own root, which bind then searches and casts. Passing parent still lets the
    // inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_pro_add, parent, false);
    // Attaching happens after inflation and adds root as the last child of parent. A caller
    // passing true must therefore also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only once root is already in
    // parent's hierarchy.
    return bind(root);
  }

  @NonNull
  public static ActivityProAddBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup fails, the break leaves it set to that
    // ID for the message after the block.
    int id;
    // Lookups run in the order below, which matches the field order. If both edtName and edtQty
    // were missing, only edtName would be reported, because the first failure ends the block and
    // the later lookups never run.
    missingId: {
      id = R.id.addCatBtn;
      // Each result is assigned straight to a typed local, so the cast happens at the assignment.
      // A view of another class under this ID throws ClassCastException here rather than the
      // missing-ID exception.
      AppCompatButton addCatBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCatBtn == null) {
        break missingId;
      }

      id = R.id.addCatSubLyt;
      LinearLayout addCatSubLyt = ViewBindings.findChildViewById(rootView, id);
      if (addCatSubLyt == null) {
        break missingId;
      }

      id = R.id.addSubCatBtn;
      AppCompatButton addSubCatBtn = ViewBindings.findChildViewById(rootView, id);
      if (addSubCatBtn == null) {
        break missingId;
      }

      id = R.id.afterDisPrcLyt;
      LinearLayout afterDisPrcLyt = ViewBindings.findChildViewById(rootView, id);
      if (afterDisPrcLyt == null) {
        break missingId;
      }

      id = R.id.backLyt;
      // Stored in a local named backLyt and later passed into the constructor parameter
      // backLayout.
      RelativeLayout backLyt = ViewBindings.findChildViewById(rootView, id);
      if (backLyt == null) {
        break missingId;
      }

      id = R.id.backtoHome;
      TextView backtoHome = ViewBindings.findChildViewById(rootView, id);
      if (backtoHome == null) {
        break missingId;
      }

      id = R.id.disPerLyt;
      LinearLayout disPerLyt = ViewBindings.findChildViewById(rootView, id);
      if (disPerLyt == null) {
        break missingId;
      }

      id = R.id.editDisPer;
      EditText editDisPer = ViewBindings.findChildViewById(rootView, id);
      if (editDisPer == null) {
        break missingId;
      }

      id = R.id.edtItemPrice;
      EditText edtItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtItemPrice == null) {
        break missingId;
      }

      id = R.id.edtItemRate;
      EditText edtItemRate = ViewBindings.findChildViewById(rootView, id);
      if (edtItemRate == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtProDetails;
      EditText edtProDetails = ViewBindings.findChildViewById(rootView, id);
      if (edtProDetails == null) {
        break missingId;
      }

      id = R.id.edtQty;
      EditText edtQty = ViewBindings.findChildViewById(rootView, id);
      if (edtQty == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      AppCompatImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.imvBackArrow;
      ImageView imvBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (imvBackArrow == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rdAvailableNo;
      RadioButton rdAvailableNo = ViewBindings.findChildViewById(rootView, id);
      if (rdAvailableNo == null) {
        break missingId;
      }

      id = R.id.rdAvailableYes;
      RadioButton rdAvailableYes = ViewBindings.findChildViewById(rootView, id);
      if (rdAvailableYes == null) {
        break missingId;
      }

      id = R.id.rdDiscountNo;
      RadioButton rdDiscountNo = ViewBindings.findChildViewById(rootView, id);
      if (rdDiscountNo == null) {
        break missingId;
      }

      id = R.id.rdDiscountYes;
      RadioButton rdDiscountYes = ViewBindings.findChildViewById(rootView, id);
      if (rdDiscountYes == null) {
        break missingId;
      }

      id = R.id.rdGroupAvailable;
      RadioGroup rdGroupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (rdGroupAvailable == null) {
        break missingId;
      }

      id = R.id.rdGroupDiscount;
      RadioGroup rdGroupDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rdGroupDiscount == null) {
        break missingId;
      }

      id = R.id.rdGroupItemType;
      RadioGroup rdGroupItemType = ViewBindings.findChildViewById(rootView, id);
      if (rdGroupItemType == null) {
        break missingId;
      }

      id = R.id.rdItemTypeNonVeg;
      RadioButton rdItemTypeNonVeg = ViewBindings.findChildViewById(rootView, id);
      if (rdItemTypeNonVeg == null) {
        break missingId;
      }

      id = R.id.rdItemTypeVeg;
      RadioButton rdItemTypeVeg = ViewBindings.findChildViewById(rootView, id);
      if (rdItemTypeVeg == null) {
        break missingId;
      }

      id = R.id.scrMain;
      ScrollView scrMain = ViewBindings.findChildViewById(rootView, id);
      if (scrMain == null) {
        break missingId;
      }

      id = R.id.spSelectCategory;
      // The local's type is the app's own CustomSearchableSpinner class, so the layout must
      // declare exactly that class, or a subclass, under this ID for the assignment's cast to
      // succeed.
      CustomSearchableSpinner spSelectCategory = ViewBindings.findChildViewById(rootView, id);
      if (spSelectCategory == null) {
        break missingId;
      }

      id = R.id.spSelectQty;
      AppCompatSpinner spSelectQty = ViewBindings.findChildViewById(rootView, id);
      if (spSelectQty == null) {
        break missingId;
      }

      id = R.id.spSelectSubCatLyt;
      LinearLayout spSelectSubCatLyt = ViewBindings.findChildViewById(rootView, id);
      if (spSelectSubCatLyt == null) {
        break missingId;
      }

      id = R.id.spSelectSubCategory;
      CustomSearchableSpinner spSelectSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (spSelectSubCategory == null) {
        break missingId;
      }

      id = R.id.tbnAddProduct;
      AppCompatButton tbnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (tbnAddProduct == null) {
        break missingId;
      }

      id = R.id.txtAfterDiscount;
      TextView txtAfterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtAfterDiscount == null) {
        break missingId;
      }

      id = R.id.txtSubCatError;
      TextView txtSubCatError = ViewBindings.findChildViewById(rootView, id);
      if (txtSubCatError == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups succeeded. The root is cast to RelativeLayout
      // only here, so a wrong root type shows up as ClassCastException after every ID has been
      // found, not before the first lookup.
      return new ActivityProAddBinding((RelativeLayout) rootView, addCatBtn, addCatSubLyt,
          addSubCatBtn, afterDisPrcLyt, backLyt, backtoHome, disPerLyt, editDisPer, edtItemPrice,
          edtItemRate, edtName, edtProDetails, edtQty, imgProduct, imvBackArrow, progressbar,
          rdAvailableNo, rdAvailableYes, rdDiscountNo, rdDiscountYes, rdGroupAvailable,
          rdGroupDiscount, rdGroupItemType, rdItemTypeNonVeg, rdItemTypeVeg, scrMain,
          spSelectCategory, spSelectQty, spSelectSubCatLyt, spSelectSubCategory, tbnAddProduct,
          txtAfterDiscount, txtSubCatError);
    }
    // Runs only after a break. getResourceName maps the stored ID back to its resource name, so
    // the message names the first absent view, ending in txtSubCatError when that was the one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull promise; callers never receive null or a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
