/*
 * Decrypts a URL-safe encrypted string via EncryptWS.decryptSafeUrl; it can be passed as any
 * (String) -> String.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import ObmeVia.crypto.EncryptWS

internal object DecryptRadarIconUrl : (String) -> String {
    override fun invoke(value: String): String = EncryptWS.decryptSafeUrl(value)
}
