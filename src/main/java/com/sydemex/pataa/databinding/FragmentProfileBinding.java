package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.sydemex.pataa.R;

/**
 * Binds fragment_profile. All 15 child views are required. If any id is removed from the layout, or
 * sits outside rootView, bind throws and no binding is built.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAttendance;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnManualEntry;

  @NonNull
  public final MaterialButton btnReports;

  @NonNull
  public final MaterialCardView cardCrmDashboard;

  @NonNull
  public final MaterialCardView cardLeaves;

  /**
   * A TextView holding the first letter of the name. The fragment also gives it a
   * long-click listener, so it must stay long-clickable.
   */
  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvDaysWorked;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProductivity;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvTotalHours;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWorkToday;

  private FragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAttendance, @NonNull MaterialButton btnChangePassword,
      @NonNull MaterialButton btnLogout, @NonNull MaterialButton btnManualEntry,
      @NonNull MaterialButton btnReports, @NonNull MaterialCardView cardCrmDashboard,
      @NonNull MaterialCardView cardLeaves, @NonNull TextView tvAvatar,
      @NonNull TextView tvDaysWorked, @NonNull TextView tvName, @NonNull TextView tvProductivity,
      @NonNull TextView tvRole, @NonNull TextView tvTotalHours, @NonNull TextView tvUsername,
      @NonNull TextView tvWorkToday) {
    this.rootView = rootView;
    this.btnAttendance = btnAttendance;
    this.btnChangePassword = btnChangePassword;
    this.btnLogout = btnLogout;
    this.btnManualEntry = btnManualEntry;
    this.btnReports = btnReports;
    this.cardCrmDashboard = cardCrmDashboard;
    this.cardLeaves = cardLeaves;
    this.tvAvatar = tvAvatar;
    this.tvDaysWorked = tvDaysWorked;
    this.tvName = tvName;
    this.tvProductivity = tvProductivity;
    this.tvRole = tvRole;
    this.tvTotalHours = tvTotalHours;
    this.tvUsername = tvUsername;
    this.tvWorkToday = tvWorkToday;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the layout's root are not turned into
    // LayoutParams. Use the three-argument overload with the container to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnAttendance;
      MaterialButton btnAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendance == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnManualEntry;
      MaterialButton btnManualEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnManualEntry == null) {
        break missingId;
      }

      id = R.id.btnReports;
      MaterialButton btnReports = ViewBindings.findChildViewById(rootView, id);
      if (btnReports == null) {
        break missingId;
      }

      id = R.id.cardCrmDashboard;
      MaterialCardView cardCrmDashboard = ViewBindings.findChildViewById(rootView, id);
      if (cardCrmDashboard == null) {
        break missingId;
      }

      id = R.id.cardLeaves;
      MaterialCardView cardLeaves = ViewBindings.findChildViewById(rootView, id);
      if (cardLeaves == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvDaysWorked;
      TextView tvDaysWorked = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysWorked == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProductivity;
      TextView tvProductivity = ViewBindings.findChildViewById(rootView, id);
      if (tvProductivity == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvTotalHours;
      TextView tvTotalHours = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHours == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvWorkToday;
      TextView tvWorkToday = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkToday == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or this throws ClassCastException.
      return new FragmentProfileBinding((ScrollView) rootView, btnAttendance, btnChangePassword,
          btnLogout, btnManualEntry, btnReports, cardCrmDashboard, cardLeaves, tvAvatar,
          tvDaysWorked, tvName, tvProductivity, tvRole, tvTotalHours, tvUsername, tvWorkToday);
    }
    // Names the first missing id in lookup order, for example "com.sydemex.pataa:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
