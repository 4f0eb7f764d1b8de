/*
 * Maps each SendNationalRemesasTracker.SendNationalRemesasEvent constant to an int case number
 * from 1 to 36, so branching can rely on those numbers rather than on declaration order. The
 * static initializer builds the table once, when the class is initialized, and callers then read
 * map[event.ordinal()]. The numbers follow the order of the assignment lines, not the digits in
 * the tag names.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics;

//Mapa de ordinales del enum a los casos de los switch
public final class SendNationalRemesasEventSwitchMap {

    /**
     * One slot per enum constant, indexed by ordinal and holding the case number; only the array
     * reference is final.
     */
    public static final int[] sendNationalRemesasEventMap;

    static {
        // The length comes from values().length at class initialization. A newly added constant
        // gets a slot that stays at the default 0 until it is assigned here, and 0 matches none of
        // the numbers 1 to 36.
        sendNationalRemesasEventMap = new int[SendNationalRemesasTracker.SendNationalRemesasEvent.values().length];
        // Slots are located through ordinal() during class initialization, so moving constants
        // within the enum keeps each tag on its number; for example, TAG_1 always reads back 1.
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_1.ordinal()] = 1;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_2.ordinal()] = 2;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_3.ordinal()] = 3;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_4.ordinal()] = 4;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_5.ordinal()] = 5;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_6.ordinal()] = 6;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_7.ordinal()] = 7;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_8.ordinal()] = 8;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_9.ordinal()] = 9;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_10.ordinal()] = 10;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_11.ordinal()] = 11;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_12.ordinal()] = 12;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_13.ordinal()] = 13;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_14.ordinal()] = 14;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_15.ordinal()] = 15;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_16.ordinal()] = 16;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_17.ordinal()] = 17;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_18.ordinal()] = 18;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_19.ordinal()] = 19;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_20.ordinal()] = 20;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_21.ordinal()] = 21;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_22.ordinal()] = 22;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_23.ordinal()] = 23;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_24.ordinal()] = 24;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_25.ordinal()] = 25;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_26.ordinal()] = 26;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_27.ordinal()] = 27;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_28.ordinal()] = 28;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_29.ordinal()] = 29;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_30.ordinal()] = 30;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_31.ordinal()] = 31;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_32.ordinal()] = 32;
        // Here the numbering and the tag suffix part ways: TAG_34 is given 33 and the next line
        // gives TAG_33 34, so a branch meant for TAG_33 must test 34. Swapping these two lines
        // would not change the result, since each assignment targets its own slot; only changing
        // the right-hand values would.
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_34.ordinal()] = 33;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_33.ordinal()] = 34;
        // From TAG_35 onward the suffix and the number agree again, ending with TAG_36 at 36.
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_35.ordinal()] = 35;
        sendNationalRemesasEventMap[SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_36.ordinal()] = 36;
    }
}
