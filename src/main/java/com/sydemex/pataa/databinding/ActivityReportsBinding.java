/*
 * Holds typed references to six child views of the activity_reports layout, whose root is a
 * ScrollView. inflate builds the tree and passes its root to bind. bind looks the views up by id
 * in a fixed order and returns a binding only when all six are present; the first missing one ends
 * the search with a NullPointerException that names it.
 */
package com.sydemex.pataa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydemex.pataa.R;

/**
 * Final with a private constructor, so bind, reached directly or through inflate, is the only way
 * to get an instance.
 */
@SuppressWarnings("unused")
public final class ActivityReportsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout chart7d;

  @NonNull
  public final LinearLayout topAppsList;

  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvBestDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvWeek;

  private ActivityReportsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout chart7d,
      @NonNull LinearLayout topAppsList, @NonNull TextView tvAvg, @NonNull TextView tvBestDay,
      @NonNull TextView tvMonth, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.chart7d = chart7d;
    this.topAppsList = topAppsList;
    this.tvAvg = tvAvg;
    this.tvBestDay = tvBestDay;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater take layout params from the
    // parent while still returning the layout's own root. If attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If both chart7d and tvWeek are missing, only chart7d is reported, because it is tried
      // first.
      id = R.id.chart7d;
      LinearLayout chart7d = ViewBindings.findChildViewById(rootView, id);
      if (chart7d == null) {
        break missingId;
      }

      id = R.id.topAppsList;
      LinearLayout topAppsList = ViewBindings.findChildViewById(rootView, id);
      if (topAppsList == null) {
        break missingId;
      }

      id = R.id.tvAvg;
      TextView tvAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvg == null) {
        break missingId;
      }

      id = R.id.tvBestDay;
      TextView tvBestDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBestDay == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // bind accepts only the layout's top view: any view that is not a ScrollView fails this cast
      // with ClassCastException.
      return new ActivityReportsBinding((ScrollView) rootView, chart7d, topAppsList, tvAvg,
          tvBestDay, tvMonth, tvWeek);
    }
    // Names the first missing id in lookup order, for example "com.sydemex.pataa:id/tvAvg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
