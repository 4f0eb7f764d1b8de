/*
 * Shows a money-transfer summary from its fragment arguments as rows of ResumeItemsShortCutAdapter
 * holders, and validates the amount, reference and concept typed into them. setupViews reads the
 * arguments, builds the list and schedules a first validateFields run. The submit button and the
 * amount field's IME action both reach submitSendMoney, which passes the values to the host's
 * SendMoneyListener only when validation passes. An amount above the origin balance makes
 * ResumeShortcutPresenterImpl load accounts, which come back through showAccounts into a ListView,
 * and OriginAccountClickListener then swaps the origin. Alerts live in the
 * ll_flashbar_balance_available panel: showAlert and showAccounts slide it up, and
 * hideBalanceFlashbar, onRightButtonClick and account selection slide it down.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import ObmeVia.format2.StringFormatter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.setOnEditorAction
import mx.com.dradatro.bancadigital.customization.shortcuts.adapter.ResumeItemsShortCutAdapter
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter.ResumeShortcutPresenterImpl
import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.SendAccountsView
import mx.com.dradatro.bancadigital.library.SDSContextualAlert
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.AppsFlyerNewSendMoneyTracker
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.NewSendMoneyTracker
import mx.com.dradatro.bancadigital.newsendmoney.util.EmitterHolder
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission
import mx.com.dradatro.bancadigital.utils.extensions.Alert
import mx.com.dradatro.bancadigital.utils.extensions.closeFlowCompletely
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

/**
 * [SendMoneyResumeFragment] displays the summary of a money transfer and validates
 * the amount, reference and concept before sending it.
 */
class SendMoneyResumeFragment : Fragment(), ResumeItemsShortCutAdapter.ResumeActionsInterface,
    SendAccountsView, SDSContextualAlert.OnAlertClickListener {
    /**
     * The !! holds because a named top-level class always has a canonical name.
     */
    companion object {
        val TAG: String = SendMoneyResumeFragment::class.java.canonicalName!!
    }

    /**
     * Callbacks to the host activity, which onAttach keeps as listener only if the activity
     * implements this interface.
     */
    interface SendMoneyListener {
        fun onSendMoney(amount: Double, reference: String, concept: String)
        fun onShortcutChecked(isChecked: Boolean)
        fun onAccountSelected(product: AccountProduct)
    }

    /**
     * Filled in by validateFields as the reference and concept fields pass, and read by
     * submitSendMoney; they stay empty until then.
     */
    private var concept : String = ""
    private var reference : String = ""
    /**
     * Account number of ACCOUNT_DESTINATION, or null when none is passed; showAccounts drops
     * accounts with this number, so the destination is not offered as an origin.
     */
    private var destinationId : String? = ""
    private var adapter: ResumeItemsShortCutAdapter? = null
    /**
     * From IS_SOCIO_PLUS; when true, tapping a summary item pops the back stack.
     */
    private var isSocioPlus = false
    private lateinit var lstResume: ArrayList<ClsItemsResume>
    private lateinit var mResumeShorcutPresenter : ResumeShortcutPresenterImpl
    private val layoutManager = LinearLayoutManager(context)
    internal var listener: SendMoneyListener? = null
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Starts as ACCOUNT_ORIGIN and is replaced by setOriginAccount on a list tap; validateFields
     * compares amounts against its balance and throws if it is null when a nonzero amount is
     * checked.
     */
    private var originAccount : AccountProduct? = null
    /**
     * Null when COMMISSION_MODEL is missing or of another type, which turns the limited-amount
     * check off.
     */
    private var objCommission: ResponseGetCommission? = null
    /**
     * Last amount accepted by validateFields, sent by submitSendMoney.
     */
    private var amountToSend = 0.0
    /**
     * Weak-keyed set of the amount fields that already carry the TextWatcher, so repeated
     * validateFields runs add it only once per view and discarded views can still be collected.
     */
    private val watchedAmountFields = java.util.Collections.newSetFromMap(java.util.WeakHashMap<View, Boolean>())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SendMoneyListener) listener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_airtime_resume, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before setupFlashAlert, which then hides the older flashbar and shows
        // the contextual alert instead.
        setupViews()
        setupFlashAlert()
    }

    override fun onResume() {
        super.onResume()
        // Reads TOTAL_STEP_PB and NUM_STEP_PB on every resume; missing keys read as 0.
        view?.findViewById<ProgressBar>(R.id.progressBar)?.let {
            Utils.animateProgress(it, requireArguments().getInt("TOTAL_STEP_PB"), requireArguments().getInt("NUM_STEP_PB"),false,false)
        }
    }

    private fun setupFlashAlert(){
        requireView().findViewById<SDSContextualAlert>(R.id.sds_ca_flash).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.view_separator_shortcut).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_flashbar).visibility = View.GONE
        // Registering this fragment as the alert's click listener routes the alert's right button
        // to onRightButtonClick.
        requireView().findViewById<SDSContextualAlert>(R.id.sds_ca_flash).setOnClick(this)
    }

    private fun hideBalanceFlashbar() {
        // Does nothing unless the panel is on screen, so edits in the amount field hide it and
        // restore the submit button only once per alert.
        if (requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available).isShown) {
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available), context)
            requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_resume).visibility = View.VISIBLE
        }
    }


    private fun setupViews() {
        // The argument-driven setup runs only when arguments exist; the shortcut row and the
        // tracking call below run either way.
        arguments?.let {
            Utils.setStatusBarColorWithIcons(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
            requireView().findViewById<ConstraintLayout>(R.id.headerContainer).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))
            requireView().findViewById<ProgressBar>(R.id.progressBar).setProgressBarColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
                    ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))
            requireView().findViewById<AppCompatImageView>(R.id.ic_icon).setImageResource(R.drawable.ic_back_dark_icon)
            // Overrides the status bar color set above with the caller's COLOR_SB.
            activity?.let { act -> Utils.setStatusBarColorWithIcons(act, it.getInt("COLOR_SB"), 0) }
            // Overrides the header color set above. On themePosition 0 it uses the caller's
            // COLOR_TB, otherwise the dark navbar color. It falls back to 0 if the header has no
            // context.
            requireView().findViewById<ConstraintLayout>(R.id.headerContainer).setBackgroundColor(requireView().findViewById<ConstraintLayout>(R.id.headerContainer).context?.let{ ctx ->ContextCompat.getColor(ctx, if (BadApplication.themePosition == 0) it.getInt("COLOR_TB") else R.color.sds_color_navbar_dark)} ?: 0)
            requireView().findViewById<TextView>(R.id.titlePb).text = it.getString("TOOLBAR_TITLE")
            requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE
            // Replaces the back icon set above with a close icon that ends the whole flow.
            requireView().findViewById<AppCompatImageView>(R.id.ic_icon).setImageResource(R.drawable.sds_icons_cerrar)
            requireView().findViewById<AppCompatImageView>(R.id.ic_icon).setOnClickListener { requireActivity().closeFlowCompletely() }
            requireView().findViewById<Button>(R.id.btn_resume).text = it.getString("BTN_DESC")
            // Both this button and the amount field's IME action end in submitSendMoney.
            requireView().findViewById<Button>(R.id.btn_resume).setOnClickListener(SubmitClickListener(it, this))
            objCommission = it.getSerializable("COMMISSION_MODEL") as? ResponseGetCommission
            originAccount = it.getParcelable("ACCOUNT_ORIGIN") as AccountProduct?
            lstResume = it.getParcelableArrayList<ClsItemsResume>("LIST_RESUME")!!
            isSocioPlus = it.getBoolean("IS_SOCIO_PLUS", false)
            val extraDestination = requireArguments().getParcelable("ACCOUNT_DESTINATION") as AccountProduct?
            destinationId = extraDestination?.accountNumber
            // The presenter gets this fragment as its view, and its results come back through the
            // view overrides further down.
            mResumeShorcutPresenter = ResumeShortcutPresenterImpl(this, requireContext())

            with(requireView().findViewById<RecyclerView>(R.id.rv_resume)) {
                layoutManager = this@SendMoneyResumeFragment.layoutManager
                setHasFixedSize(false)
                if (!getLayoutManager()!!.isAttachedToWindow) {
                    this.layoutManager = this@SendMoneyResumeFragment.layoutManager
                }
                this@SendMoneyResumeFragment.adapter = ResumeItemsShortCutAdapter(context, lstResume, this@SendMoneyResumeFragment)
                this.adapter = this@SendMoneyResumeFragment.adapter
            }

            // Delayed so the list has laid out its rows; findViewHolderForAdapterPosition returns
            // null for rows that are not laid out, and validateFields skips those. The result is
            // ignored here, but this first run styles the fields, attaches the listeners and may
            // already show the empty-amount alert.
            Handler().postDelayed({ validateFields() }, 600)

            // Taps on the origin list, which showAccounts fills, go to OriginAccountClickListener.
            requireView().findViewById<ListView>(R.id.lv_accounts_origin).onItemClickListener = OriginAccountClickListener(requireView().findViewById<ListView>(R.id.lv_accounts_origin), this)
        }
        // SHOW_SHORTCUT defaults to true, so the shortcut row shows unless the caller turns it
        // off.
        requireView().findViewById<RelativeLayout>(R.id.rl_shortcut).visibility = if (requireArguments().getBoolean("SHOW_SHORTCUT", true)) View.VISIBLE else View.GONE
        AppsFlyerNewSendMoneyTracker(requireContext()).
        trackStepWithEmisor(NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_19,"envios_dinero","transaccion",EmitterHolder.emitter)
    }


    /**
     * Rewrites the origin name and balance on the summary row after OriginAccountClickListener
     * changes the account. The name is the alias unless it is empty, otherwise the description.
     * The balance goes through formatUsdCurrency, EncryptWS.decryptSafeUrl and formatAmountSpans,
     * in that order.
     */
    internal fun updateOriginBalanceText(origin: AccountProduct) {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_resume)
        for (i in 0 until rv.adapter!!.itemCount) {
            when (val vh = requireView().findViewById<RecyclerView>(R.id.rv_resume).findViewHolderForAdapterPosition(i)) {
                is ResumeItemsShortCutAdapter.ViewHolderResume -> {
                    // Only a row whose title-group tag contains isAccountOrigin is rewritten, and
                    // a null tag throws here.
                    if (vh.tv_title_group.tag!!.toString().contains("isAccountOrigin")) {
                        vh.tv_title_item.text = if (!TextUtils.isEmpty(origin.alias)) origin.alias else origin.description
                        vh.tv_subtitle_one_concept.text = Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(origin.balance.toDouble())))
                    }
                    // Only the first summary item holder is checked
                    break
                }

                else -> {}
            }
        }
    }

    /**
     * Hides the submit button and the account list, then slides up the panel with an untitled
     * alert showing the given status type and msg.
     */
    private fun showAlert(msg: String, type: Int) {
        requireView().findViewById<Button>(R.id.btn_resume).visibility = View.GONE
        requireView().findViewById<SDSContextualAlert>(R.id.sds_ca_flash).apply {
            setTextTitle(null)
            setStatusAlert(type)
            setTextSubtitle(msg)
        }
        requireView().findViewById<ListView>(R.id.lv_accounts_origin).visibility = View.GONE
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available), context)
    }

    /**
     * Checks the amount, reference and concept of every summary item.
     * Returns false when any of them is invalid.
     */
    private fun validateFields(): Boolean {
        // Returns true without checking once the fragment is no longer added, so the delayed call
        // from setupViews does not reach requireView on a detached fragment.
        if (!isAdded) return true
        var isValid = true
        // Declared outside the loop, so a numeric reference found in one row also makes the
        // concept required in later rows.
        var isNumericReference = false
        // Every laid-out ViewHolderResume row is checked; other holder types and rows without a
        // holder are skipped.
        for (i in 0 until requireView().findViewById<RecyclerView>(R.id.rv_resume).adapter!!.itemCount) {
            when (val vh = requireView().findViewById<RecyclerView>(R.id.rv_resume).findViewHolderForAdapterPosition(i)) {
                is ResumeItemsShortCutAdapter.ViewHolderResume -> {
                    // Resets all three field backgrounds to the normal style first, so error
                    // styling from an earlier run is cleared before the checks below apply it
                    // again.
                    vh.ll_subtitle_one_desc_amount.background = ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                    vh.ll_subtitle_one_desc.background = ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                    vh.ll_subtitle_two_desc.background = ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )

                    // Set again on every run; the IME action hides the keyboard and submits.
                    vh.tv_subtitle_one_desc_amount.setOnEditorAction(EditorInfo.IME_ACTION_NEXT) {
                        KeyboardUtils.hideKeyboard(requireActivity())
                        submitSendMoney()
                    }

                    // The watcher restores the normal amount background once any text is present,
                    // and hides the alert panel on every edit.
                    if (watchedAmountFields.add(vh.tv_subtitle_one_desc_amount)) vh.tv_subtitle_one_desc_amount.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            if (s!!.length >= 1) {
                                vh.ll_subtitle_one_desc_amount.background = ContextCompat.getDrawable(
                                    requireContext(),
                                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                                )
                            }
                            hideBalanceFlashbar()
                        }
                    })

                    // Clears earlier error texts so only this run's failures show.
                    vh.til_subtitle_one_desc.error = null
                    vh.til_subtitle_two_desc.error = null

                    if (vh.ll_subtitle_one_desc_amount.visibility == View.VISIBLE) {
                        AppsFlyerNewSendMoneyTracker(requireContext()).
                        trackStepWithEmisor(NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_21,"envios_dinero","transaccion",EmitterHolder.emitter)
                        // Strips "$" and "," from the text, so "$1,250.50" becomes "1250.50", read
                        // as 1250.5. An empty field is read as 0.
                        val numericAmount = (if (vh.ll_subtitle_one_desc_amount.visibility == View.VISIBLE) vh.tv_subtitle_one_desc_amount.text else vh.subtitleOneDesc.tag).toString().replace("$", "").replace(",", "").trim()
                        val decryptedAmount = vh.tv_subtitle_one_desc_amount.text.toString().replace("$", "").replace(",", "").trim().toDoubleOrNull() ?: 0.0

                        if (decryptedAmount != 0.0) {
                            // Warns only when montoLimitado is true and the amount is above the
                            // commission limit yet within the origin balance. With a limit of 5000
                            // and a balance of 8000, an amount of 6000 gets the warning, while
                            // 9000 skips it and reaches the balance check below.
                            if (objCommission?.montoLimitado != null && objCommission!!.montoLimitado &&
                                numericAmount.toDouble() > objCommission!!.montolimite.toDouble() &&
                                numericAmount.toDouble() <= originAccount?.balance!!.toDouble()) {
                                showAlert( objCommission?.mensajeMontoLimitado ?: "", Alert.WARNING.value)
                                requireView().findViewById<ListView>(R.id.lv_accounts_origin).visibility = View.GONE
                                isValid = false
                            } else {
                                // An amount above the balance makes the presenter load other
                                // accounts, which come back through showAccounts.
                                if (numericAmount.toDouble() > originAccount?.balance!!.toDouble()) {
                                    KeyboardUtils.hideKeyboard(requireActivity())
                                    mResumeShorcutPresenter.loadAccounts(numericAmount.toDouble())
                                    isValid = false
                                }

                                // Stored even when the balance check above failed; that run still
                                // returns false, so the amount is not sent.
                                amountToSend = vh.tv_subtitle_one_desc_amount.text.toString().replace("$", "").replace(",", "").trim().toDouble()
                            }

                        } else {
                            vh.ll_subtitle_one_desc_amount.background = ContextCompat.getDrawable(
                                requireContext(),
                                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                            )
                            showAlert("Ingresa la cantidad que quieres enviar.", Alert.ERROR.value)
                            requireView().findViewById<ListView>(R.id.lv_accounts_origin).visibility = View.GONE
                            isValid = false
                        }
                    }

                    if (vh.til_subtitle_one_desc.visibility == View.VISIBLE) {
                        AppsFlyerNewSendMoneyTracker(requireContext())
                            .trackStepWithEmisor(
                                NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_22,
                                "envios_dinero",
                                "transaccion",
                                EmitterHolder.emitter
                            )
                        // NumberEdit marks a numeric reference, which needs at least 6 characters:
                        // 12345 fails, while 123456 passes and is kept as reference.
                        isNumericReference =
                            vh.subtitleOneDescEdit.tag.toString() == "NumberEdit"
                        if (isNumericReference && vh.subtitleOneDescEdit.text.toString().length < 6) {
                            vh.ll_subtitle_one_desc.background = ContextCompat.getDrawable(
                                requireContext(),
                                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                                else R.drawable.sds_corner_edittext_error_dark
                            )
                            vh.til_subtitle_one_desc.error =
                                "Ingresa una referencia con mínimo 6 dígitos"
                            isValid = false
                        } else {
                            reference = vh.subtitleOneDescEdit.text.toString()
                        }
                    }

                    // Concept: required after a numeric reference, or when the hidden field is tagged as text
                    if (vh.til_subtitle_two_desc.visibility == View.VISIBLE) {
                        AppsFlyerNewSendMoneyTracker(requireContext())
                            .trackStepWithEmisor(
                                NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_22,
                                "envios_dinero",
                                "transaccion",
                                EmitterHolder.emitter
                            )

                        // The continue skips storing the concept for this row.
                        if (isNumericReference && vh.edt_subtitle_two_desc.text.toString().isEmpty()) {
                            vh.ll_subtitle_two_desc.background = ContextCompat.getDrawable(
                                requireContext(),
                                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                                else R.drawable.sds_corner_edittext_error_dark
                            )
                            vh.til_subtitle_two_desc.error = "Es necesario ingresar un concepto"
                            isValid = false
                            continue
                        }
                        concept = vh.edt_subtitle_two_desc.text.toString()
                    } else {
                        // When the concept field is hidden but tagged TextEdit and empty, both
                        // fields are revealed with an error and a Requerido hint.
                        // isNumericReference is set, so later rows also require a concept.
                        if (vh.edt_subtitle_two_desc?.tag.toString() == "TextEdit" && vh.edt_subtitle_two_desc!!.tag.toString() == "TextEdit") {
                            if (vh.edt_subtitle_two_desc.text.toString().isEmpty()) {
                                vh.til_subtitle_one_desc.visibility = View.VISIBLE
                                vh.til_subtitle_two_desc.visibility = View.VISIBLE
                                vh.subtitleOneDesc.visibility = View.GONE
                                vh.ll_subtitle_two_desc.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                                        else R.drawable.sds_corner_edittext_error_dark
                                    )
                                vh.til_subtitle_two_desc.error =
                                    "Es necesario ingresar un concepto"
                                vh.edt_subtitle_two_desc.hint = "Requerido"
                                isValid = false
                                isNumericReference = true
                                continue
                            }
                        }
                        // Otherwise the hidden field's text becomes the concept, even when it is
                        // empty.
                        concept = vh.edt_subtitle_two_desc.text.toString()
                    }
                }
            }
        }
        return isValid
    }

    /**
     * Sends only when validateFields passes. The listener first gets onSendMoney with the stored
     * amount, reference and concept, then onShortcutChecked with the shortcut checkbox state.
     */
    internal fun submitSendMoney(){
        if (validateFields()) {
            AppsFlyerNewSendMoneyTracker(requireContext())
                .trackStepWithEmisor(
                    NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_23,
                    "envios_dinero",
                    "transaccion",
                    EmitterHolder.emitter
                )
            listener?.run {
                onSendMoney(amountToSend,reference,concept)
                listener?.run {
                    onShortcutChecked(requireView().findViewById<AppCompatCheckBox>(R.id.chk_shortcut).isChecked)
                }
            }
        }
    }

    override fun onResumeItemClicked() {
        // A summary item tap goes back a screen only when IS_SOCIO_PLUS was set.
        if(isSocioPlus)
            requireActivity().supportFragmentManager.popBackStack()
    }

    fun setOriginAccount (originAccount:AccountProduct?){
        // Called by OriginAccountClickListener, so the next validation compares amounts against
        // the newly chosen account's balance.
        this.originAccount = originAccount
    }

    override fun onRightButtonClick(view: View?) {
        // Right button of the contextual alert: restores the submit button and slides the panel
        // away.
        requireView().findViewById<Button>(R.id.btn_resume).visibility = View.VISIBLE
        SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available), context)
    }

    override fun hideLoading() {
        // Must follow showLoading, because loadingDialog is assigned only there.
        loadingDialog.dismiss()
    }

    override fun showAccounts(list: List<AccountProduct>?) {
        // Removes the destination account from the returned list in place, then offers the rest as
        // origins. With accounts A and B where B is the destination, only A is listed. If nothing
        // remains, the alert only asks for enough balance and the list stays hidden. The list must
        // be non-null and mutable, or this throws.
        val accounts = list as MutableList<AccountProduct>?
        val iterator = accounts!!.iterator()
        while (iterator.hasNext()) if (iterator.next().accountNumber == destinationId) iterator.remove()

        requireView().findViewById<SDSContextualAlert>(R.id.sds_ca_flash).setStatusAlert(Alert.WARNING.value)
        with(requireView().findViewById<SDSContextualAlert>(R.id.sds_ca_flash)) {
            if (list!!.isNotEmpty()) {
                requireView().findViewById<Button>(R.id.btn_resume).visibility = View.GONE
                setTextTitle("Saldo insuficiente")
                setTextSubtitle("Elige otra cuenta para continuar.")
                requireView().findViewById<ListView>(R.id.lv_accounts_origin).visibility = View.VISIBLE
                // AccountsAdapter takes an ArrayList, so the presenter's list must be one.
                val adapter = AccountsAdapter(this@SendMoneyResumeFragment.context, list as ArrayList<AccountProduct>)
                requireView().findViewById<ListView>(R.id.lv_accounts_origin).adapter = adapter
            } else {
                requireView().findViewById<Button>(R.id.btn_resume).visibility = View.GONE
                setTextTitle("Saldo insuficiente")
                setTextSubtitle("Para enviar dinero, asegúrate de contar con saldo suficiente en tus cuentas.")
                requireView().findViewById<ListView>(R.id.lv_accounts_origin).visibility = View.GONE
            }
        }
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available), requireContext())
    }

    override fun showLoading() {
        // Shows the dialog through the fragment manager and keeps it for hideLoading.
        loadingDialog = LoadingDialog.show(requireFragmentManager())
    }

    override fun showWarning(msj: String) {
        // Presenter warnings are shown with the error status, not the warning status.
        showAlert(msj, Alert.ERROR.value)
    }
    override fun onSpecificFlowRequested(tagFragment: String) {
        // Pops the back stack whatever tagFragment holds.
        requireActivity().supportFragmentManager.popBackStack()
    }


}
