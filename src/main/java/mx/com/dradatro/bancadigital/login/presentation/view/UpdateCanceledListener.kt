/*
 * Failure listener for the immediate-update info request in LoginActivity; its single shared
 * instance takes no action on the exception.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import com.google.android.play.core.tasks.OnFailureListener

internal class UpdateCanceledListener : OnFailureListener {
    companion object {
        val instance: OnFailureListener = UpdateCanceledListener()
    }

    override fun onFailure(e: Exception) {}
}
