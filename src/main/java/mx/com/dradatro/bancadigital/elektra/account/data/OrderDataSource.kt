package mx.com.dradatro.bancadigital.elektra.account.data

import ObmeVia.client.ClientRequest as DeliveryRequest
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.ContactInformation

/**
 * Contract for updating delivery data and reading the stored contact information.
 */
interface OrderDataSource {
    suspend fun updateDelivery(request: DeliveryRequest)
    /**
     * The stored contact information; its fields are null when none is available.
     */
    suspend fun getContactInformation(): ContactInformation
}
