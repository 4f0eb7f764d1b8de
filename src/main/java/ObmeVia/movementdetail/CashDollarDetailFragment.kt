/*
 * Shows one cash-dollar movement as a list of labelled rows and lets the user cancel it when the
 * movement's supplement code is "V". `newInstance` stores the movement and the buy flag in the
 * fragment arguments. `onViewCreated` calls `buildResumeItems`, which reads them back into
 * `movementSelected` and `isBuy` and builds the rows handed to `MovementsAdapter`. Cancelling runs
 * through a confirmation alert, then an authenticate dialog, then `presenter.sendFolio`; the
 * presenter answers through `showProgress`, `hideProgress` and `showOperationResult`, which
 * finishes the host activity with `RESULT_OK`. Nearly every method dereferences `isBuy` or
 * `movementSelected` with `!!`, so they only work after `onViewCreated` has run.
 */
package ObmeVia.movementdetail

import ObmeVia.adapters.MoneyFormatter
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.folio.FolioPresenter
import ObmeVia.folio.FolioView
import ObmeVia.format2.StringFormatter
import ObmeVia.movements2.MovementsAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_10
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_11
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_6
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_7
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_8
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_9
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Serves as the `FolioView` for the `FolioPresenter` built in `providePresenter`; the presenter
 * calls back into the overrides below.
 */
class CashDollarDetailFragment : TiFragment<FolioPresenter, FolioView>(), FolioView {

    /**
     * Created in `onViewCreated`; `refreshResumes` dereferences it with `!!`, so calling that
     * before the view exists throws.
     */
    private var resumeAdapter: MovementsAdapter? = null
    /**
     * Holds the rows from `buildResumeItems`; the adapter is built from this same list and
     * `refreshResumes` passes it again.
     */
    private var resumeItems: ArrayList<ClsItemsResume>? = null
    /**
     * Publicly readable but assigned only from the fragment arguments, in `buildResumeItems`.
     */
    var movementSelected: Movement? = null
        private set
    /**
     * Stays null until `buildResumeItems` runs; from then on it is never null because `getBoolean`
     * falls back to false.
     */
    private var isBuy: Boolean? = null

    /**
     * Keeps the dialog from the latest `showProgress`; `hideProgress` dismisses it but leaves the
     * reference set.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    private fun showAuthenticateDialog() {
        val fragmentManager = this.fragmentManager

        // Any authenticate dialog already under the same tag is dismissed first, so only one is
        // live when the new one is shown.
        val fragment = fragmentManager!!.findFragmentByTag(AuthenticateDialogFragment.tag)
        if (fragment is AuthenticateDialogFragment) {
            fragment.dismissFromParent()
        }

        val dialog = AuthenticateDialogFragment()
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                // A null status is ignored and the dialog is left open.
                if (status != null) {
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            dialog.dismissFromParent()

                            // The folio sent is the movement's `sequence`, not the formatted code
                            // shown in the "Folio:" row.
                            val folio: String = movementSelected!!.sequence
                            // On success the auth result is assumed non-null; the presenter then
                            // drives the progress and result callbacks of this view.
                            presenter.sendFolio(authResult!!, folio, isBuy!!)
                        }
                        // Failure and cancel only close the dialog; nothing is sent and the user
                        // can press the cancel button again.
                        AuthenticateDialogFragment.Status.FAIL -> dialog.dismissFromParent()
                        AuthenticateDialogFragment.Status.CANCEL -> dialog.dismissFromParent()
                        else -> {
                        }
                    }
                }

            }

            override fun onDismiss() { }
        })
        dialog.show(fragmentManager!!, AuthenticateDialogFragment.tag)
    }


    /**
     * Requests location from the presenter before the prompt appears; the warning text differs for
     * a buy and a sell.
     */
    private fun showCancelDialog() {
        presenter!!.requestLocation()

        var message: String? = ""

        if (isBuy!!) {
            message = "Recuerda que tienes un tipo de cambio competitivo. Te recomendamos que acudas a sucursal a cambiar tus dólares y disfrutes éste beneficio."
        } else {
            message = "Recuerda que tienes el mejor tipo de cambio de Caja Modelo. Te recomendamos que vayas por tus dólares y disfrutes este beneficio."
        }

        // ACEPTAR records one tracking event and moves on to authentication, while CANCELAR
        // records another and only dismisses. Every tracking call in this class labels the
        // operation "C_DOLARES" when `isBuy` is true and "V_DOLARES" otherwise.
        Utils.showAlertDialog(requireActivity(), "¿Estas seguro de cancelar?",
                message, "ACEPTAR", DialogInterface.OnClickListener { dialog, which ->
            CashDollarAnalyticsTracker(requireActivity()).trackCashDollarEvent(
                    CSL_DOLLAR_TAG_8,
                    if (isBuy!!) "C_DOLARES" else "V_DOLARES")
            showAuthenticateDialog()
        }, "CANCELAR", DialogInterface.OnClickListener { dialog, which ->
            CashDollarAnalyticsTracker(requireActivity()).trackCashDollarEvent(
                    CSL_DOLLAR_TAG_9,
                    if (isBuy!!) "C_DOLARES" else "V_DOLARES")
            dialog.dismiss()
        }, null)
        // Records that the prompt was opened; it runs right after the alert is requested, not on
        // any button.
        CashDollarAnalyticsTracker(requireActivity()).trackCashDollarEvent(
                CSL_DOLLAR_TAG_7,
                if (isBuy!!) "C_DOLARES" else "V_DOLARES")
    }

    /**
     * Reads the arguments into the fields and builds the rows; `onViewCreated` needs it to run
     * before the adapter is created.
     */
    private fun buildResumeItems() {

        // These keys must match the ones written in `newInstance`.
        movementSelected = requireArguments().getParcelable("MOVEMENT_SELECTED_CASHDOLLAR")
        isBuy = requireArguments().getBoolean("ISBUY")

        var replaceLeftText1: String = ""

        // The supplement code picks the label for the date row; a code other than C, V, A or R
        // leaves that label empty.
        when (movementSelected!!.getSupplement()) {
            "C" -> replaceLeftText1 = "Fecha vencida:"
            "V" -> replaceLeftText1 = "Recibe tus dólares antes del:"
            "A" -> replaceLeftText1 = "Fecha de cancelación:"
            "R" -> replaceLeftText1 = "Fecha de entrega:"
        }

        // For a buy this label replaces whatever the supplement chose; for example, a buy with
        // code "C" shows "Entregar tus dólares antes del:" instead of "Fecha vencida:".
        if (isBuy!!) {
            replaceLeftText1 = "Entregar tus dólares antes del:"
        }


        val movementListFilter: List<ClsItemsResume>

        // A buy gets 8 rows and no "Folio:" row. Its status row carries `payer` as the second text
        // and the supplement code as the third. The exchange rate and amount are parsed through
        // their string form, so text that isn't a number throws `NumberFormatException`. The
        // amount is tagged USD, while a sell's amount is tagged MXN.
        if (isBuy!!) {
            movementListFilter = listOf(
                    ClsItemsResume()
                    .setSubtitleOneConcept("Estatus:")
                    .setSubtitleTwoConcept(movementSelected!!.payer)
                    .setSubtitleThreeConcept(movementSelected!!.getSupplement()),
                    ClsItemsResume()
                    .setSubtitleOneConcept("Cuenta en la que recibirás:")
                    .setSubtitleTwoConcept(movementSelected!!.getMerchant() + " " + movementSelected!!.getTerminal()),
                    ClsItemsResume()
                    .setSubtitleOneConcept("Entrega tus dólares en sucursal:")
                    .setSubtitleTwoConcept(movementSelected!!.getHolder()),
                    ClsItemsResume()
                            .setSubtitleOneConcept(replaceLeftText1)
                            .setSubtitleTwoConcept(Utils.formatDate(movementSelected!!.getExtra(), "dd 'de' MMMM 'de' yyyy")),
                    ClsItemsResume()
                            .setSubtitleOneConcept("Tipo de operación:")
                            .setSubtitleTwoConcept(movementSelected!!.formattedAmount),
                    ClsItemsResume()
                            .setSubtitleOneConcept("Tipo de cambio en la App:")
                    .setSubtitleTwoConcept(StringFormatter.formatUsdCurrency(movementSelected!!.balanceBefore.toString().toDouble()) + " MXN"),
                    ClsItemsResume()
                            .setSubtitleOneConcept("Importe en dólares:")
                    .setSubtitleTwoConcept(StringFormatter.formatUsdCurrency(movementSelected!!.balanceAfter.toString().toDouble()) + " USD"),
                    ClsItemsResume()
                            .setSubtitleOneConcept("Hora:")
                            .setSubtitleTwoConcept(movementSelected!!.getDescription()))
        } else {
            // Sells with code "V" or "R" get 9 rows, including the branch row and the folio. Any
            // other code gets 8 rows with no branch row.
            when (movementSelected!!.getSupplement()) {
                "V", "R" -> movementListFilter = listOf(ClsItemsResume()
                        .setSubtitleOneConcept("Estatus:")
                        .setSubtitleTwoConcept(movementSelected!!.payer)
                        .setSubtitleThreeConcept(movementSelected!!.getSupplement()),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Pago realizado con:")
                                .setSubtitleTwoConcept(movementSelected!!.getMerchant() + " " + movementSelected!!.getTerminal()),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Recibe tus dólares en sucursal:")
                                .setSubtitleTwoConcept(movementSelected!!.getHolder()),
                        ClsItemsResume()
                                .setSubtitleOneConcept(replaceLeftText1)
                                .setSubtitleTwoConcept(Utils.formatDate(movementSelected!!.getExtra(), "dd 'de' MMMM 'de' yyyy")),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Tipo de operación:")
                                .setSubtitleTwoConcept(movementSelected!!.formattedAmount),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Tipo de cambio en la App:")
                                .setSubtitleTwoConcept(StringFormatter.formatUsdCurrency(movementSelected!!.balanceBefore.toString().toDouble()) + " MXN"),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Importe de transacción:")
                                .setSubtitleTwoConcept(StringFormatter.formatUsdCurrency(movementSelected!!.balanceAfter.toString().toDouble()) + " MXN"),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Hora:")
                                .setSubtitleTwoConcept(movementSelected!!.getDescription()),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Folio:")
                                .setSubtitleTwoConcept(movementSelected!!.getFormatCode()))

                else -> movementListFilter = listOf(ClsItemsResume()
                        .setSubtitleOneConcept("Estatus:")
                        .setSubtitleTwoConcept(movementSelected!!.payer)
                        .setSubtitleThreeConcept(movementSelected!!.getSupplement()),

                        ClsItemsResume()
                                .setSubtitleOneConcept("Pago realizado con:")
                                .setSubtitleTwoConcept(movementSelected!!.getMerchant() + " " + movementSelected!!.getTerminal()),
                        ClsItemsResume()
                                .setSubtitleOneConcept(replaceLeftText1)
                                .setSubtitleTwoConcept(Utils.formatDate(movementSelected!!.getExtra(), "dd 'de' MMMM 'de' yyyy")),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Tipo de operación:")
                                .setSubtitleTwoConcept(movementSelected!!.formattedAmount),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Tipo de cambio en la App:")
                                .setSubtitleTwoConcept(StringFormatter.formatUsdCurrency(movementSelected!!.balanceBefore.toString().toDouble()) + " MXN"),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Importe de transacción:")
                                .setSubtitleTwoConcept(StringFormatter.formatUsdCurrency(movementSelected!!.balanceAfter.toString().toDouble()) + " MXN"),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Hora:")
                                .setSubtitleTwoConcept(movementSelected!!.getDescription()),
                        ClsItemsResume()
                                .setSubtitleOneConcept("Folio:")
                                .setSubtitleTwoConcept(movementSelected!!.getFormatCode()))
            }
        }

        // Copied into an `ArrayList` because `MovementsAdapter` and `updateMovements` receive that
        // type.
        resumeItems = ArrayList(movementListFilter)

    }

    override fun providePresenter(): FolioPresenter {
        // Casts the context to `Activity`, so the fragment must already be attached when the
        // presenter is created.
        return FolioPresenter(context as Activity, this)
    }

    fun refreshResumes() {
        resumeAdapter!!.updateMovements(resumeItems!!)
    }

    /**
     * The pesos amount goes through `MoneyFormatter.formatAmount`, is parsed to a double and then
     * formatted as currency. Only the sell message uses that amount and the `folio` argument,
     * shown as the account ending.
     */
    override fun showOperationResult(folio: String, importPesos: String) {
        var message: String? = ""
        var title: String? = ""

        val amount: String = StringFormatter.formatUsdCurrency(
                MoneyFormatter.formatAmount(importPesos).toDouble())

        if (isBuy!!) {
            title = "Operación cancelada"
            message = "Será en otra ocasión. Recuerda que tienes un tipo de cambio competitivo mediante la App de Caja Modelo"
        } else {
            title = "Cotización cancelada"
            message = "Te hemos liberado el saldo en pesos por " + amount + " MXN en tu cuenta terminación " + folio
        }

        // Each of the three callbacks does the same work: it records the same tracking event,
        // dismisses the dialog, sets `RESULT_OK` and finishes the activity. The activity therefore
        // closes on whichever callback `Utils.showConfirmDialog` triggers.
        Utils.showConfirmDialog(childFragmentManager, true,
                title,
                message,
                "", true, "ACEPTAR", false,
                "",
                object : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface) {
                        CashDollarAnalyticsTracker(activity!!).trackCashDollarEvent(
                                CSL_DOLLAR_TAG_11,
                                if (isBuy!!) "C_DOLARES" else "V_DOLARES")
                        dialog.dismiss()
                        activity!!.setResult(Activity.RESULT_OK)
                        activity!!.finish()
                    }

                    override fun onStart(dialog: Dialog) {
                        CashDollarAnalyticsTracker(activity!!).trackCashDollarEvent(
                                CSL_DOLLAR_TAG_11,
                                if (isBuy!!) "C_DOLARES" else "V_DOLARES")
                        dialog.dismiss()
                        activity!!.setResult(Activity.RESULT_OK)
                        activity!!.finish()
                    }

                    override fun onCancel(dialog: Dialog) {
                        CashDollarAnalyticsTracker(activity!!).trackCashDollarEvent(
                                CSL_DOLLAR_TAG_11,
                                if (isBuy!!) "C_DOLARES" else "V_DOLARES")
                        dialog.dismiss()
                        activity!!.setResult(Activity.RESULT_OK)
                        activity!!.finish()
                    }
                })

        // Records that the result was shown; it runs right after the confirm dialog is requested.
        CashDollarAnalyticsTracker(requireActivity()).trackCashDollarEvent(
                CSL_DOLLAR_TAG_10,
                if (isBuy!!) "C_DOLARES" else "V_DOLARES")
    }

    /**
     * Does nothing if `showProgress` was never called; otherwise it dismisses the last loading
     * dialog.
     */
    override fun hideProgress() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun showProgress() {
        // Shown through the fragment manager that holds this fragment, not through
        // `childFragmentManager`.
        loadingDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, since the fragment machinery adds the view to its container.
        return inflater.inflate(R.layout.fragment_detail_movement_cashdollar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first, because the adapter below takes `resumeItems!!` and the button check
        // reads `movementSelected!!`.
        buildResumeItems()
        view.findViewById<RecyclerView>(ViewIds.rv_cashdollar_detailMovement).setHasFixedSize(false)
        val linearLayoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(ViewIds.rv_cashdollar_detailMovement).layoutManager = linearLayoutManager
        resumeAdapter = MovementsAdapter(requireContext(), resumeItems!!)
        view.findViewById<RecyclerView>(ViewIds.rv_cashdollar_detailMovement).adapter = resumeAdapter

        // The cancel button stays visible only for code "V", for both buys and sells.
        if (movementSelected!!.getSupplement() != "V") {
            view.findViewById<Button>(ViewIds.btn_cancelar_compra).visibility = View.GONE
        }

        // Records the button press, then opens the confirmation prompt that leads to
        // authentication.
        view.findViewById<Button>(ViewIds.btn_cancelar_compra).setOnClickListener {
            CashDollarAnalyticsTracker(requireActivity()).trackCashDollarEvent(
                    CSL_DOLLAR_TAG_6,
                    if (isBuy!!) "C_DOLARES" else "V_DOLARES")
            showCancelDialog()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val CLASS_NAME: String = CashDollarDetailFragment::class.java.canonicalName

        /**
         * Builds the only argument bundle that `buildResumeItems` can read. A fragment created
         * without it fails in `requireArguments`, and a missing movement fails on the first
         * `movementSelected!!`.
         */
        fun newInstance(movementSelected: Movement, isBuy: Boolean): CashDollarDetailFragment {
            val fragment = CashDollarDetailFragment()
            val args = Bundle()
            args.putParcelable("MOVEMENT_SELECTED_CASHDOLLAR", movementSelected)
            args.putBoolean("ISBUY", isBuy)
            fragment.arguments = args
            return fragment
        }
    }
}
