package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.amount.AmountFormatter
import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.BalanceView
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import mx.com.dradatro.bancadigital.R
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bancadigital.configuration.presentation.InfoAccountV2Fragment
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.movements.activity.MovementDetailActivity
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.model.InfoEnvelopesDreams
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import net.grandcentrix.thirtyinch.e

class MovementsFragmentV2: e<MovementsPresenter3, BalanceView>(),
    BalanceView, ButtonGroupAdapter.GroupActionListener, ScreenGuard {

    var pagerAdapter: FragmentListPagerAdapter? = null
    private var accountSummary: AccountSummary? = null
    private var isSocioPlus = false
    private var stateFlag = false
    private var movementsAdapter: MovementsAdapter2? = null
    private var directDebitNotification: DirectDebitNotificationResponse? = null
    private var statusTdc: StatusTDCResponse? = null

    // Set when the card status or the debit notification asks for a notice
    private var hasStatusNotice = false
    private lateinit var prefs: SharedPreferences
    override var cardNumber = ""
    var accountNumber = ""
    var accountType = -1
    override fun showCardStatus(statusTDCResponse: StatusTDCResponse) {
        statusTdc = statusTDCResponse
        // Either a "true" message flag or a card status that is not hidden raises the notice;
        // neither clears it once set.
        if (statusTDCResponse.mostrarMensaje == "true" || !statusTdc!!.isHidden) hasStatusNotice = true
        showNoRecords()
    }

    fun openMovementDetail(movement: Movement, alltransaction: ArrayList<Movement>, cuenta: String, cuentaNoFormat: String) {
        val intent = Intent(activity, MovementDetailActivity::class.java)
        intent.putExtra("MOVEMENT_SELECTED", movement)
        intent.putParcelableArrayListExtra("ALL_MOVEMENTS", alltransaction)
        intent.putExtra("CUENTA", cuenta)
        intent.putExtra("CUENTANOFORMAT", cuentaNoFormat)
        intent.putExtra("NUM_CARD", cardNumber)
        intent.putExtra("NUM_ACCOUNT", accountNumber)
        intent.putExtra("ACCOUNT_TYPE", accountType)
        // The CLABE is read but the extra is always sent empty
        accountSummary?.cuentaCLABE
        intent.putExtra("ACCOUNT_CLABE", "")
        intent.putExtra("IS_SOCIO_PLUS", isSocioPlus)
        // The request code 555 is started on the host activity, so its result reaches the activity
        // and not this fragment.
        requireActivity().startActivityForResult(intent, 555)
    }

    override fun showAddress(domicilio: Domicilio) {
        // Page 1 of the pager must be an InfoAccountV2Fragment, or the cast throws.
        val fragmentInfo = pagerAdapter!!.getItem(1) as InfoAccountV2Fragment
        fragmentInfo.domicilio = domicilio
        updateCardIcons()
    }

    override fun showDebitNotification(statusCredimax: DirectDebitNotificationResponse) {
        directDebitNotification = statusCredimax
        // The notice is raised whenever the decrypted status is non-null, whatever its value.
        if(EncryptWS.decryptSafeUrl(statusCredimax.statusCargoAutomatico.toString()) != null){
            hasStatusNotice = true
        }
        showNoRecords()
    }

    override fun isAllowed(): Boolean {
        val pickerLayout = requireView().findViewById<LinearLayout>(R.id.ll_content_search)
        // Allowed only while the search bar is on screen, so the guard follows the search mode.
        return pickerLayout.visibility == View.VISIBLE
    }

    override fun showDreamsEnvelopes(infoSobresDreams: InfoEnvelopesDreams) {
        // The decrypted count must parse as an integer, or toInt throws and neither total is
        // shown.
        val n = EncryptWS.decryptSafeUrl(infoSobresDreams.cantidadSobres).toInt()
        if (n != 0) {
            val subCalificador = accountSummary!!.subCalificador
            // The envelope total is made visible only when the account has a subCalificador and
            // the "androidShowEnvelopes" preference is on; otherwise the amount is set but the
            // view keeps its current visibility.
            if (!subCalificador.isNullOrEmpty()) {
                if (prefs.getBoolean("androidShowEnvelopes", false)) {
                    val number = requireView().findViewById<MoneyEditText>(R.id.tv_amount_envelopes)
                    number.visibility = View.VISIBLE
                }
            }
            val numberEnvelope = requireView().findViewById<MoneyEditText>(R.id.tv_amount_envelopes)
            numberEnvelope.setText(
                EncryptWS.decryptSafeUrl(infoSobresDreams.montoTotalSobres).let {
                    StringFormatter.formatUsdCurrency(
                        AmountFormatter.normalizeAmount(it).toDouble()
                    )
                }
            )
        }
        // Piggy-bank totals have no preference or subCalificador check: any non-zero count shows
        // them.
        val m = EncryptWS.decryptSafeUrl(infoSobresDreams.cantidadAlcancias).toInt()
        if (m != 0) {
            val numberSavings = requireView().findViewById<MoneyEditText>(R.id.tv_amount_save_dreams)
            numberSavings.visibility = View.VISIBLE
            numberSavings.setText(
                EncryptWS.decryptSafeUrl(infoSobresDreams.montoTotalAlcancia).let {
                    StringFormatter.formatUsdCurrency(
                        AmountFormatter.normalizeAmount(it).toDouble()
                    )
                }
            )
        }
    }

    /**
     * The account type doubles as the selected index; -1 means none was set.
     */
    override fun getSelectedIndex(): Int {
        return accountType
    }

    override fun dismiss() {
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(R.id.edt_search_v2))
        // An empty filter brings back the full movements list.
        movementsAdapter!!.filter.filter("")
        // The layout restore runs 100 ms later, after the keyboard is hidden; requireView throws
        // if the view is gone by then.
        Handler().postDelayed({
            val pickerLayout = requireView().findViewById<LinearLayout>(R.id.top_linear_info)
            pickerLayout.visibility = View.VISIBLE
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
            toolbar.visibility = View.VISIBLE
            val clContainerKeys = requireView().findViewById<LinearLayout>(R.id.ll_content_main_movements)
            clContainerKeys.visibility = View.VISIBLE
            val llContainerAmountSearchValue = requireView().findViewById<LinearLayout>(R.id.ll_content_search)
            // Hiding the search bar also makes isAllowed return false from then on.
            llContainerAmountSearchValue.visibility = View.GONE
        }, 100)
    }

    companion object {

        val TAG: String = MovementsFragmentV2::class.java.simpleName
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val fragment = MovementsFragmentV2()
            val arguments = Bundle()
            // Stored under "accountSummary", the key the fragment's arguments carry it by.
            arguments.putSerializable("accountSummary", accountSummary)
            fragment.arguments = arguments
            return fragment
        }
    }

}
