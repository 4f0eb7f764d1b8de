/*
 * Lets the user identify a credit destination in one of three ways: scanning a ticket barcode,
 * typing a number into the CU field, or typing a number into the TAZ field. The radio buttons and
 * their row containers all go through onClick, which checks one option, unchecks the others and
 * shows only that option's input. Submit runs isFormValid, then sends the CU value (spaces
 * removed, formatted, encrypted) to the presenter's loadDestination or the TAZ value to
 * loadAccount. The ticket option opens the scanner instead, and a scan of the expected length is
 * cut down and sent along the same loadDestination path. The presenter answers through the
 * SendMoneyView callbacks: showIndex shows and hides the loading dialog, showMessage shows an
 * alert, and showDestination passes the result to the host activity's DestinationListener, which
 * is captured in onAttach.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditothers.fragment

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.sendmoney.SendMoneyView
import ObmeVia.transfer.TransferDestinationPresenter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_payothers_new_credit_.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.CardNumberWatcher
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.OtherCreditsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsOtherTracker.PaymentsOtherEvent
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.scanner.BarcodeCameraZxingActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class NewCreditFragment : TiFragment<TransferDestinationPresenter, SendMoneyView>(), SendMoneyView,
    View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Holds the loading dialog currently shown so that showIndex can dismiss it later; it is
     * replaced each time loading starts.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * The host activity, cast in onAttach; it stays null if that cast fails, and then resolved
     * destinations go nowhere.
     */
    private var listener: DestinationListener? = null

    /**
     * The presenter receives this fragment as its view, so its results come back through the
     * SendMoneyView overrides below.
     */
    override fun providePresenter(): TransferDestinationPresenter {
        return TransferDestinationPresenter(context, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity to receive the destination the presenter resolved.
     */
    interface DestinationListener {
        fun onDestinationChosen(destination: ClsItemsDestination)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payothers_new_credit_, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)

        OtherCreditsTracker(requireContext()).trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_5)

        // Closing pops the activity's fragment back stack, which leaves this screen.
        iv_close.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        //do {} al escribir en campo CUF
        edt_cu.addTextChangedListener(object : TextWatcher {
            // Once the field holds any text, this restores the normal background for the current
            // theme (position 0 gives the light drawable, any other value the dark one) and clears
            // the error that isFormValid set. Empty text leaves the error state untouched.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    ll_cu.background =
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                            else R.drawable.sds_corner_edittext_dark
                        )
                    til_cu.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        //do {} al escribrir en campo TAZ
        edt_taz.addTextChangedListener(object : TextWatcher {
            // Same recovery as the CU watcher, applied to the TAZ field.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    ll_taz.background =
                        ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                            else R.drawable.sds_corner_edittext_dark
                        )
                    til_taz.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        btn_submit.setOnClickListener {
            OtherCreditsTracker(requireContext())
                .trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_6)

            tv_barcode_error.visibility = View.GONE

            // The ticket option has no typed value, so submit opens the scanner by clicking the
            // camera button for it.
            if (rb_ticket.isChecked) {
                iv_cam_ticket.performClick()
            } else {
                if (isFormValid()) {
                    // The two checks are independent, but onClick keeps only one option checked,
                    // so at most one presenter call is made. The CU value is stripped of spaces,
                    // formatted and encrypted before it leaves the fragment.
                    if (rb_cu.isChecked) getPresenter().loadDestination(
                        AesBase64Cipher.encryptClean(
                            TextFormatter.format(
                                edt_cu.text.toString().trim().replace(" ", "")
                            )
                        )
                    )

                    // Unlike the CU value, the TAZ value is passed without formatting or
                    // encryption.
                    if (rb_taz.isChecked) getPresenter().loadAccount(edt_taz.text.toString().trim().replace(" ", ""))
                }
            }
        }

        iv_cam_ticket.setOnClickListenerButton {
            OtherCreditsTracker(requireContext())
                .trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_7)

            ActivityUtils.prepare(requireActivity())
            // The scanner shows the given title and subtitle; its result comes back in
            // barcodeLauncher.
            val intent = Intent(requireActivity(), BarcodeCameraZxingActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("title", "Ubica el código")
                putString("sub", "dentro del recuadro")
            })
            barcodeLauncher.launch(intent)
        }

        // Taps on this camera icon are absorbed by a listener that does nothing.
        iv_new_credit_camera.setOnClickListener(EmptyClickListener)

        // Each radio button and its row container share one handler, so tapping the row acts the
        // same as tapping the radio.
        rb_ticket.setOnClickListener(this)
        rb_cu.setOnClickListener(this)
        rb_taz.setOnClickListener(this)
        ll_main_ticket.setOnClickListener(this)
        ll_main_cu.setOnClickListener(this)
        ll_main_taz.setOnClickListener(this)

        // Each field gets a second text watcher alongside the error-clearing one above.
        edt_cu.addTextChangedListener(CardNumberWatcher(edt_cu, 16))
        edt_taz.addTextChangedListener(CardNumberWatcher(edt_taz, 16))

        // The keyboard's Next action on either field triggers submit; see onEditorAction.
        edt_cu.setOnEditorActionListener(this)
        edt_taz.setOnEditorActionListener(this)
    }

    /**
     * Keeps the three radios exclusive by setting them by hand. Each branch hides the barcode
     * error and moves focus to the chosen row. Switching to CU or TAZ empties that field, so
     * typing in CU, tapping TAZ and then tapping CU again leaves CU blank.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            // Ticket resets both input backgrounds and hides both inputs, since nothing is typed
            // in this mode.
            rb_ticket.id, ll_main_ticket.id -> {
                ll_cu.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark
                    )

                ll_taz.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark
                    )

                rb_ticket.isChecked = true
                rb_cu.isChecked = false
                rb_taz.isChecked = false
                ll_data_cu.visibility = View.GONE
                ll_data_taz.visibility = View.GONE
                tv_barcode_error.visibility = View.GONE
                ll_main_ticket.requestFocus()
            }
            // Resets only the TAZ background, because TAZ is being hidden.
            rb_cu.id, ll_main_cu.id -> {
                ll_taz.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark
                    )

                rb_ticket.isChecked = false
                rb_cu.isChecked = true
                rb_taz.isChecked = false
                ll_data_cu.visibility = View.VISIBLE
                ll_data_taz.visibility = View.GONE
                edt_cu.setText("")
                til_cu.error = null
                tv_barcode_error.visibility = View.GONE
                ll_main_cu.requestFocus()
            }
            // Mirror of the CU branch: resets the CU background, then clears and shows the TAZ
            // input.
            rb_taz.id, ll_main_taz.id -> {
                ll_cu.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark
                    )
                rb_ticket.isChecked = false
                rb_cu.isChecked = false
                rb_taz.isChecked = true
                ll_data_cu.visibility = View.GONE
                edt_taz.setText("")
                ll_data_taz.visibility = View.VISIBLE
                til_taz.error = null
                tv_barcode_error.visibility = View.GONE
                ll_main_taz.requestFocus()
            }
        }
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true for Next consumes the action, so focus does not move on. Any other action
        // returns false and gets the default handling.
        return when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                btn_submit.performClick()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the activity does not implement DestinationListener, the ClassCastException is
            // logged and listener stays null. A null activity casts to null without throwing.
            listener = activity as DestinationListener?
        } catch (e: ClassCastException) {
            AppLogger.error(NewCreditFragment.tag, e.message, e.cause)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reapplies the visibility and focus for whichever option is still checked, so the layout
        // matches the radios when the screen returns, for example after the scanner closes. Errors
        // on the shown field are cleared but its text is kept.
        if (rb_ticket.isChecked) {
            rb_ticket.isChecked = true
            rb_cu.isChecked = false
            rb_taz.isChecked = false
            ll_main_ticket.requestFocus()
            ll_data_cu.visibility = View.GONE
            ll_data_taz.visibility = View.GONE
        }

        if (rb_cu.isChecked) {
            rb_ticket.isChecked = false
            rb_cu.isChecked = true
            rb_taz.isChecked = false
            ll_main_cu.requestFocus()
            ll_data_cu.visibility = View.VISIBLE
            ll_data_taz.visibility = View.GONE
            til_cu.error = null
        }

        if (rb_taz.isChecked) {
            rb_ticket.isChecked = false
            rb_cu.isChecked = false
            rb_taz.isChecked = true
            ll_main_taz.requestFocus()
            ll_data_cu.visibility = View.GONE
            ll_data_taz.visibility = View.VISIBLE
            til_taz.error = null
        }
    }

    override fun showMessage(message: String) {
        // Shows the alert with an empty title and only an accept button.
        Utils.showAlertDialog(
            requireContext(),
            "",
            message,
            getString(R.string.btn_accept),
            null,
            "",
            null,
            null
        )
    }

    override fun showIndex(index: Int) {
        // 1 shows the loading dialog, 0 hides it
        when (index) {
            1 -> {
                // Any previous dialog is dismissed before a new one is created, so repeated calls
                // with 1 leave a single dialog. Values other than 0 and 1 do nothing.
                progressDialog?.dismiss()

                progressDialog = LoadingDialogFragment()
                progressDialog?.show(requireActivity().supportFragmentManager, null)
            }
            0 -> {
                progressDialog?.dismiss()
            }
        }
    }

    override fun showFolio(folio: String) {
        // Adds nothing here; this relies on the interface's default implementation, as do the
        // other pass-through overrides below.
        super.showFolio(folio)
    }

    /**
     * Checks only the checked option. An invalid field gets the error text, the error background
     * for the theme and focus. The CU length after removing spaces must be 9 to 18 inclusive: "12
     * 345 678" has 8 digits and fails. TAZ must be exactly 16. Ticket always yields false, so a
     * ticket form never counts as valid.
     */
    fun isFormValid(): Boolean {
        var isValid = true

        if (rb_cu.isChecked) {
            if (edt_cu.text.toString().trim().replace(" ", "").length < 9 ||
                edt_cu.text.toString().trim().replace(" ", "").length > 18
            ) {
                isValid = false
                til_cu.error = getString(R.string.phonenumber_null)
                ll_cu.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark
                    )
                edt_cu.requestFocus()
            }
        }

        if (rb_taz.isChecked) {
            if (edt_taz.text.toString().trim().replace(" ", "").length != 16) {
                isValid = false
                til_taz.error = getString(R.string.phonenumber_null)
                ll_taz.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark
                    )
                edt_taz.requestFocus()
            }
        }

        if (rb_ticket.isChecked) {
            isValid = false
        }

        return isValid
    }

    /**
     * Registered as a property initializer so that it exists before the fragment is created, which
     * registerForActivityResult requires.
     */
    private val barcodeLauncher =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val barcodeResult = result.data?.getStringExtra("result")
                if (barcodeResult != null) {
                    // Only a 28-character scan is accepted. substring(7, 25) keeps 18 characters,
                    // the largest CU length isFormValid allows, and these follow the same
                    // format-and-encrypt path as a typed CU.
                    if (barcodeResult.length == 28) {
                        getPresenter()
                            .loadDestination(
                                AesBase64Cipher.encryptClean(
                                    TextFormatter.format(
                                        barcodeResult.substring(
                                            7,
                                            barcodeResult.length - 3
                                        )
                                    )
                                )
                            )
                    } else {
                        // The wrong length shows the barcode error under the ticket option.
                        tv_barcode_error.visibility = View.VISIBLE
                        tv_barcode_error.text = getString(R.string.clienteunico_error)
                    }
                }
            } else {
                // A cancelled scan or a result with no data shows the same error. An OK result
                // with no "result" extra shows nothing.
                tv_barcode_error.visibility = View.VISIBLE
                tv_barcode_error.text = getString(R.string.clienteunico_error)
            }
        }

    override fun showDestinations(objects: java.util.ArrayList<ClsItemsDestination>) {
        super.showDestinations(objects)
    }

    override fun showDestination(destination: ClsItemsDestination?) {
        // Tracks the event before handing the destination on. The forced unwrap throws if the
        // presenter passes null.
        OtherCreditsTracker(requireContext())
            .trackOtherCreditEvent(PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_8)

        listener?.onDestinationChosen(destination!!)
    }

    override fun showAccounts(accountProducts: List<AccountProduct>) {
        super.showAccounts(accountProducts)
    }

    companion object {
        /**
         * The canonical class name, used as the log tag in onAttach.
         */
        val tag: String = NewCreditFragment::class.java.canonicalName!!

        /**
         * Takes no arguments; all of the screen's state comes from its views.
         */
        fun newInstance() = NewCreditFragment()
    }

}
