package mx.com.dradatro.bancadigital.savings.data.analytics

/**
 * Events are grouped as regular tags and ON_IS_TAG_ERROR_ tags; the two numbering sequences are
 * independent.
 */
interface AztecaMasInvestmentTracker {

    enum class AztecaMasInvestmentEvent {
        ON_IS_TAG_0, ON_IS_TAG_1, ON_IS_TAG_2, ON_IS_TAG_3, ON_IS_TAG_4, ON_IS_TAG_5, ON_IS_TAG_6, ON_IS_TAG_7, ON_IS_TAG_8,
        ON_IS_TAG_9, ON_IS_TAG_10, ON_IS_TAG_11, ON_IS_TAG_12, ON_IS_TAG_13, ON_IS_TAG_14, ON_IS_TAG_15, ON_IS_TAG_16,
        ON_IS_TAG_17, ON_IS_TAG_18, ON_IS_TAG_19, ON_IS_TAG_20, ON_IS_TAG_21, ON_IS_TAG_22, ON_IS_TAG_23, ON_IS_TAG_24,
        ON_IS_TAG_25, ON_IS_TAG_26, ON_IS_TAG_27, ON_IS_TAG_28, ON_IS_TAG_29, ON_IS_TAG_30, ON_IS_TAG_31, ON_IS_TAG_32,
        ON_IS_TAG_33, ON_IS_TAG_34, ON_IS_TAG_35, ON_IS_TAG_36, ON_IS_TAG_37, ON_IS_TAG_38, ON_IS_TAG_39, ON_IS_TAG_40,
        ON_IS_TAG_41, ON_IS_TAG_42,ON_IS_TAG_43, ON_IS_TAG_44,ON_IS_TAG_45, ON_IS_TAG_46,ON_IS_TAG_47,ON_IS_TAG_48,
        ON_IS_TAG_49, ON_IS_TAG_50,ON_IS_TAG_51,
        ON_IS_TAG_ERROR_0, ON_IS_TAG_ERROR_1, ON_IS_TAG_ERROR_2, ON_IS_TAG_ERROR_3, ON_IS_TAG_ERROR_4, ON_IS_TAG_ERROR_5,
        ON_IS_TAG_ERROR_6, ON_IS_TAG_ERROR_7, ON_IS_TAG_ERROR_8, ON_IS_TAG_ERROR_9, ON_IS_TAG_ERROR_10, ON_IS_TAG_ERROR_11,
        ON_IS_TAG_ERROR_12, ON_IS_TAG_ERROR_13, ON_IS_TAG_ERROR_14, ON_IS_TAG_ERROR_15, ON_IS_TAG_ERROR_16, ON_IS_TAG_ERROR_17,
        ON_IS_TAG_ERROR_18
    }

    /**
     * detail is the extra field beyond the term tracker's set; all fields default to an empty
     * string.
     */
    fun trackerAztecaMasInvEvent(
        event: AztecaMasInvestmentEvent,
        step: String = "",
        typeOriginAccount: String = "",
        term: String = "",
        amount: String = "",
        finisher: String = "",
        rate: String = "",
        folioError: String = "",
        detail: String = ""
    )
}
