/*
 * Wraps the fragment_home layout: a ScrollView root plus 41 descendant views, from buttons and
 * cards to a progress ring and many text labels, each exposed as a final typed field. The inflate
 * overloads create the tree, optionally attach it, and delegate to bind. bind looks up the 41 IDs
 * one by one in a fixed order and, at the first missing one, throws a NullPointerException naming
 * that ID. Only a tree in which every lookup succeeds and whose root is a ScrollView yields a
 * binding. Adding or removing a view therefore means changing the field, the constructor and bind
 * together.
 */
package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sydemex.pataa.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the view passed to bind, not a child found by
   * ID.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The field types fix which class each layout view must have. A view with the right ID but an
   * unrelated class makes bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ProgressBar activityBar;

  @NonNull
  public final ConstraintLayout appBar;

  /**
   * avatarBg is typed as plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View avatarBg;

  @NonNull
  public final MaterialButton btnBreak;

  @NonNull
  public final MaterialButton btnEnableScreenshot;

  @NonNull
  public final MaterialButton btnToggleWork;

  @NonNull
  public final MaterialCardView cardTrackingStatus;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Like avatarBg and statusDot, pulseHalo is a plain View, so bind only checks that it exists.
   */
  @NonNull
  public final View pulseHalo;

  @NonNull
  public final MaterialCardView quickAlerts;

  @NonNull
  public final MaterialCardView quickCustomers;

  @NonNull
  public final MaterialCardView quickOrders;

  @NonNull
  public final MaterialCardView quickTasks;

  /**
   * The five rowStatus fields share their suffixes (AppUsage, Heartbeat, Location, Screenshot,
   * Selfie) with the five tvStatus label fields further down. bind checks all ten independently,
   * so the layout must keep every one of them.
   */
  @NonNull
  public final LinearLayout rowStatusAppUsage;

  @NonNull
  public final LinearLayout rowStatusHeartbeat;

  @NonNull
  public final LinearLayout rowStatusLocation;

  @NonNull
  public final LinearLayout rowStatusScreenshot;

  @NonNull
  public final LinearLayout rowStatusSelfie;

  @NonNull
  public final View statusDot;

  /**
   * statusPill is a FrameLayout; switching it to another container type in the layout requires
   * changing this field type too.
   */
  @NonNull
  public final FrameLayout statusPill;

  /**
   * timerRing must be a Material CircularProgressIndicator, not a plain ProgressBar like
   * activityBar.
   */
  @NonNull
  public final CircularProgressIndicator timerRing;

  @NonNull
  public final TextView tvActivityLabel;

  @NonNull
  public final TextView tvAlertsCount;

  @NonNull
  public final TextView tvBreakTotal;

  @NonNull
  public final TextView tvCustomersCount;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvOrdersCount;

  @NonNull
  public final TextView tvProductivity;

  @NonNull
  public final TextView tvProductivityStat;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusAppUsage;

  @NonNull
  public final TextView tvStatusHeartbeat;

  @NonNull
  public final TextView tvStatusLocation;

  @NonNull
  public final TextView tvStatusScreenshot;

  @NonNull
  public final TextView tvStatusSelfie;

  @NonNull
  public final TextView tvTasksCount;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWorkTotal;

  @NonNull
  public final TextView tvWorkingOnTask;

  /**
   * This is the last field in declaration order and also the last view that bind looks up.
   */
  @NonNull
  public final MaterialCardView workingOnBanner;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind. The constructor is
   * private, and bind is its only caller in this class.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull ProgressBar activityBar,
      @NonNull ConstraintLayout appBar, @NonNull View avatarBg, @NonNull MaterialButton btnBreak,
      @NonNull MaterialButton btnEnableScreenshot, @NonNull MaterialButton btnToggleWork,
      @NonNull MaterialCardView cardTrackingStatus, @NonNull ImageView ivLogo,
      @NonNull View pulseHalo, @NonNull MaterialCardView quickAlerts,
      @NonNull MaterialCardView quickCustomers, @NonNull MaterialCardView quickOrders,
      @NonNull MaterialCardView quickTasks, @NonNull LinearLayout rowStatusAppUsage,
      @NonNull LinearLayout rowStatusHeartbeat, @NonNull LinearLayout rowStatusLocation,
      @NonNull LinearLayout rowStatusScreenshot, @NonNull LinearLayout rowStatusSelfie,
      @NonNull View statusDot, @NonNull FrameLayout statusPill,
      @NonNull CircularProgressIndicator timerRing, @NonNull TextView tvActivityLabel,
      @NonNull TextView tvAlertsCount, @NonNull TextView tvBreakTotal,
      @NonNull TextView tvCustomersCount, @NonNull TextView tvGreeting,
      @NonNull TextView tvOrdersCount, @NonNull TextView tvProductivity,
      @NonNull TextView tvProductivityStat, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusAppUsage, @NonNull TextView tvStatusHeartbeat,
      @NonNull TextView tvStatusLocation, @NonNull TextView tvStatusScreenshot,
      @NonNull TextView tvStatusSelfie, @NonNull TextView tvTasksCount, @NonNull TextView tvTimer,
      @NonNull TextView tvUserName, @NonNull TextView tvWorkTotal,
      @NonNull TextView tvWorkingOnTask, @NonNull MaterialCardView workingOnBanner) {
    // The constructor only stores references and sets no text, listeners or visibility, so all
    // view state comes from the layout and from callers.
    this.rootView = rootView;
    this.activityBar = activityBar;
    this.appBar = appBar;
    this.avatarBg = avatarBg;
    this.btnBreak = btnBreak;
    this.btnEnableScreenshot = btnEnableScreenshot;
    this.btnToggleWork = btnToggleWork;
    this.cardTrackingStatus = cardTrackingStatus;
    this.ivLogo = ivLogo;
    this.pulseHalo = pulseHalo;
    this.quickAlerts = quickAlerts;
    this.quickCustomers = quickCustomers;
    this.quickOrders = quickOrders;
    this.quickTasks = quickTasks;
    this.rowStatusAppUsage = rowStatusAppUsage;
    this.rowStatusHeartbeat = rowStatusHeartbeat;
    this.rowStatusLocation = rowStatusLocation;
    this.rowStatusScreenshot = rowStatusScreenshot;
    this.rowStatusSelfie = rowStatusSelfie;
    this.statusDot = statusDot;
    this.statusPill = statusPill;
    this.timerRing = timerRing;
    this.tvActivityLabel = tvActivityLabel;
    this.tvAlertsCount = tvAlertsCount;
    this.tvBreakTotal = tvBreakTotal;
    this.tvCustomersCount = tvCustomersCount;
    this.tvGreeting = tvGreeting;
    this.tvOrdersCount = tvOrdersCount;
    this.tvProductivity = tvProductivity;
    this.tvProductivityStat = tvProductivityStat;
    this.tvStatus = tvStatus;
    this.tvStatusAppUsage = tvStatusAppUsage;
    this.tvStatusHeartbeat = tvStatusHeartbeat;
    this.tvStatusLocation = tvStatusLocation;
    this.tvStatusScreenshot = tvStatusScreenshot;
    this.tvStatusSelfie = tvStatusSelfie;
    this.tvTasksCount = tvTasksCount;
    this.tvTimer = tvTimer;
    this.tvUserName = tvUserName;
    this.tvWorkTotal = tvWorkTotal;
    this.tvWorkingOnTask = tvWorkingOnTask;
    this.workingOnBanner = workingOnBanner;
  }

  /**
   * Returns the same ScrollView instance on every call; nothing in this class replaces it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attachment, so the root gets no
   * container layout params.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params here. Because false is passed, the inflater
    // returns the layout's own root rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag with a null parent reaches addView on null, so a parent must be given whenever
    // attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose root is a ScrollView and whose descendants carry all
   * 41 IDs; it never inflates anything itself.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so when a break leaves this block, id is the ID
    // that failed. Example: with tvTimer and tvStatus both absent, tvStatus is checked first (30th
    // versus 37th), so the error names tvStatus and tvTimer is never searched.
    missingId: {
      id = R.id.activityBar;
      // findChildViewById searches beneath rootView, and the assignment casts the result to the
      // declared type, here ProgressBar.
      ProgressBar activityBar = ViewBindings.findChildViewById(rootView, id);
      if (activityBar == null) {
        break missingId;
      }

      id = R.id.appBar;
      ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatarBg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.btnBreak;
      MaterialButton btnBreak = ViewBindings.findChildViewById(rootView, id);
      if (btnBreak == null) {
        break missingId;
      }

      id = R.id.btnEnableScreenshot;
      MaterialButton btnEnableScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableScreenshot == null) {
        break missingId;
      }

      id = R.id.btnToggleWork;
      MaterialButton btnToggleWork = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleWork == null) {
        break missingId;
      }

      id = R.id.cardTrackingStatus;
      MaterialCardView cardTrackingStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardTrackingStatus == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.pulseHalo;
      View pulseHalo = ViewBindings.findChildViewById(rootView, id);
      if (pulseHalo == null) {
        break missingId;
      }

      id = R.id.quickAlerts;
      MaterialCardView quickAlerts = ViewBindings.findChildViewById(rootView, id);
      if (quickAlerts == null) {
        break missingId;
      }

      id = R.id.quickCustomers;
      MaterialCardView quickCustomers = ViewBindings.findChildViewById(rootView, id);
      if (quickCustomers == null) {
        break missingId;
      }

      id = R.id.quickOrders;
      MaterialCardView quickOrders = ViewBindings.findChildViewById(rootView, id);
      if (quickOrders == null) {
        break missingId;
      }

      id = R.id.quickTasks;
      MaterialCardView quickTasks = ViewBindings.findChildViewById(rootView, id);
      if (quickTasks == null) {
        break missingId;
      }

      // The five row lookups run before any of the status label lookups, so a layout missing both
      // a row and a label reports the row.
      id = R.id.rowStatusAppUsage;
      LinearLayout rowStatusAppUsage = ViewBindings.findChildViewById(rootView, id);
      if (rowStatusAppUsage == null) {
        break missingId;
      }

      id = R.id.rowStatusHeartbeat;
      LinearLayout rowStatusHeartbeat = ViewBindings.findChildViewById(rootView, id);
      if (rowStatusHeartbeat == null) {
        break missingId;
      }

      id = R.id.rowStatusLocation;
      LinearLayout rowStatusLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowStatusLocation == null) {
        break missingId;
      }

      id = R.id.rowStatusScreenshot;
      LinearLayout rowStatusScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (rowStatusScreenshot == null) {
        break missingId;
      }

      id = R.id.rowStatusSelfie;
      LinearLayout rowStatusSelfie = ViewBindings.findChildViewById(rootView, id);
      if (rowStatusSelfie == null) {
        break missingId;
      }

      id = R.id.statusDot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.statusPill;
      FrameLayout statusPill = ViewBindings.findChildViewById(rootView, id);
      if (statusPill == null) {
        break missingId;
      }

      // If a plain ProgressBar carried this ID, this assignment would throw ClassCastException
      // instead of reaching the missing-ID path.
      id = R.id.timerRing;
      CircularProgressIndicator timerRing = ViewBindings.findChildViewById(rootView, id);
      if (timerRing == null) {
        break missingId;
      }

      id = R.id.tvActivityLabel;
      TextView tvActivityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityLabel == null) {
        break missingId;
      }

      id = R.id.tvAlertsCount;
      TextView tvAlertsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertsCount == null) {
        break missingId;
      }

      id = R.id.tvBreakTotal;
      TextView tvBreakTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakTotal == null) {
        break missingId;
      }

      id = R.id.tvCustomersCount;
      TextView tvCustomersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomersCount == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvOrdersCount;
      TextView tvOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdersCount == null) {
        break missingId;
      }

      id = R.id.tvProductivity;
      TextView tvProductivity = ViewBindings.findChildViewById(rootView, id);
      if (tvProductivity == null) {
        break missingId;
      }

      id = R.id.tvProductivityStat;
      TextView tvProductivityStat = ViewBindings.findChildViewById(rootView, id);
      if (tvProductivityStat == null) {
        break missingId;
      }

      // tvStatus is checked before the five tvStatus labels with suffixes, so its absence is
      // reported even when those are missing as well.
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusAppUsage;
      TextView tvStatusAppUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusAppUsage == null) {
        break missingId;
      }

      id = R.id.tvStatusHeartbeat;
      TextView tvStatusHeartbeat = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHeartbeat == null) {
        break missingId;
      }

      id = R.id.tvStatusLocation;
      TextView tvStatusLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLocation == null) {
        break missingId;
      }

      id = R.id.tvStatusScreenshot;
      TextView tvStatusScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusScreenshot == null) {
        break missingId;
      }

      id = R.id.tvStatusSelfie;
      TextView tvStatusSelfie = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSelfie == null) {
        break missingId;
      }

      id = R.id.tvTasksCount;
      TextView tvTasksCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTasksCount == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWorkTotal;
      TextView tvWorkTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTotal == null) {
        break missingId;
      }

      id = R.id.tvWorkingOnTask;
      TextView tvWorkingOnTask = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingOnTask == null) {
        break missingId;
      }

      // Passing this final check means all 41 children exist; only the root cast remains.
      id = R.id.workingOnBanner;
      MaterialCardView workingOnBanner = ViewBindings.findChildViewById(rootView, id);
      if (workingOnBanner == null) {
        break missingId;
      }

      // The cast to ScrollView is the last check: a root of another type throws ClassCastException
      // even though every child was found.
      return new FragmentHomeBinding((ScrollView) rootView, activityBar, appBar, avatarBg, btnBreak,
          btnEnableScreenshot, btnToggleWork, cardTrackingStatus, ivLogo, pulseHalo, quickAlerts,
          quickCustomers, quickOrders, quickTasks, rowStatusAppUsage, rowStatusHeartbeat,
          rowStatusLocation, rowStatusScreenshot, rowStatusSelfie, statusDot, statusPill, timerRing,
          tvActivityLabel, tvAlertsCount, tvBreakTotal, tvCustomersCount, tvGreeting, tvOrdersCount,
          tvProductivity, tvProductivityStat, tvStatus, tvStatusAppUsage, tvStatusHeartbeat,
          tvStatusLocation, tvStatusScreenshot, tvStatusSelfie, tvTasksCount, tvTimer, tvUserName,
          tvWorkTotal, tvWorkingOnTask, workingOnBanner);
    }
    // The thrown message is "Missing required view with ID: " followed by the full resource name
    // of the failed ID, ending for example in id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
