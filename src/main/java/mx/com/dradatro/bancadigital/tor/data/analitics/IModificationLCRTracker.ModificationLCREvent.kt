/*
 * Declares an interface holding only a nested enum of twelve numbered modification tag constants.
 */
package mx.com.dradatro.bancadigital.tor.data.analitics

interface IModificationLCRTracker {

    /**
     * TAG_1 has ordinal 0 and TAG_12 has ordinal 11.
     */
    enum class ModificationLCREvent {
        ON_MODIFICATION_LCR_TAG_1,
        ON_MODIFICATION_LCR_TAG_2,
        ON_MODIFICATION_LCR_TAG_3,
        ON_MODIFICATION_LCR_TAG_4,
        ON_MODIFICATION_LCR_TAG_5,
        ON_MODIFICATION_LCR_TAG_6,
        ON_MODIFICATION_LCR_TAG_7,
        ON_MODIFICATION_LCR_TAG_8,
        ON_MODIFICATION_LCR_TAG_9,
        ON_MODIFICATION_LCR_TAG_10,
        ON_MODIFICATION_LCR_TAG_11,
        ON_MODIFICATION_LCR_TAG_12,
    }
}
