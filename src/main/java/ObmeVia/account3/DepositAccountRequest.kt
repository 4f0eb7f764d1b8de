/*
 * Holds a deposit-account request that Gson writes as JSON under the Spanish keys named by each
 * @SerializedName. Callers fill it through setters that each return the same instance, so calls
 * chain in any order. A field that is never set keeps its default of 0, false or an empty string.
 * toString renders the object as pretty-printed JSON.
 */
package ObmeVia.account3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

import com.google.gson.GsonBuilder

class DepositAccountRequest : BaseRequest<DepositAccountRequest>() {

    @SerializedName("tipoCuenta")
    @Expose
    private var accountType = 0

    @Expose
    @SerializedName("digitoVerificador")
    private var verifierDigit = 0

    @Expose
    @SerializedName("codiAztecaDefecto")
    private var defaultCodiAzteca = false

    @Expose
    @SerializedName("cuentaDeposito")
    private var depositAccount = ""

    @Expose
    @SerializedName("cuentaDepositoPlana")
    private var flatDepositAccount = ""

    @Expose
    @SerializedName("claveSPEI")
    private var speiKey = ""

    @Expose
    @SerializedName("numeroCelular")
    private var phoneNumber = ""

    @Expose
    @SerializedName("hmacCuenta")
    private var accountHmac = ""

    @Expose
    @SerializedName("hmacRegistroOmision")
    private var omissionRecordHmac = ""

    /**
     * Each setter stores its argument without checks and returns this, e.g.
     * DepositAccountRequest().setAccountType(1).setSpeiKey(key).setPhoneNumber(number).
     */
    fun setSpeiKey(speiKey: String): DepositAccountRequest {
        this.speiKey = speiKey
        return this
    }

    fun setDefaultCodiAzteca(defaultCodiAzteca: Boolean): DepositAccountRequest {
        this.defaultCodiAzteca = defaultCodiAzteca
        return this
    }

    fun setDepositAccount(depositAccount: String): DepositAccountRequest {
        this.depositAccount = depositAccount
        return this
    }

    fun setFlatDepositAccount(flatDepositAccount: String): DepositAccountRequest {
        this.flatDepositAccount = flatDepositAccount
        return this
    }

    fun setVerifierDigit(verifierDigit: Int): DepositAccountRequest {
        this.verifierDigit = verifierDigit
        return this
    }

    fun setAccountHmac(accountHmac: String): DepositAccountRequest {
        this.accountHmac = accountHmac
        return this
    }

    fun setOmissionRecordHmac(omissionRecordHmac: String): DepositAccountRequest {
        this.omissionRecordHmac = omissionRecordHmac
        return this
    }

    fun setPhoneNumber(phoneNumber: String): DepositAccountRequest {
        this.phoneNumber = phoneNumber
        return this
    }

    fun setAccountType(accountType: Int): DepositAccountRequest {
        this.accountType = accountType
        return this
    }

    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create().toJson(this)
    }
}
