/*
 * Presents the terms and conditions in an expandable list and gates the next step on their
 * acceptance. onViewCreated records a tracker event, picks a background by theme, builds a single
 * term item in initTerms and binds it through TermsAdapter, expanding all groups 50 ms later. The
 * continue button runs checkTermsAccepted, which stops at the first required entry not accepted
 * and shows an alert naming it. When every check passes, a camera access dialog appears, and only
 * its confirm button calls the host's onTermsAccepted through the listener set in onAttach.
 */
package mx.com.dradatro.bancadigital.n4remote.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.fragment_begin_remote_n4.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTrackerEvent
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsItemTerm
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.terms.TermsAdapter
import ObmeVia.legal.TermsTextProvider

class TermsConditionsFragment : Fragment() {

    companion object TermsFragmentCompanion {
        val TAG = TermsConditionsFragment::class.java.canonicalName
    }

    /**
     * Filled by initTerms; this list object is handed to the adapter, and checkTermsAccepted later
     * reads isAccepted from its items.
     */
    private var terms = ArrayList<ClsItemTerm>()

    private var listener: TermsConditionsListener? = null
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var mTermsConditionsAdapter: TermsAdapter

    // Implemented by the host activity to continue the flow
    interface TermsConditionsListener {

        fun onTermsAccepted()
    }

    /**
     * Builds the list only when it is empty, so a recreated view on the same fragment instance
     * keeps the existing items and their state. The single item takes its title from the prompt
     * string resource and its body from TermsTextProvider.
     */
    private fun initTerms() {


        if (terms.size == 0) {

            val arrTerms= arrayOf(

                ClsItemTerm(

                    //titulo
                    getString(R.string.contract_catchment_prompt),
                    TermsTextProvider.getTermsText(),

                    true,
                    null,
                    true
                )

            )

            terms = ArrayList(arrTerms.asList())
        }

    }

    /**
     * Walks the items in order: an item with subTerms is judged only by its children, otherwise by
     * itself. Example: a parent whose children are a required accepted term and a required
     * unaccepted term titled X shows "Debes aceptar X", tracks the event and returns false. An
     * empty list, or one whose required entries are all accepted, returns true.
     */
    private fun checkTermsAccepted (): Boolean {
        terms.forEach{

            if (it.subTerms!= null){
                it.subTerms!!.forEach{child->

                    if (child.isRequired){

                        if (!child.isAccepted){
                            showAcceptMessage(child.title!!)

                            N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_5)
                            return false
                        }

                    }
                }
            }else{

                if (it.isRequired){
                    if (!it.isAccepted){
                        showAcceptMessage(it.title!!)

                        N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_5)
                        return false
                    }
                }

            }

        }
        return true
    }

    /**
     * Confirm records an event and calls the listener; cancel records an event and only dismisses,
     * leaving the user on this screen to tap continue again.
     */
    private fun showCameraPermissionDialog () {

        N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_7)

        val functionConfirm = DialogInterface.OnClickListener { _, _ ->

            N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_8)
            listener?.onTermsAccepted()
        }

        val functionCancel = DialogInterface.OnClickListener { dialog, _ ->

            N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_9)
            dialog.dismiss()
        }

        Utils.showAlertDialog(
            context!!,
            "Acceso a tu cámara",
            "Al permitir el acceso a tu cámara, podrás usar todas las funciones de la App.",
            "ACEPTAR",
            functionConfirm,
            "CANCELAR",
            functionCancel,
            null
        )
    }

    /**
     * Alert with an empty title, the message preceded by a newline, and a positive button with no
     * handler; the negative text is empty.
     */
    public fun showAcceptMessage (message: String) {

        Utils.showAlertDialog(context!!, "" ,"\nDebes aceptar ${message}",getString(R.string.btn_accept), null, "", null, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Casting to a nullable type lets a null activity give a null listener, while a host
            // without the interface throws ClassCastException, which is logged.
            listener = activity as TermsConditionsListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_begin_remote_n4, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_4)
        BadApplication.requestManagerFrom(context).getRequestManager(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.N4_REMOTA_1)

        // A themePosition of 0 selects the light background; any other value selects the dark navbar
        // colour.
        ll_fondo_legales.background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.color.flash_white else R.color.sds_color_navbar_dark)

        ll_buttons.visibility = View.VISIBLE

        btn_sec_continue.visibility = View.GONE


        //mostrar los términos
        this.initTerms()

        val itemList = this.terms

        mTermsConditionsAdapter = TermsAdapter(context!!, itemList, expandable_list)
        expandable_list.setAdapter(mTermsConditionsAdapter)

        // expandAll runs 50 ms later through a new Handler, after setAdapter has already returned.
        Handler().postDelayed({TermsAdapter.expandAll(expandable_list)}, 50)


        btn_continue.setOnClickListener {

            // When the check fails, the alert shown inside checkTermsAccepted is the only outcome.
            if (checkTermsAccepted()) {


                N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_6)
                showCameraPermissionDialog()

            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()




    }
}
