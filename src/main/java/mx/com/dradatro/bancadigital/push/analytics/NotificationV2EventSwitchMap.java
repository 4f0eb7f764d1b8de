/*
 * Builds two lookup tables, filled once when the class initializes, that turn a
 * NotificationsTrackerV2.NotificationV2Event constant into a small case number through its
 * ordinal. A switch can then branch on fixed numbers that stay the same if the enum's constants
 * are reordered. Entries that are not assigned stay 0.
 */
package mx.com.dradatro.bancadigital.push.analytics;

public final class NotificationV2EventSwitchMap {

    /**
     * First numbering: CONFIRM_PUSH is 1, ACTION_PUSH is 2 and PUSH is 3, so indexing with
     * PUSH.ordinal() yields 3.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$push$analytics$NotificationsTrackerV2$NotificationV2Event = new int[NotificationsTrackerV2.NotificationV2Event.values().length];
    /**
     * Blank final that the static block assigns. It numbers the same enum differently: ACTION_PUSH
     * is 1, CONFIRM_PUSH is 2, and PUSH is left at 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$push$analytics$NotificationsTrackerV2$NotificationV2Event$;

    static {
        NotificationsTrackerV2.NotificationV2Event confirmPush = NotificationsTrackerV2.NotificationV2Event.CONFIRM_PUSH;
        $SwitchMap$mx$com$dradatro$bancadigital$push$analytics$NotificationsTrackerV2$NotificationV2Event[confirmPush.ordinal()] = 1;
        NotificationsTrackerV2.NotificationV2Event actionPush = NotificationsTrackerV2.NotificationV2Event.ACTION_PUSH;
        $SwitchMap$mx$com$dradatro$bancadigital$push$analytics$NotificationsTrackerV2$NotificationV2Event[actionPush.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$push$analytics$NotificationsTrackerV2$NotificationV2Event[NotificationsTrackerV2.NotificationV2Event.PUSH.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$push$analytics$NotificationsTrackerV2$NotificationV2Event$ = new int[NotificationsTrackerV2.NotificationV2Event.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$push$analytics$NotificationsTrackerV2$NotificationV2Event$[actionPush.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$push$analytics$NotificationsTrackerV2$NotificationV2Event$[confirmPush.ordinal()] = 2;
    }

}
