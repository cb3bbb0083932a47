/*
 * Holds typed references to the activity_mis_compras layout: a LinearLayout root with a
 * RecyclerView, a Toolbar and a total TextView. inflate hands the inflated root to bind. bind
 * finds the three children by ID and builds the binding only when all are present, so its public
 * fields are never null.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;

public final class ActivityMisComprasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCompras;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTotal;

  private ActivityMisComprasBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCompras, @NonNull Toolbar toolbar, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.rvCompras = rvCompras;
    this.toolbar = toolbar;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMisComprasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMisComprasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attachment is done by addView, which
    // throws NullPointerException for attachToParent true with a null parent.
    View root = inflater.inflate(R.layout.activity_mis_compras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMisComprasBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // Checks go rvCompras, toolbar, tvTotal. The first null exits the block with id still holding
    // that view's ID, so the constructor is skipped.
    missingId: {
      id = R.id.rvCompras;
      RecyclerView rvCompras = ViewBindings.findChildViewById(rootView, id);
      if (rvCompras == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMisComprasBinding((LinearLayout) rootView, rvCompras, toolbar, tvTotal);
    }
    // Reached only through break; getResourceName turns the integer ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
