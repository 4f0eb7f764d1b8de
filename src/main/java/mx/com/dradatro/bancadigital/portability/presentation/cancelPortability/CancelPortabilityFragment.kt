/*
 * Shows the cancel-portability form. The form has the payroll account masked to its last four
 * digits, the previous bank's name with its initials, the masked previous account, a consent
 * checkbox and the cancel button. The presenter is built with this fragment as its view, and it
 * drives the loading dialog and showHeader. showHeader hands the user's name to the host activity,
 * which then shows the success card. The button's CancelClickListener calls isRequestChecked, and
 * both it and AuthenticateResultListener read the account from the accountRef created in
 * onViewCreated.
 */
package mx.com.dradatro.bancadigital.portability.presentation.cancelPortability

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityView
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.dialog.LoadingDialogFragment

class CancelPortabilityFragment : TiFragment<CancelPortabilityPresenter, PortabilityView>(), PortabilityView {

    companion object {
        private val TAG = CancelPortabilityFragment::class.java.canonicalName

        fun newInstance(): CancelPortabilityFragment {
            return CancelPortabilityFragment()
        }

        fun getTagName():String{
            return TAG
        }
    }

    /**
     * This is set in onAttach. It stays null if the host activity doesn't implement the interface,
     * and then showHeader does nothing.
     */
    private var listener: CancelPortabilityListener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * CancelPortabilityActivity implements this and replaces the form with a success card.
     */
    interface CancelPortabilityListener {
        fun onPortabilityCancelled(nameUser: String)
    }

    override fun providePresenter(): CancelPortabilityPresenter {
        return CancelPortabilityPresenter(context!!, this)
    }

    override fun setLoading(status: Int) {
        // 0 hides the loading dialog, 1 shows a new one
        when(status) {
            0 -> {
                loadingDialog?.dismiss()
            }
            1 -> {
                // Any previous dialog is dismissed before a new one is created, so the field only
                // tracks the one on screen. Status values other than 0 and 1 are ignored.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(fragmentManager!!, null)
            }
        }
    }

    override fun showHeader(folio: String, nameUser: String) {
        listener?.onPortabilityCancelled(nameUser)
    }

    /**
     * The cancel flow can go on only when the request checkbox is ticked. If it isn't, an alert
     * with a single accept button is shown and false is returned, so CancelClickListener opens no
     * authentication dialog.
     */
    fun isRequestChecked(): Boolean{
        if (!requireView().findViewById<AppCompatCheckBox>(ViewIds.chk_request_portability).isChecked){
            Utils.showAlertDialog(
                context!!,
                getString(R.string.paysheet_portability_switch_title),
                getString(R.string.paysheet_portability_chech_format),
                context!!.getString(
                    R.string.btn_accept
                ),
                null,
                "",
                null,
                null
            )
            return false
        }else{
            return true
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host activity that doesn't implement the listener raises ClassCastException. The
            // exception is logged and the fragment keeps working without a listener.
            listener = activity as CancelPortabilityListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cancel_portability, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.green_dropdown_open, 0)
        CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_3)
        // Closing through this icon finishes the activity without setting a result.
        requireView().findViewById<ImageView>(ViewIds.img_close).setOnClickListener { activity!!.finish() }
        // Tapping the checkbox label opens the request document in HtmlViewerActivity, using the
        // label's text as its title.
        requireView().findViewById<TextView>(ViewIds.tv_chk_request_portability).setOnClickListener {
            val intent = Intent(context, HtmlViewerActivity::class.java)
            val intentArguments= Bundle().apply{
                putString(HtmlViewerActivity.TITLE_EXTRA_KEY, requireView().findViewById<TextView>(ViewIds.tv_chk_request_portability).text.toString())
                putString(HtmlViewerActivity.URL_EXTRA_KEY, "https://content.example:8443/CMS/legales/FormatoCancelacionTransf.html")
            }
            intent.putExtras(intentArguments)
            startActivity(intent)
        }

        // The account number is wrapped in a Ref so the click and authentication listeners read
        // this same value later, when validation is requested.
        val accountRef = Ref.ObjectRef<String?>().apply { element = arguments!!.getString("NUM_ACCOUNT") }
        var account = accountRef.element
        val accountLength = account!!
        // If NUM_ACCOUNT is missing, account!! throws. For "12345678" the label gets "5678". An
        // account shorter than four characters gives "", so the label ends in " ****" with nothing
        // after it.
        val lastAcountChars = if (accountLength.length >= 4) account.substring(account.length - 4, account.length) else ""

        requireView().findViewById<TextView>(ViewIds.txv_sources_income).text = getString(R.string.paysheet_portability_message_cancel, arguments!!.getString("ACCOUNT_NAME")+" ****"+lastAcountChars)

        // An empty BANK_BEFORE shows "S/D", and a missing one makes the !! throw. The initials on
        // the next line are taken from this title text, so the title must be set first.
        requireView().findViewById<TextView>(ViewIds.tv_title_item).text = (if (arguments!!.getString("BANK_BEFORE")!!.isNotEmpty()) arguments!!.getString("BANK_BEFORE") else "S/D")
        requireView().findViewById<TextView>(ViewIds.image_item_contact).text = TextFormatter.getInitials(requireView().findViewById<TextView>(ViewIds.tv_title_item).text.toString())
        val accountClabe = arguments!!.getString("CTA_BANK_BEFORE")!!
        val clabeLength = accountClabe
        // This uses the same rule as the account number. For example, "012180001234567890" gives
        // "7890", so the subtitle reads "****7890".
        val lastClabeChars = if (clabeLength.length >= 4) clabeLength.substring(clabeLength.length - 4, accountClabe.length) else ""

        requireView().findViewById<TextView>(ViewIds.tv_subtitle).text = "****"+lastClabeChars
        requireView().findViewById<Button>(ViewIds.btn_cancel_portability).setOnClickListener(CancelClickListener(this@CancelPortabilityFragment, accountRef))
        // Each toggle logs one analytics event: TAG_4 when ticked and TAG_5 when unticked.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.chk_request_portability).setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked){
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_4)
            }
            else{
                CancelPortabilityAnalytics(context).trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_5)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
