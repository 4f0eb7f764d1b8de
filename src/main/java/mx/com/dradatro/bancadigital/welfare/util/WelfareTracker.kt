/*
 * Groups the WelfareEvent keys that WelfareAnalytics.trackEvent matches in its when, forty
 * constants from TAG_0 to TAG_39.
 */
package mx.com.dradatro.bancadigital.welfare.util

class WelfareTracker {

    /**
     * Analytics events of the welfare sign-up flow, sent through WelfareAnalytics.trackEvent.
     */
    enum class WelfareEvent {
        /**
         * Matches the only branch that writes evento and omits tipo_cliente.
         */
        ON_WELFARE_TAG_0,
        ON_WELFARE_TAG_1,
        ON_WELFARE_TAG_2,
        ON_WELFARE_TAG_3,
        ON_WELFARE_TAG_4,
        ON_WELFARE_TAG_5,
        ON_WELFARE_TAG_6,
        ON_WELFARE_TAG_7,
        ON_WELFARE_TAG_8,
        /**
         * Matches the branch that sends to the error flow with errorCode in paso.
         */
        ON_WELFARE_TAG_9,
        ON_WELFARE_TAG_10,
        ON_WELFARE_TAG_11,
        ON_WELFARE_TAG_12,
        ON_WELFARE_TAG_13,
        ON_WELFARE_TAG_14,
        ON_WELFARE_TAG_15,
        ON_WELFARE_TAG_16,
        ON_WELFARE_TAG_17,
        ON_WELFARE_TAG_18,
        ON_WELFARE_TAG_19,
        ON_WELFARE_TAG_20,
        ON_WELFARE_TAG_21,
        ON_WELFARE_TAG_22,
        ON_WELFARE_TAG_23,
        ON_WELFARE_TAG_24,
        ON_WELFARE_TAG_25,
        ON_WELFARE_TAG_26,
        ON_WELFARE_TAG_27,
        ON_WELFARE_TAG_28,
        ON_WELFARE_TAG_29,
        ON_WELFARE_TAG_30,
        /**
         * Matches the branch that sends to the success flow and adds cu.
         */
        ON_WELFARE_TAG_31,
        ON_WELFARE_TAG_32,
        ON_WELFARE_TAG_33,
        ON_WELFARE_TAG_34,
        ON_WELFARE_TAG_35,
        ON_WELFARE_TAG_36,
        ON_WELFARE_TAG_37,
        /**
         * Matches the branch that stores errorCode under asesor.
         */
        ON_WELFARE_TAG_38,
        /**
         * No branch in trackEvent matches this constant, so tracking it sends nothing.
         */
        ON_WELFARE_TAG_39
    }
}
