/*
 * Drives the first step of PayPal enrollment inside the hosting EnrollPaypalActivity, which is
 * reached through the navigator field as a PayPalCardsExtendedView. When the WITH_AUTHENTICATION
 * argument is true and the shared authenticationEnabled flag allows it, setupViews schedules an
 * authentication dialog. A SUCCESS result leads to checkAuthentication, which asks the navigator
 * to show its dialog and shows the first message when it reports no cards. Otherwise the first
 * message and buttons are revealed straight away. FAIL and CANCEL close the flow through
 * navigator.hideDialog, and the continue button hands control to navigator.onCardSelected.
 */
package ObmeVia.authdialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTracker
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTrackerImpl
import mx.com.dradatro.bancadigital.paypal.presentation.EnrollPaypalActivity
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.paypal.PayPalCardsExtendedView
import ObmeVia.paypal.PayPalNoCardsListener

class EnrollPaypalFragment : Fragment() {
    /**
     * Set in onAttach and never cleared here; every click handler and callback dereferences it
     * with !!.
     */
    private var navigator: PayPalCardsExtendedView? = null
    /**
     * Holds the dialog opened by showAuthenticateDialog so that its result callback can dismiss
     * it.
     */
    private var authDialog: AuthenticateDialogFragment? = null

    companion object {
        private val TAG = EnrollPaypalFragment::class.java.canonicalName
        fun getTag(): String = TAG
        fun newInstance(): EnrollPaypalFragment {
            return EnrollPaypalFragment()
        }

        /**
         * Lives in the companion object, so one value is shared by every instance and stays set
         * for the life of the process until setAuthenticationEnabled changes it.
         */
        private var authenticationEnabled = true
        public fun setAuthenticationEnabled(value: Boolean) {
            authenticationEnabled = value
        }
    }

    /**
     * Re-evaluates the same two conditions as setupViews, so if the flag was switched off after
     * the dialog was shown, the first message is shown directly instead.
     */
    fun checkAuthentication(){
        if (arguments!!.getBoolean("WITH_AUTHENTICATION", false) && authenticationEnabled) {
            navigator!!.showDialog(object : PayPalNoCardsListener {
                override fun showNoCards() {
                    showFirstMessage()
                }
            })
        }else{
            showFirstMessage()
        }
    }

    fun setupViews() {
        val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitleBar.text = getString(R.string.enroll_paypal_title_enroll_paypal)
        val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitleBar.visibility = View.GONE
        val ivLogo = requireView().findViewById<ImageView>(ViewIds.ivLogo)
        // A themeMode of 0 picks the light logo; any other value picks the dark one.
        ivLogo.setImageResource(if(BadApplication.themeMode == 0) R.drawable.ic_pay_pal_logo else R.drawable.ic_pay_pal_logo_dark)
        val btnContinue = requireView().findViewById<Button>(ViewIds.btnContinue)
        btnContinue.text = getString(R.string.enroll_paypal_continue)
        val btnSecContinue = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
        btnSecContinue.visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener{
            navigator!!.hideDialog()
        }
        // Logs ON_PAYPAL_TAG_2, then hands the selection step to the hosting activity.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            PaypalTrackerImpl(context!!).trackerEvent(PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_2)
            navigator!!.onCardSelected()
        }
        if (arguments!!.getBoolean("WITH_AUTHENTICATION", false) && authenticationEnabled) {
            // The 200 ms delay lets the view finish attaching before a dialog is shown over it;
            // the posted action does nothing if the fragment is no longer added by then.
            Handler().postDelayed({
                if (isAdded) {
                    showAuthenticateDialog()
                }
            }, 200)
        } else {
            showFirstMessage()
        }
    }

    fun showAuthenticateDialog(){
        // Throws if the fragment has no fragment manager when this runs; the isAdded check in
        // setupViews guards the delayed call.
        val fragmentManager = fragmentManager!!

        //Check if it was opened already
        val fr = fragmentManager!!.findFragmentByTag(AuthenticateDialogFragment.getTag())
        authDialog = fr as? AuthenticateDialogFragment
        // Dismissing any dialog already registered under the same tag keeps a second one from
        // being stacked on top when this method runs again.
        if (authDialog != null) {
            authDialog!!.dismissFromParent()
        }
        authDialog = AuthenticateDialogFragment() //Show the Auth Dialog modal
        with(authDialog!!){
            setFingerprintEnabled(false)
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setDialogInterface(object : AuthenticateCallback {
                override fun onResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                    // A null status is ignored, as is any status other than the three handled
                    // below.
                    status?.let{
                        when(it){
                            AuthenticateDialogFragment.Status.SUCCESS -> {
                                if (authDialog != null) {
                                    authDialog!!.dismissFromParent()
                                    //Answer Success
                                    Handler().postDelayed({
                                        checkAuthentication()
                                    }, 100)
                                }
                            }
                            // FAIL and CANCEL are handled the same way: the dialog is dismissed
                            // and the whole enrollment dialog is closed through the navigator.
                            AuthenticateDialogFragment.Status.FAIL -> {
                                if (authDialog != null) {
                                    authDialog!!.dismissFromParent()
                                    // Dialog dismiss with error
                                    navigator!!.hideDialog()
                                }
                            }
                            AuthenticateDialogFragment.Status.CANCEL -> {
                                if (authDialog != null) {
                                    authDialog!!.dismissFromParent()
                                    // Dialog dismiss with Cancel
                                    navigator!!.hideDialog()
                                }
                            }
                            else -> {}
                        }
                    }
                }
                override fun onDismiss() { }
            })
        }
        // The dialog is registered under AuthenticateDialogFragment.getTag(), the same tag looked
        // up above.
        authDialog!!.show(fragmentManager, AuthenticateDialogFragment.getTag())
    }

    /**
     * Reached from setupViews, checkAuthentication or the no-cards callback; each call logs
     * ON_PAYPAL_TAG_1 again and makes the message and button containers visible.
     */
    fun showFirstMessage() {
        PaypalTrackerImpl(context!!).trackerEvent(PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_1)
        requireView().findViewById<LinearLayout>(ViewIds.llContentFirstMessage).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.linContentBtn).visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is hosted by any other activity.
        navigator = activity as EnrollPaypalActivity
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enroll_paypal , container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
