/*
 * Exposes typed handles on the seven required views of R.layout.activity_preferencias so callers
 * read and set them without lookups. A caller either inflates the layout or passes an existing
 * root to bind. bind resolves each view by ID in turn and either returns a fully populated binding
 * or throws. The throw names the first ID it could not find. The references are final, and getRoot
 * returns the LinearLayout that contains them all.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;

/**
 * Binding for R.layout.activity_preferencias with a LinearLayout root: the contact texts, the
 * notifications switch and the toolbar, all required.
 */
public final class ActivityPreferenciasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchNotificaciones;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmpresaCif;

  @NonNull
  public final TextView tvEmpresaNombre;

  @NonNull
  public final TextView tvTelefono;

  @NonNull
  public final TextView tvWeb;

  /**
   * Private; bind is the only caller and passes only views it has already found, so no field is
   * ever null.
   */
  private ActivityPreferenciasBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchNotificaciones, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmail, @NonNull TextView tvEmpresaCif, @NonNull TextView tvEmpresaNombre,
      @NonNull TextView tvTelefono, @NonNull TextView tvWeb) {
    this.rootView = rootView;
    this.switchNotificaciones = switchNotificaciones;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvEmpresaCif = tvEmpresaCif;
    this.tvEmpresaNombre = tvEmpresaNombre;
    this.tvTelefono = tvTelefono;
    this.tvWeb = tvWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferenciasBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching; the returned root
    // is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent provide LayoutParams without adding
    // the view. The addView below then attaches it only on request, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_preferencias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferenciasBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Lookups run in field order and stop at the first missing view, so only that one is reported.
    missingId: {
      // The lookup order, switch first and tvWeb last, is alphabetical by ID. When several views
      // are absent, only the earliest in this order appears in the error.
      id = R.id.switchNotificaciones;
      SwitchCompat switchNotificaciones = ViewBindings.findChildViewById(rootView, id);
      if (switchNotificaciones == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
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

      id = R.id.tvTelefono;
      TextView tvTelefono = ViewBindings.findChildViewById(rootView, id);
      if (tvTelefono == null) {
        break missingId;
      }

      id = R.id.tvWeb;
      TextView tvWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvWeb == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. Any other top element throws
      // ClassCastException even though every child was found.
      return new ActivityPreferenciasBinding((LinearLayout) rootView, switchNotificaciones, toolbar,
          tvEmail, tvEmpresaCif, tvEmpresaNombre, tvTelefono, tvWeb);
    }
    // Maps the integer ID to its package:id/entry resource name, so the message identifies the
    // view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
