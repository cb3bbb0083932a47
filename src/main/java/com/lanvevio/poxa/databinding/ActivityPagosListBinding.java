/*
 * Holds typed references to the activity_pagos_list layout: a LinearLayout root with a
 * ProgressBar, a RecyclerView, a Spinner, a Toolbar and an empty-state TextView. inflate builds
 * the layout and passes its root to bind. bind resolves the five children in a fixed order and
 * constructs the binding only when none is missing. Otherwise it throws a NullPointerException
 * that names the first ID not found.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityPagosListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPagos;

  @NonNull
  public final Spinner spinnerEstado;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityPagosListBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPagos,
      @NonNull Spinner spinnerEstado, @NonNull Toolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvPagos = rvPagos;
    this.spinnerEstado = spinnerEstado;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPagosListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPagosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only provides layout params, and addView does
    // the attaching, throwing NullPointerException if attachToParent is true with no parent.
    View root = inflater.inflate(R.layout.activity_pagos_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPagosListBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Each lookup searches the tree below rootView, not just its direct children. The first null
    // breaks out with id left at that view's ID.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvPagos;
      RecyclerView rvPagos = ViewBindings.findChildViewById(rootView, id);
      if (rvPagos == null) {
        break missingId;
      }

      // If only the Spinner is missing, progressBar and rvPagos are already found, but they are
      // discarded and the error names spinnerEstado.
      id = R.id.spinnerEstado;
      Spinner spinnerEstado = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEstado == null) {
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

      // Reached only when all five lookups succeeded; the cast throws ClassCastException for a
      // root that is not a LinearLayout.
      return new ActivityPagosListBinding((LinearLayout) rootView, progressBar, rvPagos,
          spinnerEstado, toolbar, tvEmpty);
    }
    // getResourceName builds the readable package:id/name text from the integer ID kept in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
