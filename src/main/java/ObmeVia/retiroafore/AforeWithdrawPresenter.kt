/*
 * Drives an AFORE withdrawal flow: it sends diagnostic, push-acknowledgement, bank-data and
 * procedure-validation requests through AforeService and turns each reply into AforeView calls or
 * dialogs. A reply with codigoOperacion 0 is treated as success. Any other code, or a thrown
 * error, ends in a "Lo sentimos" or general-error dialog. Those four requests are registered with
 * the subscription handler, so the presenter's lifecycle owns them. The login and account loaders
 * subscribe directly and are not managed. Dialogs are opened through mContext's
 * supportFragmentManager, so mContext must be a FragmentActivity.
 */
package ObmeVia.retiroafore

import ObmeVia.afore2.AforeService
import ObmeVia.afore2.AforeServiceImpl
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.account4.AccountResponse
import ObmeVia.crypto.EncryptWS as EncryptAfore
import ObmeVia.crypto.KeyedAesCipher
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.repository14.ItemRealmRepository as AccountRepository
import rx.schedulers.Schedulers
import ObmeVia.afore3.AforeView

import android.content.Context
import android.content.DialogInterface
import android.app.Dialog

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker as AforeAnalytics
import mx.com.dradatro.bancadigital.afore.data.analytics.RetiroAforeTracker
import mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico.ConsultaDiagnosticoAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.guardarDatos.GuardarDatosAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.infoPush.InfoPushAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.validarTramite.ValidarTramiteAforeResponse
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class AforeWithdrawPresenter(
    val mContext: Context,
    val getViewRetiro: AforeView
) : TiPresenter<AforeView>() {

    /**
     * Log tag passed to AppLogger.logException in every error handler; set once in init from the
     * class's canonical name.
     */
    val tag: String?

    init {
        this.tag = AforeWithdrawPresenter::class.java.canonicalName
    }

    /**
     * Thirtyinch handler that unsubscribes managed subscriptions when the presenter is destroyed;
     * only the four AforeService calls go through manageSubscription.
     */
    private var subscriptions: SubscriptionManager? = SubscriptionManager(this)
    /**
     * Every call below is subscribed on Schedulers.io() and observed on
     * AndroidSchedulers.mainThread(), so all view calls run on the main thread.
     */
    private var repository: AforeService = AforeServiceImpl()

    /**
     * Shows a result dialog with an "ACEPTAR" button and cancelLabel as the second label; a null
     * errorMessage shows nothing and leaves the view state untouched. Both callbacks dismiss the
     * dialog they receive and then hide loading and progress, so the view is restored whichever
     * callback fires. The cast throws if mContext is not a FragmentActivity.
     */
    private fun showMessageDialog(errorMessage: String?, title: String, cancelLabel: String) {
        if (errorMessage != null) {
            Utils.showResultDialogInternal(
                (mContext as FragmentActivity).supportFragmentManager,
                false,
                title,
                errorMessage,
                cancelLabel,
                true,
                "ACEPTAR",
                false,
                "",
                object : DialogCallbacks {
                    override fun onShow(di: DialogInterface?) {
                        if (di != null) {
                            di.dismiss()
                        }
                        getViewRetiro.hideLoading()
                        getViewRetiro.hideProgress()
                    }

                    override fun onStart(dialog: Dialog?) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        getViewRetiro.hideLoading()
                        getViewRetiro.hideProgress()
                    }
                })
        }
    }

    /**
     * Fetches the withdrawal diagnosis and branches first on codigoOperacion, then on the numeric
     * codigoDiagnostico; the map step turns a null emission into an error that reaches the
     * Throwable handler.
     */
    fun consultDiagnostic(nss: String, folioServicio: String, codigoServicio: String, codigoSolicitante: String) {
        subscriptions!!.manageSubscription(repository.getDiagnostic(nss, folioServicio, codigoServicio, codigoSolicitante)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it!! }
            .subscribe(object : Action1<ConsultaDiagnosticoAforeResponse> {
                override fun call(response: ConsultaDiagnosticoAforeResponse) {
                    if (response.codigoOperacion == 0) {
                        // The diagnostic code decides which screen or message follows
                        when (Integer.parseInt(response.result!!.codigoDiagnostico!!)) {
                            0 -> getViewRetiro.showProgress()
                            1 -> {
                                // Amounts arrive encrypted with the response token
                                response.result?.montoModalidadDeRetiroA =
                                    KeyedAesCipher.decrypt(response.result?.montoModalidadDeRetiroA, response.tokenCode)
                                // Amount B is decrypted only when modalidadDeRetiroB is true,
                                // otherwise it becomes an empty string, so showDiagnosis never
                                // receives the raw encrypted value for an unavailable option.
                                response.result?.montoModalidadDeRetiroB =
                                    if (response.result?.modalidadDeRetiroB!!) KeyedAesCipher.decrypt(response.result?.montoModalidadDeRetiroB, response.tokenCode) else ""
                                getViewRetiro.showLoading()
                                getViewRetiro.showDiagnosis(response)
                            }
                            2 -> {
                                getViewRetiro.showLoading()
                                if (response.result?.diagnostico != null) {
                                    // Tracks the rejection event with the diagnostic code attached
                                    // before showing the rejection fragment; no fragment is shown
                                    // when diagnostico is null.
                                    AforeAnalytics(mContext, response.result!!.codigoDiagnostico).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_8)
                                    Utils.showServiceErrorFragment(
                                        (mContext as FragmentActivity).supportFragmentManager, "Lo sentimos",
                                        response.result!!.diagnostico!!, "",
                                        true, "ACEPTAR", false, "SALIR",
                                        object : DialogCallbacks {
                                            // Accepting and cancelling run the same steps: track
                                            // the exit event, show loading, hide progress and
                                            // dismiss the dialog.
                                            override fun onStart(dialog: Dialog?) {
                                                AforeAnalytics(mContext).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_9)
                                                getViewRetiro.showLoading()
                                                getViewRetiro.hideProgress()
                                                if (dialog != null) {
                                                    dialog.dismiss()
                                                }
                                            }

                                            override fun onCancel(dialog: Dialog) {
                                                AforeAnalytics(mContext).trackEvent(RetiroAforeTracker.RetiroAforeEvent.ON_AFORE_TAG_9)
                                                getViewRetiro.showLoading()
                                                getViewRetiro.hideProgress()
                                                dialog.dismiss()
                                            }
                                        })
                                }
                            }
                            else -> {
                                // Any code other than 0, 1 or 2, for example 3, shows the
                                // diagnostic text in the generic dialog with an empty cancel
                                // label.
                                getViewRetiro.showLoading()
                                if (response.result?.diagnostico != null) {
                                    showMessageDialog(response.result!!.diagnostico, "Lo sentimos", "")
                                }
                            }
                        }
                    } else {
                        getViewRetiro.showLoading()
                        // On a failed operation the response folio becomes the dialog's cancel
                        // label, so the user sees the reference number.
                        showMessageDialog(response.descripcion, "Lo sentimos", response.folio)
                    }
                }
            }, object : Action1<Throwable> {
                // Network failures and null responses both land here and show the generic
                // service-error strings instead of server text.
                override fun call(throwable: Throwable) {
                    getViewRetiro.showLoading()
                    AppLogger.logException(tag, throwable.message, throwable.cause)
                    showMessageDialog(mContext.getString(R.string.general_error_service), mContext.getString(R.string.lbl_title_general_error), "")
                }
            }))
    }

    /**
     * Tells the backend that the push information was seen; dialogInterface is dismissed only on
     * success, but loading and progress are reset in both outcomes.
     */
    fun acknowledgeInfoPush(folioServicio: String, codigoServicio: String, nss: String, dialogInterface: DialogInterface) {
        subscriptions!!.manageSubscription(repository.pushInfo(folioServicio, codigoServicio, nss)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it!! }
            .subscribe(object : Action1<InfoPushAforeResponse> {
                override fun call(infoPushAforeResponse: InfoPushAforeResponse) {
                    dialogInterface.dismiss()
                    getViewRetiro.showLoading()
                    getViewRetiro.hideProgress()
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    getViewRetiro.showLoading()
                    getViewRetiro.hideProgress()
                }
            }))
    }

    /**
     * Builds the full name from the three login name parts, each passed through
     * AppUtils.translateNomina and joined with single spaces. The result keeps a trailing space,
     * for example "ANA LOPEZ RUIZ ". A null login shows nothing, and this subscription is neither
     * scheduled nor managed.
     */
    fun loadUserName() {
        LogInGatewayImpl().observeLogIn()
            .subscribe(object : Action1<LogIn?> {
                override fun call(logIn: LogIn?) {
                    if (logIn != null) {
                        getViewRetiro.showWarning(AppUtils.translateNomina(logIn.getNombre()) + " "
                            + AppUtils.translateNomina(logIn.getApePaterno()) + " "
                            + AppUtils.translateNomina(logIn.getApeMaterno()) + " ")
                    }
                }
            })
    }

    /**
     * Reads the stored account from Realm and, when saldosAfore is present, decrypts its NSS with
     * decryptSafeUrl and passes it to showErrorMessage. Load errors are swallowed by the empty
     * handler.
     */
    fun loadAforeBalance() {
        val realm = RealmProvider.getRealm()
        AccountRepository(realm).loadAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<AccountResponse> {
                override fun call(accountResponse: AccountResponse) {
                    if (accountResponse.saldosAfore != null) {
                        getViewRetiro.showErrorMessage(EncryptAfore.decryptSafeUrl(accountResponse.saldosAfore.nss))
                    }
                }
            }, Action1<Throwable> { })
        realm.close()
    }

    /**
     * Sends the bank-account data for the withdrawal; the authentication dialog is dismissed in
     * every outcome: success, service rejection or thrown error.
     */
    fun saveAforeData(codigoServicio: String, nss: String, claveBanco: String, numeroCuenta: String, cuentaClabe: String, numeroBanco: Int, dato1: String?, dato2: String?, dato3: String?, selectedOption: Int?, mAuthenticateDialogFragment: AuthenticateDialogFragment) {
        subscriptions!!.manageSubscription(repository.saveBankData(codigoServicio, nss, claveBanco, numeroCuenta, cuentaClabe, numeroBanco, dato1, dato2, dato3, selectedOption)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it!! }
            .subscribe(object : Action1<GuardarDatosAforeResponse> {
                override fun call(guardarDatosAforeResponse: GuardarDatosAforeResponse) {
                    // The folio is shown through showInfo only when the save succeeded and the
                    // server returned a folio; a success without a folio just shows loading.
                    if (guardarDatosAforeResponse.codigoOperacion == 0) {
                        getViewRetiro.showLoading()
                        mAuthenticateDialogFragment.dismissFromParent()
                        if (guardarDatosAforeResponse.folio != null) {
                            getViewRetiro.showInfo(guardarDatosAforeResponse.folio)
                        }
                    } else {
                        mAuthenticateDialogFragment.dismissFromParent()
                        getViewRetiro.showLoading()
                        // The rejection dialog uses the response folio as its second label, the
                        // same way consultDiagnostic handles a failed operation.
                        showMessageDialog(guardarDatosAforeResponse.descripcion, mContext.getString(R.string.text_sorry), guardarDatosAforeResponse.folio)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable) {
                    getViewRetiro.showLoading()
                    mAuthenticateDialogFragment.dismissFromParent()
                    AppLogger.logException(tag, throwable.message, throwable.cause)
                    showMessageDialog(mContext.getString(R.string.general_error_service), mContext.getString(R.string.lbl_title_general_error), "")
                }
            }))
    }

    /**
     * Checks whether a withdrawal procedure can proceed; on success the view always gets the
     * response, with any null folio replaced by an empty string so showValidation can read it
     * without a null check.
     */
    fun validateProcedure(nss: String, codigoPrestacion: String, codigoSolicitante: String, indicadorOrigenTramite: String) {
        subscriptions!!.manageSubscription(repository.validateProcedure(nss, codigoPrestacion, codigoSolicitante, indicadorOrigenTramite)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it!! }
            .subscribe(object : Action1<ValidarTramiteAforeResponse> {
                override fun call(validarTramiteAforeResponse: ValidarTramiteAforeResponse) {
                    if (validarTramiteAforeResponse.codigoOperacion == 0) {
                        if (validarTramiteAforeResponse.getFolioAfore() != null) {
                            getViewRetiro.showValidation(validarTramiteAforeResponse)
                        } else {
                            validarTramiteAforeResponse.setFolioAfore("")
                            getViewRetiro.showValidation(validarTramiteAforeResponse)
                        }
                    } else {
                        getViewRetiro.showLoading()
                        // An empty or null descripcion falls back to the general service-error
                        // text, so the dialog body is never blank.
                        getViewRetiro.showDialog(mContext.getString(R.string.lbl_title_general_error), if (validarTramiteAforeResponse.descripcion == null || validarTramiteAforeResponse.descripcion.length == 0) mContext.getString(R.string.general_error_service) else validarTramiteAforeResponse.descripcion)
                    }
                }
            }, object : Action1<Throwable> {
                // Logs the failure and shows the generic error through showDialog rather than
                // showMessageDialog, so loading and progress are not reset here.
                override fun call(throwable: Throwable) {
                    getViewRetiro.showLoading()
                    AppLogger.logException(tag, throwable.message, throwable.cause)
                    getViewRetiro.showDialog(mContext.getString(R.string.lbl_title_general_error), mContext.getString(R.string.general_error_service))
                }
            }))
    }
}
