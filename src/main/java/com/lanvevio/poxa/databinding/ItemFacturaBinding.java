/*
 * Binds one invoice row from R.layout.item_factura to typed references. The row has two buttons
 * and five text fields: base, invoice, date, taxes and total. A caller inflates a row or passes an
 * existing row view to bind. bind looks up the seven views by ID and either returns a complete
 * binding or throws with the name of the first absent one. Once built, the binding keeps the same
 * view objects, and getRoot returns the row's LinearLayout root.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;

/**
 * Binding for R.layout.item_factura, one invoice row with its two document buttons. The root is a
 * LinearLayout.
 */
public final class ItemFacturaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDocRexistro;

  @NonNull
  public final Button btnEtiquetas;

  @NonNull
  public final TextView tvBase;

  @NonNull
  public final TextView tvFactura;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvImpostos;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private so instances come only from bind, which passes it seven views it has found; no field
   * can be null.
   */
  private ItemFacturaBinding(@NonNull LinearLayout rootView, @NonNull Button btnDocRexistro,
      @NonNull Button btnEtiquetas, @NonNull TextView tvBase, @NonNull TextView tvFactura,
      @NonNull TextView tvFecha, @NonNull TextView tvImpostos, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnDocRexistro = btnDocRexistro;
    this.btnEtiquetas = btnEtiquetas;
    this.tvBase = tvBase;
    this.tvFactura = tvFactura;
    this.tvFecha = tvFecha;
    this.tvImpostos = tvImpostos;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFacturaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is built detached, and its root's layout_* attributes are not applied by
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFacturaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false gives the row proper LayoutParams without adding
    // it. The addView below attaches it only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_factura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFacturaBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    missingId: {
      // The two buttons are checked first because lookups follow alphabetical ID order. If a
      // button and a text field are both absent, the error names the button.
      id = R.id.btnDocRexistro;
      Button btnDocRexistro = ViewBindings.findChildViewById(rootView, id);
      if (btnDocRexistro == null) {
        break missingId;
      }

      id = R.id.btnEtiquetas;
      Button btnEtiquetas = ViewBindings.findChildViewById(rootView, id);
      if (btnEtiquetas == null) {
        break missingId;
      }

      id = R.id.tvBase;
      TextView tvBase = ViewBindings.findChildViewById(rootView, id);
      if (tvBase == null) {
        break missingId;
      }

      id = R.id.tvFactura;
      TextView tvFactura = ViewBindings.findChildViewById(rootView, id);
      if (tvFactura == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvImpostos;
      TextView tvImpostos = ViewBindings.findChildViewById(rootView, id);
      if (tvImpostos == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Requires the row's top element to be a LinearLayout; any other root throws
      // ClassCastException after all lookups passed.
      return new ItemFacturaBinding((LinearLayout) rootView, btnDocRexistro, btnEtiquetas, tvBase,
          tvFactura, tvFecha, tvImpostos, tvTotal);
    }
    // Converts the integer ID into its package:id/entry name so the message says which of the
    // seven views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
