/*
 * Gives each physical card configuration tracker event a fixed number, using the same table
 * scheme. A static block fills an array indexed by each event's ordinal:
 * ON_CONFIGURATIONCARD_TAG_1 through ON_CONFIGURATIONCARD_TAG_18 get the numbers 1 through 18.
 * Branching code can then use a stable number for each event regardless of the enum's declaration
 * order. The block runs once when the class is first used, and nothing here writes to the array
 * after that.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card;

public final class ConfigurationCardEventSwitchMap {

    /**
     * Read it as configurationCardEventOrdinals[event.ordinal()]. A constant the static block does
     * not assign reads 0, which falls outside the numbers 1 to 18.
     */
    public static final  int[]  configurationCardEventOrdinals;
    static {
        // The length equals the enum's constant count, so every event's ordinal is in bounds.
        // Calling values() here causes the enum class to be initialized before any slot is filled.
        configurationCardEventOrdinals = new int[PhysicalCardConfigurationTracker.ConfigurationCardEvent.values().length];
        // Each TAG_n constant maps to n. For example, ON_CONFIGURATIONCARD_TAG_7 reads 7 at index
        // ON_CONFIGURATIONCARD_TAG_7.ordinal(), whatever that ordinal happens to be.
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_1.ordinal()] = 1;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_2.ordinal()] = 2;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_3.ordinal()] = 3;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_4.ordinal()] = 4;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_5.ordinal()] = 5;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_6.ordinal()] = 6;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_7.ordinal()] = 7;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_8.ordinal()] = 8;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_9.ordinal()] = 9;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_10.ordinal()] = 10;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_11.ordinal()] = 11;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_12.ordinal()] = 12;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_13.ordinal()] = 13;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_14.ordinal()] = 14;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_15.ordinal()] = 15;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_16.ordinal()] = 16;
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_17.ordinal()] = 17;
        // Last entry, assigning the highest number, 18. Each of the eighteen listed constants ends
        // up with its own distinct number.
        configurationCardEventOrdinals[PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_18.ordinal()] = 18;
    }
}
