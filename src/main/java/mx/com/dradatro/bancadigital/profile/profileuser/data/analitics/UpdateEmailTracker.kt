/*
 * Declares the trackable email-update steps and the single method that records one of them.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.analitics

interface UpdateEmailTracker {
    enum class UpdateEmailEvent {
        ON_UPDATEEMAIL_TAG,
        ON_UPDATEEMAIL_TAG_1,
        ON_UPDATEEMAIL_TAG_2,
        ON_UPDATEEMAIL_TAG_3,
        ON_UPDATEEMAIL_TAG_4,
        ON_UPDATEEMAIL_TAG_5,
        ON_UPDATEEMAIL_TAG_6,
        ON_UPDATEEMAIL_TAG_7,
        ON_UPDATEEMAIL_TAG_8,
        ON_UPDATEEMAIL_TAG_9,
        ON_UPDATEEMAIL_TAG_10,
        ON_UPDATEEMAIL_TAG_11
    }
    /**
     * Callers may omit folioError. Overrides inherit this default and cannot restate it.
     */
    fun trackUpdateEmailEvent(event: UpdateEmailEvent, folioError: String = "")
}
