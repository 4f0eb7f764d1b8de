/*
 * Shows the confirmation screen of a national remittance and lets the user send it after
 * authenticating. On every resume, bindTransactionData reads the operation from the presenter and
 * fills the summary views: account, beneficiary, reason, relation, amounts, a computed total and
 * destination. The send button is shown or hidden as the two acknowledgement checkboxes change.
 * Edit links and the send button hand control back to the presenter, either with another step
 * fragment or through an authentication dialog whose success passes the stored coordinates to the
 * presenter. The presenter is the only shared state, and it has to be injected through create
 * before the fragment resumes.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker.SendNationalRemesasEvent
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesasui.RemesasRouter as SendRemesasPresenter
import ObmeVia.card.ProductCodeLists

class SendNationalRemesasStepFourFragment: Fragment() {

    /**
     * Set only by Factory.create; every method that touches the presenter depends on it being
     * assigned first.
     */
    private lateinit var presenter: SendRemesasPresenter
    /**
     * Reassigned on each isLocationEnabled call instead of being fetched once.
     */
    private lateinit var locationManager: LocationManager

    /**
     * Builds the text for the beneficiary's avatar circle. For example, "  ana  maria lopez "
     * splits into ["ana","maria","lopez"] and yields "AM", "ana" yields "A", and a blank name
     * yields "".
     */
    private fun getInitials(fullName: String): String {
        var result = ""
        if (fullName.isNotBlank()) {
            // Filtering out empty tokens is what lets consecutive spaces pass without producing
            // empty words that [0] could not index.
            val splitFullName = fullName.split(" ").filter { it.isNotEmpty() }

            if (splitFullName.count() > 1) { // First and Last name
                // The first name contributes its first character and the second word at most one;
                // leading, trailing and repeated spaces are ignored.
                result = "${splitFullName[0][0]}${splitFullName[1].take(1)}"
            } else {
                // A single word reaches here; blank input skips this block entirely, so the index
                // is always safe.
                result = "${splitFullName[0][0]}"
            }

        }
        // Uses the default locale's rules, so the case conversion follows the device language.
        return result.uppercase(Locale.getDefault())
    }


    /**
     * Returns true when either the GPS or the network provider is enabled; one of them is enough.
     */
    private fun isLocationEnabled(): Boolean {
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }



    private fun checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
        }
    }


    /**
     * Asks the user to authenticate before the transfer is submitted; nothing else is sent from
     * this screen.
     */
    private fun showAuthenticateDialog() {

        val dialog =
            AuthenticateDialogFragment().apply {
                stage = AuthenticateDialogFragment.Stage.HOTWORD
                fragmentTag = "SEND_NATIONAL"
                // Every branch of onResult dismisses the dialog; only SUCCESS also records TAG_24
                // and forwards the coordinates.
                dialogInterface = object : AuthenticateCallback {
                    override fun onResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                        status?.let {
                            when (it) {
                                AuthenticateDialogFragment.Status.SUCCESS -> {
                                    // The non-null assertion requires the fragment to still be
                                    // attached when the callback arrives.
                                    SendNationalRemesasTracker.trackEvent(NationalSendRemesasAnalytics(this@SendNationalRemesasStepFourFragment.context!!), SendNationalRemesasEvent.TAG_24)
                                    dismissFromParent()
                                    // Coordinates are read at the moment authentication succeeds,
                                    // not when the screen was bound.
                                    presenter.restoreSelection(ILocationObject.latitude, ILocationObject.longitude)

                                }
                                else -> {
                                    dismissFromParent()
                                }
                            }
                        } ?: run {
                            // A null status is treated like a failure: the dialog closes without
                            // further action.
                            dismissFromParent()
                        }
                    }

                    // Cancelling leaves the screen as it is, with the dialog's own dismissal being
                    // the only effect.
                    override fun onCancel() {
                    }
                }
            }

        (context as FragmentActivity).supportFragmentManager.let {
            // The cast requires the hosting context to be a FragmentActivity; the dialog goes on
            // the activity's manager, not the child manager.
            dialog.show(it, "authenticatedialog")
        }

    }

    /**
     * When location is off, the presenter's title is changed to a prompt and the state is read
     * again. Otherwise the permission check runs first. Either way, the result is the current
     * provider state.
     */
    private fun checkGpsAndLocation(): Boolean {

        return (if (!isLocationEnabled()) {
            presenter.setTitle("Activa tu gps para continuar")
            isLocationEnabled()
        } else {
            checkLocationPermissions()
            isLocationEnabled()
        })
    }

    /**
     * Called from onResume, so each return to this screen resets both checkboxes, re-tracks
     * TAG_19, and replaces every click listener set here.
     */
    fun bindTransactionData() {


        SendNationalRemesasTracker.trackEvent(
            NationalSendRemesasAnalytics(requireContext()),
            SendNationalRemesasEvent.TAG_19
        )

        // Both boxes start checked, so the send button's visibility only changes once the user
        // toggles one of them.
        requireView().findViewById<CheckBox>(ViewIds.ckb_box_1_send_money).isChecked = true
        requireView().findViewById<CheckBox>(ViewIds.ckb_box_2_send_money).isChecked = true

        val operationType = presenter.getOperationType()

        // US symbols force a dot as decimal separator regardless of device locale; at most two
        // fraction digits are kept.
        val decimalFormat = DecimalFormat().apply {
            maximumFractionDigits = 2

            decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        }


        requireView().findViewById<TextView>(ViewIds.txtv_account_selected_send_rem).text = operationType.accountName

        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtv_account_amount_send_rem).text = operationType.amountAccount

        requireView().findViewById<TextView>(ViewIds.circle_user_send_money).text = getInitials(operationType.beneficiaryName)

        requireView().findViewById<TextView>(ViewIds.txtv_name_ben_send_rem).text = operationType.beneficiaryName

        requireView().findViewById<TextView>(ViewIds.txtv_reason_send_rem).text = operationType.reason

        requireView().findViewById<TextView>(ViewIds.txtv_relation_send_rem).text = operationType.relation

        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtv_amount_send_rem).text = operationType.amountSend

        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtv_comm_send_rem).text = operationType.commission

        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtv_iva_send_rem).text = operationType.iva

        // The send amount may carry "$" and thousands commas, so they are stripped first, while
        // commission and IVA must already be plain numbers. For example, "$1,250.50" plus "25"
        // plus "4" gives 1279.5 before formatting. The sum uses Float arithmetic.
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtv_final_amount_send_rem).text = decimalFormat.format(
            operationType.amountSend.replace("$", "").replace(",", "").toFloat() + operationType.commission.toFloat() + operationType.iva.toFloat()
        )



        // The button is visible only while both boxes are checked. Each box tracks its own pair of
        // events: TAG_20 and TAG_21 here, and TAG_22 and TAG_23 for the second box.
        requireView().findViewById<CheckBox>(ViewIds.ckb_box_1_send_money).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if(requireView().findViewById<CheckBox>(ViewIds.ckb_box_1_send_money).isChecked && requireView().findViewById<CheckBox>(ViewIds.ckb_box_2_send_money).isChecked){
                    SendNationalRemesasTracker.trackEvent(
                        NationalSendRemesasAnalytics(requireContext()),
                        SendNationalRemesasEvent.TAG_20
                    )
                    requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
                }else{
                    SendNationalRemesasTracker.trackEvent(
                        NationalSendRemesasAnalytics(requireContext()),
                        SendNationalRemesasEvent.TAG_21
                    )
                    requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
                }
            }

        })


        // Mirrors the first checkbox's listener so that toggling either box re-evaluates the same
        // both-checked condition.
        requireView().findViewById<CheckBox>(ViewIds.ckb_box_2_send_money).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if(requireView().findViewById<CheckBox>(ViewIds.ckb_box_2_send_money).isChecked && requireView().findViewById<CheckBox>(ViewIds.ckb_box_1_send_money).isChecked){
                    SendNationalRemesasTracker.trackEvent(
                        NationalSendRemesasAnalytics(requireContext()),
                        SendNationalRemesasEvent.TAG_22
                    )
                    requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
                }
                else{
                    SendNationalRemesasTracker.trackEvent(
                        NationalSendRemesasAnalytics(requireContext()),
                        SendNationalRemesasEvent.TAG_23
                    )
                    requireView().findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
                }


            }
        })


        // Expects a "-" in the country value. The part before it goes on the first line and the
        // trimmed part after it on the second.
        val countryName = operationType.country.split("-")

        requireView().findViewById<TextView>(ViewIds.txtv_country_send_rem).text = "${countryName[0]} \n${countryName[1].trim()}"

        // Account Change
        requireView().findViewById<TextView>(ViewIds.txtv_edit_account_send_rem).setOnClickListener {

            // Reopens account selection as step 1 of 5, with its toolbar title, colours and the
            // account qualifier codes passed as arguments.
            val originAccountFragment = OriginAccountFragment()
            val extras = Bundle()
            val cuenta = "A M\u00e9xico por DEX"
            extras.putString("TITLE_TOOLBAR", cuenta)
            extras.putInt("TUTORIA_ID", 1)

            SendNationalRemesasTracker.trackEvent(
                NationalSendRemesasAnalytics(requireContext()),
                SendNationalRemesasEvent.TAG_2
            )


            // Records an AppsFlyer event besides the internal TAG_2 tracking.
            BadApplication.requestManagerFrom(requireContext())
                .trackEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.ENVIO_NACIONAL_1)

            extras.putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta envías?")
            extras.putInt("COLOR_SB", R.color.medium_green)
            extras.putInt("COLOR_TB", R.color.sds_color_secondary1)
            extras.putInt("COLOR_PB", R.color.sds_color_secondary_progress2)
            extras.putInt("TOTAL_STEP_PB",5)
            extras.putInt("NUM_STEP_PB",1)
            extras.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)

            originAccountFragment.arguments = extras

            // The empty string and the two numbers are passed through to the presenter unchanged;
            // their meaning lies in the presenter.
            presenter.startActivityForResult(
                originAccountFragment,"", 0,0
            )

        }

        requireView().findViewById<TextView>(ViewIds.txtv_edit_step_two_send_rem).setOnClickListener {
            presenter.getOperationType().let {

                // The step-two screen receives the current account name and balance, along with
                // the same presenter, so the flow keeps one shared state.
                val fragment = SendMoneyStepTwoFragment.newInstance(
                    param1 = it.nameAccount,
                    param2 = it.amountAccount,
                    sendRemesasPresenter = presenter
                )

                presenter.startActivityForResult(fragment,"", 6, 2)
            }

        }

        requireView().findViewById<TextView>(ViewIds.txtv_edit_step_five_send_rem).setOnClickListener {
            presenter.getOperationType().let {
                // The operation read by let isn't used; this only re-creates the national
                // remittance screen with the shared presenter.
                presenter.startActivityForResult(SendNationalRemesasFragment.create(presenter),"", 6, 5)


            }
        }

        // Relabels the shared continue button for this final step.
        requireView().findViewById<Button>(ViewIds.btn_continue).apply {
            text = "ENVIAR"

        }

        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE

        // Sending happens only after the authentication dialog reports success.
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {

            showAuthenticateDialog()

        }

        // Opens the contract in the HTML viewer, passing the title and address through the
        // viewer's extra keys.
        requireView().findViewById<TextView>(ViewIds.txtv_contract_send_rem).setOnClickListener {
            val intent = Intent(context, HtmlViewerActivity::class.java)
            val extras = Bundle()
            extras.putString(
                HtmlViewerActivity.titleExtraKey, "Empresa Ejemplo, S.A. de C.V.",
            )
            extras.putString(
                HtmlViewerActivity.urlExtraKey,
                "https://content.example:8443/cms/legales/contrato.html"

            )
            intent.putExtras(extras)
            startActivity(intent)
        }
        requireView().findViewById<TextView>(ViewIds.txtv_privacy_notice_send_rem).setOnClickListener{

            // The second part of the country value decides which of the two privacy notices is
            // opened; anything that doesn't match exactly gets the other one.
            if(countryName[1].trim() == "Dinero Express"){
                val intent = Intent(context, HtmlViewerActivity::class.java)
                val extras = Bundle()
                extras.putString(
                    HtmlViewerActivity.titleExtraKey, "Aviso de Privacidad",
                )
                extras.putString(
                    HtmlViewerActivity.urlExtraKey,
                    "https://content.example:8443/cms/legales/avisodeprivacidad-a.html"

                )
                intent.putExtras(extras)
                startActivity(intent)

            }else{

                val intent = Intent(context, HtmlViewerActivity::class.java)
                val extras = Bundle()
                extras.putString(
                    HtmlViewerActivity.titleExtraKey, "Aviso de Privacidad",
                )
                extras.putString(
                    HtmlViewerActivity.urlExtraKey,
                    "https://content.example:8443/cms/legales/avisodeprivacidad-b.html"

                )
                intent.putExtras(extras)
                startActivity(intent)
            }

        }
        // Runs after all views are bound, so the title prompt about location can overwrite
        // whatever title the presenter already showed.
        checkGpsAndLocation()

    }


    companion object Factory {

        /**
         * The only place the presenter is assigned. A fragment built any other way reaches
         * bindTransactionData with an uninitialized presenter.
         */
        fun create(
            sendRemesasPresenter: SendRemesasPresenter
        ) = SendNationalRemesasStepFourFragment().apply {

            presenter = sendRemesasPresenter

        }

    }

    /**
     * Inflates without attaching; the fragment manager adds the view to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_step_four_send_money, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Each resume reports the screen to analytics before the data is rebound.
        ScreenTracker.shared.trackScreen("StepSixSendMoneyNationalFragment")
        bindTransactionData()
    }


    /**
     * Only delegates to the superclass; no view references are held in fields, so nothing needs
     * releasing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
