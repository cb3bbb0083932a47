/*
 * Holds typed references to the views of the activity_login layout: a ScrollView root, a
 * MaterialButton, a MaterialCheckBox, two TextInputEditText fields, an ImageView, and a TextView
 * and plain View named for server status. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up each child by resource ID and calls the private constructor only
 * after all seven are found, so a returned binding has no null field. A layout that lacks any of
 * those IDs makes bind throw rather than return a partial binding.
 */
package com.lanvevio.poxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.poxa.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ScrollView; a layout whose root is another type fails at that
   * cast with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialCheckBox chkRecordar;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsuario;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView tvServerStatus;

  @NonNull
  public final View viewServerStatus;

  /**
   * Private, so bind is the only way in, and it passes only lookups that were checked for null.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogin,
      @NonNull MaterialCheckBox chkRecordar, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etUsuario, @NonNull ImageView logo,
      @NonNull TextView tvServerStatus, @NonNull View viewServerStatus) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.chkRecordar = chkRecordar;
    this.etPassword = etPassword;
    this.etUsuario = etUsuario;
    this.logo = logo;
    this.tvServerStatus = tvServerStatus;
    this.viewServerStatus = viewServerStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent only supplies layout params for
    // the root, and attaching is left to addView. If attachToParent is true while parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource ID for the error below.
    int id;
    // The labelled block is left by break at the first null lookup, which skips the constructor.
    // Checks run in field order, so if both btnLogin and logo are missing the error names
    // btnLogin.
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.chkRecordar;
      MaterialCheckBox chkRecordar = ViewBindings.findChildViewById(rootView, id);
      if (chkRecordar == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsuario;
      TextInputEditText etUsuario = ViewBindings.findChildViewById(rootView, id);
      if (etUsuario == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tvServerStatus;
      TextView tvServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServerStatus == null) {
        break missingId;
      }

      id = R.id.viewServerStatus;
      View viewServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewServerStatus == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ActivityLoginBinding((ScrollView) rootView, btnLogin, chkRecordar, etPassword,
          etUsuario, logo, tvServerStatus, viewServerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.lanvevio.poxa:id/logo".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
