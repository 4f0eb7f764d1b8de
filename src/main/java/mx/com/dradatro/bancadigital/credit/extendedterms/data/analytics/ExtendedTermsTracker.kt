/*
 * Declares the extended-terms tracking contract and the fixed step labels it reports. Callers pass
 * a step plus any extras they have. The implementation reads an empty string as not given.
 */
package mx.com.dradatro.bancadigital.credit.extendedterms.data.analytics

interface ExtendedTermsTracker {
    /**
     * Every argument except step defaults to an empty string, so call sites only name the extras
     * they have.
     */
    fun trackExtendedTermsEvent(
        step              : ExtendedTermsStep,
        event             : String = "",
        term              : String = "",
        insurance         : String = "",
        order             : String = "",
        customStep        : String = ""
    )

    /** Same as trackExtendedTermsEvent. */
    fun trackStep(
        step: ExtendedTermsStep,
        event: String = "",
        term: String = "",
        insurance: String = "",
        order: String = "",
        customStep: String = ""
    ) = trackExtendedTermsEvent(step, event, term, insurance, order, customStep)
    
    /**
     * Each constant carries the label sent as the paso parameter. A custom step is appended after
     * a pipe, so EXTENDED_TERMS_TAG_2 with customStep x gives rec|beneficios|bcontinuar|x.
     */
    enum class ExtendedTermsStep(val stepName: String) {
        
        EXTENDED_TERMS_TAG_1("rec|beneficios|p"),
        EXTENDED_TERMS_TAG_2("rec|beneficios|bcontinuar"),
        EXTENDED_TERMS_TAG_3("rec|pedido|p"),
        EXTENDED_TERMS_TAG_4("rec|pedido|bcontinuar"),
        EXTENDED_TERMS_TAG_5("rec|resumen|p"),
        EXTENDED_TERMS_TAG_6("rec|pagosemanal|t"),
        EXTENDED_TERMS_TAG_7("rec|pagosemanaldcto|t"),
        EXTENDED_TERMS_TAG_8("rec|resumen|bautorizar"),
        EXTENDED_TERMS_TAG_9("xrec|plazoextendido|p"),
        EXTENDED_TERMS_TAG_10("rec|plazoextendido|bcompartir"),
        EXTENDED_TERMS_TAG_11("rec|plazoextendido|blisto"),
        EXTENDED_TERMS_TAG_12("erec|operacion|p"),
        EXTENDED_TERMS_TAG_13("erec|operacion|bsalir"),
        EXTENDED_TERMS_TAG_14("erec|pedido|p"),
        EXTENDED_TERMS_TAG_15("erec|pedido|bsalir"),
        EXTENDED_TERMS_TAG_16("erec|plazoextendido|p"),
        EXTENDED_TERMS_TAG_17("erec|plazoextendido|bsalir");
    }
}
