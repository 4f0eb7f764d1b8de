/*
 * Consumes location states. A coordinates state converts its latitude and longitude to Double and
 * pushes them into ILocationObject. A mock-location state sets ILocationObject.forceUpdate to true
 * instead. Every other state is ignored.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import ObmeVia.functions.Function1
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationState

internal object GpsStateHandler : Function1<LocationState, Unit> {

    override fun invoke(gpsState: LocationState) {

        handleGpsState(gpsState)
    }

    private fun handleGpsState(gpsState: LocationState) {

        when (gpsState) {
            is LocationState.CoordinatesState -> {
                // The pair's first element is read as latitude and its second as longitude, in the
                // order updateCoordinates takes them.
                val latitude = gpsState.coordinates.first.toDouble()
                val longitude = gpsState.coordinates.second.toDouble()
                ILocationObject.updateCoordinates(
                    latitude,
                    longitude
                )
            }
            is LocationState.MockLocation -> ILocationObject.forceUpdate = true
            else -> {}
        }
    }
}
