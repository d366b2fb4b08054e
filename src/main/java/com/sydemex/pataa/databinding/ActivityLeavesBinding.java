package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydemex.pataa.R;

/**
 * Holds the views of R.layout.activity_leaves, found once by bind. Every public field is non-null
 * once built.
 */
public final class ActivityLeavesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabApply;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerLeaves;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The three count fields are set together from one list, so removing any one of them
   * fails bind even though the others are still there.
   */
  @NonNull
  public final TextView tvCountApproved;

  @NonNull
  public final TextView tvCountPending;

  @NonNull
  public final TextView tvCountRejected;

  @NonNull
  public final TextView tvEmpty;

  private ActivityLeavesBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabApply, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerLeaves, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCountApproved,
      @NonNull TextView tvCountPending, @NonNull TextView tvCountRejected,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.fabApply = fabApply;
    this.progressBar = progressBar;
    this.recyclerLeaves = recyclerLeaves;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvCountApproved = tvCountApproved;
    this.tvCountPending = tvCountPending;
    this.tvCountRejected = tvCountRejected;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeavesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeavesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve the root's layout params. Attaching is done by hand below so
    // that bind receives the layout's root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_leaves, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeavesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fabApply;
      FloatingActionButton fabApply = ViewBindings.findChildViewById(rootView, id);
      if (fabApply == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerLeaves;
      RecyclerView recyclerLeaves = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeaves == null) {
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

      id = R.id.tvCountApproved;
      TextView tvCountApproved = ViewBindings.findChildViewById(rootView, id);
      if (tvCountApproved == null) {
        break missingId;
      }

      id = R.id.tvCountPending;
      TextView tvCountPending = ViewBindings.findChildViewById(rootView, id);
      if (tvCountPending == null) {
        break missingId;
      }

      id = R.id.tvCountRejected;
      TextView tvCountRejected = ViewBindings.findChildViewById(rootView, id);
      if (tvCountRejected == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the FAB floats over the list inside it.
      return new ActivityLeavesBinding((FrameLayout) rootView, fabApply, progressBar,
          recyclerLeaves, swipeRefresh, toolbar, tvCountApproved, tvCountPending, tvCountRejected,
          tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
