/*
 * Drives the recharge favorites screen: it loads recurring recharges and reminders into one list
 * with header rows, creates new recurring or reminder recharges, and updates existing ones. Each
 * public method subscribes to a PaymentService call on the io scheduler, observes it on the main
 * thread, and reports back through the RechargesCallback view or through dialogs. The dialog paths
 * cast context to FragmentActivity, so they need an activity of that type. The user name is read
 * once at construction from the login observable and appears masked in success dialog titles.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.presenter.recharges

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import ObmeVia.recharge2.UpdateRechargeRequest
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import rx.schedulers.Schedulers
import android.content.Context
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialogOptional
import mx.com.dradatro.bancadigital.common.util.showSuccessFragmentDialogOptional
import mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult.ModelAirTime
import mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.RechargesCallback
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency.Frequency
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.OperatorAirtimeData
import mx.com.dradatro.bazdigitalmovil.R

class FavoritesRechargesPresenter(private val context: Context, private val view: RechargesCallback) {
    /**
     * Lazy, so the session repository is only built when the interactor is first created.
     */
    private val sessionRepository by lazy { SessionDataRepositoryImpl() }
    /**
     * Built on the first call to any request method, receiving the session repository through
     * getSessionRepository.
     */
    private val favoritesInteractor by lazy { PaymentServiceImpl(getSessionRepository()) }

    /**
     * Holds the rows last built by loadFavoriteRecharges. Header rows are flagged by
     * isAddHeaderCharges or isAddHeaderReminder and are followed by their entries. Each response
     * replaces it with a new list, so the view gets a fresh instance on every load.
     */
    private var airTimeList: ArrayList<ModelAirTime> = arrayListOf()
    private var frequencies: ArrayList<Frequency> = arrayListOf()
    private var operators: ArrayList<OperatorAirtimeData> = arrayListOf()
    /**
     * Set asynchronously by loadUserName, so a success dialog shown before the login observable
     * emits uses this initial value.
     */
    private var userName = ""

    /**
     * Runs in the constructor so the name subscription starts before any request can finish.
     */
    init {
        this.loadUserName()
    }

    /**
     * Shows nothing when cadena is null. The primary button only dismisses, leaving the screen
     * open for another attempt. The secondary button and any dismissal also finish the activity.
     */
    private fun showErrorDialog(cadena: String?) {
        if (cadena != null)
            (context as FragmentActivity).showErrorFragmentDialogOptional(
                "Operación no realizada",
                cadena,
                isCancelable = true,
                textPrimaryButton = "VOLVER A INTENTAR",
                showSecondaryButton = true,
                onClickPrimaryButton = {
                    it?.dismiss()
                },
                onClickSecondaryButton = {
                    it?.dismiss()
                    context.finish()
                },
                onDismissListener = {
                    it?.dismiss()
                    context.finish()
                })
    }

    /**
     * A null description is shown as an empty text. Both the button and a dismissal finish the
     * activity, so this dialog always ends the screen.
     */
    private fun showSuccessDialog(title : String, description: String?){
        (context as FragmentActivity).showSuccessFragmentDialogOptional(
            "${Utils.maskAccountNumber(userName)}, $title",
            description ?: "",
            isCancelable = true,
            textPrimaryButton = "salir",
            onClickPrimaryButton = {
                it?.dismiss()
                context.finish()
            },
            onDismissListener = {
                it?.dismiss()
                context.finish()
            })
    }

    private fun loadUserName(){
        // Each non-null emitted user overwrites userName with its nombre; null emissions are
        // ignored.
        LogInGatewayImpl().observeLogIn().subscribe { response ->
            response?.let { user ->
                userName = user.nombre
            }
        }
    }

    /**
     * Submits the model through rechargeAirtime as a recurring recharge.
     */
    fun createRecurringRecharge(model: ModelAirTime) {
        this.view.hideLoading()
        getFavoritesInteractor()
            .rechargeAirtime(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { response ->
                    view.showLoading()
                    // A zero operation code passes model.position to onErrorCode, while any other
                    // code passes the response description to onError. The view tells the outcomes
                    // apart by which callback runs.
                    if (response.codigoOperacion == 0) {
                        view.onErrorCode(model.position)
                    } else
                        view.onError(response.descripcion)
                },
                Action1 { throwable ->
                    // message and cause are joined but not used further
                    throwable.message + throwable.cause
                    this.view.showLoading()
                    // A failed stream reports the generic service error string through onError
                    // rather than the throwable's own text.
                    view.onError(context.getString(R.string.general_error_service))
                }
            )
    }

    /**
     * Same flow as createRecurringRecharge, but the model is submitted through
     * rechargeAirtimeDirect as a reminder.
     */
    fun createReminderRecharge(model: ModelAirTime) {
        this.view.hideLoading()
        getFavoritesInteractor()
            .rechargeAirtimeDirect(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { response ->
                    view.showLoading()
                    // Same split as in createRecurringRecharge: position to onErrorCode on zero,
                    // description to onError otherwise.
                    if (response.codigoOperacion == 0) {
                        view.onErrorCode(model.position)
                    } else
                        view.onError(response.descripcion)
                },
                Action1 { throwable ->
                    // message and cause are joined but not used further
                    throwable.message + throwable.cause
                    this.view.showLoading()
                    view.onError(context.getString(R.string.general_error_service))
                }
            )
    }

    /**
     * Fetches the recharge history and flattens its charges and reminders into airTimeList for the
     * view.
     */
    fun loadFavoriteRecharges() {
        this.view.hideLoading()
        this.getFavoritesInteractor()
            .fetchRechargeHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { response ->
                    airTimeList = arrayListOf()
                    // The lists are reset before the code is checked, so a non-zero response
                    // leaves them empty.
                    frequencies = arrayListOf()
                    operators = arrayListOf()

                    if (response.codigoOperacion == 0) {
                        val charges = response.charges
                        // A section header is added only when at least one charge exists, so an
                        // empty section gets no header row.
                        if (charges != null && charges.size > 0) {
                            val headCharge = ModelAirTime()
                            headCharge.isAddHeaderCharges = true
                            airTimeList.add(headCharge)
                            charges.forEach{
                                val charge = ModelAirTime()
                                charge.id = it.id
                                charge.alias = it.alias
                                charge.encryptedPhone = it.encryptedPhone
                                charge.frequency = it.frequency
                                charge.amount = it.amount
                                charge.company = it.company
                                // operatorId is copied for charges only; the reminder rows below
                                // do not set it.
                                charge.operatorId = it.operatorId
                                charge.option = it.option
                                charge.value = it.value
                                // Marks the row as recurrent so the view can tell it apart from
                                // reminder and header rows.
                                charge.isRecurrent = true
                                airTimeList.add(charge)
                            }
                        }

                        val reminders = response.reminders
                        if (reminders != null && reminders.size > 0) {
                            val headReminder = ModelAirTime()
                            headReminder.isAddHeaderReminder = true
                            // With 2 charges and 1 reminder, the list ends up with 5 rows: charge
                            // header, 2 charges, reminder header, 1 reminder.
                            airTimeList.add(headReminder)
                            reminders.forEach{
                                val reminder = ModelAirTime()
                                reminder.id = it.id
                                reminder.alias = it.alias
                                reminder.encryptedPhone = it.encryptedPhone
                                reminder.frequency = it.frequency
                                reminder.amount = it.amount
                                reminder.company = it.company
                                reminder.option = it.option
                                reminder.value = it.value
                                reminder.isReminder = true
                                airTimeList.add(reminder)
                            }
                        }

                        if (airTimeList.size > 0) {
                            view.showLoading()
                            view.onAirTimesLoaded(response, airTimeList)
                        } else {
                            // When neither section had entries, a single charges header is still
                            // sent to the view, followed by the message that there are no
                            // recurring recharges or reminders.
                            view.showLoading()
                            val headCharge = ModelAirTime()
                            headCharge.isAddHeaderCharges = true
                            airTimeList.add(headCharge)
                            view.onAirTimesLoaded(response, airTimeList)
                            view.onError("No tienes recargas recurrentes o recordatorios")
                        }
                    }
                    else {
                        // A non-zero code sends only the description, and onAirTimesLoaded is not
                        // called.
                        view.onError(response.descripcion)
                    }

                }, Action1 { throwable ->
                    // message and cause are joined but not used further
                    throwable.message + throwable.cause
                    // On a stream failure the view gets the generic service error; airTimeList
                    // keeps its previous contents, because the reset only happens in the success
                    // callback.
                    this.view.showLoading()
                    view.onError(context.getString(R.string.general_error_service))
                }
            )
    }

    /**
     * Sends the request through cancelAction. A zero code opens the success dialog titled
     * title_recharge_update; any other code or a failure opens the error dialog.
     */
    fun updateRecharge(request: UpdateRechargeRequest) {
        this.view.hideLoading()
        this.getFavoritesInteractor()
            .cancelAction(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { response ->
                    view.showLoading()
                    if (response.codigoOperacion == 0) {
                        showSuccessDialog(context.getString(R.string.title_recharge_update), context.getString(R.string.lbl_my_recharge_update))
                    } else {
                        showErrorDialog(response.descripcion)
                    }
                },
                Action1 { throwable ->
                    // message and cause are joined but not used further
                    throwable.message + throwable.cause
                    this.view.showLoading()
                    showErrorDialog(context.getString(R.string.general_error_service))
                }
            )
    }

    /**
     * Sends the request through cancelPayment and uses title_reminder_update as the success title,
     * with the same description string as updateRecharge.
     */
    fun updateReminder(request: UpdateRechargeRequest) {
        this.view.hideLoading()
        this.getFavoritesInteractor()
            .cancelPayment(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1 { response ->
                    view.showLoading()
                    if (response.codigoOperacion == 0) {
                        showSuccessDialog(context.getString(R.string.title_reminder_update), context.getString(R.string.lbl_my_recharge_update))
                    } else {
                        showErrorDialog(response.descripcion)
                    }
                },
                Action1 { throwable ->
                    // message and cause are joined but not used further
                    throwable.message + throwable.cause
                    this.view.showLoading()
                    showErrorDialog(context.getString(R.string.general_error_service))
                }
            )
    }

    /**
     * Both getters read the lazy properties, so the service and repository are each created once
     * per presenter.
     */
    private fun getFavoritesInteractor(): PaymentService = favoritesInteractor

    private fun getSessionRepository(): SessionDataRepository = sessionRepository

}
