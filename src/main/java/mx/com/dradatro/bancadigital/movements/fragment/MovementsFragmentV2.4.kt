package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.callback.ScreenGuard
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.functions.ActionCallback
import ObmeVia.legacy.BalanceView
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.realm.RealmList
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.configuration_card.PhysicalCardConfigurationTrackerImpl
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.AccessButtonListener
import mx.com.dradatro.bancadigital.customization.accessbutton.presenter.SelectItemsButtonsDialog
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The fragment serves as the view for its own presenter, and it also answers button-group actions
 * and the screen-guard callbacks.
 */
class MovementsFragmentV2 : net.grandcentrix.thirtyinch.e<MovementsPresenter3, BalanceView>(),
    BalanceView, ButtonGroupAdapter.GroupActionListener, ScreenGuard {

    companion object {

        fun getTag(): String? {
            return TAG
        }

        /**
         * The summary is stored under the key "accountSummary". Whatever reads the arguments back
         * must use the same key.
         */
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val fragment = MovementsFragmentV2()
            val args = Bundle()
            args.putSerializable("accountSummary", accountSummary)
            fragment.arguments = args
            return fragment
        }
    }

    private var accountSummary: AccountSummary? = null

    private var buttonGroup: MenuSection? = null
    private var movementsAdapter: MovementsAdapter2? = null

    /**
     * isActive picks three things as a pair: the tracking tag (5 when inactive, 7 when active),
     * the title string and the follow-up sentence. Keep the three branches in step when changing
     * one.
     */
    override fun showLoadError() {
        if (!isActive)
            PhysicalCardConfigurationTrackerImpl(requireContext()).trackEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_5
            )
        else
            PhysicalCardConfigurationTrackerImpl(requireContext()).trackEvent(
                    PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_7
            )

        val text = if(!isActive)
            requireContext().getString(R.string.lbl_title_success_off_lock_card, Utils.getUserName())
        else
            requireContext().getString(R.string.lbl_title_success_on_lock_card, Utils.getUserName())

        val text2 = if(!isActive)
            "Para usarla de nuevo préndela en cualquier momento desde tu cuenta."
        else
            "Ya puedes usarla para realizar tus operaciones."

        // Both dialog callbacks below dismiss the dialog straight away, then redraw the card
        // toggle from isSearchEnabled. isActive is not used there.
        Utils.showConfirmationDialog(
            requireActivity().supportFragmentManager,
            true,
            text,
            text2,
            "",
            true,
            requireContext().getString(R.string.btn_accept),
            false,
            "",
            object : DialogCallbacks{
                // When the search is disabled, the icon shows the locked drawable and the label
                // offers to turn the card on. Otherwise it shows the unlocked drawable and offers
                // to turn it off.
                override fun onShow(di: DialogInterface?) {
                    di?.dismiss()
                    if (!isSearchEnabled) {
                        (getViewById(ViewIds.iv_card_offOn) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.sds_icons_bloqueado))
                        // A launchCount of exactly 0 selects the plain colour. Any other count
                        // selects the "_dark" variant of the same colour.
                        if (BadApplication.launchCount == 0) {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary3), PorterDuff.Mode.SRC_IN)
                        } else {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary3_dark), PorterDuff.Mode.SRC_IN)
                        }
                        (
                                getViewById(ViewIds.tv_card_offOn) as TextView).setText("Prender\ntarjeta"
                        )
                        setLoading(true)
                    }else{
                        (getViewById(ViewIds.iv_card_offOn) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.sds_icons_desbloqueado))
                        if (BadApplication.launchCount == 0) {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_primary), PorterDuff.Mode.SRC_IN)
                        } else {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_primary_dark), PorterDuff.Mode.SRC_IN)
                        }
                        (
                                getViewById(ViewIds.tv_card_offOn) as TextView).setText("Apagar\ntarjeta"
                        )
                        setLoading(false)
                    }
                }

                // This mirrors onShow but also records a tracking event: tag 6 for the
                // disabled-search branch and tag 8 for the enabled one.
                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    if (!isSearchEnabled) {
                        (getViewById(ViewIds.iv_card_offOn) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.sds_icons_bloqueado))
                        if (BadApplication.launchCount == 0) {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary3), PorterDuff.Mode.SRC_IN)
                        } else {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary3_dark), PorterDuff.Mode.SRC_IN)
                        }
                        (
                                getViewById(ViewIds.tv_card_offOn) as TextView).setText("Prender\ntarjeta"
                        )
                        setLoading(true)
                        PhysicalCardConfigurationTrackerImpl(requireContext()).trackEvent(
                                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_6
                        )
                    }else{
                        (getViewById(ViewIds.iv_card_offOn) as ImageView).setImageDrawable(resources.getDrawable(R.drawable.sds_icons_desbloqueado))
                        if (BadApplication.launchCount == 0) {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_primary), PorterDuff.Mode.SRC_IN)
                        } else {
                            (getViewById(ViewIds.iv_card_offOn) as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_primary_dark), PorterDuff.Mode.SRC_IN)
                        }
                        (
                                getViewById(ViewIds.tv_card_offOn) as TextView).setText("Apagar\ntarjeta"
                        )
                        setLoading(true)
                        PhysicalCardConfigurationTrackerImpl(requireContext()).trackEvent(
                                PhysicalCardConfigurationTracker.ConfigurationCardEvent.ON_CONFIGURATIONCARD_TAG_8
                        )
                    }
                }

                // Cancelling leaves the card toggle exactly as it was.
                override fun onCancel(dialog: Dialog) {
                }
            })
    }

    var clientType: String? = null

    override fun onAddButtonsRequested() {
        // A dialog already registered under the same tag gets vg() called on it before a new
        // instance is built and shown under that tag.
        var accessButtonsDialog = requireFragmentManager().findFragmentByTag(SelectItemsButtonsDialog.getTag()) as? SelectItemsButtonsDialog
        accessButtonsDialog?.vg()
        accessButtonsDialog = SelectItemsButtonsDialog.newInstance()
        // The dialog receives this fragment's own accessButtons list, not a copy made here.
        accessButtonsDialog.setItems(accessButtons)
        accessButtonsDialog.setListener(object : AccessButtonListener {
            override fun onDialogDismissed(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun showAccessButtons(dialog: Dialog, itemList: List<ItemButtonUbication>) {
                dialog.dismiss()
                // The chosen items are copied one by one into a RealmList, in their original
                // order, because updateSection takes that list type. An empty selection yields an
                // empty list.
                val list = RealmList<ItemButtonUbication>()
                var i = 0
                val n: Int = itemList.size
                while (i < n) {
                    list.add(itemList[i])
                    i++
                }
                val accessButtonMenus = AccessButtonMenus()
                val access = buttonGroup
                // buttonGroup must be set before the user confirms the dialog. If it is still
                // null, the !! throws a NullPointerException and nothing is saved.
                accessButtonMenus.updateSection(list, access!!.getId())
                // The reload runs only after the section update, so the screen redraws with the
                // newly chosen buttons.
                reload()
            }
        })
        accessButtonsDialog.ph(requireFragmentManager(), SelectItemsButtonsDialog.getTag())
    }

    override fun showSubtitle(card: String) {
        // cardNumber stays an empty string until the presenter delivers a subtitle.
        cardNumber = card
    }

    private var amount = 0.0

    private var statusTdc: StatusTDCResponse? = null

    private var cardNumber = ""

    private var isActive = false

    private var blocked = false

    private var loaded = false

    /**
     * This exposes loaded as read-only, so outside callers can check it but only this class
     * changes it.
     */
    val movementsLoaded: Boolean
        get() = loaded

    var cardBlocked = false

    private var directDebitNotification: DirectDebitNotificationResponse? = null

    private var accountName = ""

    /**
     * This list is kept for the whole life of the fragment and handed to each access-button
     * dialog.
     */
    private val accessButtons: MutableList<ItemButtonUbication> = ArrayList()

    /**
     * setFilter is applied each time the observed login emits a value. A null login is skipped,
     * and the filter is then left unchanged.
     */
    fun loadClientType() {
        LogInGatewayImpl().observeLogIn().e0(object : ActionCallback<LogIn> {
            override fun call(login: LogIn?) {
                // A type that is null or has length 0 is treated the same way, so both reach the
                // "N2" fallback.
                if (login != null) {
                    // Clients without a type fall back to "N2"
                    setFilter(if (login.tipoCliente != null && login.tipoCliente.length > 0) login.tipoCliente else "N2")
                }
            }
        })
    }
}
