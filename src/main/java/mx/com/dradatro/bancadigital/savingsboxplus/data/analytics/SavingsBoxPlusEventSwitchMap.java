/*
 * Builds one lookup table that maps each SavingsBoxPlusTracker.SavingsBoxPlusEvent constant's
 * ordinal() to a case number from 1 to 20. It is filled once in the static initializer and only
 * read afterwards. The number stored for ON_SAVINGSBOXPLUS_TAG_n is n, regardless of where that
 * constant sits in the enum. Reordering the enum's declarations therefore changes the ordinals but
 * not the numbers a lookup returns.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.analytics;

// Ordinal lookup table used by switch statements over SavingsBoxPlusTracker.SavingsBoxPlusEvent.
public final class SavingsBoxPlusEventSwitchMap {
    /**
     * The length comes from values().length, so every event ordinal is in range. A constant the
     * block doesn't set reads 0, which differs from all twenty assigned numbers.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent = new int[SavingsBoxPlusTracker.SavingsBoxPlusEvent.values().length];

    static {
        // Example: ON_SAVINGSBOXPLUS_TAG_1 has whatever ordinal the enum gives it, and the table
        // stores 1 at that index, so a lookup with that constant returns 1.
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_4.ordinal()] = 4;
        // Enum ordinals are unique, so each line writes a distinct index and no assignment
        // overwrites an earlier one.
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_9.ordinal()] = 9;
        // The two-digit tags follow the same rule: ON_SAVINGSBOXPLUS_TAG_10 stores 10.
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_12.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_13.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_14.ordinal()] = 14;
        // The value again equals the tag number, here 15 for ON_SAVINGSBOXPLUS_TAG_15.
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_15.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_16.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_17.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_18.ordinal()] = 18;
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_19.ordinal()] = 19;
        // This is the last assignment. ON_SAVINGSBOXPLUS_TAG_20 maps to 20, the highest number in
        // the table, and after this line every listed event has its number.
        $SwitchMap$mx$com$dradatro$bancadigital$savingsboxplus$data$analytics$SavingsBoxPlusTracker$SavingsBoxPlusEvent[SavingsBoxPlusTracker.SavingsBoxPlusEvent.ON_SAVINGSBOXPLUS_TAG_20.ordinal()] = 20;
    }
}
