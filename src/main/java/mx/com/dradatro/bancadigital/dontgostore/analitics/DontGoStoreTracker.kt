package mx.com.dradatro.bancadigital.dontgostore.analitics

/**
 * Contract for reporting store-related analytics events; the shown code has no implementation of
 * it.
 */
interface DontGoStoreTracker {
    /**
     * Origin and flow may be null; the issuer defaults to null, so callers that leave it out send
     * none.
     */
    fun trackDontGoStoreEvent(event: DontGoStoreEvent, origen: String?, flujo: String?, emisor: String? = null)

    /**
     * The constants are named by position only, so the meaning of each one lives in whatever
     * implementation maps it to a payload.
     */
    enum class DontGoStoreEvent {
        // Implementations may branch on these constants exhaustively, so renaming, removing or
        // reordering one changes what gets reported.
        ON_DONT_GO_STORE_EVENT_1,
        ON_DONT_GO_STORE_EVENT_2,
        ON_DONT_GO_STORE_EVENT_3,
        ON_DONT_GO_STORE_EVENT_4,
        ON_DONT_GO_STORE_EVENT_5,
        ON_DONT_GO_STORE_EVENT_6,
        ON_DONT_GO_STORE_EVENT_7,
        ON_DONT_GO_STORE_EVENT_8,
        ON_DONT_GO_STORE_EVENT_9,
        ON_DONT_GO_STORE_EVENT_10,
        ON_DONT_GO_STORE_EVENT_11,
        ON_DONT_GO_STORE_EVENT_12,
        ON_DONT_GO_STORE_EVENT_13,
        ON_DONT_GO_STORE_EVENT_14,
        ON_DONT_GO_STORE_EVENT_15,
        ON_DONT_GO_STORE_EVENT_16,
        ON_DONT_GO_STORE_EVENT_17,
        ON_DONT_GO_STORE_EVENT_18,
        ON_DONT_GO_STORE_EVENT_19,
        ON_DONT_GO_STORE_EVENT_20,
        ON_DONT_GO_STORE_EVENT_21,
        ON_DONT_GO_STORE_EVENT_22,
        ON_DONT_GO_STORE_EVENT_23,
        ON_DONT_GO_STORE_EVENT_24,
        ON_DONT_GO_STORE_EVENT_25,
        ON_DONT_GO_STORE_EVENT_26,
        ON_DONT_GO_STORE_EVENT_27,
        ON_DONT_GO_STORE_EVENT_28,
        ON_DONT_GO_STORE_EVENT_29,
        ON_DONT_GO_STORE_EVENT_30,
        ON_DONT_GO_STORE_EVENT_31,
        ON_DONT_GO_STORE_EVENT_32,
        ON_DONT_GO_STORE_EVENT_33,
        ON_DONT_GO_STORE_EVENT_34,
        ON_DONT_GO_STORE_EVENT_35,
        ON_DONT_GO_STORE_EVENT_36,
        ON_DONT_GO_STORE_EVENT_37,
        ON_DONT_GO_STORE_EVENT_38,
        ON_DONT_GO_STORE_EVENT_39,
        ON_DONT_GO_STORE_EVENT_40,
        ON_DONT_GO_STORE_EVENT_41,
        ON_DONT_GO_STORE_EVENT_42,
        ON_DONT_GO_STORE_EVENT_43,
        ON_DONT_GO_STORE_EVENT_44,
        ON_DONT_GO_STORE_EVENT_45,
        ON_DONT_GO_STORE_EVENT_46,
        ON_DONT_GO_STORE_EVENT_47,
        ON_DONT_GO_STORE_EVENT_48,
        ON_DONT_GO_STORE_EVENT_49,
        ON_DONT_GO_STORE_EVENT_50,
        ON_DONT_GO_STORE_EVENT_51,
        ON_DONT_GO_STORE_EVENT_52,
        ON_DONT_GO_STORE_EVENT_53,
        ON_DONT_GO_STORE_EVENT_54,
        ON_DONT_GO_STORE_EVENT_55,
        ON_DONT_GO_STORE_EVENT_56,
        ON_DONT_GO_STORE_EVENT_57,
        ON_DONT_GO_STORE_EVENT_58,
        ON_DONT_GO_STORE_EVENT_59,
        ON_DONT_GO_STORE_EVENT_60,
        ON_DONT_GO_STORE_EVENT_61,
        ON_DONT_GO_STORE_EVENT_62,
        ON_DONT_GO_STORE_EVENT_63,
        ON_DONT_GO_STORE_EVENT_64,
        ON_DONT_GO_STORE_EVENT_65,
        ON_DONT_GO_STORE_EVENT_66,
        ON_DONT_GO_STORE_EVENT_67,
        ON_DONT_GO_STORE_EVENT_68,
        ON_DONT_GO_STORE_EVENT_69,
        ON_DONT_GO_STORE_EVENT_70,
        ON_DONT_GO_STORE_EVENT_71,
        ON_DONT_GO_STORE_EVENT_72,
        ON_DONT_GO_STORE_EVENT_73,
        ON_DONT_GO_STORE_EVENT_74,
        ON_DONT_GO_STORE_EVENT_75,
        ON_DONT_GO_STORE_EVENT_76,
        ON_DONT_GO_STORE_EVENT_77,
        ON_DONT_GO_STORE_EVENT_78,
        ON_DONT_GO_STORE_EVENT_79,
    }
}
