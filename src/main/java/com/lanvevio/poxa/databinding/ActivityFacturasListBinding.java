/*
 * Connects the activity_facturas_list layout to six typed views: a button, a progress bar, a
 * RecyclerView, a year spinner, a toolbar and an empty-state text. inflate creates the layout and
 * delegates to bind. bind finds each view by id in field order and builds the binding only when
 * all of them exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityFacturasListBinding implements ViewBinding {
  /**
   * The LinearLayout bind received, handed back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnListado;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFacturas;

  @NonNull
  public final Spinner spinnerAno;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only bind calls this, and only once every lookup has succeeded.
   */
  private ActivityFacturasListBinding(@NonNull LinearLayout rootView, @NonNull Button btnListado,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvFacturas,
      @NonNull Spinner spinnerAno, @NonNull Toolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnListado = btnListado;
    this.progressBar = progressBar;
    this.rvFacturas = rvFacturas;
    this.spinnerAno = spinnerAno;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacturasListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacturasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back; attaching, if asked, is done
    // below with addView.
    View root = inflater.inflate(R.layout.activity_facturas_list, parent, false);
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacturasListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step records its id before the lookup, so a break carries the id of the view that was
    // not found, e.g. spinnerAno if the first three lookups succeed and it fails.
    missingId: {
      id = R.id.btnListado;
      Button btnListado = ViewBindings.findChildViewById(rootView, id);
      if (btnListado == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFacturas;
      RecyclerView rvFacturas = ViewBindings.findChildViewById(rootView, id);
      if (rvFacturas == null) {
        break missingId;
      }

      id = R.id.spinnerAno;
      Spinner spinnerAno = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAno == null) {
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

      // The cast requires the root element of the layout to be a LinearLayout.
      return new ActivityFacturasListBinding((LinearLayout) rootView, btnListado, progressBar,
          rvFacturas, spinnerAno, toolbar, tvEmpty);
    }
    // Uses the stored id to build a message that names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
