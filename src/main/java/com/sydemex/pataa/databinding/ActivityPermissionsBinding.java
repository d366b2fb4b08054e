/*
 * Holds typed references to the views of the activity_permissions layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up 27 child views by id in a fixed order and constructs the binding only after
 * every one of them is found. The first lookup that returns null stops the search and becomes a
 * NullPointerException naming that id, so an existing binding never holds a null field. The object
 * keeps no other state: its fields are final and point at views that belong to the inflated tree.
 */
package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.sydemex.pataa.R;

/**
 * The class is final and its constructor private, so instances come only from bind, either called
 * directly or reached through inflate.
 */
@SuppressWarnings("unused")
public final class ActivityPermissionsBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed through getRoot. bind casts the view it
   * is given to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once from the lookup with the matching R.id name in bind, and
   * it is non-null whenever a binding exists.
   */
  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnBattery;

  @NonNull
  public final MaterialButton btnBgLocation;

  @NonNull
  public final MaterialButton btnCamera;

  @NonNull
  public final MaterialButton btnLocation;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnNotifs;

  @NonNull
  public final MaterialButton btnOemAutostart;

  @NonNull
  public final MaterialButton btnOverlay;

  @NonNull
  public final MaterialButton btnScreen;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final MaterialButton btnUsage;

  @NonNull
  public final LinearLayout cardOemAutostart;

  @NonNull
  public final TextView oemSubtitle;

  @NonNull
  public final TextView statusBattery;

  @NonNull
  public final TextView statusBgLocation;

  @NonNull
  public final TextView statusCamera;

  @NonNull
  public final TextView statusLocation;

  @NonNull
  public final TextView statusNotifs;

  @NonNull
  public final TextView statusOverlay;

  @NonNull
  public final TextView statusScreen;

  @NonNull
  public final TextView statusUsage;

  @NonNull
  public final LinearLayout step1;

  @NonNull
  public final LinearLayout step2;

  @NonNull
  public final LinearLayout step3;

  @NonNull
  public final TextView stepLabel;

  @NonNull
  public final LinearProgressIndicator stepProgress;

  /**
   * Only bind calls this, after every lookup has succeeded. Each argument is stored as given, in
   * the same order as the field declarations.
   */
  private ActivityPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBack, @NonNull MaterialButton btnBattery,
      @NonNull MaterialButton btnBgLocation, @NonNull MaterialButton btnCamera,
      @NonNull MaterialButton btnLocation, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnNotifs, @NonNull MaterialButton btnOemAutostart,
      @NonNull MaterialButton btnOverlay, @NonNull MaterialButton btnScreen,
      @NonNull MaterialButton btnSkip, @NonNull MaterialButton btnUsage,
      @NonNull LinearLayout cardOemAutostart, @NonNull TextView oemSubtitle,
      @NonNull TextView statusBattery, @NonNull TextView statusBgLocation,
      @NonNull TextView statusCamera, @NonNull TextView statusLocation,
      @NonNull TextView statusNotifs, @NonNull TextView statusOverlay,
      @NonNull TextView statusScreen, @NonNull TextView statusUsage, @NonNull LinearLayout step1,
      @NonNull LinearLayout step2, @NonNull LinearLayout step3, @NonNull TextView stepLabel,
      @NonNull LinearProgressIndicator stepProgress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBattery = btnBattery;
    this.btnBgLocation = btnBgLocation;
    this.btnCamera = btnCamera;
    this.btnLocation = btnLocation;
    this.btnNext = btnNext;
    this.btnNotifs = btnNotifs;
    this.btnOemAutostart = btnOemAutostart;
    this.btnOverlay = btnOverlay;
    this.btnScreen = btnScreen;
    this.btnSkip = btnSkip;
    this.btnUsage = btnUsage;
    this.cardOemAutostart = cardOemAutostart;
    this.oemSubtitle = oemSubtitle;
    this.statusBattery = statusBattery;
    this.statusBgLocation = statusBgLocation;
    this.statusCamera = statusCamera;
    this.statusLocation = statusLocation;
    this.statusNotifs = statusNotifs;
    this.statusOverlay = statusOverlay;
    this.statusScreen = statusScreen;
    this.statusUsage = statusUsage;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.stepLabel = stepLabel;
    this.stepProgress = stepProgress;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the concrete
   * root type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching. With no parent container, the
   * inflater has nothing to build layout params from for the root.
   */
  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type. It still returns the layout's own root rather than the parent, and bind needs
    // that root. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException here before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root
    // already sits inside parent.
    return bind(root);
  }

  /**
   * Each lookup searches the views under rootView for one id and yields null when none is found.
   * Changing the lookup order only changes which id the error reports when several views are
   * missing.
   */
  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block gives every failed lookup one shared exit. break skips the constructor
    // call and falls through to the error path below, with id still holding the id that was just
    // tried.
    missingId: {
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Example: if btnBack is present but btnBattery is not, id equals R.id.btnBattery at this
      // break. The message then names btnBattery even if later views are missing too.
      id = R.id.btnBattery;
      MaterialButton btnBattery = ViewBindings.findChildViewById(rootView, id);
      if (btnBattery == null) {
        break missingId;
      }

      id = R.id.btnBgLocation;
      MaterialButton btnBgLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnBgLocation == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      MaterialButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      MaterialButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnNotifs;
      MaterialButton btnNotifs = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifs == null) {
        break missingId;
      }

      id = R.id.btnOemAutostart;
      MaterialButton btnOemAutostart = ViewBindings.findChildViewById(rootView, id);
      if (btnOemAutostart == null) {
        break missingId;
      }

      id = R.id.btnOverlay;
      MaterialButton btnOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlay == null) {
        break missingId;
      }

      id = R.id.btnScreen;
      MaterialButton btnScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnScreen == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnUsage;
      MaterialButton btnUsage = ViewBindings.findChildViewById(rootView, id);
      if (btnUsage == null) {
        break missingId;
      }

      id = R.id.cardOemAutostart;
      LinearLayout cardOemAutostart = ViewBindings.findChildViewById(rootView, id);
      if (cardOemAutostart == null) {
        break missingId;
      }

      id = R.id.oemSubtitle;
      TextView oemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (oemSubtitle == null) {
        break missingId;
      }

      id = R.id.statusBattery;
      TextView statusBattery = ViewBindings.findChildViewById(rootView, id);
      if (statusBattery == null) {
        break missingId;
      }

      id = R.id.statusBgLocation;
      TextView statusBgLocation = ViewBindings.findChildViewById(rootView, id);
      if (statusBgLocation == null) {
        break missingId;
      }

      id = R.id.statusCamera;
      TextView statusCamera = ViewBindings.findChildViewById(rootView, id);
      if (statusCamera == null) {
        break missingId;
      }

      id = R.id.statusLocation;
      TextView statusLocation = ViewBindings.findChildViewById(rootView, id);
      if (statusLocation == null) {
        break missingId;
      }

      id = R.id.statusNotifs;
      TextView statusNotifs = ViewBindings.findChildViewById(rootView, id);
      if (statusNotifs == null) {
        break missingId;
      }

      id = R.id.statusOverlay;
      TextView statusOverlay = ViewBindings.findChildViewById(rootView, id);
      if (statusOverlay == null) {
        break missingId;
      }

      id = R.id.statusScreen;
      TextView statusScreen = ViewBindings.findChildViewById(rootView, id);
      if (statusScreen == null) {
        break missingId;
      }

      id = R.id.statusUsage;
      TextView statusUsage = ViewBindings.findChildViewById(rootView, id);
      if (statusUsage == null) {
        break missingId;
      }

      id = R.id.step1;
      LinearLayout step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      LinearLayout step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      LinearLayout step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.stepLabel;
      TextView stepLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepLabel == null) {
        break missingId;
      }

      // This is the last check. Reaching the constructor below means all required views were
      // found.
      id = R.id.stepProgress;
      LinearProgressIndicator stepProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout. bind must
      // therefore receive the layout's top view and not one of its children.
      return new ActivityPermissionsBinding((LinearLayout) rootView, btnBack, btnBattery,
          btnBgLocation, btnCamera, btnLocation, btnNext, btnNotifs, btnOemAutostart, btnOverlay,
          btnScreen, btnSkip, btnUsage, cardOemAutostart, oemSubtitle, statusBattery,
          statusBgLocation, statusCamera, statusLocation, statusNotifs, statusOverlay, statusScreen,
          statusUsage, step1, step2, step3, stepLabel, stepProgress);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.sydemex.pataa:id/btnSkip". An id it cannot resolve throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // that wants to catch a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
