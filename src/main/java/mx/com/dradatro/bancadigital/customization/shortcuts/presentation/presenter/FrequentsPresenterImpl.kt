/*
 * Turns a stored shortcut entry into a saved favorite, then shows its details. loadFrequent
 * records the entry and fetches the user's accounts through FrequentPaymentsRepository. It picks
 * the account with the highest balance and parses the entry's JSON into a model chosen by the code
 * from d(). It then hands an id, a request JSON and a numeric type to the shortcut interactor. The
 * parsed model is kept in one of five fields that setFlow later reads, so setFlow needs a
 * completed loadFrequent for a matching entry first.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter

import android.content.Context
import ObmeVia.presenter5.FrequentPaymentsRepository
import ObmeVia.shortcuts2.ShortcutsPresenter
import ObmeVia.shortcuts2.ShortcutsPresenterContract
import mx.com.dradatro.bancadigital.creditcardpayments.data.model.FrecuentesTDC
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.BaseView
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.ShortcutsFlowView as FrequentsView
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShorcutsStated.ShorcutsFlows
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShortcutsUtils
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.FrecuentAirtimeData
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent

/**
 * baseView must also implement ShortcutsFlowView, because setFlow casts it to that type; mContext
 * is used only to build the repository.
 */
class FrequentsPresenterImpl(private val baseView: BaseView, private var mContext: Context) : ShortcutsPresenterView {

    /**
     * Entry from the latest loadFrequent call; setFlow reuses its d() and c() values to choose
     * which field to display.
     */
    private var selectedAccount: ClsShortcutsList? = null

    /**
     * Account chosen in onNext; its accountNumber, possibly null, goes into every favorite request
     * built below.
     */
    private var selectedAccountProduct: AccountProduct? = null

    /**
     * Each load sets only the field that matches the entry's code; the others keep whatever an
     * earlier load left in them.
     */
    private var frequentTdc: FrecuentesTDC? = null
    private var frequentSendAccount: FrequentAccount? = null
    private var frequentContact: ContactFrequent? = null
    private var frequentSendPhone: FrequentAccount? = null
    private var frequentAirtime: FrecuentAirtimeData? = null

    /**
     * Built on first access, which happens in onNext when a favorite is saved, and receives this
     * presenter.
     */
    private val shortcutInteractor: ShortcutsPresenterContract by lazy { ShortcutsPresenter(this) }


    fun loadFrequent(frequent: ClsShortcutsList) {
        selectedAccount = frequent

        // All the work happens in onNext; onCompleted and onError do nothing, so a failed fetch
        // changes no field and saves nothing.
        FrequentPaymentsRepository(mContext).fetchAllAccounts(object : rx.Subscriber<AccountListResponse>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable?) {}

            override fun onNext(accounts: AccountListResponse?) {

                // Starts from the first account and replaces it only on a strictly greater
                // doubleBalance, so for balances 100, 250, 250 the first 250 account is kept.
                selectedAccountProduct = accounts!!.accountAllowedsAux[0]

                // Keep the account with the highest balance
                for (i in 0 until accounts.accountAllowedsAux.size) {
                    if (selectedAccountProduct!!.doubleBalance < accounts.accountAllowedsAux[i].doubleBalance)
                        selectedAccountProduct = accounts.accountAllowedsAux[i]
                }

                // A null d() skips saving entirely, and a code other than the four handled below
                // also saves nothing.
                frequent.d()?.let {
                    when (it) {
                        "1" -> {
                            // Each branch follows the same steps. It parses g() with the entry's
                            // code, casts the result to the model that code yields, and builds a
                            // request carrying the chosen account number. It then hides the
                            // loading indicator and saves, passing the code again as an int.
                            frequentTdc = ShortcutsUtils.parseFlowJson(frequent.g()!!, frequent.d()!!, false, false) as FrecuentesTDC

                            val favoriteRequest =
                                ShortcutsUtils.toTdcRequest(frequentTdc!!, selectedAccountProduct?.accountNumber)

                            baseView.hideLoading()
                            shortcutInteractor.saveFavorite(frequentTdc!!.id, favoriteRequest.jsonShortcut, 1)
                        }
                        "2" -> {
                            frequentSendAccount = ShortcutsUtils.parseFlowJson(frequent.g()!!, frequent.d()!!, false, false) as FrequentAccount

                            val favoriteRequest =
                                ShortcutsUtils.toSendAccountRequest(
                                    frequentSendAccount!!,
                                    selectedAccountProduct?.accountNumber
                                )

                            baseView.hideLoading()
                            shortcutInteractor.saveFavorite(frequentSendAccount!!.id, favoriteRequest.shortcutJson, 2)
                        }
                        "3" -> {
                            // Code 3 splits on c(): 127 parses a ContactFrequent with the last
                            // parse flag true, and any other value parses a FrequentAccount built
                            // like a send-to-account request.
                            if (frequent.c() == 127) {
                                frequentContact = ShortcutsUtils.parseFlowJson(frequent.g()!!, frequent.d()!!, false, true) as ContactFrequent

                                val favoriteRequest =
                                    ShortcutsUtils.toSendPhoneRequest(
                                        frequentContact!!,
                                        selectedAccountProduct?.accountNumber
                                    )

                                baseView.hideLoading()
                                shortcutInteractor.saveFavorite(frequentContact!!.id, favoriteRequest.jsonShortcut, 3)
                            } else {
                                frequentSendPhone = ShortcutsUtils.parseFlowJson(frequent.g()!!, frequent.d()!!, false, false) as FrequentAccount

                                val favoriteRequest =
                                    ShortcutsUtils.toSendAccountRequest(
                                        frequentSendPhone!!,
                                        selectedAccountProduct?.accountNumber
                                    )

                                baseView.hideLoading()
                                shortcutInteractor.saveFavorite(frequentSendPhone!!.id, favoriteRequest.shortcutJson, 3)
                            }
                        }
                        "17" -> {
                            frequentAirtime = ShortcutsUtils.parseFlowJson(frequent.g()!!, frequent.d()!!, false, false) as FrecuentAirtimeData

                            val favoriteRequest =
                                ShortcutsUtils.toAirtimeRequest(frequentAirtime!!, selectedAccountProduct?.accountNumber)

                            baseView.hideLoading()
                            // The airtime id and request JSON are nullable, so nulls are passed to
                            // saveFavorite as empty strings.
                            shortcutInteractor.saveFavorite(frequentAirtime!!.id ?: "", favoriteRequest.jsonShortcut ?: "", 17)
                        }
                    }
                }
            }
        }, true)
    }

    /**
     * Shows loading, then gives the view an alias, a bank or company, a destination and idToFlow
     * of the stored entry's code; any other flow only shows loading.
     */
    override fun setFlow(id: ShorcutsFlows) {
        baseView.showLoading()
        when (id) {
            // The display name falls back from alias to name, then to an empty string.
            ShorcutsFlows.PAYMENTS_TDC -> {
                (baseView as FrequentsView).showFlowDetails(
                    frequentTdc!!.alias ?: frequentTdc!!.name ?: "",
                    frequentTdc!!.banco, frequentTdc!!.numeroTarjeta,
                    ShortcutsUtils.idToFlow(selectedAccount?.d())
                )
            }
            ShorcutsFlows.SEND_ACCOUNT -> {
                (baseView as FrequentsView).showFlowDetails(
                    frequentSendAccount!!.alias,
                    frequentSendAccount!!.banco, frequentSendAccount!!.destino,
                    ShortcutsUtils.idToFlow(selectedAccount?.d())
                )
            }
            ShorcutsFlows.SEND_PHONE -> {
                // Must match the c() check in loadFrequent, or this reads a field that was never
                // loaded and the !! throws.
                if (selectedAccount?.c() == 127) {
                    (baseView as FrequentsView).showFlowDetails(
                        frequentContact!!.alias, frequentContact!!.banco,
                        frequentContact!!.destino,
                        ShortcutsUtils.idToFlow(selectedAccount?.d())
                    )
                } else {
                    (baseView as FrequentsView).showFlowDetails(
                        frequentSendPhone!!.alias, frequentSendPhone!!.banco,
                        frequentSendPhone!!.destino,
                        ShortcutsUtils.idToFlow(selectedAccount?.d())
                    )
                }
            }
            ShorcutsFlows.AIRTIME -> {
                (baseView as FrequentsView).showFlowDetails(
                    frequentAirtime!!.alias ?: "", frequentAirtime!!.company ?: "",
                    frequentAirtime!!.phone ?: "",
                    ShortcutsUtils.idToFlow(selectedAccount?.d())
                )
            }
            else -> {
            }
        }
    }

    /**
     * Both overrides are empty, so a cause, description or folio passed here reaches no view.
     */
    override fun showError(cause: String) {}

    override fun showDialog(description: String, folio: String) {}
}
