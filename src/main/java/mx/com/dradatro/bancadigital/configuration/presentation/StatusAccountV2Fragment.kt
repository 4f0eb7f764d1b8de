package mx.com.dradatro.bancadigital.configuration.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.ArrayList
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.fragment.MovementsFragmentV2
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/**
 * Account statement tab of the V2 movements screens. It is the [AccountStatementPeriodFragment]
 * period list, hosted by a movements screen instead of the configuration screen: the movements
 * screen's floating button asks this tab to start a send, the e-mail sheet of the movements screen
 * confirms the address, and the movements screen then hands the address back through
 * [sendStatement].
 */
class StatusAccountV2Fragment : AccountStatementPeriodFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base list sends its "next" taps to the configuration screen; on a movements screen
        // they open the movements screen's e-mail sheet.
        view.findViewById<FloatingActionButton>(ViewIds.fm_btn_next).setOnClickListener {
            triggerFabClick()
        }
    }

    /** The movements screen hosting this tab: the pager's parent, else the first fragment shown. */
    private fun movementsHost(): MovementsFragmentV2? {
        val parent: Fragment? = parentFragment
        if (parent is MovementsFragmentV2) return parent
        return fragmentManager?.fragments?.firstOrNull() as? MovementsFragmentV2
    }

    /** The periods the customer ticked, without the "select all" row at index 0. */
    private fun checkedPeriods(): ArrayList<String> {
        val selected = ArrayList<String>()
        for (i in 1 until periods.size) {
            if (periods[i].isChecked) selected.add(periods[i].branch)
        }
        return selected
    }

    /**
     * Starts a send: with at least one period ticked, the movements screen shows its e-mail sheet
     * with the first address the presenter found for the customer (email holds the customer's name).
     */
    fun triggerFabClick() {
        if (checkedPeriods().isEmpty()) return
        val host = movementsHost() ?: return
        host.showDialogSendEmailAccountStatement(
            host.accountSummary?.getTitularAccount() ?: "",
            if (emails.size > 0) emails[0].description else "",
            false,
            false
        )
    }

    /**
     * The send succeeded. The base shows its success page on the configuration screen; a movements
     * screen has none, so the same texts are shown in a dialog and the selection is cleared for a
     * new send.
     */
    override fun showMessage(message: String?) {
        val ctx = context ?: return
        val body = if (message.isNullOrEmpty()) ""
        else getString(R.string.confi_send_account_statement_msj_success_subtitle, message)
        Utils.showAlertDialog(
            ctx,
            getString(R.string.confi_send_account_statement_msj_success_title, email),
            body,
            getString(R.string.btn_accept),
            null
        )
        showEmptyState()
    }

    /** Sends the ticked periods to [email]; [isStatement] is the "update e-mail" choice of the sheet. */
    fun sendStatement(isStatement: Boolean, email: String) {
        sendStatements(isStatement, email)
    }

    /**
     * Sends the ticked AFORE four-month periods to [tipo], the e-mail address confirmed on the
     * movements screen's sheet; [isReport] says whether the customer joined the paperless
     * campaign there. CURP and phone are not known to this tab and go empty.
     */
    fun sendAforeStatement(tipo: String, isReport: Boolean) {
        presenter.setFilterSelection(
            arguments?.getInt("ACCOUNT_TYPE") ?: -1,
            tipo,
            isReport,
            "",
            "",
            checkedPeriods()
        )
    }

    /** Loads the AFORE statement data of the customer. */
    fun openAforeStatement() {
        presenter.loadAforeStatement()
    }

    /** Called when the V2 movements screen selects this tab: loads the periods once. */
    fun updateV2Selection() {
        loadPeriods()
    }

    /** Called when the generic movements screen selects this tab: loads the periods once. */
    fun updateGenericSelection() {
        loadPeriods()
    }

    companion object FACTORY {
        private val TAG = StatusAccountV2Fragment::class.java.canonicalName

        fun newInstance() = StatusAccountV2Fragment()
    }
}
