/*
 * Lists sixteen edit tags that carry no values, so only their names and order tell them apart.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics

enum class TrackDreamEdit { TAG_Edit_1,
    TAG_Edit_2,
    TAG_Edit_3 ,
    TAG_Edit_12,
    TAG_Edit_13,
    TAG_Edit_16,
    TAG_Edit_17,
    TAG_Edit_18,
    TAG_Edit_19,
    TAG_Edit_20,
    TAG_Edit_21,
    TAG_Edit_22,
    TAG_Edit_23,
    TAG_Edit_24,
    TAG_Edit_25,
    TAG_Edit_26
}
