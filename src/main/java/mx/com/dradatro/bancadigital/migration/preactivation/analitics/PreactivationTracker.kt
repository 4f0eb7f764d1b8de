/*
 * Contract for reporting registration steps to analytics: callers pick one of 36
 * PreactivationEvent values and pass it, with optional profile and error fields, to
 * preactivationEventTraker, which PreactivationAnalytics implements.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.analitics

interface PreactivationTracker {
    /**
     * PreactivationAnalytics matches these by value and has an else branch that does nothing, so a
     * new constant compiles but sends no event until it gets its own branch there.
     */
    enum class PreactivationEvent{
        PREACTIVATION_EVENT_1,
        PREACTIVATION_EVENT_2,
        PREACTIVATION_EVENT_3,
        PREACTIVATION_EVENT_4,
        PREACTIVATION_EVENT_5,
        PREACTIVATION_EVENT_6,
        PREACTIVATION_EVENT_7,
        PREACTIVATION_EVENT_8,
        PREACTIVATION_EVENT_9,
        PREACTIVATION_EVENT_10,
        PREACTIVATION_EVENT_11,
        PREACTIVATION_EVENT_12,
        PREACTIVATION_EVENT_13,
        PREACTIVATION_EVENT_14,
        PREACTIVATION_EVENT_15,
        PREACTIVATION_EVENT_16,
        PREACTIVATION_EVENT_17,
        PREACTIVATION_EVENT_18,
        PREACTIVATION_EVENT_19,
        PREACTIVATION_EVENT_20,
        PREACTIVATION_EVENT_21,
        PREACTIVATION_EVENT_22,
        PREACTIVATION_EVENT_23,
        PREACTIVATION_EVENT_24,
        PREACTIVATION_EVENT_25,
        PREACTIVATION_EVENT_26,
        PREACTIVATION_EVENT_27,
        PREACTIVATION_EVENT_28,
        PREACTIVATION_EVENT_29,
        PREACTIVATION_EVENT_30,
        PREACTIVATION_EVENT_31,
        PREACTIVATION_EVENT_32,
        PREACTIVATION_EVENT_33,
        PREACTIVATION_EVENT_34,
        PREACTIVATION_EVENT_35,
        PREACTIVATION_EVENT_36
    }

    /**
     * Defaults live here; an override cannot redeclare them, so the empty-string defaults also
     * apply when calling through PreactivationAnalytics. An optional field left out is sent as ""
     * wherever it is used, for example paso ere|asesor|pu| for event 33.
     */
    fun preactivationEventTraker(
        event: PreactivationEvent,
        vivienda: String = "",
        tiempoDomicilio: String = "",
        edoCivil: String = "",
        ocupacion: String = "",
        idError: String = ""
    )

    /** Reports a step that carries none of the optional fields. */
    fun trackPreactivationEvent(event: PreactivationEvent) = preactivationEventTraker(event)

    /** Reports a step with the four profile fields (housing, time at the address, civil status, job). */
    fun trackEvent(event: PreactivationEvent, vivienda: String, tiempoDomicilio: String, edoCivil: String, ocupacion: String) =
        preactivationEventTraker(event, vivienda, tiempoDomicilio, edoCivil, ocupacion)

    /** Reports a step with the four profile fields and the advisor error id. */
    fun trackEvent(event: PreactivationEvent, vivienda: String, tiempoDomicilio: String, edoCivil: String, ocupacion: String, idError: String) =
        preactivationEventTraker(event, vivienda, tiempoDomicilio, edoCivil, ocupacion, idError)
}
