/*
 * Builds, once per instance, a two-level lookup from a business number to a sub-number and then to
 * a short code string; the five inner maps are filled before the outer map that refers to them.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model

class BusinessIdRegistry {
    lateinit var idsNegocioMap: Map<Int, Map<Int, String>>

    lateinit var idsSubsMap23: Map<Int, String>
    lateinit var idsSubsMap33: Map<Int, String>
    lateinit var idsSubsMap49: Map<Int, String>
    lateinit var idsSubsMap55: Map<Int, String>
    lateinit var idsSubsMap56: Map<Int, String>

    /**
     * Running initialize here means every lateinit map is assigned before the constructor returns,
     * so reading one never finds it uninitialized.
     */
    init { initialize() }

    private fun initialize(){

        idsSubsMap23 = mapOf(2 to "TN")

        idsSubsMap33 = mapOf(1 to "WM", 2 to "SM", 3 to "SP", 4 to "BA", 5 to "MBA", 6 to "BAE")

        idsSubsMap49 = mapOf(1 to "CH")

        idsSubsMap55 = mapOf(2 to "SRA", 3 to "SRAH", 4 to "MSRA", 5 to "SRAS",
            6 to "SRAMC", 7 to "SRAE", 8 to "CYCB")

        idsSubsMap56 = mapOf(1 to "LC", 2 to "SMS", 3 to "FKO", 4 to "CMK")

        // For example, idsNegocioMap[33]?.get(2) yields "SM", while an absent key at either level,
        // such as 23 with sub-number 1, yields null.
        idsNegocioMap = mapOf(23 to idsSubsMap23,
            33 to idsSubsMap33,
            49 to idsSubsMap49,
            55 to idsSubsMap55,
            56 to idsSubsMap56)
    }

}
