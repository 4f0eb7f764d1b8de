/*
 * Translates each NewSendRemesasTracker.NewSendRemesasEvent constant into a fixed int case number
 * from 1 to 32, so code can branch on a stable int instead of on the enum's ordinal. The static
 * initializer fills the table once, when the class is first initialized. Every lookup has the form
 * map[event.ordinal()].
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics;

//Mapa de ordinales del enum a los casos de los switch
public final class NewSendRemesasEventSwitchMap {

    /**
     * Indexed by enum ordinal and holding the case number. The final modifier fixes only the array
     * reference, not its contents, and the array's length follows the enum's constant count.
     */
    public static final int[] newSendRemesasEventMap;

    static {
        // The array is sized from values().length at class initialization, so adding an enum
        // constant grows it automatically. Any constant not assigned below keeps Java's default 0,
        // a value none of the case numbers here use.
        newSendRemesasEventMap = new int[NewSendRemesasTracker.NewSendRemesasEvent.values().length];
        // Each slot is found through ordinal() at run time rather than through a hard-coded index.
        // Reordering the enum's constants therefore leaves every tag on its case number; for
        // example, TAG_1 reads back 1 wherever it is declared.
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_1.ordinal()] = 1;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_2.ordinal()] = 2;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_3.ordinal()] = 3;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_4.ordinal()] = 4;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_5.ordinal()] = 5;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_6.ordinal()] = 6;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_7.ordinal()] = 7;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_8.ordinal()] = 8;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_9.ordinal()] = 9;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_10.ordinal()] = 10;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_11.ordinal()] = 11;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_12.ordinal()] = 12;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_13.ordinal()] = 13;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_14.ordinal()] = 14;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_15.ordinal()] = 15;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_16.ordinal()] = 16;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_17.ordinal()] = 17;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_18.ordinal()] = 18;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_19.ordinal()] = 19;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_20.ordinal()] = 20;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_21.ordinal()] = 21;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_22.ordinal()] = 22;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_23.ordinal()] = 23;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_24.ordinal()] = 24;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_25.ordinal()] = 25;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_26.ordinal()] = 26;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_27.ordinal()] = 27;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_28.ordinal()] = 28;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_29.ordinal()] = 29;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_30.ordinal()] = 30;
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_31.ordinal()] = 31;
        // TAG_32 takes the highest number, 32. Renaming or removing any tag used here stops this
        // class from compiling.
        newSendRemesasEventMap[NewSendRemesasTracker.NewSendRemesasEvent.TAG_32.ordinal()] = 32;
    }
}
