package mx.com.dradatro.bancadigital.elektra.util.common

import ObmeVia.payment.PaymentState

object EKTGlobalVariables {

    /**
     * Single process-wide PaymentState, created on first access and shared by every caller.
     */
    val productData: PaymentState by lazy { PaymentState() }

    /** [productData], for callers that ask for it by its getter. */
    @JvmName("currentProductData")
    fun getProductData(): PaymentState = productData

}
