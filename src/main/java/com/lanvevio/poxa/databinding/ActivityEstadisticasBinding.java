/*
 * Binds the activity_estadisticas layout to seven typed fields: a chart container, a LineChart, a
 * progress bar, a RecyclerView, a spinner, a toolbar and an empty-state text. inflate creates the
 * tree and passes its root to bind. bind resolves each view by id in a fixed order and fails fast
 * with a NullPointerException on the first one it cannot find. Callers reach the screen's widgets
 * through the public final fields and the root through getRoot.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ActivityEstadisticasBinding implements ViewBinding {
  /**
   * Kept so getRoot can return the tree the views were found in; it must be a LinearLayout because
   * bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartCon;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvEstads;

  @NonNull
  public final Spinner spinnerEspe;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private so instances come only from bind, which guarantees every argument was found.
   */
  private ActivityEstadisticasBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chartCon, @NonNull LineChart lineChart, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvEstads, @NonNull Spinner spinnerEspe, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.chartCon = chartCon;
    this.lineChart = lineChart;
    this.progressBar = progressBar;
    this.rvEstads = rvEstads;
    this.spinnerEspe = spinnerEspe;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEstadisticasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEstadisticasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is given only so the root gets fitting layout parameters; attaching
    // happens on the next step.
    View root = inflater.inflate(R.layout.activity_estadisticas, parent, false);
    // Requires a non-null parent when attaching, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEstadisticasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of checks decides which name the error shows: with lineChart and tvEmpty both
    // absent, the block exits at lineChart.
    missingId: {
      id = R.id.chartCon;
      FrameLayout chartCon = ViewBindings.findChildViewById(rootView, id);
      if (chartCon == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvEstads;
      RecyclerView rvEstads = ViewBindings.findChildViewById(rootView, id);
      if (rvEstads == null) {
        break missingId;
      }

      id = R.id.spinnerEspe;
      Spinner spinnerEspe = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEspe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Only reached after all seven views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityEstadisticasBinding((LinearLayout) rootView, chartCon, lineChart,
          progressBar, rvEstads, spinnerEspe, toolbar, tvEmpty);
    }
    // The id still holds the value of the lookup that failed, turned into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
