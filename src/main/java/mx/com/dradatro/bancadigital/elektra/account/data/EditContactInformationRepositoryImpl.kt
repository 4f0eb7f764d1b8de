package mx.com.dradatro.bancadigital.elektra.account.data

import ObmeVia.api.ClientApi
import ObmeVia.client.ClientRequest
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDao
import mx.com.dradatro.bancadigital.elektra.data.repository.login.LoginDaoImpl
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.ContactInformation
import mx.com.dradatro.bancadigital.elektra.util.encryption.EncryptElektraAes
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraApiClient
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraGeneralInterceptor

/**
 * Repositorio para ver y editar datos de contacto (teléfono/email).
 *
 * Usa [ClientApi.updateClient] con [ClientRequest] -> actualiza celular y email.
 */
public class EditContactInformationRepositoryImpl : EditContactInformationRepository, OrderDataSource {

    /**
     * The client is built once per repository instance with ElektraGeneralInterceptor.
     */
    private val api = ElektraApiClient.getInstance(
        ElektraGeneralInterceptor()
    ).create(ClientApi::class.java)

    private val loginDao: LoginDao by lazy { LoginDaoImpl() }

    /**
     * Obtiene los datos de contacto actuales del registro de login local.
     */
    override suspend fun getContactInformation(): ContactInformation {
        val loginResponse = loginDao.findLogin()
        return ContactInformation().apply {
            email = loginResponse?.contact?.email
            phoneNumber = loginResponse?.contact?.cellPhone
        }
    }

    /**
     * Guarda los datos de contacto actualizados a través de API REST.
     *
     * Encripta email y teléfono con EncryptElektraAes antes de enviar,
     * luego actualiza el registro local via [saveContact]
     */
    override suspend fun editContactInformation(request: ClientRequest) {
        // capturar valores originales antes de encriptar
        val originalEmail = request.contactFields?.email
        // The plaintext values are kept before the request is changed, because the next lines
        // overwrite the same fields with ciphertext and the local record stores plaintext.
        val originalCellPhone = request.contactFields?.cellPhone

        // Encriptar campos sensibles con AES
        request.contactFields?.email = EncryptElektraAes.encrypt(request.contactFields?.email)
        // This mutates the caller's request object in place; after the call it holds encrypted
        // values.
        request.contactFields?.cellPhone = EncryptElektraAes.encrypt(request.contactFields?.cellPhone)
        // If the client id is missing or the API call throws, saveContact never runs and the local
        // record stays unchanged.
        api.updateClient(getIdCliente(), request)
        // actualizar el registro local
        saveContact(originalEmail, originalCellPhone)
    }

    /** The screens' name for [editContactInformation]. */
    override suspend fun updateDelivery(request: ClientRequest) = editContactInformation(request)

    /**
     * Obtiene el id_cliente del registro de login local.
     */
    private suspend fun getIdCliente(): String {
        // Throws if there is no saved login, so no update is sent without a client id.
        return loginDao.findLogin()?.clientId
            ?: throw IllegalStateException("idCliente not found")
    }

    /**
     * Actualiza los datos de contacto en el registro de login local.
     */
    private suspend fun saveContact(email: String?, cellPhone: String?) {
        // Stores the values captured before encryption, not the encrypted ones.
        loginDao.updateContactInformation(email, cellPhone)
    }
}
