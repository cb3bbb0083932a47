/*
 * Shows short snackbars with white text on a red, green or blue background for error, success and
 * info messages, each attached to the given view.
 */
package com.lanvevio.poxa.utils

import android.graphics.Color
import android.view.View

import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {

    /**
     * Snackbar.make searches up from view for a suitable parent to attach the bar to.
     */
    fun showError(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(Color.parseColor("#F44336"))
            .setTextColor(Color.WHITE)
            .show()
    }

    fun showSuccess(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(Color.parseColor("#4CAF50"))
            .setTextColor(Color.WHITE)
            .show()
    }

    fun showInfo(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(Color.parseColor("#2196F3"))
            .setTextColor(Color.WHITE)
            .show()
    }
}
