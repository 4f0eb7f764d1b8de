package ObmeVia.location5

import mx.com.dradatro.bancadigital.location.ILocationObject

object CoordinatesProvider {

    /**
     * Always returns two elements, latitude first then longitude.
     */
    fun getCoordinates(): Array<Double> {
        return try {
            arrayOf(
                ILocationObject.latitude.toDouble(),
                ILocationObject.longitude.toDouble()
            )
        } catch (ex: Exception) {
            // Fixed fallback when the stored location is missing or not a number
            arrayOf(-16.500415, -151.751750)
        }
    }
}
