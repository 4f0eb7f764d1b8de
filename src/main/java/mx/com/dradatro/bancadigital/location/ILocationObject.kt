/*
 * Keeps the device's coordinates in one shared object and reports them to a remote location
 * service. updateLocation is the entry point and picks fetchLocationAndUpdate or fetchLocation.
 * Both check permission and GPS through BaseGpsUtil and read the last known location.
 * updateCoordinates then stores that location, or falls back to LocationManager updates through
 * LocationHelper. lastCoordinates is what sendLocationRequest sends, and the RxJava consumers
 * cancel pending coroutines in the shared scope and set locationConfirmed on result code 0, which
 * stops further sends until reset.
 */
package mx.com.dradatro.bancadigital.location

import ObmeVia.service15.LocationUpdateService as UpdateLocationClient
import ObmeVia.location4.UpdateLocationRequest
import ObmeVia.location4.UpdateLocationResponse
import io.reactivex.functions.Consumer as ResultConsumer
import android.content.Context
import android.location.LocationManager
import android.os.Build
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TraceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import org.joda.time.DateTime

/**
 * Esta clase obtiene y guarda la localizacion del dispositivo
 */
object ILocationObject {

    private val locationManager =
        BadApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * True only for SDK levels above M, so updateLocation does nothing on M or earlier.
     */
    private fun isNougatOrLater(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
    /**
     * Once set by markLocationConfirmed, fetchLocationAndUpdate stops sending; only reset clears
     * it.
     */
    private var locationConfirmed: Boolean = false
    /**
     * Shared by fetchValidLocation's launches; cancelJobs clears its children without closing it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    @get:JvmName("latitudeValue")
    var latitude: String = "19.02331"
    @get:JvmName("longitudeValue")
    var longitude: String = "-98.62782"

    /** Getter form of the stored coordinates, as several screens read them. */
    fun getLatitude(): String = latitude
    fun getLongitude(): String = longitude
    /**
     * Holds either the empty pair (initially and after reset) or values that passed
     * storeCoordinates, never the default coordinates.
     */
    var lastCoordinates: Pair<String, String> = Pair("", "")
        private set
    private val disposable = CompositeDisposable()

    /**
     * Sends lastCoordinates as they are, so calling before any valid fix sends blank strings; the
     * subscription is kept in disposable and its result goes to the two consumers below.
     */
    fun sendLocationRequest() {
        val request = UpdateLocationRequest()
        request.latitude = lastCoordinates.first
        request.longitude = lastCoordinates.second
        request.timeStamp = DateTime.now().toString("yyyyMMmmHHss")

        val client = UpdateLocationClient()
        disposable.add(client.updateLocation(request).subscribe(GpsSuccessConsumer, GpsErrorConsumer))
    }


    private fun cancelJobs() {
        // This cancels only the running children, so later scope.launch calls still start.
        scope.coroutineContext.cancelChildren()
    }


    /**
     * Any non-null response cancels pending coordinate checks, but only codigoOperacion 0 confirms
     * the location.
     */
    private object GpsSuccessConsumer : ResultConsumer<UpdateLocationResponse?> {
        override fun accept(response: UpdateLocationResponse?) {
            if (response != null) {
                cancelJobs()
                if (response.codigoOperacion == 0) {
                    markLocationConfirmed()
                }
            }
        }
    }

    /**
     * Failures also cancel pending checks, leaving locationConfirmed unchanged so a later call can
     * retry.
     */
    private object GpsErrorConsumer : ResultConsumer<Throwable> {
        override fun accept(error: Throwable) {
            cancelJobs()
            val message = "${error.cause} - ${error.message}"
        }
    }

    private fun requestLastKnownLocation(util: BaseGpsUtil) {
        util.getLastKnownLocation { state ->
            when (state) {
                is LocationState.CoordinatesState -> {
                    val coordinates = state.coordinates
                    val lat = coordinates.first.toDouble()
                    val lng = coordinates.second.toDouble()
                    updateCoordinates(lat, lng)
                }

                is LocationState.MockLocation -> {
                    // A mocked location sets forceUpdate, so the next fetchLocation passes its
                    // guard and asks again.
                    forceUpdate = true
                }
                else -> { }
            }
        }
    }

    /**
     * Runs the retry loop off the caller's thread and sends only if a stored, non-blank pair was
     * obtained.
     */
    private fun fetchValidLocation(util: BaseGpsUtil) {
        scope.launch {
            if (checkValidCoordinates(util)) {
                sendLocationRequest()
            } else {
                cancelJobs()
            }
        }
    }

    private fun storeCoordinates(lat: String, lng: String) {
        // Both values must differ from the defaults; a fix that matches only one default is still
        // stored.
        if (lat.isNotBlank() && lng.isNotBlank() && lat != "19.02331" && lng != "-98.62782") {
            lastCoordinates = Pair(lat, lng)
        }
    }

    /**
     * A value equal to the default text, for example lat 19.02331 giving "19.02331", is treated as
     * no fix and triggers live updates instead of being stored.
     */
    fun updateCoordinates(lat: Double, lng: Double, force: Boolean = false) {
        if (lat.toString() == "19.02331" || lng.toString() == "-98.62782") {
            requestLocationUpdates(force)
        } else {
            latitude = lat.toString()
            longitude = lng.toString()
            forceUpdate = force
            storeCoordinates(lat.toString(), lng.toString())
        }
    }

    fun requestLocationUpdates(force: Boolean) {
        // Each received location goes back through updateCoordinates with the same force flag, so
        // a default value asks for updates again.
        LocationHelper.requestUpdates(locationManager, object : LocationHelper.LocationListener2 {
            override fun onLocationReceived(location: SimpleLocation) {
                updateCoordinates(
                    location.latitude,
                    location.longitude,
                    force
                )
                val message = "${location.latitude} - ${location.longitude}"
            }
        })
    }

    /**
     * Restores the starting state, so both fetch methods treat the location as missing and
     * unconfirmed.
     */
    fun reset() {
        locationConfirmed = false
        latitude = "19.02331"
        longitude = "-98.62782"
        lastCoordinates = Pair("", "")
    }

    var forceUpdate = false

    fun fetchLocation() {
        // && binds tighter than ||, so this holds if either value is blank, both equal the
        // defaults, or forceUpdate is set.
        if (latitude.isBlank() ||
            longitude.isBlank() ||
            (latitude == "19.02331") &&
            (longitude == "-98.62782") || forceUpdate
        ) {

            val util = BaseGpsUtil()
            util.verifyPermissionAndGps { state ->
                when (state) {
                    is LocationState.PermissionState -> if (state.isPermissionOn) requestLastKnownLocation(util)
                    is LocationState.GpsState -> if (state.isGpsOn) requestLastKnownLocation(util)
                    else -> { }
                }
            }
        }
    }

    fun fetchLocationAndUpdate() {
        // The same missing-location test as fetchLocation, additionally blocked once the location
        // is confirmed.
        if ((latitude.isBlank() ||
            longitude.isBlank() ||
            (latitude == "19.02331") &&
            (longitude == "-98.62782") ||
            forceUpdate) && !locationConfirmed
        ) {

            val util = BaseGpsUtil()
            util.verifyPermissionAndGps { state ->
                when (state) {
                    is LocationState.PermissionState -> if (state.isPermissionOn) requestLastKnownLocation(util)
                    is LocationState.GpsState -> if (state.isGpsOn) {
                        // Only on the GPS-on path does the full validate-then-send sequence run;
                        // the permission path just refreshes coordinates.
                        if (latitude.isNotBlank() && longitude.isNotBlank() && !locationConfirmed) fetchValidLocation(util)
                    }
                    else -> { }
                }
            }
        } else if (latitude.isNotBlank() && longitude.isNotBlank() && !locationConfirmed) {
            // Coordinates already look usable, so they are sent directly without a new GPS read.
            sendLocationRequest()
        }
    }

    suspend fun checkValidCoordinates(util: BaseGpsUtil): Boolean = withContext(Dispatchers.Default) {
        TraceUtil.trace("isValidCoordinatesAsync")
        var isValidCoordinates = false
        // Five tries one second apart add up to 5000 ms, equal to the timeout, so the last wait
        // may be cut short.
        val maxRetries = 5
        val delayMillis = 1000L
        try {
            isValidCoordinates = withTimeout(5000L) {
                repeat(maxRetries) {
                    // The callback writes isValidCoordinates, which is checked only after the
                    // one-second delay.
                    util.getLastKnownLocation { state ->
                        isValidCoordinates = when (state) {
                            is LocationState.CoordinatesState -> {
                                val coordinates = state.coordinates
                                val lat = coordinates.first.toDouble()
                                val lng = coordinates.second.toDouble()
                                updateCoordinates(lat, lng)
                                // Validity means updateCoordinates produced a stored pair, not
                                // just that a location arrived.
                                lastCoordinates.first.isNotBlank() && lastCoordinates.second.isNotBlank()
                            }
                            else -> false
                        }
                    }
                    delay(delayMillis)
                    // Leaves the loop early on the first valid read instead of using all five
                    // tries.
                    if (isValidCoordinates) return@withTimeout true
                }
                return@withTimeout isValidCoordinates
            }
        } catch (e: TimeoutCancellationException) {
            // keeps the result gathered before the timeout
        }

        isValidCoordinates
    }

    fun updateLocation(callback: ((Double, Double) -> Unit)? = null) {
        if (!isNougatOrLater()) return

        val context = BadApplication.getAppContext()
        if (!Utils.hasLocationPermission(context)) return

        // With an update required, the coordinates are also sent to the service; otherwise they
        // are only refreshed locally.
        if (BadApplication.isUpdateRequired()) {
            fetchLocationAndUpdate()
        } else {
            fetchLocation()
        }
    }

    fun markLocationConfirmed() {
        locationConfirmed = true
    }

    fun setForceUpdateFlag(value: Boolean) {
        forceUpdate = value
    }

    /** Asks for the device location when none is stored yet ([fetchLocation]). */
    fun requestLocation() = fetchLocation()
}
