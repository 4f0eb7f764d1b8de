/*
 * Presenter for a FrequentContactsView that lists saved contacts together with the bank catalog
 * and deletes single contacts through PaymentService. A delete shows loading, calls removeAccount
 * when the given type is 127 or removeFavoriteAccount otherwise, and on a zero codigoOperacion
 * reloads the list with loadFrequentContacts. Loading fetches contacts and sends an empty list in
 * place of a null or empty one. On a nonzero operationCode or a stream error it shows an alert
 * whose callbacks dismiss it and move the view to the bank list. Reply handlers tolerate a
 * detached view through safe calls, but each method's first line needs one attached.
 */
package ObmeVia.presenter9

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import rx.functions.Action1
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber.FrequentContactsView
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class FrequentContactsPresenter(private val context: Context) :
    TiPresenter<FrequentContactsView>() {

    fun getContext(): Context {
        return context
    }

    private val apiService = SessionDataRepositoryImpl()
    private val sessionStore = DefaultUserAgentProvider()
    private val repository: PaymentService =
        PaymentServiceImpl(apiService)


    /**
     * Takes the operation type per call rather than from a field, so each delete picks its
     * endpoint on its own.
     */
    fun removeFavoriteContact(idFavorite: String, operationType: Int) {
        view!!.showLoading()
        if (operationType == 127) {
            repository.removeAccount(
                idFavorite
            ).subscribe(Action1<BaseResponse> { e ->
                view?.hideLoading()
                if (e.codigoOperacion == 0) {
                    // Reloading is skipped when the view has detached, because
                    // loadFrequentContacts starts with view!! and would throw.
                    if (view != null) loadFrequentContacts()
                } else {
                    view?.showError(e.descripcion)
                }
            }, Action1<Throwable> { e ->
                view?.hideLoading()
                // Errors show the generic service message and log the throwable's message under
                // this class's name.
                view?.showError(context.getString(R.string.general_error_service))
                AppLogger.logInfo(
                    this.javaClass.canonicalName,
                    e!!.message
                )
            })
        } else {
            repository.removeFavoriteAccount(
                idFavorite
            ).subscribe(Action1<BaseResponse> { e ->
                view?.hideLoading()
                if (e.codigoOperacion == 0) {
                    if (view != null) loadFrequentContacts()
                } else {
                    view?.showError(e.descripcion)
                }
            }, Action1<Throwable> { e ->
                view?.hideLoading()
                view?.showError(context.getString(R.string.general_error_service))
                AppLogger.logInfo(
                    this.javaClass.canonicalName,
                    e!!.message
                )
            })
        }
    }


    /**
     * Fetches contacts and the bank catalog in one response and hands both to the view together.
     */
    fun loadFrequentContacts() {
        view!!.showLoading()
        repository.fetchContacts().subscribe(
            Action1<SendPhoneResponse> { response ->
                view?.hideLoading()
                if (response.operationCode == 0) {
                    val contacts = response.frecuentesEnvio
                    // Example: a frecuentesEnvio of null or [] yields
                    // showContactsAndBanks(ArrayList(), banks), so the view gets an empty list
                    // rather than null.
                    if (contacts == null || contacts.isEmpty()) {
                        view?.showContactsAndBanks(
                            ArrayList(),
                            response.listaCatalogosBancos
                        )
                    } else {
                        view?.showContactsAndBanks(
                            response.frecuentesEnvio,
                            response.listaCatalogosBancos
                        )
                    }
                } else {
                    // A nonzero operationCode shows an alert with the server's descripcion and a
                    // SALIR button; context must be a FragmentActivity here, or the cast throws
                    // ClassCastException.
                    Utils.showAlertDialog(
                        (context as FragmentActivity).supportFragmentManager!!,
                        false,
                        "Error al realizar operacion",
                        response.descripcion,
                        "",
                        true,
                        "SALIR",
                        false,
                        "",
                        object : DialogCallbacks{
                            // Dismisses the dialog from onShow and moves the view to the bank
                            // list; onStart does the same with the Dialog itself, so either
                            // callback leads the view there.
                            override fun onShow(di: DialogInterface?) {
                                di!!.dismiss()
                                view?.showBankList()
                            }

                            override fun onStart(dialog: Dialog) {
                                dialog.dismiss()
                                view?.showBankList()
                            }
                        }

                    )
                }
            }, Action1<Throwable> { e ->
                view?.hideLoading()
                // Stream errors take the same alert path as a failed operation code, but show the
                // generic service message instead of descripcion.
                val fragmentManager: FragmentManager =
                    (context as FragmentActivity).supportFragmentManager!!
                Utils.showAlertDialog(
                    fragmentManager,
                    false,
                    "Error al realizar operacion",
                    context.getString(R.string.general_error_service),
                    "",
                    true,
                    "SALIR",
                    false,
                    "",
                    object : DialogCallbacks{
                        override fun onShow(di: DialogInterface?) {
                            di!!.dismiss()
                            view?.showBankList()
                        }

                        override fun onStart(dialog: Dialog) {
                            dialog.dismiss()
                            view?.showBankList()
                        }
                    }
                )
                // The error is logged after the alert is requested, using the presenter's class
                // name as the tag.
                AppLogger.logInfo(
                    this.javaClass.canonicalName,
                    e!!.message
                )
            })
    }
}
