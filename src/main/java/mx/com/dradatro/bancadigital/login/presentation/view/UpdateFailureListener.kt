/*
 * Failure listener for the flexible-update info request in LoginActivity; when that request fails,
 * its shared instance leaves UI and state unchanged.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import com.google.android.play.core.tasks.OnFailureListener

internal class UpdateFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        val msg = e.message
    }

    companion object {
        val instance: OnFailureListener = UpdateFailureListener()
    }
}
