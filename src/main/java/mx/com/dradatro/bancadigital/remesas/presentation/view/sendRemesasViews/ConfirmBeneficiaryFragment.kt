/*
 * Shows a confirmation screen for a beneficiary that was just added, filling a reused layout with
 * text read from the RemesasRouter given to newInstance. On every resume, bindViews sets labels,
 * shows or hides detail fields and attaches listeners. The result of hasPendingData decides both
 * which fields appear and which analytics tracker records events. The edit link and the continue
 * button pass the next fragment to the router's startActivityForResult. Continue first stores the
 * switch state and the alias through setEnabledWithMessage.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesasui.RemesasRouter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.remesas.data.analytics.InternationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker.NewSendRemesasEvent
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker.SendNationalRemesasEvent
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews.StepThreeSendNationalFragment
import mx.com.dradatro.bazdigitalmovil.R

class ConfirmBeneficiaryFragment : Fragment() {
    companion object{
        private val TAG: String = javaClass.canonicalName!!

        /**
         * A null router is accepted here, but bindViews and every listener force-unwrap
         * beneficiary, so callers must pass a non-null value before the fragment resumes.
         */
        fun newInstance(beneficiary: RemesasRouter?): ConfirmBeneficiaryFragment{
            val fragment = ConfirmBeneficiaryFragment()
            fragment.beneficiary = beneficiary
            return fragment
        }
    }

    /**
     * Held only in this field and not in the arguments Bundle, so it is whatever newInstance or a
     * caller last assigned.
     */
    var beneficiary: RemesasRouter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false lets the container supply layout parameters while leaving it to the
        // fragment system to attach the inflated view.
        return inflater.inflate(R.layout.fragment_favorites_step_two_add_new_cc, container, false)
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen("StepFourNewBenfRemFragment")
        // Runs on every resume, so labels and visibility are reapplied each time the screen
        // returns; setOnClickListener replaces earlier listeners rather than adding more.
        bindViews()
    }

    fun bindViews(){
        requireView().findViewById<TextView>(ViewIds.subtitle_soadfcc).text = "Tu beneficiario se ha agregado, revisa que  los datos sean correctos."
        requireView().findViewById<TextView>(ViewIds.subtitle_2_soadfcc).text = "Beneficiario que recibe:"
        requireView().findViewById<TextView>(ViewIds.txtv_edit_soadfcc).setOnClickListener{
            // Reopens the add-beneficiary flow with the same router, using numeric arguments 0 and
            // -3, where the continue button uses 5 and 3.
            beneficiary!!.startActivityForResult(NewBeneficiaryStepOneFragment.Companion.newInstance(beneficiary!!), "", 0, -3)
        }
        requireView().findViewById<ImageView>(ViewIds.img_soadfcc).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtv_soadfcc).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txtv_soadfcc).text = beneficiary!!.getSelectedRecipient()
        // national transfers only show the bank name; the others show the full recipient data
        if(beneficiary!!.hasPendingData()){
            // The pending-data branch logs through NationalSendRemesasAnalytics with context!!,
            // the other through InternationalSendRemesasAnalytics with activity!!; either throws
            // if the fragment is detached.
            NationalSendRemesasAnalytics(context!!).trackNationalSendEvent(SendNationalRemesasEvent.TAG_7)
            // In this branch the amount goes into the bank-name field and the card, description
            // and user-name fields are hidden.
            requireView().findViewById<TextView>(ViewIds.txtv_bank_name_soadfcc).text = beneficiary!!.getSelectedAmount()
            requireView().findViewById<TextView>(ViewIds.txtv_bank_name_soadfcc).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtv_credit_card_number_soadfcc).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txtv_desc_soadfcc).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txtv_user_name_soadfcc).visibility = View.GONE
        }else{
            InternationalSendRemesasAnalytics(activity!!).trackSendEvent(NewSendRemesasEvent.TAG_11)
            requireView().findViewById<TextView>(ViewIds.txtv_user_name_soadfcc).text = beneficiary!!.getSelectedAmount()
            requireView().findViewById<TextView>(ViewIds.txtv_bank_name_soadfcc).text = beneficiary!!.getCurrencyCode()
            requireView().findViewById<TextView>(ViewIds.txtv_credit_card_number_soadfcc).text = beneficiary!!.getSelectedCurrency()
            // The description field is made visible again here, since the other branch may have
            // hidden it on an earlier resume.
            requireView().findViewById<TextView>(ViewIds.txtv_desc_soadfcc).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtv_desc_soadfcc).text = beneficiary!!.getDestinationCode()
        }
        requireView().findViewById<TextView>(ViewIds.tv_desc_save).text = "Agregar a frecuentes"
        requireView().findViewById<EditText>(ViewIds.edtxt_alias_stodfcc).hint = "Opcional"
        requireView().findViewById<Switch>(ViewIds.switch_add_fv).setOnClickListener {
            // isChecked is read inside the click handler, after the toggle, so true means the user
            // just switched it on; each direction logs its own event.
            if(requireView().findViewById<Switch>(ViewIds.switch_add_fv).isChecked){
                if(beneficiary!!.hasPendingData()){
                    NationalSendRemesasAnalytics(context!!).trackNationalSendEvent(SendNationalRemesasEvent.TAG_8)
                }else{
                    InternationalSendRemesasAnalytics(activity!!).trackSendEvent(NewSendRemesasEvent.TAG_12)
                }
            }else{
                if(beneficiary!!.hasPendingData()){
                    NationalSendRemesasAnalytics(context!!).trackNationalSendEvent(SendNationalRemesasEvent.TAG_9)
                }else{
                    InternationalSendRemesasAnalytics(activity!!).trackSendEvent(NewSendRemesasEvent.TAG_13)
                }
            }
        }
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener{
            // The switch state and alias text are both stored even when the switch is off, so an
            // alias typed with the switch off still reaches the router.
            beneficiary!!.setEnabledWithMessage(requireView().findViewById<Switch>(ViewIds.switch_add_fv).isChecked, requireView().findViewById<EditText>(ViewIds.edtxt_alias_stodfcc).text.toString())
            if(beneficiary!!.hasPendingData()){
                beneficiary!!.startActivityForResult(StepThreeSendNationalFragment.factory.create("", beneficiary!!), "", 5, 3)
                // The analytics event is logged after launching the next step here, but before
                // launching it in the other branch.
                NationalSendRemesasAnalytics(context!!).trackNationalSendEvent(SendNationalRemesasEvent.TAG_10)
            }else{
                InternationalSendRemesasAnalytics(activity!!).trackSendEvent(NewSendRemesasEvent.TAG_14)
                // Amount and destination code are passed separately alongside the router itself.
                beneficiary!!.startActivityForResult(StepThreeSendMoneyFragment.newInstance(beneficiary!!.getSelectedAmount(), beneficiary!!.getDestinationCode(), beneficiary!!), "", 5, 3)
            }
        }
        // The secondary button from the shared layout is not used on this screen.
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
    }
}
