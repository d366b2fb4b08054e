package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydemex.pataa.R;

/**
 * Holds a direct reference to every view with an id in the create-order layout, so callers read
 * fields instead of repeating lookups. Every field is non-null once an instance exists, because
 * bind constructs one only after all lookups succeed.
 */
public final class ActivityCreateOrderBinding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts it to LinearLayout, so the layout root must stay a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAdvancedWebForm;

  @NonNull
  public final MaterialButton btnModeManual;

  @NonNull
  public final MaterialButton btnModeSearch;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etAddress2;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etCountry;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etManualProductName;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPincode;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etProductSearch;

  @NonNull
  public final TextInputEditText etQty;

  @NonNull
  public final TextInputEditText etState;

  @NonNull
  public final TextInputLayout manualNameLayout;

  @NonNull
  public final MaterialButtonToggleGroup productModeToggle;

  @NonNull
  public final RadioButton rbCod;

  @NonNull
  public final RadioButton rbPaid;

  @NonNull
  public final RadioGroup rgPaymentType;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final AutoCompleteTextView spinnerSource;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCustomerHistory;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvOrderTotal;

  @NonNull
  public final TextView tvPincodeInfo;

  @NonNull
  public final TextView tvSelectedProduct;

  /**
   * Private so that bind is the only way in, and bind never passes a null argument.
   */
  private ActivityCreateOrderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAdvancedWebForm, @NonNull MaterialButton btnModeManual,
      @NonNull MaterialButton btnModeSearch, @NonNull MaterialButton btnSubmit,
      @NonNull TextInputEditText etAddress, @NonNull TextInputEditText etAddress2,
      @NonNull TextInputEditText etCity, @NonNull TextInputEditText etCountry,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etManualProductName,
      @NonNull EditText etName, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etPincode, @NonNull TextInputEditText etPrice,
      @NonNull TextInputEditText etProductSearch, @NonNull TextInputEditText etQty,
      @NonNull TextInputEditText etState, @NonNull TextInputLayout manualNameLayout,
      @NonNull MaterialButtonToggleGroup productModeToggle, @NonNull RadioButton rbCod,
      @NonNull RadioButton rbPaid, @NonNull RadioGroup rgPaymentType,
      @NonNull RecyclerView rvProducts, @NonNull TextInputLayout searchLayout,
      @NonNull AutoCompleteTextView spinnerSource, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvCustomerHistory, @NonNull TextView tvError, @NonNull TextView tvOrderTotal,
      @NonNull TextView tvPincodeInfo, @NonNull TextView tvSelectedProduct) {
    this.rootView = rootView;
    this.btnAdvancedWebForm = btnAdvancedWebForm;
    this.btnModeManual = btnModeManual;
    this.btnModeSearch = btnModeSearch;
    this.btnSubmit = btnSubmit;
    this.etAddress = etAddress;
    this.etAddress2 = etAddress2;
    this.etCity = etCity;
    this.etCountry = etCountry;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etManualProductName = etManualProductName;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etPincode = etPincode;
    this.etPrice = etPrice;
    this.etProductSearch = etProductSearch;
    this.etQty = etQty;
    this.etState = etState;
    this.manualNameLayout = manualNameLayout;
    this.productModeToggle = productModeToggle;
    this.rbCod = rbCod;
    this.rbPaid = rbPaid;
    this.rgPaymentType = rgPaymentType;
    this.rvProducts = rvProducts;
    this.searchLayout = searchLayout;
    this.spinnerSource = spinnerSource;
    this.toolbar = toolbar;
    this.tvCustomerHistory = tvCustomerHistory;
    this.tvError = tvError;
    this.tvOrderTotal = tvOrderTotal;
    this.tvPincodeInfo = tvPincodeInfo;
    this.tvSelectedProduct = tvSelectedProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to resolve
   * against. Use the three-argument form when the view will sit inside a known ViewGroup.
   */
  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is always
    // false here because inflate would then return parent instead of the layout root, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.activity_create_order, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated view while still
    // honouring attachToParent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in field order and fails on the first one absent. A
   * layout edit that drops or renames an id therefore fails here at bind time rather than as a
   * null field later.
   */
  @NonNull
  public static ActivityCreateOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block with id still set to the view it was seeking.
    // Control reaches the code after the block only on failure.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names exactly the view that
      // was missing.
      id = R.id.btnAdvancedWebForm;
      // The result is cast to the declared type. If the view under this id in the layout is of
      // another class, this line throws ClassCastException instead of binding.
      MaterialButton btnAdvancedWebForm = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvancedWebForm == null) {
        break missingId;
      }

      id = R.id.btnModeManual;
      MaterialButton btnModeManual = ViewBindings.findChildViewById(rootView, id);
      if (btnModeManual == null) {
        break missingId;
      }

      id = R.id.btnModeSearch;
      MaterialButton btnModeSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSearch == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etAddress2;
      TextInputEditText etAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress2 == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etCountry;
      TextInputEditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etManualProductName;
      TextInputEditText etManualProductName = ViewBindings.findChildViewById(rootView, id);
      if (etManualProductName == null) {
        break missingId;
      }

      id = R.id.etName;
      // Declared as a plain EditText, so the view under this id may be any EditText, unlike the
      // TextInputEditText fields around it.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPincode;
      TextInputEditText etPincode = ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etProductSearch;
      TextInputEditText etProductSearch = ViewBindings.findChildViewById(rootView, id);
      if (etProductSearch == null) {
        break missingId;
      }

      id = R.id.etQty;
      TextInputEditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.etState;
      TextInputEditText etState = ViewBindings.findChildViewById(rootView, id);
      if (etState == null) {
        break missingId;
      }

      id = R.id.manualNameLayout;
      TextInputLayout manualNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualNameLayout == null) {
        break missingId;
      }

      id = R.id.productModeToggle;
      MaterialButtonToggleGroup productModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (productModeToggle == null) {
        break missingId;
      }

      id = R.id.rbCod;
      RadioButton rbCod = ViewBindings.findChildViewById(rootView, id);
      if (rbCod == null) {
        break missingId;
      }

      id = R.id.rbPaid;
      RadioButton rbPaid = ViewBindings.findChildViewById(rootView, id);
      if (rbPaid == null) {
        break missingId;
      }

      id = R.id.rgPaymentType;
      RadioGroup rgPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (rgPaymentType == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.spinnerSource;
      AutoCompleteTextView spinnerSource = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSource == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCustomerHistory;
      TextView tvCustomerHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerHistory == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvOrderTotal;
      TextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotal == null) {
        break missingId;
      }

      id = R.id.tvPincodeInfo;
      TextView tvPincodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPincodeInfo == null) {
        break missingId;
      }

      id = R.id.tvSelectedProduct;
      TextView tvSelectedProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedProduct == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast throws ClassCastException if
      // rootView is not a LinearLayout, which getRoot's return type depends on.
      return new ActivityCreateOrderBinding((LinearLayout) rootView, btnAdvancedWebForm,
          btnModeManual, btnModeSearch, btnSubmit, etAddress, etAddress2, etCity, etCountry,
          etEmail, etFirstName, etLastName, etManualProductName, etName, etPhone, etPincode,
          etPrice, etProductSearch, etQty, etState, manualNameLayout, productModeToggle, rbCod,
          rbPaid, rgPaymentType, rvProducts, searchLayout, spinnerSource, toolbar, tvCustomerHistory,
          tvError, tvOrderTotal, tvPincodeInfo, tvSelectedProduct);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Any layout missing one of the ids above makes bind, and so both inflate overloads, throw
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
