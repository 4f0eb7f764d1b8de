/*
 * Holds two ordinal-to-case tables for SimpleLoginEvent, each filled in the static block and read
 * by a different switch over that enum. The first gives four constants case numbers 1 to 4. The
 * second gives only TAG_CHAMB case 1. Every other constant reads 0 in a table, and 0 matches no
 * case.
 */
package mx.com.dradatro.bancadigital.login.data.analytics;

public final class SimpleLoginEventSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SimpleLoginTracker$SimpleLoginEvent = new int[SimpleLoginTracker.SimpleLoginEvent.values().length];
    /**
     * Declared final with no initializer, so the static block must assign it exactly once before
     * the class finishes loading.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SimpleLoginTracker$SimpleLoginEvent$;

    static {
        // Every constant not listed in this table stays 0, so a switch using it falls to its
        // default branch for that constant.
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SimpleLoginTracker$SimpleLoginEvent[SimpleLoginTracker.SimpleLoginEvent.TAG_TOKEN.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SimpleLoginTracker$SimpleLoginEvent[SimpleLoginTracker.SimpleLoginEvent.TAG_RETIREMENT.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SimpleLoginTracker$SimpleLoginEvent[SimpleLoginTracker.SimpleLoginEvent.TAG_PAY.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SimpleLoginTracker$SimpleLoginEvent[SimpleLoginTracker.SimpleLoginEvent.TAG_HELP.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SimpleLoginTracker$SimpleLoginEvent$ = new int[SimpleLoginTracker.SimpleLoginEvent.values().length];
        // This table has a single entry because its switch branches only on TAG_CHAMB.
        $SwitchMap$mx$com$dradatro$bancadigital$login$data$analytics$SimpleLoginTracker$SimpleLoginEvent$[SimpleLoginTracker.SimpleLoginEvent.TAG_CHAMB.ordinal()] = 1;
    }
}
