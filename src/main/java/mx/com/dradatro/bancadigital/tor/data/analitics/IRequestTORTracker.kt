/*
 * Declares one tracking method, trackRequest, and the nested enum whose constants it takes as the
 * event. This ActivationTorEvent is a separate type from the same-named enum in
 * IConfigurationTORTracker, so the two cannot be passed interchangeably.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics

interface IRequestTORTracker {
    /**
     * Every parameter is nullable, including event, so an implementation has to cope with null for
     * each one.
     */
    fun trackRequest(
        event: ActivationTorEvent?,
        principalFunctionCall: String?,
        inProgress: String?,
        typeOfAction: String?,
        amount: String?,
        isFlowOnlyBaz: Boolean?
    )

    /**
     * There are 33 constants; TAG_20_0 sits between TAG_20 and TAG_21. So TAG_20 has ordinal 19,
     * TAG_20_0 has 20 and TAG_21 has 21. The blank line before TAG_25 has no effect on ordering.
     */
    enum class ActivationTorEvent{
        ON_ACTIVATION_TOR_TAG_1 ,
        ON_ACTIVATION_TOR_TAG_2 ,
        ON_ACTIVATION_TOR_TAG_3 ,
        ON_ACTIVATION_TOR_TAG_4 ,
        ON_ACTIVATION_TOR_TAG_5 ,
        ON_ACTIVATION_TOR_TAG_6 ,
        ON_ACTIVATION_TOR_TAG_7 ,
        ON_ACTIVATION_TOR_TAG_8 ,
        ON_ACTIVATION_TOR_TAG_9 ,
        ON_ACTIVATION_TOR_TAG_10 ,
        ON_ACTIVATION_TOR_TAG_11 ,
        ON_ACTIVATION_TOR_TAG_12 ,
        ON_ACTIVATION_TOR_TAG_13 ,
        ON_ACTIVATION_TOR_TAG_14 ,
        ON_ACTIVATION_TOR_TAG_15 ,
        ON_ACTIVATION_TOR_TAG_16 ,
        ON_ACTIVATION_TOR_TAG_17 ,
        ON_ACTIVATION_TOR_TAG_18 ,
        ON_ACTIVATION_TOR_TAG_19 ,
        ON_ACTIVATION_TOR_TAG_20 ,
        ON_ACTIVATION_TOR_TAG_20_0 ,
        ON_ACTIVATION_TOR_TAG_21 ,
        ON_ACTIVATION_TOR_TAG_22 ,
        ON_ACTIVATION_TOR_TAG_23 ,
        ON_ACTIVATION_TOR_TAG_24 ,

        ON_ACTIVATION_TOR_TAG_25 ,
        ON_ACTIVATION_TOR_TAG_26 ,
        ON_ACTIVATION_TOR_TAG_27 ,
        ON_ACTIVATION_TOR_TAG_28 ,
        ON_ACTIVATION_TOR_TAG_29 ,
        ON_ACTIVATION_TOR_TAG_30 ,
        ON_ACTIVATION_TOR_TAG_31 ,
        ON_ACTIVATION_TOR_TAG_32 ,
    }
}
