/*
 * Holds only the insurance event set that SegurosCreditPersonalTrackerImpl switches on; the
 * interface declares no methods.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.analitics

interface SegurosCreditPersonalTracker {
    enum class SegurosCreditPersonalEvent{
        SEGURO_TAG_0,
        SEGURO_TAG_1,
        SEGURO_TAG_2,
        SEGURO_TAG_3,
        SEGURO_TAG_4,
        SEGURO_TAG_5,
        SEGURO_TAG_6,
        SEGURO_TAG_7,
        SEGURO_TAG_8,
        SEGURO_TAG_9
    }
}
