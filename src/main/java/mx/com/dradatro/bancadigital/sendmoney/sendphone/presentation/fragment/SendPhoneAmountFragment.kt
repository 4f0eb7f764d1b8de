/*
 * Collects the amount for a transfer to a phone contact and routes it by the origin account's
 * balance. `newInstance` packs the origin account, contact and bank into the arguments bundle, and
 * `onViewCreated` reads them back to fill the step header and balance. Every submit path strips
 * the amount text to digits and dots, adds `previousAmount`, and compares the total with
 * `doubleBalance`. When the balance covers it, the amount goes to the host activity through
 * `AmountListener`; when it doesn't, it goes to the presenter. `showAccounts` and
 * `showAlertMessage` drive a flashbar that hides the continue button until the user dismisses it
 * or picks another origin account from its list.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.presenter4.SendAmountPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.SimpleDateFormat
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.DestinationsRequest
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.AmountView
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.AmountView.DisplayView
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class SendPhoneAmountFragment : TiFragment<SendAmountPresenter, AmountView>(), AmountView {

    companion object Factory {
        /**
         * Built from the canonical class name, which `!!` requires to exist; `getFragmentTag`
         * exposes it so other code can find this fragment in the fragment manager.
         */
        private val TAG: String = SendPhoneAmountFragment::class.java.canonicalName!!
        fun getFragmentTag(): String = Factory.TAG

        fun newInstance(
                mSelectAccountOrigin: AccountProduct,
                contactSelect: ClsItemsDestination,
                bankSelected: CatalogoBancos
        ): SendPhoneAmountFragment {
            // The three argument keys written here are the same keys read back in `onViewCreated`,
            // `getPhoneDigits`, `transferDetails` and the account-list click handler, so they must
            // stay in sync.
            val fragment = SendPhoneAmountFragment()
            val bundle = Bundle().apply {
                putParcelable("ORIGIN_ACCOUNT_SELECT", mSelectAccountOrigin)
                putParcelable("CONTACT_SELECT", contactSelect)
                putParcelable("BANK_SELECT", bankSelected)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The host activity must implement this, because `onAttach` casts the activity to it;
     * `bankCode` is taken from the bank passed at creation time.
     */
    interface AmountListener {
        fun onAmountConfirmed(amount: Double, accumulated: String, bankCode: String)
    }

    private var loadingDialog: LoadingDialogFragment? = null
    private var listener: AmountListener? = null
    /**
     * Added to each typed amount to form `amountToSend`, and sent to the listener as text; with
     * 0.0 the text is "0.0".
     */
    private var previousAmount: Double = 0.0
    private var originAccount: AccountProduct? = null
    /**
     * Holds the total from the most recent submit, and is reused by the account-list click handler
     * when it confirms after the origin account changes.
     */
    private var amountToSend: Double = 0.0
    private var bank: CatalogoBancos? = null
    /**
     * Is true only while the field still shows the contact's pre-filled amount, so the first touch
     * can clear it.
     */
    private var amountPrefilled: Boolean = false


    /**
     * Returns a list with exactly one element: the contact's id formatted by `Utils.formatPhone`,
     * with every non-digit removed. For example, a formatted value like "(55) 1234-5678" becomes
     * "5512345678". The method also writes `subtitleOne` and `position` on the contact object it
     * reads from the arguments.
     */
    private fun getPhoneDigits(bankIds: Boolean): List<String> {
        val listDestino: MutableList<String> = mutableListOf()
        val clsItemsDestination = arguments!!.getParcelable<ClsItemsDestination>("CONTACT_SELECT")?.apply {
            subtitleOne = Utils.formatPhone(this.id!!)
        }
        clsItemsDestination?.position = 3
        listDestino.add(clsItemsDestination?.subtitleOne!!.replace("[^\\d]".toRegex(), ""))
        return listDestino
    }


    /**
     * Throws until `onViewCreated` has loaded `bank` from the arguments, so the presenter must not
     * read it earlier.
     */
    override val banksCatalog: CatalogoBancos
        get() = bank!!

    override fun providePresenter(): SendAmountPresenter {
        // Requires the fragment to be attached, because `context!!` throws otherwise.
        return SendAmountPresenter(context!!, this)
    }

    /**
     * LOADING_VIEW dismisses any dialog still tracked before showing a new one, so only one
     * loading dialog is referenced at a time; FORM_VIEW only dismisses it.
     */
    override fun setDisplayView(displayView: DisplayView) {
        when (displayView) {
            DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(fragmentManager!!, null)
            }
            else -> {}
        }
    }

    override fun showMessage(message: String) {
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * Drops accounts whose `product` equals "97", then either lists the remaining accounts under
     * an insufficient-balance message or says no account has enough balance. In both cases the
     * continue button stays hidden until the toggle icon is tapped, which restores the button and
     * slides the flashbar away.
     */
    override fun showAccounts(list: List<AccountProduct>?) {
        val accountAllowedsAux: MutableList<AccountProduct> = mutableListOf()
         list?.forEach{
             if (!it.product.equals("97")){
                 accountAllowedsAux.add(it)
             }
        }

        applyValuesToAlertMessage()

        if (accountAllowedsAux.any()) {
            requireView().findViewById<Button>(R.id.btn_continue).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_flashbar_message).text = "Saldo insuficiente, elige otra cuenta:"
            requireView().findViewById<ListView>(R.id.lv_accounts_origin).visibility = View.VISIBLE
            val adapter = AccountsAdapter(context, ArrayList(accountAllowedsAux))
            requireView().findViewById<ListView>(R.id.lv_accounts_origin).adapter = adapter
        } else {
            requireView().findViewById<TextView>(R.id.tv_flashbar_message).text = "Saldo insuficiente en tus cuentas."
            requireView().findViewById<ListView>(R.id.lv_accounts_origin).visibility = View.GONE
        }
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(R.id.llFlashbar), context)
        requireView().findViewById<Button>(R.id.btn_continue).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivToggle).setOnClickListener {
            requireView().findViewById<Button>(R.id.btn_continue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(R.id.llFlashbar), context)
        }

    }

    /**
     * Reuses the same flashbar as `showAccounts` but without the account list, so the user can
     * only dismiss the message.
     */
    fun showAlertMessage(msg:String) {
        applyValuesToAlertMessage()
        requireView().findViewById<TextView>(R.id.tv_flashbar_message).text =msg
        requireView().findViewById<ListView>(R.id.lv_accounts_origin).visibility = View.GONE
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(R.id.llFlashbar), context)
        requireView().findViewById<Button>(R.id.btn_continue).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivToggle).setOnClickListener {
            requireView().findViewById<Button>(R.id.btn_continue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(R.id.llFlashbar), context)
        }

    }

    /**
     * Converts dp to pixels and truncates the result with `toInt`; at a density of 2.0, the 12dp
     * padding becomes 24px and the 39dp icon becomes 78px square. `requestLayout` is needed
     * because the icon's layout params are changed in place.
     */
    private fun applyValuesToAlertMessage() {
        var sidePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F,
                resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(R.id.flashbarContainer).setPadding(sidePadding, sidePadding, sidePadding, sidePadding)
        requireView().findViewById<LinearLayout>(R.id.ll_icon_left).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.btnCheck).setImageResource(R.drawable.ic_alert_icon)
        val sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39F, resources.displayMetrics).toInt()
        requireView().findViewById<ImageView>(R.id.btnCheck).layoutParams.height = sizePx
        requireView().findViewById<ImageView>(R.id.btnCheck).layoutParams.width = sizePx
        requireView().findViewById<ImageView>(R.id.btnCheck).requestLayout()
    }

    /**
     * If the activity doesn't implement `AmountListener`, the cast throws `ClassCastException`,
     * which is only logged, and `listener` stays null; the confirm paths later dereference it with
     * `!!`.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as AmountListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with `attachToRoot` false, so the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    override fun onResume() {
        super.onResume()
        val progress = view?.findViewById<ProgressBar>(R.id.progressBar)
        progress?.let {
            Utils.animateProgress(progress, 6, 4, false, false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // `contactSelect` is captured by the click handlers below, including the close button and
        // the account list, which reuses it when it rebuilds the arguments.
        var contactSelect = arguments!!.getParcelable<ClsItemsDestination>("CONTACT_SELECT")!!

        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            // `selected` must be non-null; when it is true, close returns to the previous
            // fragment, and otherwise it ends the whole activity.
            if (contactSelect.selected!!){
                fragmentManager?.popBackStack()
            }else{
                activity!!.finish()
            }
        }

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        // themePosition 0 picks a different background color than later launches.
        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0)
                    R.color.sds_color_secondary1
                else
                    R.color.sds_color_navbar_dark))

        setProgressBarColor(requireView().findViewById(R.id.progressBar),
            ContextCompat.getColor(requireContext(),R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(),R.color.sds_color_secondary_progress2))

        requireView().findViewById<TextView>(R.id.tv_title_bar).text = "Enviar a un celular"
        requireView().findViewById<TextView>(R.id.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<ImageButton>(R.id.btnBack).setOnClickListener { fragmentManager!!.popBackStack() }

        // `bank` must be set here before any handler or presenter call reads `banksCatalog`,
        // `transferDetails` or `bankCode`.
        bank = arguments!!.getParcelable<CatalogoBancos>("BANK_SELECT")!!
        requireView().findViewById<TextView>(R.id.txt_title_last_step).text = "2. ¿A qué número envías?"
        requireView().findViewById<TextView>(R.id.txt_title_actual_step).text = "3. ¿Cuánto quieres enviar?"
        requireView().findViewById<TextView>(R.id.txt_title_actual_step).gravity = Gravity.LEFT
        requireView().findViewById<TextView>(R.id.txt_account_card_last_step).text =bank!!.shortName
        requireView().findViewById<TextView>(R.id.txt_account_card_des).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_amount_last_step).text = contactSelect.subtitleOne
        requireView().findViewById<FloatingActionButton>(R.id.btn_search_actual_step).visibility = View.GONE
        // This is the only place in this method that loads `originAccount`; the balance checks
        // below rely on it being non-null.
        originAccount = arguments!!.getParcelable<AccountProduct>("ORIGIN_ACCOUNT_SELECT")
        requireView().findViewById<TextView>(R.id.txt_actual_account_summary).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_balance_available_v2).visibility = View.VISIBLE
        // The balance is formatted as currency, passed through `AesBase64Cipher.decryptTrimmed`,
        // and then split into spans for display.
        requireView().findViewById<TextView>(R.id.txt_account_balance_v2).text =
                Utils.formatAmountSpans(
                    AesBase64Cipher.decryptTrimmed(
                        StringFormatter.formatUsdCurrency(originAccount!!.doubleBalance)
                    )
                )
        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setOnEditorActionListener{ _, _, _ ->
            KeyboardUtils.hideKeyboard(this.activity!!)
            val monto = requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).text.replace("[^0-9\\.]".toRegex(), "").toDouble()
            amountToSend = previousAmount + monto
            if (monto>0) {
                if (originAccount!!.doubleBalance >= amountToSend) {
                    // The null check guards only the keyboard hiding; the confirmation on the next
                    // step still needs a non-null listener.
                    if (listener != null) {
                        KeyboardUtils.hideKeyboardFromView(
                            this.activity!!,
                            requireView().findViewById<MoneyEditText>(R.id.txt_amount_send)
                        )
                    }
                    listener!!.onAmountConfirmed(monto, previousAmount.toString(),
                        bank!!.bankCode)
                } else {
                    KeyboardUtils.hideKeyboardFromView(
                        this.activity!!,
                        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send)
                    )
                    // Example: with `previousAmount` 0.0, a typed value of 500 and a balance of
                    // 400, 500 > 400, so the total goes to the presenter instead of the listener.
                    getPresenter().submitAmount(amountToSend)
                }
            }else{
                KeyboardUtils.hideKeyboard(this.activity!!)
                showAlertMessage("El monto debe ser mayor a $0.")
            }
            return@setOnEditorActionListener false
        }
        /**
         * - Mostrar monto prefilleado
         */
        if (!TextUtils.isEmpty(contactSelect.importe)) {
            amountPrefilled = true
            requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setText(contactSelect.importe)
        }
        // The stored date must match "dd-MM-yyyy HH:mm:ss". The date is reformatted with Spanish
        // (Mexico) month abbreviations, and any dots they carry are removed. If parsing throws,
        // the label is still shown, but with an empty date.
        if (!TextUtils.isEmpty(contactSelect.fechaUltimoPago)) {
            var formateoFecha: String = ""
            val dfInicio = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
            try {
                val fecha = dfInicio.parse(contactSelect.fechaUltimoPago)
                formateoFecha = TextFormatter.formatDate(SimpleDateFormat("dd/MMM/yyyy", Locale("es", "MX")).format(fecha).replace(".", ""))
            } catch (ex: Exception) {
            }
            requireView().findViewById<TextView>(R.id.txt_date_last_send).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txt_date_last_send).text = getString(R.string.text_date_last_send, formateoFecha)
        }
        // The first touch on a pre-filled amount resets the field to zero, formatted with the
        // default locale. The event is then handed to the view's own `onTouchEvent`, so focus and
        // cursor handling still run.
        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setOnTouchListener { v, event ->
            if (amountPrefilled) {
                amountPrefilled = false
                requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setText(String.format("%.2f", 0.00))
            }
            v?.onTouchEvent(event) ?: true
        }
        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        // Sets the same submit logic as the continue button for the keyboard action. Returning
        // false lets the IME action continue its default handling.
        requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).setOnEditorActionListener{
                _, _, _ ->
            KeyboardUtils.hideKeyboard(this.activity!!)
            val monto = requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).text.replace("[^0-9\\.]".toRegex(), "").toDouble()
            amountToSend = previousAmount + monto
            if (monto>0) {
                if (originAccount!!.doubleBalance >= amountToSend) {
                    if (listener != null) {
                        KeyboardUtils.hideKeyboardFromView(this.activity!!, requireView().findViewById<MoneyEditText>(R.id.txt_amount_send))
                    }
                    listener!!.onAmountConfirmed(monto, previousAmount.toString(),
                        bank!!.bankCode)
                } else {
                    KeyboardUtils.hideKeyboardFromView(this.activity!!, requireView().findViewById<MoneyEditText>(R.id.txt_amount_send))
                    getPresenter().submitAmount(amountToSend)
                }
            }else{
                KeyboardUtils.hideKeyboard(this.activity!!)
                showAlertMessage("El monto debe ser mayor a $0")
            }
            return@setOnEditorActionListener false
        }
        /**
         * Click en Continuar
         */
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener { view ->
            val monto = requireView().findViewById<MoneyEditText>(R.id.txt_amount_send).text.replace("[^0-9\\.]".toRegex(), "").toDouble()
            amountToSend = previousAmount + monto
            if (monto>0) {
                if ( originAccount!!.doubleBalance >= amountToSend) {
                    if (listener != null) {
                        KeyboardUtils.hideKeyboardFromView(this.activity!!, requireView().findViewById<MoneyEditText>(R.id.txt_amount_send))
                    }
                    listener!!.onAmountConfirmed(monto, previousAmount.toString(), bank!!.bankCode)
                } else {
                    KeyboardUtils.hideKeyboardFromView(this.activity!!,  requireView().findViewById<MoneyEditText>(R.id.txt_amount_send))
                    getPresenter().submitAmount(amountToSend)
                }
            }else{
                KeyboardUtils.hideKeyboard(this.activity!!)
                showAlertMessage("El monto debe ser mayor a $0")
            }
        }

        // Handles a pick from the insufficient-balance list. The picked account replaces the
        // origin account in this fragment, in the activity and in the contacts fragment's
        // arguments. The contacts fragment must already be registered under its tag, or the cast
        // fails.
        requireView().findViewById<ListView>(R.id.lv_accounts_origin).onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
            originAccount = parent.getItemAtPosition(position) as AccountProduct
            (activity as SendPhoneActivity).setOriginAccount(originAccount)
            val fragmentManager = fragmentManager!!
            val fragment = fragmentManager.findFragmentByTag(CellPhoneContactsFragment.getFragmentTag()) as CellPhoneContactsFragment
            // The contacts fragment's arguments are replaced by a bundle that holds only the new
            // origin account.
            fragment.arguments = null
            val bundle = Bundle()
            bundle.putParcelable("ORIGIN_ACCOUNT_SELECT", originAccount)
            fragment.arguments = bundle
            val fragmentTwo = Bundle()
            fragmentTwo.putParcelable("ORIGIN_ACCOUNT_SELECT", originAccount)
            fragmentTwo.putParcelable("CONTACT_SELECT", contactSelect)
            fragmentTwo.putParcelable("BANK_SELECT",bank!!)
            // This fragment's arguments are rebuilt with the new origin account and the same
            // contact and bank, so `transferDetails` reads the picked account from them
            // afterwards.
            arguments = null
            arguments = fragmentTwo

            requireView().findViewById<Button>(R.id.btn_continue).visibility = View.VISIBLE
            // The balance shown here goes to txt_account_balance_v2 and comes from doubleBalance,
            // the same as in onViewCreated.
            requireView().findViewById<TextView>(R.id.txt_account_balance_v2).text =
                    Utils.formatAmountSpans(
                        AesBase64Cipher.decryptTrimmed(
                            StringFormatter.formatUsdCurrency(originAccount!!.doubleBalance)
                        )
                    )
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(R.id.llFlashbar), context)
            if (listener != null) {
                // Confirms with `amountToSend` from the last submit, not a freshly parsed value,
                // so the amount the user entered before the account change is what goes forward.
                listener!!.onAmountConfirmed(amountToSend, previousAmount.toString(), bank!!.bankCode)
            }
        }
    }

    /**
     * The `v` flag is not read here; only `comision` decides what is shown.
     */
    override fun showAccountInfo(comision: String, v: Boolean) {
        // Only the exact texts "00.00" and "0.00" hide the commission. Any other value is parsed
        // and shown.
        if (comision != "00.00" && comision != "0.00") {
            requireView().findViewById<TextView>(R.id.txt_comision).text = "Comisión de " + StringFormatter.formatUsdCurrency(comision.toDouble())
        } else {
            requireView().findViewById<TextView>(R.id.txt_comision).visibility = View.GONE
        }
    }

    /**
     * Builds a new request on each read, taking the origin from the arguments rather than from
     * `originAccount`; the two agree after an account pick because the click handler rewrites the
     * arguments.
     */
    override val transferDetails: DestinationsRequest
        get() {
        val request = DestinationsRequest().apply {
            // Uses the account number when it is present and falls back to the card otherwise.
            sourceAccount = (arguments!!.getParcelable<AccountProduct>("ORIGIN_ACCOUNT_SELECT")!!).let { it.accountNumber ?: it.card }
            // Holds the contact's phone digits only; `getPhoneDigits` also rewrites the contact's
            // `subtitleOne` and `position` as it builds them.
            destinations = getPhoneDigits(true)
            // Needs `onViewCreated` to have loaded `bank`, since `!!` throws otherwise.
            bankId = bank!!.bankCode
        }
        return request
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
