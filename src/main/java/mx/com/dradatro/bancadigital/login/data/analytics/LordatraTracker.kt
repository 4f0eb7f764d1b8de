/*
 * Declares LordatraTrackerEvent, the five login and status events that LordatraTrackerImpl logs;
 * its companion object is empty.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

interface LordatraTracker {

    companion object LordatraTrackerHolder {

    }

    enum class LordatraTrackerEvent{
        LOGIN_OK,
        LOGIN_RETRY,
        LORDATRA_STATUS_SPONSOR_OK,
        LORDATRA_STATUS_NOT_AVAILABLE,
        LORDATRA_STATUS_WIFI
    }
}
