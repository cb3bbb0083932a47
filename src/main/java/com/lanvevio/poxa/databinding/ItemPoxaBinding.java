/*
 * Inflates or wraps the item_poxa row layout and keeps typed references to its ten child views, so
 * callers need no findViewById of their own. Both inflate overloads end in bind, which looks up
 * every child by id and either builds the holder through the private constructor or throws with
 * the first missing id. All references are final and set once, so a binding always points at the
 * view tree it was built from.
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
 * Binding for R.layout.item_poxa, one auction row: its state strip, texts and the three buttons that
 * the state shows or hides. The root is a LinearLayout.
 */
public final class ItemPoxaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its LinearLayout type holds because bind casts the
   * root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCompras;

  @NonNull
  public final Button btnParticipar;

  @NonNull
  public final Button btnPrevia;

  /**
   * Looked up as a plain View, so any view type with this id binds, while every other field needs
   * a Button or a TextView.
   */
  @NonNull
  public final View estadoIndicator;

  @NonNull
  public final TextView tvEspecie;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvHoraInicio;

  @NonNull
  public final TextView tvKilos;

  @NonNull
  public final TextView tvPrezoSaida;

  @NonNull
  public final TextView tvTiempoRestante;

  /**
   * Private, so instances come only from bind, after it has found every argument.
   */
  private ItemPoxaBinding(@NonNull LinearLayout rootView, @NonNull Button btnCompras,
      @NonNull Button btnParticipar, @NonNull Button btnPrevia, @NonNull View estadoIndicator,
      @NonNull TextView tvEspecie, @NonNull TextView tvEstado, @NonNull TextView tvHoraInicio,
      @NonNull TextView tvKilos, @NonNull TextView tvPrezoSaida, @NonNull TextView tvTiempoRestante) {
    this.rootView = rootView;
    this.btnCompras = btnCompras;
    this.btnParticipar = btnParticipar;
    this.btnPrevia = btnPrevia;
    this.estadoIndicator = estadoIndicator;
    this.tvEspecie = tvEspecie;
    this.tvEstado = tvEstado;
    this.tvHoraInicio = tvHoraInicio;
    this.tvKilos = tvKilos;
    this.tvPrezoSaida = tvPrezoSaida;
    this.tvTiempoRestante = tvTiempoRestante;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoxaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root get no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoxaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_poxa, parent, false);
    // Attaching is done here by hand after inflating with false, so root stays the item's own
    // view; inflate with attachToRoot true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoxaBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    missingId: {
      id = R.id.btnCompras;
      // findChildViewById is generic, so a view with this id that is not a Button fails the
      // implicit cast here with ClassCastException, not with the missing-view error.
      Button btnCompras = ViewBindings.findChildViewById(rootView, id);
      if (btnCompras == null) {
        break missingId;
      }

      id = R.id.btnParticipar;
      Button btnParticipar = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipar == null) {
        break missingId;
      }

      id = R.id.btnPrevia;
      Button btnPrevia = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevia == null) {
        break missingId;
      }

      id = R.id.estadoIndicator;
      View estadoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (estadoIndicator == null) {
        break missingId;
      }

      id = R.id.tvEspecie;
      TextView tvEspecie = ViewBindings.findChildViewById(rootView, id);
      if (tvEspecie == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvHoraInicio;
      TextView tvHoraInicio = ViewBindings.findChildViewById(rootView, id);
      if (tvHoraInicio == null) {
        break missingId;
      }

      id = R.id.tvKilos;
      TextView tvKilos = ViewBindings.findChildViewById(rootView, id);
      if (tvKilos == null) {
        break missingId;
      }

      id = R.id.tvPrezoSaida;
      TextView tvPrezoSaida = ViewBindings.findChildViewById(rootView, id);
      if (tvPrezoSaida == null) {
        break missingId;
      }

      id = R.id.tvTiempoRestante;
      TextView tvTiempoRestante = ViewBindings.findChildViewById(rootView, id);
      if (tvTiempoRestante == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type, which
      // throws ClassCastException.
      return new ItemPoxaBinding((LinearLayout) rootView, btnCompras, btnParticipar, btnPrevia,
          estadoIndicator, tvEspecie, tvEstado, tvHoraInicio, tvKilos, tvPrezoSaida,
          tvTiempoRestante);
    }
    // getResourceName gives the package:type/entry form, for example com.lanvevio.poxa:id/tvKilos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
