/*
 * Keeps the last location passed to emitLocation and hands it back from observeLocation for 60
 * seconds; later, or before any emit, the observable carries null.
 */
package mx.com.dradatro.bancadigital.location

import rx.Observable

class LocationCache : LocationSource {

    private var lastUpdateTime: Long = 0
    private var cachedLocation: SimpleLocation? = null

    private val isUpToDate: Boolean
        get() {
            val timeElapsed = System.currentTimeMillis() - lastUpdateTime
            // Example: stored at t=1000 and read at t=60999 gives 59999 and the cached value; at
            // t=61000 it gives null.
            return timeElapsed < 60000
        }

    override fun observeLocation(): Observable<SimpleLocation> {
        val location = if (isUpToDate) cachedLocation else null
        return Observable.just(location)
    }

    override fun emitLocation(location: SimpleLocation) {
        lastUpdateTime = System.currentTimeMillis()
        cachedLocation = location
    }
}
