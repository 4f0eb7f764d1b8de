package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.callback.ScreenGuard
import ObmeVia.legacy.BalanceView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import io.realm.RealmList
import kotlinx.android.synthetic.main.fragment_movements_v2.*
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class MovementsFragmentV2 : TiFragment<MovementsPresenter3, BalanceView>(), BalanceView,
    ButtonGroupAdapter.GroupActionListener, ScreenGuard {
    companion object {
        val tag: String = "None"

        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            return MovementsFragmentV2().apply {
                arguments = Bundle().apply {
                    putSerializable("accountSummary", accountSummary)
                }
            }
        }
    }

    private val accessButtons = mutableListOf<ItemButtonUbication>()
    private val bottomButtons = mutableListOf<ItemButtonUbication>()
    private var AccessButtons2 = arrayListOf<MenuSection>()
    private var limitMaxPurchase = ""
    private var limitMaxATM = ""
    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var movementsAdapter: MovementsAdapter2? = null
    private var operationsAdapter: ButtonGroupAdapter? = null
    var accountSummary: AccountSummary? = null
        private set
    private var cardNumber: String = ""
    private var accountType: Int = -1
    private var flagU = false
    private var flagI = false
    private var aforeReady = false
    private var counter = 0
    private var dollarsAmount = 0.0
    private var itemButtonList: MenuSection? = null
    private var productId: Long = -1L
    private var endTime: Long = -1L
    private var enabled: Boolean = true
    private var filter = ""
    private var clabeFilter = ""
    private var previousAccount = ""
    private var statusTdc: StatusTDCResponse? = null

    override fun showEmpty() {
        val tempBtns = RealmList<ItemButtonUbication>()
        val buttons = AccessButtonMenus()

        accessButtons.clear()
        AccessButtons2.clear()
        // When the afore flag is set the section key is fixed; otherwise it is "MOVEMENTS" +
        // accountType + a suffix, e.g. accountType 3 with no special flags gives "MOVEMENTS3-1",
        // and the suffix becomes 0 when any flag or the productId 16 / endTime 42 pair applies.
        itemButtonList = if (aforeReady) {
            buttons.findSection("MOVEMENTS_AFORE")
        } else buttons.findSection(
            "${"MOVEMENTS"}${accountType}${if (!isSpecialAccount() && !flagI && !flagU && (productId != 16L || endTime != 42L)) -1 else 0}"
        )
        // tempBtns is a snapshot of the section's buttons, so removing from
        // itemButtonList!!.lstButtons inside this loop never changes the collection being
        // iterated.
        tempBtns.addAll(itemButtonList!!.lstButtons)
        for (item in tempBtns) {
            // Only filter "N4" with counter equal to 1 keeps the retirement unemployment button;
            // every other case drops both retirement buttons.
            when (filter) {
                "N4" -> {
                    if (counter != 1) {
                        if (item.description.contains("btn_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                            item
                        )

                        if (item.description.contains("btn_liberate_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                            item
                        )
                    } else {
                        if (item.description.contains("btn_liberate_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                            item
                        )
                    }
                }

                else -> {
                    if (item.description.contains("btn_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                        item
                    )
                    if (item.description.contains("btn_liberate_retirement_unemployment")) itemButtonList!!.lstButtons.remove(
                        item
                    )
                }
            }
        }

        accessButtons.addAll(itemButtonList!!.lstButtons)
        var found: CardDetailResponse? = null
        var itemsCard = BalanceView.DEFAULTS.cardDetails
        // Stops at the first non-TD card whose number is contained in cardNumber and that has an
        // active portability status "A"; the status icon is still set for every matching card
        // visited before that.
        for (item in itemsCard) {
            if (item.cardType != "TD") { // solo las que no son TD
                //Si el codigo contiene la tarjeta actual
                if (cardNumber.contains(item.cardNumber)) {
                    //codigo avisos bloqueo
                    if ("BLOQUEADA" == item.status) {
                        iv_status.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_card_block))
                        iv_status.visibility = View.VISIBLE
                    } else if ("(CANCELADA|ROBADA|PERDIDA)".toRegex().containsMatchIn(item.status)) {
                        iv_status.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_card_warning))
                        iv_status.visibility = View.VISIBLE
                    } else {
                        iv_status.setImageDrawable(null)
                        iv_status.visibility = View.GONE
                    }

                    // A match stores the previous bank and account joined by "|", which the cancel
                    // portability button depends on below.
                    if (("(PET. BCO.|VIGENTE|BLOQUEADA)".toRegex().containsMatchIn(item.status))
                        && (item.portabilityStatus == "A")) {
                        accountSummary!!.cancelPortabilityData =
                            item.bancoAnteriorCancelPortability + "|" + item.ctaAnteriorCancelPortability
                        clabeFilter = item.bancoAnteriorCancelPortability
                        previousAccount = item.ctaAnteriorCancelPortability
                        found = item
                        break
                    }
                }
            }
        }
        val cardDetails = found

        // bottomButtons is rebuilt from accessButtons on every call, so removals below never touch
        // the section's own list.
        bottomButtons.clear()
        bottomButtons.addAll(accessButtons)
        // An explicit iterator is used because buttons are removed while walking the list;
        // removing through the list itself would throw ConcurrentModificationException.
        val iterator = bottomButtons.iterator()
        while (iterator.hasNext()) {
            val model = iterator.next()
            if (model.isVisible.not()) {
                iterator.remove()
                continue
            }
            when (model.description) {
                "btn_movements_sell_dollars" -> {
                    // A zero dollar balance still counts as available; only a negative amount
                    // hides the button.
                    model.available = dollarsAmount >= 0
                    if (dollarsAmount < 0.0) iterator.remove()
                }
                "btn_movements_cancel_portability" -> {
                    model.available = cardDetails != null
                    if(cardDetails == null){
                        iterator.remove()
                    }
                }
                "btn_cash_provision_card_credit" -> {
                    val arrayCardCredit: MutableList<String> = ArrayList()
                    arrayCardCredit.addAll(listOf(
                        "44013301",
                        "44013302",
                        "44013310",
                        "44013306",
                        "44013307",
                        "44013311",
                        "45890901",
                        "45890902",
                        "45890910",
                        "47620303",
                        "47620303",
                        "47620304",
                        "47620310",
                        "47783108",
                        "47783109",
                        "47783112",
                        "51658304",
                        "51658305",
                        "51658310",
                        "52003602",
                        "52003603",
                        "52003610"))
                    var isDisplay = false
                    // The button is shown only when the first eight digits of cardNumber equal one
                    // of these codes; a cardNumber shorter than eight characters never matches.
                    for (code in arrayCardCredit) {
                        val bin = if( cardNumber.length < 8)
                            continue
                         else
                            cardNumber.substring(0, 8)
                         if (bin == code){
                            isDisplay = true
                            break
                         }

                    }
                    model.available = isDisplay
                    if(! isDisplay ){
                        iterator.remove()
                    }

                }
            }
        }
        var objItem = MenuSection()
        var tempBbtns = RealmList<ItemButtonUbication>()
        // los botones con imageId "-1" abren una nueva sección con su título
        val codTitle = "-1"
        // Walks the flat list and splits it into sections: each "-1" item starts a new section
        // titled by the string resource named in its description, and the buttons after it fill
        // that section.
        for ((index, int) in bottomButtons.withIndex()) {
            if (int.imageId == codTitle) {
                // A section is only stored when it has a title and at least one button, so a
                // header with no buttons after it is dropped.
                if (objItem.idItemButtonUbication.isNotEmpty()) {
                    if (tempBbtns.size > 0) {
                        objItem.lstButtons = tempBbtns
                        AccessButtons2.add(objItem)
                    }
                    tempBbtns = RealmList()
                }
                objItem = MenuSection()
                // getIdentifier returns 0 when no string resource has this name, and getString(0)
                // then throws.
                objItem.idItemButtonUbication = getString(
                    requireContext().resources.getIdentifier(int.description, "string", requireContext().packageName)
                )
            } else {
                tempBbtns.add(bottomButtons[index])
                // The last item closes the open section, because no later header will flush it.
                if (index == bottomButtons.size - 1) {
                    if (tempBbtns.size > 0) {
                        objItem.lstButtons = tempBbtns
                        AccessButtons2.add(objItem)
                    }
                    tempBbtns = RealmList()
                }
            }
        }
        operationsAdapter!!.notifyDataSetChanged()
        // With no sections the operations list is hidden and the add buttons control is shown
        // instead.
        recycler_operations.visibility = if (AccessButtons2.size == 0) View.GONE else View.VISIBLE
        iv_add_buttons_main.visibility = if (AccessButtons2.size == 0) View.VISIBLE else View.GONE
        enabled = false
    }

    override fun showNoOrders() {
        val animShake: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake_card)
        if (accountType != TypeAccount.ACCOUNTS_TCORP.value && accountType != TypeAccount.ACCOUNTS_KIDS.value) {
            idvMovementsHelHeader.startAnimation(animShake)
        }
        // Clears the shake after 750 ms; the null check covers the view being gone by then.
        // Handler() without a looper binds to the calling thread's looper.
        Handler().postDelayed(Runnable {
            if (idvMovementsHelHeader != null) {
                idvMovementsHelHeader.clearAnimation()
            }
        }, 750)
        reload()
        when (accountType) {
            // Account type 2 expects the first pager page to be a MovementsListTAZFragment; any
            // other type expects MovementsListV2Fragment, and a different page type throws
            // ClassCastException.
            2 -> (pagerAdapter!!.getFragment(0) as MovementsListTAZFragment).apply {
                setType(accountType)
                showNoItemsMessage()
            }

            else -> (pagerAdapter!!.getFragment(0) as MovementsListV2Fragment).apply {
                setType(accountType)
                showNoMovementsMessage()
            }
        }
    }

    fun showPaperlessView() {
        cl_cero_papel.visibility = View.VISIBLE

        SlideAnimator.slideUpAndShow(
            vgMovementsHeader,
            context
        )

        // Paging and the children of vf_movements are disabled while the paperless panel is open
        // and restored only after close.
        setChildrenEnabled(vf_movements, false)
        vpMovements.setPagingEnabled(false)

        idvMovementsHelPaperlessClose.setOnClickListener {
            // Hides the panel 350 ms after the click, while the header slide down plays, then
            // re-enables paging 10 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                cl_cero_papel.visibility = View.GONE
                Handler(Looper.getMainLooper()).postDelayed({
                    vpMovements.setPagingEnabled(true)
                    setChildrenEnabled(vf_movements, true)
                }, 10)
            }, 350)
            SlideAnimator.slideDownAndHide(vgMovementsHeader, context)
        }
    }

    override fun showNotice(limitMaxATMAttr: String, limitMaxPurchaseAttr: String) {
        limitMaxATM = limitMaxATMAttr
        limitMaxPurchase = limitMaxPurchaseAttr
    }

    fun getAccountType(): Int = accountType

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 202 replaces the shared card list and refreshes; any other request or result code
        // finishes the activity, including the 555 and 303 results handled below.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK && data != null) {

            BalanceView.DEFAULTS.cardDetails = data.getParcelableArrayListExtra("LIST_CARDS")!!
            showNoOrders()
        } else {
            requireActivity().finish()
        }

        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }

        // On result 303 the matching card's portability status moves from "A" to "C", so the next
        // showEmpty no longer offers cancel portability for it.
        if (resultCode == Activity.RESULT_OK && requestCode == 303) {
            for (item in BalanceView.DEFAULTS.cardDetails) {
                if (cardNumber.contains(item.cardNumber) && item.portabilityStatus == "A") {
                    clabeFilter = ""
                    previousAccount = ""
                    item.portabilityStatus = "C"
                    break
                }
            }
            showNoOrders()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_movements_v2, container, false)
    }
}
