package mx.com.dradatro.bancadigital.settings.analitics

/**
 * The Settings events; the flow's tracker sends one per step.
 */
interface SettingsTracker {

    enum class SettingsEvent {
        ON_SETTINGS_TAG,
        ON_SETTINGS_TAG1,
        ON_SETTINGS_TAG2,
        ON_SETTINGS_TAG3,
        ON_SETTINGS_TAG4,
        ON_SETTINGS_TAG5,
        ON_SETTINGS_TAG6,
        ON_SETTINGS_TAG7,
        ON_SETTINGS_TAG8,
        ON_SETTINGS_TAG9,
        ON_SETTINGS_TAG10,
        ON_SETTINGS_TAG11,
        ON_SETTINGS_TAG12,
        ON_SETTINGS_TAG13,
        ON_SETTINGS_TAG14,
        ON_SETTINGS_TAG23,
        ON_SETTINGS_TAG24,
        ON_SETTINGS_TAG25,
        ON_SETTINGS_TAG26,
        ON_SETTINGS_TAG27,
        ON_SETTINGS_TAG28,
        ON_SETTINGS_TAG29,
        ON_SETTINGS_TAG30,
        ON_SETTINGS_TAG31,
        ON_SETTINGS_TAG37,
        ON_SETTINGS_TAG38,
        ON_SETTINGS_TAG39,
        ON_SETTINGS_TAG40,
        ON_SETTINGS_TAG41
    }
}
