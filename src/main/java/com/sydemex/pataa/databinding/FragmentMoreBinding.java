package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydemex.pataa.R;

/**
 * Binds fragment_more. The four tile grids are required, and the root must be a NestedScrollView.
 */
public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvAccount;

  @NonNull
  public final RecyclerView rvIntelligence;

  @NonNull
  public final RecyclerView rvTeam;

  @NonNull
  public final RecyclerView rvWorkspace;

  private FragmentMoreBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView rvAccount,
      @NonNull RecyclerView rvIntelligence, @NonNull RecyclerView rvTeam,
      @NonNull RecyclerView rvWorkspace) {
    this.rootView = rootView;
    this.rvAccount = rvAccount;
    this.rvIntelligence = rvIntelligence;
    this.rvTeam = rvTeam;
    this.rvWorkspace = rvWorkspace;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the layout's root are not turned into
    // LayoutParams. Use the three-argument overload with the container to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rvAccount;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.rvIntelligence;
      RecyclerView rvIntelligence = ViewBindings.findChildViewById(rootView, id);
      if (rvIntelligence == null) {
        break missingId;
      }

      id = R.id.rvTeam;
      RecyclerView rvTeam = ViewBindings.findChildViewById(rootView, id);
      if (rvTeam == null) {
        break missingId;
      }

      id = R.id.rvWorkspace;
      RecyclerView rvWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkspace == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView, or this throws ClassCastException. That is checked only
      // after all four grids are found.
      return new FragmentMoreBinding((NestedScrollView) rootView, rvAccount, rvIntelligence, rvTeam,
          rvWorkspace);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
