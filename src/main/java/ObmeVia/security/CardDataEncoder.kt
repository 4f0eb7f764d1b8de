package ObmeVia.security

import ObmeVia.crypto.EncryptWSTORV2

/**
 * Encodes card data (a card's BIN or the rest of its number) for the TOR credit-card services,
 * with the same URL-safe cipher the TOR screens use for card numbers.
 */
object CardDataEncoder {

    @JvmStatic
    fun encode(value: String): String = EncryptWSTORV2.encryptSafeUrl(value)
}
