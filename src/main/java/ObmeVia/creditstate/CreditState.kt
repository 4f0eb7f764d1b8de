/*
 * Holds the consumer credit flow's shared values in one process-wide singleton. Each value lives
 * in a private backing field that several accessors read and write under different names, so a
 * write through one name is seen through all the others. Screens set values as the flow advances
 * and read them later, with no checks on order or nullness. clear() resets only part of the state.
 */
package ObmeVia.creditstate

import ObmeVia.postalcode.PostalCodeResponse
import mx.com.dradatro.bancadigital.consumercredit.data.Address2
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails

object CreditState {


    /**
     * Backs both creditId and setCreditId. Unlike the other values it is public, and clear() does
     * not reset it.
     */
    var requestId: String? = null

    val customerId: String?
        get() = mCustomerId

    fun setProductDetails(productDetails: ProductDetails.ProductResult?) {
        mProductType = productDetails
    }

    fun setFinalOffers(finalOffers: ArrayList<ProductDetails.PaymentPlan>?) {
        mOffers = finalOffers
    }

    fun setSelectedPaymentPlan(paymentPlan: ProductDetails.PaymentPlan?) {
        mSelectedOffer = paymentPlan
    }

    fun setCreditId(creditId: String?) {
        requestId = creditId
    }

    fun setFolioAnalitycs(folio: String?) {
        mFolio = folio
    }

    val finalOffers: ArrayList<ProductDetails.PaymentPlan>?
        get() = mOffers

    val creditId: String?
        get() = requestId

    fun getSelectedPaymentPlan(): ProductDetails.PaymentPlan? = mSelectedOffer

    val folioAnalitycs: String?
        get() = mFolio

    fun getProductDetails(): ProductDetails.ProductResult? = mProductType

    fun setCustomerId(customerId: String?) {
        mCustomerId = customerId
    }

    fun setAddress(address: Address2?) {
        mCreditData = address
    }

    val address: Address2?
        get() = mCreditData

    fun setProcessId(processId: String?) {
        mProcessId = processId
    }

    val processId: String?
        get() = mProcessId

    fun setToken(token: String?) {
        mSessionToken = token
    }

    val token: String?
        get() = mSessionToken

    val clientData: PostalCodeResponse?
        get() = mClientInfo

    fun setClientData(clientData: PostalCodeResponse?) {
        mClientInfo = clientData
    }

    // The names the delivery-address screens use for the same state.

    /** The delivery address being confirmed. */
    fun currentAddress(): Address2? = address

    /** The postal code reply (with its neighbourhoods) kept for the address form. */
    fun postalCodeResponse(): PostalCodeResponse? = clientData

    /**
     * Same as setClientData, so postalCodeResponse(), clientData and clientInfo all return the new
     * reply afterwards.
     */
    fun updatePostalCodeResponse(response: PostalCodeResponse?) = setClientData(response)

    private var mCustomerId: String? = null

    private var mProductType: ProductDetails.ProductResult? = null

    private var mOffers: ArrayList<ProductDetails.PaymentPlan>? = null

    private var mSelectedOffer: ProductDetails.PaymentPlan? = null

    private var mCreditData: Address2? = null

    private var mSessionToken: String? = null

    private var mClientInfo: PostalCodeResponse? = null

    private var mProcessId: String? = null

    private var mFolio: String? = null

    /**
     * These read-write properties alias the same private fields as the getters and setters above.
     * For example, assigning offers changes what finalOffers returns, and assigning sessionToken
     * changes token.
     */
    var productType: ProductDetails.ProductResult?
        get() = mProductType
        set(value) { mProductType = value }

    var offers: ArrayList<ProductDetails.PaymentPlan>?
        get() = mOffers
        set(value) { mOffers = value }

    var selectedOffer: ProductDetails.PaymentPlan?
        get() = mSelectedOffer
        set(value) { mSelectedOffer = value }

    var creditData: Address2?
        get() = mCreditData
        set(value) { mCreditData = value }

    var sessionToken: String?
        get() = mSessionToken
        set(value) { mSessionToken = value }

    var clientInfo: PostalCodeResponse?
        get() = mClientInfo
        set(value) { mClientInfo = value }

    var folio: String?
        get() = mFolio
        set(value) { mFolio = value }

    /**
     * Sets the customer id, product, offers, address, postal code reply and folio to null. The
     * request id, selected plan, session token and process id keep their values, so a later flow
     * still sees them unless it overwrites them.
     */
    fun clear() {
        mCustomerId = null
        mProductType = null
        mOffers = null
        mCreditData = null
        mClientInfo = null
        mFolio = null

    }

}
