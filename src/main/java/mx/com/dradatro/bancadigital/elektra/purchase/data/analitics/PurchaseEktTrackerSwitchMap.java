/*
 * Fills a table once, when the class loads, mapping each listed purchase tracker event's ordinal
 * to a case number from 1 to 11. A switch over those events can then branch on plain ints through
 * table[event.ordinal()]. The lookup goes through ordinal() at run time, so reordering the enum's
 * constants keeps the mapping right. Renaming or removing a listed constant stops this class
 * compiling.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.data.analitics;

// Maps enum ordinals to the case indexes used by switch statements.
public final class PurchaseEktTrackerSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent;

    static {
        // There is one slot per enum constant, and any constant not named below keeps Java's
        // default of 0, which is none of the values 1 to 11.
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent = new int[PurchaseEktTracker.PurchaseEktEvent.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_4.ordinal()] = 4;
        // Numbers follow the order of these assignments, not the tag suffix: TAG_6 gets 5 and each
        // later tag is one below its suffix, so TAG_12 gets 11.
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_6.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_7.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_8.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_9.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_10.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_11.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$purchase$data$analitics$PurchaseEktTracker$PurchaseEktEvent[PurchaseEktTracker.PurchaseEktEvent.ON_PURCHASE_EKT_TAG_12.ordinal()] = 11;
    }
}
