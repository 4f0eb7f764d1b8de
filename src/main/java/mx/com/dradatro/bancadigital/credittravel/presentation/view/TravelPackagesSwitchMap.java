/*
 * Builds seven int tables when the class initializes: one indexed by ServicesCalled ordinal and
 * six indexed by TravelCreditTracker.Event ordinal. The ServicesCalled table maps TRAVEL_PACKAGES
 * to 1 and SAVE_PACKAGES to 2. The first three Event tables map ERROR_EMPTY_LIST to 1, the last
 * three map ERROR_SAVE_PACKAGE to 1, and all six map ERROR_CONNECTION_SERVICE to 2. Every other
 * constant reads 0, and nothing here changes the tables after initialization.
 */
package mx.com.dradatro.bancadigital.credittravel.presentation.view;

import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker;
import mx.com.dradatro.bancadigital.credittravel.data.enums.ServicesCalled;

public final class TravelPackagesSwitchMap {
    /**
     * The size comes from values().length, so every ServicesCalled ordinal indexes safely into the
     * table. Only the two constants assigned below get a non-zero value.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$enums$ServicesCalled = new int[ServicesCalled.values().length];
    /**
     * These are blank finals, each allocated and assigned exactly once in the static block, in the
     * order they are declared.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$$;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$enums$ServicesCalled[ServicesCalled.TRAVEL_PACKAGES.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$enums$ServicesCalled[ServicesCalled.SAVE_PACKAGES.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event = new int[TravelCreditTracker.Event.values().length];
        // event and event1 are shared by the first three tables, so all three write the same two
        // slots. ERROR_EMPTY_LIST gets 1 and ERROR_CONNECTION_SERVICE gets 2.
        TravelCreditTracker.Event event = TravelCreditTracker.Event.ERROR_EMPTY_LIST;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[event.ordinal()] = 1;
        TravelCreditTracker.Event event1 = TravelCreditTracker.Event.ERROR_CONNECTION_SERVICE;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[event1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$ = new int[TravelCreditTracker.Event.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$[event.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$[event1.ordinal()] = 2;
        // This third table repeats the first two. A lookup of ERROR_SAVE_PACKAGE here reads 0,
        // since that constant is only written in the later tables.
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$ = new int[TravelCreditTracker.Event.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$[event.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$[event1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$ = new int[TravelCreditTracker.Event.values().length];
        // event2 replaces event from this table on. ERROR_SAVE_PACKAGE reads 1 in the last three
        // tables, while ERROR_EMPTY_LIST reads 0 there.
        TravelCreditTracker.Event event2 = TravelCreditTracker.Event.ERROR_SAVE_PACKAGE;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$[event2.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$[event1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$ = new int[TravelCreditTracker.Event.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$[event2.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$[event1.ordinal()] = 2;
        // This last table matches the two before it. ERROR_CONNECTION_SERVICE still reads 2, the
        // same as in every Event table in this class.
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$$ = new int[TravelCreditTracker.Event.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$$[event2.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$$[event1.ordinal()] = 2;
    }
}
