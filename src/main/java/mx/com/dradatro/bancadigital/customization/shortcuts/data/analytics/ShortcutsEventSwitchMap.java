/*
 * Holds one lookup table that turns a ShortcutsTracker.ShorcutsEvent constant into a small case
 * number: code indexes the array with the constant's ordinal() and reads back 1 to 12 for
 * ON_SHORTCUT_TAG_1 to ON_SHORTCUT_TAG_12. The static block fills the table once, when the class
 * is first used.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics;

// Maps shortcut event ordinals to switch case indexes.
public final class ShortcutsEventSwitchMap {
    /**
     * Sized by values().length, so every constant of the enum has a slot; any constant not
     * assigned below reads as 0, the int default.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent = new int[ShortcutsTracker.ShorcutsEvent.values().length];

    static {
        // Indexing by ordinal() keeps the table right if the enum's constants are reordered; for
        // example, if ON_SHORTCUT_TAG_1 had ordinal 3, slot 3 would hold 1. Each tag gets the
        // number in its name, from 1 here up to 12.
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_1.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_2.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_3.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_4.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_5.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_6.ordinal()] = 6;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_7.ordinal()] = 7;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_8.ordinal()] = 8;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_9.ordinal()] = 9;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_10.ordinal()] = 10;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_11.ordinal()] = 11;
        $SwitchMap$mx$com$dradatro$bancadigital$customization$shortcuts$data$analytics$ShortcutsTracker$ShorcutsEvent[ShortcutsTracker.ShorcutsEvent.ON_SHORTCUT_TAG_12.ordinal()] = 12;
    }
}
