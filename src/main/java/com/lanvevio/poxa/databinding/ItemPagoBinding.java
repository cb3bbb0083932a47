/*
 * Binds one payment row from R.layout.item_pago to typed references for its five text fields:
 * concept, state, date, payment date and amount. A caller inflates a row or passes an existing row
 * view to bind. bind resolves each view by ID and returns a complete binding or throws naming the
 * first absent ID. The fields are final, so the binding holds the same views for its whole life.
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
 * Binding for R.layout.item_pago, one payment row, with a LinearLayout root.
 */
public final class ItemPagoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConcepto;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvFechaPago;

  @NonNull
  public final TextView tvImporte;

  /**
   * Private; bind is the sole caller and passes five views it has already found, so no field is
   * ever null.
   */
  private ItemPagoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConcepto,
      @NonNull TextView tvEstado, @NonNull TextView tvFecha, @NonNull TextView tvFechaPago,
      @NonNull TextView tvImporte) {
    this.rootView = rootView;
    this.tvConcepto = tvConcepto;
    this.tvEstado = tvEstado;
    this.tvFecha = tvFecha;
    this.tvFechaPago = tvFechaPago;
    this.tvImporte = tvImporte;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row comes back detached, and its root's layout_* attributes are not
    // applied by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only contributes LayoutParams. The row is added
    // to it by the addView below when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_pago, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    missingId: {
      id = R.id.tvConcepto;
      TextView tvConcepto = ViewBindings.findChildViewById(rootView, id);
      if (tvConcepto == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      // tvFecha and tvFechaPago are separate IDs looked up separately. Each must exist on its own,
      // and either one missing stops the lookups there.
      id = R.id.tvFechaPago;
      TextView tvFechaPago = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaPago == null) {
        break missingId;
      }

      id = R.id.tvImporte;
      TextView tvImporte = ViewBindings.findChildViewById(rootView, id);
      if (tvImporte == null) {
        break missingId;
      }

      // Requires the row's top element to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ItemPagoBinding((LinearLayout) rootView, tvConcepto, tvEstado, tvFecha,
          tvFechaPago, tvImporte);
    }
    // Turns the integer ID into its package:id/entry name so the message names the absent field
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
