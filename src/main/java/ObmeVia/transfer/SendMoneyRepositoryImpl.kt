package ObmeVia.transfer

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.operation2.ConsultOperationTORequest
import ObmeVia.operation2.ConsultOperationTOResponse
import ObmeVia.sendmoney3.SendMoneyApi
import ObmeVia.repository.SendMoneyService
import ObmeVia.sendmoney4.SendMoneyRepository
import ObmeVia.session.SessionDataRepository
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2
import mx.com.dradatro.bancadigital.utils.ServiceCallback
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The send-money repository whose consult of an operation before it is sent goes to the fiarplus
 * "consulta operacion" endpoint of SendMoneyApi, so the transfer summaries get its
 * ConsultOperationTOResponse; answered through a [ServiceCallback] as [TransferRepositoryImpl]
 * answers the execution of the same operation.
 */
class SendMoneyRepositoryImpl(private val sessionDataRepository: SessionDataRepository) :
    SendMoneyRepository(sessionDataRepository), SendMoneyService {

    private val api: SendMoneyApi = SendMoneyApi.SendMoneyApiBuilder(sessionDataRepository).build()
    private val userAgentProvider = DefaultUserAgentProvider()

    /**
     * Consults the operation [operationKey] ("CC" or "CV") of [amount] between the two accounts,
     * as the caller gives them, at the device's last location. Success carries the
     * ConsultOperationTOResponse (unit price, amount, units); a refused operation carries the
     * server's description and folio.
     */
    override fun validateTransfer(
        originAccount: String,
        destinationAccount: String,
        amount: String,
        operationKey: String,
        callback: ServiceCallback
    ) {
        val request = ConsultOperationTORequest(
            originAccount,
            destinationAccount,
            amount,
            operationKey,
            ILocationObject.getLatitude().toDoubleOrNull() ?: 0.0,
            ILocationObject.getLongitude().toDoubleOrNull() ?: 0.0
        )
        request.setTokenCode(sessionDataRepository.getTokenCode())
        request.setAplicacion(userAgentProvider.getUserAgent())
        api.queryOperationStatus(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<ConsultOperationTOResponse>() {
                override fun onNext(response: ConsultOperationTOResponse) {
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
}
