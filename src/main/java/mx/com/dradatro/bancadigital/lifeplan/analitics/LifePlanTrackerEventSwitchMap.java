/*
 * Builds a lookup table from each LifePlanTracker.LifePlanTrackerEvent constant to a small case
 * number, so that a switch over that enum can index the table by ordinal() and branch on the
 * stored number. The table is sized from values() and filled once in the static initializer.
 * Readers use it through the public array field.
 */
package mx.com.dradatro.bancadigital.lifeplan.analitics;

public final class LifePlanTrackerEventSwitchMap {

    /**
     * Holds one slot per enum constant, indexed by ordinal(). A slot that no line below assigns
     * stays 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent = new int[LifePlanTracker.LifePlanTrackerEvent.values().length];

    static {
        // Case numbers follow the order of these lines, 1 through 19, not the order in which the
        // enum declares its constants. For example, if PRODUCT_SHEET_SCREEN_EVENT had ordinal 4,
        // slot 4 would get 1. Because ordinal() is read here when the class is initialized,
        // reordering the enum still yields the right slots.
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.PRODUCT_SHEET_SCREEN_EVENT.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.PRODUCT_SHEET_BUTTON_EVENT.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.TOPIC_SELECTION_SCREEN_EVENT.ordinal()] = 3;
        // ALERT_USO_DATOS and its button get 4 and 5, between the topic selection screen (3) and
        // its button (6), so the numbers are not grouped by screen.
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.ALERT_USO_DATOS.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.ALERT_USO_DATOS_BUTTON.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.TOPIC_SELECTION_BUTTON_EVENT.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.SUBTOPIC_SELECTION_SCREEN_EVENT.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.SUBTOPIC_SELECTION_BUTTON_EVENT.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.SUBTOPIC_SELECTION_ERROR_EVENT.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.SUBTOPIC_SELECTION_ERROR_BUTTON_EVENT.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.DASHBOARD_ARTICLES_SCREEN_EVENT.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.DASHBOARD_ARTICLES_BUTTON_EVENT.ordinal()] = 12;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.SELECTED_ARTICLE_BUTTON_EVENT.ordinal()] = 13;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.ARTICLE_DETAIL_SCREEN_EVENT.ordinal()] = 14;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.ARTICLE_QUALIFY_BUTTON_EVENT.ordinal()] = 15;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.SAVE_ERROR_EVENT.ordinal()] = 16;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.CONSULTAR_ERROR_EVENT.ordinal()] = 17;
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.ERROR_SCREEN.ordinal()] = 18;
        // ERROR_SCREEN_BUTTON gets the highest number, 19. An enum constant without a line here
        // keeps 0.
        $SwitchMap$mx$com$dradatro$bancadigital$lifeplan$analitics$LifePlanTracker$LifePlanTrackerEvent[LifePlanTracker.LifePlanTrackerEvent.ERROR_SCREEN_BUTTON.ordinal()] = 19;
    }

}
