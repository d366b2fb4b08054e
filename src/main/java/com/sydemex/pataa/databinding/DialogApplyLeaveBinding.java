/*
 * Wraps the dialog_apply_leave layout so callers reach its ScrollView root and five child views
 * through typed fields instead of repeated ID lookups. Either inflate overload builds the view
 * tree and hands it to bind, which resolves every child once in a fixed order. If an ID cannot be
 * found, bind throws a NullPointerException naming the first missing one. Callers that already
 * hold an inflated tree can call bind directly.
 */
package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.sydemex.pataa.R;

public final class DialogApplyLeaveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnFromDate;

  @NonNull
  public final MaterialButton btnToDate;

  @NonNull
  public final ProgressBar dlgProgress;

  @NonNull
  public final TextInputEditText editReason;

  @NonNull
  public final Spinner spinnerType;

  private DialogApplyLeaveBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnFromDate,
      @NonNull MaterialButton btnToDate, @NonNull ProgressBar dlgProgress,
      @NonNull TextInputEditText editReason, @NonNull Spinner spinnerType) {
    this.rootView = rootView;
    this.btnFromDate = btnFromDate;
    this.btnToDate = btnToDate;
    this.dlgProgress = dlgProgress;
    this.editReason = editReason;
    this.spinnerType = spinnerType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // separately below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_apply_leave, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyLeaveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that was last tried, so exactly that one is reported.
    missingId: {
      id = R.id.btnFromDate;
      MaterialButton btnFromDate = ViewBindings.findChildViewById(rootView, id);
      if (btnFromDate == null) {
        break missingId;
      }

      id = R.id.btnToDate;
      MaterialButton btnToDate = ViewBindings.findChildViewById(rootView, id);
      if (btnToDate == null) {
        break missingId;
      }

      id = R.id.dlgProgress;
      ProgressBar dlgProgress = ViewBindings.findChildViewById(rootView, id);
      if (dlgProgress == null) {
        break missingId;
      }

      id = R.id.editReason;
      TextInputEditText editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }

      id = R.id.spinnerType;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here, after all five children were found.
      return new DialogApplyLeaveBinding((ScrollView) rootView, btnFromDate, btnToDate, dlgProgress,
          editReason, spinnerType);
    }
    // getResourceName turns the numeric ID into its full resource name, ending for example in
    // id/editReason, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
