/*
 * Prices transfers and loads sendable accounts for a send-money screen, and reports progress,
 * results and errors to a CommissionView. Each network method builds a request, encrypts account
 * identifiers with AesBase64Cipher, adds the user agent and the current session token, and then
 * passes an rx Subscriber or a ServiceCallback to a service. Completion handlers write any token
 * the server returns back into the session repository, so the next request carries it. Commission
 * results pass through two mutable fields that the subscribers share, and these keep the last
 * stored response between calls. Many paths cast the view to AmountView, so the view must
 * implement both interfaces.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.presenter

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.Base64Codec
import ObmeVia.sendmoney4.CommissionInteractor
import ObmeVia.sendmoney4.CommissionService
import ObmeVia.sendmoney4.SendMoneyRepository
import ObmeVia.transfer.SendMoneyRepositoryImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.operation2.ConsultOperationTOResponse as ConsultOperationResponse
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.sendaccounts2.AccountsPresenter
import ObmeVia.sendmoney.view.CommissionView
import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.DestinationsRequest
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.AmountView
import mx.com.dradatro.bancadigital.utils.ErrorResponse
import mx.com.dradatro.bancadigital.utils.Result2 as Result
import mx.com.dradatro.bancadigital.utils.ServiceCallback
import rx.Subscriber

/**
 * Holds one view for its whole life; every callback reports to that same view.
 */
class CommissionPresenter(view: CommissionView) {

    /**
     * Only this class can reassign it, and nothing here does, so the view passed to the
     * constructor is the one that is kept.
     */
    var view: CommissionView = view
        private set

    /**
     * A single session repository is shared by all services built below, so a token saved by one
     * callback is the token the next request of any kind reads.
     */
    private val tokenProvider = SessionDataRepositoryImpl()

    /**
     * Written by onNext in commissionObserver and in the subscriber in transferBetweenAccounts,
     * and read in their onCompleted; when no onNext arrives, onCompleted acts on the previous
     * call's response or on this empty default.
     */
    private var responseGetCommission = ResponseGetCommission()
    /**
     * Same pattern for the transfer-data call: commissionResponseObserver stores the response
     * here, and only a non-null emission replaces it.
     */
    private var commissionResponse = UnitOrderDetail()

    /**
     * Built on the first loadAccountsAllowed call, not when the presenter is created.
     */
    private val accountIterator by lazy {
        AccountsPresenter(tokenProvider)
    }
    private val commissionService: CommissionService = CommissionInteractor(tokenProvider)
    private val sendService = SendMoneyRepositoryImpl(tokenProvider)
    private val helper = DefaultUserAgentProvider()

    /**
     * A null request does nothing, not even show progress. Only the first phone in destinations is
     * priced, so the list must not be empty.
     */
    private fun requestCommissionFromPhone(destinationsRequest: DestinationsRequest?) {
         if (destinationsRequest != null) {
             view.setProgressVisible(true)
             val destinationPhone = destinationsRequest.destinations[0]
             val originNumPhone = destinationsRequest.sourceAccount
             val request = DestinationAccountRequest()
                 .withDestinationAccount(AesBase64Cipher.encryptClean(destinationPhone))
                 .withOriginAccount(AesBase64Cipher.encryptClean(originNumPhone))

             // The bank id is copied unencrypted, while both phone numbers are encrypted.
             request.bankId = destinationsRequest.bankId
             request.setApplication(helper.getUserAgent())
             request.setTokenCode(tokenProvider.getTokenCode())
             // The result arrives through commissionObserver, which updates the shared
             // responseGetCommission field.
             commissionService.fetchCommission(commissionObserver(), request)
         }

    }

    /**
     * Used only for phone commissions. Operation code 0 shows the commission and the
     * disconnected-bank flag through AmountView; any other code shows the server's descripcion.
     */
    private fun commissionObserver(): Subscriber<ResponseGetCommission> {
        return object : Subscriber<ResponseGetCommission>() {
            override fun onError(e: Throwable) {
                // A failed call shows AmountView's message with empty text instead of a server
                // description.
                view.setProgressVisible(false)
                (view as AmountView).showMessage("")
            }

            override fun onNext(commission: ResponseGetCommission?) {
                // A null emission throws at the !! here, before onCompleted runs.
                responseGetCommission = commission!!
            }

            override fun onCompleted() {
                view.setProgressVisible(false)
                if (responseGetCommission != null) {

                    if(responseGetCommission.tokenCode != null)
                        // Storing the returned token before handling the outcome keeps the session
                        // current even when the operation code reports an error.
                        tokenProvider.saveToken(responseGetCommission!!.tokenCode)

                    when (responseGetCommission!!.codigoOperacion) {
                        0 -> {
                            val msgResultado = " " + responseGetCommission!!.comision

                            val comision: String = responseGetCommission!!.comision
                            val bancoDesconectado: Boolean = responseGetCommission!!.bancoDesconectado

                            (view as AmountView).showAccountInfo(comision, bancoDesconectado)
                        }
                        else -> (view as AmountView).showMessage(responseGetCommission!!.descripcion)
                    }
                }

            }

        }
    }

    // Left-pads the amount with zeros
    fun padAmount(amount : String) : String {
        var builder  = StringBuilder()
        // The range runs from the current length up to 14, so the result is 15 characters long:
        // "1234" gets 11 zeros and becomes "000000000001234". Input of 15 or more characters is
        // returned unchanged.
        for(i in amount.length..14) builder.append("0")
        builder.append(amount)
        return builder.toString()
    }

    /**
     * Handles the transfer-data response from requestTransferCommission. Network failures show a
     * fixed connectivity notice, and other codes show the server's description.
     */
    private fun commissionResponseObserver(): Subscriber<UnitOrderDetail> {
        return object : Subscriber<UnitOrderDetail>() {
            override fun onError(e: Throwable) {
                view?.setProgressVisible(false)
                view?.showNotice("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
            }

            override fun onNext(response: UnitOrderDetail?) {
                if(response != null) commissionResponse = response
            }

            override fun onCompleted() {
                view?.setProgressVisible(false);
                if (commissionResponse != null) {

                    if(commissionResponse.tokenCode != null)
                        tokenProvider.saveToken(commissionResponse!!.tokenCode)
                    val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                    val editor = prefs.edit()
                    val programaSocio = prefs.getBoolean("androidProgramaSocioPlus", false)
                    // Codes 0, -87 and -92 all lead to the same showCommission call; any other
                    // code shows the response description as a notice.
                    if(commissionResponse.operationCode == 0){
                        view?.showCommission(commissionResponse)
                    } else if(commissionResponse.operationCode == -87 || commissionResponse.operationCode == -92){
                        view?.showCommission(commissionResponse)
                    }else{
                        view?.showNotice(commissionResponse.description)
                    }
                }
            }
        }
    }

    /**
     * The amount is passed to loadAccountsAbove, and the returned allowed accounts go to
     * AmountView.showAccounts, which may receive null if the response is null. Errors only hide
     * progress and show nothing.
     */
    fun fetchCommission(commissionAmount: Double) {

        view.setProgressVisible(true)

        commissionService.loadAccountsAbove(object : Subscriber<AccountListResponse>() {
            override fun onNext(response: AccountListResponse?) {
                view.setProgressVisible(false)
                if (response != null) {
                    val accountsSendable = response?.accountAllowedsAux
                }
                (view as AmountView).showAccounts(response?.accountAllowedsAux)
            }

            override fun onError(e: Throwable) {
                view.setProgressVisible(false)
            }

            override fun onCompleted() {
            }
        }, commissionAmount)
    }

    /**
     * Same flow as fetchCommission but filtered by currency. The list goes to showAccountList on
     * the base view, and errors show the connectivity notice.
     */
    fun fetchCommissionByAmount(commissionAmount: Double, currencyFilter: Boolean) {
        commissionService.loadAccountsByCurrency(object : Subscriber<AccountListResponse>() {
            override fun onNext(response: AccountListResponse?) {
                if (response != null) {
                    val accountsSendable = response?.accountAllowedsAux
                }
                // No progress indicator is shown or hidden for this call.
                view.showAccountList(response?.accountAllowedsAux)
            }

            override fun onError(e: Throwable) {
                view.showNotice("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.")
            }
            override fun onCompleted() {}

        }, commissionAmount, currencyFilter)
    }

    /**
     * Loads sendable products for the given qualifiers. withBalance defaults to false. The
     * response is typed non-null here, so the accounts are read without a null check.
     */
    fun loadAccountsAllowed(mAccQualifiers: Array<String>, withBalance: Boolean = false) {
        view.setProgressVisible(true)
        accountIterator.loadSendableProducts(object : Subscriber<AccountListResponse>() {
            override fun onCompleted() {

            }

            override fun onNext(response: AccountListResponse) {
                view.setProgressVisible(false)
                val accountResponse = response.accountAllowedsAux
                (view as AmountView).showAllowedAccounts(accountResponse)
            }

            override fun onError(e: Throwable) {
                view.setProgressVisible(false)
            }

        }, mAccQualifiers, withBalance)
    }

    /**
     * Builds a commission request between two of the user's products. Its subscriber reuses the
     * shared responseGetCommission field, so it must not overlap with a phone commission request.
     */
    fun transferBetweenAccounts(accountOrigen: AccountProduct, accountDestination: AccountProduct) {
        view.setProgressVisible(true)

        // A product with no account number is identified by its card; this choice is made
        // separately for destination and origin.
        val destination =
            if (accountDestination.accountNumber == null) accountDestination.card else accountDestination.accountNumber
        val origin = if (accountOrigen.accountNumber == null) accountOrigen.card else accountOrigen.accountNumber

        // The destination appears twice, once AES-encrypted and once only Base64-encoded, and the
        // account type is derived from its length.
        val request =
            DestinationAccountRequest()
                .withDestinationAccount(AesBase64Cipher.encryptClean(destination))
                .withOriginAccount(AesBase64Cipher.encryptClean(origin))
                .withFinacleDestinationAccount(Base64Codec.encode(destination))
                // Account type from the length of the destination
                .withAccountType(
                        when (destination.length) {
                            // Length 14 gives type 1 and length 18 gives type 2; every other
                            // length, 8 included, gives 0. For example, an 18-digit destination is
                            // sent as type 2.
                            14 -> 1
                            18 -> 2
                            else -> if (destination.length == 8) 0 else 0
                        }
                )

        request.setApplication(helper.getUserAgent())
        request.setTokenCode(tokenProvider.getTokenCode())
        commissionService.fetchCommission(object : Subscriber<ResponseGetCommission>() {
            override fun onCompleted() {
                view?.setProgressVisible(false)
                if (responseGetCommission != null) {

                    if(responseGetCommission.tokenCode != null)
                        tokenProvider.saveToken(responseGetCommission!!.tokenCode)

                    when (responseGetCommission!!.codigoOperacion) {
                        0 -> {
                            view?.showCommissionDetails(responseGetCommission)
                        }
                        else -> view?.showErrorMessage(responseGetCommission!!.descripcion)
                    }
                }
            }

            override fun onNext(commission: ResponseGetCommission?) {
                if(commission != null) responseGetCommission = commission!!
            }

            // A ServiceError shows its own message; any other failure shows the fixed connectivity
            // notice, but only if the view is non-null.
            override fun onError(e: Throwable?) {
                if(e is ServiceError) {
                    view?.setProgressVisible(false);
                    view?.showNotice(e?.message);
                }else if (view != null) {
                    view?.setProgressVisible(false);
                    view?.showNotice("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
                }

            }
        }, request)
    }

    /**
     * Reads the bank and transfer details from the view, so the view must be an AmountView or the
     * cast throws.
     */
    fun checkAmountInput() {

        // For this bank id a zero commission is shown directly and no request is sent.
        if ((view as AmountView).banksCatalog.bankId == "127") {
            (view as AmountView).showAccountInfo("00.00", false)
        } else {
            requestCommissionFromPhone((view as AmountView).transferDetails);

        }
    }

    /**
     * Requests transfer data for an amount. The result goes through commissionResponseObserver
     * into the shared commissionResponse field.
     */
    fun requestTransferCommission(
        accountOrigin: String,
        accountDestination: String,
        amount: String,
        isCV: Boolean
    ) {
        // Here a true flag means "CV"; sendMoney uses the opposite sense, where true means "CC".
        var operation: String = if (isCV) "CV" else "CC"

        view?.setProgressVisible(true);
        // A new provider is created on every call, and its token is encrypted into the request
        // together with the padded amount.
        var accountProvider = AccountIdProviderImpl()
        var transferRequest: TransferRequest = TransferRequest()
            .withDestination(AesBase64Cipher.encryptClean(accountDestination))
            .withOperationKey(operation)
            .withOrigin(AesBase64Cipher.encryptClean(accountOrigin))
            .withToken(AesBase64Cipher.encryptClean(accountProvider.getToken()))
            .withAmount(AesBase64Cipher.encryptClean(padAmount(amount)))

        transferRequest.setApplication(helper.getUserAgent())
        transferRequest.setTokenCode(tokenProvider.getTokenCode())
        // The session token read just above is replaced by whatever token the response carries,
        // once it completes.
        sendService.fetchTransferData(commissionResponseObserver(), transferRequest)
    }

    /**
     * Unlike the other requests, this one passes plain, unencrypted arguments to validateTransfer
     * and receives the result through a ServiceCallback.
     */
    fun sendMoney(accountOrigin: String, accountDestination: String, amount: String, isCC: Boolean) {
        view!!.setProgressVisible(true);

        // A failure shows the error description, an exception shows a notice with no text, and
        // success shows the transfer summary.
        sendService.validateTransfer(accountOrigin,accountDestination,amount,getOperationCode(isCC), object : ServiceCallback{
            override fun onFail(data: Result.Fail<ErrorResponse>) {
                view.setProgressVisible(false)
                view.showNotice(data?.data!!.description);
            }

            override fun onError(exception: Result.Error) {
                view!!.setProgressVisible(false)
                view!!.showNotice(null)
            }

            override fun onSuccess(data: Result.Success<out Any?>) {
                // The payload must be a ConsultOperationResponse, or this cast throws before
                // progress is hidden.
                val result = data.data  as ConsultOperationResponse
                val priceUnit = result?.priceUnit
                val importAmountAlias = result?.importAmountAlias
                val unitCount = result?.unitCount

                view?.setProgressVisible(false);
                view?.showTransferSummary(priceUnit, importAmountAlias, unitCount)
            }

        })
    }
    /**
     * Maps true to "CC" and false to "CV", so sendMoney(…, false) validates a "CV" operation.
     */
    private fun getOperationCode(isCC: Boolean): String {
        return if(isCC){
            "CC"
        } else{
            "CV"
        }
    }

    /**
     * The view is never null here, so this always asks it to show its empty state.
     */
    fun closeView() {
        if (view != null) {
            view?.showEmptyState();
        }
    }
}
