/*
 * Holds typed references to the activity_poxa_detail layout. A LinearLayout root holds 24 named
 * children: four Buttons, six LinearLayouts, a RecyclerView, a Toolbar and twelve TextViews.
 * inflate creates the layout and passes its root to bind. bind looks up every child by resource ID
 * in field order and passes them to the private constructor only when all 24 are present. Because
 * of that, every public field of a returned binding is non-null, and a layout missing any one of
 * these IDs cannot be bound. In that case bind throws, naming the first missing ID.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;

public final class ActivityPoxaDetailBinding implements ViewBinding {
  /**
   * Root of the layout, the view passed to bind and returned by getRoot; it is not among the 24
   * looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four Button fields are found first in bind, so a missing button is reported before any
   * missing layout or text field.
   */
  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnComprar;

  @NonNull
  public final Button btnPoxar;

  @NonNull
  public final Button btnSair;

  /**
   * These six LinearLayout fields are separate lookups; the Button and TextView fields are not
   * resolved relative to them but searched from rootView.
   */
  @NonNull
  public final LinearLayout layoutBotonesCompra;

  @NonNull
  public final LinearLayout layoutBotonesPrincipales;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutLotes;

  @NonNull
  public final LinearLayout layoutNotificaciones;

  @NonNull
  public final LinearLayout layoutVistaPrincipal;

  @NonNull
  public final RecyclerView rvLotes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCifEmpresa;

  @NonNull
  public final TextView tvClientes;

  @NonNull
  public final TextView tvEspecies;

  @NonNull
  public final TextView tvEstadoPuja;

  @NonNull
  public final TextView tvInfoClientes;

  @NonNull
  public final TextView tvKgs;

  @NonNull
  public final TextView tvLotes;

  @NonNull
  public final TextView tvNombreEmpresa;

  @NonNull
  public final TextView tvPrecioActual;

  @NonNull
  public final TextView tvTipoPoxa;

  @NonNull
  public final TextView tvTituloPoxa;

  @NonNull
  public final TextView tvUltimasVentas;

  /**
   * Private, and its parameter order must match the argument order in bind exactly, since many
   * parameters share a type and a swap would still compile.
   */
  private ActivityPoxaDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelar,
      @NonNull Button btnComprar, @NonNull Button btnPoxar, @NonNull Button btnSair,
      @NonNull LinearLayout layoutBotonesCompra,
      @NonNull LinearLayout layoutBotonesPrincipales, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout layoutLotes, @NonNull LinearLayout layoutNotificaciones,
      @NonNull LinearLayout layoutVistaPrincipal, @NonNull RecyclerView rvLotes,
      @NonNull Toolbar toolbar, @NonNull TextView tvCifEmpresa, @NonNull TextView tvClientes,
      @NonNull TextView tvEspecies, @NonNull TextView tvEstadoPuja,
      @NonNull TextView tvInfoClientes, @NonNull TextView tvKgs, @NonNull TextView tvLotes,
      @NonNull TextView tvNombreEmpresa, @NonNull TextView tvPrecioActual,
      @NonNull TextView tvTipoPoxa, @NonNull TextView tvTituloPoxa,
      @NonNull TextView tvUltimasVentas) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnComprar = btnComprar;
    this.btnPoxar = btnPoxar;
    this.btnSair = btnSair;
    this.layoutBotonesCompra = layoutBotonesCompra;
    this.layoutBotonesPrincipales = layoutBotonesPrincipales;
    this.layoutInfo = layoutInfo;
    this.layoutLotes = layoutLotes;
    this.layoutNotificaciones = layoutNotificaciones;
    this.layoutVistaPrincipal = layoutVistaPrincipal;
    this.rvLotes = rvLotes;
    this.toolbar = toolbar;
    this.tvCifEmpresa = tvCifEmpresa;
    this.tvClientes = tvClientes;
    this.tvEspecies = tvEspecies;
    this.tvEstadoPuja = tvEstadoPuja;
    this.tvInfoClientes = tvInfoClientes;
    this.tvKgs = tvKgs;
    this.tvLotes = tvLotes;
    this.tvNombreEmpresa = tvNombreEmpresa;
    this.tvPrecioActual = tvPrecioActual;
    this.tvTipoPoxa = tvTipoPoxa;
    this.tvTituloPoxa = tvTituloPoxa;
    this.tvUltimasVentas = tvUltimasVentas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoxaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoxaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only provides layout params, and
    // attaching is done by addView. If attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_poxa_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoxaDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // The labelled block is left by break at the first null lookup, skipping the constructor; the
    // code after the block then reports the ID still held in id. Each lookup searches anywhere
    // below rootView, not just its direct children.
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnComprar;
      Button btnComprar = ViewBindings.findChildViewById(rootView, id);
      if (btnComprar == null) {
        break missingId;
      }

      id = R.id.btnPoxar;
      Button btnPoxar = ViewBindings.findChildViewById(rootView, id);
      if (btnPoxar == null) {
        break missingId;
      }

      id = R.id.btnSair;
      Button btnSair = ViewBindings.findChildViewById(rootView, id);
      if (btnSair == null) {
        break missingId;
      }

      // Layout lookups start only after all four buttons were found; with both btnSair and
      // layoutInfo absent, the error names btnSair.
      id = R.id.layoutBotonesCompra;
      LinearLayout layoutBotonesCompra = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotonesCompra == null) {
        break missingId;
      }

      id = R.id.layoutBotonesPrincipales;
      LinearLayout layoutBotonesPrincipales = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotonesPrincipales == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutLotes;
      LinearLayout layoutLotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutLotes == null) {
        break missingId;
      }

      id = R.id.layoutNotificaciones;
      LinearLayout layoutNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificaciones == null) {
        break missingId;
      }

      id = R.id.layoutVistaPrincipal;
      LinearLayout layoutVistaPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (layoutVistaPrincipal == null) {
        break missingId;
      }

      // rvLotes and tvLotes are distinct IDs, so each must exist on its own for bind to succeed.
      id = R.id.rvLotes;
      RecyclerView rvLotes = ViewBindings.findChildViewById(rootView, id);
      if (rvLotes == null) {
        break missingId;
      }

      // R.id.toolbar is also bound by other layouts, but the search is confined to this rootView,
      // so only this layout's toolbar can match.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The twelve TextView lookups come last, so a missing text view is only reported once every
      // button and container is present.
      id = R.id.tvCifEmpresa;
      TextView tvCifEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (tvCifEmpresa == null) {
        break missingId;
      }

      id = R.id.tvClientes;
      TextView tvClientes = ViewBindings.findChildViewById(rootView, id);
      if (tvClientes == null) {
        break missingId;
      }

      id = R.id.tvEspecies;
      TextView tvEspecies = ViewBindings.findChildViewById(rootView, id);
      if (tvEspecies == null) {
        break missingId;
      }

      id = R.id.tvEstadoPuja;
      TextView tvEstadoPuja = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoPuja == null) {
        break missingId;
      }

      id = R.id.tvInfoClientes;
      TextView tvInfoClientes = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoClientes == null) {
        break missingId;
      }

      id = R.id.tvKgs;
      TextView tvKgs = ViewBindings.findChildViewById(rootView, id);
      if (tvKgs == null) {
        break missingId;
      }

      id = R.id.tvLotes;
      TextView tvLotes = ViewBindings.findChildViewById(rootView, id);
      if (tvLotes == null) {
        break missingId;
      }

      id = R.id.tvNombreEmpresa;
      TextView tvNombreEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreEmpresa == null) {
        break missingId;
      }

      id = R.id.tvPrecioActual;
      TextView tvPrecioActual = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioActual == null) {
        break missingId;
      }

      id = R.id.tvTipoPoxa;
      TextView tvTipoPoxa = ViewBindings.findChildViewById(rootView, id);
      if (tvTipoPoxa == null) {
        break missingId;
      }

      id = R.id.tvTituloPoxa;
      TextView tvTituloPoxa = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloPoxa == null) {
        break missingId;
      }

      // Last of the 24 checks; passing it means every field can be filled.
      id = R.id.tvUltimasVentas;
      TextView tvUltimasVentas = ViewBindings.findChildViewById(rootView, id);
      if (tvUltimasVentas == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPoxaDetailBinding((LinearLayout) rootView, btnCancelar, btnComprar,
          btnPoxar, btnSair, layoutBotonesCompra, layoutBotonesPrincipales, layoutInfo, layoutLotes,
          layoutNotificaciones, layoutVistaPrincipal, rvLotes, toolbar, tvCifEmpresa, tvClientes,
          tvEspecies, tvEstadoPuja, tvInfoClientes, tvKgs, tvLotes, tvNombreEmpresa,
          tvPrecioActual, tvTipoPoxa, tvTituloPoxa, tvUltimasVentas);
    }
    // The resulting message looks like "Missing required view with ID: com.lanvevio.poxa:id/tvKgs".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through break, so id is always the resource ID of the earliest missing child in
    // field order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
