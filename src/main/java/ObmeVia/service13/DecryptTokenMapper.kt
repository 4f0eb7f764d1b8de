/*
 * Rx mapping step that, for a response whose codigoOperacion is 0, replaces cuentaOrigen with its
 * decryption keyed by the response's tokenCode; other codes pass through untouched.
 */
package ObmeVia.service13

import ObmeVia.crypto.KeyedAesCipher as GenericEncryptionV2
import rx.functions.Func1
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.OriginAccount

object DecryptTokenMapper : Func1<OriginAccount, OriginAccount> {
    override fun call(response: OriginAccount): OriginAccount {
        if (response.codigoOperacion == 0) {
            val accountDec = GenericEncryptionV2.decrypt(
                response.cuentaOrigen,
                response.tokenCode
            )
            response.cuentaOrigen = accountDec
        }

        return response
    }
}
