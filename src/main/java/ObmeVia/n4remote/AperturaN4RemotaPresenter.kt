package ObmeVia.n4remote

import android.app.Dialog
import android.content.Context
import ObmeVia.bonus2.BonusResponse
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.loan2.LoanApi
import ObmeVia.loan2.ServicesRepositoryImpl
import ObmeVia.messages.MessageStatus
import ObmeVia.messages2.MessageService
import ObmeVia.model6.BaseResponse
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.views2.SettingsView
import mx.com.dradatro.bancadigital.n4remote.AperturaN4Remota.OrigenFlujoN4Enum
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Presenter of the remote level-4 account opening (AperturaN4Remota). Each step of the flow is a
 * call to the remote-opening services (ServicesRepositoryImpl): the flow origin, the step to resume, the
 * address, the SMS code, the call-centre hours, the queue for a video call, the identity check,
 * the state of an incoming call and the final result. The video call itself runs in the screen's
 * web view; the presenter only asks the services about it.
 *
 * The repository's LoanApi names are not the services' own: fetchStatus sends the origin,
 * fetchProfile reads the step, cancelLoan sends the location, fetchSummary sends the SMS code,
 * fetchExtraInfo checks it, fetchPlans asks the call-centre hours, payLoan queues the account,
 * fetchConfig checks the identity, fetchLoanDetail reads the call state and fetchDetail the result.
 *
 * Every answer with operation code 0 moves the screen to its next step; any other code shows the
 * service's description, and a failed request the connection message.
 */
class AperturaN4RemotaPresenter(private val context: Context) : TiPresenter<SettingsView>() {

    private val services: LoanApi by lazy { ServicesRepositoryImpl() }
    private val messageService: MessageService by lazy {
        val sessionData: SessionDataRepository = SessionDataRepositoryImpl()
        MessageService.Builder(sessionData).build()
    }

    /** Where the flow started; sent with the origination request. */
    var origin: OrigenFlujoN4Enum = OrigenFlujoN4Enum.default
        private set

    /** Message record the services return with the step and the SMS code, null until one arrives. */
    var recordId: Int? = null
        private set

    /** The location screen sends every fix; only the first one is validated. */
    private var addressSent = false

    fun getContext(): Context = context

    /**
     * Registers the origin of the flow (enrolment or N2 to N4 upgrade) with the services; once it is
     * accepted the screen starts (incoming call or information page).
     */
    fun registerOrigin(origen: OrigenFlujoN4Enum) {
        origin = origen
        request(services.fetchStatus(origen.name)) { view, _ ->
            view.showProgress()
        }
    }

    /** Asks which step of the flow the customer resumes at; the screen opens it. */
    fun loadStatus() {
        request(services.fetchProfile()) { view, response ->
            recordId = response.getRecordId() ?: recordId
            view.showAmount(response.getPaginator())
        }
    }

    /**
     * Validates the customer's location against the address on file; when it is accepted an SMS
     * code for the video call is sent and the code entry is shown. Later fixes only close the
     * loading dialog.
     */
    fun sendLocation(latitude: String, longitude: String) {
        if (addressSent) {
            getView()?.showContent()
            return
        }
        addressSent = true
        request(
            services.cancelLoan(latitude, longitude),
            onFailure = { addressSent = false }
        ) { _, _ ->
            request(services.fetchSummary()) { view, otp ->
                recordId = otp.getRecordId() ?: recordId
                view.showContent()
                view.showLoading()
            }
        }
    }

    /** Checks the SMS code; a valid code goes on to the Wi-Fi check before the call is queued. */
    fun validateCode(code: String) {
        request(services.fetchExtraInfo(code)) { view, _ ->
            view.showContent()
            view.showSection(WIFI_REQUEST)
        }
    }

    /**
     * Run once the customer is on Wi-Fi: within the call centre's hours the screen hands over its
     * account (showError) to be queued for the call.
     */
    fun confirmPendingOperation() {
        getView()?.showEmpty()
        request(services.fetchPlans()) { view, _ ->
            view.showError()
        }
    }

    /** Queues the account for a video call with an advisor; the screen then shows the wait. */
    fun validateAccount(accountNumber: String) {
        request(services.payLoan(accountNumber, "")) { view, _ ->
            view.showContent()
            view.showRetry()
        }
    }

    /**
     * Validates the customer's identity with the captured documents; a failure offers the branch
     * list instead.
     */
    fun loadStatusDetails() {
        request(services.fetchConfig(), onRejected = { view, response ->
            view.showDetails(ERROR_TITLE, response.descripcion ?: "", false, "VER SUCURSALES", true, "SALIR")
        }) { view, response ->
            recordId = response.getRecordId() ?: recordId
            view.showContent()
            view.showSuccess()
        }
    }

    /**
     * Checks the incoming call of folio [folio]: a call in progress goes on to the Wi-Fi check and
     * the call; a call no longer active shows the application's result instead.
     */
    fun validateFolio(folio: String) {
        request(services.fetchLoanDetail(folio)) { view, status ->
            if (status.getVideoCallInProgress() == true) {
                view.showContent()
                view.showSection(WIFI_SETTINGS_REQUEST)
            } else {
                checkAccountStatus()
            }
        }
    }

    /**
     * The outcome of the application after the call: success shows the congratulation with the
     * folio, any other operation code the screen's card for that code.
     */
    fun checkAccountStatus() {
        getView()?.showEmpty()
        request(services.fetchDetail(), onRejected = { view, response ->
            view.showCard(response)
        }) { view, response ->
            view.showContent()
            view.showMessage("", response.descripcion ?: "", response.folio ?: "")
        }
    }

    /**
     * Deletes the customer's notice [messageId] (the call's result, already shown) from the message
     * centre and then shows the result dialog; the dialog appears whether or not the deletion
     * succeeded. [success] and [showButton] are the screen's flags for the dialog kind; the
     * service dialog shows the folio when [showFolio] and a second button when [showSecondButton].
     */
    fun deleteMessageAndNotify(
        showFolio: Boolean,
        messageId: Int,
        success: Boolean,
        title: String,
        message: String,
        folio: String,
        showButton: Boolean,
        buttonText: String,
        showSecondButton: Boolean,
        secondButtonText: String,
        callbacks: DialogCallbacks
    ) {
        getView()?.showEmpty()
        val showResult = {
            getView()?.let { view ->
                view.showContent()
                view.showConfirmation(title, message, folio, showFolio, buttonText, showSecondButton, secondButtonText, callbacks)
            }
            Unit
        }
        messageService.deleteMessage(MessageStatus().withMessageId(messageId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxTiPresenterUtils.deliverLatestToView<BonusResponse>(this))
            .subscribe({ showResult() }, { showResult() })
    }

    /**
     * Runs [call] off the main thread and hands its answer to the attached view: code 0 to
     * [onSuccess], another code to [onRejected] (by default the service's description in a
     * dialog), a failed request to [onFailure] and the connection message.
     */
    private fun <T : BaseResponse> request(
        call: Observable<T>,
        onFailure: () -> Unit = {},
        onRejected: (SettingsView, T) -> Unit = { view, response -> showServiceError(view, response.descripcion, response.folio) },
        onSuccess: (SettingsView, T) -> Unit
    ) {
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxTiPresenterUtils.deliverLatestToView<T>(this))
            .subscribe({ response: T ->
                val view = getView() ?: return@subscribe
                if (response.codigoOperacion == 0) {
                    onSuccess(view, response)
                } else {
                    view.showContent()
                    onRejected(view, response)
                }
            }, {
                onFailure()
                getView()?.let { view -> showServiceError(view, CONNECTION_ERROR, null) }
            })
    }

    /** Closes the loading dialog and shows [message] with its folio and an ACEPTAR button. */
    private fun showServiceError(view: SettingsView, message: String?, folio: String?) {
        view.showContent()
        view.showConfirmation(
            ERROR_TITLE, message ?: CONNECTION_ERROR, folio ?: "", !folio.isNullOrEmpty(),
            "ACEPTAR", false, "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                }
            })
    }

    companion object {
        /** Request codes of the screen's Wi-Fi check: 66 continues the queue, 77 the call. */
        const val WIFI_REQUEST = 66
        const val WIFI_SETTINGS_REQUEST = 77

        private const val ERROR_TITLE = "Lo sentimos"
        private const val CONNECTION_ERROR = "Ocurri\u00f3 un error de conexi\u00f3n, int\u00e9ntalo de nuevo"
    }
}
