/*
 * Forwards a location request to ILocationObject.requestLocation() with no arguments.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import mx.com.dradatro.bancadigital.location.ILocationObject

object RequestLocationAction {
    fun requestLocation() {
        ILocationObject.requestLocation()
    }
}
