package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.account4.AccountResponse
import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.AesCodec
import ObmeVia.functions.ActionCallback
import ObmeVia.legacy.BalanceView
import ObmeVia.mainthread.MainScheduler
import ObmeVia.repository.AccountRepository
import ObmeVia.schedulers.IoScheduler
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.realm.RealmList
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import net.grandcentrix.thirtyinch.TiFragment

class MovementsFragmentV2 : TiFragment<MovementsPresenter3, BalanceView>(), BalanceView, ButtonGroupAdapter.GroupActionListener , ScreenGuard {

    var isBlocked: Boolean = false
        private set
    private var balance: Double = 0.0
    private var buttonGroup: MenuSection? = null
    private var movementsAdapter: MovementsAdapter2? = null
    private var statusTdcResponse: StatusTDCResponse? = null
    private var limitMaxAtm: String = ""
    private var currentFilter: String = ""
    private var accountType: Int = -1
    private var allMovements = ArrayList<Movement>()
    private val accessButtons: MutableList<ItemButtonUbication> = ArrayList()
    var startDate: String = ""
        private set
    var endDate: String = ""
        private set
    var accountId: String? = null
        private set

    companion object {
        val tag: String = MovementsFragmentV2::class.java.simpleName

        /**
         * The summary travels as a Serializable under "accountSummary", so it survives fragment
         * recreation.
         */
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val f = MovementsFragmentV2()
            val args = Bundle()
            args.putSerializable("accountSummary", accountSummary)
            f.arguments = args
            return f
        }
    }

    /**
     * Lee la cuenta guardada y, si trae NSS, se lo pasa al presenter; si no, deja la pantalla vacía
     */
    fun fetchAccount() {
        val realm = RealmProvider.getRealm()
        AccountRepository(realm)
                .toObservable()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(object : ActionCallback<AccountResponse>{
                    override fun call(accountResponse: AccountResponse) {
                        hideProgress()

                        // Without pensionSavings, the same empty state as the error path is shown.
                        if(accountResponse.pensionSavings != null) {
                            setCallback(accountResponse.pensionSavings)

                            // The social security number is stored encrypted; it is decrypted only
                            // when non-empty, and getFilter() must be non-null once setCallback
                            // has run.
                            if (getFilter()!!.socialSecurityNumber.isNullOrEmpty()) {
                                setButtonsEnabled(true, false)
                                showEmpty()
                                // showProgress follows showEmpty on both empty paths and the error
                                // path, while the success path hides progress first.
                                showProgress()
                            } else {
                                presenter.loadAccount(AesCodec.decryptTrimmed(getFilter()!!.socialSecurityNumber))
                            }
                        } else {
                            setButtonsEnabled(true, false)
                            showEmpty()
                            showProgress()
                        }
                    }
                }, object : ActionCallback<Throwable>{
                    override fun call(throwable: Throwable) {
                        setButtonsEnabled(true, false)
                        showEmpty()
                        showProgress()
                    }
                })
        // The realm is closed right after subscribe returns, while the repository work may still
        // run on the IO scheduler.
        realm.close()
    }

    /**
     * FloatingActionButton.show/hide are flagged as restricted API, hence the suppression.
     */
    @SuppressLint("RestrictedApi")
    fun setActionButtonsVisible(visible: Boolean) {
        if (visible) {
            // Afore accounts use the statement button toggled by visibility; every other account
            // type uses the FAB menu's animated show/hide.
            if(accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                requireView().findViewById<Button>(ViewIds.btn_send_estado_cuenta_afore).visibility = View.VISIBLE
            } else {
                requireView().findViewById<FloatingActionButton>(ViewIds.fab_menu).show()
            }
        } else {
            if(accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                requireView().findViewById<Button>(ViewIds.btn_send_estado_cuenta_afore).visibility = View.GONE
            } else {
                requireView().findViewById<FloatingActionButton>(ViewIds.fab_menu).hide()
            }
        }
    }

    override fun showOrders(lstMovements: List<OrdersGenericPOJO?>, isSuccessResult: Boolean) {

    }

    // Puts the group items, in order, into the visible and available slots and saves the section
    override fun onGroupsReordered(groups: MutableList<MenuSection>?, isFromExpand: Boolean) {
        val items = RealmList<ItemButtonUbication>()
        var hasShortcuts = false
        // groups is required non-null here; a null list throws before anything is saved.
        for (i in 0 until groups!!.size) {
            // A group with no items marks hasShortcuts, which together with isFromExpand triggers
            // a reload after saving.
            if (groups[i].items.size == 0) {
                hasShortcuts = true
            }

            items.addAll(groups[i].items)
        }

        // j walks the flattened group items; each qualifying slot takes the next one, so the order
        // of groups and items becomes the order of the visible slots. If fewer items than
        // qualifying slots exist, items[j]!! throws.
        var j = 0
        for (i in accessButtons.indices) {
            // Slots with imageId "-1", hidden or unavailable keep their current entry and
            // position; only the rest are replaced.
            if (accessButtons[i].imageId != "-1" && accessButtons[i].isVisible && accessButtons[i].isAvailable) {
                accessButtons[i] = items[j]!!
                j++
            }
        }

        // The same RealmList is reused to hold the full slot list, including untouched slots, so
        // updateSection receives every button and not only the reordered ones.
        items.clear()
        items.addAll(accessButtons)

        // buttonGroup must be set before any reorder callback, or this throws.
        AccessButtonMenus().updateSection(items, buttonGroup!!.id)

        if (hasShortcuts && isFromExpand) {
            reload()
        }
    }

    override fun showReceipt(virtualStatusDigital: String, smsEnabled: Boolean) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setRefreshing(isLoading: Boolean) {

    }

    override fun showSummary() {

    }

}
