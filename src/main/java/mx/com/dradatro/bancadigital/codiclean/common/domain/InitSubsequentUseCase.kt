/*
 * For each CoDi data item, decrypts it in subsequent mode, fetches a token for it, then signs it
 * up. Items are handled one at a time in flow order, each on the I/O dispatcher.
 */
package mx.com.dradatro.bancadigital.codiclean.common.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import mx.com.dradatro.bancadigital.codiclean.util.CoDiDecryptType

class InitSubsequentUseCase(
    private val retrieveCodiDataUseCase: RetrieveCodiDataUseCase,
    private val decryptCodiDataUseCase: CoDiDataDecryptor,
    private val getTokenBanxicoUseCase: GetTokenBanxicoUseCase,
    private val signUpSubsequentUseCase: SignUpSubsequentUseCase,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun execute() {
        retrieveCodiDataUseCase.retrieve().collect { codiData ->
            withContext(ioDispatcher) {
                val decrypted = decryptCodiDataUseCase.decrypt(codiData, CoDiDecryptType.SUBSEQUENT)
                // The decrypted expirationDate value is what gets passed as the sender id for the
                // token lookup.
                val token = getTokenBanxicoUseCase.fetchToken(decrypted.expirationDate)
                signUpSubsequentUseCase(token, decrypted)
            }
        }
    }

}
