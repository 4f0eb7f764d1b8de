package mx.com.dradatro.bancadigital.customization.shortcuts.data.analytics

/**
 * The Shortcuts events; the flow's tracker sends one per step.
 */
interface ShortcutsTracker {

    enum class ShorcutsEvent {
        ON_SHORTCUT_TAG_1,
        ON_SHORTCUT_TAG_2,
        ON_SHORTCUT_TAG_3,
        ON_SHORTCUT_TAG_4,
        ON_SHORTCUT_TAG_5,
        ON_SHORTCUT_TAG_6,
        ON_SHORTCUT_TAG_7,
        ON_SHORTCUT_TAG_8,
        ON_SHORTCUT_TAG_9,
        ON_SHORTCUT_TAG_10,
        ON_SHORTCUT_TAG_11,
        ON_SHORTCUT_TAG_12
    }
}
