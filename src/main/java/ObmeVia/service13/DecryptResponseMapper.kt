/*
 * Rx mapping step that decrypts the uniqueClient field of a commerce validation response, using
 * the response's own tokenCode as the key, then re-emits the same mutated object.
 */
package ObmeVia.service13

import ObmeVia.crypto.KeyedAesCipher as GenericEncryptionV2
import rx.functions.Func1
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceValidateTazResponse

object DecryptResponseMapper : Func1<CommerceValidateTazResponse, CommerceValidateTazResponse> {
    override fun call(response: CommerceValidateTazResponse): CommerceValidateTazResponse {
        // Nonzero codes skip decryption and pass the field through unchanged.
        if (response.codigoOperacion == 0) {
            response.uniqueClient = GenericEncryptionV2.decrypt(
                response.uniqueClient,
                response.tokenCode
            )
        }

        return response
    }
}
