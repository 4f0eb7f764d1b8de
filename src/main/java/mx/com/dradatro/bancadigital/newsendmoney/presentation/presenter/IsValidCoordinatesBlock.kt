/*
 * Asks for the last known location up to three times, one second apart, under an overall 3.5
 * second timeout. The location callback writes a shared flag, and the loop reads it after each
 * wait. Three waits of 1,000 ms add up to 3,000 ms, below the 3,500 ms limit, so the timeout fires
 * only if the requests or waits run long. In both cases the result is the flag's latest value.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.presenter

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationState

/** The flag the location callback sets and the waiting loop reads. */
private object Ref {
    class BooleanRef {
        /**
         * The callback may write this from another thread, so each write must be visible to the
         * loop that reads it after delay.
         */
        @Volatile
        var element: Boolean = false
    }
}

@Suppress("LocalVariableName", "PrivatePropertyName")
internal suspend fun TransferAndCellphonePresenterImpl.isValidCoordinatesBlock(): Boolean {
    val lngMaxTime = 3_500L
    val _intMaxTry = 3
    val _lngTimeout = 1_000L
    val isValidCoordinates = Ref.BooleanRef()
    isValidCoordinates.element = false
    try {
        isValidCoordinates.element = withTimeout(timeMillis = lngMaxTime) {
            // Asks for the last known location up to _intMaxTry times, waiting _lngTimeout after each request
            repeat(_intMaxTry) {
                // If gpsUtil is null, no request is made, the flag stays false, and the block
                // returns false after about three seconds.
                this@isValidCoordinatesBlock.gpsUtil?.getLastKnownLocation { _locationState ->
                    isValidCoordinates.element = when (_locationState) {
                        is LocationState.CoordinatesState -> {
                            ILocationObject.updateCoordinates(
                                lat = _locationState.coordinates.first,
                                lng = _locationState.coordinates.second
                            )
                            // Validity is judged from the stored coordinates after the update, so
                            // both stored values must be non-blank.
                            ILocationObject.lastCoordinates.first.isNotBlank() &&
                                    ILocationObject.lastCoordinates.second.isNotBlank()
                        }
                        else -> false
                    }
                }
                delay(timeMillis = _lngTimeout)
                if (isValidCoordinates.element) return@withTimeout isValidCoordinates.element
            }
            isValidCoordinates.element
        }
    } catch (ex: TimeoutCancellationException) {
        // On timeout, the block returns whatever the callback last wrote instead of failing.
        return isValidCoordinates.element
    }
    return isValidCoordinates.element
}
