/*
 * Drives the Totalplay automatic charge screen: activate and deactivate each show progress on the
 * view, wait for the login session, call the direct debit repository on an IO thread and handle
 * the reply on the main thread. A codigoOperacion of 0 counts as success; it updates the
 * EXIST_DIRECTDEBIT_TOTALPLAY preference and opens a result dialog that closes the activity with
 * RESULT_OK, while any other code or a network failure opens a service error dialog. The context
 * passed in must be a FragmentActivity, since both dialogs cast it to reach its fragment manager
 * and to finish it.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.fragment.app.FragmentActivity

import rx.android.schedulers.AndroidSchedulers
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.directdebit3.DirectDebitApi
import ObmeVia.directdebit3.DirectDebitRepository
import rx.schedulers.Schedulers

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.DirectDebitTotalplayResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.DirectDebitTotalplayStatus
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay.SendDirectDebitTotalplayRequest
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.totalplay.view.DirectDebitTotalplayView
import mx.com.dradatro.bazdigitalmovil.R

class DirectDebitTotalplayPresenter constructor(
    private val context: Context,
    private val  view: DirectDebitTotalplayView
) {
    /**
     * The repository is built from the screen context on first use, so constructing the presenter
     * makes no repository until a request runs.
     */
    private val directDebitInteractor: DirectDebitApi by lazy { DirectDebitRepository(context)}
    private val logInInteractor: LogInGateway by lazy { LogInGatewayImpl() }
    /**
     * Preferences come from the application context, not the activity, so the stored flag lives in
     * the app's default preferences.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(
            BadApplication.getAppContext()
        )
    }

    /**
     * Message must be non-null because of the !! assertion, while a null reference becomes an
     * empty string. onStart only dismisses and leaves the screen open for another try, whereas
     * onShow and onCancel also finish the activity without setting a result.
     */
    private fun showErrorDialog(reference: String?, message: String?) {
        Utils.showServiceErrorFragment(
            (context as FragmentActivity).supportFragmentManager,
            "Operación no realizada",
            message!!,
            reference ?: "",
            true,
            "REINTENTAR",
            true,
            "SALIR",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface?) {
                    dialog?.dismiss()
                    context.finish()
                }

                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                    context.finish()
                }
            })
    }

    /**
     * Both texts must be non-null because of the !! assertions. onShow and onStart set RESULT_OK
     * before finishing so the caller sees the change succeeded; onCancel only dismisses and the
     * activity stays open.
     */
    private fun showSuccessDialog(
        reference: String?,
        message: String?
    ) {
        Utils.showResultDialog(
            (context as FragmentActivity).supportFragmentManager,
            true,
            reference!!,
            message!!,
            "",
            true,
            "LISTO",
            false,
            "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface?) {
                    dialog?.dismiss()
                    context.setResult(Activity.RESULT_OK)
                    context.finish()
                }

                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    context.setResult(Activity.RESULT_OK)
                    context.finish()
                }

                override fun onCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                }
            })
    }

    fun deactivate(reference: String, idEmitterEncrypted: String, contract: String?) {
        // Progress goes to 1 before any work and back to 0 in both the success and the failure
        // branch below.
        view.setProgressState(1)
        // The service call starts inside the login subscription, so it is made for each session
        // value that observable emits, and that value feeds the greeting.
        logInInteractor.observeLogIn()
            .subscribe { logIn: LogIn? ->
                directDebitInteractor.getTotalplayDebitStatus(reference, idEmitterEncrypted, contract)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response: DirectDebitTotalplayResponse ->
                            view.setProgressState(0)
                            if (response.codigoOperacion == 0) {
                                val prefEdit = sharedPreferences.edit()
                                // Removing the key, rather than setting it false, leaves it absent
                                // once the charge is off; activate writes it back as true.
                                prefEdit.remove("EXIST_DIRECTDEBIT_TOTALPLAY")
                                prefEdit.apply()
                                // Greets the user by name when the session is available
                                showSuccessDialog(logIn?.let { Utils.formatNomina(it.nombre) + ", desactivaste el cargo automa\u0301tico para Totalplay" } ?: "Desactivaste el cargo automa\u0301tico para Totalplay", "Puedes reactivar este servicio cuando quieras.")
                            } else {
                                // A non-zero code shows the server's folio and descripcion as the
                                // dialog's reference and message.
                                showErrorDialog(response.folio, response.descripcion)
                            }
                        }, { e ->
                            view.setProgressState(0)
                            // A transport or parsing failure has no folio, so the dialog gets a
                            // null reference, shown as empty, plus a generic error string.
                            showErrorDialog(null, context.getString(R.string.lbl_message_error_opening))
                        })
            }
    }


    fun activate(request: SendDirectDebitTotalplayRequest) {
            view.setProgressState(1)
            logInInteractor.observeLogIn()
                .subscribe { logIn: LogIn? ->
                    directDebitInteractor.sendDirectDebitTotalplay(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response: DirectDebitTotalplayStatus ->
                                view.setProgressState(0)
                                if (response.codigoOperacion == 0) {
                                    val prefEdit = sharedPreferences.edit()
                                    // The flag records that the Totalplay automatic charge is
                                    // active, mirroring its removal in deactivate.
                                    prefEdit.putBoolean("EXIST_DIRECTDEBIT_TOTALPLAY", java.lang.Boolean.TRUE)
                                    prefEdit.apply()
                                    // Greets the user by name when the session is available
                                    showSuccessDialog(logIn?.let { Utils.formatNomina(it.nombre) + ", activaste el cargo automa\u0301tico con Totalplay" } ?: "Activaste el cargo automa\u0301tico con Totalplay", "Cada mes se realizara\u0301 el cobro a tu cuenta y disfrutara\u0301s de ma\u0301s megas.")
                                } else {
                                    showErrorDialog(response.folio, response.descripcion)
                                }
                            }, { e ->
                                view.setProgressState(0)
                                showErrorDialog(null, context.getString(R.string.lbl_message_error_opening))
                            })
                }
        }
}
