package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ObmeVia.accounts8.AccountsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinoFinacle
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Send-money step between choosing the destination and the amount/commission step: shows the
 * origin account (description or alias, masked number, balance), lets the user change it from the
 * account list, and continues to [FragmentSendAccounts] with the same argument keys the
 * destination screens put ("accountOrigen", "accountDestino", "SAVE_FAVORITE", "showInfoSpei",
 * "DISABLE_DATE").
 */
class SendMoneyAmountFragment : Fragment() {

    /** Host callback: the destination card lookup returned a Finacle destination. */
    interface SendMoneyListener {
        fun onDestinationReceived(destinoFinacle: DestinoFinacle?)
    }

    private var originAccount: AccountProduct? = null
    private var destinationAccount: AccountProduct? = null
    private var accounts: List<AccountProduct> = emptyList()

    fun getOriginAccount(): AccountProduct? = originAccount

    fun setOriginAccount(account: AccountProduct?) {
        originAccount = account
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_send_money_amount, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        originAccount = args.getParcelable(KEY_ORIGIN)
        destinationAccount = args.getParcelable(KEY_DESTINATION)
        accounts = args.getParcelableArrayList<AccountProduct>(KEY_ACCOUNTS) ?: listOfNotNull(originAccount)
        args.getString(KEY_TOOLBAR_TITLE)?.let { view.findViewById<TextView>(R.id.titlePb).text = it }
        view.findViewById<ProgressBar>(R.id.progressBar)?.let {
            Utils.animateProgress(it, args.getInt(KEY_TOTAL_STEP, 0), args.getInt(KEY_NUM_STEP, 0), false, false)
        }
        val list = view.findViewById<ListView>(R.id.lv_accounts)
        list.adapter = AccountsAdapter(requireContext(), ArrayList(accounts), true)
        list.onItemClickListener = AccountItemClickListener(this, accounts)
        ShowEditAccountLayout(args, this).invoke(accounts.isNotEmpty(), accounts)
        originAccount?.let { showOriginAccount() }
        view.findViewById<Button>(R.id.btn_continue).setOnClickListener { continueToAmount() }
    }

    /** Shows the chosen origin account in the summary and closes the account list. */
    fun activateEditingAccount() {
        findCachedViewById(R.id.ll_change_account)?.visibility = View.GONE
        findCachedViewById(R.id.btn_continue)?.isEnabled = originAccount != null
    }

    private fun showOriginAccount() {
        val origin = originAccount ?: return
        (findCachedViewById(R.id.txt_account_card_last_step) as TextView).text =
            if (origin.getAlias().isNullOrEmpty()) origin.getDescription() else origin.getAlias()
        activateEditingAccount()
    }

    private fun continueToAmount() {
        val origin = originAccount ?: return
        val destination = destinationAccount ?: return
        val bundle = Bundle(arguments ?: Bundle())
        bundle.putParcelable(KEY_ORIGIN, origin)
        bundle.putParcelable(KEY_DESTINATION, destination)
        val next = FragmentSendAccounts.newInstance()
        next.arguments = bundle
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, next)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .addToBackStack(FragmentSendAccounts.Tag)
            .commit()
    }

    companion object {
        private const val KEY_ORIGIN = "accountOrigen"
        private const val KEY_DESTINATION = "accountDestino"
        private const val KEY_DSDI = "isDSDI"
        private const val KEY_SAME_ACCOUNT = "SAME_ACCOUNT"
        private const val KEY_FROM_RADAR = "IS_FROM_RADAR"
        private const val KEY_ACCOUNTS = "ACCOUNTS"
        private const val KEY_TOOLBAR_TITLE = "TOOLBAR_TITLE"
        private const val KEY_TITLE_LAST_STEP = "TITLE_LAST_STEP"
        private const val KEY_TITLE_ACTUAL_STEP = "TITLE_ACTUAL_STEP"
        private const val KEY_COLOR_SB = "COLOR_SB"
        private const val KEY_COLOR_TB = "COLOR_TB"
        private const val KEY_COLOR_PB = "COLOR_PB"
        private const val KEY_TOTAL_STEP = "TOTAL_STEP_PB"
        private const val KEY_NUM_STEP = "NUM_STEP_PB"
        private const val KEY_ANCHORING = "SAPP_ANCHORING"
        private const val KEY_ANCHORING_ORIGIN = "SAPP_ANCHORING_ORIGIN"
        private const val KEY_ANCHORING_DESTINATION = "SAPP_ANCHORING_DESTINATION"

        /** Phone-mode entry from the send-to-account data screen. */
        @JvmStatic
        fun newInstanceFull(
            accountOrigen: AccountProduct,
            accountDestino: AccountProduct,
            isDSDI: Boolean
        ): SendMoneyAmountFragment = SendMoneyAmountFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_ORIGIN, accountOrigen)
                putParcelable(KEY_DESTINATION, accountDestino)
                putBoolean(KEY_DSDI, isDSDI)
            }
        }

        /** Entry from the transfers screen once the destination card was looked up. */
        @JvmStatic
        fun newInstance(
            accountOrigen: AccountProduct,
            accountDestino: AccountProduct,
            sameAccount: Boolean,
            isFromRadar: Boolean,
            sappAnchoring: Boolean,
            sappAnchoringOrigin: Boolean,
            sappAnchoringDestination: Boolean,
            titleToolbar: String,
            titleLastStep: String,
            titleActualStep: String,
            colorStatusBar: Int,
            colorToolbar: Int,
            colorProgressBar: Int
        ): SendMoneyAmountFragment = SendMoneyAmountFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_ORIGIN, accountOrigen)
                putParcelable(KEY_DESTINATION, accountDestino)
                putBoolean(KEY_SAME_ACCOUNT, sameAccount)
                putBoolean(KEY_FROM_RADAR, isFromRadar)
                putBoolean(KEY_ANCHORING, sappAnchoring)
                putBoolean(KEY_ANCHORING_ORIGIN, sappAnchoringOrigin)
                putBoolean(KEY_ANCHORING_DESTINATION, sappAnchoringDestination)
                putString(KEY_TOOLBAR_TITLE, titleToolbar)
                putString(KEY_TITLE_LAST_STEP, titleLastStep)
                putString(KEY_TITLE_ACTUAL_STEP, titleActualStep)
                putInt(KEY_COLOR_SB, colorStatusBar)
                putInt(KEY_COLOR_TB, colorToolbar)
                putInt(KEY_COLOR_PB, colorProgressBar)
            }
        }
    }
}
