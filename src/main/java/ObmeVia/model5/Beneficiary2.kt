package ObmeVia.model5

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Frequent-beneficiary record. The three name fields arrive encrypted and are only readable
 * through fullName.
 */
class Beneficiary2 {

    @SerializationFlags
    @SerializedName("nombreDestino")
    val recipientFirstName: String? = null

    @SerializationFlags
    @SerializedName("apellidoPatDestino")
    val recipientPaternalName: String? = null

    @SerializationFlags
    @SerializedName("apellidoMatDestino")
    val recipientMaternalName: String? = null

    @SerializationFlags
    @SerializedName("parentesco")
    val relationship: String? = null

    @SerializationFlags
    @SerializedName("telefono")
    private val phone: String? = null

    @SerializationFlags
    @SerializedName("ciudadId")
    private val cityId: String? = null

    @SerializationFlags
    @SerializedName("ciudad")
    private val city: String? = null

    @SerializationFlags
    @SerializedName("estadoId")
    private val stateId: String? = null

    @SerializationFlags
    @SerializedName("estado")
    private val state: String? = null

    @SerializationFlags
    @SerializedName("paisId")
    private val countryId: String? = null

    @SerializationFlags
    @SerializedName("pais")
    private val country: String? = null

    @SerializationFlags
    @SerializedName("idParentesco")
    val relationshipId: String? = null

    @SerializationFlags
    @SerializedName("_id")
    private val recordId: String? = null

    @SerializationFlags
    @SerializedName("usuario")
    private val user: String? = null

    @SerializationFlags
    @SerializedName("alias")
    val alias: String? = null

    @SerializationFlags
    @SerializedName("fechaNot")
    private val notificationDate: String? = null

    @SerializationFlags
    @SerializedName("fechaMod")
    private val modificationDate: String? = null

    @SerializationFlags
    @SerializedName("fechaReg")
    private val registrationDate: String? = null

    @SerializationFlags
    @SerializedName("diaNot")
    private val notificationDay: String? = null

    @SerializationFlags
    @SerializedName("aviso")
    private val notice: Boolean? = null

    @SerializationFlags
    @SerializedName("periodo")
    private val period: String? = null

    @SerializationFlags
    @SerializedName("activa")
    private val active: String? = null

    @SerializationFlags
    @SerializedName("noOperaciones")
    private val operationCount: Int? = null

    @SerializationFlags
    @SerializedName("firmaDigital")
    private val digitalSignature: String? = null

    @SerializationFlags
    @SerializedName("holograma")
    private val hologram: String? = null

    @SerializationFlags
    @SerializedName("importe")
    private val amount: String? = null

    /**
     * Throws NullPointerException when the maternal name is missing. Decryption runs again on
     * every read.
     */
    private val isRecipientMaternalName: String?
        get() = AesBase64Cipher.decrypt(recipientMaternalName!!)

    /**
     * Throws NullPointerException when the first name is missing.
     */
    private val isRecipientFirstName: String?
        get() = AesBase64Cipher.decrypt(recipientFirstName!!)

    /**
     * Throws NullPointerException when the paternal name is missing.
     */
    private val isRecipientPaternalName: String?
        get() = AesBase64Cipher.decrypt(recipientPaternalName!!)

    // Lowercases and capitalizes each space-separated word; the result holds the last word only
    private fun normalizeWords(str: String): String {
        // Splitting on a single space means repeated spaces produce empty words.
        val info = str.split(" ")
        var out = ""

        for (pal in info) {
            out = pal.toLowerCase().capitalize()
        }
        return out
    }

    // Decrypted name parts joined by spaces; a part that fails to decrypt shows as "null"
    val fullName: String
        get() = isRecipientFirstName?.let { normalizeWords(it) } + " " +
                isRecipientPaternalName?.let { normalizeWords(it) } + " " +
                isRecipientMaternalName?.let { normalizeWords(it) }
}
