/*
 * Shows the success screen after a registration step. It fills the account, CLABE and phone fields
 * from fragment arguments and lets the user either continue or share those numbers as text. The
 * host activity is expected to implement OnContinueListener; onAttach captures it, and the
 * continue button forwards the click to it. onViewCreated does all the work in one pass: it sets
 * the status bar, refreshes the installation id, logs an analytics event, toggles views, reads the
 * three arguments and wires the share icon.
 */
package ObmeVia.aboutyou2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.migration.data.database.analitics.RegisterN4TrackerFb as RegisterN4FbTracker
import mx.com.dradatro.bancadigital.migration.data.database.analitics.RegisterN4TrackerFb.RegisterN4FBEvent
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event
import mx.com.dradatro.bazdigitalmovil.R

class SuccessRegisterNDataFragment : Fragment() {
    private var listener: OnContinueListener? = null
    /**
     * Filled in onViewCreated from the arguments with all spaces removed. It is empty until then,
     * and only this fragment can write it; the same holds for the two fields below.
     */
    var mPhoneNumber: String = ""
        private set
    var mAccountNumber: String = ""
        private set
    var mClabeNumber: String = ""
        private set

    /**
     * Callback to the host activity, invoked only from the continue button.
     */
    interface OnContinueListener {
        fun onContinueClicked2()
    }

    companion object {
        private val TAG = SuccessRegisterNDataFragment::class.java.canonicalName
        val tag: String?
            get() = TAG

        /**
         * Sets no arguments. The caller must attach a Bundle with ACCOUNT_14, ACCOUNT_CLABE and
         * PHONE_NUMBER, or onViewCreated throws when it reads arguments!!.
         */
        fun newInstance(): SuccessRegisterNDataFragment {
            return SuccessRegisterNDataFragment()

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // An activity that does not implement the interface throws ClassCastException here.
            // The exception is only logged, and listener stays null.
            listener = activity as OnContinueListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_success_registern_data, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if the fragment is not attached when this runs.
        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green_dark, 0)

        val requestManager = BadApplication.requestManagerFrom(requireContext())
        // Called on every view creation, including recreation after a configuration change, as is
        // the tracking event below.
        requestManager.refreshInstallationId()

        RegisterN4FbTracker(activity!!)
            .trackEvent(RegisterN4FBEvent.on_Register_N4_FB_TAG_2)

        requireView().findViewById<Button>(ViewIds.btn_continue).apply {
            text = getString(R.string.btn_continue)
        }

        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).apply {
            text = "Asociaste tu cuenta \na tu número celular:"
        }

        requireView().findViewById<LinearLayout>(ViewIds.llIsContraUnica).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(ViewIds.instructions_mail).apply {
            visibility = View.GONE
        }

        requireView().findViewById<LinearLayout>(ViewIds.wrapper_info_acount).let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The value is in raw pixels, not dp, so the visible gap varies with screen
                // density. Reassigning layoutParams makes the view pick up the changed margin.
                topMargin = 10
                it.layoutParams = this
            }
        }

        requireView().findViewById<ImageView>(ViewIds.txv_share_info).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(ViewIds.txv_account_number_til).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(ViewIds.txv_account_CLABE_til).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(ViewIds.txv_account_number).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(ViewIds.txv_account_CLABE).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(ViewIds.tvPhoneLeyend).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(ViewIds.tvLeyendaDatos).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(ViewIds.tv_message_succes_registern2).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(ViewIds.tv_message_succes_registern2).apply {
            text = "Sin comisiones y sin montos mínimos."
        }

        // The click goes through listener?, so it is ignored when onAttach captured no listener.
        requireView().findViewById<Button>(ViewIds.btn_continue)
            .setOnClickListener {
                listener?.onContinueClicked2()
            }

        requireView().findViewById<TextView>(ViewIds.tv_descPhoneNumber).apply {
            visibility = View.GONE
        }

        // getString with a default yields an empty string when a key is missing or null. Removing
        // spaces turns a pre-grouped value such as "1234 5678" into "12345678" before the length
        // checks below.
        mAccountNumber = arguments!!.getString("ACCOUNT_14", "").replace(" ", "")
        mClabeNumber = arguments!!.getString("ACCOUNT_CLABE", "").replace(" ", "")
        mPhoneNumber = arguments!!.getString("PHONE_NUMBER", "").replace(" ", "")

        // With no phone, the number view is hidden rather than left blank.
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            requireView().findViewById<TextView>(ViewIds.numeroCelular).text = Utils.formatPhone(mPhoneNumber)
        } else {
            requireView().findViewById<TextView>(ViewIds.numeroCelular).apply {
                visibility = View.GONE
            }
        }

        // Only a 20-character account is shortened, to 14 characters; any other length is grouped
        // as given.
        requireView().findViewById<TextView>(ViewIds.txv_account_number).text = Utils.formatCardNumber(
            if (mAccountNumber.length == 20) extractBranchCode(mAccountNumber)
            else mAccountNumber
        )

        requireView().findViewById<TextView>(ViewIds.txv_account_CLABE).text = Utils.formatCardNumber(mClabeNumber)

        requireView().findViewById<ImageView>(ViewIds.txv_share_info)
            .setOnClickListener {
                RegisterN2Analytics(context!!)
                    .trackRegisterN2Event(
                        RegisterN2Event.ON_REGISTRO_N2_TAG_89
                    )
                val sendIntent = Intent().apply {

                    action = Intent.ACTION_SEND
                    // The CLABE is grouped only when it has exactly 18 characters; other lengths
                    // are shared as stored, while the on-screen CLABE is always passed through
                    // formatCardNumber.
                    val stringBuilder1 =
                        "Mi número de cuenta CLABE para transferencias interbancarias es: \n          ${
                            if (mClabeNumber.length == 18) Utils.formatCardNumber(
                                mClabeNumber
                            ) else mClabeNumber
                        }"

                    // Grouping is applied to a 14-character account. A 20-character account
                    // is first shortened to 14, matching the on-screen value.
                    val stringBuilder =
                        "Mi número de cuenta para transferencias en banco azteca es: \n          ${
                            if (mAccountNumber.length == 14) Utils.formatCardNumber(
                                mAccountNumber
                            ) else if (mAccountNumber.length == 20) Utils.formatCardNumber(
                                extractBranchCode(mAccountNumber)
                            ) else mAccountNumber
                        }"

                    // Empty when no phone was passed, so the shared text then starts with the
                    // account part. For example, a phone with an empty account and an 18-character
                    // CLABE gives the phone line, one blank line, then the CLABE line.
                    val complemento = if (!TextUtils.isEmpty(mPhoneNumber))
                        "Mi número de celular asociado es: \n          ${Utils.formatPhone(mPhoneNumber)}"
                    else
                        ""

                    // Each part is added only when its field is non-empty. The blank line before
                    // the account text depends only on a phone being present. The blank line
                    // before the CLABE text depends on an account or a phone being present.
                    putExtra(
                        Intent.EXTRA_TEXT,
                        (if (mPhoneNumber.isEmpty()) "" else complemento)
                            .plus(if (mAccountNumber.isEmpty()) "" else (if (mPhoneNumber.isEmpty()) "" else "\n\n") + stringBuilder)
                            .plus(if (mClabeNumber.isEmpty()) "" else (if (mAccountNumber.isEmpty() && mPhoneNumber.isEmpty()) "" else "\n\n") + stringBuilder1)

                    )
                    // Plain text lets any app that accepts text appear in the chooser.
                    type = "text/plain"
                }

                // The chooser shows the app picker, titled "Compartir", on each share instead of
                // going straight to a remembered default app.
                val shareIntent = Intent.createChooser(sendIntent, "Compartir")
                startActivity(shareIntent)

            }
    }

    // Drops the first four characters, then the two at positions 4..5 of the rest
    private fun extractBranchCode(accountNumber: String): String {
        // Example: "01234567890123456789" loses "0123" to give "4567890123456789", then loses the
        // characters at indices 4 and 5 ("89") to give the 14-character "45670123456789".
        return accountNumber.removeRange(0, 4).removeRange(4, 6)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
