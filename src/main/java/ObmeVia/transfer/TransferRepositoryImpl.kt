package ObmeVia.transfer

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.operation2.OperationFiarTORequest
import ObmeVia.operation2.OperationFiarTOResponse
import ObmeVia.sendmoney3.SendMoneyApi
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ResultCallback
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * [TransferRepository] over the send-money endpoints (SendMoneyApi), built on the session's
 * configuration; requests run on the IO scheduler and answer on the main thread.
 */
class TransferRepositoryImpl(private val sessionDataRepository: SessionDataRepository) : TransferRepository {

    private val api: SendMoneyApi = SendMoneyApi.SendMoneyApiBuilder(sessionDataRepository).build()
    private val userAgentProvider = DefaultUserAgentProvider()

    override fun sendFiarOperation(
        originAccount: String?,
        destinationAccount: String?,
        amount: String,
        token: String?,
        isCard: Boolean,
        operationType: String,
        callback: ResultCallback
    ) {
        val request = OperationFiarTORequest(
            originAccount.orEmpty(),
            destinationAccount.orEmpty(),
            amount,
            operationType,
            token.orEmpty(),
            ILocationObject.getLatitude().toDoubleOrNull() ?: 0.0,
            ILocationObject.getLongitude().toDoubleOrNull() ?: 0.0,
            true
        )
        request.setTokenCode(sessionDataRepository.getTokenCode())
        request.setAplicacion(userAgentProvider.getUserAgent())
        api.executeOperation(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<OperationFiarTOResponse>() {
                override fun onNext(response: OperationFiarTOResponse) {
                    response.tokenCode?.let { sessionDataRepository.setTokenCode(it) }
                    if (response.codigoOperacion == 0) {
                        callback.onSuccess(Result2.Success(response))
                    } else {
                        callback.onFail(Result2.Fail(ErrorResponse(response.descripcion.orEmpty(), response.folio.orEmpty())))
                    }
                }

                override fun onError(e: Throwable) {
                    callback.onError(Result2.Error(e))
                }

                override fun onCompleted() {}
            })
    }

    override fun sendTransfer(subscriber: Subscriber<TransferResponse>, request: TransferRequest) {
        api.executeTransfer(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    override fun getCommission(subscriber: Subscriber<CommissionResponse>, request: CommissionRequest) {
        api.getTransferCommission(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}
