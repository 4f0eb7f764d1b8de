package mx.com.dradatro.bancadigital.utils.extensions

import android.app.Activity

/**
 * Method that closes an activity depending on how it was created
 */
fun Activity.closeFlowCompletely() {
    // With no caller waiting for a result, the whole task is removed; otherwise only this activity
    // finishes, so the caller gets control back.
    if (this.callingActivity == null)
        this.finishAndRemoveTask()
    else
        this.finish()
}
