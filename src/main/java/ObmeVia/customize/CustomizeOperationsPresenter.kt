/*
 * Drives the screen where the user arranges operation buttons: it loads a menu's saved layout and
 * the list of available operations, and it sends the edited layout back. Each network call runs on
 * an IO thread, returns on the main thread, is delivered only while a view is attached, and is
 * registered with one subscription handler that ends it with the presenter. For the accounts
 * dashboard the saved layout goes through loadAccounts to storeResponse, so it is applied after
 * the operations list is shown; other menus store it at once. Preferences hold a per-menu flag and
 * the feature flags that hide buttons.
 */
package ObmeVia.customize

import ObmeVia.accessbutton.ButtonUbicationView
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.flow.FlowsResponse
import ObmeVia.flow.OperationsResponse
import ObmeVia.flow.repository.FlowRepository
import rx.schedulers.Schedulers
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.model6.BaseResponse
import ObmeVia.dialog.DialogCallbacks
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter

class CustomizeOperationsPresenter(
        val context: Context,
        val customizeOperationsView: ButtonUbicationView
): TiPresenter<ButtonUbicationView>() {

    /**
     * Holds every subscription started here, so each one is unsubscribed with the presenter's
     * lifecycle instead of outliving it.
     */
    private val dataLoader: SubscriptionManager
    /**
     * The default shared preferences of the application context, where storeResponse writes its
     * per-menu flag.
     */
    private var preferences: SharedPreferences
    /**
     * Nullable, but it is assigned only in init and never cleared, so the !! calls below do not
     * fail.
     */
    private var repository: FlowRepository?

    init {
        dataLoader = SubscriptionManager(this)
        preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        repository = FlowRepository()
    }

    /**
     * Reads the login record with id 0 synchronously from Realm and returns its name passed
     * through Utils.formatNomina, or an empty string. The Realm instance is closed in finally, so
     * it is also released when the lookup throws; in that case the exception propagates to the
     * caller.
     */
    fun getUserName(): String {
        var nombre = ""

        val realm = RealmProvider.getRealm()
        val logIn: LogIn
        try {
            val dataSource = LogInRealmDataSource(realm)
            logIn = dataSource.findById(0).toBlocking().first()
        } finally {
            realm.close()
        }

        nombre = logIn.nombre

        // A null name and an empty name both end as an empty string.
        if (nombre != null && nombre.length > 0) {
            nombre = Utils.formatNomina(nombre)
        } else {
            nombre = ""
        }

        return nombre
    }

    /**
     * Fetches the operations and shows one button entry per operation. Then, on both success and
     * failure, it passes the saved layout to storeResponse. A null response skips that step, which
     * is what happens after fetchFlow fails.
     */
    fun loadAccounts(idFlujo: String, secondaryId: String?, response: FlowsResponse?) {
        val dataSubscription =
                repository!!
                        .fetchFlows()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverToView(this))
                        .subscribe(
                                object : Action1<OperationsResponse> {
                                    override fun call(operations: OperationsResponse) {
                                        // Only result code 0 with a non-empty list produces
                                        // entries; every other case just hides the loading
                                        // indicator.
                                        if (operations.codigoOperacion == 0) {
                                            val cards = operations.operations
                                            if (!cards.isNullOrEmpty()) {
                                                val items = ArrayList<ItemButtonUbication>()
                                                for (card in (cards)?: listOf ()) {
                                                    // Each entry carries only the operation id, in the
                                                    // same description field that applyVisibility
                                                    // compares.
                                                    val item = ItemButtonUbication()
                                                    item.description = card.id
                                                    items.add(item)
                                                }
                                                customizeOperationsView.showUbications(items)
                                            } else {
                                                customizeOperationsView.hideLoading()
                                            }
                                        } else {
                                            customizeOperationsView.hideLoading()
                                        }
                                        // This comes after showUbications, so
                                        // showSelectedUbication always follows the list being
                                        // shown.
                                        if (response != null) {
                                            storeResponse(idFlujo, secondaryId, response)
                                        }
                                    }
                                },
                                object : Action1<Throwable> {
                                    override fun call(error: Throwable) {
                                        customizeOperationsView.hideLoading()

                                        if (response != null) {
                                            storeResponse(idFlujo, secondaryId, response)
                                        }

                                        error.printStackTrace()
                                    }
                                }
                        )

        dataLoader.manageSubscription(dataSubscription)
    }

    /**
     * Applies a saved layout reply. With result code 0 it writes false under secondaryId, or under
     * idFlujo when secondaryId is null, and then shows the selection if the reply lists any flows.
     * For example, idFlujo "DASHBOARD_ACCOUNTS" with no secondaryId writes the key
     * "DASHBOARD_ACCOUNTS". A non-zero code changes neither the preferences nor the view.
     */
    fun storeResponse(
            idFlujo: String,
            secondaryId: String?,
            response: FlowsResponse
    ){
        if (response.codigoOperacion == 0) {

            val pref = preferences.edit()
            pref.putBoolean(secondaryId ?: idFlujo, false)
            pref.apply()
            pref.commit()

            val flows = response.flows
            if (!flows.isNullOrEmpty()) {
                customizeOperationsView.showSelectedUbication(response)
            }
        }
    }

    /**
     * Asks the server for the stored customization of a menu; a saved layout comes back through
     * the view's showSelectedUbication.
     */
    fun loadCustomization(idFlujo: String) = fetchFlow(idFlujo)

    /**
     * Loads the saved layout of one menu. For "DASHBOARD_ACCOUNTS" the reply, or null on error,
     * goes to loadAccounts, which hides loading and stores the reply itself. For any other menu, a
     * successful reply is stored here and loading is hidden on both the success and the error
     * path. When secondaryId is given, it replaces idFlujo as the preference key.
     */
    fun fetchFlow(
            idFlujo: String,
            secondaryId: String? = null
    ) {
        customizeOperationsView.showError()
        val dataSubscription =
            repository!!.fetchFlow(idFlujo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(LifecycleTransformers.deliverToView(this))
                    .subscribe(
                           object : Action1<FlowsResponse?> {
                            override fun call(flows: FlowsResponse?) {
                                // The reply is passed on even when it is null or unsuccessful;
                                // loadAccounts skips null, and storeResponse checks the result
                                // code.
                                if (idFlujo == "DASHBOARD_ACCOUNTS") {
                                    loadAccounts(idFlujo, secondaryId, flows)
                                }

                                // Skipped if the response is null.
                                if(flows != null && flows.codigoOperacion == 0){
                                    if (idFlujo != "DASHBOARD_ACCOUNTS"){
                                        storeResponse(idFlujo, secondaryId, flows)
                                    }
                                }

                                if (idFlujo != "DASHBOARD_ACCOUNTS")
                                    customizeOperationsView.hideLoading()
                            }
                        }, object : Action1<Throwable> {
                                override fun call(error: Throwable) {
                                    // An error still loads the operations list, just with no
                                    // layout to apply.
                                    if (idFlujo == "DASHBOARD_ACCOUNTS") {
                                        loadAccounts(idFlujo, secondaryId, null)
                                    }

                                    if (idFlujo != "DASHBOARD_ACCOUNTS")
                                        customizeOperationsView.hideLoading()

                                    error.printStackTrace()
                                }
                            }
                    )

        dataLoader.manageSubscription(dataSubscription)
    }

    /**
     * Gates a button by a feature flag from the default preferences. Each listed description maps
     * to one boolean key: isAvailable takes that value, which is false when absent, and isVisible
     * becomes isVisible AND isAvailable. A flag can therefore hide a button but never show one.
     * For example, a visible "menu_pay_credits_own" with no stored "hasCredit" ends unavailable
     * and hidden. Unlisted descriptions come back untouched, and the same object is modified and
     * returned.
     */
    fun applyVisibility(inputElement: ItemButtonUbication): ItemButtonUbication{
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        // The plain and the underscore-suffixed payroll names both read "hasPayroll2020".
        if(inputElement.description == "menu_send_payroll_"){
            inputElement.isAvailable = preferences.getBoolean("hasPayroll2020", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }
        if(inputElement.description == "menu_send_payroll"){
            inputElement.isAvailable = preferences.getBoolean("hasPayroll2020", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }
        // Both credit variants read "hasCredit".
        if(inputElement.description == "menu_pay_credits_own_"){
            inputElement.isAvailable = preferences.getBoolean("hasCredit", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }
        if(inputElement.description == "menu_pay_credits_own"){
            inputElement.isAvailable = preferences.getBoolean("hasCredit", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }
        // The remittance entries and both cash dollar entries all share "flagN4".
        if(inputElement.description == "menu_send_remittance_1"){
            inputElement.isAvailable = preferences.getBoolean("flagN4", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }
        if(inputElement.description == "menu_send_remittance_2"){
            inputElement.isAvailable = preferences.getBoolean("flagN4", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }
        if(inputElement.description == "menu_send_remittance_1_"){
            inputElement.isAvailable = preferences.getBoolean("flagN4", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }
        if(inputElement.description == "menu_send_remittance_2_"){
            inputElement.isAvailable = preferences.getBoolean("flagN4", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }
        if(inputElement.description == "menu_buy_cashdollar"){
            inputElement.isAvailable = preferences.getBoolean("flagN4", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }
        if(inputElement.description == "menu_received_sell_cashdollar"){
            inputElement.isAvailable = preferences.getBoolean("flagN4", false)
            inputElement.isVisible = inputElement.isVisible && inputElement.isAvailable!!
        }

        return inputElement
    }

    /**
     * Sends the edited buttons of a main menu to the server, and hides loading first on every
     * outcome. With result code 0, the view's setLoading receives isConsultaLogin. Any other code
     * opens a service error fragment with the server's description and folio; its button dismisses
     * the fragment and shows the empty state. A transport error shows a generic alert with an OK
     * button.
     */
    fun saveCustomization(idFlujoPrincipal: String, list: List<ItemButtonUbication>, isConsultaLogin: Boolean){
        customizeOperationsView.showError()

        val dataSubscription =
                repository!!
                        .fetchFlowWithButtons(idFlujoPrincipal, list)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(LifecycleTransformers.deliverToView(this))
                        .subscribe(
                                object : Action1<BaseResponse> {
                                    override fun call(baseResponse: BaseResponse) {
                                        customizeOperationsView.hideLoading()
                                        if(baseResponse.codigoOperacion == 0){
                                            customizeOperationsView.setLoading(isConsultaLogin)
                                        } else{
                                            // Requires context to be a FragmentActivity; any other
                                            // Context throws ClassCastException here.
                                            Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,"Configuración no guardada",
                                                    baseResponse.descripcion,baseResponse.folio ,true,"Salir",false,"", object: DialogCallbacks{
                                                override fun onStart(dialog: Dialog) {
                                                    dialog.dismiss()
                                                    customizeOperationsView.showEmptyState()
                                                }
                                            })
                                        }
                                    }
                                }, object: Action1<Throwable> {
                                    override fun call(error: Throwable?) {
                                        customizeOperationsView.hideLoading()
                                        val message = context.getString(R.string.general_error_service)
                                        val btnOk = context.getString(R.string.ok)
                                        Utils.showAlertDialog(
                                                context,
                                                "",
                                                message,
                                                btnOk,
                                                DialogInterface.OnClickListener { dialogInterface, _ ->
                                                    dialogInterface.dismiss()
                                                },
                                                "",
                                                null,
                                                null
                                        )
                                    }

                                }
                        )

        dataLoader.manageSubscription(dataSubscription)
    }
}
