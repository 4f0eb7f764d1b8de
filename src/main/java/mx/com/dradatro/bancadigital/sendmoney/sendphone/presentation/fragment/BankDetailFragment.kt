/*
 * Shows a form where the user types a name for a phone-transfer destination, then builds a
 * ClsItemsDestination from that name and hands it to the host activity. The caller opens it
 * through newInstance, which packs the selected bank, contact and flags into the arguments. The
 * view setup reads those arguments, wires the close button, the keyboard action, the accept button
 * and a text watcher, and both accept paths run validateName before building the result. The
 * loading dialog and back-stack pops are driven by the PhoneSearchPresenter through the
 * SendPhoneView2 callbacks, and the companion back-navigation flag is shared by all instances.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter4.PhoneSearchPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.SendMoneyActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.SendPhoneView2
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * A Thirty Inch fragment that is both the view for its own PhoneSearchPresenter and the
 * SendPhoneView2 it reports to, so presenter callbacks land directly on the methods below.
 */
class BankDetailFragment : TiFragment<PhoneSearchPresenter, SendPhoneView2>(), SendPhoneView2 {

    companion object {
        val TAG: String = BankDetailFragment::class.java.canonicalName
        /**
         * This flag lives in the companion object, so every instance shares it. newInstance also
         * puts it in the arguments, which the close button reads first; createEmpty instances fall
         * back to whatever value was set last.
         */
        private var popBackStackOnBack: Boolean = false

        /**
         * Builds the argument bundle under the keys BANK, CONTACT, FROM_CONTACTS and
         * POP_BACK_STACK, and also overwrites the shared companion flag as a side effect of every
         * call.
         */
        fun newInstance(
            bankSelected: CatalogoBancos,
            contactSelect: ClsItemsDestination,
            fromSelection: Boolean,
            popBackStack: Boolean = false
        ): BankDetailFragment {
            val f: BankDetailFragment = BankDetailFragment()
            val args: Bundle = Bundle()
            popBackStackOnBack = popBackStack
            args.putBoolean("POP_BACK_STACK", popBackStack)
            args.putParcelable("BANK", bankSelected)
            args.putParcelable("CONTACT", contactSelect)
            args.putBoolean("FROM_CONTACTS", fromSelection)
            f.arguments = args
            return f
        }

        fun getTag(): String {
            return TAG
        }

        /**
         * Returns an instance with no arguments; onViewCreated reads BANK and CONTACT through
         * requireArguments, so arguments must be set before its view is created.
         */
        fun createEmpty(): BankDetailFragment {
            return BankDetailFragment()
        }
    }

    /**
     * Set in onAttach only when the activity implements ContactBankListener; while it is null,
     * both the keyboard action and the accept button do nothing.
     */
    private var listener: ContactBankListener? = null
    /**
     * Holds the dialog currently shown by showMessageRes, so a later call can dismiss it before
     * showing another.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    override
    /**
     * The presenter is built with the fragment's context.
     */
    fun providePresenter(): PhoneSearchPresenter {
        return PhoneSearchPresenter(context)
    }

    interface ContactBankListener {
        fun onDestinationSelected(contactBank: ClsItemsDestination)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the activity does not implement the
            // interface; that is logged and the listener stays null.
            listener = activity as ContactBankListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    // 0 hides the loading dialog, 1 replaces it with a new one
    override fun showMessageRes(state: Int) {
        when (state) {
            0 -> {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
            }
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // Shown through fragmentManager with no tag.
                loadingDialog!!.show(fragmentManager!!, null)
            }
        }
    }

    /**
     * Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named by tag is popped
     * together with everything above it.
     */
    override fun showMessage(tag: String) {
        activity!!.getSupportFragmentManager()
            .popBackStack(tag, 1)
    }

    /**
     * Shows an alert with an empty title, the given text as its body and a single accept button.
     */
    override fun showTitle(message: String) {
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            getString(R.string.btn_accept),
            null, "", null, null
        )
    }


    /**
     * Returns false only when the field length is zero, so a name of one space passes. On failure
     * it sets the error text, switches the row to the error border and moves focus to the field.
     */
    fun validateName(): Boolean {
        var validate = true
        val edtNameContact: EditText = requireView().findViewById(ViewIds.edtNameContact)
        val tilNameContact: TextInputLayout = requireView().findViewById(ViewIds.tilNameContact)
        val llNameContact: LinearLayout = requireView().findViewById(ViewIds.llNameContact)

        if (TextUtils.isEmpty(edtNameContact.text.toString())) {
            tilNameContact.error = getString(R.string.name_null)
            // themePosition 0 selects the light error border; any other value selects the dark
            // one.
            llNameContact.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            requireView().findViewById<EditText>(ViewIds.edtNameContact).requestFocus()
            validate = false
        }

        return validate
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the view to the container
     * itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_send_money_new_phone_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            // The argument wins when present; if arguments are null or lack the key, the shared
            // companion flag is used. When that is false, IS_FAVORITE, read with default false,
            // finishes the whole activity, and otherwise the presenter is asked to handle it with
            // SendPhoneFragment's class name.
            if (arguments?.getBoolean("POP_BACK_STACK", popBackStackOnBack) ?: popBackStackOnBack) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                if (requireArguments().getBoolean("IS_FAVORITE", false)) {
                    requireActivity().finish()
                } else {
                    getPresenter()!!.showInfo(SendPhoneFragment.getClassName())
                }
            }
        }
        // Applies the secondary status bar color each time the view is created.
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        // Both parcelables are required; the non-null assertions throw if BANK or CONTACT is
        // missing.
        val bank: CatalogoBancos = requireArguments().getParcelable("BANK")!!
        val contact: ClsItemsDestination = requireArguments().getParcelable("CONTACT")!!
        val fromSelection: Boolean = requireArguments().getBoolean("FROM_CONTACTS")
        // An optional title; the toolbar text is replaced only when it is non-empty, so otherwise
        // the layout's default title stays.
        val toolbarTitle: String? = requireArguments().getString("TOOLBAR_TITLE")
        if (!toolbarTitle.isNullOrEmpty()) requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            requireArguments().getString("TOOLBAR_TITLE")

        // The field is prefilled only when the fragment was opened from a contact selection and
        // the contact has a title.
        if (!TextUtils.isEmpty(contact.title) && fromSelection) {
            contact.title!!.split(" ")
            requireView().findViewById<EditText>(ViewIds.edtNameContact).setText(
                contact.title!!.toString()
            )
        }

        // The label is shown on the keyboard's action key, paired with the IME_ACTION_NEXT id.
        requireView().findViewById<EditText>(ViewIds.edtNameContact).setImeActionLabel(
            "Aceptar",
            EditorInfo.IME_ACTION_NEXT
        )
        // The actionId is not checked, so any editor action, including Enter, runs the same
        // validate-and-submit logic as the accept button.
        requireView().findViewById<EditText>(ViewIds.edtNameContact)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (listener != null) {
                        if (validateName()) {
                            // For bank code 127 or the debit flow the name is stored as the second subtitle
                            if (bank.getBankCode() != "127" && !SendMoneyActivity.isShowSendMoneyDebit()) {
                                // The typed name goes into the title, and position 3 is set on
                                // every result this fragment produces.
                                val contactBank = ClsItemsDestination()
                                    .setTitle(
                                        requireView().findViewById<EditText>(ViewIds.edtNameContact).text
                                            .toString()
                                    )
                                    .setPosition(3)
                                // The keyboard is hidden before the listener is called, while this
                                // fragment's view still exists.
                                KeyboardUtils.hideKeyboard(
                                    requireActivity(),
                                    requireView().findViewById(ViewIds.edtNameContact)
                                )
                                listener!!.onDestinationSelected(contactBank)
                            } else {
                                val contactBank = ClsItemsDestination()
                                    .setSubtitleTwo(
                                        requireView().findViewById<EditText>(ViewIds.edtNameContact).text
                                            .toString()
                                    )
                                    .setPosition(3)
                                KeyboardUtils.hideKeyboard(
                                    requireActivity(),
                                    requireView().findViewById(ViewIds.edtNameContact)
                                )
                                listener!!.onDestinationSelected(contactBank)
                            }
                        }
                    }
                    // Returning false leaves the action unconsumed, so the system's default
                    // handling for it still runs.
                    return false
                }

            })

        // Repeats the editor-action logic exactly, including the bank code 127 and debit branch,
        // so a change to one path has to be made in both.
        requireView().findViewById<Button>(ViewIds.btnAccept)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (listener != null) {
                        if (validateName()) {
                            if (bank.getBankCode() != "127" && !SendMoneyActivity.isShowSendMoneyDebit()) {
                                val contactBank = ClsItemsDestination()
                                    .setTitle(
                                        requireView().findViewById<EditText>(ViewIds.edtNameContact).text
                                            .toString()
                                    )
                                    .setPosition(3)
                                KeyboardUtils.hideKeyboard(
                                    requireActivity(),
                                    requireView().findViewById(ViewIds.edtNameContact)
                                )
                                listener!!.onDestinationSelected(contactBank)
                            } else {
                                val contactBank = ClsItemsDestination()
                                    .setSubtitleTwo(
                                        requireView().findViewById<EditText>(ViewIds.edtNameContact).text
                                            .toString()
                                    )
                                    .setPosition(3)
                                KeyboardUtils.hideKeyboard(
                                    requireActivity(),
                                    requireView().findViewById(ViewIds.edtNameContact)
                                )
                                listener!!.onDestinationSelected(contactBank)
                            }
                        }
                    }
                }

            })

        // Clears the error state as soon as the text is non-empty; emptying the field again does
        // not restore the error, since only validateName sets it.
        requireView().findViewById<EditText>(ViewIds.edtNameContact)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    if (editable.length > 0) {
                        // Restores the normal border, chosen by the same themePosition check that
                        // validateName uses for the error border.
                        requireView().findViewById<LinearLayout>(ViewIds.llNameContact)
                            .background = ContextCompat.getDrawable(
                            requireContext(),
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                        )
                        requireView().findViewById<TextInputLayout>(ViewIds.tilNameContact).error =
                            null
                    }
                }
            })
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
