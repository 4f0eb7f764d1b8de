/*
 * Asks how much of a remittance to receive at the counter, capped at the full payment amount
 * carried by the incoming RemesaEntity. onCreate reads that entity and keeps its raw amount as the
 * limit. onViewCreated relabels a reused layout, shows an alert flashbar and wires two submit
 * paths, the continue button and the keyboard Next action. Both paths feed submitAmount and then
 * handleAmount, which either shows an error and hides continue, or writes the partial amount and
 * flag into the shared entity. In that second case it hands a ChargeResumeFragment to the host
 * activity through ChargeResumeListener, which onAttach sets only when the host implements it.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.cashoutremesasview.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import androidx.core.content.ContextCompat as DrawableHelper
import ObmeVia.animation.SlideAnimator

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.formatAsMoney
import mx.com.dradatro.bancadigital.common.util.hideKeyboard
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.remesascobro.ui.fragment.ChargeResumeFragment
import mx.com.dradatro.bazdigitalmovil.R

class CashOutQrPartialFragment : Fragment() {

    /**
     * Stays null when the host does not implement the interface, and then a valid amount leads
     * nowhere.
     */
    private var listener: ChargeResumeListener? = null
    /**
     * Replaced in onCreate when arguments exist, then changed in handleAmount and passed on to the
     * next screen.
     */
    private var entity = RemesaEntity()
    /**
     * Used both to read the incoming bundle and to write the outgoing one, so the next fragment
     * finds the entity under the same key.
     */
    private val bundleKey = "ChargeRemesasFragmentModel"
    private var partialLimit: String = ""

    // OBTENEMOS DATOS
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if arguments exist but lack this key; with no arguments at all the
            // default entity stays.
            entity = it.getParcelable<RemesaEntity>(bundleKey)!!
        }

        // Read after the arguments so the limit comes from the incoming entity, not the default
        // one.
        partialLimit = entity.mntoPagoRaw
    }

    // INFLAMOS LA VISTA
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is shared with another screen, so setupLastStepViews hides and relabels parts
        // of it.
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    // ASIGNAMOS VALORES A LA VISTA
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLastStepViews()

        setupPartialView()

        setupContinueButton()

        listenerEditTextAmount()
    }

    private fun setupLastStepViews() {
        val containerRoot = requireView().findViewById<ConstraintLayout>(ViewIds.llToolbarPerson)
        containerRoot.setGone()

        val txtTitle = requireView().findViewById<TextView>(ViewIds.txtTitleLastStep)
        txtTitle.text = String.format("3. Cantidad y cuenta a recibir")

        val txtAccountCard =
            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep)
        txtAccountCard.text = entity.accountText

        val txtAmountCard =
            requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtAmountLastStep)
        txtAmountCard.visibility = View.VISIBLE
        // Commas are stripped before formatting, e.g. "1,500.00" becomes "1500.00" and is then
        // formatted again as money.
        txtAmountCard.text = entity.mntoPago.replace(",", "").formatAsMoney()

        val txtTitleActualStep =
            requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
        txtTitleActualStep.text = String.format("5. ¿Cuanto deseas recibir en ventanilla?")
        txtTitleActualStep.textAlignment = View.TEXT_ALIGNMENT_CENTER

        val btnSearch =
            requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
        btnSearch.setGone()

        val txtAmountSend =
            requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
        // Prefilled with the full amount, so submitting it unchanged equals the limit and is
        // stored as not partial.
        txtAmountSend.setText(entity.mntoPagoRaw)

        val txtCurrencyName = requireView().findViewById<TextView>(ViewIds.txtCurrencyName)
        txtCurrencyName.visibility = View.VISIBLE
        txtCurrencyName.text = String.format("Pesos Mexicanos")

        val txtComision = requireView().findViewById<TextView>(ViewIds.txtComision)
        txtComision.setGone()

        val txtActualAccountSummary = requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary)
        txtActualAccountSummary.setGone()
    }

    private fun setupPartialView() {
        val accountNumberMask = maskAccountNumber(entity.accountNum)

        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage)
            .text = String.format(
            getString(R.string.str_partial_money_left),
            accountNumberMask
        )

        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose)
            .setImageDrawable(
                DrawableHelper.getDrawable(
                    requireContext(), R.drawable.ic_close_btn
                )
            )

        // Converts 12dp to pixels for the current density, e.g. 24px at density 2.0.
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
        ).toInt()

        requireView().findViewById<LinearLayout>(ViewIds.llFlashbarContent)
            .setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).setVisible()

        val iconHeightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics
        ).toInt()

        requireView().findViewById<ImageView>(ViewIds.ivIconLeft).apply {
            setImageResource(R.drawable.ic_alert_icon)
            // Width and height take the same 39dp value, and requestLayout makes the changed
            // params take effect.
            layoutParams.height = iconHeightPx
            layoutParams.width = iconHeightPx
            requestLayout()
        }

        // The flashbar slides in as soon as the view is set up, showing the masked-account
        // message.
        SlideAnimator.slideUpAndShow(
            requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), requireContext()
        )

        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose)
            .setOnClickListener {
                // Closing restores the continue button, which the error branches in handleAmount
                // hide.
                requireView().findViewById<Button>(ViewIds.btnContinue).setVisible()
                SlideAnimator.slideDownAndHide(
                    requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), requireContext()
                )
            }
    }

    private fun setupContinueButton() {
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // The submit is passed to Utils.runDelayed with the context rather than being called
            // directly.
            Utils.runDelayed(requireContext()) { submitAmount() }
        }
    }

    // EVENTO PARA VALIDAR EL MONTO DESDE EL TECLADO
    private fun listenerEditTextAmount() {

        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
            .setOnEditorActionListener { _, pActionID, _ ->
                if (pActionID == EditorInfo.IME_ACTION_NEXT) {
                    requireActivity().hideKeyboard()

                    submitAmount()

                    true
                } else {
                    false
                }
            }
    }

    private fun submitAmount() {
        // Strips the currency sign and separators, e.g. "$1,250.50" becomes "1250.50", which
        // parses to 1250.5.
        val amount = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
            .text.toString().replace("$", "").replace(",", "")

        // Empty or unparsable text becomes 0.0, so it falls into the zero-amount error branch.
        handleAmount(amount.toDoubleOrNull() ?: 0.0)
    }


    /**
     * Restyles the flashbar, picks one branch by comparing the amount with partialLimit, then
     * slides the flashbar in again.
     */
    private fun handleAmount(pAmount: Double) {

        // SE ENCARGA DE TODAS LAS VALIDACIONES REALIZADAS AL CLICK EN EL BOTON DE CONTINUAR
        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose)
            .setImageDrawable(
                DrawableHelper.getDrawable(
                    requireContext(), R.drawable.ic_close_btn
                )
            )

        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
        ).toInt()

        requireView().findViewById<LinearLayout>(ViewIds.llFlashbarContent)
            .setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).setVisible()

        val iconHeightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics
        ).toInt()

        requireView().findViewById<ImageView>(ViewIds.ivIconLeft).apply {
            setImageResource(R.drawable.ic_alert_icon)
            layoutParams.height = iconHeightPx
            layoutParams.width = iconHeightPx
            requestLayout()
        }

        when {
            // A zero amount shows the amount error and hides continue until the flashbar is
            // closed.
            pAmount == 0.0 -> {
                requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text =
                    String.format(getString(R.string.str_codi_money_error_amount))
                requireView().findViewById<Button>(ViewIds.btnContinue).setGone()
            }
            // With a limit of "1000.00" and an amount of 1200, the message receives "$1000.00";
            // the first dollar sign in the template is a literal character.
            pAmount > partialLimit.toDouble() -> {
                requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text =
                    String.format(
                        getString(R.string.str_partial_exceed),
                        "$$partialLimit"
                    )
                requireView().findViewById<Button>(ViewIds.btnContinue).setGone()
            }
            // An amount equal to the limit also lands here, so it counts as valid.
            pAmount <= partialLimit.toDouble() -> {
                // Re-reads the field instead of formatting pAmount, so the stored string keeps the
                // user's own decimals.
                entity.partialAmount =
                    requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
                        .text.toString().replace("$", "").replace(",", "")
                // With a limit of 1000, an amount of 600 sets this to true and an amount of 1000
                // sets it to false.
                entity.isPartial = pAmount < partialLimit.toDouble()

                val bundle = Bundle().apply {
                    putParcelable(bundleKey, entity)
                }

                val fragment = ChargeResumeFragment.newInstance().apply {
                    arguments = bundle
                }

                // 6 and 5 go to the host as the enterAnim and exitAnim arguments.
                listener?.onChargeResume(
                    fragment,
                    ChargeResumeFragment.TAG,
                    6,
                    5
                )
            }
        }

        // Runs after every branch, including the successful hand-off, where the message text is
        // left as it was.
        SlideAnimator.slideUpAndShow(
            requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), requireContext()
        )

        // Each submit replaces the previous click listener rather than adding a second one.
        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose)
            .setOnClickListener {
                requireView().findViewById<Button>(ViewIds.btnContinue).setVisible()
                SlideAnimator.slideDownAndHide(
                    requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), requireContext()
                )
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host activity that implements the interface receives the next fragment.
        if (context is ChargeResumeListener) {
            listener = context
        }
    }

    /**
     * Implemented by the host activity to show the fragment it receives under the given tag, with
     * the two int values as its enter and exit animations.
     */
    interface ChargeResumeListener {
        fun onChargeResume(
            fragment: Fragment,
            tag: String,
            enterAnim: Int,
            exitAnim: Int
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The class's canonical name serves as a tag string for this fragment.
         */
        val tag = CashOutQrPartialFragment::class.java.canonicalName
    }
}
