package mx.com.dradatro.bancadigital.tor.fragment

import ObmeVia.auth.AuthenticateCallback
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.token.AuthToken
import ObmeVia.tor.TorRequestPresenter
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

class SolicitudTorMarketFragment: e<TorRequestPresenter, ISolicitudTorView>(), ResumeAdapter.ResumeActionListener, ISolicitudTorView {

    private var displayedChild: Int = 0

    private var marketType: String = ""
    private var expressMode: Boolean = false
    private var appointmentPending: Boolean = false
    private var detailsLoaded: Boolean = false
    private var addressPrefilled: Boolean = false
    private var requestCompleted: Boolean = false

    private var customerName: String = ""
    private var advisorCode: String = String()
    /**
     * Starts true so the first search tap is accepted.
     */
    private var ready: Boolean = true
    private var branchCode: String = "000001"

    private var dialogHelper: LoadingDialogFragment? = null


    companion object {

        val fragmentTag: String get() = TAG

        fun newInstance() : SolicitudTorMarketFragment = SolicitudTorMarketFragment()

    }

    private fun openHtmlViewer(url: String, title: String) {
        val intent = Intent(context, HtmlViewerActivity::class.java)
        intent.putExtra(HtmlViewerActivity.urlKey, url)
        intent.putExtra(HtmlViewerActivity.titleKey, title)
        // NEW_TASK is set because the context here is not assumed to be an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    // validar información ingresada por el usuario
    private fun validateAdvisorNumber(): Boolean {

        val isValid = isValidInput("asesor")
        if (isValid) {
            // Cleared before the lookup is requested, so a tap during the request is rejected.
            // Invalid input sets it back to true so the user can retry at once.
            ready= false
            // The market type decides which input is read. "MARKET_GREEN" uses
            // edit_number_advisor, and every other value uses the _tor field.
            if (marketType == "MARKET_GREEN") {
                og().loadAdviser(edit_number_advisor.text.toString())
            }
            else {
                og().loadAdviser(edit_number_advisor_tor.text.toString())
            }
        }

        else { ready= true }
        return isValid
    }

    // muestra la captura del número de asesor
    private fun showAdvisorSearch() {

        if (marketType == "MARKET_GREEN") {

            data_number_advisor_textinput.error = null

            // The error is cleared and the background set to transparent, so an earlier validation
            // state does not carry over when the search view is shown again.
            edit_number_advisor.background = ContextCompat.getDrawable(requireContext(), R.color.transparent)

            layou_adviser_edit_number.visibility = View.VISIBLE
            layou_adviser_info.visibility = View.GONE

            tv_advisory_question.text = getString(R.string.cn_help_asesor)

            // The field is emptied every time this view is shown, so a previous advisor number is
            // never reused.
            edit_number_advisor.setText("")

            // las acciones sin especificar, siguiente y listo disparan la búsqueda
            edit_number_advisor.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                    return when (i) {
                        EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                            // Unspecified, next and done all trigger the same click as the search
                            // button. callOnClick returns true when a listener is attached, so the
                            // IME action counts as handled.
                            btn_resume.callOnClick()
                        }
                        else -> false
                    }
                }
            })

            btn_resume.text = getString(R.string.cn_lbl_buscar)
            btn_resume.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {

                    // The tracking values come from the current state. For example, an express
                    // green flow with TOR enabled sends "si", "expres" and "verde".
                    tracker.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_13,
                        "" ,if (isTorEnabled()) "si" else ("no"), "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo",torStatus)

                    // The ready flag keeps repeated taps from starting another lookup.
                    // validateAdvisorNumber sets it to false once input is valid and a lookup
                    // starts, so taps are ignored until something sets it back to true.
                    if (ready) validateAdvisorNumber()

                }
            })

        } else {

            data_number_advisor_textinput_tor.error = null

            edit_number_advisor_tor.background = ContextCompat.getDrawable(requireContext(), R.color.transparent)

            layou_adviser_edit_number_tor.visibility = View.VISIBLE
            layou_adviser_info_tor.visibility = View.GONE

            tv_msg_help_adviser_tor.text = getString(R.string.cn_help_asesor)

            edit_number_advisor_tor.setText("")

            // las acciones sin especificar, siguiente y listo disparan la búsqueda
            edit_number_advisor_tor.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                    return when (i) {
                        EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                            // The non-green layout routes keyboard actions to its own search
                            // button, not btn_resume.
                            btn_search_advisor_tor.callOnClick()
                        }
                        else -> false
                    }
                }
            })

            ll_btn_search.visibility = View.VISIBLE
            cl_button_continue.visibility = View.GONE

            // The continue-after label is hidden only when the address was not prefilled.
            // Otherwise it keeps its current visibility.
            if (!addressPrefilled) {
                cl_tv_continue_after.visibility = View.GONE
            }

            cl_button_continue2.visibility = View.GONE
            cl_contunue_after.visibility = View.GONE

            btn_search_advisor_tor.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {

                    tracker.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_53, "" ,"",  "" , "", "" , "", torStatus)

                    // This uses the same ready guard as the green flow, so a second tap during a
                    // pending lookup does nothing.
                    if (ready) validateAdvisorNumber()

                }
            })

        }
    }

    // configurar toolbar
    private fun configureToolbar(toolbarTitle: String, hasHomeIcon: Boolean) {

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.u(hasHomeIcon)
        (activity as AppCompatActivity).supportActionBar!!.t(hasHomeIcon)
        (activity as AppCompatActivity).supportActionBar!!.z(null)
        tv_title_toolbar_tor.text = toolbarTitle

        if (hasHomeIcon) {

            val upArrow = ContextCompat.getDrawable(requireContext(), R.drawable.close_light_white)
            toolbar.navigationIcon = upArrow

            // The navigation listener is chosen from displayedChild at the moment this runs. With
            // a child past the first, the close icon steps back one child and shows the request
            // view. At zero, it falls through to the activity's back handling.
            if (displayedChild > 0) {
                toolbar.setNavigationOnClickListener {
                    displayedChild = displayedChild - 1
                    showView(ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_VIEW)
                }
            }
            else {
                toolbar.setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    private fun toggleActionBar(hide: Boolean) {
        if (!hide) {
            (activity as AppCompatActivity).supportActionBar!!.l()
        } else {
            (activity as AppCompatActivity).supportActionBar!!.B()
        }
    }

    private fun showAuthenticateDialog() {

        val parentManager = parentFragmentManager
        // Any dialog already registered under the same tag is passed to vg() before a new one is
        // added under that tag.
        val aFragment: AuthenticateDialogFragment? = parentManager.findFragmentByTag(AuthenticateDialogFragment.tag)
                as? AuthenticateDialogFragment
        aFragment?.vg()

        val authenticateDialog = AuthenticateDialogFragment()

        authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        // The market type is used as the dialog's fragment tag.
        authenticateDialog.setFragmentTag(marketType)
        authenticateDialog.setDialogInterface(object: AuthenticateCallback {

            override fun onDialogClosed() {}

            override fun onStatusChanged(status: AuthenticateDialogFragment.Status?, token: AuthToken?) {

                when(status) {

                    AuthenticateDialogFragment.Status.TOKEN_OBTAINED -> {

                        authenticateDialog.vg()

                        // TOKEN_OBTAINED must come with a token, because a null token here throws.
                        // branchCode keeps "000001" until a token replaces it.
                        branchCode = token!!.tokenCode
                        // This runs only after the dialog has been handed to vg() and branchCode
                        // holds the new token code.
                        completeVerification()
                    }

                    AuthenticateDialogFragment.Status.TOKEN_FAILED -> {

                        authenticateDialog.vg()

                    }

                    AuthenticateDialogFragment.Status.NAV_REGISTER_OPERATION -> {

                        authenticateDialog.vg()

                    }

                    else -> {}

                }

            }

        })

        authenticateDialog.ph(parentManager, AuthenticateDialogFragment.tag)

    }

    private fun showProgressDialog() {

        // Any earlier reference is dropped, and a fresh LoadingDialogFragment is shown with no tag
        // each time.
        if (dialogHelper != null) {
            dialogHelper = null
        }

        dialogHelper = LoadingDialogFragment()
        dialogHelper!!.ph(parentFragmentManager, null)
    }

}
