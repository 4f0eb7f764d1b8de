package mx.com.dradatro.bancadigital.innovation.sata.data

/** The health product (SATA) as a row of the available products: its product code. */
object SataProduct {
    @JvmStatic
    fun productId(): String = SataConfig.productCode
}
