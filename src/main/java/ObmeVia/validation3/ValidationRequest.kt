/*
 * Request body assembled by chaining the with* setters, each of which sets one field and returns
 * the same instance. Serialization uses the @SerializedName keys, so the JSON carries the Spanish
 * names "aplicacion", "fechaNacimiento", "cp" and "codigo". Fields that are never set stay null,
 * and Gson's default settings leave null fields out of the output.
 */
package ObmeVia.validation3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.google.gson.GsonBuilder

class ValidationRequest {
    @SerializedName("tokenCode")
    @Expose
    private var tokenCode: String? = null

    @SerializedName("aplicacion")
    @Expose
    private var application: String? = null

    @SerializedName("fechaNacimiento")
    @Expose
    private var birthDate: String? = null

    @SerializedName("cp")
    @Expose
    private var postalCode: String? = null

    @SerializedName("codigo")
    @Expose
    private var code: String? = null

    companion object {
        /**
         * Date pattern with a four-digit year, then two-digit month and day, e.g. 2000-01-31.
         */
        val dateFormat = "yyyy-MM-dd"
    }

    fun withApplication(application: String): ValidationRequest {
        this.application = application
        return this
    }

    fun withBirthDate(birthDate: String): ValidationRequest {
        this.birthDate = birthDate
        return this
    }

    fun withPostalCode(postalCode: String): ValidationRequest {
        this.postalCode = postalCode
        return this
    }

    fun withTokenCode(tokenCode: String): ValidationRequest {
        this.tokenCode = tokenCode
        return this
    }

    fun withCode(code: String): ValidationRequest {
        this.code = code
        return this
    }

    /** Same as [withApplication], under the name the other requests use. */
    fun withAplicacion(application: String): ValidationRequest = withApplication(application)

    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }

}
