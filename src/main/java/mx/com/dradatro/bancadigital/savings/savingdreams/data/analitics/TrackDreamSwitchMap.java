/*
 * Builds a lookup table that turns a TrackDream constant's ordinal into a small case number, so
 * code can branch on a TrackDream by indexing this array and switching on the int it reads. The
 * table is filled once, in the static initializer, when the class is first used, and the rest of
 * the file only writes it there. Numbers run 1 to 35 in the order the constants are listed below.
 * Any TrackDream constant not listed keeps the array's default of 0, which a switch on this table
 * treats as no matching case.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics;

public final class TrackDreamSwitchMap {
    /**
     * Indexed by TrackDream.ordinal(). A listed constant reads a value from 1 to 35, and every
     * other constant reads 0. A switch on this array branches on the number read for a constant,
     * not on the constant itself.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream;
    static {
        // Sizing the array from values().length gives one slot per constant, so every ordinal is a
        // valid index and a constant without an assignment below reads 0 instead of going out of
        // bounds.
        int[] trackDreamMap = new int[TrackDream.values().length];
        // The local and the field refer to the same array, so writes through either one fill the
        // single table.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream = trackDreamMap;
        trackDreamMap[TrackDream.TAG_2.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_3.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_4.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_5.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_6.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_7.ordinal()] = 6;
        // Numbers follow listing order, not the number in the tag's name. TAG_10 is the seventh
        // entry, so its slot gets 7.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_10.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_11.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_12.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_13.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_15.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_16.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_17.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_19.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_20.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_21.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_25.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_26.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_27.ordinal()] = 19;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_28.ordinal()] = 20;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_29.ordinal()] = 21;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_30.ordinal()] = 22;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_31.ordinal()] = 23;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_32.ordinal()] = 24;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_33.ordinal()] = 25;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_34.ordinal()] = 26;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_35.ordinal()] = 27;
        // The numbering stays dense across gaps in the tag names: TAG_35 took 27 and TAG_45 takes
        // the next number, 28.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_45.ordinal()] = 28;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_46.ordinal()] = 29;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_47.ordinal()] = 30;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_48.ordinal()] = 31;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_49.ordinal()] = 32;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_50.ordinal()] = 33;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_51.ordinal()] = 34;
        // TAG_52 closes the table at 35. A further tag needs its own line here with the next
        // number, 36, or it will read 0.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$data$analitics$TrackDream[TrackDream.TAG_52.ordinal()] = 35;
    }
}
