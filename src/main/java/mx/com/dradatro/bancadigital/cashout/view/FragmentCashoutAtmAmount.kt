/*
 * Collects and checks the amount for a cash withdrawal in one of three flows, chosen by the
 * integer type in the fragment arguments. The arguments supply the QR result, the ATM's note
 * amounts, the ATM limit and the source account, and onViewCreated wires the title, quick-amount
 * buttons and text watchers for that flow. Each edit goes to the presenter, which reports back
 * through updateFlags, and canContinue lets the continue button or the IME action proceed only
 * when every check passed. Type 1 then asks for authentication and submits the withdrawal itself,
 * ending on a ticket, while types 2 and 3 hand the amount to the host activity through
 * AmountListener.
 */
package mx.com.dradatro.bancadigital.cashout.view

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.atm.AccountRequest2
import ObmeVia.crypto.decryptTrimmed
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.formatting.formatUsdCurrency
import ObmeVia.format2.StringFormatter.maskAccountLast4
import ObmeVia.model6.BaseResponse
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_atm_cashout_amount.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cashout.activity.CashOutActivity
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.AccountsTracker as AccountsTrackerImpl
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTracker
import mx.com.dradatro.bancadigital.cashout.model.analytics.CashOutTracker as CashOutTrackerImpl
import mx.com.dradatro.bancadigital.cashout.presenter.CashOutPresenter
import mx.com.dradatro.bancadigital.cashout.presenter.CashOutPresenterContract
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class FragmentCashoutAtmAmount : Fragment(), AuthenticateCallback, CashOutAccountView {

    /**
     * Stays null when the host activity does not implement AmountListener, so every listener?.
     * call below becomes a no-op for types 2 and 3.
     */
    private var listener: AmountListener? = null
    private var argumentsBundle: Bundle? = null
    var qrResult: String? = null
        private set
    private var libreFlag: String? = null
    /**
     * Flow selector read from the "type" argument. The values 1, 2 and 3 pick the title, the
     * validation rules and what happens on continue, and any other value leaves those branches
     * unmatched.
     */
    var type = 0
        private set
    /**
     * Filled asynchronously by showLocation after the presenter's getLocation call, and read when
     * the amount is confirmed or submitted.
     */
    var location: LatLng? = null
        private set
    var presenter: CashOutPresenterContract? = null
        private set
    /**
     * Starts false and is written only by updateFlags, so continue does nothing until the
     * presenter has validated at least one amount.
     */
    var canContinue: Boolean? = false
        private set
    private var progressDialog: LoadingDialogFragment? = null
    private var authDialog: AuthenticateDialogFragment? = null
    /**
     * Holds the four note amounts from the arguments in order. Zeros are filtered out before use,
     * so the smallest non-zero entry acts as the base unit for types 1 and 2.
     */
    private val availableAmounts = ArrayList<Int>()
    private var maxAmountAtm: String? = ""
    var selectedAccount: AccountProduct? = null

    interface AmountListener {
        fun onAmountConfirmed(formattedAmount: String?, amount: String?, location: LatLng?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not an AmountListener throws ClassCastException here, which is
            // swallowed and leaves listener null.
            listener = activity as AmountListener?
        } catch (e: ClassCastException) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_atm_cashout_amount, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The check keeps the per-type animation from running when the synthetic lookup finds no
        // progress bar. Each flow passes its own fixed pair of values, and an unknown type
        // animates nothing.
        if (progressBar != null) {
            when (type) {
                1 -> Utils.animateProgress(progressBar, 3, 3, false, false)
                2 -> Utils.animateProgress(progressBar, 4, 2, false, false)
                3 -> Utils.animateProgress(progressBar, 3, 2, false, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CashOutTrackerImpl(requireContext())
            .trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG3, "")
        // The location request starts before the arguments are read, so showLocation may fill
        // location at any later point. Type 1 needs it set before authentication succeeds, because
        // the submit dereferences location with !!.
        presenter = CashOutPresenter(this).apply {
            getLocation()
        }
        argumentsBundle = arguments
        argumentsBundle?.let {
            qrResult = it.getString("qrResult")
            libreFlag = it.getString("banderaLibre")
            type = it.getInt("type", 0)
            maxAmountAtm = it.getString("amountMaxATM")
            // Every one of the four keys must hold an integer string. A missing key fails the !!
            // and a non-numeric value makes toInt throw, either of which stops view setup.
            availableAmounts.add(it.getString("amountAvilableOne")!!.toInt())
            availableAmounts.add(it.getString("amountAvilableTwo")!!.toInt())
            availableAmounts.add(it.getString("amountAvilableThree")!!.toInt())
            availableAmounts.add(it.getString("amountAvilableFour")!!.toInt())

            // The info-resume banner shows for any argument set without qrOld true, including when
            // the key is absent, because getBoolean then returns false.
            if (it.getBoolean("qrOld")) {
                ll_available_info_resume.visibility = View.GONE
            } else {
                ll_available_info_resume.visibility = View.VISIBLE
            }
        }

        ivClose.setOnClickListener {
            requireActivity().finish()
        }

        Utils.setStatusBarColorWithIcons(
            requireActivity(),
            R.color.sds_color_secondary_statusbar5,
            0,
        )
        // A themePosition of zero selects the secondary4 colors. Any other count selects the dark
        // variants, which matches the button and text choices below.
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary4 else R.color.sds_color_navbar_dark),
        )

        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar5),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress5),
        )

        when (type) {
            1 -> {
                tv_title_bar.text = String.format("Retiro para mí")
            }
            2 -> {
                tv_title_bar.text = String.format("Retiro para otra persona")
            }
            3 -> {
                tv_title_bar.text = String.format("Retiro en ventanilla")
            }
        }
        tv_subtitle_bar.visibility = View.GONE
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        actual_step_layout.visibility = View.GONE

        lastStepLayout.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
        // Finishes the activity when its intent carries NAME_ACCOUNT and otherwise pops one entry
        // off the activity's back stack.
        lastStepLayout.setOnClickListener {
            if ((activity as FragmentActivity).intent.hasExtra("NAME_ACCOUNT")) {
                requireActivity().finish()
            } else {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        // The body runs through Utils.executeWithDelay and is skipped unless the last updateFlags
        // call left canContinue true.
        btn_continue.setOnClickListener {
            Utils.executeWithDelay(requireContext()) {
                if (canContinue!!) {
                    when (type) {
                        1 -> {
                            CashOutTrackerImpl(requireContext())
                                .trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG4, "")
                            showAuthenticateDialog()
                        }
                        2 -> {
                            listener?.onAmountConfirmed(
                                txt_amount_cashout.text.toString(),
                                "${txt_amount_cashout.bringAlnovaAmount()}00",
                                location)
                        }
                        3 -> {
                            listener?.onAmountConfirmed(
                                txt_amount_cashout.text.toString(),
                                "${txt_amount_cashout.bringAlnovaAmount()}00",
                                location)
                        }
                    }
                }
            }
        }

        // Hidden until updateFlags finds a valid amount, so the first edit decides whether
        // continue appears at all.
        btn_continue.visibility = View.GONE
        // The source account is required. selectedAccount is dereferenced with !! right below and
        // in every later validation.
        selectedAccount = requireArguments().getParcelable<AccountProduct>("accountOrigen")

        txt_title_last_step.text = String.format("1. ¿Desde qué cuenta retiras?")
        // Uses the alias when it is non-empty and otherwise the description, or an empty string if
        // that is null, followed by the last-four mask of the account number after decryptTrimmed.
        txt_account_card_last_step.text =
            StringBuilder(if (!TextUtils.isEmpty(selectedAccount!!.alias)) selectedAccount!!.alias else selectedAccount!!.description ?: "")
                .append(" ")
                .append(maskAccountLast4(selectedAccount!!.accountNumber.decryptTrimmed()))
        txt_amount_last_step.text = selectedAccount!!.balance!!.toDouble()
            .formatUsdCurrency()
            .decryptTrimmed()
        // Type 3 accepts free whole amounts of up to 12 characters and hides the quick buttons and
        // multiples hint. Types 1 and 2 are tied to the ATM's notes and allow up to 8 characters.
        when (type) {
            3 -> {
                multiplos.visibility = View.INVISIBLE
                iv_info_amount_available.visibility = View.GONE
                suggest.visibility = View.INVISIBLE
                txt_amount_cashout.setDecimalDigits(0)
                txt_amount_cashout.filters = arrayOf(InputFilter.LengthFilter(12))
                botton_50.visibility = View.INVISIBLE
                botton_150.visibility = View.INVISIBLE
                botton_350.visibility = View.INVISIBLE
                btn_continue.visibility = View.GONE
                txt_amount_cashout.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        // On every change type 3 is checked against fixed bounds of 50 and 7500
                        // and the account balance truncated to an Int, and the presenter answers
                        // through updateFlags.
                        presenter!!.validateLongAmount(
                            txt_amount_cashout,
                            50,
                            7500,
                            selectedAccount!!.doubleBalance.toInt(),
                            type,
                        )
                    }
                })
            }
            1, 2 -> {
                // With arguments 0, 100, 200 and 500 this list is 100, 200 and 500, so its minimum
                // of 100 drives the buttons, the multiples text and validation. If all four are
                // zero, the minOrNull()!! calls below throw.
                val currencyList = availableAmounts.filter { it != 0 }
                txt_amount_cashout.setDecimalDigits(0)
                txt_amount_cashout.filters = arrayOf(InputFilter.LengthFilter(8))
                txt_amount_cashout.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        // Reset the quick-amount buttons when the typed amount matches none of them
                        if (txt_amount_cashout.bringAlnovaAmount().toInt() != currencyList.minOrNull()) {
                            // With a minimum of 100, typing 250 matches none of 100, 200 or 300
                            // and resets all three buttons, while typing 200 keeps the highlight
                            // that botton_150 set.
                            if (txt_amount_cashout.bringAlnovaAmount().toInt() != (currencyList.minOrNull()!! * 2)) {
                                if (txt_amount_cashout.bringAlnovaAmount().toInt() != (currencyList.minOrNull()!! * 3)) {
                                    botton_50.setBackgroundResource(R.drawable.bg_amounts_cashout)
                                    botton_150.setBackgroundResource(R.drawable.bg_amounts_cashout)
                                    botton_350.setBackgroundResource(R.drawable.bg_amounts_cashout)
                                }
                            }
                        }
                        // Checked against the smallest note as a lower bound, 9000 as an upper
                        // bound, the balance truncated to an Int and maxAmountAtm. The last must
                        // parse as an integer, or toInt throws on each edit.
                        presenter!!.validateIntegerAmount(
                            txt_amount_cashout,
                            currencyList.minOrNull()!!.toInt(),
                            9000,
                            selectedAccount!!.doubleBalance.toInt(),
                            maxAmountAtm!!.toInt(),
                        )
                    }
                })

                // The three quick buttons offer one, two and three times the smallest note, for
                // example 100, 200 and 300. Their fixed names do not limit the amounts they show.
                botton_50.text = currencyList.minOrNull().toString()
                botton_50.setOnClickListener {
                    // setText fires the watcher above, so a button tap runs the same validation as
                    // typing. The watcher's reset does not undo this button's highlight, because
                    // the new amount matches one of the three multiples.
                    txt_amount_cashout.setText(currencyList.minOrNull().toString())
                    botton_50.setBackgroundResource(
                        if (BadApplication.themePosition == 0) R.drawable.bg_amounts_cashout_selected else R.drawable.bg_amounts_cashout_selected_dark)
                    botton_150.setBackgroundResource(R.drawable.bg_amounts_cashout)
                    botton_350.setBackgroundResource(R.drawable.bg_amounts_cashout)
                }
                botton_150.text = (currencyList.minOrNull()!! * 2).toString()
                botton_150.setOnClickListener {
                    txt_amount_cashout.setText((currencyList.minOrNull()!! * 2).toString())
                    botton_50.setBackgroundResource(R.drawable.bg_amounts_cashout)
                    botton_150.setBackgroundResource(
                        if (BadApplication.themePosition == 0) R.drawable.bg_amounts_cashout_selected else R.drawable.bg_amounts_cashout_selected_dark)
                    botton_350.setBackgroundResource(R.drawable.bg_amounts_cashout)
                }
                botton_350.text = (currencyList.minOrNull()!! * 3).toString()
                botton_350.setOnClickListener {
                    txt_amount_cashout.setText((currencyList.minOrNull()!! * 3).toString())
                    botton_50.setBackgroundResource(R.drawable.bg_amounts_cashout)
                    botton_150.setBackgroundResource(R.drawable.bg_amounts_cashout)
                    botton_350.setBackgroundResource(
                        if (BadApplication.themePosition == 0) R.drawable.bg_amounts_cashout_selected else R.drawable.bg_amounts_cashout_selected_dark)
                }

                multiplos.text = "Solo multiplos de " + currencyList.minOrNull()
                // For notes 500, 100 and 200 this reads "El cajero solo tiene billetes de $100
                // ,$200 ,$500", since the list is sorted and joined with " ," before the dollar
                // signs are added.
                tv_flashbar_message_info_resume.text =
                    ("El cajero solo tiene billetes de " + currencyList.sorted().joinToString(" ,") { "$$it" })
                        .replace("[", " ").replace("]", "")
                ll_icon_left_info_resume.visibility = View.VISIBLE
            }
        }

        txt_amount_cashout.setImeActionLabel("Continuar", EditorInfo.IME_ACTION_NEXT)
        // Mirrors the continue button for the keyboard's next action, except that it also hides
        // the keyboard, does nothing when no listener is attached, and sends no tracking event for
        // type 1. Returning false lets the default editor action run as well.
        txt_amount_cashout.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                listener?.let {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    if (canContinue!!) {
                        when (type) {
                            1 -> {
                                showAuthenticateDialog()
                            }
                            2, 3 -> {
                                listener?.onAmountConfirmed(
                                    txt_amount_cashout.text.toString(),
                                    "${txt_amount_cashout.bringAlnovaAmount()}00",
                                    location)
                            }
                        }
                    }
                }
            }
            false
        }
    }

    /**
     * Builds the receipt for a completed type 1 withdrawal from the current account and typed
     * amount, and replaces root_layout with a TicketFragment pushed on the back stack. It then
     * records the tracking and AppsFlyer events.
     */
    fun showTicket(folio: String) {
        val elements: MutableList<ClsItemsResume> = mutableListOf()
        elements.add(ClsItemsResume()
            .setTitleItem("Retiro en cajero")
            .setSubtitleOneConcept("Para mí"))
        elements.add(ClsItemsResume()
            .setTitleItem("Cuenta origen")
            .setSubtitleOneDescription(
                "${if (!TextUtils.isEmpty(selectedAccount!!.alias)) selectedAccount!!.alias else selectedAccount!!.description} " +
                        "${maskAccountLast4(selectedAccount!!.accountNumber.decryptTrimmed())}"
            )
            .setSubtitleTwoConcept("Folio $folio")
        )

        val bundle = Bundle()
        bundle.putString("TITLE", "Retiro realizado")
        bundle.putString("AMOUNT", txt_amount_cashout.text.toString())
        // The timestamp has any dots removed before TextFormatter.formatDate sees it, because some
        // locales write abbreviated month names with a trailing dot.
        bundle.putString("DATE",
            TextFormatter.formatDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(
                Date()).replace(".", "")))
        bundle.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_atm_para_mi)
        bundle.putInt(
            "ID_BACKGROUND_IMG_FLOW",
            R.color.sds_color_secondary4,
        )
        bundle.putParcelableArrayList("LIST_TICKET", arrayListOf<ClsItemsResume>().apply {
            addAll(elements)
        })
        bundle.putString("DESC_BTN", "LISTO")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        TicketFragment().also { ticketFragment ->
            ticketFragment.arguments = bundle
            // Passes this fragment's class name, which the ticket can use to know which flow
            // opened it.
            ticketFragment.setOrigin(FragmentCashoutAtmAmount::class.java.canonicalName!!)
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, ticketFragment, TicketFragment.TAG).addToBackStack(TicketFragment.TAG)
                .commit()
        }

        CashOutTrackerImpl(requireContext())
            .trackEvent(CashOutTracker.CashOutEvent.CASHOUT_EVENT_TAG12,
                txt_amount_cashout.text.toString())

        BadApplication.requestManagerFrom(requireContext())
            .sendAppsFlyerEvent(TipoFlujo.EMPTY,
                OrigenFlujo.ORIGEN_VACIO,
                EventoAppsFlyer.RETIRO_QR_TA_MOVEMENTS_TDIGITAL_TDBAZ_2)
    }


    override fun getHostActivity() = requireActivity()

    /**
     * Shows the insufficient-balance banner. A non-empty list lets the user pick another source
     * account, and an empty list only shows the message. A null list throws on the !! below.
     */
    override fun showAccounts(listAccounts: List<AccountProduct>?) {
        val pxPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            12f,
            resources.displayMetrics,
        ).toInt()
        // This padding and 39dp icon setup is repeated in showMessage2, so both banners look the
        // same.
        llFailureResume.setPadding(pxPadding, pxPadding, pxPadding, pxPadding)
        ll_icon_left.visibility = View.VISIBLE
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        val size2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            39f,
            resources.displayMetrics,
        ).toInt()
        btnCheck.layoutParams.height = size2
        btnCheck.layoutParams.width = size2
        btnCheck.requestLayout()

        if (listAccounts!!.isNotEmpty()) {
            tv_flashbar_message.text = String.format("No tienes saldo suficiente en esta cuenta. " +
                    " Elige otra:")
            lv_accounts_origin.visibility = View.VISIBLE

            // The cast needs the presenter to pass an ArrayList, and any other List implementation
            // throws ClassCastException here.
            val adapter = AccountsAdapter(context, listAccounts as ArrayList<AccountProduct>)

            lv_accounts_origin.adapter = adapter

            lv_accounts_origin.setOnItemClickListener { parent, _, position, _ ->
                Utils.executeWithDelay(requireContext()) {
                    // After choosing another account, the amount is re-validated against its
                    // balance with the bounds of the current flow type. The account labels are
                    // refreshed and the activity is given the new selection.
                    selectedAccount = parent.getItemAtPosition(position) as AccountProduct

                    // Type 3 keeps its fixed 50 to 7500 bounds, and the other types recompute the
                    // smallest non-zero note, as the text watcher for types 1 and 2 does.
                    if (type == 3) {
                        presenter!!.validateLongAmount(txt_amount_cashout,
                            50,
                            7500,
                            selectedAccount!!.doubleBalance.toInt(),
                            type)
                    } else {
                        presenter!!.validateIntegerAmount(
                            txt_amount_cashout,
                            availableAmounts.filter { it != 0 }.minOrNull()!!.toInt(),
                            9000,
                            selectedAccount!!.doubleBalance.toInt(),
                            maxAmountAtm!!.toInt(),
                        )
                    }

                    // Hidden right after validation, which runs synchronously here, so any banner
                    // that updateFlags raised during the new check is closed at once.
                    ll_flashbar_balance_available.visibility = View.GONE

                    txt_account_card_last_step.text =
                        StringBuilder(if (!TextUtils.isEmpty(selectedAccount!!.alias)) selectedAccount!!.alias else selectedAccount!!.description)
                            .append(" ")
                            .append(maskAccountLast4(selectedAccount!!.accountNumber.decryptTrimmed()))
                    txt_amount_last_step.text = selectedAccount!!.balance!!.toDouble()
                        .formatUsdCurrency()
                        .decryptTrimmed()

                    (activity as? CashOutActivity)!!.setSelectedAccount(selectedAccount!!)
                }
            }

        } else {
            tv_flashbar_message.text =
                String.format("No tienes saldo suficiente en tu cuenta.")
            lv_accounts_origin.visibility = View.GONE
        }

        SlideAnimator.slideUpAndShow(ll_flashbar_balance_available, context)
        // Closing the banner also hides the account list, which showMessage2 hides on its own.
        ivCerrarResume.setOnClickListener {
            SlideAnimator.slideDownAndHide(ll_flashbar_balance_available, context)
            lv_accounts_origin.visibility = View.GONE
        }

    }

    override fun showLocation(latLng: LatLng) {
        location = latLng
    }

    override fun showMessage(desc: String) {
        Utils.showMessageDialog(requireContext(), "", desc, getString(R.string.btn_accept),
            null, "", null, null)
    }

    /**
     * Reuses the insufficient-balance banner for a plain message with the account list hidden.
     * Each call replaces the text, so when several checks fail in updateFlags the last message
     * wins.
     */
    fun showMessage2(message: String) {
        val pxPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            12f,
            resources.displayMetrics,
        ).toInt()
        llFailureResume.setPadding(pxPadding, pxPadding, pxPadding, pxPadding)
        ll_icon_left.visibility = View.VISIBLE
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        val size2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            39f,
            resources.displayMetrics,
        ).toInt()
        btnCheck.layoutParams.height = size2
        btnCheck.layoutParams.width = size2
        btnCheck.requestLayout()

        tv_flashbar_message.text = message
        lv_accounts_origin.visibility = View.GONE
        SlideAnimator.slideUpAndShow(ll_flashbar_balance_available, context)

        ivCerrarResume.setOnClickListener {
            SlideAnimator.slideDownAndHide(ll_flashbar_balance_available, context)
        }
    }

    /**
     * A successful response shows the receipt with the folio returned by the service.
     */
    override fun showTransferDetail(response: BaseResponse) {
        showTicket(response.folio)
    }

    override fun showErrorDetail(response: BaseResponse) {
        Utils.showServiceErrorFragment(requireActivity().supportFragmentManager,
            "Operación no realizada",
            response.descripcion,
            response.folio,
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                // Both callbacks finish the activity, so a failed operation always leaves the
                // whole withdrawal flow.
                override fun onStart(dialog: Dialog) {
                    activity!!.finish()
                }

                override fun onCancel(dialog: Dialog) {
                    activity!!.finish()
                }
            })
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun showProgress() {
        // Any earlier loading dialog is dismissed before a new one is created, so repeated calls
        // leave only the newest dialog referenced and shown.
        progressDialog?.dismiss()
        progressDialog = LoadingDialogFragment()
        progressDialog!!.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Starts from a passing state and lets each failed check turn it off. Index 0 marks the
     * multiples rule, 1 the balance, 2 the daily limit, 3 a non-positive amount and 4 the ATM
     * limit, and index 4 is read only when the type is not 3, so a type 3 array can stop at four
     * entries.
     */
    override fun updateFlags(areValids: Array<Boolean>) {
        canContinue = true
        btn_continue.visibility = View.VISIBLE
        multiplos.setTextColor(ContextCompat.getColor(requireContext(),
            if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3))
        if (type != 3) {
            iv_info_amount_available.visibility = View.VISIBLE
            iv_info_amount_availabl.visibility = View.GONE
        }
        if (!areValids[0]) {
            multiplos.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.sds_color_system_error1))
            if (type != 3) {
                iv_info_amount_available.visibility = View.GONE
                iv_info_amount_availabl.visibility = View.VISIBLE
            }
            canContinue = false
            btn_continue.visibility = View.GONE
        }
        if (!areValids[1]) {
            ll_flashbar_balance_available.visibility = View.VISIBLE
            // An over-balance amount opens the banner and asks the presenter to load accounts for
            // that amount, and the answer arrives later through showAccounts.
            presenter!!.loadAmount(txt_amount_cashout.bringAlnovaAmount().toDouble())
            canContinue = false
            btn_continue.visibility = View.GONE
        }
        if (!areValids[2]) {
            AccountsTrackerImpl(requireContext())
                .trackEvent(AccountsTracker.AccountEvent.ACCOUNT_EVENT_TAG8)
            ll_flashbar_balance_available.visibility = View.VISIBLE
            showMessage2("Puedes retirar hasta $9,000 en un día.")
            canContinue = false
            btn_continue.visibility = View.GONE
        }
        if (!areValids[3]) {
            showMessage2("El monto debe de ser mayor a $0.")
            canContinue = false
            btn_continue.visibility = View.GONE
        }
        if (type != 3) {
            if (!areValids[4]) {
                showMessage2("Por el momento solo puedes retirar hasta $ $maxAmountAtm en este cajero")
                canContinue = false
                btn_continue.visibility = View.GONE
            }
        }

        // Reached only when no index failed. This is the one place where the banner is hidden
        // after a fully valid amount.
        if (canContinue!!) {
            btn_continue.visibility = View.VISIBLE
            ll_flashbar_balance_available.visibility = View.GONE
        }
    }

    override fun onAuthenticateResult(
        status: AuthenticateDialogFragment.Status?,
        authResult: AuthResult?,
    ) {
        // Only success submits anything, and only for type 1. Fail and cancel just close the
        // dialog, and a null status is ignored.
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                authDialog?.dismiss()
                if (type == 1) {
                    // The request carries the account number, card, the amount with "00" appended,
                    // the stored coordinates, the token from authResult, the QR result and
                    // libreFlag. location and authResult must be non-null at this point.
                    presenter!!.submitOperation(AccountRequest2(
                        selectedAccount!!.accountNumber,
                        selectedAccount!!.card,
                        "${txt_amount_cashout.bringAlnovaAmount()}00",
                        doubleArrayOf(location!!.latitude, location!!.longitude),
                        authResult!!.token,
                        qrResult,
                        libreFlag))
                }
            }
            AuthenticateDialogFragment.Status.FAIL -> {
                authDialog?.dismiss()
            }
            AuthenticateDialogFragment.Status.CANCEL -> {
                authDialog?.dismiss()
            }
            else -> {}
        }
    }

    override fun onDismiss() {
    }

    /**
     * Any dialog already registered under the same tag is dismissed first, so repeated taps leave
     * one authentication dialog. Fingerprint is turned off and the HOTWORD stage is set, and
     * onAuthenticateResult receives the outcome through this fragment.
     */
    fun showAuthenticateDialog() {
        val fragmentManager = requireActivity().supportFragmentManager
        authDialog = fragmentManager
            .findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
        authDialog?.dismiss()
        authDialog = AuthenticateDialogFragment()
        authDialog!!.setFingerprintEnabled(false)
        authDialog!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authDialog!!.setDialogInterface(this)
        authDialog!!
            .show(fragmentManager, AuthenticateDialogFragment.getTag())
    }

    companion object {
        /**
         * Computed once when the companion is initialized. It is the same name that showTicket
         * passes to the ticket as its origin.
         */
        private val canonicalName = FragmentCashoutAtmAmount::class.java.canonicalName!!
        fun getCanonicalName() =
            FragmentCashoutAtmAmount.canonicalName
    }
}
