/*
 * Defines the new-account tracking contract: eleven step values, each of which
 * AccountN2AnalyticsTracker maps to its own paso string, and a method whose error argument
 * defaults to empty and is appended only by the two error steps.
 */
package mx.com.dradatro.bancadigital.accountsn2.analitycs

interface CreateAccountN2Tracker {

    enum class CreateAccountN2Event {
        ON_NEW_ACCOUNT_N2_TAG_1,
        ON_NEW_ACCOUNT_N2_TAG_2,
        ON_NEW_ACCOUNT_N2_TAG_3,
        ON_NEW_ACCOUNT_N2_TAG_4,
        ON_NEW_ACCOUNT_N2_TAG_5,
        ON_NEW_ACCOUNT_N2_TAG_6,
        ON_NEW_ACCOUNT_N2_TAG_7,
        ON_NEW_ACCOUNT_N2_TAG_8,
        ON_NEW_ACCOUNT_N2_TAG_9,
        ON_NEW_ACCOUNT_N2_TAG_10,
        ON_NEW_ACCOUNT_N2_TAG_11,
    }

    fun trackNewAccountN2Event(step: CreateAccountN2Event,
                               event: String,
                               categoria: String,
                               error:String = "")

}
