/*
 * Turns a pair of source and trigger strings into one of eleven LocationEvent tags and records it
 * through the aliased LocationTracker. trackEvent is the only public entry point. Each private
 * helper builds a fresh tracker from the supplied context and sends a single fixed tag, so no
 * tracker or state is kept between calls. Only pairs whose source is "Login" lead to an event.
 */
package mx.com.dradatro.bancadigital.location

import android.content.Context
import mx.com.dradatro.bancadigital.location.analytics.LocationTracker as LocationEventTracker
import mx.com.dradatro.bancadigital.location.analytics.LocationTracker.LocationEvent

class LocationEventLogger {

    /**
     * The helpers are declared out of tag order, so check the tag constant rather than the
     * position when editing one.
     */
    private fun sendPermissionAccepted(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_3)
    }

    private fun sendFakeLocationContinue(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_11)
    }

    private fun sendBtnContinue(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_1)
    }

    private fun sendFakeLocationMessage(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_9)
    }

    private fun sendOnCreate(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_0)
    }

    private fun sendGpsAccepted(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_8)
    }

    private fun sendGpsAsk(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_6)
    }

    private fun sendGpsRejected(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_7)
    }

    private fun sendPermissionAsk(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_2)
    }

    private fun sendPermissionDenied(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_5)
    }

    private fun sendPermissionRejected(context: Context) {
        LocationEventTracker(context).trackLocationEvent(LocationEvent.ON_LOCATION_TAG_4)
    }


    /**
     * Pair uses structural equality, so both strings must match exactly, including case. Any other
     * pair, such as an unknown trigger or a source other than "Login", falls through the when and
     * records nothing, without an error.
     */
    fun trackEvent(context: Context, tagSource: String, tagTrigger: String) {
        when (Pair(tagSource, tagTrigger)) {
            // Example: ("Login", "onCreate") sends ON_LOCATION_TAG_0 and ("Login", "btnContinue")
            // sends ON_LOCATION_TAG_1.
            Pair("Login", "onCreate") -> {
                sendOnCreate(context)
            }
            Pair("Login", "btnContinue") -> {
                sendBtnContinue(context)
            }
            Pair("Login", "permissionAsk") -> {
                sendPermissionAsk(context)
            }
            Pair("Login", "permissionAccepted") -> {
                sendPermissionAccepted(context)
            }
            // "permissionRejected" maps to ON_LOCATION_TAG_4 while "permissionDenied" maps to
            // ON_LOCATION_TAG_5, so these two similar triggers stay distinct events.
            Pair("Login", "permissionRejected") -> {
                sendPermissionRejected(context)
            }
            Pair("Login", "permissionDenied") -> {
                sendPermissionDenied(context)
            }
            Pair("Login", "gpsAsk") -> {
                sendGpsAsk(context)
            }
            Pair("Login", "gpsRejected") -> {
                sendGpsRejected(context)
            }
            Pair("Login", "gpsAccepted") -> {
                sendGpsAccepted(context)
            }
            // The two fake-location triggers send ON_LOCATION_TAG_9 and ON_LOCATION_TAG_11.
            Pair("Login", "fakeLocationMessage") -> {
                sendFakeLocationMessage(context)
            }
            Pair("Login", "fakeLocationContinue") -> {
                sendFakeLocationContinue(context)
            }
        }
    }

}
