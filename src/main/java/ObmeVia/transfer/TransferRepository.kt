package ObmeVia.transfer

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse
import mx.com.dradatro.bancadigital.utils.ResultCallback
import rx.Subscriber

/** Transfers between accounts: FIAR (dollar buy/sell) operations, transfers and their commission. */
interface TransferRepository {

    /**
     * Sends a FIAR operation: [operationType] "C" buys, "V" sells. [amount] and the accounts go
     * encrypted; [token] is the encrypted authentication token. The callback gets the
     * OperationFiarTOResponse on success and the server's description and folio on failure.
     */
    fun sendFiarOperation(
        originAccount: String?,
        destinationAccount: String?,
        amount: String,
        token: String?,
        isCard: Boolean,
        operationType: String,
        callback: ResultCallback
    )

    fun sendTransfer(subscriber: Subscriber<TransferResponse>, request: TransferRequest)

    fun getCommission(subscriber: Subscriber<CommissionResponse>, request: CommissionRequest)
}
