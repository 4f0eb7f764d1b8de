package mx.com.dradatro.bancadigital.codi.codibase.logic

/**
 * Opens the stored CoDi record for the postponed payments, step by step as CodiCrypto does for the
 * other screens: the owner's id (ICU) from its Base64 form, the device's key source decrypted with
 * it, and the user's key decrypted with both.
 */
class CoDiPaymentLogic {

    private val crypto = CodiCrypto()

    /** The ICU from the stored (Base64) operation id. */
    fun hashOwner(ownerName: String): String = crypto.base64Decode(ownerName)

    /** The key source, decrypted with the ICU. */
    fun hashDevice(ownerName: String, deviceId: String): String = crypto.decryptMessage(ownerName, deviceId)

    /** A stored field (the user's key, kept as the reference), decrypted with the ICU and the key source. */
    fun resolveUser(ownerName: String, deviceId: String, keyId: String): String =
        crypto.decryptWithKeys(ownerName, deviceId, keyId)
}
