/*
 * Declares the login analytics contract: trackerEvent takes one LoginEktEvent plus an optional
 * error text that defaults to empty, and only the error event reads that text.
 */
package mx.com.dradatro.bancadigital.elektra.login.data.analitics

interface LoginEktTracker {

    fun trackerEvent(event: LoginEktEvent, error: String = "")

    enum class LoginEktEvent {

        //pageview
        ON_LOGIN_EKT_TAG_1,

        //ui_interaction
        ON_LOGIN_EKT_TAG_2,
        ON_LOGIN_EKT_TAG_3,
        ON_LOGIN_EKT_TAG_4,

        //message
        ON_LOGIN_EKT_TAG_5,
        ON_LOGIN_EKT_TAG_6,

        //error_ekt
        ON_LOGIN_EKT_TAG_7,

        //no event sent
        ON_LOGIN_EKT_TAG_8,
        ON_LOGIN_EKT_TAG_9,
        ON_LOGIN_EKT_TAG_10,
        ON_LOGIN_EKT_TAG_11,
        ON_LOGIN_EKT_TAG_12,
        ON_LOGIN_EKT_TAG_13,
        ON_LOGIN_EKT_TAG_14,
        ON_LOGIN_EKT_TAG_15,
        ON_LOGIN_EKT_TAG_16,
    }

    /**
     * Repeats the first seven names of LoginEktEvent, the ones grouped under a sent event type,
     * but trackerEvent accepts only LoginEktEvent.
     */
    enum class LoginEktEventAppsFlyer {

        ON_LOGIN_EKT_TAG_1,

        ON_LOGIN_EKT_TAG_2,
        ON_LOGIN_EKT_TAG_3,
        ON_LOGIN_EKT_TAG_4,

        ON_LOGIN_EKT_TAG_5,
        ON_LOGIN_EKT_TAG_6,

        ON_LOGIN_EKT_TAG_7,
    }
}
