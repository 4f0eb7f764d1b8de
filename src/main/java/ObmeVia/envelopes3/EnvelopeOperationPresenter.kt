/*
 * Runs the envelope operation screen. It asks the backend for the frequency catalog and submits
 * envelope operations chosen by an option letter, sending the stored device coordinates with each
 * request. Each response becomes either a view update or a result dialog whose callbacks finish
 * the hosting activity. The dependencies are built once, at construction, from a single
 * SessionDataRepositoryImpl: EnvelopeService feeds the repository, and the repository, the same
 * client and the user agent provider feed the query service. Requests run on the io scheduler and
 * are observed on the Android main thread, where mContext is cast to FragmentActivity. Call
 * loadLocation before either request so that latitude and longitude are filled rather than empty.
 */
package ObmeVia.envelopes3

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.account.AccountIdProvider
import ObmeVia.account.AccountIdProviderImpl
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.envelope.EnvelopeRepository
import ObmeVia.envelope.EnvelopeRepositoryImpl
import ObmeVia.envelopes2.EnvelopeQueryService
import ObmeVia.envelopes2.EnvelopeQueryServiceImpl
import ObmeVia.envelopes4.EnvelopeService
import ObmeVia.format.AmountFormatter
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.model6.BaseResponse
import rx.subscriptions.Subscriptions
import rx.schedulers.Schedulers
import ObmeVia.session.SessionDataRepositoryImpl
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import io.realm.Realm
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.envelopes.data.OperationEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.QueryEnvelopeRequest
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker
import mx.com.dradatro.bancadigital.envelopes.presentation.view.OperationEnvelopeView
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscription

/**
 * Takes the view to drive and a Context that the result handlers cast to FragmentActivity for
 * dialogs, analytics and finish(), so any other Context fails with ClassCastException when a
 * response arrives. The class also declares itself an OperationEnvelopeView, but all display calls
 * go to mEnvelopeView.
 */
class EnvelopeOperationPresenter(
    var mEnvelopeView: OperationEnvelopeView,
    var mContext: Context
) : OperationEnvelopeView {

    /**
     * Starts as an empty subscription so it is never null. Only submitOperation assigns it, and
     * queryEnvelopes keeps no handle to its own subscription.
     */
    private var subscription: Subscription = Subscriptions.empty()

    /**
     * One session instance is shared by the EnvelopeService builder and the query service, so both
     * work against the same session data.
     */
    private val client = SessionDataRepositoryImpl()
    /**
     * Coordinates start as empty strings and change only in loadLocation. The request builders
     * read them when the request is made, so a request built before loadLocation carries empty
     * values.
     */
    private var latitude = ""
    private var longitude = ""

    private val userAgentProvider: UserAgentProvider = DefaultUserAgentProvider()

    /**
     * Property initializers run top to bottom, so client must stay declared above this field and
     * mEnvelopeInteractor. If moved below, they would receive null during construction.
     */
    private var envelopeRepository: EnvelopeRepository =
        EnvelopeRepositoryImpl(
            EnvelopeService.Builder(client).build()
        )

    /**
     * All network work in this presenter goes through this query service: fetchEnvelopeResult for
     * the catalog and fetchEnvelopeDetail for operations.
     */
    private var mEnvelopeInteractor: EnvelopeQueryService =
        EnvelopeQueryServiceImpl(
            envelopeRepository,
            client,
            userAgentProvider
        )

    /**
     * Sends a QueryEnvelopeRequest carrying the current coordinates and restores FORM_VIEW on both
     * success and error before showing anything else. A success with code 0 fills the frequency
     * list. Any other code, or any thrown error, ends in a dialog whose callbacks close the
     * activity.
     */
    fun queryEnvelopes() {
        mEnvelopeInteractor
            .fetchEnvelopeResult(QueryEnvelopeRequest().apply {
                latitud = this@EnvelopeOperationPresenter.latitude
                longitud = this@EnvelopeOperationPresenter.longitude
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->

                    mEnvelopeView.showDisplay(OperationEnvelopeView.DisplayView.FORM_VIEW)

                    // Only an operation code of exactly 0 counts as success. Every other value
                    // shows the server's description and folio.
                    if (response.codigoOperacion == 0) {
                        // orEmpty turns a null catalog into an empty list, so the view always
                        // receives a non-null list.
                        mEnvelopeView.showFrequencies(response.frequencyCatalog.orEmpty())
                    } else {
                        // Failure dialog with a single "Cerrar" button. onShow and onCancel finish
                        // the activity. onStart dismisses the dialog it is given, and its !!
                        // throws if that dialog is null.
                        Utils.showResultDialogInternal(
                            (mContext as FragmentActivity).supportFragmentManager,
                            false,
                            "Operación no realizada",
                            response.descripcion,
                            response.folio,
                            true,
                            "Cerrar",
                            false,
                            "",
                            object : DialogCallbacks {

                                override fun onShow(di: DialogInterface?) {
                                    (mContext as FragmentActivity).finish()
                                }

                                override fun onStart(dialog: Dialog?) {
                                    dialog!!.dismiss()
                                }

                                override fun onCancel(dialog: Dialog?) {
                                    (mContext as FragmentActivity).finish()
                                }
                            })
                    }
                },
                { throwable: Throwable? ->

                    mEnvelopeView.showDisplay(OperationEnvelopeView.DisplayView.FORM_VIEW)

                    // Connection-error dialog with "reintentar" and "CERRAR" labels. Its callbacks
                    // are the same as the failure dialog above, and none of them issues the query
                    // again.
                    Utils.showResultDialogInternal(
                        (mContext as FragmentActivity).supportFragmentManager,
                        false,
                        "Operación no realizada",
                        "Error de conexión, servicio no disponible.",
                        "",
                        true,
                        "reintentar",
                        true,
                        "CERRAR",
                        object : DialogCallbacks {

                            override fun onShow(di: DialogInterface?) {
                                (mContext as FragmentActivity).finish()
                            }

                            override fun onStart(dialog: Dialog?) {
                                dialog!!.dismiss()
                            }

                            override fun onCancel(dialog: Dialog?) {
                                (mContext as FragmentActivity).finish()
                            }
                        })
                })
    }

    /**
     * Copies the current values from ILocationObject into the fields. Later location changes reach
     * requests only if this is called again.
     */
    fun loadLocation() {
        latitude = ILocationObject.getLatitude()
        longitude = ILocationObject.getLongitude()
    }

    /**
     * Opens a Realm from RealmProvider and blocks on the first LogIn stored under id 0. It closes
     * the Realm and returns the formatted name, or "" when the name is empty. The read is
     * synchronous on the calling thread, and submitOperation calls it from its main-thread
     * subscriber while building success dialogs.
     */
    fun getUsername(): String {
        val realm: Realm = RealmProvider.get()
        val logIn =
            LogInRealmDataSource(realm).findById(0L)
                .toBlocking().first() as LogIn
        realm.close()

        // Utils.formatNomina receives the name only when it is non-empty. An empty name yields ""
        // without calling it.
        return if (logIn.nombre.isNotEmpty() && logIn.nombre != null) Utils.formatNomina(
            logIn.nombre
        ) else ""
    }

    /**
     * Builds an OperationEnvelopeRequest and submits it. option decides three things: where the
     * encrypted account id comes from, whether the last four account digits are sent, and how the
     * response is handled. Options B and C get success dialogs or a view hand-off, and A, D and E
     * report to the view. Other values, null included, only restore FORM_VIEW. frequencyId
     * defaults to "", which is the value that selects the success dialog for B and C.
     */
    fun submitOperation(
        accountNumber: String,
        token: AuthResult? = null,
        amount: Double? = 0.0,
        option: String?,
        color: Int = 0,
        name: String?,
        envelopeNumber: String? = "0",
        retentionNumber: String? = "0",
        accountDescription: String? = "0",
        frequencyId: String? = "",
        startDate: String? = "",
        savingAmount: String? = "",
        authResult: Boolean? = false
    ) {
        // The loading view goes up before the body is built. Each success path sets FORM_VIEW
        // again when the response arrives.
        mEnvelopeView.showDisplay(OperationEnvelopeView.DisplayView.LOADING_VIEW)

        // A new provider is created on each call, so the account id is read fresh for every
        // submission.
        val accountIdProvider: AccountIdProvider = AccountIdProviderImpl()

        // For options other than B and C, token must be non-null, or the !! throws before any
        // request is sent.
        val accountId = if (option == "B" || option == "C") {
            // The !! throws before any request when the provider returns null for B or C.
            EncryptWS.encryptClean(accountIdProvider.getAccountId()!!)
        } else {
            EncryptWS.encryptClean(token!!.token)
        }
        // Formats with two decimals using the device's default locale, so 1234.5 becomes "1234.50"
        // here, or "1234,50" under a comma-decimal locale. A null amount formats as "null". The
        // result then goes through AmountFormatter.format, is padded to width 15 and is encrypted.
        val amountParsed = String.format("%.2f", amount)
        // The request takes its arguments by position, so the field order here must match
        // OperationEnvelopeRequest. For options A and B, the last four characters of the decrypted
        // account number are sent, so it must be at least four characters long. The saving amount is
        // padded and encrypted only when it is non-empty. Otherwise it is sent as it stands.
        val body = OperationEnvelopeRequest(
            Utils.encryptUrlIfNeeded(accountNumber),
            accountId,
            envelopeNumber,
            retentionNumber,
            name,
            EncryptWS.encryptClean(ResourceUtil.padLeftWithZeros(AmountFormatter.format(amountParsed), 15)),
            frequencyId,
            latitude,
            longitude,
            option,
            color,
            if (option == "A" || option == "B") EncryptWS.decryptSafeUrl(
                accountNumber
            ).substring(EncryptWS.decryptSafeUrl(accountNumber).length - 4) else "",
            startDate,
            if (!savingAmount.isNullOrEmpty()) EncryptWS.encryptClean(ResourceUtil.padLeftWithZeros(AmountFormatter.format(savingAmount), 15)) else savingAmount,
            authResult
        )

        // The subscription replaces the stored one. On success FORM_VIEW is restored first, then
        // handling branches on option. The error handler at the end shows the connection dialog.
        subscription = mEnvelopeInteractor.fetchEnvelopeDetail(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: BaseResponse ->
                //Show display
                mEnvelopeView.showDisplay(OperationEnvelopeView.DisplayView.FORM_VIEW)

                // Branches on the original option argument, not on anything in the response, so
                // the same request can be handled differently only by changing option.
                when (option) {
                    "B" -> {
                        // A success with code 0 records an analytics event, then checks
                        // frequencyId. For "", a success dialog closes the activity. Any other
                        // value, including null (which is not equal to ""), passes the response to
                        // the view.
                        if (response.codigoOperacion == 0) {

                            // Each tracker is built on the spot from the activity and used only
                            // for the events in this block.
                            val analyticsTracker = EnvelopesAnalyticsTracker(mContext as FragmentActivity)
                            if (option == "C") {
                                analyticsTracker.track(
                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_21,
                                    "",
                                    "",
                                    ""
                                )
                            } else {
                                analyticsTracker.track(
                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_37,
                                    "",
                                    "",
                                    ""
                                )
                            }

                            if (frequencyId == "") {
                                // The title is a string resource filled with getUsername(). For
                                // option B, the message appends the account description and the
                                // last four characters of the decrypted account number, so a
                                // decrypted "0123456789" shows as "  ***6789.". The decrypted
                                // value must have at least four characters, or substring throws.
                                Utils.showResultDialogInternal(
                                    (mContext as FragmentActivity).supportFragmentManager,
                                    true,
                                    if (option == "B") mContext.getString(
                                        R.string.lbl_message_cancel_envelope_success,
                                        getUsername()
                                    ) else mContext.getString(
                                        R.string.lbl_message_edit_envelope_success,
                                        getUsername()
                                    ),
                                    if (option == "B") mContext.getString(R.string.lbl_message_info_cancel_envelope_success) + "\n" + accountDescription + "  ***" + EncryptWS.decryptSafeUrl(accountNumber).substring(
                                        EncryptWS.decryptSafeUrl(accountNumber).length - 4,
                                        EncryptWS.decryptSafeUrl(accountNumber).length
                                    ) + "." else mContext.getString(R.string.lbl_message_info_edit_envelope_success),
                                    "",
                                    true,
                                    mContext.getString(R.string.str_listo),
                                    false,
                                    "",
                                    object : DialogCallbacks {
                                        // onShow and onStart both set RESULT_OK before finishing,
                                        // so the calling screen can see that the operation
                                        // succeeded.
                                        override fun onShow(dialog: DialogInterface) {
                                            (mContext as FragmentActivity).setResult(Activity.RESULT_OK)
                                            (mContext as FragmentActivity).finish()
                                        }

                                        // Records the follow-up analytics event first, then
                                        // reports RESULT_OK and closes the screen.
                                        override fun onStart(dialog: Dialog) {

                                            val analyticsTracker =
                                                EnvelopesAnalyticsTracker(mContext as FragmentActivity)

                                            if (option == "C") {
                                                analyticsTracker.track(
                                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_22,
                                                    "",
                                                    "",
                                                    ""
                                                )
                                            } else {
                                                analyticsTracker.track(
                                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_38,
                                                    "",
                                                    "",
                                                    ""
                                                )
                                            }

                                            (mContext as FragmentActivity).setResult(Activity.RESULT_OK)
                                            (mContext as FragmentActivity).finish()
                                        }

                                        // Cancelling only finishes, without setting a result, so
                                        // the caller gets whatever result was set before, which is
                                        // RESULT_CANCELED if none was set.
                                        override fun onCancel(dialog: Dialog) {
                                            (mContext as FragmentActivity).finish()
                                        }
                                    })
                            } else {
                                // With a frequency present, the view decides how to show the
                                // outcome and the activity stays open.
                                mEnvelopeView.showOperationResponse(response)
                            }
                        } else {

                            // A non-zero code records TAG_60 with the server description as the
                            // last argument before the failure dialog appears.
                            val analyticsTracker = EnvelopesAnalyticsTracker(mContext as FragmentActivity)
                            analyticsTracker.track(
                                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_60,
                                "",
                                "",
                                response.descripcion
                            )

                            // Same failure dialog as in queryEnvelopes, except that cancelling
                            // also records TAG_61 with the description before finishing.
                            Utils.showResultDialogInternal(
                                (mContext as FragmentActivity).supportFragmentManager,
                                false,
                                "Operación no realizada",
                                response.descripcion,
                                response.folio,
                                true,
                                "Cerrar",
                                false,
                                "",
                                object : DialogCallbacks {
                                    override fun onShow(di: DialogInterface?) {
                                        (mContext as FragmentActivity).finish()
                                    }

                                    // The !! throws if the dialog passed to onStart is null.
                                    override fun onStart(dialog: Dialog?) {
                                        dialog!!.dismiss()
                                    }

                                    // The cancel path is the only one here that records a second
                                    // analytics event before closing.
                                    override fun onCancel(dialog: Dialog?) {


                                        val analyticsTracker =
                                            EnvelopesAnalyticsTracker(mContext as FragmentActivity)
                                        analyticsTracker.track(
                                            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_61,
                                            "",
                                            "",
                                            response.descripcion
                                        )

                                        (mContext as FragmentActivity).finish()
                                    }
                                })
                        }
                    }
                    "C" -> {
                        // Follows the B branch step by step: the same success check, the same
                        // frequencyId test and the same analytics on failure.
                        if (response.codigoOperacion == 0) {

                            val analyticsTracker = EnvelopesAnalyticsTracker(mContext as FragmentActivity)
                            if (option == "C") {
                                analyticsTracker.track(
                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_21,
                                    "",
                                    "",
                                    ""
                                )
                            } else {
                                analyticsTracker.track(
                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_37,
                                    "",
                                    "",
                                    ""
                                )
                            }

                            // Here option is "C", so the dialog uses the edit-success title and
                            // message resources, still filled with getUsername().
                            if (frequencyId == "") {
                                Utils.showResultDialogInternal(
                                    (mContext as FragmentActivity).supportFragmentManager,
                                    true,
                                    if (option == "B") mContext.getString(
                                        R.string.lbl_message_cancel_envelope_success,
                                        getUsername()
                                    ) else mContext.getString(
                                        R.string.lbl_message_edit_envelope_success,
                                        getUsername()
                                    ),
                                    if (option == "B") mContext.getString(R.string.lbl_message_info_cancel_envelope_success) + "\n" + accountDescription + "  ***" + accountNumber.substring(
                                        accountNumber.length - 4,
                                        accountNumber.length
                                    ) + "." else mContext.getString(R.string.lbl_message_info_edit_envelope_success),
                                    "",
                                    true,
                                    mContext.getString(R.string.str_listo),
                                    false,
                                    "",
                                    object : DialogCallbacks {
                                        // As in the B branch, onShow and onStart report RESULT_OK
                                        // before finishing, and onCancel only finishes.
                                        override fun onShow(dialog: DialogInterface) {
                                            (mContext as FragmentActivity).setResult(Activity.RESULT_OK)
                                            (mContext as FragmentActivity).finish()
                                        }

                                        // Records the follow-up analytics event, then reports
                                        // RESULT_OK and closes the screen, as in the B branch.
                                        override fun onStart(dialog: Dialog) {

                                            val analyticsTracker =
                                                EnvelopesAnalyticsTracker(mContext as FragmentActivity)

                                            if (option == "C") {
                                                analyticsTracker.track(
                                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_22,
                                                    "",
                                                    "",
                                                    ""
                                                )
                                            } else {
                                                analyticsTracker.track(
                                                    EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_38,
                                                    "",
                                                    "",
                                                    ""
                                                )
                                            }

                                            (mContext as FragmentActivity).setResult(Activity.RESULT_OK)
                                            (mContext as FragmentActivity).finish()
                                        }

                                        // Cancelling finishes the activity without setting a
                                        // result, leaving whatever result the activity already
                                        // has.
                                        override fun onCancel(dialog: Dialog) {
                                            (mContext as FragmentActivity).finish()
                                        }
                                    })
                            } else {
                                // A non-empty or null frequencyId passes the response to the view
                                // and keeps the screen open.
                                mEnvelopeView.showOperationResponse(response)
                            }
                        } else {

                            // The failure handling matches the B branch: TAG_60 with the
                            // description, then a dialog whose cancel path adds TAG_61.
                            val analyticsTracker = EnvelopesAnalyticsTracker(mContext as FragmentActivity)
                            analyticsTracker.track(
                                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_60,
                                "",
                                "",
                                response.descripcion
                            )

                            // Same failure dialog as the B branch: onShow finishes, onStart
                            // dismisses the dialog, and onCancel records TAG_61 before finishing.
                            Utils.showResultDialogInternal(
                                (mContext as FragmentActivity).supportFragmentManager,
                                false,
                                "Operación no realizada",
                                response.descripcion,
                                response.folio,
                                true,
                                "Cerrar",
                                false,
                                "",
                                object : DialogCallbacks {
                                    override fun onShow(di: DialogInterface?) {
                                        (mContext as FragmentActivity).finish()
                                    }

                                    override fun onStart(dialog: Dialog?) {
                                        dialog!!.dismiss()
                                    }

                                    override fun onCancel(dialog: Dialog?) {


                                        val analyticsTracker =
                                            EnvelopesAnalyticsTracker(mContext as FragmentActivity)
                                        analyticsTracker.track(
                                            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_61,
                                            "",
                                            "",
                                            response.descripcion
                                        )

                                        (mContext as FragmentActivity).finish()
                                    }
                                })
                        }
                    }
                    "A", "D", "E" -> {
                        // For A, D and E, a code of 0 always goes to the view, whatever
                        // frequencyId is, and no analytics event is recorded.
                        if (response.codigoOperacion == 0) {
                            mEnvelopeView.showOperationResponse(response)
                        } else {

                            // A failure records TAG_54 with the folio, rather than the
                            // description, as its last argument.
                            val analyticsTracker = EnvelopesAnalyticsTracker(mContext)
                            analyticsTracker.track(
                                EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_54,
                                "",
                                "",
                                response.folio
                            )

                            // This dialog's button reads "Aceptar", and all three of its callbacks
                            // finish the activity.
                            Utils.showResultDialogInternal(
                                (mContext as FragmentActivity).supportFragmentManager,
                                false,
                                "Operación no realizada",
                                response.descripcion,
                                response.folio,
                                true,
                                "Aceptar",
                                false,
                                "",
                                object : DialogCallbacks {
                                    override fun onShow(di: DialogInterface?) {
                                        (mContext as FragmentActivity).finish()
                                    }

                                    // Unlike the other dialogs in this class, onStart finishes the
                                    // activity instead of dismissing the dialog.
                                    override fun onStart(dialog: Dialog?) {
                                        (mContext as FragmentActivity).finish()
                                    }

                                    override fun onCancel(dialog: Dialog?) {
                                        (mContext as FragmentActivity).finish()
                                    }
                                })
                        }
                    }
                    else -> {}
                }
            }) { throwable: Throwable ->

                Utils.showResultDialogInternal(
                    (mContext as FragmentActivity).supportFragmentManager,
                    false,
                    "Operación no realizada",
                    "Error de conexión, servicio no disponible.",
                    "",
                    true,
                    "reintentar",
                    true,
                    "CERRAR",
                    object : DialogCallbacks {
                        // Connection-error callbacks for submissions match the ones in
                        // queryEnvelopes: onShow and onCancel finish the activity, and onStart
                        // dismisses the dialog.
                        override fun onShow(di: DialogInterface?) {
                            (mContext as FragmentActivity).finish()
                        }

                        // The !! throws if onStart receives a null dialog.
                        override fun onStart(dialog: Dialog?) {
                            dialog!!.dismiss()
                        }

                        // Cancelling closes the screen without setting a result, so the caller is
                        // not told that the operation succeeded.
                        override fun onCancel(dialog: Dialog?) {
                            (mContext as FragmentActivity).finish()
                        }
                    })
            }
    }
}
