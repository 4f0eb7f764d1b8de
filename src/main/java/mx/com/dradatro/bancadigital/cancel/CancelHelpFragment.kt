/*
 * Shows the help screen where the user can start cancelling the app. The cancel button logs an
 * analytics tag and asks this fragment's own presenter for the confirmation text. Accepting the
 * alert goes through presenter.startAuthentication back to requestAuthentication here. That call
 * forwards to the host activity, stored in onAttach as an AuthenticationRequester. The actual
 * cancellation then runs on the activity's presenter, not on this fragment's.
 */
package mx.com.dradatro.bancadigital.cancel

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.cancel.data.analytics.CancelAppTracker as CancelAppAnalytics
import mx.com.dradatro.bancadigital.cancel.data.analytics.CancelAppTracker.CancelAppEvent
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class CancelHelpFragment : TiFragment<CancelAppPresenter, CancelAppView>(), CancelAppView {

    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Null when the host activity does not implement AuthenticationRequester, so
     * requestAuthentication needs a host that does.
     */
    private var listener: AuthenticationRequester? = null

    override fun showView(displayView: CancelAppView.DisplayView) {
        when (displayView) {
            CancelAppView.DisplayView.FORM_VIEW -> {
                if (loadingDialog != null) loadingDialog!!.dismiss()
            }
            CancelAppView.DisplayView.LOADING_VIEW -> {
                if (loadingDialog != null) loadingDialog!!.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireFragmentManager(), null)
            }
        }
    }

    override fun showConfirmation(message: String?) {
        // Accept logs tag 5 and starts authentication. Cancel logs tag 4 and only closes the
        // alert. Cancelling the alert by other means is handled by DismissOnCancelListener.
        Utils.showAlertDialog(requireContext(), "", message!!, getString(R.string.btn_accept),
            object: DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    di.dismiss()
                    CancelAppAnalytics(requireContext()).trackEvent(CancelAppEvent.CANCEL_APP_TAG_5)
                    presenter!!.startAuthentication()
                }
            }, getString(R.string.btn_cancel),
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    CancelAppAnalytics(requireContext()).trackEvent(CancelAppEvent.CANCEL_APP_TAG_4)
                    di.dismiss()
                }
            },  DismissOnCancelListener)
    }

    override fun showFarewell(nameUser: String) {
        super.showFarewell(nameUser)
    }

    override fun requestAuthentication() {
        listener!!.requestAuthentication()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The nullable cast throws for an activity that is not an AuthenticationRequester. The
        // exception is logged and listener stays null.
        try { listener = activity as AuthenticationRequester? } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cancel_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.green_statusbar, 0)

        // Close button
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { requireActivity().finish() }

        // Toolbar Title
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).apply {
            text = "Ayuda"
        }

        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).apply {
            visibility = View.GONE
        }

        // Interface color
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).apply {
            // themePosition 0 picks the primary colour; any other value picks the dark navbar
            // colour.
            val background = if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            setBackgroundColor(ContextCompat.getColor(requireContext(), background))
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            setImageResource(R.drawable.sds_icons_cerrar)
        }


        requireView().findViewById<Button>(ViewIds.btnCancelApp).setOnClickListener {
            // Tag 3 is logged before the confirmation text is requested from the presenter.
            CancelAppAnalytics(requireContext()).trackEvent(CancelAppEvent.CANCEL_APP_TAG_3)
            presenter!!.showCancelMessage()
        }

        // Tag 2 is logged each time the view is created.
        CancelAppAnalytics(requireContext()).trackEvent(CancelAppEvent.CANCEL_APP_TAG_2)
    }

    override fun providePresenter(): CancelAppPresenter {
        // This is a separate presenter from the activity's, built from the fragment's context.
        return CancelAppPresenter(requireContext())
    }

    interface AuthenticationRequester {
        fun requestAuthentication()
    }

    companion object {
        /**
         * The canonical class name serves both as the fragment transaction tag and as the log tag.
         */
        private val TAG = CancelHelpFragment::class.java.canonicalName

        fun getTag() = TAG

        fun newInstance() = CancelHelpFragment()
    }
}
