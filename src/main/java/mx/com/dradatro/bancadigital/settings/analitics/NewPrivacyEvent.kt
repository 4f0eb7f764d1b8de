/*
 * Lists the ten privacy-screen analytics events; PrivacyEventTracker maps each constant to one
 * logged tracker call.
 */
package mx.com.dradatro.bancadigital.settings.analitics

enum class NewPrivacyEvent {
    NEW_PRIVACY_TAG_1,
    NEW_PRIVACY_TAG_2,
    NEW_PRIVACY_TAG_3,
    NEW_PRIVACY_TAG_4,
    NEW_PRIVACY_TAG_5,
    NEW_PRIVACY_TAG_6,
    NEW_PRIVACY_TAG_7,
    NEW_PRIVACY_TAG_8,
    NEW_PRIVACY_TAG_9,
    NEW_PRIVACY_TAG_10,
}
