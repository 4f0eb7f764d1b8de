/*
 * A Snackbar callback whose dismissal handler only calls the base class; showSnackbar attaches it.
 */
package mx.com.dradatro.bancadigital.camarax

import com.google.android.material.snackbar.Snackbar

class InfoSnackbarCallback : Snackbar.Callback() {
    override fun onDismissed(snackbar: Snackbar?, event: Int) {
        super.onDismissed(snackbar, event)
    }

}
