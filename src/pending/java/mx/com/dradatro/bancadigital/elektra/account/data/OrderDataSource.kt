package mx.com.dradatro.bancadigital.elektra.account.data

import ObmeVia.delivery.DeliveryRequest
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.ContactInformation

/**
 * Contract for updating delivery data and reading the stored contact information.
 */
interface OrderDataSource {
    suspend fun updateDelivery(request: DeliveryRequest)
    /**
     * Returns null when no contact information is available.
     */
    suspend fun getContactInformation(): ContactInformation?
}
