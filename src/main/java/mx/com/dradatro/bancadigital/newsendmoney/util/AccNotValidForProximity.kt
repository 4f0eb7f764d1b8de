/*
 * Lists product and subproduct code pairs that are flagged as not valid, each with a calificador
 * of 6. Every entry except DEFAULT has isValid false, so isProductValid returns true only when no
 * flagged pair matches. For example, ("97", "0001") finds SOCIO_PLUS and yields false, while
 * ("97", "0002") matches nothing and falls back to DEFAULT, which yields true.
 */
package mx.com.dradatro.bancadigital.newsendmoney.util

enum class AccNotValidForProximity(val idProd: String, val idSubProd: String, val isValid:Boolean, val calificador:Int) {
    SOCIO_PLUS("97", "0001", false, 6),
    SOCIO_PLUS2("97", "", false, 6),
    FIAR_PLUS("84", "0001", false, 6),
    FIAR_PLUS_2("89", "0001", false, 6),
    CAJA_AHORRO("98", "0001", false, 6),
    INV_CRECIENTE("16", "0035", false, 6),
    INV_CRECIENTE_V2("14", "0035", false, 6),
    INV_AZT_30_V2("16", "0011", false, 6),
    INV_AZT_60_V2("16", "0012", false, 6),
    INV_AZT_90_V2("16", "0013", false, 6),
    INV_AZT_180_V2("16", "0014", false, 6),
    INV_AZT_270_V2("16", "0015", false, 6),
    INV_AZT_360_V2("16", "0016", false, 6),
    INV_AZT_30_V3("14", "0036", false, 6),
    INV_AZT_60_V3("14", "0037", false, 6),
    INV_AZT_90_V3("14", "0038", false, 6),
    INV_AZT_180_V3("14", "0039", false, 6),
    INV_AZT_270_V3("14", "0040", false, 6),
    INV_AZT_360_V3("14", "0041", false, 6),
    INV_AZT_30_V4("14", "0011", false, 6),
    INV_AZT_60_V4("14", "0012", false, 6),
    INV_AZT_90_V4("14", "0013", false, 6),
    INV_AZT_180_V4("14", "0014", false, 6),
    INV_AZT_270_V4("14", "0015", false, 6),
    INV_AZT_360_V4("14", "0016", false, 6),
    INV_AZT_30_V5("02", "0011", false, 6),
    INV_AZT_60_V5("02", "0012", false, 6),
    INV_AZT_90_V5("02", "0013", false, 6),
    INV_AZT_180_V5("02", "0014", false, 6),
    INV_AZT_270_V5("02", "0015", false, 6),
    INV_AZT_360_V5("02", "0016", false, 6),
    INV_AZT_30_V6("02", "0007", false, 6),
    INV_AZT_60_V6("02", "0008", false, 6),
    INV_AZT_90_V6("02", "0009", false, 6),
    INV_AZT_180_V6("02", "0010", false, 6),
    INV_AZT_30_V7("02", "0002", false, 6),
    INV_AZT_60_V7("02", "0004", false, 6),
    INV_AZT_90_V7("02", "0005", false, 6),
    INV_AZT_180_V7("02", "0006", false, 6),
    DEFAULT("", "", true, 0);

    companion object {
        /**
         * Both codes must match exactly, so no entry works as a wildcard. No pair appears twice,
         * so find can return at most one flagged entry.
         */
        fun isProductValid(product:String, subProduct: String):Boolean {
            val p = AccNotValidForProximity.values().find {
                it.idProd == product && it.idSubProd == subProduct
            }
            val p2 = p ?: DEFAULT
            return p2.isValid
        }
    }
}
