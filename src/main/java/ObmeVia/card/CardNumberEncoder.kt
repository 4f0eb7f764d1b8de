package ObmeVia.card

import ObmeVia.crypto.AesBase64Cipher

/**
 * Encrypts a plain card number the way the card services expect it in a request body, with the
 * same cipher the card repository uses for the numbers it sends.
 */
object CardNumberEncoder {

    @JvmStatic
    fun encode(cardNumber: String): String = AesBase64Cipher.encryptClean(cardNumber)
}
