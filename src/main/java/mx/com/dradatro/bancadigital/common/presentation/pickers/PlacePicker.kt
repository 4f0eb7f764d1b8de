/*
 * Looks up locations for a map screen and reports results through the two nested callback
 * interfaces. boundsAround records a small and a large box around a position, and geocodeAddress
 * resolves free text to one address biased to the large box. fetchPlace loads a place by ID
 * through the Places client. boundsAround must run first, because geocodeAddress dereferences
 * wideBounds with !! and throws otherwise.
 */
package mx.com.dradatro.bancadigital.common.presentation.pickers

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.io.IOException
import mx.com.dradatro.bancadigital.application.BadApplication

class PlacePicker(context: Context) {

    private val tag = "MAP"
    /**
     * Half-size in degrees of the box boundsAround returns; at latitude 19.4 that box spans 19.395
     * to 19.405.
     */
    private val nearDelta = 0.005

    // Half-size in degrees of the wider area used to bias geocoding results
    private val farDelta = 0.333
    /**
     * Nullable and replaceable through setContext, and only geocodeAddress reads it after
     * construction.
     */
    private var context: Context? = context
    /**
     * Groups fetches into one autocomplete session and is replaced after each successful fetch;
     * callers may also set their own.
     */
    private var sessionToken: AutocompleteSessionToken?
    private var placesClient: PlacesClient?

    private var narrowBounds: LatLngBounds? = null
    private var wideBounds: LatLngBounds? = null

    init {

        // The check keeps Places from being initialized again when several pickers are created in
        // one process.
        if (!Places.isInitialized())
            Places.initialize(BadApplication.getAppContext(), BadApplication.getNativeKey(43))

        sessionToken = AutocompleteSessionToken.newInstance()
        placesClient = Places.createClient(context)
    }

    fun boundsAround(currentPosition: LatLng): LatLngBounds {

        val currentLat = currentPosition.latitude
        val currentLng = currentPosition.longitude

        // Each call overwrites both boxes, so geocoding follows the latest position; at latitude
        // 19.4 the wide box spans 19.067 to 19.733.
        narrowBounds =
                LatLngBounds(
                        LatLng(currentLat - nearDelta, currentLng - nearDelta),
                        LatLng(currentLat + nearDelta, currentLng + nearDelta))

        wideBounds =
                LatLngBounds(
                        LatLng(currentLat - farDelta, currentLng - farDelta),
                        LatLng(currentLat + farDelta, currentLng + farDelta))

        // Only the narrow box is returned, and the wide one is kept for geocodeAddress.
        return narrowBounds!!
    }

    fun geocodeAddress(search: String, callback: GeocodeCallback) {

        val coder = Geocoder(context)
        try {

            // Asks for at most one match inside the wide box after trimming spaces; the call
            // blocks, so the callback fires before this method returns.
            val address = coder.getFromLocationName(search.trim(),
                    1, wideBounds!!.southwest.latitude, wideBounds!!.southwest.longitude,
                    wideBounds!!.northeast.latitude, wideBounds!!.northeast.longitude)

            // A null or empty result is reported the same way as a failed lookup.
            if (address != null && !address.isEmpty()) {
                callback.onAddressFound(address[0])
            } else {
                callback.onAddressNotFound()
            }

        } catch (e: IOException) {
            // Only IOException is caught, so any other exception from the lookup reaches the
            // caller.
            callback.onAddressNotFound()
        }

    }

    fun fetchPlace(placeId: String, callback: PlaceCallback) {

        // Construct a request object, passing the place ID and fields array.
        val request = FetchPlaceRequest
                .builder(placeId, listOf(Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS))
                .setSessionToken(sessionToken)
                .build()

// Add a listener to handle the response.

        placesClient!!.fetchPlace(request)
                .addOnSuccessListener(object: OnSuccessListener<FetchPlaceResponse> {
                    override fun onSuccess(response: FetchPlaceResponse) {
                        val place = response.place

                        Log.d(tag, "Fetched: " + place.address)

                        // The token is renewed only after the callback, so a failed fetch keeps
                        // the current session.
                        callback.onPlaceFetched(place)
                        //clears session
                        sessionToken = AutocompleteSessionToken.newInstance()
                    }
                })
                .addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(it: Exception) {
                        Log.d(tag, "error: " + it.message)
                        callback.onError()
                    }
                })
    }


    fun getPlacesClient() = placesClient

    fun getSessionToken() = sessionToken

    fun setContext(context: Context?) {
        this.context = context
    }

    fun setSessionToken(sessionToken: AutocompleteSessionToken?) {
        this.sessionToken = sessionToken
    }

    interface GeocodeCallback {
        fun onAddressFound(address: Address)
        fun onAddressNotFound()
    }

    interface PlaceCallback {
        fun onPlaceFetched(place: Place)
        fun onError()
    }

}
