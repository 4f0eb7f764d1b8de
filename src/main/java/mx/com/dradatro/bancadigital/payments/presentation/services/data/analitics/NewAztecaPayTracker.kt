/*
 * Declares the contract for reporting payment analytics events: a fixed set of event constants
 * plus two reporting methods whose string details default to empty. The default bodies of both
 * methods throw UnsupportedOperationException, so an implementing class must override whichever
 * one its callers use. The nested dispatcher forwards only to the first of them.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics

interface NewAztecaPayTracker {

    /**
     * Names that differ only by a leading zero, such as TAG_1 and TAG_01, are distinct constants.
     * NewAztecaPayTrackerImpl acts only on TAG_050 to TAG_068, excluding TAG_060.
     */
    enum class AztecaPayEvent {
        TAG_1,
        TAG_3,
        TAG_9,
        TAG_10,
        TAG_12,
        TAG_20,
        TAG_22,
        TAG_28,
        TAG_29,
        TAG_30,
        TAG_31,
        TAG_32,
        TAG_33,
        TAG_34,
        TAG_35,
        TAG_36,
        TAG_01,
        TAG_02,
        TAG_03,
        TAG_04,
        TAG_05,
        TAG_06,
        TAG_07,
        TAG_08,
        TAG_09,
        TAG_010,
        TAG_011,
        TAG_012,
        TAG_013,
        TAG_014,
        TAG_015,
        TAG_016,
        TAG_017,
        TAG_018,
        TAG_019,
        TAG_020,
        TAG_021,
        TAG_022,
        TAG_023,
        TAG_024,
        TAG_025,
        TAG_026,
        TAG_027,
        TAG_028,
        TAG_029,
        TAG_030,
        TAG_031,
        TAG_032,
        TAG_033,
        TAG_034,
        TAG_035,
        TAG_036,
        TAG_037,
        TAG_038,
        TAG_039,
        TAG_040,
        TAG_041,
        TAG_042,
        TAG_043,
        TAG_044,
        TAG_045,
        TAG_050,
        TAG_051,
        TAG_052,
        TAG_053,
        TAG_054,
        TAG_055,
        TAG_056,
        TAG_057,
        TAG_058,
        TAG_059,
        TAG_060,
        TAG_061,
        TAG_062,
        TAG_063,
        TAG_064,
        TAG_065,
        TAG_066,
        TAG_067,
        TAG_068
    }

    /** Sends an event through the given tracker, for callers that hold the tracker as an argument. */
    object AztecaPayEventDispatcher {
        /**
         * Forwards only the first six arguments; montos and folio are not passed, so the tracker
         * receives them as empty strings.
         */
        fun trackNewAztecaPayEvent(
            tracker: NewAztecaPayTracker,
            event: AztecaPayEvent,
            userType: String = "",
            entrada: String = "",
            credit: String = "",
            comercio: String = "",
            folioError: String = ""
        ) = tracker.trackNewAztecaPayEvent(event, userType, entrada, credit, comercio, folioError)
    }

    // Not supported unless an implementation overrides it
    fun trackNewAztecaPayEvent(
        event: AztecaPayEvent,
        userType: String = "",
        entrada: String = "",
        credit: String = "",
        comercio: String = "",
        folioError: String = "",
        montos: String = "",
        folio: String = ""
    ) {
        // NewAztecaPayTrackerImpl overrides only the V2 method, so this call throws for it.
        throw UnsupportedOperationException()
    }

    // Not supported unless an implementation overrides it
    fun trackNewAztecaPayEventV2(
        event: AztecaPayEvent,
        entrada: String = "",
        comercio: String = "",
        monto: String = "",
        folioError: String = ""
    ) {
        throw UnsupportedOperationException()
    }
}
