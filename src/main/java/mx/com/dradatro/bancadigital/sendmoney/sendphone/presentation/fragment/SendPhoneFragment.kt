/*
 * Lets the user type a mobile number and continue a send-money flow from it. The host activity
 * receives the results through two listener interfaces that it may implement. Pressing continue or
 * the keyboard action strips the input to digits, checks that there are exactly 10, and stores a
 * ClsItemsDestination in contactSelect. Then, if the BANK_DEFAULT argument allows it, the fragment
 * asks PhoneSearchPresenter to search for the number. The presenter calls back onContactSelected
 * or selectDefaultBank. Both read contactSelect, so they depend on continueWithPhone having run
 * first.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter4.PhoneSearchPresenter
import org.apache.commons.lang3.text.WordUtils
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_send_money_new_phone.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.SendPhoneView2
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class SendPhoneFragment : TiFragment<PhoneSearchPresenter, SendPhoneView2>(), SendPhoneView2 {
    /**
     * Both listeners are set in onAttach only when the host context implements them. While a
     * listener is null, the actions that depend on it are skipped.
     */
    private var bankListListener: BankListListener? = null
    private var bankSelectListener: BankSelectListener? = null
    /**
     * This is assigned only in continueWithPhone. The presenter callbacks read it, and reading it
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var contactSelect: ClsItemsDestination
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * This holds the digits-only copy of the input. Each click handler refreshes it just before
     * calling continueWithPhone.
     */
    private var phoneNumber = ""

    /**
     * The host implements this to display the bank catalogue held in the BANKS argument.
     */
    interface BankListListener {
        fun showBankList(banks: ArrayList<CatalogoBancos>)
    }

    /**
     * The host implements this to receive the chosen bank and the destination built from the typed
     * number.
     */
    interface BankSelectListener {
        fun onBankAccountSelected(bank: CatalogoBancos, destination: ClsItemsDestination)
        fun onDefaultBankSelected(bank: CatalogoBancos, destination: ClsItemsDestination)
    }

    /**
     * Nothing happens unless a BankListListener is attached and validation passes.
     * validatePhoneNumber re-reads the field rather than using phoneNumber, but both come from the
     * same stripped text.
     */
    private fun continueWithPhone() {
        if (bankListListener != null && validatePhoneNumber()) {
            contactSelect =
                ClsItemsDestination().setId(phoneNumber).setSubtitleOne(Utils.formatPhone(phoneNumber))
                    .setPosition(3)
            // The keyboard is hidden before any presenter work starts, so the loading dialog is
            // not covered.
            KeyboardUtils.hideKeyboard(activity!!, edt_mobile)
            // The search only runs when BANK_DEFAULT is present and equals that exact string.
            // Otherwise the destination is built but nothing else happens.
            if (arguments!!.containsKey("BANK_DEFAULT") && arguments!!.getString("BANK_DEFAULT") == "AZTECA") {
                getPresenter()!!.searchByPhone(PhoneWithCountryCode("52", contactSelect.id!!))
            }
        }
    }

    override fun providePresenter(): PhoneSearchPresenter {
        return PhoneSearchPresenter(context, this)
    }

    /**
     * Listeners are captured by type checks on the attaching context, so a host can implement
     * either one, both or neither.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BankListListener) {
            bankListListener = context
        }
        if (context is BankSelectListener) {
            bankSelectListener = context
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_send_money_new_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.sds_color_secondary_statusbar2, 0)
        // If the fragment was opened with IS_FAVORITE set, back closes the whole activity.
        // Otherwise it returns to the previous fragment.
        img_back.setOnClickListener {
            if (this@SendPhoneFragment.arguments!!.getBoolean(
                    "IS_FAVORITE",
                    false
                )
            ) this@SendPhoneFragment.activity!!.finish() else
                this@SendPhoneFragment.fragmentManager!!.popBackStack()
        }
        // edt_mobile gets two watchers: this formatter and the error-clearing watcher added
        // further down.
        edt_mobile.addTextChangedListener(
            PhoneNumberTextWatcher.Factory.create(
                edt_mobile, context!!
            )
        )
        edt_mobile.setImeActionLabel("Aceptar", 5)
        // Returning false reports the action as unhandled, so the editor's default handling still
        // runs after continueWithPhone.
        edt_mobile.setOnEditorActionListener { view, i, keyEvent ->
            SendPhoneActivity.setDeepLinkFlow(false)
            phoneNumber = PhoneNumberTextWatcher.Factory.stripNonDigits(
                edt_mobile.text.toString()
            )
            continueWithPhone()
            false
        }
        // The only difference from the keyboard action is the analytics event sent first.
        btn_continue.setOnClickListener { v ->
            SendPhoneAnalyticsTracker(context!!).trackSendPhoneEvent(
                SendPhoneTracker.SendPhoneEvent.ON_SENDPHONE_TAG_5, ""
            )
            SendPhoneActivity.setDeepLinkFlow(false)
            phoneNumber =
                PhoneNumberTextWatcher.Factory.stripNonDigits(edt_mobile.text.toString())
            continueWithPhone()
        }
        // This throws if the BANKS argument is missing, because of the !! on the parcelable list.
        img_bank_list.setOnClickListener {
            SendPhoneActivity.setDeepLinkFlow(false)
            if (bankListListener != null) {
                bankListListener!!.showBankList(
                    this@SendPhoneFragment.arguments!!.getParcelableArrayList<CatalogoBancos>("BANKS")!!
                )
            }
        }
        // The text label forwards its click to the icon so both share one handler.
        txt_bank_list.setOnClickListener { img_bank_list.callOnClick() }
        // Clears the error drawable and message set by validatePhoneNumber as soon as the field
        // has text again. The dark variant is used whenever themePosition is not 0.
        edt_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 0) {
                    ly_phone_number.background =
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0)
                                R.drawable.sds_corner_edittext
                            else
                                R.drawable.sds_corner_edittext_dark
                        )
                    til_phone_number.error = null
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * If any name part is null, the !! throws. The title joins the raw parts with spaces, while
     * subtitleTwo gets the formatted, fully capitalised name.
     */
    override fun onContactSelected(firstName: String?, middleName: String?, lastName: String?) {
        contactSelect.setSubtitleTwo(
            WordUtils.capitalizeFully(
                TextFormatter.formatFullName(
                    firstName!!, middleName!!, lastName!!
                ), ' '
            )
        ).setTitle("$firstName $middleName $lastName")
        // first throws NoSuchElementException if no bank in BANKS has that bank code.
        val catalogoBanco = this@SendPhoneFragment.arguments!!.getParcelableArrayList<CatalogoBancos>("BANKS")!!
            .first { it.bankCode == "127" }
        if (bankSelectListener != null) {
            bankSelectListener!!.onBankAccountSelected(catalogoBanco, contactSelect)
        }
    }

    // 1 shows the loading dialog, 0 hides it
    override fun setLoadingState(state: Int) {
        // For state 1, any existing dialog is dismissed before a new one is shown, so only one is
        // tracked. For state 0, the dialog is dismissed but the reference is kept. Any other value
        // does nothing.
        when (state) {
            1 -> {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(fragmentManager!!, null)
            }
            0 -> if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
        }
    }

    /**
     * The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named by tag is popped
     * as well.
     */
    override fun popBackStackTo(tag: String) {
        activity!!.supportFragmentManager.popBackStack(tag, 1)
    }

    /**
     * This uses the same bank lookup as onContactSelected but reports through
     * onDefaultBankSelected instead.
     */
    override fun selectDefaultBank() {
        val catalogoBanco = this@SendPhoneFragment.arguments!!.getParcelableArrayList<CatalogoBancos>("BANKS")!!
            .first { it.bankCode == "127" }
        if (bankSelectListener != null) {
            bankSelectListener!!.onDefaultBankSelected(catalogoBanco, contactSelect)
        }
    }

    /**
     * The alert has an empty title and a single accept button.
     */
    override fun showMessage(message: String) {
        Utils.showAlertDialog(context!!, "", message, this.getString(R.string.btn_accept), null, "", null, null)
    }

    override fun showTitle(text: String) = showMessage(text)

    override fun showMessageRes(res: Int) = setLoadingState(res)

    /**
     * The check only looks at the count of stripped digits. For example, 9 or 11 digits fail, and
     * on failure the field shows the error, gets the error background and takes focus.
     */
    private fun validatePhoneNumber(): Boolean {
        if (PhoneNumberTextWatcher.Factory.stripNonDigits(
                edt_mobile.text.toString()
            ).length != 10
        ) {
            til_phone_number.error =
                getString(R.string.phonenumber_null)
            ly_phone_number.background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext_error
                    else
                        R.drawable.sds_corner_edittext_error_dark
                )
            edt_mobile.requestFocus()
            return false
        }
        return true
    }

    companion object {
        /**
         * canonicalName may be null for some classes, which is why getClassName returns String?.
         */
        private val CLASS_NAME = SendPhoneFragment::class.java.canonicalName
        fun getClassName(): String? {
            return CLASS_NAME
        }

        fun newInstance(): SendPhoneFragment {
            return SendPhoneFragment()
        }

        /**
         * This stores only BANKS. Other arguments read by the fragment, such as IS_FAVORITE and
         * BANK_DEFAULT, fall back to their absent-key behaviour unless set elsewhere.
         */
        fun newInstance(lstCompanies: ArrayList<CatalogoBancos>): SendPhoneFragment {
            val fragment = newInstance()
            val args = Bundle()
            args.putParcelableArrayList("BANKS", lstCompanies)
            fragment.arguments = args
            return fragment
        }
    }
}
