/*
 * Collects the concept and reference for a money transfer step and reports them to the hosting
 * activity. newInstance packs amount, bank, contact and origin account into the arguments,
 * onAttach takes the activity as ConceptListener, and onViewCreated reads the arguments, fills the
 * step header for the contacts flow or the phone flow chosen by
 * SendPhoneActivity.isFromContacts(), and wires every control. The reference field is pre-filled
 * with the last six characters of the contact id, so that id must hold at least six characters.
 * Both the keyboard action on the reference field and the submit button run the same validation
 * and call onConceptSelected only when it passes. With bank code "127" the reference is hidden and
 * sent as an empty string. Background, help icons, tooltip styles and field drawables pick light
 * or dark variants from BadApplication.themePosition.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.tooltip.TooltipBuilder
import ObmeVia.format2.StringFormatter
import ObmeVia.presenter4.ViewPresenter
import kotlinx.android.synthetic.main.fragment_sendmoney_concept.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.SendPhoneView
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implementar esta interfaz los objetos que utilicen este Fragment y escuchar
 * onConceptSelected()
 **/
class SendConceptFragment :
    net.grandcentrix.thirtyinch.TiFragment<ViewPresenter, SendPhoneView>(),
    SendPhoneView {

    /**
     * Implemented by the hosting activity, which onAttach casts to this type; onConceptSelected
     * receives the concept text and either the typed reference or "" when the bank code is "127".
     */
    interface ConceptListener {
        fun onConceptSelected(concept: String, reference: String)
    }

    /**
     * Stays null when the activity does not implement ConceptListener; every notification checks
     * it first, so input is then validated but reported nowhere.
     */
    private var listener: ConceptListener? = null

    companion object {
        /**
         * Class.getCanonicalName can return null, hence the nullable type.
         */
        val className: String? = SendConceptFragment::class.java.canonicalName

        fun newInstance(
            amount: Double,
            bankSelected: CatalogoBancos,
            contactSelected: ClsItemsDestination,
            selectedOriginAccount: AccountProduct
        ): SendConceptFragment {
            // These keys are the ones onViewCreated reads back with !!, so a fragment built any
            // other way fails there; "ORIGIN" is required in both flows but displayed only in the
            // contacts flow, and "AMOUNT" is read only in the phone flow.
            val frag = SendConceptFragment()
            val bundle = Bundle()
            bundle.putDouble("AMOUNT", amount)
            bundle.putParcelable("BANK", bankSelected)
            bundle.putParcelable("CONTACT", contactSelected)
            bundle.putParcelable("ORIGIN", selectedOriginAccount)
            frag.arguments = bundle
            return frag
        }
    }

    // --------------------------------------------------------------------------
    //       METODOS DE CICLO DE VIDA DEL FRAGMENT ------------------------------
    // --------------------------------------------------------------------------

    /**
     * Life CicleFragment - Cuando el fragment esta adherido
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The activity, not the passed context, is cast; a null activity gives a null
            // listener, and a non-implementing one raises ClassCastException, which is logged and
            // leaves listener null.
            listener = activity as ConceptListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(SendConceptFragment::class.java.canonicalName, e.message, e.cause)
        }
    }

    /**
     * Life CicleFragment - Cuando el fragment se esta creando
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The synthetic view properties used later resolve against this returned view, so they are
        // only touched from onViewCreated onward.
        val view = inflater.inflate(R.layout.fragment_sendmoney_concept, container, false)
        return view
    }

    /**
     * Life CicleFragment - Cuando el fragment regresa a primer plano
     */
    override fun onResume() {
        super.onResume()
        // progressBar is a synthetic lookup that yields null when no view exists, and the guard
        // skips animation then; the flow decides which fixed pair of values animateProgress
        // receives.
        if (progressBar != null) {
            if (SendPhoneActivity.isFromContacts()) {
                Utils.animateProgress(
                    progressBar,
                    3,
                    2,
                    false,
                    false
                )
            } else {
                Utils.animateProgress(
                    progressBar,
                    6,
                    5,
                    false,
                    false
                )
            }
        }
    }

    /**
     * Life CicleFragment - Cuando la vista del fragment ha sido creada
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtenemos los parametros que enviamos al crear este fragment...
        val bankSelected: CatalogoBancos = arguments!!.getParcelable<CatalogoBancos>("BANK")!!
        // All three parcels are required and a missing one throws at the !!; the origin is read as
        // AccountProduct and held as AccountAllowed, which compiles only because AccountProduct is
        // a subtype of AccountAllowed.
        val contactSelected: ClsItemsDestination = arguments!!.getParcelable<ClsItemsDestination>("CONTACT")!!
        val accountAllowed: AccountAllowed = arguments!!.getParcelable<AccountProduct>("ORIGIN")!!

        // Cambiamos color del Statusbar
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

        // themePosition zero selects the light palette; any other value selects the dark one. The
        // same test is repeated for every drawable and tooltip style below.
        rootContainer.setBackgroundColor(
            if (BadApplication.themePosition == 0) ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary1
            ) else ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark)
        )
        // The progress bar uses fixed secondary colours whatever themePosition holds.
        setProgressBarColor(
            progressBar,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )

        // Colocar el listener para el boton de cierre...
        ivClose.setOnClickListener {
            // The ?. skips the pop when no fragment manager is attached; otherwise this step
            // leaves and the previous one shows again.
            fragmentManager?.popBackStack()
        }

        // Inicializar el titulo, subtitulo del ProgressBar y el FABExit...
        // PAGAR A TUS CONTATOS
        if (SendPhoneActivity.isFromContacts()) {
            // Seleccionar el titulo del HEADER del stepper
            tv_title_bar.text = "Pagar a mis contactos"
            tv_subtitle_bar.visibility = View.GONE
            ivClose.setImageResource(R.drawable.sds_icons_cerrar)
            tv_subtitle_bar.visibility = View.GONE
            btn_search_actual_step.visibility = View.GONE
            txt_title_last_step.text = "1. ¿Desde qué cuenta envías?"
            btn_search_actual_step.visibility = View.GONE
            txt_title_actual_step.text = "2. ¿De qué es este envío?"
            // The account line that follows shows the alias, or the description when alias is
            // null, then a space and StringFormatter.maskAccountLast4 applied to the decrypted
            // account number.
            txt_title_actual_step.gravity = Gravity.LEFT
            // Seleccionar la cuenta ORIGEN seleccionada
            txt_account_card_last_step.text = StringBuilder(
                accountAllowed.alias
                    ?: accountAllowed.description
            ).append(" ")
                .append(StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountAllowed.accountNumber)))
            // Seleccionar el monto del envio
            txt_amount_last_step.text = Utils.formatAmountSpans(
                AesBase64Cipher.decryptTrimmed(
                    StringFormatter.formatUsdCurrency(
                        accountAllowed.balance.toDouble()
                    )
                )
            )
            // Con el banco 127 la referencia es opcional...
            if (bankSelected.bankCode == "127") {
                // Ocultamos el campo REFERENCIA
                edt_concep_text.hint = "Opcional"
                // With bank code "127" the reference label and its container are hidden and the
                // concept hint reads "Opcional"; submission then ignores whatever the reference
                // field holds.
                txv_reference.visibility = View.GONE
                ll_concep_reference.visibility = View.GONE
            }
            // Colocar el CONCEPTO el expediente de la persona
            if (!TextUtils.isEmpty(contactSelected.concepto)) {
                // TextUtils.isEmpty is true for null as well as "", so only a non-empty stored
                // concept pre-fills the field.
                edt_concep_text.setText(contactSelected.concepto)
            }
        } else { // ENVIAR A UN CELULAR
            // Seleccionar el titulo del HEADER del stepper
            tv_title_bar.text = "Enviar a un celular"
            tv_subtitle_bar.visibility = View.GONE
            ivClose.setImageResource(R.drawable.sds_icons_cerrar)
            tv_subtitle_bar.visibility = View.GONE
            btn_search_actual_step.visibility = View.GONE
            txt_title_last_step.text = "3. ¿Cuánto quieres enviar?"
            btn_search_actual_step.visibility = View.GONE
            txt_title_actual_step.text = "4. ¿De qué es este envío?"
            txt_title_actual_step.gravity = Gravity.LEFT
            // Mostrar el monto a enviar
            val amount = arguments!!.getDouble("AMOUNT")
            // In the phone flow the card line shows the "AMOUNT" argument formatted as currency
            // and the separate amount line is hidden.
            txt_account_card_last_step.text = Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(amount))
            txt_amount_last_step.visibility = View.GONE
            // Con el banco 127 la referencia es opcional...
            if (bankSelected.bankCode == "127") {
                // Ocultamos el campo REFERENCIA
                edt_concep_text.hint = "Opcional"
                txv_reference.visibility = View.GONE
                ll_concep_reference.visibility = View.GONE
            }
            // Colocar el CONCEPTO el expediente de la persona
            if (!TextUtils.isEmpty(contactSelected.concepto)) {
                // Same pre-fill rule as in the contacts flow.
                edt_concep_text.setText(contactSelected.concepto)
            }
        }

        // Sugerencia de Referencia
        edt_concep_reference.setText(
            contactSelected.id.toString().substring(
                contactSelected.id!!.length - 6,
                contactSelected.id!!.length
            )
        )

        // OnCLickListener para el boton de regresar...
        ibBack.setOnClickListener {
            // The back arrow pops the back stack just like the close icon, returning to the
            // previous step.
            fragmentManager!!.popBackStack()
        }

        // Inicializar los tooltips
        ivHelpConcept.setImageDrawable(
            ContextCompat.getDrawable(
                context!!,
                if (BadApplication.themePosition == 0) R.drawable.ic_helpgrey else R.drawable.ic_helpgrey_dark
            )
        )
        // Each tap builds and shows a new tooltip whose style is chosen at tap time from
        // themePosition, and a tap on it dismisses it.
        ivHelpConcept.setOnClickListener {
            TooltipBuilder(
                ivHelpConcept,
                if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark
            )
                .setArrow(true)
                .setDismissOnClick(true)
                .setText(getString(R.string.send_money_concept_field_tooltip))
                .show()
        }
        // Same icon and tooltip setup as the concept help, with the reference tooltip text.
        ivHelpReference.setImageDrawable(
            ContextCompat.getDrawable(
                context!!,
                if (BadApplication.themePosition == 0) R.drawable.ic_helpgrey else R.drawable.ic_helpgrey_dark
            )
        )
        ivHelpReference.setOnClickListener {
            TooltipBuilder(
                ivHelpReference,
                if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark
            )
                .setArrow(true)
                .setDismissOnClick(true)
                .setText(getString(R.string.send_money_reference_field_tooltip))
                .show()
        }

        // The keyboard action button of the reference field is labelled "Aceptar" and carries
        // IME_ACTION_NEXT as its id.
        edt_concep_reference.setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        // Al accionar el teclado en la referencia se validan concepto y referencia
        edt_concep_reference.setOnEditorActionListener { v, actionId, event ->
            val concept = edt_concep_text.text!!.toString()
            // This keyboard handler repeats the submit button's validation, but does not hide the
            // keyboard afterwards.
            val reference = edt_concep_reference.text!!.toString()
            var isAllOK = true
            if (bankSelected.bankCode == "127") {
                if (this.listener != null) {
                    listener!!.onConceptSelected(concept, "")
                }
            } else {
                // Los dos campos deben de ser obligatorios
                if (TextUtils.isEmpty(concept)) {
                    // Concept and reference are checked independently so both errors can show at
                    // once; when both are empty the reference field ends with focus because its
                    // requestFocus runs last. The error goes on the grandparent, so the casts
                    // expect EditText inside LinearLayout inside TextInputLayout and throw
                    // ClassCastException if that nesting changes.
                    isAllOK = false
                    ((edt_concep_text.parent as LinearLayout).parent as TextInputLayout).error =
                        getString(R.string.config_status_btn_other_no_concept_error)
                    (edt_concep_text.parent as LinearLayout).background =
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                        )
                    edt_concep_text.requestFocus()
                }
                if (TextUtils.isEmpty(reference)) {
                    isAllOK = false
                    ((edt_concep_reference.parent as LinearLayout).parent as TextInputLayout).error =
                        getString(R.string.config_status_btn_other_no_reference_error)
                    (edt_concep_reference.parent as LinearLayout).background =
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                        )
                    edt_concep_reference.requestFocus()
                }
                // Cuando todo esta OK notificamos al listener...
                if (this.listener != null && isAllOK) {
                    listener!!.onConceptSelected(concept, reference)
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard still applies its
            // default handling for IME_ACTION_NEXT.
            return@setOnEditorActionListener false
        }

        btnReferenceSubmit.setOnClickListener {
            // Same rules as the reference field's keyboard action: with bank code "127" the
            // concept may be empty and the reference is always sent as "", otherwise both fields
            // must be non-empty.
            val concept = edt_concep_text.text!!.toString()
            val reference = edt_concep_reference.text!!.toString()
            var isAllOK = true
            if (bankSelected.bankCode == "127") {
                if (this.listener != null) {
                    listener!!.onConceptSelected(concept, "")
                }
            } else {
                // Los dos campos deben de ser obligatorios
                if (TextUtils.isEmpty(concept)) {
                    isAllOK = false
                    ((edt_concep_text.parent as LinearLayout).parent as TextInputLayout).error =
                        getString(R.string.config_status_btn_other_no_concept_error)
                    (edt_concep_text.parent as LinearLayout).background =
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                        )
                    edt_concep_text.requestFocus()
                }
                if (TextUtils.isEmpty(reference)) {
                    isAllOK = false
                    ((edt_concep_reference.parent as LinearLayout).parent as TextInputLayout).error =
                        getString(R.string.config_status_btn_other_no_reference_error)
                    (edt_concep_reference.parent as LinearLayout).background =
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                        )
                    edt_concep_reference.requestFocus()
                }

                // Cuando todo esta OK notificamos al listener...
                if (this.listener != null && isAllOK) {
                    listener!!.onConceptSelected(concept, reference)
                }
            }
            // Both fields hide the keyboard whatever the validation outcome, including after the
            // listener has been notified.
            KeyboardUtils.hideKeyboard(activity!!, edt_concep_reference)
            KeyboardUtils.hideKeyboard(activity!!, edt_concep_text)
        }

        // A CADA CAMPO LE AGRUGAMOS LOS LISTENERNS PARA TOUCH EVENTS: ---------------------
        edt_concep_text.setOnTouchListener(View.OnTouchListener { v, motionEvent ->
            // limpiamos todo cuando detectemos el primer touch...
            til_concep_text.error = null
            // Runs on every touch, so the first tap after a failed check already clears the error
            // on til_concep_text and restores the normal rounded background for the current theme.
            ll_concep_text.background =
                (
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                        )
                        )
            // Echol el tiron normal del ONTOUCH
            v?.onTouchEvent(motionEvent) ?: true
        })

        // `and` as an infix call binds tighter than !=, so this tests (actionId and 5) != 0:
        // IME_ACTION_NEXT gives 5 and 5 = 5 and IME_ACTION_DONE gives 6 and 5 = 4, both true,
        // while IME_ACTION_GO gives 2 and 5 = 0, false.
        edt_concep_text.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId and 5 != 0) {
                // Routing through performClick gives the concept field's action the full submit
                // path, validation plus keyboard hiding, and true marks the action as consumed.
                btnReferenceSubmit.performClick()
                true
            } else {
                false
            }
        }

        edt_concep_reference.setOnTouchListener(View.OnTouchListener { v, motionEvent ->
            til_concep_reference.error = null // limpiamos todo cuando detectemos el primer touch...
            // Mirrors the concept field: any touch clears the reference error and background, then
            // the event is forwarded to the view's own handling so focus and cursor placement
            // still work, returning true when the view is null.
            ll_concep_reference.background =
                (
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                        )
                        )
            // Echol el tiron normal del ONTOUCH
            v?.onTouchEvent(motionEvent) ?: true
        })
    }
    // :: END ONVIEWCREATED

    // --------------------------------------------------------------------------
    //       METODOS DEL FORM  --------------------------------------------------
    // --------------------------------------------------------------------------
    override fun providePresenter(): ViewPresenter = ViewPresenter(context)

    /**
     * No teardown beyond the superclass's own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
