/*
 * Removes a TextInputLayout's error message and the space reserved for it.
 */
package mx.com.dradatro.bancadigital.elektra.util.extensions

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.clearError() {
    this.error = null
    this.isErrorEnabled = false
}
