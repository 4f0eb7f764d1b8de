package mx.com.dradatro.bancadigital.elektra.account.data

import ObmeVia.client.ClientRequest
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.ContactInformation

/** The store customer's contact data (phone and e-mail): read from the saved login, and edited. */
interface EditContactInformationRepository {

    /** The contact data of the saved login. */
    suspend fun getContactInformation(): ContactInformation

    /** Sends the new contact data of [request] and keeps them in the saved login. */
    suspend fun editContactInformation(request: ClientRequest)
}
