/*
 * Validation request built by chaining with-setters, each storing one value and returning this
 * same instance. The private fields leave the object only as JSON, under digitoVerificador,
 * numeroCelular and hmac.
 */
package ObmeVia.request5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

import com.google.gson.GsonBuilder

class ValidationRequest: BaseRequest<ValidationRequest>()
{
    @Expose @SerializedName("digitoVerificador")
    private var verifierDigit = 0

    @Expose @SerializedName("numeroCelular")
    private var phoneNumber = ""

    @Expose @SerializedName("hmac")
    private var hmac = ""

    fun withVerifierDigit(verifierDigit: Int): ValidationRequest
    {
        this.verifierDigit = verifierDigit
        return this
    }

    fun withHmac(hmacRegistroOmision: String): ValidationRequest
    {
        this.hmac = hmacRegistroOmision
        return this
    }

    fun withPhoneNumber(numeroCelular: String): ValidationRequest
    {
        this.phoneNumber = numeroCelular
        return this
    }

    override fun toString(): String {
        // Returns Gson JSON with HTML escaping turned off, so characters such as = or < in hmac
        // are written as they are.
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }
}
