/*
 * Response model adding amount, client name and account number strings to BaseResponse, filled by
 * Gson from Spanish keys; each getter returns null when its key is absent.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PaymentDetail: BaseResponse() {

    /**Attributes*/
    @SerializedName("monto")
    private var amount: String? = null

    @SerializedName("nombreCliente")
    private var clientName: String? = null

    @SerializedName("numeroCuenta")
    private var accountNumber: String? = null

    /**Setters y Getters*/
    fun getAmount(): String? { return amount }
    fun getClientName(): String? { return clientName }
    fun getAccountNumber(): String? { return accountNumber }

    /**
     * These setters take only non-null values, so a field cannot be cleared back to null through
     * them.
     */
    fun setAmount(amount: String){ this.amount = amount }
    fun setClientName(clientName: String){ this.clientName = clientName }
    fun setAccountNumber(accountNumber: String){ this.accountNumber = accountNumber }
}
