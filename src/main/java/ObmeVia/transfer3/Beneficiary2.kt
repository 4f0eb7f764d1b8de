/*
 * Maps one beneficiary record from JSON onto nullable fields through Gson's @SerializedName keys,
 * and every field carries @Expose, so a Gson instance that skips unexposed fields still reads all
 * of them. The fullName getter passes each of the three name parts through normalizeWord and joins
 * them with single spaces, and it throws if any part is null. getAlias gives callers an empty
 * string instead of null. Private fields with no getter are kept only as part of the JSON shape.
 */
package ObmeVia.transfer3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Beneficiary2 {
    @Expose
    @SerializedName("nombre")
    val firstName: String? = null

    @Expose
    @SerializedName("apPaterno")
    val paternalLastName: String? = null

    @Expose
    @SerializedName("apMaterno")
    val maternalLastName: String? = null

    /**
     * Holds the relationship id; relationshipDescription below carries its text, so the two are
     * read as a pair.
     */
    @Expose
    @SerializedName("parentesco")
    val relationshipId: String? = null

    @Expose
    @SerializedName("parentescoDesc")
    val relationshipDescription: String? = null

    @Expose
    @SerializedName("pais")
    val countryCode: String? = null

    @Expose
    @SerializedName("paisDescripcion")
    val countryDescription: String? = null

    @Expose
    @SerializedName("telefono")
    private val phone: String? = null

    @Expose
    @SerializedName("motivo")
    val reason: String? = null

    @Expose
    @SerializedName("idMotivo")
    val reasonId: String? = null

    @Expose
    @SerializedName("_id")
    private val recordId: String? = null

    @Expose
    @SerializedName("usuario")
    private val user: String? = null

    @Expose
    @SerializedName("alias")
    private val alias: String? = null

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

    @Expose
    @SerializedName("noOperaciones")
    private val operationCount: Int? = null

    @Expose
    @SerializedName("firmaDigital")
    private val digitalSignature: String? = null

    @Expose
    @SerializedName("holograma")
    private val hologram: Boolean? = null

    @Expose
    @SerializedName("importe")
    private val amount: String? = null

    /**
     * Splits on each single space, lowercases each piece and uppercases its first character. For
     * example "ana  LOPEZ" splits into "ana", "" and "LOPEZ" and becomes "Ana  Lopez", keeping the
     * double space. A leading space gives an empty first piece that leaves the result empty, so "
     * ana" becomes "Ana".
     */
    private fun normalizeWord(s: String): String {
        // Shadows the parameter so it can be reused to hold the current lowercased word.
        var s = s
        var normalized = ""
        for (word in s.split(" ".toRegex()).toTypedArray()) {
            s = word.toLowerCase()
            // Cada palabra en minúsculas con la inicial en mayúscula, separadas por espacio
            normalized += (if (normalized.isEmpty()) "" else " ") + s.capitalize()
        }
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
     * Smart-casts the private val after the null-or-empty check, so null and "" both come back as
     * "".
     */
    fun getAlias(): String {
        return if (alias.isNullOrEmpty()) "" else alias
    }
}
