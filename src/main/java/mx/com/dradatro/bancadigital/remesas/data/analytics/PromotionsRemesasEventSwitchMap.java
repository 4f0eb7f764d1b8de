/*
 * Gives each PromotionsRemesasTracker.PromotionsRemesasEvent constant a case number from 1 to 9,
 * filled once at class initialization and read as map[event.ordinal()].
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics;

//Mapa de ordinales del enum a los casos de los switch
public final class PromotionsRemesasEventSwitchMap {

    public static final int[] promotionsRemesasEventMap;

    static {
        // The array has one slot per enum constant. Any slot left unassigned stays 0, so a lookup
        // on that constant returns 0 rather than failing.
        promotionsRemesasEventMap = new int[PromotionsRemesasTracker.PromotionsRemesasEvent.values().length];
        promotionsRemesasEventMap[PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_1.ordinal()] = 1;
        promotionsRemesasEventMap[PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_2.ordinal()] = 2;
        promotionsRemesasEventMap[PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_3.ordinal()] = 3;
        promotionsRemesasEventMap[PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_4.ordinal()] = 4;
        promotionsRemesasEventMap[PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_5.ordinal()] = 5;
        promotionsRemesasEventMap[PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_6.ordinal()] = 6;
        promotionsRemesasEventMap[PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_7.ordinal()] = 7;
        promotionsRemesasEventMap[PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_8.ordinal()] = 8;
        // TAG_9 reads back 9 no matter where it is declared in the enum.
        promotionsRemesasEventMap[PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_9.ordinal()] = 9;
    }
}
