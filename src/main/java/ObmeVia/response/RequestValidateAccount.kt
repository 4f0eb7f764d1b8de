/*
 * Holds an account-validation request whose nine private constructor fields map to Spanish JSON
 * keys and default to empty, zero or false. Each field except depositAccount can be set three
 * ways: through the constructor, through a setX method, or through an alias property that reads
 * and writes the same backing field. A value set one way is therefore seen through the others.
 */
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


    // The codimvvm enrollment's names for the same fields, in the codiclean request's sense: the
    // clear CLABE, the default flag, the account and omission HMACs, the account type (40), the
    // check digit (the bank id), the mobile (the institution) and the SPEI key (the product).
    var clabe: String get() = clearDepositAccount; set(value) { clearDepositAccount = value }
    /**
     * isDefault is stored in codiAztecaDefault, so setting it to true has the same effect as
     * setCodiAztecaDefault(true) and is sent as codiAztecaDefecto.
     */
    var isDefault: Boolean get() = codiAztecaDefault; set(value) { codiAztecaDefault = value }
    var signature: String get() = hmacAccount; set(value) { hmacAccount = value }
    var prefixSignature: String get() = hmacRegisterOmission; set(value) { hmacRegisterOmission = value }
    /**
     * operationType and accountType share one field, so setting operationType to 40 sends
     * tipoCuenta as 40.
     */
    var operationType: Int get() = accountType; set(value) { accountType = value }
    var bankId: Int get() = checkDigit; set(value) { checkDigit = value }
    /**
     * institution is stored in mobile and goes out as numeroCelular, so if both institution and
     * setMobile are used, the call made last wins.
     */
    var institution: String get() = mobile; set(value) { mobile = value }
    var product: String get() = speiKey; set(value) { speiKey = value }

    /**
     * These setters return Unit, unlike the chained setters of RequestMobileTimestamp, so calls to
     * them cannot be chained.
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

    /**
     * depositAccount (cuentaDeposito) has no alias property and can be set only here or in the
     * constructor, apart from the clear account that clabe reads.
     */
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
