/*
 * Binds one lot row from R.layout.item_lote to typed references for its five text fields: detail,
 * species, kilos, lot number and name. A caller inflates a row or hands an existing row view to
 * bind. bind finds each text view by ID and returns a complete binding or throws naming the first
 * ID it could not find. The references are final and do not change after construction.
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
 * Binding for R.layout.item_lote, one lot on sale today, with a LinearLayout root.
 */
public final class ItemLoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDetalle;

  @NonNull
  public final TextView tvEspecie;

  @NonNull
  public final TextView tvKilos;

  @NonNull
  public final TextView tvLote;

  @NonNull
  public final TextView tvNombre;

  /**
   * Only bind calls this, after all five lookups succeed, so each text field is non-null.
   */
  private ItemLoteBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDetalle,
      @NonNull TextView tvEspecie, @NonNull TextView tvKilos, @NonNull TextView tvLote,
      @NonNull TextView tvNombre) {
    this.rootView = rootView;
    this.tvDetalle = tvDetalle;
    this.tvEspecie = tvEspecie;
    this.tvKilos = tvKilos;
    this.tvLote = tvLote;
    this.tvNombre = tvNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so it is detached and its root's layout_* attributes get no
    // container to apply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a non-null parent only provides LayoutParams. The addView below
    // attaches the row when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoteBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    missingId: {
      // Lookups run alphabetically by ID, starting with tvDetalle. When several views are absent,
      // the error names the earliest of them in that order.
      id = R.id.tvDetalle;
      TextView tvDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetalle == null) {
        break missingId;
      }

      id = R.id.tvEspecie;
      TextView tvEspecie = ViewBindings.findChildViewById(rootView, id);
      if (tvEspecie == null) {
        break missingId;
      }

      id = R.id.tvKilos;
      TextView tvKilos = ViewBindings.findChildViewById(rootView, id);
      if (tvKilos == null) {
        break missingId;
      }

      id = R.id.tvLote;
      TextView tvLote = ViewBindings.findChildViewById(rootView, id);
      if (tvLote == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      // The row's top element must be a LinearLayout for this cast; a different root type throws
      // ClassCastException.
      return new ItemLoteBinding((LinearLayout) rootView, tvDetalle, tvEspecie, tvKilos, tvLote,
          tvNombre);
    }
    // Resolves the integer ID to its package:id/entry name so the error identifies which text view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
