package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.sydemex.pataa.R;

/**
 * Binding for the leads screen: stage chips, a refreshable list, a progress bar and an empty-state
 * text. bind returns an instance only when all eleven views are present.
 */
public final class ActivityLeadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipNegotiating;

  @NonNull
  public final Chip chipNew;

  @NonNull
  public final Chip chipPaid;

  @NonNull
  public final Chip chipQrSent;

  @NonNull
  public final ChipGroup chipsStage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerLeads;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityLeadsBinding(@NonNull LinearLayout rootView, @NonNull Chip chipAll,
      @NonNull Chip chipNegotiating, @NonNull Chip chipNew, @NonNull Chip chipPaid,
      @NonNull Chip chipQrSent, @NonNull ChipGroup chipsStage, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerLeads, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipNegotiating = chipNegotiating;
    this.chipNew = chipNew;
    this.chipPaid = chipPaid;
    this.chipQrSent = chipQrSent;
    this.chipsStage = chipsStage;
    this.progressBar = progressBar;
    this.recyclerLeads = recyclerLeads;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds to parent by hand so that bind always receives the
   * layout root. A null parent with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityLeadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_leads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeadsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. The first null leaves the block with id naming that view, and
    // later views are not searched.
    missingId: {
      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipNegotiating;
      Chip chipNegotiating = ViewBindings.findChildViewById(rootView, id);
      if (chipNegotiating == null) {
        break missingId;
      }

      id = R.id.chipNew;
      Chip chipNew = ViewBindings.findChildViewById(rootView, id);
      if (chipNew == null) {
        break missingId;
      }

      id = R.id.chipPaid;
      Chip chipPaid = ViewBindings.findChildViewById(rootView, id);
      if (chipPaid == null) {
        break missingId;
      }

      id = R.id.chipQrSent;
      Chip chipQrSent = ViewBindings.findChildViewById(rootView, id);
      if (chipQrSent == null) {
        break missingId;
      }

      // The chips and their group are found independently under rootView, so every chip id and the
      // group id must each exist on their own.
      id = R.id.chipsStage;
      ChipGroup chipsStage = ViewBindings.findChildViewById(rootView, id);
      if (chipsStage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerLeads;
      RecyclerView recyclerLeads = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeads == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityLeadsBinding((LinearLayout) rootView, chipAll, chipNegotiating, chipNew,
          chipPaid, chipQrSent, chipsStage, progressBar, recyclerLeads, swipeRefresh, toolbar,
          tvEmpty);
    }
    // getResourceName turns the int id into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
