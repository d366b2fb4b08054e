package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydemex.pataa.R;

/**
 * Binds fragment_orders. All seven child views are required, and the root must be a FrameLayout so
 * that the create-order button can float over the list.
 */
public final class FragmentOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnMyLeads;

  @NonNull
  public final MaterialButton btnOpenOrderWeb;

  /**
   * Shown when the list is empty. tvEmpty sits outside it and is toggled on its own.
   */
  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final FloatingActionButton fabCreateOrder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  private FragmentOrdersBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnMyLeads,
      @NonNull MaterialButton btnOpenOrderWeb, @NonNull LinearLayout emptyState,
      @NonNull FloatingActionButton fabCreateOrder, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnMyLeads = btnMyLeads;
    this.btnOpenOrderWeb = btnOpenOrderWeb;
    this.emptyState = emptyState;
    this.fabCreateOrder = fabCreateOrder;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve the root's layout params. Attaching is done by hand below so
    // that bind receives the layout's root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnMyLeads;
      MaterialButton btnMyLeads = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLeads == null) {
        break missingId;
      }

      id = R.id.btnOpenOrderWeb;
      MaterialButton btnOpenOrderWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenOrderWeb == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.fabCreateOrder;
      FloatingActionButton fabCreateOrder = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateOrder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a wrong root type
      // is.
      return new FragmentOrdersBinding((FrameLayout) rootView, btnMyLeads, btnOpenOrderWeb,
          emptyState, fabCreateOrder, recyclerView, swipeRefresh, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
