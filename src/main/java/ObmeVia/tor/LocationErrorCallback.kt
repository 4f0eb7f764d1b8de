package ObmeVia.tor

import ObmeVia.functions.ActionCallback
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

/**
 * Errors from the permission request fall back to the 0.0 coordinates, so the flow still goes on.
 */
class LocationErrorCallback(private var view : ISolicitudTorView) : ActionCallback<Throwable>{

    override fun call(error: Throwable) {
        error.printStackTrace()
        view.showAlert("0.0", "0.0")

    }
}
