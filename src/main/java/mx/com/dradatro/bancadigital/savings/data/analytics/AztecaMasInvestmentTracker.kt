/*
 * Declares tracking for a savings investment flow, whose event enum also holds the money-market
 * steps. Callers use trackerAztecaMasInvEvent with non-null defaults, and it forwards every
 * argument to the abstract track that implementations provide. track also accepts nulls.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

interface AztecaMasInvestmentTracker {

    /**
     * Holds 142 constants in three runs: ON_IS_TAG_0 to 51, ON_IS_TAG_ERROR_0 to 18, and
     * ON_MM_IAP_TAG_0 to 70. All of them go through the same track signature.
     */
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
        ON_IS_TAG_ERROR_18,
        // Money-market steps, sent by MoneyMarketTracker.
        ON_MM_IAP_TAG_0, ON_MM_IAP_TAG_1, ON_MM_IAP_TAG_2, ON_MM_IAP_TAG_3, ON_MM_IAP_TAG_4, ON_MM_IAP_TAG_5, ON_MM_IAP_TAG_6, ON_MM_IAP_TAG_7, ON_MM_IAP_TAG_8,
        ON_MM_IAP_TAG_9, ON_MM_IAP_TAG_10, ON_MM_IAP_TAG_11, ON_MM_IAP_TAG_12, ON_MM_IAP_TAG_13, ON_MM_IAP_TAG_14, ON_MM_IAP_TAG_15, ON_MM_IAP_TAG_16, ON_MM_IAP_TAG_17,
        ON_MM_IAP_TAG_18, ON_MM_IAP_TAG_19, ON_MM_IAP_TAG_20, ON_MM_IAP_TAG_21, ON_MM_IAP_TAG_22, ON_MM_IAP_TAG_23, ON_MM_IAP_TAG_24, ON_MM_IAP_TAG_25, ON_MM_IAP_TAG_26,
        ON_MM_IAP_TAG_27, ON_MM_IAP_TAG_28, ON_MM_IAP_TAG_29, ON_MM_IAP_TAG_30, ON_MM_IAP_TAG_31, ON_MM_IAP_TAG_32, ON_MM_IAP_TAG_33, ON_MM_IAP_TAG_34, ON_MM_IAP_TAG_35,
        ON_MM_IAP_TAG_36, ON_MM_IAP_TAG_37, ON_MM_IAP_TAG_38, ON_MM_IAP_TAG_39, ON_MM_IAP_TAG_40, ON_MM_IAP_TAG_41, ON_MM_IAP_TAG_42, ON_MM_IAP_TAG_43, ON_MM_IAP_TAG_44,
        ON_MM_IAP_TAG_45, ON_MM_IAP_TAG_46, ON_MM_IAP_TAG_47, ON_MM_IAP_TAG_48, ON_MM_IAP_TAG_49, ON_MM_IAP_TAG_50, ON_MM_IAP_TAG_51, ON_MM_IAP_TAG_52, ON_MM_IAP_TAG_53,
        ON_MM_IAP_TAG_54, ON_MM_IAP_TAG_55, ON_MM_IAP_TAG_56, ON_MM_IAP_TAG_57, ON_MM_IAP_TAG_58, ON_MM_IAP_TAG_59, ON_MM_IAP_TAG_60, ON_MM_IAP_TAG_61, ON_MM_IAP_TAG_62,
        ON_MM_IAP_TAG_63, ON_MM_IAP_TAG_64, ON_MM_IAP_TAG_65, ON_MM_IAP_TAG_66, ON_MM_IAP_TAG_67, ON_MM_IAP_TAG_68, ON_MM_IAP_TAG_69, ON_MM_IAP_TAG_70
    }

    /**
     * Forwarding is by position and track lists rate before amount, so the call swaps them to
     * match; finisher arrives as instruction and detail as typeOrigin. For example, a call with
     * amount 500 and detail X reaches track with amount 500, an empty rate, and typeOrigin X.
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
    ) = track(event, step, typeOriginAccount, term, rate, amount, folioError, finisher, detail)

    /**
     * Every string is nullable with an empty default, so a direct caller may pass null, which the
     * wrapper above never does; implementations must accept both null and empty values.
     */
    fun track(
        event: AztecaMasInvestmentEvent,
        step: String? = "",
        typeOriginAccount: String? = "",
        term: String? = "",
        rate: String? = "",
        amount: String? = "",
        folioError: String? = "",
        instruction: String? = "",
        typeOrigin: String? = ""
    )
}
