/*
 * Defines screen operations for a transfer's request, result, details, alerts and errors. Unlike
 * the other views shown, it does not extend TiView. showError throws UnsupportedOperationException
 * unless overridden.
 */
package ObmeVia.sendmoney.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAmountData
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse

interface TransferMessageView {

    fun showError(msg: String) {
        throw UnsupportedOperationException()
    }

    fun showTransferResult(accountDestino:String,transferResponse: String)

    fun showAlert(title:String,message: String)

    fun showTransferDetails(transferResponse: TransferResponse?)

    fun showLoading()
    fun hideLoading()

    /**
     * transferData may be null.
     */
    fun showTransferRequest(transferData: OperationAmountData?)

    fun showTransferSuccess()
    fun showTransferData(accountDestino:String,accountDestinoName:String,folioOperacion: String,bankName:String,concept:String,beneficiario:String,amount:String)



}
