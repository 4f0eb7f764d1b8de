/*
 * Exchanges insured-person progress data with InsuranceService, encrypting personal fields on the
 * way out and decrypting them on the way back, with the session token code as the key.
 * getAseguradoData copies the request, encrypts in place the PersonData of the main insured and of
 * each third person, then sends it to updateProgress. getClientData sends an eligibility request
 * to showProgress and decrypts the same fields in each emitted response.
 */
package ObmeVia.seguro

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.KeyedAesCipher as GenericEncryptionV2
import ObmeVia.insurance.InsuranceService
import ObmeVia.offers.ClientDataRequest
import ObmeVia.offers.ProductEligibilityRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.seguros.data.model.response.DatosClienteResponse
import mx.com.dradatro.bancadigital.seguros.data.model.response.PersonData
import rx.Observable

class ClientDataServiceImpl : ClientDataService {


    private val appRepository: UserAgentProvider = DefaultUserAgentProvider()
    private val dataRepository: SessionDataRepository = SessionDataRepositoryImpl()

    /**
     * Built once per instance from the same session repository that supplies both the token code
     * sent with requests and the cipher key.
     */
    private val service = InsuranceService.Builder(dataRepository).build()

    /**
     * Overwrites ten personal fields, plus the address's eight fields when an address is present,
     * with URL-safe ciphertext, mutating the given object and returning it. decryptClientFields
     * must cover the same set, so a field added here needs a matching line there.
     */
    private fun encryptClientFields(client: PersonData, tokenCode: String): PersonData {
        client.apply {
            nombre = GenericEncryptionV2.encryptSafeUrl(nombre, tokenCode)
            apellidoPaterno = GenericEncryptionV2.encryptSafeUrl(apellidoPaterno, tokenCode)
            apellidoMaterno = GenericEncryptionV2.encryptSafeUrl(apellidoMaterno, tokenCode)
            genero = GenericEncryptionV2.encryptSafeUrl(genero, tokenCode)
            fechaNacimiento = GenericEncryptionV2.encryptSafeUrl(fechaNacimiento, tokenCode)
            birthState = GenericEncryptionV2.encryptSafeUrl(birthState, tokenCode)
            rfc = GenericEncryptionV2.encryptSafeUrl(rfc, tokenCode)
            curp = GenericEncryptionV2.encryptSafeUrl(curp, tokenCode)
            correoElectronico = GenericEncryptionV2.encryptSafeUrl(correoElectronico, tokenCode)
            telefono = GenericEncryptionV2.encryptSafeUrl(telefono, tokenCode)
            // The block runs only for a non-null address, so a missing address stays null instead
            // of being encrypted.
            address?.apply {
                calle = GenericEncryptionV2.encryptSafeUrl(address?.calle, tokenCode)
                numeroInterior = GenericEncryptionV2.encryptSafeUrl(address?.numeroInterior, tokenCode)
                numeroExterior = GenericEncryptionV2.encryptSafeUrl(address?.numeroExterior, tokenCode)
                colonia = GenericEncryptionV2.encryptSafeUrl(address?.colonia, tokenCode)
                codigoPostal = GenericEncryptionV2.encryptSafeUrl(address?.codigoPostal, tokenCode)
                poblacion = GenericEncryptionV2.encryptSafeUrl(address?.poblacion, tokenCode)
                estado = GenericEncryptionV2.encryptSafeUrl(address?.estado, tokenCode)
                pais = GenericEncryptionV2.encryptSafeUrl(address?.pais, tokenCode)
            }
        }
        return client
    }

    /**
     * Reads the token code once, so every field in this request is encrypted with the same key. A
     * null muestraProgreso leaves the request untouched, and an empty third-person list adds
     * nothing.
     */
    private fun encryptAseguradoData(dataAsegurado: ClientDataRequest): ClientDataRequest {
        val tokenCode = dataRepository.tokenCode
        dataAsegurado.muestraProgreso?.apply {
            progresoSeguros?.let { encryptClientFields(it, tokenCode) }
            for (person in progresoTerceraPersona) {
                encryptClientFields(person, tokenCode)
            }
        }
        return dataAsegurado
    }

    /**
     * Mirrors encryptAseguradoData for the response: decrypts the main insured and each third
     * person in place with the current token code, and returns the response unchanged when
     * progress is null.
     */
    private fun decryptResponse(response: DatosClienteResponse): DatosClienteResponse {
        val tokenCode = dataRepository.tokenCode
        response.progress?.apply {
            progresoSeguros?.let { decryptClientFields(it, tokenCode) }
            for(person in progresoTerceraPersona) {
                decryptClientFields(person, tokenCode)
            }
        }
        return response
    }

    /**
     * Replaces, in place, the same ten personal fields and eight address fields that
     * encryptClientFields encrypts with their decrypted values; only the order of the lines
     * differs.
     */
    private fun decryptClientFields(client: PersonData, tokenCode: String): PersonData {
        client.apply {
            nombre = GenericEncryptionV2.decrypt(nombre, tokenCode)
            apellidoMaterno = GenericEncryptionV2.decrypt(apellidoMaterno, tokenCode)
            apellidoPaterno = GenericEncryptionV2.decrypt(apellidoPaterno, tokenCode)
            fechaNacimiento = GenericEncryptionV2.decrypt(fechaNacimiento, tokenCode)
            telefono = GenericEncryptionV2.decrypt(telefono, tokenCode)
            correoElectronico = GenericEncryptionV2.decrypt(correoElectronico, tokenCode)
            rfc = GenericEncryptionV2.decrypt(rfc, tokenCode)
            genero = GenericEncryptionV2.decrypt(genero, tokenCode)
            curp = GenericEncryptionV2.decrypt(curp, tokenCode)
            birthState = GenericEncryptionV2.decrypt(birthState, tokenCode)
            // Each safe-call assignment is skipped when address is null, which matches the
            // null-address case during encryption.
            address?.calle = GenericEncryptionV2.decrypt(address?.calle, tokenCode)
            address?.numeroInterior = GenericEncryptionV2.decrypt(address?.numeroInterior, tokenCode)
            address?.numeroExterior = GenericEncryptionV2.decrypt(address?.numeroExterior, tokenCode)
            address?.colonia = GenericEncryptionV2.decrypt(address?.colonia, tokenCode)
            address?.codigoPostal = GenericEncryptionV2.decrypt(address?.codigoPostal, tokenCode)
            address?.poblacion = GenericEncryptionV2.decrypt(address?.poblacion, tokenCode)
            address?.estado = GenericEncryptionV2.decrypt(address?.estado, tokenCode)
            address?.pais = GenericEncryptionV2.decrypt(address?.pais, tokenCode)
        }
        return client
    }


    /**
     * The data classes are encrypted in place, so the caller's object should not end up holding
     * encrypted values: the request's copy carries its own copies of the insured persons.
     */
    override fun getAseguradoData(dataAsegurado: ClientDataRequest): Observable<DatosClienteResponse> {
        // The copy is what gets encrypted and sent. The user agent and token code are attached
        // after encryption, so they never pass through the cipher.
        val encryptedRequest = encryptAseguradoData(dataAsegurado.copy())
        return service
            .updateProgress(encryptedRequest
                .withAplicacion(appRepository.getUserAgent())
                .withTokenCode(dataRepository.tokenCode))
    }

    /**
     * Decryption runs inside map, once for each emitted response; errors from showProgress pass
     * straight through without reaching decryptResponse.
     */
    override fun getClientData(dataClientRequest: ProductEligibilityRequest): Observable<DatosClienteResponse> =
        service
            .showProgress(dataClientRequest
                .withAplicacion(appRepository.getUserAgent())
                .withTokenCode(dataRepository.tokenCode)
            )
            .map { response -> decryptResponse(response) }

}
