/*
 * Models a release-amount answer read by Gson. Two of its fields arrive encrypted, and their
 * getters pass the stored value through Cipher2.CipherHelper.decrypt on every call, so nothing
 * decrypted is kept.
 */
package ObmeVia.account2

import ObmeVia.crypto.Cipher2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReleaseAmountResponse {

    @SerializedName("numeroCuenta")
    @Expose()
    private val accountNumber: String = ""

    @SerializedName("numero_cuenta")
    @Expose()
    private val accountNumberAlt: String = ""

    @SerializedName("codigoOperacion")
    @Expose()
    val operationCode: String = ""

    @SerializedName("descripcion")
    @Expose()
    val description: String = ""

    @SerializedName("folio")
    @Expose()
    val folio: String = ""

    @SerializedName("tokenCode")
    @Expose()
    private val tokenCode: String = ""

    @SerializedName("montoLiberacion")
    @Expose()
    private val releaseAmount: String = ""

    /**
     * Returns the decrypted "montoLiberacion". Repeated calls decrypt again each time.
     */
    fun getReleaseAmount(): String =
            Cipher2.CipherHelper.decrypt(releaseAmount)

    /**
     * Reads the "numero_cuenta" key, not "numeroCuenta", and decrypts it on each call.
     */
    fun getAccountNumberAlt(): String =
            Cipher2.CipherHelper.decrypt(accountNumberAlt)
}
