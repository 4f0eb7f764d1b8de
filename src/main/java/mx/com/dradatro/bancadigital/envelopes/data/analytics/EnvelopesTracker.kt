/*
 * Declares the contract envelope screens use to report analytics: one abstract method taking an
 * EnvelopesEvent plus extra values, a default track method that forwards every argument unchanged
 * to it, and the enum of event keys. EnvelopesAnalyticsTracker implements the method with one
 * branch per constant. The enabled default declared here also applies to calls on that class,
 * because an override cannot redeclare defaults.
 */
package mx.com.dradatro.bancadigital.envelopes.data.analytics

interface EnvelopesTracker {
    /**
     * Omitting enabled is not the same as passing null. The default false selects the off step in
     * the toggle events, while null selects no step.
     */
    fun trackEnvelopesEvent(
        event: EnvelopesEvent,
        tipo:String?,
        amount:String,
        termino:String,
        enabled: Boolean? = false
    )

    /** Same as trackEnvelopesEvent. */
    fun track(
        event: EnvelopesEvent,
        tipo: String?,
        amount: String,
        termino: String,
        enabled: Boolean? = false
    ) = trackEnvelopesEvent(event, tipo, amount, termino, enabled)

    /**
     * Sixty-four keys, ON_ENVELOPE_TAG_1 to ON_ENVELOPE_TAG_63 plus ON_ENVELOPE_TAG_COPY_AB. They
     * carry no data; the step text each one produces exists only in the branches of
     * EnvelopesAnalyticsTracker.
     */
    enum class EnvelopesEvent {

        ON_ENVELOPE_TAG_1,
        ON_ENVELOPE_TAG_2,
        ON_ENVELOPE_TAG_3,
        ON_ENVELOPE_TAG_4,
        ON_ENVELOPE_TAG_5,
        ON_ENVELOPE_TAG_6,
        ON_ENVELOPE_TAG_7,
        ON_ENVELOPE_TAG_8,
        ON_ENVELOPE_TAG_9,
        ON_ENVELOPE_TAG_10,
        ON_ENVELOPE_TAG_11,
        ON_ENVELOPE_TAG_12,
        ON_ENVELOPE_TAG_13,
        ON_ENVELOPE_TAG_14,
        ON_ENVELOPE_TAG_15,
        ON_ENVELOPE_TAG_16,
        ON_ENVELOPE_TAG_17,
        ON_ENVELOPE_TAG_18,
        ON_ENVELOPE_TAG_19,
        ON_ENVELOPE_TAG_20,
        ON_ENVELOPE_TAG_21,
        ON_ENVELOPE_TAG_22,
        ON_ENVELOPE_TAG_23,
        ON_ENVELOPE_TAG_24,
        ON_ENVELOPE_TAG_25,
        ON_ENVELOPE_TAG_26,
        ON_ENVELOPE_TAG_27,
        ON_ENVELOPE_TAG_28,
        ON_ENVELOPE_TAG_29,
        ON_ENVELOPE_TAG_30,
        ON_ENVELOPE_TAG_31,
        ON_ENVELOPE_TAG_32,
        ON_ENVELOPE_TAG_33,
        ON_ENVELOPE_TAG_34,
        ON_ENVELOPE_TAG_35,
        ON_ENVELOPE_TAG_36,
        ON_ENVELOPE_TAG_37,
        ON_ENVELOPE_TAG_38,
        ON_ENVELOPE_TAG_39,
        ON_ENVELOPE_TAG_40,
        ON_ENVELOPE_TAG_41,
        ON_ENVELOPE_TAG_42,
        ON_ENVELOPE_TAG_43,
        ON_ENVELOPE_TAG_44,
        ON_ENVELOPE_TAG_45,
        ON_ENVELOPE_TAG_46,
        ON_ENVELOPE_TAG_47,
        ON_ENVELOPE_TAG_48,
        ON_ENVELOPE_TAG_49,
        ON_ENVELOPE_TAG_50,
        ON_ENVELOPE_TAG_51,
        ON_ENVELOPE_TAG_52,
        ON_ENVELOPE_TAG_53,
        ON_ENVELOPE_TAG_54,
        ON_ENVELOPE_TAG_55,
        ON_ENVELOPE_TAG_56,
        ON_ENVELOPE_TAG_57,
        ON_ENVELOPE_TAG_58,
        ON_ENVELOPE_TAG_59,
        ON_ENVELOPE_TAG_60,
        ON_ENVELOPE_TAG_61,
        ON_ENVELOPE_TAG_62,
        ON_ENVELOPE_TAG_63,
        ON_ENVELOPE_TAG_COPY_AB

    }

}
