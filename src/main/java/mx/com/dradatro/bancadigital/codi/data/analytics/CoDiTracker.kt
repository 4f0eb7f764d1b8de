/*
 * Declares the closed set of CoDi analytics events that CoDiEventTracker.trackEvent switches on.
 * The constants carry no data, so each one's step string exists only in that when.
 */
package mx.com.dradatro.bancadigital.codi.data.analytics

class CoDiTracker {

    enum class CoDiEvent {
        ON_CODI_TAG_0,
        ON_CODI_TAG_1,
        ON_CODI_TAG_2,
        ON_CODI_TAG_3,
        ON_CODI_TAG_4,
        ON_CODI_TAG_5,
        ON_CODI_TAG_6,
        ON_CODI_TAG_7,
        ON_CODI_TAG_8,
        ON_CODI_TAG_9,
        ON_CODI_TAG_10,
        ON_CODI_TAG_11,
        ON_CODI_TAG_12,
        ON_CODI_TAG_13,
        ON_CODI_TAG_14,
        ON_CODI_TAG_15,
        ON_CODI_TAG_16,
        /**
         * ON_CODI_TAG_17 has no branch in trackEvent, so passing it logs nothing.
         */
        ON_CODI_TAG_17,
        ON_CODI_TAG_18,
        ON_CODI_TAG_19,
        ON_CODI_TAG_20,
        ON_CODI_TAG_21,
        ON_CODI_TAG_22,
        ON_CODI_TAG_23,
        ON_CODI_TAG_24,
        ON_CODI_TAG_25,
        ON_CODI_TAG_26,
        ON_CODI_TAG_27,
        ON_CODI_TAG_28,
        ON_CODI_TAG_29,
        ON_CODI_TAG_30,
        ON_CODI_TAG_31,
        ON_CODI_TAG_32,
        ON_CODI_TAG_33,
        ON_CODI_TAG_34,
        ON_CODI_TAG_35,
        ON_CODI_TAG_36,
        ON_CODI_TAG_37,
        ON_CODI_TAG_38,
        ON_CODI_TAG_39,
        /**
         * ON_CODI_TAG_40 and ON_CODI_TAG_41 also have no branch in trackEvent and log nothing.
         */
        ON_CODI_TAG_40,
        ON_CODI_TAG_41
    }
}
