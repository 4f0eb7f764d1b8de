/*
 * A sealed set of results a location lookup can report: permission or GPS flags, coordinates with
 * latitude first, a mock-location marker, or plain status objects.
 */
package mx.com.dradatro.bancadigital.location

sealed class LocationState {
    data class PermissionState(val isPermissionOn: Boolean) : LocationState()
    data class GpsState(val isGpsOn: Boolean) : LocationState()
    data class CoordinatesState(val coordinates: Pair<Double, Double>) : LocationState()
    object Loading : LocationState()
    object Pending : LocationState()
    object Unavailable : LocationState()
    object MockLocation : LocationState()
    object Denied : LocationState()


}
