/*
 * Second step of PayPal enrollment, built on a ThirtyInch TiFragment whose PaypalEnrollPresenter
 * is created by providePresenter and reached through the presenter property. On view creation it
 * reads the DATA_ARRAY argument. When linkedCards is "0" it opens a loading dialog and asks the
 * presenter to enroll; otherwise it asks the presenter for an error result dialog. The
 * PayPalStatusView methods are the view callbacks for the presenter: showLoading dismisses the
 * loading dialog, showSuccess reveals the content and buttons, and showEmptyState closes the flow
 * through the hosting EnrollPaypalActivity.
 */
package ObmeVia.authdialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTracker
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTrackerImpl
import mx.com.dradatro.bancadigital.paypal.presentation.EnrollPaypalActivity
import mx.com.dradatro.bancadigital.paypal.presentation.presenter.PaypalEnrollPresenter
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.paypal.PayPalCardsExtendedView
import ObmeVia.paypal.PayPalStatusView

class FinishEnrollPaypalFragment : net.grandcentrix.thirtyinch.TiFragment<PaypalEnrollPresenter, PayPalStatusView>(), PayPalStatusView {
    /**
     * Created by showProgressDialog and dismissed, but not set back to null, by showLoading.
     */
    private var progressDialog: LoadingDialogFragment? = null
    private var navigator: PayPalCardsExtendedView? = null
    companion object {
        private val TAG = FinishEnrollPaypalFragment::class.java.canonicalName
        fun getTag(): String = TAG
        fun newInstance(): FinishEnrollPaypalFragment {
            return FinishEnrollPaypalFragment()
        }
    }
    override fun showLoading() {
        // Does nothing if no loading dialog was opened, as on the error branch of setupViews.
        if(progressDialog != null){
            progressDialog!!.dismiss()
        }
    }
    override fun showSuccess() {
        PaypalTrackerImpl(context!!).trackerEvent(PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_10)
        requireView().findViewById<LinearLayout>(ViewIds.llContent).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.linContentBtn).visibility = View.VISIBLE
    }
    override fun showEmptyState() {
        navigator!!.hideDialog()
    }
    fun showProgressDialog(){
        val fragmentManager = fragmentManager!!
        progressDialog = LoadingDialogFragment.show2(fragmentManager)
    }
    override fun providePresenter(): PaypalEnrollPresenter {
        // Throws if called while the fragment has no context.
        return PaypalEnrollPresenter(context!!)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is EnrollPaypalActivity; navigator is used by
        // the close and continue buttons and by showEmptyState.
        navigator = activity as EnrollPaypalActivity
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_finish_enroll_paypal , container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
    fun setupViews() {
        val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitleBar.text = getString(R.string.enroll_paypal_title_enroll_paypal)
        val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitleBar.visibility = View.GONE
        val ivLogo = requireView().findViewById<ImageView>(ViewIds.ivLogoSuccess)
        ivLogo.setImageResource(if(BadApplication.themeMode == 0) R.drawable.ic_pay_pal_logo else R.drawable.ic_pay_pal_logo_dark)
        val btnContinue = requireView().findViewById<Button>(ViewIds.btnContinue)
        btnContinue.text = getString(R.string.enroll_paypal_correct)
        val btnSecContinue = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
        btnSecContinue.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener{
            navigator!!.hideDialog()
        }
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            PaypalTrackerImpl(context!!).trackerEvent(PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_11)
            navigator!!.hideDialog()
        }

        // Throws here if the arguments or the DATA_ARRAY entry are missing.
        val dataArray = arguments!!.getSerializable("DATA_ARRAY") as HashMap<String, String>
        // The value is compared as a string, so only the exact text "0" starts enrollment. A
        // missing key gives null and falls into the error branch, as does any other count.
        if(dataArray["linkedCards"] == "0")
        {
            // The loading dialog is opened before the request, so showLoading has a dialog to
            // dismiss.
            showProgressDialog()
            presenter.enrollPaypal()
        }
        else
        {
            var getMessageFromStringsXML = getContext()!!.getString(R.string.enroll_paypal_error_message)
            // The title is a literal and the message comes from string resources; the remaining
            // arguments are passed positionally to the presenter's showResultDialog.
            presenter.showResultDialog("Operación no realizada", getMessageFromStringsXML, "", true, "ACEPTAR", false,"","")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
