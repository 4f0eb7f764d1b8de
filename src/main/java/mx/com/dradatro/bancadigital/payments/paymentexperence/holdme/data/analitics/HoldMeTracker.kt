/*
 * Declares the ten event keys that HoldMeTrackerImpl switches on, plus EntryCodes, whose
 * getEntryCode ignores its tracker argument and returns PAGAHOY (149) for every caller.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics

interface HoldMeTracker {

    enum class HoldmeEvent {
        ON_HOLDME_TAG,
        ON_HOLDME_TAG_1,
        ON_HOLDME_TAG_2,
        ON_HOLDME_TAG_3,
        ON_HOLDME_TAG_4,
        ON_HOLDME_TAG_5,
        ON_HOLDME_TAG_6,
        ON_HOLDME_TAG_7,
        ON_HOLDME_TAG_8,
        ON_HOLDME_TAG_9,
    }

    object EntryCodes {
        const val PAGAHOY = 149

        // Entry code reported as "entrada" with every tracked event
        fun getEntryCode(tracker: HoldMeTracker): Int{
            return PAGAHOY
        }
    }
}
