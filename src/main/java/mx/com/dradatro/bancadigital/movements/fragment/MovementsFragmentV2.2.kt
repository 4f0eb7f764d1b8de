package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.callback.ScreenGuard
import ObmeVia.account4.PensionSavings
import ObmeVia.legacy.BalanceView
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.afore.data.model.parcialidades.RetiroParcialidadResponse
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ClsItemClickListener
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

class MovementsFragmentV2 : e<MovementsPresenter3, BalanceView>(), BalanceView,
    ButtonGroupAdapter.GroupActionListener, ScreenGuard {
    override fun onButtonSelected(idStrOption: String) {
        // Afore accounts need the pension service and the stored partial-withdrawal response; both
        // are asserted non-null, so a button press before showPartialWithdrawal has stored a
        // response throws.
        if (accountType == TypeAccount.ACCOUNTS_AFORE.value) {
            ClsItemClickListener(
                idStrOption,
                accountSummary,
                requireActivity(),
                aforeService!!,
                partialWithdrawResponse!!
            )
        } else ClsItemClickListener(idStrOption, accountSummary, requireActivity())
    }

    fun showSearchMovements() {
        // The main movements panel and the search panel are toggled as a pair, so only one is
        // visible at a time.
        view!!.findViewById<LinearLayout>(ViewIds.ll_content_main_movements).visibility = View.GONE
        view!!.findViewById<LinearLayout>(ViewIds.ll_content_search).visibility = View.VISIBLE
        val searchMovement =
            requireView().findViewById<EditText>(ViewIds.edt_search_v2)
        searchMovement.hint = "Concepto, Fecha o Monto"
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).requestFocus()
        // Clearing the text fires any watcher already attached by an earlier call, which resets
        // the adapter filter to the empty query.
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
        KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edt_search_v2))
        requireView().findViewById<RecyclerView>(ViewIds.rv_search_movements)
            .k(
                RecyclerItemClickListener(
                    context, requireView().findViewById(ViewIds.rv_search_movements),
                    SearchMovementsListener(this)
                )
            )

        // The field is cleared and the filter is reset explicitly as well, so both leave the list
        // unfiltered.
        requireView().findViewById<ImageView>(ViewIds.img_clear_search).setOnClickListener {
            requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
            movementsAdapter!!.filter.filter("")
        }

        requireView().findViewById<ImageView>(ViewIds.img_close_search).setOnClickListener {
            dismiss()
        }

        // Each call adds another TextWatcher to the same field, so opening search twice filters
        // the adapter twice per keystroke.
        requireView().findViewById<EditText>(ViewIds.edt_search_v2)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Filtering goes through the adapter's Filter, so it requires movementsAdapter
                    // to be set before the user types; an empty string is passed through
                    // unchanged.
                    movementsAdapter!!.filter.filter(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
    }

    private var partialWithdrawResponse: RetiroParcialidadResponse? = null
    private var isLoadingMore = false
    private var counter = 0
    override fun showPartialWithdrawal(aforeParcialidad: RetiroParcialidadResponse) {
        partialWithdrawResponse = aforeParcialidad
        // result is asserted non-null, so a response without a result throws before
        // partialWithdrawResponse is used, although it has already been stored above.
        if (aforeParcialidad.result!!.paymentStatusCode != null) {
            // paymentStatusCode is parsed as a decimal integer and kept in counter; a non-numeric
            // code throws NumberFormatException here, before reload runs.
            counter = Integer.valueOf(partialWithdrawResponse!!.result!!.paymentStatusCode!!)
        }
        reload()
        setButtonsEnabled(true, false)
    }

    private var isFirstLoad = false
    private var accountSummary: AccountSummary? = null

    private var aforeService: PensionSavings? = null
    private var totalAmount = 0.0

    private var accountNumber = ""
    private var accountName = ""
    private var accountType = -1

    /**
     * Returns the account name, not a typed query.
     */
    val searchQuery: String
        get() = accountName

    fun getAccountNumber(): String {
        return accountNumber
    }

    fun isFilterActive(): Boolean {
        return filterActive
    }

    private var filterActive = false

    private var movementsAdapter: MovementsAdapter2? = null

    fun showEstadoCuentaButton() {
        requireView().findViewById<Button>(ViewIds.btn_send_estado_cuenta_afore).visibility = View.VISIBLE
    }

    override fun showTitle(message: String) {
        // The dialog may be requested from a background callback, so it is posted to the UI
        // thread.
        requireActivity().runOnUiThread {
            Utils.showAlertDialog(
                requireContext(),
                "",
                message,
                getString(R.string.btn_accept),
                { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    // Dismissing the alert turns the progress indicator on rather than off.
                    showProgress()
                },
                "",
                null,
                null
            )
        }
    }

    private var directDebitNotification: DirectDebitNotificationResponse? = null

    companion object {
        /**
         * The summary travels as a Serializable argument under the key "accountSummary", so it
         * must be read back with that same key.
         */
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val mMovementsFragment = MovementsFragmentV2()
            val args = Bundle()
            args.putSerializable("accountSummary", accountSummary)
            mMovementsFragment.arguments = args
            return mMovementsFragment
        }

        /**
         * The tag is taken from the presenter's class name, not from this fragment's.
         */
        val tag: String = MovementsPresenter3::class.java.simpleName
    }
}
