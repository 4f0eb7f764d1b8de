/*
 * Builds a second, independent ordinal-to-case table for the same AztecaPayEvent enum, covering a
 * different set of constants from the other map in this package. The static block sizes the array
 * from AztecaPayEvent.values(). When the class first initializes, it writes case numbers 1 to 61
 * into the slots of the listed constants, in listing order. Any constant not listed keeps the
 * default 0, which a switch built on cases 1 to 61 treats as no match, falling to its default
 * branch if it has one. Both maps number their cases from 1, so a case number means something only
 * together with the map it came from. A switch must read the same map its case labels were written
 * against.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics;

/**
 * Has no instance fields or methods and cannot be subclassed. Its only use is the static array,
 * which is filled before any code can read it because class initialization runs the static block
 * on first access.
 */
public final class AztecaPayEventTagMap {

    // Maps each AztecaPayEvent ordinal to its case index in switch statements.
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent = new int[NewAztecaPayTracker.AztecaPayEvent.values().length];

    static {
        // Listing order sets the numbers: TAG_1 gets 1, TAG_3 gets 2 and TAG_9 gets 3, so the gaps
        // in the names leave no gaps in the case numbers. A switch that reads map[TAG_9.ordinal()]
        // runs its case 3 regardless of where TAG_9 sits in the enum, since ordinal() is evaluated
        // here at run time.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_3.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_9.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_10.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_12.ordinal()] = 5;
        // TAG_28, TAG_29 and TAG_30 take 6, 7 and 8 directly after TAG_12, because only the order
        // of these lines decides the number each constant receives.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_28.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_29.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_30.ordinal()] = 8;
        // TAG_22 is listed before TAG_20, so it takes case 9 and TAG_20 takes 10. Reordering these
        // two lines would swap which switch branch each constant reaches.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_22.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_20.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_31.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_32.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_33.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_34.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_35.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_36.ordinal()] = 16;
        // TAG_01 and TAG_1 are separate constants with separate ordinals: TAG_01 gets 17 while
        // TAG_1 already holds 1. The zero-padded run from TAG_01 to TAG_045 then fills 17 to 61 in
        // name order.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_01.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_02.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_03.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_04.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_05.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_06.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_07.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_08.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_09.ordinal()] = 25;
        // After TAG_09 comes TAG_010, not TAG_10. TAG_10 was already given 4 above, so the two
        // names reach different cases, 4 and 26.
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_010.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_011.ordinal()] = 27;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_012.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_013.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_014.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_015.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_016.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_017.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_018.ordinal()] = 34;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_019.ordinal()] = 35;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_020.ordinal()] = 36;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_021.ordinal()] = 37;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_022.ordinal()] = 38;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_023.ordinal()] = 39;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_024.ordinal()] = 40;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_025.ordinal()] = 41;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_026.ordinal()] = 42;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_027.ordinal()] = 43;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_028.ordinal()] = 44;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_029.ordinal()] = 45;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_030.ordinal()] = 46;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_031.ordinal()] = 47;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_032.ordinal()] = 48;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_033.ordinal()] = 49;
        $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent[NewAztecaPayTracker.AztecaPayEvent.TAG_034.ordinal()] = 50;
        // Takes a local reference to the same array, not a copy, so the writes below land in the
        // public field exactly as the long-form writes above did. The numbering simply continues
        // from 50.
        int[] switchMap = $SwitchMap$mx$com$dradatro$bancadigital$payments$presentation$services$data$analitics$NewAztecaPayTracker$AztecaPayEvent;
        // TAG_035 gets 51, one past TAG_034's 50, keeping the sequence unbroken across the change
        // from the long field name to the local alias.
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_035.ordinal()] = 51;
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_036.ordinal()] = 52;
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_037.ordinal()] = 53;
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_038.ordinal()] = 54;
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_039.ordinal()] = 55;
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_040.ordinal()] = 56;
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_041.ordinal()] = 57;
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_042.ordinal()] = 58;
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_043.ordinal()] = 59;
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_044.ordinal()] = 60;
        // TAG_045 gets 61, the top of the range. A constant added to this map would take the next
        // number, 62, so that no two listed constants share a case and every existing switch label
        // keeps its meaning.
        switchMap[NewAztecaPayTracker.AztecaPayEvent.TAG_045.ordinal()] = 61;
    }
}
