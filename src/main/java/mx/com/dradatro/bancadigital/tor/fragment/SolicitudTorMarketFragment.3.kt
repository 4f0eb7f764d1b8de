package mx.com.dradatro.bancadigital.tor.fragment

import ObmeVia.authdialog.AuthenticateCallback
import ObmeVia.authresult.AuthResult
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.tokenprovider.AccountIdProviderImpl
import ObmeVia.tor.TorRequestPresenter
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

class SolicitudTorMarketFragment : e<TorRequestPresenter, ISolicitudTorView>(), ISolicitudTorView,
    ResumeAdapter.ResumeActionListener {

    companion object {

        /**
         * Market type that requires hotword authentication before submitting.
         */
        private const val MARKET_GREEN: String = "MARKET_GREEN"

        val fragmentTag: String
            get() = getLogTag()

        @JvmStatic
        fun newInstance(): SolicitudTorMarketFragment {
            return SolicitudTorMarketFragment()
        }
    }

    /**
     * Vista mostrada en el flipper principal
     */
    private var mFlipperIndex: Int = 0

    private var mAdvisor: Boolean = false

    private var mTokenCode: String = ""

    private var mHotWord: String = "000001"

    private var mPrefilledData: Boolean = false

    /**
     * Tipo de mercado; con [MARKET_GREEN] se autentica con [AuthenticateDialogFragment]
     */
    private var mMarketType: String = ""

    private fun setupViews() {
        // Restores the flipper to the saved index, which defaults to 0.
        requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main).displayedChild = mFlipperIndex
        toggleActionBar(true)
        setSubtitleVisible(true)
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).text = getString(R.string.subtitle_bar_tor_envio)
        // The progress bar is animated with the fixed values 5 and 4 for this step.
        Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBarTor), 5, 4, false, false)

        // Configure toolbar
        configureToolbar("Lugar de entrega", false)

        // Clickable linear layouts
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn_title).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss_title).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss).visibility = View.VISIBLE

        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn).setOnClickListener {
            // The in-person card clears the advisor flag and loads the address step before showing
            // the summary.
            setAdvisorFlag(this, false)
            showProgress(this)
            og().loadAddressStep(this, ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
        }
        // Clickable linear layout
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss).setOnClickListener {
            // The express card sets the advisor flag and goes straight to the summary without
            // loading the address step.
            setAdvisorFlag(this, true)
            showView(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
        }
    }

    /**
     * True shows the subtitle; false removes it from layout with GONE rather than only hiding it.
     */
    private fun setSubtitleVisible(boolean: Boolean) {
        if (boolean) {
            requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).visibility = View.GONE
        }
    }

    /**
     * Según el tipo de mercado, autentica con [AuthenticateDialogFragment] o lee el token
     * del dispositivo y envía la solicitud con [submitRequest].
     */
    private fun authenticateOrFetchToken() {

        // Green market => use auth dialog
        if (mMarketType == MARKET_GREEN) {

            val fragmentManager = parentFragmentManager

            var fragment: AuthenticateDialogFragment? =
                fragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
            // A dialog already registered under the shared tag is dismissed first, so only one
            // authentication dialog is shown at a time.
            if (fragment != null)
                fragment.dismissFromParent()
            fragment = AuthenticateDialogFragment()

            fragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            // The market type is passed as the dialog's tag, so the dialog receives MARKET_GREEN.
            fragment.setFragmentTag(mMarketType)
            fragment.setDialogInterface(object : AuthenticateCallback {
                override fun onDismissed() {
                    //No need to implement
                }

                override fun onAuthenticationResult(status: Status?, authResult: AuthResult?) {
                    when (status) {
                        Status.SUCCESS -> {
                            // The callback reads the local var, which now holds the new instance,
                            // so it dismisses this dialog rather than the earlier one.
                            fragment?.dismissFromParent()
                            // Assumes a SUCCESS status always comes with a non-null result; a null
                            // result throws here.
                            setTokenCode(this@SolicitudTorMarketFragment, authResult!!.tokenCode)
                            submitAuthenticatedRequest()
                        }
                        // Blocked or too many attempts closes the dialog without submitting; any
                        // other status leaves the dialog open.
                        Status.TOSBLOCKED, Status.MAXEDATTEMPTED -> fragment?.dismissFromParent()
                        else -> {}
                    }
                }
            })
            fragment.showDialog(fragmentManager, AuthenticateDialogFragment.getTag())
        } else {

            //No need authenticate, just get the user token and call back the view
            try {
                // The device token overwrites the "000001" default, so the default survives only
                // until this call runs.
                mHotWord = AccountIdProviderImpl().tokenProd

                // An empty token is treated as unusable: it is recorded and the user is sent to
                // the authentication dialog instead of submitting.
                if (mHotWord.isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(Throwable("mToken Null TOR"))
                    showAuthenticateDialog()
                } else
                    submitRequest()

            } catch (exception: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(Throwable("mToken TOR"))
                exception.printStackTrace()
                showAuthenticateDialog()
            }
        }
    }


}
