/*
 * Interface for reporting My Account screen analytics, where each event is one of sixteen enum
 * values and may carry optional error and element texts.
 */
package mx.com.dradatro.bancadigital.elektra.account.data.analitics

interface MyAccountEktTracker {

    /**
     * Callers may omit error and element; both default to empty strings.
     */
    fun trackerEvent(
        event: MyAccountEktEvent,
        error: String = "",
        element: String = ""
    )

    enum class MyAccountEktEvent {
        ON_MY_ACCOUNT_EKT_TAG_1, //Tagueo pageview
        ON_MY_ACCOUNT_EKT_TAG_2, //Tagueo ui_interaction
        ON_MY_ACCOUNT_EKT_TAG_3, //Tagueo error
        ON_MY_ACCOUNT_EKT_TAG_4,
        ON_MY_ACCOUNT_EKT_TAG_5,
        ON_MY_ACCOUNT_EKT_TAG_6,
        ON_MY_ACCOUNT_EKT_TAG_7,
        ON_MY_ACCOUNT_EKT_TAG_8,
        ON_MY_ACCOUNT_EKT_TAG_9,
        ON_MY_ACCOUNT_EKT_TAG_10,
        ON_MY_ACCOUNT_EKT_TAG_11,
        ON_MY_ACCOUNT_EKT_TAG_12,
        ON_MY_ACCOUNT_EKT_TAG_13,
        ON_MY_ACCOUNT_EKT_TAG_14,
        ON_MY_ACCOUNT_EKT_TAG_15,
        ON_MY_ACCOUNT_EKT_TAG_16
    }
}
