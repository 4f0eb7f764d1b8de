/*
 * Gives each NotificationsTracker.NotificationEvent constant a switch case number, from
 * CENTRO_NOTIFICACION as 1 through ACCION_MENSAJE_EXTENDIDO_ID as 5. The table is filled once,
 * when the class is first loaded.
 */
package mx.com.dradatro.bancadigital.messagecenter.data.analytics;

public final class NotificationsTrackerSwitchMap {
    /**
     * Sized from values(), so every event has a slot, and an event not written in the static block
     * keeps 0. Referring to a constant that the enum no longer declares stops this class from
     * compiling.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$messagecenter$data$analytics$NotificationsTracker$NotificationEvent = new int[NotificationsTracker.NotificationEvent.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$messagecenter$data$analytics$NotificationsTracker$NotificationEvent[NotificationsTracker.NotificationEvent.CENTRO_NOTIFICACION.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$messagecenter$data$analytics$NotificationsTracker$NotificationEvent[NotificationsTracker.NotificationEvent.AVISO_BOTON.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$messagecenter$data$analytics$NotificationsTracker$NotificationEvent[NotificationsTracker.NotificationEvent.ACCION_MENSAJE_ID.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$messagecenter$data$analytics$NotificationsTracker$NotificationEvent[NotificationsTracker.NotificationEvent.MENSAJE_EXTENDIDO_ID.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$messagecenter$data$analytics$NotificationsTracker$NotificationEvent[NotificationsTracker.NotificationEvent.ACCION_MENSAJE_EXTENDIDO_ID.ordinal()] = 5;
    }
}
