/*
 * Gives typed access to the required views of R.layout.activity_visor_pdf: the previous, next,
 * share and download buttons, the image view for the page, a progress bar, the page text and the
 * toolbar. Callers inflate the layout or pass an existing root to bind. bind finds each view by ID
 * and builds the binding only if all eight exist, otherwise it throws naming the first absent one.
 * The references are final, so the same view objects serve the binding's whole life.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;

/**
 * Binding for R.layout.activity_visor_pdf with a LinearLayout root. photoView is a plain ImageView
 * that shows the rendered page.
 */
public final class ActivityVisorPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAnterior;

  @NonNull
  public final Button btnCompartir;

  @NonNull
  public final Button btnDescargar;

  @NonNull
  public final Button btnSiguiente;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPagina;

  /**
   * Only bind calls this, once every lookup has returned a view, so each public field holds a real
   * view.
   */
  private ActivityVisorPdfBinding(@NonNull LinearLayout rootView, @NonNull Button btnAnterior,
      @NonNull Button btnCompartir, @NonNull Button btnDescargar, @NonNull Button btnSiguiente,
      @NonNull ImageView photoView, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull TextView tvPagina) {
    this.rootView = rootView;
    this.btnAnterior = btnAnterior;
    this.btnCompartir = btnCompartir;
    this.btnDescargar = btnDescargar;
    this.btnSiguiente = btnSiguiente;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvPagina = tvPagina;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisorPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the root comes back detached and without container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisorPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a non-null parent only shapes LayoutParams. The root is added to
    // the parent by the explicit addView below, and only when attachToParent is true. That path
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_visor_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisorPdfBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    missingId: {
      id = R.id.btnAnterior;
      Button btnAnterior = ViewBindings.findChildViewById(rootView, id);
      if (btnAnterior == null) {
        break missingId;
      }

      id = R.id.btnCompartir;
      Button btnCompartir = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartir == null) {
        break missingId;
      }

      id = R.id.btnDescargar;
      Button btnDescargar = ViewBindings.findChildViewById(rootView, id);
      if (btnDescargar == null) {
        break missingId;
      }

      id = R.id.btnSiguiente;
      Button btnSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguiente == null) {
        break missingId;
      }

      id = R.id.photoView;
      // findChildViewById returns a generic type, so the cast to ImageView happens at this
      // assignment. A view with this ID that is not an ImageView or a subclass throws
      // ClassCastException, not the missing-view error.
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPagina;
      TextView tvPagina = ViewBindings.findChildViewById(rootView, id);
      if (tvPagina == null) {
        break missingId;
      }

      // Needs the layout's top element to be a LinearLayout; a different root type throws
      // ClassCastException at this point.
      return new ActivityVisorPdfBinding((LinearLayout) rootView, btnAnterior, btnCompartir,
          btnDescargar, btnSiguiente, photoView, progressBar, toolbar, tvPagina);
    }
    // Resolves the integer ID to its package:id/entry name so the exception text identifies which
    // of the eight views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
