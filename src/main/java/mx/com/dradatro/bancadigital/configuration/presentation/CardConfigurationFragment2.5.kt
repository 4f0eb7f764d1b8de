package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.cards.SessionCards
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.loading.LoadingView
import ObmeVia.view8.CardLimitsView
import ObmeVia.views.SignatureFormView
import ObmeVia.views.StatusView
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.model.ImageUtils
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitAnalytics
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker.DirectDebitEvent
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.ConsultNipTorTracker
import mx.com.dradatro.bancadigital.tor.nip.data.analitics.IConsultNIPTORTracker.ActivationTorEvent
import mx.com.dradatro.bazdigitalmovil.R

class CardConfigurationFragment2 : net.grandcentrix.thirtyinch.e<CardConfigPresenter, CardLimitsView>(),
    CardLimitsView, ViewPager.j, SignatureFormView, net.grandcentrix.thirtyinch.h,
    StatusView, TdcDirectDebitView {

    var allow = false
    var cardBlocked = false
    var cardNumber: String? = ""
    var accountNumber2 = ""
    private lateinit var statusResponse: StatusTDCResponse
    var cardAlias2: String? = null
    lateinit var cardId: String
    var cardRequestPending = false
    var isCancelRequested = false
    var isAccountOff = false
    lateinit var activationStatus: String
    var resultIntent: Intent? = null
    var blocked = false
    private var loadingDialog: LoadingDialogFragment? = null
    private var balanceCallback: LoadingDialogFragment? = null
    private var requested = false
    var atmEnabled = false
    private var rememberedItem: ItemRemember? = null
    private var cardImageLoader: LoadingView? = null

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The previous dialog is dismissed before a new one replaces it, so repeated calls never stack
     * loading dialogs. Nothing is shown when the fragment has no fragment manager.
     */
    override fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        fragmentManager?.run { loadingDialog?.ph(requireFragmentManager(), null) }
    }

    // Shows or hides the card option rows depending on the account type and the card's state.
    fun updateCardLayouts(value: Int, value2: Int, value3: Int, value4: Int, value5: Int, value6: Int, value7: Int) {
        // Throws if cardNumber is null. Only 16-character card numbers can show the digital row,
        // so any other length hides it before the account-type rules are checked.
        if (cardNumber!!.length == 16) {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_digital).visibility = if ((requireArguments().getInt(
                    "ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && cardBlocked) ||
                (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.torCards().contains(cardId) && cardAlias2.equals("PENDIENTE")) ||
                (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.torCards().contains(cardId) && cardAlias2.equals("ACTIVADA")))
                // This branch is reached only when none of the credit cases above applies. An
                // unblocked credit card, or an entry flagged isFromMovementsCardDigital, hides the
                // row; otherwise the caller's value decides.
                View.VISIBLE else if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked || requireArguments().getBoolean("isFromMovementsCardDigital", false))
                View.GONE else value
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_digital).visibility = View.GONE
        }
        // Runs after the 16-digit check, so a credit card listed in cardsWithoutDigital has no
        // digital row even when it is blocked or a TOR card with alias PENDIENTE or ACTIVADA.
        if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && SessionCards.cardsWithoutDigital().contains(cardId)) {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_digital).visibility = View.GONE
        }
        // The card-off row is hidden for unblocked credit cards, for cards without digital, and
        // when opened with isFromMovementsCardOff; otherwise value2 applies.
        requireView().findViewById<RelativeLayout>(ViewIds.rl_card_off).visibility = if (
            (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked) ||
            SessionCards.cardsWithoutDigital().contains(cardId) || requireArguments().getBoolean("isFromMovementsCardOff", false))
            View.GONE else value2
        requireView().findViewById<RelativeLayout>(ViewIds.rl_card_report).visibility =
            if (SessionCards.cardsWithoutReport().contains(cardId) || (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked))
                View.GONE else value3
        requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_atm).visibility = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked) View.GONE else value5
        requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_purchase).visibility = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value && !cardBlocked) View.GONE else value6
        // The credit-limit row is hidden here and again in the credit branch, so value4 and value7
        // never reach any view.
        requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_credit).visibility = View.GONE
        // Runs after the per-flag rules above, so an enabled ATM flag always hides the
        // digital-card and card-off rows, whatever the account type or the values passed in.
        if (atmEnabled) {
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_digital).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_off).visibility = View.GONE
        }
        // For credit accounts this block overrides the earlier report and limit visibility, so the
        // value3, value5 and value6 arguments have no effect there. The limit rows always end up
        // hidden for credit accounts, and the report row shows only while the card is blocked and
        // not listed in cardsWithoutReport.
        if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value) {
            requireView().findViewById<TextView>(ViewIds.txt_cancel_warning).text = getString(R.string.confi_card_report_cancel)
            requireView().findViewById<RelativeLayout>(ViewIds.rl_limits_blockages).visibility =
                if (cardBlocked) View.VISIBLE else View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_card_report).visibility =
                if (SessionCards.cardsWithoutReport().contains(cardId) || !cardBlocked || !SessionCards.torCards().contains(cardId) && !cardBlocked) View.GONE else View.VISIBLE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_atm).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_purchase).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rl_limit_credit).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.txt_cancel_warning).text = "Será cancelada permanentemente"
        }
    }

    /**
     * Code 1 replaces any existing balance dialog with a fresh one and code 0 only dismisses it.
     * Any other code is ignored.
     */
    override fun showErrorCode(errorCode: Int) {
        when (errorCode) {
            0 -> {
                balanceCallback?.dismiss()
            }
            1 -> {
                balanceCallback?.dismiss()
                balanceCallback = LoadingDialogFragment()
                balanceCallback?.ph(requireFragmentManager(), null)
            }
        }
    }

    companion object {
        val requestCodeD: Int = 100

        val requestCounter: Int = 0

        val requestCodeE: Int = 200

        val className: String = CardConfigurationFragment2::class.java.simpleName

        fun newInstance(): CardConfigurationFragment2 {
            return CardConfigurationFragment2()
        }
    }

    /**
     * Hides the main card layout and shows rl_card2 with a generic image. The feest argument is
     * unused; only status is stored in activationStatus.
     */
    override fun showAlert(feest: String, status: String) {
        activationStatus = status
        cardImageLoader?.hide()
        requireView().findViewById<RelativeLayout>(ViewIds.rl_card).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.rl_card2).visibility = View.VISIBLE
        // If the drawable name is not found, getIdentifier returns 0. decodeResource then yields
        // null and the image is left unchanged.
        val id = requireContext().resources.getIdentifier("img_generica_vacia", "drawable", requireContext().packageName)
        val srcPhoto = BitmapFactory.decodeResource(requireContext().resources, id)
        srcPhoto?.let { photo ->
            val circle = ImageUtils.circleBitmap(photo, 60)
            requireView().findViewById<ImageView>(ViewIds.img_card2).setImageBitmap(circle)
        }
        showCardDigitalLayout()
    }

    fun showErrorDialog(statusError: String, desc: String, folio: String, from: String, codOperacion: String) {
        if (from == "personalizado") {
            val intent = Intent(context, HideAccountActivity::class.java)
            intent.putExtra("TITLE", statusError)
            intent.putExtra("SUBTITLE", desc)
            intent.putExtra("IDIMAGE", R.drawable.img_tdc_lock)
            intent.putExtra("TITLEBTN", "ACEPTAR")
            intent.putExtra("SHOW_IMAGE", true)
            // When the card is blocked, the intent is only stored in resultIntent for later use,
            // and no tracking event or activity launch happens here.
            if (blocked) {
                resultIntent = intent
            } else {
                val typeCard: String
                // Precedence matters: a TOR card is tagged "TOR" even when atmEnabled is set, and
                // the ATM flag wins over TOG and infinite membership. The same order is used for
                // every tracking event in this method.
                if (SessionCards.torCards().contains(cardId)) {
                    typeCard = "TOR"
                } else if (atmEnabled) {
                    typeCard = "TAZ"
                } else if (SessionCards.togCards().contains(cardId)) {
                    typeCard = "TOG"
                } else if (SessionCards.infiniteCards().contains(cardId)) {
                    typeCard = "INFINITE"
                } else {
                    typeCard = "TDC"
                }
                ConsultNipTorTracker(context).trackConsult(ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_2, "", "", "", "", typeCard)
                // Request code 999 marks this result so the result handler can tell it apart from
                // requestCodeD (100) and requestCodeE (200).
                startActivityForResult(intent, 999)
            }
        } else {
            val typeCard: String
            if (SessionCards.torCards().contains(cardId)) {
                typeCard = "TOR"
            } else if (atmEnabled) {
                typeCard = "TAZ"
            } else if (SessionCards.togCards().contains(cardId)) {
                typeCard = "TOG"
            } else if (SessionCards.infiniteCards().contains(cardId)) {
                typeCard = "INFINITE"
            } else {
                typeCard = "TDC"
            }
            ConsultNipTorTracker(context).trackConsult(ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_7, codOperacion, "", "", "", typeCard)
            Utils.showMessageDialog(requireActivity().supportFragmentManager!!, false,
                "Operación no realizada", desc, folio, true, "ACEPTAR", false, "",
                object : DialogCallbacks {
                    // onShow calls showErrorDialog again with the same arguments. For any "from"
                    // other than "personalizado", that call opens another message dialog.
                    override fun onShow(dialog: DialogInterface) {
                        showErrorDialog(statusError, desc, folio, from, codOperacion)
                    }

                    override fun onStart(dialog: Dialog) {
                        val typeCard: String
                        if (SessionCards.torCards().contains(cardId)) {
                            typeCard = "TOR"
                        } else if (atmEnabled) {
                            typeCard = "TAZ"
                        } else if (SessionCards.togCards().contains(cardId)) {
                            typeCard = "TOG"
                        } else if (SessionCards.infiniteCards().contains(cardId)) {
                            typeCard = "INFINITE"
                        } else {
                            typeCard = "TDC"
                        }
                        ConsultNipTorTracker(context).trackConsult(ActivationTorEvent.ON_CONSULT_NIP_TOR_TAG_8, "", "", "", "", typeCard)
                        // The dialog is dismissed as soon as it starts, right after the tag 8
                        // event is tracked.
                        dialog.dismiss()
                    }
                })
        }
    }

    override fun cancelAccount(producto: String) {
        DirectDebitAnalytics(requireContext()).trackEvent(
            DirectDebitEvent.SWITCH_CA_OFF,
            if (producto.contains("TDC")) "3" else "1")
        // The location request comes before either flow starts.
        requestLocation()
        // Throws if statusResponse has not been set before this call. The "not off" message is
        // used only when the exact product "TDC" is disabled. By contrast, analytics match any
        // product containing "TDC": "3" for those and "1" otherwise.
        if (!statusResponse.isEnabled() && producto == "TDC") {
            startFlow(getString(R.string.codi_str_account_name), getString(R.string.messsage_ca_not_off), producto)
        } else {
            startFlow(getString(R.string.title_cancel_ca), getString(R.string.message_cancel_ca), producto)
        }
        DirectDebitAnalytics(requireContext()).trackEvent(
            DirectDebitEvent.SHOW_DIALOG_CA,
            if (!producto.contains("TDC")) "1" else "3")
    }
}
