/*
 * Builds a lookup table that turns an AztecaPayEvent constant into a small case number, so a
 * switch can branch on map[event.ordinal()] instead of on the enum itself. The array is sized from
 * AztecaPayEvent.values(), which makes the enum initialize first. The static block fills the array
 * once, when this class first initializes. Eighteen constants get the numbers 1 to 18 in the order
 * they are listed. Every other slot keeps Java's default 0, which matches none of those cases.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics;

/**
 * Holds no instance state and has no methods; callers use only the static array, and the final
 * modifier blocks subclassing.
 */
public final class AztecaPayEventCodeMap {

    // Maps each AztecaPayEvent ordinal to its case index in switch statements.
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent = new int[NewAztecaPayTracker.AztecaPayEvent.values().length];

    static {
        // Case numbers follow this listing, not the digits in the names: TAG_050 gets 1 and
        // TAG_061 gets 2, so a switch reading map[TAG_061.ordinal()] runs its case 2 whatever
        // position TAG_061 has in the enum. Because ordinal() is called here at run time,
        // reordering the enum constants moves the slots but keeps each constant's case number.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_050.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_061.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_062.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_063.ordinal()] = 4;
        // TAG_051 resumes after TAG_063 with 5, and TAG_051 through TAG_059 then take 5 to 13 in
        // name order.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_051.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_052.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_053.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_054.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_055.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_056.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_057.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_058.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_059.ordinal()] = 13;
        // TAG_064 to TAG_068 continue from 14 up to 18, the highest number this map produces, so a
        // switch over it needs cases only in the range 1 to 18, with 0 meaning an unlisted
        // constant.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_064.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_065.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_066.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_067.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_068.ordinal()] = 18;
    }
}
