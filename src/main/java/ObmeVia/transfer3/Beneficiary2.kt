package ObmeVia.transfer3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Frequent beneficiary from the catalogs response. Only the name, relationship, country and reason
 * fields are public.
 */
class Beneficiary2 {
    @SerializationFlags
    @SerializedName("nombre")
    val firstName: String? = null

    @SerializationFlags
    @SerializedName("apPaterno")
    val paternalLastName: String? = null

    @SerializationFlags
    @SerializedName("apMaterno")
    val maternalLastName: String? = null

    @SerializationFlags
    @SerializedName("parentesco")
    val relationshipId: String? = null

    @SerializationFlags
    @SerializedName("parentescoDesc")
    val relationshipDescription: String? = null

    @SerializationFlags
    @SerializedName("pais")
    val countryCode: String? = null

    @SerializationFlags
    @SerializedName("paisDescripcion")
    val countryDescription: String? = null

    @SerializationFlags
    @SerializedName("telefono")
    private val phone: String? = null

    @SerializationFlags
    @SerializedName("motivo")
    val reason: String? = null

    @SerializationFlags
    @SerializedName("idMotivo")
    val reasonId: String? = null

    @SerializationFlags
    @SerializedName("_id")
    private val recordId: String? = null

    @SerializationFlags
    @SerializedName("usuario")
    private val user: String? = null

    @SerializationFlags
    @SerializedName("alias")
    private val alias: String? = null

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

    /**
     * Boolean flags and the count stay null when the key is absent, not false or zero.
     */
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
    private val hologram: Boolean? = null

    @SerializationFlags
    @SerializedName("importe")
    private val amount: String? = null

    /**
     * Splits on single spaces, lowercases each piece and capitalizes its first letter, then
     * rejoins with one space. For example, "MARIA jose" becomes "Maria Jose". Repeated spaces
     * produce empty pieces, so "A  B" becomes "A  B" with the two spaces kept. An empty input
     * returns "".
     */
    private fun normalizeWord(s: String): String {
        // The parameter is shadowed so the loop can reuse s for each lowercased word.
        var s = s
        var normalized = ""
        for (word in s.split(" ".toRegex()).toTypedArray()) {
            s = word.toLowerCase()
            // Cada palabra en minúsculas con la inicial en mayúscula, separadas por espacio
            normalized += (if (normalized.isEmpty()) "" else " ") + s.capitalize()
        }
        // Returns the accumulated text, which never has a leading or trailing space added by this
        // loop.
        return normalized
    }

    /**
     * Obtiene el nombre completo (first last maternal) del beneficiario.
     *
     * @return Nombre completo del beneficiario
     */
    val fullName: String
        get() = normalizeWord(firstName!!) + ' ' + normalizeWord(
            paternalLastName!!
        ) + ' ' + normalizeWord(maternalLastName!!)

    /**
     * Never returns null. A missing or empty alias becomes "".
     */
    fun getAlias(): String {
        return if (alias.isNullOrEmpty()) "" else alias
    }
}
