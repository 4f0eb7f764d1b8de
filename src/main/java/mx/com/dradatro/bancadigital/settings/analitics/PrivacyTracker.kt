package mx.com.dradatro.bancadigital.settings.analitics

/**
 * The Privacy events; the flow's tracker sends one per step.
 */
interface PrivacyTracker {

    enum class NewPrivacyEvent {
        NEW_PRIVACY_TAG_2,
        NEW_PRIVACY_TAG_3,
        NEW_PRIVACY_TAG_4,
        NEW_PRIVACY_TAG_5,
        NEW_PRIVACY_TAG_6,
        NEW_PRIVACY_TAG_7
    }
}
