/*
 * Sends notification-center analytics through the tracker inherited from AnalyticsTracker.
 * trackNotificationEvent maps a NotificationEvent to a fixed action name, or for the three _ID
 * events to a name with the id appended, and always passes flowName as the last argument. All
 * other events are ignored.
 */
package mx.com.dradatro.bancadigital.messagecenter.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class NotificationsTracker(context: Context) : AnalyticsTracker(context) {

    private val categoryName = "notificaciones"
    private val screenName = "dashboard"
    private val flowName = "notificaciones_2"

    enum class NotificationEvent {
        MENSAJE,
        ELIMINAR_MENSAJE,
        MENSAJE_EXTENDIDO,
        ACCION_MENSAJE_EXTENDIDO,
        REGRESAR_MENSAJE_EXTENDIDO,
        ELIMINAR_MENSAJE_EXTENDIDO,
        NOTIFICACION_PUSH_1,
        ACCION_NOTIFICACION_PUSH_CAMPANA,
        BANNER,
        ACCION_BANNER,
        LANDING_INICIAL,
        ACCION_LANDING_INICIAL,
        CERRAR_LANDING_INICIAL,
        POPUP_INICIAL,
        ACCION_POPUP_INICIAL,
        CERRAR_POPUP_INICIAL,
        ACCION_POPUP_INICIAL_NEVER_AGAIN,
        POPUP_INICIAL_ERROR,
        ACCION_MENSAJE,
        NOTIFICACION_PUSH_2,
        CENTRO_NOTIFICACION,
        AVISO_BOTON,
        ACCION_MENSAJE_ID,
        MENSAJE_EXTENDIDO_ID,
        ACCION_MENSAJE_EXTENDIDO_ID;
    }

    fun trackNotificationEvent(event: NotificationEvent, id:String) {
        // Built but never output
        val logMessage = "===> ${event.name}"
        // CENTRO_NOTIFICACION and AVISO_BOTON use screenName as first argument and drop the id;
        // ACCION_MENSAJE_ID with id "42" sends "accion_mensaje_42" under categoryName, and an
        // empty id leaves a trailing underscore.
        when (event) {
            NotificationEvent.CENTRO_NOTIFICACION -> mTracker.trackEvent(screenName, "centro_notificaciones", flowName)
            NotificationEvent.AVISO_BOTON -> mTracker.trackEvent(screenName, "avisos_boton", flowName)
            NotificationEvent.ACCION_MENSAJE_ID -> mTracker.trackEvent(categoryName, "accion_mensaje_$id", flowName)
            NotificationEvent.MENSAJE_EXTENDIDO_ID -> mTracker.trackEvent(categoryName, "mensaje_extendido_$id", flowName)
            NotificationEvent.ACCION_MENSAJE_EXTENDIDO_ID -> mTracker.trackEvent(categoryName, "accion_mensaje_extendido_$id", flowName)
            else -> {}
        }
    }
}
