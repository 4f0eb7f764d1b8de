/*
 * Reports two kinds of notification events to analytics under the "notificaciones_2" category by
 * filling a parameter map and handing it to the inherited mTracker. trackEvent picks a step label
 * by event type, writes it together with ten caller-supplied values into the map and sends it; the
 * third event type sends nothing. The map is a single instance per tracker, so every send reuses
 * it and each call overwrites the keys written by the previous one.
 */
package mx.com.dradatro.bancadigital.push.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class NotificationsTrackerV2(context: Context):AnalyticsTracker(context)  {

    enum class NotificationV2Event{
        CONFIRM_PUSH,
        ACTION_PUSH,
        PUSH
    }

    private val notificationsCategory = "notificaciones"
    private val notificationsCategoryV2 = "notificaciones_2"
    /**
     * Shared across calls; each tracked event writes all eleven keys, so no value from an earlier
     * event survives into a later send. The values are nullable, so a null argument is stored as a
     * null entry rather than left out.
     */
    private val eventParams = HashMap<String,String?>()

    fun trackEvent(
        event: NotificationV2Event,
        idPush: String?,
        idTipo: String?,
        source: String?,
        medium: String?,
        campaign: String?,
        content: String?,
        term: String?,
        idPlantilla: String?,
        otros: String?,
        idFlujo: String?,

    ){
        // The two sending branches differ only in the step label stored under "paso"; both use the
        // same category and the same ten remaining keys.
        when(event){
            NotificationV2Event.CONFIRM_PUSH->{

                eventParams["paso"] ="not|confirmacionpush|p"
                eventParams["idPush"] = idPush
                eventParams["idTipo"] = idTipo
                eventParams["source"] = source
                eventParams["medium"] = medium
                eventParams["campaign"] = campaign
                eventParams["content"] = content
                eventParams["term"] = term
                eventParams["idPlantilla"] = idPlantilla
                eventParams["otros"] = otros
                eventParams["idFlujo"] = idFlujo
                mTracker.sendEvent(notificationsCategoryV2, eventParams)
            }
            NotificationV2Event.ACTION_PUSH->{
                eventParams["paso"] ="not|accionpush|b"
                eventParams["idPush"] = idPush
                eventParams["idTipo"] = idTipo
                eventParams["source"] = source
                eventParams["medium"] = medium
                eventParams["campaign"] = campaign
                eventParams["content"] = content
                eventParams["term"] = term
                eventParams["idPlantilla"] = idPlantilla
                eventParams["otros"] = otros
                eventParams["idFlujo"] = idFlujo
                mTracker.sendEvent(notificationsCategoryV2, eventParams)
            }
            // plain push events are not tracked
            NotificationV2Event.PUSH->{}
        }
    }



}
