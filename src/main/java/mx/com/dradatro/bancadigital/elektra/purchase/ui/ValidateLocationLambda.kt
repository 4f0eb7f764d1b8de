/*
 * Reduces a location state to one Boolean validity result and passes it to the caller's block.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import kotlin.Function1
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationState

class ValidateLocationLambda(private val block: Function1<Boolean, Unit>) : Function1<LocationState, Unit> {
    override fun invoke(p1: LocationState) {
        val gpsState = p1
        when (gpsState) {
            is LocationState.CoordinatesState -> {
                // The stored coordinates are updated before lastCoordinates is read.
                ILocationObject.updateCoordinates(
                    gpsState.coordinates.first.toDouble(),
                    gpsState.coordinates.second.toDouble()
                )
                val lastCoordinates = ILocationObject.lastCoordinates
                // Valid only when both stored coordinate strings are non-blank, so a blank
                // latitude or longitude gives false.
                val isValid =
                    lastCoordinates.first.isNotBlank() && lastCoordinates.second.isNotBlank()
                block.invoke(isValid)
            }
            is LocationState.MockLocation -> block.invoke(false)
            else -> block.invoke(false)
        }
    }
}
