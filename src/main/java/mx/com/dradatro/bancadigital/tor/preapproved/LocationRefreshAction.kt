/*
 * A no-argument callable that runs ILocationObject.fetchLocationAndUpdate on each invocation.
 */
package mx.com.dradatro.bancadigital.tor.preapproved

import mx.com.dradatro.bancadigital.location.ILocationObject

object LocationRefreshAction: () -> Unit {
    override operator fun invoke() {
        ILocationObject.fetchLocationAndUpdate()
    }
}
