package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import mx.com.dradatro.bancadigital.location.ILocationObject

/**
 * Lambda run from the activity's onCreate to update the location
 */
internal object RequestLocationAction : () -> Unit {
    fun requestLocation() {
        ILocationObject.updateLocation()
    }

    /**
     * Each invocation triggers a fresh location update through the shared ILocationObject.
     */
    override fun invoke() {
        requestLocation()
    }
}
