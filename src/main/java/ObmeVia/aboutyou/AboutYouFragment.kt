/*
 * Shows a pre-activation welcome screen and acts as the PreactivationView for a
 * PreactivationPresenter that TiFragment obtains from providePresenter. Once the view exists, it
 * subscribes to the login observable, which can fill userName and userPhone, and then writes the
 * greeting and step texts into the layout. The view methods serve the presenter:
 * getCompletionSignal exposes clicks on the next button, showProgress and hideProgress manage one
 * loading dialog, showMessage raises an alert, and onPreactivationComplete passes control to the
 * host through PreactivationListener. Instances come from newInstance, which puts the status in
 * the arguments.
 */
package ObmeVia.aboutyou

import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.dialog.LoadingDialogFragment
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationPresenter
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable
import rx.Subscriber

class AboutYouFragment : TiFragment<PreactivationPresenter, PreactivationView>(), PreactivationView {

    var userName = ""
    var userPhone = ""
    private var pendingText = ""
    private var listener: PreactivationListener? = null
    private var loadingDialog: LoadingDialogFragment? = null

    override fun providePresenter(): PreactivationPresenter {
        return PreactivationPresenter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement PreactivationListener, this cast throws and listener
            // stays null, so onPreactivationComplete then does nothing.
            listener = context as PreactivationListener
        } catch (ignored: ClassCastException) {
            // The host does not implement the listener; it is left unset.
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val status = arguments!!.getInt("EXTRA_STATUS")
        val rootView = layoutInflater.inflate(R.layout.fragment_migration_aboutyou, viewGroup, false)
        return rootView
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // If observeLogIn returns null, nothing is subscribed. The subscription is made before
        // bindTexts, so a login emitted synchronously is already in userName when the greeting is
        // built.
        LogInGatewayImpl().observeLogIn()?.subscribe(createLogInObserver())
        bindTexts()
    }

    override fun getPreactivationData(): AnalyticsHelper {
        return AnalyticsHelperImpl()
    }

    override fun getCompletionSignal(): Observable<Void> {
        // Each call builds a new click Observable on iv_next. requireView throws
        // IllegalStateException when there is no view, that is, before onCreateView returns one or
        // after the view is destroyed.
        return com.jakewharton.rxbinding.view.RxView.clicks(requireView().findViewById<Button>(ViewIds.iv_next))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showRetryScreen() {
        TODO("not implemented")
    }

    override fun showPermissionError() {
        TODO("not implemented")
    }

    override fun showSummary(numTarjeta: String, accountNum: String, accountCLABE: String, seedToken: String) {
        TODO("not implemented")
    }

    /**
     * showProgress shows the loading dialog and hideProgress dismisses it.
     */
    override fun showProgress() {
        // show2 reuses the dialog already registered under its tag, so repeated calls keep one.
        loadingDialog = LoadingDialogFragment.show2(fragmentManager!!)
    }

    override fun hideProgress() {
        // The ?. lets hideProgress run without an earlier showProgress, and clearing the field
        // makes a repeated call do nothing.
        loadingDialog?.dismissLoading()
        loadingDialog = null
    }

    override fun showMessage(message: String) {
        // context!! throws NullPointerException if the fragment is not attached when the message
        // arrives.
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    override fun onPreactivationComplete() {
        listener?.onContinue()
    }

    interface PreactivationListener {
        fun onContinue()
    }

    fun bindTexts() {
        // The greeting is the welcome string, a space, userName passed through Utils.formatNomina,
        // and "!". If no login with a name has arrived yet, the empty default name is formatted.
        requireView().findViewById<TextView>(ViewIds.txt_anout_message1).text = "${getString(R.string.txt_preactivation_onwelcome_message)} ${Utils.formatNomina(userName)}!"
        requireView().findViewById<TextView>(ViewIds.tvSubTitle).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txt_titulo_about).text = getString(R.string.txt_preactivation_security)
        requireView().findViewById<TextView>(ViewIds.txt_subtitle_about).text = getString(R.string.txt_preactivation_createpassword)
        requireView().findViewById<TextView>(ViewIds.txt_title2_about).text = getString(R.string.txt_preactivation_verifyidentity)
    }

    /**
     * Completion and errors are ignored. A login whose nombre is null or empty leaves both fields
     * unchanged, so userPhone is replaced only together with a non-empty name.
     */
    private fun createLogInObserver() = object : Subscriber<LogIn?>() {
        override fun onCompleted() {
            // Do nothing
        }

        override fun onError(e: Throwable) {
            // Do nothing
        }

        override fun onNext(logIn: LogIn?) {
            logIn?.let {
                if (!it.nombre.isNullOrEmpty()) {
                    userName = it.nombre
                    userPhone = it.telefono
                }
            }
        }
    }

    companion object {
        private val TAG = AboutYouFragment::class.java.canonicalName
        /**
         * Stores status under EXTRA_STATUS, the key onCreateView reads. A fragment created without
         * this method has null arguments, and arguments!! in onCreateView then throws.
         */
        fun newInstance(status: Int): AboutYouFragment {
            val fragment = AboutYouFragment()
            val arguments = Bundle()
            arguments.putInt("EXTRA_STATUS", status)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Returns the canonical name of AboutYouFragment, that is,
         * ObmeVia.aboutyou.AboutYouFragment.
         */
        val tag: String? get() = TAG
    }

}
