/*
 * Holds one beneficiary record read from JSON, with each property mapped to a Spanish key through
 * @SerializedName and left null until Gson fills it. The three name parts arrive encrypted. The
 * private is* getters pass them through AesBase64Cipher.decrypt, and fullName runs each decrypted
 * part through normalizeWords before joining them. Reading fullName needs all three raw name
 * fields to be non-null, because each getter applies !! and throws NullPointerException otherwise.
 */
package ObmeVia.model5

import ObmeVia.crypto.AesBase64Cipher
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Beneficiary2 {

    @Expose
    @SerializedName("nombreDestino")
    val recipientFirstName: String? = null

    @Expose
    @SerializedName("apellidoPatDestino")
    val recipientPaternalName: String? = null

    @Expose
    @SerializedName("apellidoMatDestino")
    val recipientMaternalName: String? = null

    @Expose
    @SerializedName("parentesco")
    val relationship: String? = null

    @Expose
    @SerializedName("telefono")
    private val phone: String? = null

    @Expose
    @SerializedName("ciudadId")
    private val cityId: String? = null

    @Expose
    @SerializedName("ciudad")
    private val city: String? = null

    @Expose
    @SerializedName("estadoId")
    private val stateId: String? = null

    @Expose
    @SerializedName("estado")
    private val state: String? = null

    @Expose
    @SerializedName("paisId")
    private val countryId: String? = null

    @Expose
    @SerializedName("pais")
    private val country: String? = null

    @Expose
    @SerializedName("idParentesco")
    val relationshipId: String? = null

    @Expose
    @SerializedName("_id")
    private val recordId: String? = null

    @Expose
    @SerializedName("usuario")
    private val user: String? = null

    @Expose
    @SerializedName("alias")
    val alias: String? = null

    @Expose
    @SerializedName("fechaNot")
    private val notificationDate: String? = null

    @Expose
    @SerializedName("fechaMod")
    private val modificationDate: String? = null

    @Expose
    @SerializedName("fechaReg")
    private val registrationDate: String? = null

    @Expose
    @SerializedName("diaNot")
    private val notificationDay: String? = null

    @Expose
    @SerializedName("aviso")
    private val notice: Boolean? = null

    @Expose
    @SerializedName("periodo")
    private val period: String? = null

    @Expose
    @SerializedName("activa")
    private val active: String? = null

    /**
     * This is the only field read as a JSON number; the others are strings, apart from the Boolean
     * notice.
     */
    @Expose
    @SerializedName("noOperaciones")
    private val operationCount: Int? = null

    @Expose
    @SerializedName("firmaDigital")
    private val digitalSignature: String? = null

    @Expose
    @SerializedName("holograma")
    private val hologram: String? = null

    @Expose
    @SerializedName("importe")
    private val amount: String? = null

    /**
     * Decrypts on every read with nothing cached, so each access to fullName performs three
     * decryptions.
     */
    private val isRecipientMaternalName: String?
        get() = AesBase64Cipher.decrypt(recipientMaternalName!!)

    private val isRecipientFirstName: String?
        get() = AesBase64Cipher.decrypt(recipientFirstName!!)

    private val isRecipientPaternalName: String?
        get() = AesBase64Cipher.decrypt(recipientPaternalName!!)

    // Lowercases and capitalizes each space-separated word; the result joins the words with spaces
    private fun normalizeWords(str: String): String {
        // Splitting on a single space keeps empty entries, so runs of spaces survive: "ANA  LUZ"
        // gives ["ANA", "", "LUZ"] and ends as "Ana  Luz".
        val info = str.split(" ")
        var out = ""

        for (pal in info) {
            // The separator is skipped while out is still empty, so leading empty entries are
            // dropped: " ana" yields "Ana", not " Ana". Calling capitalize on an empty entry
            // returns it unchanged.
            out += (if (out.isEmpty()) "" else " ") + pal.toLowerCase().capitalize()
        }
        return out
    }

    // Decrypted name parts joined by spaces; a part that fails to decrypt shows as "null"
    val fullName: String
        get() = isRecipientFirstName?.let { normalizeWords(it) } + " " +
                isRecipientPaternalName?.let { normalizeWords(it) } + " " +
                isRecipientMaternalName?.let { normalizeWords(it) }
}
