/*
 * Defines, as a ThirtyInch TiView, the operations of a transfer form: showing details and results,
 * loading, a pending request, clearing the form and recent accounts. Every method is abstract.
 */
package ObmeVia.sendmoney.view

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAmountData
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse
import net.grandcentrix.thirtyinch.TiView

interface TransferView:TiView {

    fun showTransferDetail(accountDestino:String,transferResponse: String)

    fun showTransferDetails(transferResponse: TransferResponse?)

    fun showLoading()
    fun hideLoading()

    fun showTransferRequest(transferData: OperationAmountData?)

    fun clearForm();

    fun showRecentAccounts(lstRecent:List<AccountProduct>);
    /**
     * Takes all seven values as non-null strings, the amount included.
     */
    fun showTransferData(accountDestino:String,accountDestinoName:String,folioOperacion: String,bankName:String,concept:String,beneficiario:String,amount:String)
}
