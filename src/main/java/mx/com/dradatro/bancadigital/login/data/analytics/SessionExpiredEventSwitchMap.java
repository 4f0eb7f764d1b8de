/*
 * Gives each SessionExpiredEvent constant a fixed case number, so a switch over that enum can
 * branch on this table's int instead of on the enum ordinals, which change if the constants are
 * reordered.
 */
package mx.com.dradatro.bancadigital.login.data.analytics;

public final class SessionExpiredEventSwitchMap {
    /**
     * Sized to the enum's constant count, so any constant not assigned below keeps 0, a value that
     * matches no case.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SessionExpiredTracker$SessionExpiredEvent = new int[SessionExpiredTracker.SessionExpiredEvent.values().length];

    static {
        // Case numbers start at 1, which keeps them apart from the 0 that unlisted constants hold.
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SessionExpiredTracker$SessionExpiredEvent[SessionExpiredTracker.SessionExpiredEvent.VIEW_SESSION_EXPIRE.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SessionExpiredTracker$SessionExpiredEvent[SessionExpiredTracker.SessionExpiredEvent.BUTTON_NOT.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SessionExpiredTracker$SessionExpiredEvent[SessionExpiredTracker.SessionExpiredEvent.BUTTON_BACK.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SessionExpiredTracker$SessionExpiredEvent[SessionExpiredTracker.SessionExpiredEvent.BUTTON_YES.ordinal()] = 4;
    }
}
