/*
 * Lets the user type a destination account number for a transfer, checks it, and then either hands
 * it to the host activity or asks a card-lookup presenter about it before opening a data-entry
 * screen. The factory packs the origin account, own accounts, frequent accounts and bank catalogue
 * into arguments, and onViewCreated unpacks them into fields. The continue button and the
 * keyboard's next action both check the length, send 10-digit numbers straight to the host
 * callback, and for other lengths run the duplicate check before calling
 * CardLookupPresenter.lookupCard. The presenter answers through the CardLookupView methods, which
 * show progress, errors or notices, or move on to the next screen.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import kotlinx.android.synthetic.main.fragment_send_new_account.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.NewAccountAnalytics
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.NewAccountEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.sendaccounts.CardLookupPresenter
import ObmeVia.sendmoney.view.CardLookupView
import net.grandcentrix.thirtyinch.TiFragment

/**
 * ThirtyInch's TiFragment creates the presenter through providePresenter and binds this fragment
 * to it as its CardLookupView, so the presenter's answers arrive in the overridden view methods
 * below.
 */
class NewAccountFragment : TiFragment<CardLookupPresenter, CardLookupView>(), CardLookupView {

    /**
     * Set only when the host activity implements NewAccountCallback; while it is null, submit does
     * nothing.
     */
    private var callback: NewAccountCallback? = null
    private var selectedOriginAccount: AccountProduct? = null
    /**
     * Replaced by a new empty AccountProduct on each accepted continue or next action, then handed
     * unchanged to the data fragment opened in showCardInfo.
     */
    private var pendingAccount: AccountProduct? = null
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * These lists are read from the arguments in onViewCreated and searched by isDuplicateAccount;
     * they stay null when no arguments were set, and the search then skips them.
     */
    private var ownAccount: ArrayList<AccountProduct>? = null
    private var frequentAccount: ArrayList<AccountProduct>? = null
    /**
     * Passed unchanged to the host callback together with a 10-digit number.
     */
    private var banks: ArrayList<CatalogoBancos>? = null


    /**
     * Implemented by the host activity, which gets the digits with spaces removed, the origin
     * account and the bank list.
     */
    interface NewAccountCallback {
        fun submitNewAccount(accountNumber: String, selectedOriginAccount: AccountProduct?, listBank: List<CatalogoBancos>?)
    }

    companion object Factory {
        val TAG = NewAccountFragment::class.java.canonicalName

        /** Back-stack name of this screen. */
        fun getTag(): String? = TAG

        /**
         * The three lists are cast to ArrayList so they can be stored as parcelable lists, so
         * callers must pass ArrayList instances or the casts throw.
         */
        fun newInstance(
            selectedOriginAccount: AccountProduct,
            ownAccount: List<AccountProduct>,
            accountFrequent: List<AccountProduct>,
            listBanks: List<CatalogoBancos>
        ): NewAccountFragment {
            return NewAccountFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("selectedOriginAccount", selectedOriginAccount)
                    putParcelableArrayList("listOwnAccount", ownAccount as ArrayList<AccountProduct>)
                    putParcelableArrayList("listFrequentAccount", accountFrequent as ArrayList<AccountProduct>)
                    putParcelableArrayList("listBanks", listBanks as ArrayList<CatalogoBancos>)
                }
            }
        }
    }

    // ===============================================
    // CICLO DE VIDA DEL FRAGMENT
    // ===============================================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface is accepted silently, and submitting then
        // has no effect.
        if (context is NewAccountCallback) {
            callback = context
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_send_new_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first analytics tag is recorded each time the view is created, including when the
        // user returns from the back stack.
        NewAccountAnalytics(context!!).trackEvent(NewAccountEvent.NEW_ACCOUNT_TAG_1)
        setupToolbar()
        if (arguments != null) {
            selectedOriginAccount =
                arguments!!.getParcelable("selectedOriginAccount")
            ownAccount =
                arguments!!.getParcelableArrayList("listOwnAccount")
            frequentAccount =
                arguments!!.getParcelableArrayList("listFrequentAccount")
            banks =
                arguments?.getParcelableArrayList("listBanks")
        }

        iv_back_bar
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The keyboard is hidden by hand only below API 23; the previous screen is
                    // then restored by popping the back stack.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        KeyboardUtils.hideKeyboard(activity!!)
                    }
                    fragmentManager!!.popBackStack()
                }
            })

        // The watcher groups digits in fours while typing, so every reader of the field strips the
        // spaces again.
        edt_number_account.addTextChangedListener(
            AccountNumberTextWatcher()
        )

        btn_continue
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    KeyboardUtils.hideKeyboard(activity!!)
                    // When the length is rejected, isValidAccountNumber has already shown the
                    // error text and error background, so nothing else happens here.
                    if (isValidAccountNumber()) {
                        NewAccountAnalytics(context!!).trackEvent(NewAccountEvent.NEW_ACCOUNT_TAG_2)
                        pendingAccount = AccountProduct()

                        // Spaces added by the watcher are removed, e.g. "1234 5678 90" becomes
                        // "1234567890" with length 10.
                        val accountNumber =
                            edt_number_account!!.text
                                .toString().replace(" ".toRegex(), "")
                        val re = accountNumber.length
                        // A 10-digit number goes to the host callback with no duplicate check and
                        // no lookup. Any other accepted length is looked up only if
                        // isDuplicateAccount finds no match, and a match has already shown its own
                        // dialog.
                        if (re == 10) {
                            submit()
                        } else if (!isDuplicateAccount(accountNumber)) {
                            getPresenter()!!.lookupCard(accountNumber)
                        }
                    }
                }
            })

        edt_number_account
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    // Action id 5 is EditorInfo.IME_ACTION_NEXT. It runs the same flow as the
                    // continue button but records no second analytics event, and returning true
                    // consumes the action.
                    if (actionId == 5) {
                        KeyboardUtils.hideKeyboard(activity!!)
                        if (isValidAccountNumber()) {
                            pendingAccount = AccountProduct()
                            val accountNumber =
                                edt_number_account!!.text
                                    .toString().replace(" ".toRegex(), "")
                            if (accountNumber.length == 10) {
                                submit()
                            } else if (!isDuplicateAccount(accountNumber)) {
                                getPresenter()!!.lookupCard(accountNumber)
                            }
                        }
                        return true
                    }
                    return false
                }
            })

        edt_number_account
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // Any touch clears the error message and restores the normal background that
                    // matches the theme.
                    til_number_account
                        .setError(null)
                    ll_number_account
                        .setBackground(
                            ContextCompat.getDrawable(
                                context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                            )
                        )
                    // Passing the event on to the view keeps its default touch handling, such as
                    // focus and cursor placement; the touch counts as handled only when no view is
                    // given.
                    return v?.onTouchEvent(event) ?: true
                }
            })
    }

    // ===============================================
    // TOOLBAR
    // ===============================================

    private fun setupToolbar() {
        // The status bar and toolbar colors change only when themePosition is 0. Otherwise the
        // layout defaults remain, so the inner dark branch never takes effect here.
        if (BadApplication.themePosition == 0) {
            Utils.setStatusBarColor(
                activity!!,
                R.color.sds_color_primary_statusbar1,
                0
            )
            ll_toolbar_person
                .setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                    )
                )
        }
        iv_back_bar
            .setImageResource(R.drawable.ic_close_light_btn)
        iv_back_bar.setColorFilter(
            ContextCompat.getColor(
                context!!,
                R.color.sds_color_background3
            )
        )
        tv_title_bar
            .setText("Nueva cuenta")
        tv_title_bar
            .setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        tv_subtitle_bar
            .setVisibility(View.GONE)
    }

    // ===============================================
    // VALIDACIONES
    // ===============================================

    private fun isValidAccountNumber(): Boolean {
        // The spaces are stripped and only the digit count is checked: 10, 14, 16 or 18 are
        // accepted. For example, "1234 5678 9012 3456" gives 16 and passes, while 12 digits fail
        // and show the error text.
        val accountNumber =
            edt_number_account!!.text!!
                .toString().replace(" ".toRegex(), "")
        val re = accountNumber.length

        when (re) {
            10, 14, 16, 18 -> {
                ll_number_account
                    .setBackgroundResource(
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                til_number_account
                    .setError(null)
                return true
            }

            else -> {
                ll_number_account
                    .setBackgroundResource(
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                    )
                til_number_account.setError(
                    "Intenta con tarjeta, cuenta, celular o CLABE"
                )
                return false
            }
        }
    }

    /**
     * For each own account, the checks run in this order: CLABE, then the decrypted
     * encryptedAccount, then cardNumber. The first field that matches picks which dialog is shown,
     * and the loop stops there.
     */
    private fun isDuplicateAccount(accountNumber: String): Boolean {
        // A match among the own accounts is remembered, the frequent accounts are still checked
        var exists = false
        if (ownAccount != null && !ownAccount!!.isEmpty()) {
            for (i in ownAccount!!.indices) {
                val account = ownAccount!![i]

                if (account.clabe != null && accountNumber == account.clabe) {
                    Utils.showAlertDialog(
                        context!!,
                        "",
                        "Esta CLABE ya existe, selecci\u00f3nala desde \"A una de mis cuentas.\"",
                        "ACEPTAR",
                        ClabeExistsDismissListener,
                        "",
                        null, null
                    )
                    exists = true
                    break
                } else if (account.encryptedAccount != null && accountNumber == AesBase64Cipher.decryptTrimmed(
                        account.encryptedAccount
                    )
                ) {
                    Utils.showAlertDialog(
                        context!!,
                        "",
                        "Esta cuenta ya existe, selecci\u00f3nala desde \"A una de mis cuentas.\"",
                        "ACEPTAR",
                        OwnAccountExistsDismissListener,
                        "",
                        null, null
                    )
                    exists = true
                    break
                } else if (account.cardNumber != null && accountNumber == account.cardNumber) {
                    Utils.showAlertDialog(
                        context!!,
                        "",
                        "Esta tarjeta ya existe, selecci\u00f3nala desde \"A una de mis cuentas.\"",
                        "ACEPTAR",
                        OwnCardExistsDismissListener,
                        "",
                        null, null
                    )
                    exists = true
                    break
                }
            }
        }

        // Frequent accounts use the same three checks, but the first match returns true at once,
        // after its dialog is shown.
        if (frequentAccount != null && !frequentAccount!!.isEmpty()) {
            for (j in frequentAccount!!.indices) {
                val account = frequentAccount!![j]

                if (account.clabe != null && accountNumber == account.clabe) {
                    Utils.showAlertDialog(
                        context!!,
                        "",
                        "Esta cuenta ya existe.",
                        "ACEPTAR",
                        FrequentAccountExistsDismissListener,
                        "",
                        null, null
                    )
                    return true
                } else if (account.encryptedAccount != null && accountNumber == AesBase64Cipher.decryptTrimmed(
                        account.encryptedAccount
                    )
                ) {
                    Utils.showAlertDialog(
                        context!!,
                        "",
                        "Esta CLABE ya existe.",
                        "ACEPTAR",
                        FrequentClabeExistsDismissListener,
                        "",
                        null, null
                    )
                    return true
                } else if (account.cardNumber != null && accountNumber == account.cardNumber) {
                    Utils.showAlertDialog(
                        context!!,
                        "",
                        "Esta tarjeta ya existe.",
                        "ACEPTAR",
                        FrequentCardExistsDismissListener,
                        "",
                        null, null
                    )
                    return true
                }
            }
        }

        // Reached only when no frequent account matched, so the result reflects the own-account
        // search alone; it is false when both lists are null or empty.
        return exists
    }

    // ===============================================
    // LÓGICA DE NEGOCIO
    // ===============================================

    private fun submit() {
        // The number is read again from the field, not taken as a parameter, so the spaces are
        // stripped here too.
        if (callback != null) {
            val accountNumber =
                edt_number_account!!
                    .text!!.toString().replace(" ".toRegex(), "")
            callback!!.submitNewAccount(accountNumber, selectedOriginAccount, banks)
        }
    }

    // ===============================================
    // IMPLEMENTACIÓN CARDLOOKUPVIEW
    // ===============================================

    override fun showCardInfo(responseGetCommission: ConsultaTarjetaResopnseModel) {
        // Clearing the field makes the watcher run with an empty string, which resets its lastText
        // to "", so the field is empty if the user comes back.
        edt_number_account
            .setText(null)

        // Lookups that report bank id 127 open SendAccountDataFragment, and any other bank opens
        // SendAccountDataFragment2. Both are pushed onto the back stack so that back returns here.
        if (responseGetCommission.destino.idBanco == 127) {
            fragmentManager!!.beginTransaction().replace(
                R.id.root_layout, SendAccountDataFragment.newInstance(
                    selectedOriginAccount!!,
                    responseGetCommission,
                    pendingAccount!!
                )
            ).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(SendAccountDataFragment.Tag).commit()
        } else {
            fragmentManager!!.beginTransaction().replace(
                R.id.root_layout,
                SendAccountDataFragment2.newInstance(
                    selectedOriginAccount!!,
                    responseGetCommission,
                    pendingAccount!!
                )
            ).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(SendAccountDataFragment2.tag).commit()
        }
    }

    override fun showCardError(message: String) {
        // Lookup errors are shown in a result dialog with one accept button. Both dialog callbacks
        // dismiss it and finish the hosting activity when there is one.
        Utils.showResultDialog(
            fragmentManager!!,
            false,
            getString(R.string.lbl_title_general_error),
            message,
            "",
            true,
            getString(R.string.btn_accept),
            false,
            "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {

                    dialog.dismiss()
                    if (activity != null) {
                        activity!!.finish()
                    }

                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    if (activity != null) {
                        activity!!.finish()
                    }
                }

            }
        )
    }

    override fun setProgressVisible(visible: Boolean) {
        // Each true call keeps a reference to a new loading dialog, and false dismisses the most
        // recent one if any was shown.
        if (visible) {
            progressDialog = LoadingDialogFragment.showLoading(fragmentManager!!)
        } else if (progressDialog != null) {
            progressDialog!!.dismissLoading()
        }
    }

    override fun showNotice(msg: String) {
        // A plain alert with only an accept button and no listener, used for presenter messages
        // that do not end the screen.
        Utils.showAlertDialog(context!!, "", msg, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * The presenter is created with the fragment's context, which requireContext demands to be
     * attached.
     */
    override fun providePresenter() = CardLookupPresenter(requireContext())

    // ===============================================
    // DIALOG LISTENERS
    // ===============================================

    private object ClabeExistsDismissListener : DialogInterface.OnClickListener {
        // Each of these listeners only closes its alert, so the user stays on this screen to edit
        // the number.
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    private object OwnAccountExistsDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    private object OwnCardExistsDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    private object FrequentAccountExistsDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    private object FrequentClabeExistsDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    private object FrequentCardExistsDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * TextWatcher para formateo automático de número de cuenta
     */
    class AccountNumberTextWatcher : TextWatcher {

        /**
         * Holds the last formatted text that was written back. It stops the recursion caused by
         * replacing the Editable, and it is the value restored when input goes over 18 digits.
         */
        private var lastText: String = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // The replace at the end fires afterTextChanged again; that second call sees the text
            // equal to lastText and stops here.
            if (s.toString() != lastText) {
                // Remover espacios y caracteres no numéricos
                var cleaned = s.toString().replace("[^\\d]".toRegex(), "")

                // Limitar a 18 caracteres
                if (cleaned.length <= 18) {
                    // Formatear en grupos de 4 dígitos separados por espacios
                    val formatted = StringBuilder()

                    // A space goes before every fourth digit after the first, e.g. "1234567890"
                    // becomes "1234 5678 90", and 18 digits become 22 characters.
                    for (i in cleaned.indices) {
                        if (i % 4 == 0 && i > 0) {
                            formatted.append(" ")
                        }
                        formatted.append(cleaned[i])
                    }

                    lastText = formatted.toString()
                    // Removing all input filters from the Editable means the replace below inserts
                    // the spaced text in full, without any filter shortening it.
                    s.filters = arrayOfNulls(0)
                }

                // When there are more than 18 digits, lastText still holds the previous formatted
                // text, so this write undoes the extra input; otherwise it puts in the newly
                // grouped text.
                s.replace(0, s.length, lastText, 0, lastText.length)
            }
        }
    }
}
