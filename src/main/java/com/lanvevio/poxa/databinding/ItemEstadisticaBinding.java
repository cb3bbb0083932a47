/*
 * Binds one statistics row from R.layout.item_estadistica to typed references for its four text
 * fields: date, kilos, lots and tvPMed. Rows are inflated or an existing row view is passed to
 * bind. bind resolves each text view by ID and returns a complete binding or throws naming the
 * first absent ID. The references are final once built.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;

/**
 * Binding for R.layout.item_estadistica, one row of the statistics list with a LinearLayout root.
 */
public final class ItemEstadisticaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvKilos;

  @NonNull
  public final TextView tvLotes;

  @NonNull
  public final TextView tvPMed;

  /**
   * Private and reached only through bind with four found views, so every field is non-null.
   */
  private ItemEstadisticaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFecha,
      @NonNull TextView tvKilos, @NonNull TextView tvLotes, @NonNull TextView tvPMed) {
    this.rootView = rootView;
    this.tvFecha = tvFecha;
    this.tvKilos = tvKilos;
    this.tvLotes = tvLotes;
    this.tvPMed = tvPMed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstadisticaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the row root's layout_* attributes are not applied by any
    // container. The three-argument form with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstadisticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the parent only supplies LayoutParams and the row
    // stays unattached. Passing true adds it immediately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_estadistica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstadisticaBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    missingId: {
      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvKilos;
      TextView tvKilos = ViewBindings.findChildViewById(rootView, id);
      if (tvKilos == null) {
        break missingId;
      }

      id = R.id.tvLotes;
      TextView tvLotes = ViewBindings.findChildViewById(rootView, id);
      if (tvLotes == null) {
        break missingId;
      }

      id = R.id.tvPMed;
      TextView tvPMed = ViewBindings.findChildViewById(rootView, id);
      if (tvPMed == null) {
        break missingId;
      }

      // The row's top element must be a LinearLayout; another type throws ClassCastException here.
      return new ItemEstadisticaBinding((LinearLayout) rootView, tvFecha, tvKilos, tvLotes, tvPMed);
    }
    // Gives the missing ID's package:id/entry name so the error names the field instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
