/*
 * Wraps the fragment_customers layout, exposing its LinearLayout root and six descendant views as
 * final typed fields. inflate builds the tree without attaching it, attaches it only if asked, and
 * then passes it to bind. bind checks each ID in declaration order and throws a
 * NullPointerException naming the first one that is absent. A binding holds only the references
 * found at bind time, so views replaced later are not reflected in its fields.
 */
package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.sydemex.pataa.R;

public final class FragmentCustomersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOpenCustomersWeb;

  /**
   * emptyState is typed LinearLayout, so the view with this ID must be a LinearLayout or a
   * subclass; otherwise bind fails with ClassCastException at the lookup rather than with the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  private FragmentCustomersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnOpenCustomersWeb, @NonNull LinearLayout emptyState,
      @NonNull TextInputEditText etSearch, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnOpenCustomersWeb = btnOpenCustomersWeb;
    this.emptyState = emptyState;
    this.etSearch = etSearch;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_customers, parent, false);
    // attachToParent true with a null parent fails at addView, so callers must supply a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each found view is kept only in a local until all six succeed, so a failure at any step
    // discards the earlier finds and creates no binding. Example: if etSearch is missing, id is
    // R.id.etSearch when the break happens, and the btnOpenCustomersWeb and emptyState views found
    // earlier are dropped.
    missingId: {
      id = R.id.btnOpenCustomersWeb;
      MaterialButton btnOpenCustomersWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCustomersWeb == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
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

      // The root passed to bind must be a LinearLayout for this cast to succeed; the children are
      // only searched beneath it.
      return new FragmentCustomersBinding((LinearLayout) rootView, btnOpenCustomersWeb, emptyState,
          etSearch, recyclerView, swipeRefresh, tvEmpty);
    }
    // id still holds the ID of the lookup that failed, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
