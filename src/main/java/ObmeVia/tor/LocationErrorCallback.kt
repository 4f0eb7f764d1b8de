/*
 * Handles a failed permission request from loadLocation. It prints the stack trace and reports
 * "0.0", "0.0" as coordinates, the same values the denied path uses.
 */
package ObmeVia.tor

import rx.functions.Action1
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

class LocationErrorCallback(private var view : ISolicitudTorView) : Action1<Throwable>{

    override fun call(error: Throwable) {
        error.printStackTrace()
        view.showAlert("0.0", "0.0")

    }
}
