package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sydemex.pataa.R;

/**
 * Holds the views of R.layout.activity_order_detail. All five fields are non-null once built, since
 * only bind calls the private constructor and only after finding each view.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final Spinner spinnerStatus;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvTotal;

  private ActivityOrderDetailBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnUpdate, @NonNull Spinner spinnerStatus,
      @NonNull TextView tvCustomer, @NonNull TextView tvOrderNumber, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.spinnerStatus = spinnerStatus;
    this.tvCustomer = tvCustomer;
    this.tvOrderNumber = tvOrderNumber;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, this throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnUpdate;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.spinnerStatus;
      Spinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or this throws ClassCastException. That is checked only
      // after all five children are found.
      return new ActivityOrderDetailBinding((ScrollView) rootView, btnUpdate, spinnerStatus,
          tvCustomer, tvOrderNumber, tvTotal);
    }
    // Leaves the block with the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
