/*
 * Builds an HMAC-SHA256 signature over the vendor phone number, the padded check value and the
 * message id. The key comes from a SHA-512 hex hash of messageId plus keySource, and an empty
 * string stands for a failed signature.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CodiCrypto
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiMessageBuilder

class ChargeMessageDefaults {

    // Hashes messageId + keySource and uses the hash as key to sign the vendor data.
    fun generateSignature(
        messageId: String,
        keySource: String,
        numberCelVendor: String,
        dvVendor: String,
    ): String {
        val hashSource = messageId + keySource
        val paddedDv = CoDiMessageBuilder().padWithZeros(dvVendor, 3)
        // The HMAC key is the bytes of the hex text itself, not the decoded digest bytes.
        val keyBytes = CodiCrypto().sha512Hex(hashSource.toByteArray())?.toByteArray() as ByteArray
        // The field order is phone number, then padded check value, then message id, and the
        // verifier must join them the same way.
        val message = "$numberCelVendor$paddedDv$messageId"
        val signature = CodiCrypto().hmacSha256(keyBytes, message)
        return signature ?: ""
    }
}
