/*
 * Receives a failed token fetch and does nothing with the exception.
 */
package mx.com.dradatro.bancadigital.codi.util

import com.google.android.gms.tasks.OnFailureListener

internal object TokenFailureListener: OnFailureListener {
    override fun onFailure(e: Exception) {
    }
}
