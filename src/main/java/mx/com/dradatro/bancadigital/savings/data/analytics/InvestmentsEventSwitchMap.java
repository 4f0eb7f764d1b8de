/*
 * Builds a lookup table from each InvestmentsEvent constant of
 * InvestmentTermPartnerTraditionalTracker to an integer label, filled once by a static block when
 * the class initialises. Nineteen constants receive labels 1 to 19. Any other constant of the enum
 * keeps the default 0, which matches none of them.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics;

public final class InvestmentsEventSwitchMap {
    // Maps each event's ordinal to its case label in switch statements over the events.
    public static final int[] investmentsEventCases = new int[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.values().length];
    
    static {
        // This map uses the same 1-based scheme, with 0 left for unlisted events. For the first
        // seventeen lines, the label equals the number in the constant's name.
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_1.ordinal()] = 1;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_2.ordinal()] = 2;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_3.ordinal()] = 3;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_4.ordinal()] = 4;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_5.ordinal()] = 5;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_6.ordinal()] = 6;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_7.ordinal()] = 7;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_8.ordinal()] = 8;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_9.ordinal()] = 9;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_10.ordinal()] = 10;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_11.ordinal()] = 11;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_12.ordinal()] = 12;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_13.ordinal()] = 13;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_14.ordinal()] = 14;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_15.ordinal()] = 15;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_16.ordinal()] = 16;
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_17.ordinal()] = 17;
        // The names jump from 17 to 20 while the labels stay consecutive, so from here each label
        // equals the name number minus 2. ON_ITPT_TAG_20 reads 18 and ON_ITPT_TAG_21 reads 19.
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_20.ordinal()] = 18;
        // 19 is the last label and equals the number of assignments, so every listed event has a
        // distinct value.
        investmentsEventCases[InvestmentTermPartnerTraditionalTracker.InvestmentsEvent.ON_ITPT_TAG_21.ordinal()] = 19;
    }
}
