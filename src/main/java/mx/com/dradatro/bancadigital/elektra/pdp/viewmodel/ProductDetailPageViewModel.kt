/*
 * Exposes product-detail and delivery-address results to a screen as LiveData wrapped in EKTState.
 * Each fetch launches in viewModelScope on the main dispatcher and calls a repository. It posts
 * Success on return, and a per-launch exception handler posts Error when a call throws.
 * fetchProductDetail builds its request from the shared EKTGlobalVariables.productData and, after
 * the response, writes the delivery date, installment plans and credit line back into that same
 * object.
 */
package mx.com.dradatro.bancadigital.elektra.pdp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ObmeVia.credit2.CreditPlan
import ObmeVia.credit2.ProductData
import ObmeVia.productdetail.ProductDetailResult
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.pdp.data.PdpRemoteSource
import mx.com.dradatro.bancadigital.elektra.pdp.data.PdpRemoteSourceImpl
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.AbonosSemanales
import mx.com.dradatro.bancadigital.elektra.purchase.data.PurchaseImpl
import mx.com.dradatro.bancadigital.elektra.purchase.data.PurchaseRepository
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables

class ProductDetailPageViewModel : ViewModel() {

    private val productRepository: PdpRemoteSource = PdpRemoteSourceImpl()
    private val purchaseRepository: PurchaseRepository by lazy { PurchaseImpl() }

    private val isLoadingData by lazy { MutableLiveData<Boolean>() }
    val isLoading: LiveData<Boolean> = isLoadingData

    private val productDetailData by lazy { MutableLiveData<EKTState<ProductDetailResult>>() }
    val productDetail: LiveData<EKTState<ProductDetailResult>> = productDetailData

    private val direccionRecepcionData by lazy { MutableLiveData<EKTState<Direcciones>>() }
    val direccionRecepcion: LiveData<EKTState<Direcciones>> = direccionRecepcionData

    fun fetchDireccionRecepcion() {
        // Dispatchers.Main keeps every LiveData value write on the main thread, including the
        // writes in the handler, because setValue requires that thread.
        viewModelScope.launch(
            Dispatchers.Main + object: CoroutineExceptionHandler, AbstractCoroutineContextElement(
                CoroutineExceptionHandler) {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    // Any exception from getDireccionRecepcionBD lands here. This method has no
                    // loading flag to reset.
                    direccionRecepcionData.value = EKTState.Error(exception)
                }
            }) {
            val resp = purchaseRepository.getDireccionRecepcionBD()
            direccionRecepcionData.value = EKTState.Success(resp)
        }
    }

    fun fetchProductDetail() {
        viewModelScope.launch(
            Dispatchers.Main + object: CoroutineExceptionHandler, AbstractCoroutineContextElement(
                CoroutineExceptionHandler) {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    // The Error holds a reference to this method. Loading is cleared here so the
                    // flag does not stay true after a failure.
                    productDetailData.value = EKTState.Error(exception, ::fetchProductDetail)
                    isLoadingData.value = false
                }
            }) {

            isLoadingData.value = true

            val productPayment = EKTGlobalVariables.productData

            // When productPayment.isLoading is true, the selected weekly price is sent: position 1
            // sends weeklyPayments[1].price. Otherwise the price is 0.0 and the plan gets an empty
            // payment list.
            val productData = ProductData(
                productPayment.firstTimestamp,
                productPayment.lastTimestamp,
                if (productPayment.isLoading) productPayment.weeklyPayments[productPayment.position].price else 0.0
            )

            val creditPlan = CreditPlan(
                productData = productData,
                creditLine = productPayment.reference,
                weeklyPayments = if (productPayment.isLoading) productPayment.weeklyPayments else ArrayList()
            )

            val response = productRepository.fetchDetail(creditPlan)
            // This is the same shared object read above. Its fields are overwritten before the
            // non-null assertion below, so they change even when that assertion throws.
            val paymentData = EKTGlobalVariables.productData
            paymentData.endDate = response.resultado?.availableDeliveryDate ?: ""
            paymentData.items = response.resultado?.installmentPlans ?: ArrayList()
            // startDate takes the credit line reference from the request, not a value from the
            // response.
            paymentData.startDate = creditPlan.creditLine

            productDetailData.value = EKTState.Success(response.resultado!!)

            isLoadingData.value = false
        }
    }

}
