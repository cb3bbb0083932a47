/*
 * Holds typed references to the five views of R.layout.activity_poxa_previa: two buttons, a text
 * input, a RecyclerView and a toolbar. Callers either inflate the layout or hand an
 * already-inflated root to bind. bind resolves the views by ID one after another and creates the
 * binding only when all are present. Otherwise it throws with the name of the first absent ID. The
 * references are final and never change after construction.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;

/**
 * Binding for R.layout.activity_poxa_previa with a LinearLayout root. All five views are required.
 */
public final class ActivityPoxaPreviaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAplicarPrezoUnico;

  @NonNull
  public final Button btnGuardar;

  @NonNull
  public final EditText etPrezoUnico;

  @NonNull
  public final RecyclerView rvLotesPrevia;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind with views it has already found, so every public field is non-null for
   * the binding's lifetime.
   */
  private ActivityPoxaPreviaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAplicarPrezoUnico, @NonNull Button btnGuardar,
      @NonNull EditText etPrezoUnico, @NonNull RecyclerView rvLotesPrevia, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAplicarPrezoUnico = btnAplicarPrezoUnico;
    this.btnGuardar = btnGuardar;
    this.etPrezoUnico = etPrezoUnico;
    this.rvLotesPrevia = rvLotesPrevia;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoxaPreviaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root is built detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoxaPreviaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument, when present, supplies LayoutParams only, since attachToRoot is false.
    // Attachment is a separate addView below, done only when attachToParent is true. In that case
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_poxa_previa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoxaPreviaBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    missingId: {
      id = R.id.btnAplicarPrezoUnico;
      Button btnAplicarPrezoUnico = ViewBindings.findChildViewById(rootView, id);
      if (btnAplicarPrezoUnico == null) {
        break missingId;
      }

      id = R.id.btnGuardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.etPrezoUnico;
      EditText etPrezoUnico = ViewBindings.findChildViewById(rootView, id);
      if (etPrezoUnico == null) {
        break missingId;
      }

      id = R.id.rvLotesPrevia;
      RecyclerView rvLotesPrevia = ViewBindings.findChildViewById(rootView, id);
      if (rvLotesPrevia == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout; another root type fails here with
      // ClassCastException, after all five lookups succeeded.
      return new ActivityPoxaPreviaBinding((LinearLayout) rootView, btnAplicarPrezoUnico,
          btnGuardar, etPrezoUnico, rvLotesPrevia, toolbar);
    }
    // Converts the integer ID into its package:id/entry name so the exception text says which view
    // is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
