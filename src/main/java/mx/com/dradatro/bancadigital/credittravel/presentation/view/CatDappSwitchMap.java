/*
 * Builds eight-free-of-methods int tables when the class initializes: one indexed by
 * ServicesCalled ordinal and six indexed by TravelCreditTracker.Event ordinal. Each table turns
 * two constants into the numbers 1 and 2. The ServicesCalled table maps CAT_ESPECIFICO to 1 and
 * DAPP_CODE to 2. The first three Event tables map ERROR_CAT_SERVICE to 1, the last three map
 * ERROR_DAPP_SERVICE to 1, and all six map ERROR_CONNECTION_SERVICE to 2. Any constant left
 * unassigned reads 0.
 */
package mx.com.dradatro.bancadigital.credittravel.presentation.view;

import mx.com.dradatro.bancadigital.credittravel.data.analytics.TravelCreditTracker;
import mx.com.dradatro.bancadigital.credittravel.data.enums.ServicesCalled;

public final class CatDappSwitchMap {
    /**
     * The size comes from values().length, so any ServicesCalled ordinal is a valid index. Only
     * the two slots written below are non-zero.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$enums$ServicesCalled = new int[ServicesCalled.values().length];
    /**
     * These six fields are blank finals. The static block assigns each exactly once, allocating it
     * just before filling it.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$$;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$enums$ServicesCalled[ServicesCalled.CAT_ESPECIFICO.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$enums$ServicesCalled[ServicesCalled.DAPP_CODE.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event = new int[TravelCreditTracker.Event.values().length];
        // The locals are reused across tables, so each table writes the same slots. event1 gets 2
        // in all six tables.
        TravelCreditTracker.Event event = TravelCreditTracker.Event.ERROR_CAT_SERVICE;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[event.ordinal()] = 1;
        TravelCreditTracker.Event event1 = TravelCreditTracker.Event.ERROR_CONNECTION_SERVICE;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event[event1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$ = new int[TravelCreditTracker.Event.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$[event.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$[event1.ordinal()] = 2;
        // The third table has the same content as the first two: ERROR_CAT_SERVICE reads 1,
        // ERROR_CONNECTION_SERVICE reads 2 and ERROR_DAPP_SERVICE reads 0.
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$ = new int[TravelCreditTracker.Event.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$[event.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$[event1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$ = new int[TravelCreditTracker.Event.values().length];
        // From here ERROR_DAPP_SERVICE takes the place of the CAT entry. In the last three tables
        // ERROR_DAPP_SERVICE reads 1 and ERROR_CAT_SERVICE reads 0.
        TravelCreditTracker.Event event2 = TravelCreditTracker.Event.ERROR_DAPP_SERVICE;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$[event2.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$[event1.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$ = new int[TravelCreditTracker.Event.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$[event2.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$[event1.ordinal()] = 2;
        // This last table is filled like the two before it. After this line all seven fields are
        // assigned and class initialization is complete.
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$$ = new int[TravelCreditTracker.Event.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$$[event2.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$credittravel$data$analytics$TravelCreditTracker$Event$$$$$[event1.ordinal()] = 2;
    }
}
