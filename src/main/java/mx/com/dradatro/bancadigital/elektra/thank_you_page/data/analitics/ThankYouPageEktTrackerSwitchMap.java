/*
 * Builds two tables when the class loads, one for the thank-you page event enum and one for
 * ThankYouPageEktEventAppsFlyer. Each table maps a constant's ordinal to a case number, so
 * switches over either enum branch on ints.
 */
package mx.com.dradatro.bancadigital.elektra.thank_you_page.data.analitics;

// Maps enum ordinals to the case indexes used by switch statements.
public final class ThankYouPageEktTrackerSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$elektra$thank_you_page$data$analitics$ThankYouPageEktTracker$ThankYouPageEktEvent;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$elektra$thank_you_page$data$analitics$ThankYouPageEktTracker$ThankYouPageEktEventAppsFlyer;

    static {
        // Three events get 1 to 3, and the array length comes from values(), so any further
        // constant reads 0.
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$thank_you_page$data$analitics$ThankYouPageEktTracker$ThankYouPageEktEvent = new int[ThankYouPageEktTracker.ThankYouPageEktEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$thank_you_page$data$analitics$ThankYouPageEktTracker$ThankYouPageEktEvent[ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$thank_you_page$data$analitics$ThankYouPageEktTracker$ThankYouPageEktEvent[ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$thank_you_page$data$analitics$ThankYouPageEktTracker$ThankYouPageEktEvent[ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_3.ordinal()] = 3;

        // This table has its own numbering: ON_THANK_YOU_PAGE_EKT_TAG_1 of this enum gets 1 here
        // whatever the other enum assigns, and every other constant of this enum stays 0.
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$thank_you_page$data$analitics$ThankYouPageEktTracker$ThankYouPageEktEventAppsFlyer = new int[ThankYouPageEktTracker.ThankYouPageEktEventAppsFlyer.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$thank_you_page$data$analitics$ThankYouPageEktTracker$ThankYouPageEktEventAppsFlyer[ThankYouPageEktTracker.ThankYouPageEktEventAppsFlyer.ON_THANK_YOU_PAGE_EKT_TAG_1.ordinal()] = 1;
    }
}
