package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

/**
 * Analytics tags of the piggy-bank (alcancía) creation flow that AlcanciaFlowTrackerImpl sends;
 * numbering has gaps, like TrackDreamARC.
 */
enum class TrackDream {
    TAG_2,
    TAG_3,
    TAG_4,
    TAG_5,
    TAG_6,
    TAG_7,
    TAG_10,
    TAG_11,
    TAG_12,
    TAG_13,
    TAG_15,
    TAG_16,
    TAG_17,
    TAG_19,
    TAG_20,
    TAG_21,
    TAG_25,
    TAG_26,
    TAG_27,
    TAG_28,
    TAG_29,
    TAG_30,
    TAG_31,
    TAG_32,
    TAG_33,
    TAG_34,
    TAG_35,
    TAG_45,
    TAG_46,
    TAG_47,
    TAG_48,
    TAG_49,
    TAG_50,
    TAG_51,
    TAG_52
}
