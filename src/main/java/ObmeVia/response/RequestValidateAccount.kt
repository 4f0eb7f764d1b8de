package ObmeVia.response

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class RequestValidateAccount( @SerializedName("cuentaDeposito")
                                   private var depositAccount: String = "",

                                   @SerializedName("cuentaDepositoPlana")
                                   private var clearDepositAccount: String = "",

                                   @SerializedName("tipoCuenta")
                                   private var accountType: Int = 0,

                                   @SerializedName("claveSPEI")
                                   private var speiKey: String = "",

                                   @SerializedName("numeroCelular")
                                   private var mobile: String = "",

                                   @SerializedName("digitoVerificador")
                                   private var checkDigit: Int = 0,

                                   @SerializedName("hmacCuenta")
                                   private var hmacAccount: String = "",

                                   @SerializedName("hmacRegistroOmision")
                                   private var hmacRegisterOmission: String = "",

                                   @SerializedName("codiAztecaDefecto")
                                   private var codiAztecaDefault: Boolean = false) : BaseRequest<RequestValidateAccount>() {


    /**
     * Setters return Unit, so unlike the request builders they cannot be chained.
     */
    fun setAccountType(accountType: Int) {
        this.accountType = accountType
    }

    fun setCheckDigit(checkDigit: Int) {
        this.checkDigit = checkDigit
    }

    fun setClearDepositAccount(clearDepositAccount: String) {
        this.clearDepositAccount = clearDepositAccount
    }

    fun setCodiAztecaDefault(codiAztecaDefault: Boolean) {
        this.codiAztecaDefault = codiAztecaDefault
    }

    fun setDepositAccount(depositAccount: String) {
        this.depositAccount = depositAccount
    }

    fun setHmacAccount(hmacAccount: String) {
        this.hmacAccount = hmacAccount
    }

    fun setHmacRegisterOmission(hmacRegisterOmission: String) {
        this.hmacRegisterOmission = hmacRegisterOmission
    }

    fun setMobile(mobile: String) {
        this.mobile = mobile
    }

    fun setSpeiKey(speiKey: String) {
        this.speiKey = speiKey
    }
}
