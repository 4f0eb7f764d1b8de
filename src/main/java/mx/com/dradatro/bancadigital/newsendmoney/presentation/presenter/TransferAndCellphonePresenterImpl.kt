package mx.com.dradatro.bancadigital.newsendmoney.presentation.presenter

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.accounts6.AccountSelectionState
import ObmeVia.model6.BaseRequest
import ObmeVia.payment2.PaymentService
import ObmeVia.payment2.PaymentServiceImpl
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.presenter5.FrequentPaymentsService
import ObmeVia.qualifiers.AccountsQualifiers
import ObmeVia.sendmoney4.AccountListRepository
import ObmeVia.sendmoney4.AccountProductsSource
import ObmeVia.sendmoney4.CommissionInteractor
import ObmeVia.sendmoney4.CommissionService
import ObmeVia.sendphone.CardGateway
import ObmeVia.sendphone.CardService
import ObmeVia.session.SessionDataRepositoryImpl
import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.location.BaseGpsUtil
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.newsendmoney.presentation.view.NewMoneyTransfersView
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.ContactItem
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhoneResponse
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Presenter of the new send-money screen: loads the origin accounts (filtered by the screen's
 * qualifiers), the destinations of the chosen origin (own and frequent accounts, frequent
 * cellphones, the bank catalog and the phone's contacts), checks cards and phones, and gathers the
 * user's data for the proximity radar. It works through the send-money services the sibling
 * presenters use (AccountListRepository, CommissionInteractor, PaymentServiceImpl, CardService).
 */
class TransferAndCellphonePresenterImpl(
    private val context: Context,
    private val activity: Activity,
    private val transfersView: NewMoneyTransfersView,
    private val qualifiers: Array<String>,
    private val addBalanceZero: Boolean
) : TiPresenter<NewMoneyTransfersView>() {

    private val sessionData = SessionDataRepositoryImpl()
    private val appInfo = DefaultUserAgentProvider()
    private val destinationsSource: AccountProductsSource = AccountListRepository(sessionData)
    private val originAccountsService: CommissionService = CommissionInteractor(sessionData)
    private val cardService: PaymentService = PaymentServiceImpl(sessionData)
    private val phoneService: CardGateway = CardService(context)
    private val contactsService: FrequentPaymentsService = FrequentPaymentsRepository(context)
    private val subscriptions = CompositeSubscription()

    /** Location checks of the radar; the coordinate wait runs in this scope. */
    var gpsUtil: BaseGpsUtil? = BaseGpsUtil(context)
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Origin account number as stored (encrypted), the one the radar announces. */
    private var originAccountNumber: String = ""
    private var frequentAccounts: ArrayList<AccountProduct> = ArrayList()

    // The radar user's data, each encrypted: phone, first name and paternal surname.
    private var selectedPhone: String = ""
    private var selectedAccountNumber: String = ""
    private var selectedClabe: String = ""

    /**
     * first: the proximity flow is on; second: proximity is shown to the user. Both come from the
     * remote-configured preferences the radar component reads.
     */
    val proximityStatus: Pair<Any, Any>
        get() = Pair(
            getDefaultPreferences().getBoolean("androidShowFlowProximityV3", false),
            getDefaultPreferences().getBoolean("KEY_PARAM_IS_SHOW_PROXIMITY", true)
        )

    /** The view given at construction, also while Ti has none attached. */
    override fun getView(): NewMoneyTransfersView = transfersView

    override fun onDestroy() {
        subscriptions.clear()
        cancelScope()
        super.onDestroy()
    }

    fun getLogTag(): String = TransferAndCellphonePresenterImpl::class.java.simpleName

    fun getRxBinderOf(): CompositeSubscription? = subscriptions

    fun getSelectedPhoneOf(): String = selectedPhone
    fun setSelectedPhoneOf(phone: String) { selectedPhone = phone }
    fun getSelectedAccountNumberOf(): String = selectedAccountNumber
    fun setSelectedAccountNumberOf(accountNumber: String) { selectedAccountNumber = accountNumber }
    fun getSelectedClabeOf(): String = selectedClabe
    fun setSelectedClabeOf(clabe: String) { selectedClabe = clabe }

    /** The account the radar announces: the chosen origin account. */
    fun resolveAccountNumberOf(): String = originAccountNumber

    /** First word of a name ("JUAN CARLOS" gives "JUAN"); empty for a missing name. */
    fun String?.shortenName(): String =
        this?.trim()?.split(" ")?.firstOrNull { it.isNotEmpty() } ?: ""

    fun setOriginAccount(accountNumber: String?) {
        originAccountNumber = accountNumber ?: ""
    }

    /** Same as [setOriginAccount]: the account chosen from the receive-payments list. */
    fun setAccountNumber(accountNumber: String?) = setOriginAccount(accountNumber)

    fun setFrequentAccounts(accounts: ArrayList<AccountProduct>) {
        frequentAccounts = accounts
    }

    /** Origin accounts of the screen's qualifiers (the proximity ones for the radar). */
    fun loadOriginAccounts(showLoading: Boolean, isRadar: Boolean) {
        if (showLoading) view.showStep(1)
        val codes = if (isRadar) AccountsQualifiers.WITH_PROXIMITY_QUALIFIERS else qualifiers
        originAccountsService.loadAccountsByIds(
            accountsSubscriber { view.showAccountsList(it) },
            minimumBalance(), codes, true
        )
    }

    /**
     * Accounts of the given qualifiers offered as the new origin; a radar-flow list is not the
     * user's ordinary own-account choice.
     */
    @JvmOverloads
    fun loadAccounts(codes: Array<String>, isRadarFlow: Boolean = false) {
        view.showStep(1)
        originAccountsService.loadAccountsByIds(
            accountsSubscriber { view.showAccountsFiltered(it, !isRadarFlow) },
            minimumBalance(), codes, true
        )
    }

    /** Origin accounts of the screen's qualifiers holding at least [amount]. */
    fun loadAccountsWithBalance(amount: Double, isSend: Boolean) {
        view.showStep(1)
        originAccountsService.loadAccountsByIds(
            accountsSubscriber { view.showAccountsList(it) },
            amount, qualifiers, isSend
        )
    }

    /** Destinations of the chosen origin: banks, own and frequent accounts, frequent cellphones. */
    fun loadDestinationAccounts(reload: Boolean, product: AccountProduct, longFormat: Boolean) {
        setOriginAccount(product.accountNumber)
        view.showStep(1)
        destinationsSource.loadAccountsFiltered(
            object : Subscriber<AccountSelectionState>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    view.showStep(0)
                    view.showMessage(context.getString(R.string.general_error_service))
                }

                override fun onNext(state: AccountSelectionState) {
                    view.showStep(0)
                    // The source keeps the operation code as the selected index.
                    if (state.selectedIndex != 0) {
                        view.showMessage(context.getString(R.string.general_error_service))
                        return
                    }
                    view.showBanks(state.bankCatalog)
                    view.showFrequentAccounts(ArrayList(state.otherAccounts), state.frequentAccounts)
                    view.showAccountGroups(state.ownAccounts, state.otherAccounts)
                    // The destinations list: own and linked accounts, third parties' accounts and
                    // frequent cellphones, in that order.
                    state.adapterData.clear()
                    state.adapterData.addAll(state.ownAccounts)
                    state.adapterData.addAll(state.linkedAccounts)
                    state.adapterData.addAll(state.otherAccounts)
                    state.adapterData.addAll(state.frequentContacts)
                    view.showErrorResponse(state)
                }
            },
            baseRequest(), reload, longFormat, product
        )
    }

    /** The phone's contacts as cellphone destinations. */
    fun loadPhoneContacts() {
        subscriptions.add(
            contactsService.getContactsPhones()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ contacts: List<ContactItem> ->
                    view.showPhoneContacts(contacts.map { contact ->
                        ClsItemsDestination().setId(contact.phone).setTitle(contact.name)
                            .setSubtitleOne(Utils.formatPhone(contact.phone)).setAdds("true")
                            .setPosition(7).withPhone(contact.phone).withName(contact.name)
                    })
                }, { it.printStackTrace() })
        )
    }

    fun consultCard(card: String) = queryCard(card, false)

    fun consultCardFromRadar(card: String, fromRadar: Boolean) = queryCard(card, fromRadar)

    /** A typed or chosen cellphone: a Banco Azteca customer shows their name for confirmation. */
    fun validatePhone(phone: PhoneWithCountryCode) =
        searchPhone(phone) { view.showConfirmation(it.name, it.paternalLastName, it.maternalLastName) }

    /** A frequent cellphone: a Banco Azteca customer lets the frequent destination go on. */
    fun validateFrequentPhone(phone: PhoneWithCountryCode) = searchPhone(phone) { view.hideProgress() }

    /** Location check of the radar: permission and GPS, then the coordinates. */
    fun checkRadarAvailability() {
        gpsUtil?.checkLocationState(GetCoordinatesCallback(this))
    }

    /** With location confirmed, the radar (or its icon) gets the user's data. */
    fun loadAccountStatus(openRadar: Boolean) = loadRadarUser(openRadar)

    /** The stored login gives the radar user's name and phone; [openRadar] picks radar or icon. */
    fun loadRadarUser(openRadar: Boolean) {
        subscriptions.add(
            LogInGatewayImpl().observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogInCallback(this, openRadar), { it.printStackTrace() })
        )
    }

    suspend fun isValidCoordinatesAsync(): Boolean = isValidCoordinatesBlock()

    fun cancelScope() {
        coroutineScope.coroutineContext.cancelChildren()
    }

    private fun baseRequest(): BaseRequest<*> {
        val request = BaseRequest<BaseRequest<*>>()
        request.withAplicacion(appInfo.userAgent)
        request.withTokenCode(sessionData.token)
        return request
    }

    private fun minimumBalance(): Double = if (addBalanceZero) 0.0 else 0.01

    private fun accountsSubscriber(onAccounts: (MutableList<AccountProduct>) -> Unit) =
        object : Subscriber<AccountListResponse>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {
                view.showStep(0)
                view.showMessage(context.getString(R.string.general_error_service))
            }

            override fun onNext(response: AccountListResponse) {
                view.showStep(0)
                onAccounts(ArrayList(response.cards ?: emptyList()))
            }
        }

    private fun queryCard(card: String, fromRadar: Boolean) {
        view.showStep(1)
        subscriptions.add(
            cardService.queryCard(card)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ConsultaTarjetaResopnseModel ->
                    view.showStep(0)
                    if (response.codigoOperacion == 0) {
                        view.showCardInfo(response, fromRadar)
                    } else {
                        view.showOperationError(response.descripcion)
                    }
                }, {
                    view.showStep(0)
                    view.showOperationError(context.getString(R.string.general_error_service))
                })
        )
    }

    private fun searchPhone(phone: PhoneWithCountryCode, onFound: (SearchByPhoneResponse) -> Unit) {
        view.showStep(1)
        subscriptions.add(
            phoneService.searchByPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: SearchByPhoneResponse ->
                    view.showStep(0)
                    if (response.codigoOperacion == 0) {
                        onFound(response)
                    } else {
                        view.showOperationError(response.descripcion)
                    }
                }, {
                    view.showStep(0)
                    view.showOperationError(context.getString(R.string.something_wrong_message))
                })
        )
    }
}
