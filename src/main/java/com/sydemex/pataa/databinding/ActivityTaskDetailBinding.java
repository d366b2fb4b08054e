/*
 * Holds typed references to 18 child views of the activity_task_detail layout, whose root is a
 * ScrollView. Either inflate overload inflates the layout and passes its root to bind. bind looks
 * each view up by id in a fixed order and builds the binding only when all of them are found. The
 * first missing id ends the search with a NullPointerException that names it, so a binding never
 * holds a null field. The fields are final and point at views that belong to the inflated tree.
 */
package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Final with a private constructor, so instances come only from bind, directly or through inflate.
 */
@SuppressWarnings("unused")
public final class ActivityTaskDetailBinding implements ViewBinding {
  /**
   * The root of the bound tree, exposed through getRoot. bind casts the given view to ScrollView,
   * so the layout's top element must be one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is assigned once from the same-named R.id lookup in bind.
   */
  @NonNull
  public final MaterialButton btnAddNote;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final MaterialButton btnMarkDone;

  @NonNull
  public final MaterialButton btnSaveFeedback;

  @NonNull
  public final MaterialButton btnWhatsapp;

  @NonNull
  public final LinearLayout contactRow;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final Spinner spLeadStatus;

  @NonNull
  public final TextView tvCallAttempts;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvCustomerNotes;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLastCalled;

  @NonNull
  public final TextView tvLeadStatus;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkflowStatus;

  /**
   * Called only from bind, after all 18 lookups have succeeded.
   */
  private ActivityTaskDetailBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnAddNote,
      @NonNull MaterialButton btnCall, @NonNull MaterialButton btnMarkDone,
      @NonNull MaterialButton btnSaveFeedback, @NonNull MaterialButton btnWhatsapp,
      @NonNull LinearLayout contactRow, @NonNull EditText etFeedback, @NonNull Spinner spLeadStatus,
      @NonNull TextView tvCallAttempts, @NonNull TextView tvCustomer,
      @NonNull TextView tvCustomerNotes, @NonNull TextView tvDescription,
      @NonNull TextView tvLastCalled, @NonNull TextView tvLeadStatus, @NonNull TextView tvMeta,
      @NonNull TextView tvPhone, @NonNull TextView tvTitle, @NonNull TextView tvWorkflowStatus) {
    this.rootView = rootView;
    this.btnAddNote = btnAddNote;
    this.btnCall = btnCall;
    this.btnMarkDone = btnMarkDone;
    this.btnSaveFeedback = btnSaveFeedback;
    this.btnWhatsapp = btnWhatsapp;
    this.contactRow = contactRow;
    this.etFeedback = etFeedback;
    this.spLeadStatus = spLeadStatus;
    this.tvCallAttempts = tvCallAttempts;
    this.tvCustomer = tvCustomer;
    this.tvCustomerNotes = tvCustomerNotes;
    this.tvDescription = tvDescription;
    this.tvLastCalled = tvLastCalled;
    this.tvLeadStatus = tvLeadStatus;
    this.tvMeta = tvMeta;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
    this.tvWorkflowStatus = tvWorkflowStatus;
  }

  /**
   * Returns the root typed as ScrollView rather than the plain View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root to a container
   * or window itself.
   */
  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, not parent, which
    // bind requires. parent is still used to build layout params.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom, and id always holds the id of the lookup currently being checked.
   */
  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break from any check jumps past the constructor call to the error path below. For example,
    // if btnAddNote and btnCall exist but btnMarkDone does not, id is R.id.btnMarkDone and that id
    // is named.
    missingId: {
      id = R.id.btnAddNote;
      MaterialButton btnAddNote = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNote == null) {
        break missingId;
      }

      id = R.id.btnCall;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnMarkDone;
      MaterialButton btnMarkDone = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkDone == null) {
        break missingId;
      }

      id = R.id.btnSaveFeedback;
      MaterialButton btnSaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveFeedback == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      MaterialButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.contactRow;
      LinearLayout contactRow = ViewBindings.findChildViewById(rootView, id);
      if (contactRow == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      // findChildViewById is generic, so assigning its result to EditText casts at this call site.
      // A view with this id but of another type fails with ClassCastException rather than taking
      // the missing-view path.
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.spLeadStatus;
      Spinner spLeadStatus = ViewBindings.findChildViewById(rootView, id);
      if (spLeadStatus == null) {
        break missingId;
      }

      id = R.id.tvCallAttempts;
      TextView tvCallAttempts = ViewBindings.findChildViewById(rootView, id);
      if (tvCallAttempts == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvCustomerNotes;
      TextView tvCustomerNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerNotes == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLastCalled;
      TextView tvLastCalled = ViewBindings.findChildViewById(rootView, id);
      if (tvLastCalled == null) {
        break missingId;
      }

      id = R.id.tvLeadStatus;
      TextView tvLeadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLeadStatus == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkflowStatus;
      TextView tvWorkflowStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkflowStatus == null) {
        break missingId;
      }

      // A rootView that is not a ScrollView fails this cast with ClassCastException, even when
      // every child was found.
      return new ActivityTaskDetailBinding((ScrollView) rootView, btnAddNote, btnCall, btnMarkDone,
          btnSaveFeedback, btnWhatsapp, contactRow, etFeedback, spLeadStatus, tvCallAttempts,
          tvCustomer, tvCustomerNotes, tvDescription, tvLastCalled, tvLeadStatus, tvMeta, tvPhone,
          tvTitle, tvWorkflowStatus);
    }
    // getResourceName gives "package:type/entry", for example "com.sydemex.pataa:id/tvPhone". An
    // id it cannot resolve throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name appended, not as a null
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
