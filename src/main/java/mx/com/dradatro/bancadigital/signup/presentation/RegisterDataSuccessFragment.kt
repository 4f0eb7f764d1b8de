/*
 * Shows the last registration screen, with the customer's account number, CLABE and phone number
 * taken from the fragment arguments, and lets the user share them as plain text or continue.
 * onAttach binds the hosting activity as the continue listener. onViewCreated then sends the
 * opening analytics events, reads the arguments into the read-only properties, formats them for
 * display and sets up the share and continue click handlers. The load event and the continue event
 * both take their labels from the same curp and renapo flags. The continue button hands control
 * back to the activity through OnContinueListener.
 */
package mx.com.dradatro.bancadigital.signup.presentation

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
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker
import mx.com.dradatro.bazdigitalmovil.R

/**
  Register N2 - Pantalla final para usuarios con nivel 2
 Muestra los datos del cliente una vez que fueron registrados
 */
class RegisterDataSuccessFragment : Fragment() {

    /**
     * Holds the hosting activity when it implements OnContinueListener. It stays null otherwise,
     * and continueAction then does nothing.
     */
    private var listener: OnContinueListener? = null

    /**
     * Each of these values is filled from the arguments in onViewCreated, with spaces removed, and
     * can be set only inside the fragment. Before the view exists the strings are empty and both
     * flags are true.
     */
    var phoneNumber = ""
        private set

    var accountNumber = ""
        private set

    var clabe = ""
        private set

    /**
     * Defaults to true, but onViewCreated overwrites it with getBoolean, which yields false when
     * the key is absent.
     */
    var isCurp: Boolean = true
        private set

    var isRenapo: Boolean = true
        private set

    /**
     * TAG is exposed to Java as getTag and is the tag passed to AppLogger when the cast in
     * onAttach fails.
     */
    companion object {
        /** app Log tag */
        @get:JvmName("getTag")
        val TAG: String? = RegisterDataSuccessFragment::class.java.canonicalName


        /**
         * Muestra los datos del cliente una vez que fueron registrados
         *
         * @return  A new instance of fragment RegisterDataSuccessFragment.
         */
        fun newInstance() = RegisterDataSuccessFragment()
    }


    /**
     * Implemented by the hosting activity to receive the continue button press.
     */
    interface OnContinueListener {
        fun onContinue()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null activity gives a null listener. An activity that does not implement the
            // interface throws ClassCastException, which is logged and leaves the listener null.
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


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green_dark, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        val registerN2Analytics  = RegisterN2Analytics(context!!)

        // Sent each time the view is created, so a recreated view reports this event again.
        registerN2Analytics.trackRegisterN2EventWithFlow(
            RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_88,
            TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.HOME,
            EventoAppsFlyer.REGISTRO_N2_2
        )

        val btnContinue = view.findViewById<Button>(R.id.btn_continue)
        btnContinue.text = getString(R.string.btn_continue)

        val openLayout = view.findViewById<LinearLayout>(R.id.llIsContraUnica)
        // The llIsContraUnica section is hidden on this screen in every case.
        openLayout.visibility = View.GONE

        val shareImage = view.findViewById<ImageView>(R.id.image_view_share)

        // The light share icon is used only when BadApplication.themePosition is exactly 0. Any
        // other value selects the dark variant.
        shareImage.setImageResource(if (BadApplication.themePosition == 0) {
            R.drawable.share_icon
        }else{
            R.drawable.ic_share_icon_dark
        })

        // The handler runs after onViewCreated has finished, so it reads the isCurp and isRenapo
        // values loaded from the arguments below, not the true defaults. With renapo false the
        // labels are sin_renapo and INE whatever isCurp is; for example, curp false with renapo
        // true gives con_renapo and sin_curp.
        btnContinue.setOnClickListener {
            if(isCurp){
                if(isRenapo){
                    RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                        NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_37, "",
                        "con_renapo", "con_curp", "", ""
                    )
                }else{
                    RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                        NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_37, "",
                        "sin_renapo", "INE", "", ""
                    )
                }
            }else{
                if(isRenapo){
                    RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                        NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_37, "",
                        "con_renapo", "sin_curp", "", ""
                    )
                }else{
                    RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                        NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_37, "",
                        "sin_renapo", "INE", "", ""
                    )
                }
            }
            // The analytics event is sent before control passes to the activity.
            continueAction()
        }

        // arguments!! throws if the fragment has no arguments, and newInstance attaches none, so
        // the caller must set them. A missing string key gives an empty string here.
        with(arguments!!) {
            accountNumber = getString("ACCOUNT_14", "").replace(" ", "")
            clabe = getString("ACCOUNT_CLABE", "").replace(" ", "")
            phoneNumber = getString("NUM_CARD", "").replace(" ", "")

            isCurp = getBoolean("curp")
            isRenapo = getBoolean("renapo")
        }

        // Uses the same label mapping as the continue button, but is reported as TAG_36 when the
        // screen loads.
        if(isCurp){
            if(isRenapo){
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                    NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_36, "",
                    "con_renapo", "con_curp", "", ""
                )
            }else{
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                    NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_36, "",
                    "sin_renapo", "INE", "", ""
                )
            }
        }else{
            if(isRenapo){
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                    NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_36, "",
                    "con_renapo", "sin_curp", "", ""
                )
            }else{
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                    NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_36, "",
                    "sin_renapo", "INE", "", ""
                )
            }
        }

        val tvAccountNumber = view.findViewById<TextView>(R.id.txv_account_number)
        // A 20-character account is cut to 14 characters by formatAccountPrefix before grouping.
        // Any other length, including 14, is shown as it is.
        tvAccountNumber.text = if((accountNumber).length ==20){
            Utils.formatCardNumber(formatAccountPrefix(accountNumber))
        }else{
            accountNumber
        }

        val tvClabe = view.findViewById<TextView>(R.id.txv_account_CLABE)
        // Only an 18-character CLABE is grouped. Other lengths are shown unformatted.
        tvClabe.text = if(clabe.length ==18){
            Utils.formatCardNumber(clabe)
        }else{
            clabe
        }
        val tvPhone = view.findViewById<TextView>(R.id.numeroCelular)
        // Any non-empty phone number is formatted here, while the share text formats only a
        // 10-character one.
        tvPhone.text = if(!TextUtils.isEmpty(phoneNumber)){
            Utils.formatPhone(phoneNumber)
        }else{
            ""
        }

        // Builds the share text from the current fields on each tap and sends it through a system
        // chooser titled Compartir.
        shareImage.setOnClickListener {
            RegisterN2Analytics(context!!).trackRegisterN2Event(
                RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_89
            )
            val shareIntent = Intent(Intent.ACTION_SEND)
            val shareClabe =
                "Mi número de cuenta CLABE para transferencias interbancarias es: \n          ${if(clabe.length == 18) Utils.formatCardNumber(clabe) else clabe}"
            // The share text formats a 14-character account. A 20-character account is first
            // trimmed to 14, matching the on-screen value.
            val shareAzteca = "Mi número de cuenta para transferencias en banco azteca es: \n          ${if (accountNumber.length == 14) Utils.formatCardNumber(accountNumber) else if (accountNumber.length == 20) Utils.formatCardNumber(formatAccountPrefix(accountNumber)) else accountNumber}"
            val sharePhone = "Mi número de celular asociado es: \n          ${if(phoneNumber.length == 10) Utils.formatPhone(phoneNumber) else phoneNumber}"

            shareIntent.type = "text/plain"
            // Each non-empty part (phone, account, CLABE) is appended in that order. The
            // blank-line separator before the account depends only on phoneNumber being non-empty,
            // and the one before the CLABE on accountNumber or phoneNumber being non-empty.
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                "${if(phoneNumber.isEmpty()) "" else sharePhone }${if(accountNumber.isNotEmpty()) (if(phoneNumber.isNotEmpty()) "\n\n" else "") + shareAzteca else ""}${if(clabe.isNotEmpty()) (if(accountNumber.isNotEmpty() || phoneNumber.isNotEmpty()) "\n\n" else "") + shareClabe else ""}"
            )
            // If all three values are empty, the extra text is an empty string, but the chooser
            // still opens.
            startActivity(Intent.createChooser(shareIntent, "Compartir"))
        }
    }


    /** Continue action, the event is proxied to the hosting container.
    */
    private fun continueAction() {
        listener?.onContinue()
    }

    /**
     * Turns a 20-character account into 14 characters. For 12345678901234567890, removing the
     * first four characters gives 5678901234567890, and removing indices 4 and 5 (90) then leaves
     * 56781234567890. The input needs at least 10 characters, or removeRange throws.
     */
    private fun formatAccountPrefix(num: String): String {
        // drops the first 4 characters, then characters 4..5 of what is left
        val aux = num.removeRange(0, 4)
        return aux.removeRange(4, 6)

    }

    /**
     * Only calls the superclass. Views are held in local values and click handlers, not in fields,
     * so nothing is cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
