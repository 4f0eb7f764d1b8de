/*
 * Holds the NewLoginEvent values that NewLoginEventTracker maps to paso strings.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

object NewLoginTracker {

    enum class NewLoginEvent {
        ON_NEWLOGIN_TAG, ON_NEWLOGIN_TAG_1, ON_NEWLOGIN_TAG_2, ON_NEWLOGIN_TAG_3, ON_NEWLOGIN_TAG_4,
        ON_NEWLOGIN_TAG_5, ON_NEWLOGIN_TAG_6, ON_NEWLOGIN_TAG_7, ON_NEWLOGIN_TAG_8, ON_NEWLOGIN_TAG_9,
        ON_NEWLOGIN_TAG_10, ON_NEWLOGIN_TAG_11, ON_NEWLOGIN_TAG_12, ON_NEWLOGIN_TAG_13, ON_NEWLOGIN_TAG_14,
        ON_NEWLOGIN_TAG_15, ON_NEWLOGIN_TAG_16, ON_NEWLOGIN_TAG_17, ON_NEWLOGIN_TAG_18, ON_NEWLOGIN_TAG_19,
        /**
         * ON_VIEWS_VIDEO has no branch in NewLoginEventTracker, so tracking it sets categoria and
         * logs nothing.
         */
        ON_NEWLOGIN_TAG_20, ON_NEWLOGIN_TAG_21,ON_NEWLOGIN_TAG_22, ON_BOTTOM_SUPER_APP, ON_VIEWS_VIDEO
    }

}
