package ObmeVia.guardadito

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.accounts7.ResultView
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.operation2.OperationFiarTOResponse
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.transfer.TransferRepository
import ObmeVia.transfer.TransferRepositoryImpl
import android.app.Activity
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TextFlagHolder
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ResultCallback
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter of Guardadito Go (buying and selling dollars between the Guardadito dollar account
 * and another account): sends the operation as a FIAR operation through the transfer repository.
 * The view gets status 1 while the request runs and 0 when it ends, then the receipt (folio)
 * through showDetails; a rejected operation shows the server's description in an alert.
 */
class GuardaditoPresenter(
    private val activity: Activity,
    private val resultView: ResultView
) : TiPresenter<ResultView>() {

    private val repository: TransferRepository = TransferRepositoryImpl(SessionDataRepositoryImpl())

    /**
     * [amountDigits] is the dollar amount with its cents as the last two digits (no point);
     * [origin] pays and [destination] receives. Money leaving a dollar account is a sale ("V"),
     * any other direction a purchase ("C"). [date] is the operation date the screen shows.
     */
    fun executeTransaction(
        authResult: AuthResult?,
        amountDigits: String,
        amount: Double,
        origin: AccountProduct,
        destination: AccountProduct,
        date: TextFlagHolder?
    ) {
        resultView.showStatusCode(1)
        val operationType = if (origin.divisa == DOLLAR_CURRENCY) SALE else PURCHASE
        repository.sendFiarOperation(
            AesBase64Cipher.encryptClean(origin.accountNumber),
            AesBase64Cipher.encryptClean(destination.accountNumber ?: destination.cardNumber),
            AesBase64Cipher.encryptClean(ResourceUtil.padLeftWithZeros(amountDigits, AMOUNT_WIDTH)),
            authResult?.token?.let { AesBase64Cipher.encryptClean(it) },
            false,
            operationType,
            object : ResultCallback {
                override fun onStart() {}

                override fun onSuccess(result: Result2.Success<*>) {
                    resultView.showStatusCode(0)
                    val response = result.data as? OperationFiarTOResponse
                    resultView.showDetails(response?.folio, null)
                }

                override fun onFail(data: Result2.Fail<ErrorResponse>) {
                    resultView.showStatusCode(0)
                    showNotDone(data.data.description)
                }

                override fun onError(error: Result2.Error) {
                    resultView.showStatusCode(0)
                    showNotDone(activity.getString(R.string.general_error_service))
                }

                override fun onMessage(message: String) {}
            }
        )
    }

    private fun showNotDone(message: String) {
        Utils.showAlertDialog(activity, "Operación no realizada", message, "ACEPTAR", null)
    }

    companion object {
        private const val DOLLAR_CURRENCY = "USD"
        private const val SALE = "V"
        private const val PURCHASE = "C"
        private const val AMOUNT_WIDTH = 15
    }
}
