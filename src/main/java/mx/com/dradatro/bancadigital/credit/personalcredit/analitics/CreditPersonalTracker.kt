/*
 * Defines the analytics contract for the personal-credit flow: a flat set of event constants and
 * three abstract tracking methods, trackPersonalCredit, trackDepositSuccess and trackCotSuccess,
 * that an implementation must supply. The default methods sendPersonalCredit, sendDepositSuccess
 * and trackCreditStep add no logic; each forwards its arguments unchanged to one of those three.
 * Every string field defaults to the empty string, so a caller passes only the fields a step has,
 * and an omitted field reaches the implementation as "". The companion gives the same entry point
 * as a static call that takes the tracker explicitly.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.analitics

interface CreditPersonalTracker {
    /**
     * The constants carry no fields, so what an event sends is decided entirely by the tracking
     * method that receives it, the way the when blocks in SegurosCreditPersonalTrackerImpl map
     * their own constants to tags.
     */
    enum class CreditPersonalEvent{
        CREDIT_TAG_IFE,
        CREDIT_TAG_IFE_FIN,
        CREDIT_TAG_OMO,
        CREDIT_TAG_OMO_BTN,
        CREDIT_TAG_OMO_SUC,
        CREDIT_TAG_RENAPO,
        CREDIT_TAG_RENAPO_BTN,
        CREDIT_TAG_RENAPO_SUC,
        CREDIT_TAG_0,
        CREDIT_TAG_1,
        CREDIT_TAG_2,
        CREDIT_TAG_3,
        CREDIT_TAG_4,
        CREDIT_TAG_5,
        CREDIT_TAG_6,
        CREDIT_TAG_7,
        CREDIT_TAG_7_1,
        CREDIT_TAG_7_2,
        CREDIT_TAG_8,
        CREDIT_TAG_9,
        CREDIT_TAG_10,
        CREDIT_TAG_11,
        CREDIT_TAG_12,
        CREDIT_TAG_13,
        CREDIT_TAG_14,
        CREDIT_TAG_15,
        CREDIT_TAG_16,
        CREDIT_TAG_17,
        CREDIT_TAG_18,
        CREDIT_TAG_19,
        CREDIT_TAG_20,
        CREDIT_TAG_21,
        CREDIT_TAG_22,
        CREDIT_TAG_23,
        CREDIT_TAG_24,
        CREDIT_TAG_25,
        CREDIT_TAG_26,
        CREDIT_TAG_27,
        CREDIT_TAG_28,
        CREDIT_TAG_29,
        CREDIT_TAG_30,
        CREDIT_TAG_30_1,
        CREDIT_TAG_30_2,
        CREDIT_TAG_30_2_1,
        CREDIT_TAG_30_2_2,
        CREDIT_TAG_31,
        CREDIT_TAG_32,
        /**
         * Declaration order fixes ordinal() and the order of values(), so inserting or moving a
         * constant shifts every later ordinal even when names stay the same; note that
         * CREDIT_TAG_333 is declared before CREDIT_TAG_33, and CREDIT_TAG_84_22 before
         * CREDIT_TAG_84_21.
         */
        CREDIT_TAG_333,
        CREDIT_TAG_33,
        CREDIT_TAG_34,
        CREDIT_TAG_35,
        CREDIT_TAG_36,
        CREDIT_TAG_37,
        CREDIT_TAG_38,
        CREDIT_TAG_39,
        CREDIT_TAG_40,
        CREDIT_TAG_41,
        CREDIT_TAG_42,
        CREDIT_TAG_43,
        CREDIT_TAG_44,
        CREDIT_TAG_45,
        CREDIT_TAG_46,
        CREDIT_TAG_47,
        CREDIT_TAG_48,
        CREDIT_TAG_49,
        CREDIT_TAG_50,
        CREDIT_TAG_51,
        CREDIT_TAG_51_1,
        CREDIT_TAG_52,
        CREDIT_TAG_53,
        CREDIT_TAG_54,
        CREDIT_TAG_55,
        CREDIT_TAG_56,
        CREDIT_TAG_57,
        CREDIT_TAG_58,
        CREDIT_TAG_58_0,
        CREDIT_TAG_58_K,
        CREDIT_TAG_58_KB,
        CREDIT_TAG_58_Y,
        CREDIT_TAG_58_YB,
        CREDIT_TAG_58_N,
        CREDIT_TAG_58_NB,
        CREDIT_TAG_58_1,
        CREDIT_TAG_59,
        CREDIT_TAG_59_1,
        CREDIT_TAG_60,
        CREDIT_TAG_60_1,
        CREDIT_TAG_60_2,
        CREDIT_TAG_60_3,
        CREDIT_TAG_60_4,
        CREDIT_TAG_60_5,
        CREDIT_TAG_60_6,
        CREDIT_TAG_60_6_A,
        CREDIT_TAG_60_7,
        CREDIT_TAG_60_8,
        CREDIT_TAG_60_9,
        CREDIT_TAG_60_91,
        CREDIT_TAG_60_91_A,
        CREDIT_TAG_60_92,
        CREDIT_TAG_60_93,
        CREDIT_TAG_60_93_A,
        CREDIT_TAG_60_94,
        CREDIT_TAG_60_94_F,
        CREDIT_TAG_60_94_I,
        CREDIT_TAG_60_95,
        CREDIT_TAG_60_96,
        CREDIT_TAG_61,
        CREDIT_TAG_62,
        CREDIT_TAG_62_1,
        CREDIT_TAG_63,
        CREDIT_TAG_64,
        CREDIT_TAG_65,
        CREDIT_TAG_66,
        CREDIT_TAG_67,
        CREDIT_TAG_68,
        CREDIT_TAG_68_1,
        CREDIT_TAG_69,
        CREDIT_TAG_70,
        CREDIT_TAG_71,
        CREDIT_TAG_71_1,
        CREDIT_TAG_72,
        CREDIT_TAG_73,
        CREDIT_TAG_74,
        CREDIT_TAG_75,
        CREDIT_TAG_76,
        CREDIT_TAG_77,
        CREDIT_TAG_80,
        CREDIT_TAG_80_1,
        CREDIT_TAG_80_2,
        CREDIT_TAG_81,
        CREDIT_TAG_81_1,
        CREDIT_TAG_81_2,
        CREDIT_TAG_82,
        CREDIT_TAG_82_1,
        CREDIT_TAG_82_2,
        CREDIT_TAG_83,
        CREDIT_TAG_83_1,
        CREDIT_TAG_83_2,
        CREDIT_TAG_84,
        CREDIT_TAG_84_1,
        CREDIT_TAG_84_2,
        CREDIT_TAG_84_22,
        CREDIT_TAG_84_21,
        CREDIT_TAG_85,
        CREDIT_TAG_85_1,
        CREDIT_TAG_86,
        CREDIT_TAG_86_1,
        CREDIT_REFERENCES,
        CREDIT_REFERENCES_BTN
    }

    /**
     * The abstract method behind both sendPersonalCredit forms. Overrides inherit these defaults
     * and Kotlin forbids them to declare their own, so a call with only event still delivers
     * evento, origenFlujo, codigoError, emisor and comercio as empty strings.
     */
    fun trackPersonalCredit(
        event: CreditPersonalEvent, evento: String = "", origenFlujo: String = "",
        codigoError: String = "", emisor: String = "", comercio: String = ""
    )

    /** Same as trackPersonalCredit. */
    fun sendPersonalCredit(
        event: CreditPersonalEvent, evento: String = "", origenFlujo: String = "",
        codigoError: String = "", emisor: String = "", comercio: String = ""
    ) = trackPersonalCredit(event, evento, origenFlujo, codigoError, emisor, comercio)

    /**
     * The deposited-credit success step.
     */
    fun trackDepositSuccess(
        event: CreditPersonalEvent, evento: String = "", origenFlujo: String = "",
        plazo: String = "", montos: String = "", saldoLiquidar: String = "", asesor: String = "",
        flujo: String = "", emisor: String = ""
    )

    /** Same as trackDepositSuccess. */
    fun sendDepositSuccess(
        event: CreditPersonalEvent, evento: String = "", origenFlujo: String = "",
        plazo: String = "", montos: String = "", saldoLiquidar: String = "", asesor: String = "",
        flujo: String = "", emisor: String = ""
    ) = trackDepositSuccess(event, evento, origenFlujo, plazo, montos, saldoLiquidar, asesor, flujo, emisor)

    /**
     * Same event set as trackPersonalCredit, with extra fields for the quote: term, amounts,
     * insurance and adviser.
     */
    fun trackCotSuccess(
        event: CreditPersonalEvent, evento: String = "", origenFlujo: String = "",
        plazo: String = "", montos: String = "", seguro: String = "", asesor: String = "",
        emisor: String = "", comercio: String = ""
    )

    /** A quote step that carries only its term; sent through trackCotSuccess. */
    fun trackCreditStep(event: CreditPersonalEvent, evento: String = "", origenFlujo: String = "", plazo: String = "") =
        trackCotSuccess(event, evento, origenFlujo, plazo)

    companion object {
        /** Sends the event through the given tracker, as its trackPersonalCredit does. */
        @JvmStatic
        fun sendPersonalCredit(
            tracker: CreditPersonalTracker, event: CreditPersonalEvent, evento: String = "",
            origenFlujo: String = "", codigoError: String = "", emisor: String = "", comercio: String = ""
        ) = tracker.trackPersonalCredit(event, evento, origenFlujo, codigoError, emisor, comercio)
    }
}
