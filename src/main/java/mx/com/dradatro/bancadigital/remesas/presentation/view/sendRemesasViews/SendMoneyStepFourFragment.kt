/*
 * Shows the last, confirming step of an international money transfer. onCreate copies the transfer
 * summary out of the argument bundle into string fields. Every onResume then puts those values
 * into the layout, refreshes the location, and attaches the checkbox, link, edit and continue
 * listeners. Continue opens an authentication dialog only when both checkboxes are ticked, and
 * only a SUCCESS status passes the stored coordinates to the presenter. The presenter must be
 * assigned before onResume (newInstance does this), because nearly every listener dereferences it
 * with !!.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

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
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.remesas.data.analytics.InternationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesasui.RemesasRouter
import ObmeVia.card.ProductCodeLists

class SendMoneyStepFourFragment: Fragment() {

    /**
     * Summary values that bindData shows unchanged. They keep "" when there are no arguments, and
     * each becomes null when its key is missing from the bundle.
     */
    private var accountName:String? = ""
    private var amountAccount:String? = ""
    private var beneficiaryName:String? = ""
    private var reason:String? = ""
    private var relationName:String? = ""
    private var countryName:String? = ""
    private var amountSent:String? = ""
    private var ivaAmount:String? = ""
    private var commissionAmount:String? = ""
    private var totalAmount:String? = ""
    /**
     * Assigned only by newInstance and not kept in the arguments bundle, so whoever creates this
     * fragment must supply it before onResume runs.
     */
    var presenter: RemesasRouter? = null
    /**
     * Cached by isLocationEnabled each time it runs. The rest of this class reads providers
     * through that method, not through this field.
     */
    private var locationManager: LocationManager? = null
    /**
     * Default coordinates. fetchLocation overwrites them when a location permission is granted,
     * and the continue flow sends whatever values are current to the presenter.
     */
    private var latitude = -16.500415
    private var longitude = -151.75175

    companion object {

        private val className: String = this::class.java.canonicalName

        /**
         * Factory method for this fragment class. Creates the fragment with the given arguments and presenter.
         */

        fun newInstance(bundle: Bundle, sendRemesasPresenter: RemesasRouter): SendMoneyStepFourFragment {
            val fragment = SendMoneyStepFourFragment()
            // The bundle must carry the string keys read in onCreate, such as ACCOUNT_NAME and
            // BENEF_NAME. A missing BENEF_NAME makes bindData throw on its !!.
            fragment.arguments = bundle
            fragment.presenter = sendRemesasPresenter

            return fragment
        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled, so a device with only
     * network location still counts as enabled.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        this.locationManager = locationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    private fun fetchLocation() {
        // Returns early only when both fine and coarse permission are denied. With either one
        // granted, the coordinates are read from ILocationObject.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        latitude = ILocationObject.getLatitude().toDouble()
        longitude = ILocationObject.getLongitude().toDouble()

    }

    private fun checkGpsAndLocation(): Boolean {
        // When location is off, the presenter's title shows a prompt to turn on GPS, and the
        // default or last fetched coordinates stay in place.
        if (!isLocationEnabled()) {
            presenter!!.setTitle("Activa tu gps para continuar")
        } else{
            fetchLocation()
        }
        // Queries the providers a second time instead of reusing the first result, so the value
        // reflects the state after the prompt or the fetch.
        return isLocationEnabled()
    }

    /**
     * Builds up to two uppercase initials from the first two space-separated words, e.g. "ana
     * lopez" gives "AL" and "Ana" gives "A". An empty name gives "". Leading, trailing and repeated
     * spaces are ignored, and a name of only spaces gives "".
     */
    private fun getInitials(name: String): String {
        var namePhoto = ""
        // The isNotBlank guard ensures the filtered list has at least one non-empty word, so
        // parts[0][0] cannot go out of bounds.
        if (name.isNotBlank()) {
            // Filtering out empty strings drops the gaps that repeated spaces leave. For example,
            // "  ana   lopez " splits to ["ana", "lopez"] and gives "al", then "AL".
            val parts = name.split(" ").filter { it.isNotEmpty() }
            namePhoto = if (parts.size > 1) {
                "" + parts[0][0] + parts[1].take(1)
            } else {
                parts[0][0].toString()
            }
        }
        return namePhoto.toUpperCase()
    }


    /**
     * Runs on every onResume. Each resume therefore tracks TAG_18 again, re-checks location,
     * resets both checkboxes to checked and replaces every listener. It needs the inflated view,
     * which the view!! calls assume.
     */
    fun bindData(){
        val ctx  = requireActivity()
        NewSendRemesasTracker.trackEvent(InternationalSendRemesasAnalytics(ctx), NewSendRemesasTracker.NewSendRemesasEvent.TAG_18)

        checkGpsAndLocation()

        view!!.findViewById<TextView>(ViewIds.txtv_account_selected_send_rem).text = this.accountName
        view!!.findViewById<TextViewDecimalFormat>(ViewIds.txtv_account_amount_send_rem).text = this.amountAccount
        view!!.findViewById<TextView>(ViewIds.txtv_name_ben_send_rem).text = this.beneficiaryName
        view!!.findViewById<TextView>(ViewIds.txtv_reason_send_rem).text = this.reason
        view!!.findViewById<TextView>(ViewIds.txtv_relation_send_rem).text = this.relationName
        view!!.findViewById<TextView>(ViewIds.txtv_country_send_rem).text = this.countryName
        view!!.findViewById<TextViewDecimalFormat>(ViewIds.txtv_amount_send_rem).text = this.amountSent
        view!!.findViewById<TextViewDecimalFormat>(ViewIds.txtv_comm_send_rem).text = this.commissionAmount
        view!!.findViewById<TextViewDecimalFormat>(ViewIds.txtv_iva_send_rem).text = this.ivaAmount
        view!!.findViewById<TextViewDecimalFormat>(ViewIds.txtv_final_amount_send_rem).text = this.totalAmount
        // Throws if BENEF_NAME was absent from the arguments, because the initials are built from
        // the non-null name.
        view!!.findViewById<TextView>(ViewIds.circle_user_send_money).text = getInitials(beneficiaryName!!)

        // Both declarations start ticked, so the user must untick one of them to hide the continue
        // button.
        view!!.findViewById<CheckBox>(ViewIds.ckb_box_1_send_money).isChecked = true
        view!!.findViewById<CheckBox>(ViewIds.ckb_box_2_send_money).isChecked = true

        // Each checkbox changes the continue button on its own. Ticking one shows the button even
        // when the other is unticked, which is why the continue handler checks both boxes again.
        view!!.findViewById<CheckBox>(ViewIds.ckb_box_1_send_money).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (view!!.findViewById<CheckBox>(ViewIds.ckb_box_1_send_money).isChecked) {
                    NewSendRemesasTracker.trackEvent(
                        InternationalSendRemesasAnalytics(requireActivity()),
                        NewSendRemesasTracker.NewSendRemesasEvent.TAG_19
                    )
                    view!!.findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE

                } else {
                    NewSendRemesasTracker.trackEvent(
                        InternationalSendRemesasAnalytics(requireActivity()),
                        NewSendRemesasTracker.NewSendRemesasEvent.TAG_20
                    )
                    view!!.findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
                }
            }

        })

        view!!.findViewById<CheckBox>(ViewIds.ckb_box_2_send_money).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (view!!.findViewById<CheckBox>(ViewIds.ckb_box_2_send_money).isChecked) {
                    NewSendRemesasTracker.trackEvent(
                        InternationalSendRemesasAnalytics(requireActivity()),
                        NewSendRemesasTracker.NewSendRemesasEvent.TAG_21
                    )
                    view!!.findViewById<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
                } else {
                    NewSendRemesasTracker.trackEvent(
                        InternationalSendRemesasAnalytics(requireActivity()),
                        NewSendRemesasTracker.NewSendRemesasEvent.TAG_22
                    )
                    view!!.findViewById<Button>(ViewIds.btn_continue).visibility = View.GONE
                }
            }
        })


        view!!.findViewById<TextView>(ViewIds.txtv_terms_send_money).setOnClickListener {

            // Chooses the document by exact string match on the presenter's selected origin. Any
            // other value, including null, opens the second terms page.
            if (presenter!!.getSelectedOrigin() == "Dinero Express"){
                val intent = Intent(context, HtmlViewerActivity::class.java)
                val extras = Bundle()
                extras.putString(
                    HtmlViewerActivity.titleExtraKey,
                    "Remesas Ejemplo, S.A. de C.V."
                )
                extras.putString(
                    HtmlViewerActivity.urlExtraKey,
                    "https://docs.example:8443/legal/contract-a.html"
                )
                intent.putExtras(extras)
                startActivity(intent)
            }else{
                val intent = Intent(context, HtmlViewerActivity::class.java)
                val extras = Bundle()
                extras.putString(
                    HtmlViewerActivity.titleExtraKey,
                    "Términos y Condiciones Comercial Ejemplo, S.A. de C.V."
                )
                extras.putString(
                    HtmlViewerActivity.urlExtraKey,
                    "https://docs.example:8443/legal/terms-b.html"
                )
                intent.putExtras(extras)
                startActivity(intent)
            }
        }
        // Uses the same origin test as the terms link. Only the URL differs between the branches,
        // and both use the same title.
        view!!.findViewById<TextView>(ViewIds.txtv_privacy_send_money).setOnClickListener {
            if (presenter!!.getSelectedOrigin() == "Dinero Express"){
                val intent = Intent(context, HtmlViewerActivity::class.java)
                val extras = Bundle()
                extras.putString(HtmlViewerActivity.titleExtraKey, "Aviso de Privacidad")
                extras.putString(
                    HtmlViewerActivity.urlExtraKey,
                    "https://docs.example:8443/legal/privacy-a.html"
                )
                intent.putExtras(extras)
                startActivity(intent)
            }else{
                val intent = Intent(context, HtmlViewerActivity::class.java)
                val extras = Bundle()
                extras.putString(HtmlViewerActivity.titleExtraKey, "Aviso de Privacidad")
                extras.putString(
                    HtmlViewerActivity.urlExtraKey,
                    "https://docs.example:8443/legal/privacy-b.html"
                )
                intent.putExtras(extras)
                startActivity(intent)
            }
        }

        // Goes back to account selection by building OriginAccountFragment as step 1 of 5, with
        // its toolbar, colours, question text and the account qualifiers from
        // ProductCodeLists.codeSetB.
        view!!.findViewById<TextView>(ViewIds.btn_edit_origin_account).setOnClickListener(){

            val fragment = OriginAccountFragment()
            val bundle = Bundle()

            bundle.putString("TITLE_TOOLBAR",  "Enviar a otro país")
            bundle.putInt("TUTORIA_ID", 2)

            NewSendRemesasTracker.trackEvent(InternationalSendRemesasAnalytics(requireContext()), NewSendRemesasTracker.NewSendRemesasEvent.TAG_2);

            bundle.putString("SUBTITLE_QUESTION",  "1. ¿Desde qué cuenta envías?")
            bundle.putInt("COLOR_SB",  R.color.medium_green)
            bundle.putInt("COLOR_TB",  R.color.sds_color_secondary1)
            bundle.putInt("COLOR_PB",  R.color.sds_color_secondary_progress2)
            bundle.putInt("TOTAL_STEP_PB",  5)
            bundle.putInt("NUM_STEP_PB",  1)
            bundle.putStringArray("ACCOUNT_QUALIFIERS", ProductCodeLists.codeSetB)

            fragment.arguments = bundle
            // The chosen account returns through the presenter, not through this fragment. The new
            // values only reach this screen through a new arguments bundle.
            presenter!!.startActivityForResult(fragment,"", 0, 0)

        }


        view!!.findViewById<TextView>(ViewIds.btn_edit_step_two).setOnClickListener {

            // Reopens step two using the account name and amount that the presenter's current
            // operation holds, not this fragment's copies.
            val currentOperation = presenter!!.getOperationType()
            presenter!!.startActivityForResult(SendRemesasStepTwoFragment.Factory.newInstance(currentOperation.getAccountName(), currentOperation.getAmountAccount(), presenter!!), "", 5, 2)
        }

        view!!.findViewById<TextView>(ViewIds.btn_edit_step_three).setOnClickListener {
            // Reopens step three using the beneficiary and country from the presenter's current
            // operation, with the same call pattern as the step-two edit link.
            val currentOperation = presenter!!.getOperationType()
            presenter!!.startActivityForResult(StepThreeSendMoneyFragment.newInstance(currentOperation.getBeneficiaryName(), currentOperation.getCountry(), presenter!!), "", 5, 3)

        }

        // Overrides the shared continue button's label for this step. The secondary button is
        // hidden at the end of this method.
        view!!.findViewById<Button>(ViewIds.btn_continue).text = "ENVIAR"

        view!!.findViewById<Button>(ViewIds.btn_continue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NewSendRemesasTracker.trackEvent(
                    InternationalSendRemesasAnalytics(requireActivity()),
                    NewSendRemesasTracker.NewSendRemesasEvent.TAG_23
                )
                // Both declarations must be ticked. Otherwise the presenter title shows the
                // message that the terms must be accepted and the lawful origin of the funds
                // declared.
                if (view!!.findViewById<CheckBox>(ViewIds.ckb_box_1_send_money).isChecked && view!!.findViewById<CheckBox>(ViewIds.ckb_box_2_send_money).isChecked) {

                    // Authentication begins in the HOTWORD stage. The outcome arrives only through
                    // handleStatus below.
                    val dialog = AuthenticateDialogFragment()
                    dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)

                    dialog.setDialogInterface(object : AuthenticateCallback {
                        override fun onCancel() {

                        }

                        override fun handleStatus(
                            status: AuthenticateDialogFragment.Status?,
                            result: AuthResult?
                        ) {

                            // Only SUCCESS forwards the coordinates, and its return skips the
                            // second dismiss. A null status or any other status just closes the
                            // dialog, and the AuthResult is never read.
                            if (status != null) {
                                when(status) {
                                    AuthenticateDialogFragment.Status.SUCCESS -> {
                                        dialog.dismiss()
                                        // Sends the latitude and longitude as they are at this
                                        // moment. These are either the defaults or the values from
                                        // the latest fetchLocation during a resume.
                                        presenter!!.setCoordinates(latitude, longitude)
                                        return
                                    }
                                    else -> {}
                                }
                            }
                            dialog.dismiss()
                        }

                    })

                    // Requires the host context to be a FragmentActivity. Any other context, or no
                    // context, makes the cast throw before the dialog is shown.
                    dialog.show((context as FragmentActivity).supportFragmentManager, "authenticatedialog")
                } else {
                    presenter!!.setTitle("Para continuar, debes aceptar los términos y condiciones y declarar lícito el origen de los recursos.")

                }

            }

        })

        // Hides the secondary button so that continue is the only action on this step.
        view!!.findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports the screen once for each fragment creation. bindData, in contrast, reports
        // TAG_18 on every resume.
        ScreenTracker.instance.trackScreen("StepFourSendMoneyFragment")

        // When there are no arguments, every field keeps its "" default. A bundle that lacks a key
        // gives null for that field, and TextView shows null as empty text.
        arguments?.let {
            accountName = it.getString("ACCOUNT_NAME")
            amountAccount = it.getString("AMOUNT_ACCOUNT")
            beneficiaryName = it.getString("BENEF_NAME")
            reason = it.getString("REASON_REM")
            relationName = it.getString("RELATION_NAME")
            countryName = it.getString("COUNTRY_NAME")
            amountSent = it.getString("AMOUNT_SEND")
            totalAmount = it.getString("TOTAL_AMOUNT")
            ivaAmount = it.getString("IVA_AMOUNT")
            commissionAmount = it.getString("COMMISSION_AMOUNT")
        }
    }

    /**
     * Only inflates the layout. All views are found and filled later in bindData, so nothing here
     * depends on the arguments.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_step_four_send_money, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Binding happens here, not in onViewCreated, so values, checkbox states and location are
        // refreshed each time the user comes back from an edit screen or from the documents.
        bindData()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
