/*
 * Ties the activity_dashboard layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up twelve required views by id and passes them,
 * with the root, to the private constructor. If any view is missing, bind throws a
 * NullPointerException naming it, so a binding exists only when every field points at a found
 * view. The fields are final and set once, so they keep referring to the tree the binding was
 * built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEstadisticas;

  @NonNull
  public final Button btnEstadoPagos;

  @NonNull
  public final Button btnFacturas;

  @NonNull
  public final Button btnLotesVenta;

  @NonNull
  public final Button btnPreferencias;

  @NonNull
  public final Button btnPujasOnline;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClienteCif;

  @NonNull
  public final TextView tvClienteNombre;

  @NonNull
  public final TextView tvEmpresaCif;

  @NonNull
  public final TextView tvEmpresaNombre;

  @NonNull
  public final TextView tvFechaHora;

  /**
   * Called only from bind after every lookup returned non-null, so none of these arguments is null
   * here.
   */
  private ActivityDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEstadisticas, @NonNull Button btnEstadoPagos, @NonNull Button btnFacturas,
      @NonNull Button btnLotesVenta, @NonNull Button btnPreferencias, @NonNull Button btnPujasOnline,
      @NonNull Toolbar toolbar, @NonNull TextView tvClienteCif, @NonNull TextView tvClienteNombre,
      @NonNull TextView tvEmpresaCif, @NonNull TextView tvEmpresaNombre,
      @NonNull TextView tvFechaHora) {
    this.rootView = rootView;
    this.btnEstadisticas = btnEstadisticas;
    this.btnEstadoPagos = btnEstadoPagos;
    this.btnFacturas = btnFacturas;
    this.btnLotesVenta = btnLotesVenta;
    this.btnPreferencias = btnPreferencias;
    this.btnPujasOnline = btnPujasOnline;
    this.toolbar = toolbar;
    this.tvClienteCif = tvClienteCif;
    this.tvClienteNombre = tvClienteNombre;
    this.tvEmpresaCif = tvEmpresaCif;
    this.tvEmpresaNombre = tvEmpresaNombre;
    this.tvFechaHora = tvFechaHora;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the result stands alone until the caller places its root
   * in a hierarchy.
   */
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned View is the layout
    // root itself, not the parent, and bind can look up views under it.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // Attaching is done by hand here; with attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and each first stores its id, so only the first gap is reported:
    // if both btnEstadisticas and toolbar were missing, the block stops at btnEstadisticas and
    // toolbar is never checked.
    missingId: {
      id = R.id.btnEstadisticas;
      Button btnEstadisticas = ViewBindings.findChildViewById(rootView, id);
      if (btnEstadisticas == null) {
        break missingId;
      }

      id = R.id.btnEstadoPagos;
      Button btnEstadoPagos = ViewBindings.findChildViewById(rootView, id);
      if (btnEstadoPagos == null) {
        break missingId;
      }

      id = R.id.btnFacturas;
      Button btnFacturas = ViewBindings.findChildViewById(rootView, id);
      if (btnFacturas == null) {
        break missingId;
      }

      id = R.id.btnLotesVenta;
      Button btnLotesVenta = ViewBindings.findChildViewById(rootView, id);
      if (btnLotesVenta == null) {
        break missingId;
      }

      id = R.id.btnPreferencias;
      Button btnPreferencias = ViewBindings.findChildViewById(rootView, id);
      if (btnPreferencias == null) {
        break missingId;
      }

      id = R.id.btnPujasOnline;
      Button btnPujasOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnPujasOnline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvClienteCif;
      TextView tvClienteCif = ViewBindings.findChildViewById(rootView, id);
      if (tvClienteCif == null) {
        break missingId;
      }

      id = R.id.tvClienteNombre;
      TextView tvClienteNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvClienteNombre == null) {
        break missingId;
      }

      id = R.id.tvEmpresaCif;
      TextView tvEmpresaCif = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpresaCif == null) {
        break missingId;
      }

      id = R.id.tvEmpresaNombre;
      TextView tvEmpresaNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpresaNombre == null) {
        break missingId;
      }

      id = R.id.tvFechaHora;
      TextView tvFechaHora = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaHora == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityDashboardBinding((LinearLayout) rootView, btnEstadisticas, btnEstadoPagos,
          btnFacturas, btnLotesVenta, btnPreferencias, btnPujasOnline, toolbar, tvClienteCif,
          tvClienteNombre, tvEmpresaCif, tvEmpresaNombre, tvFechaHora);
    }
    // Converts the numeric id left by the failed lookup into its resource name, so the message
    // shows the view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
