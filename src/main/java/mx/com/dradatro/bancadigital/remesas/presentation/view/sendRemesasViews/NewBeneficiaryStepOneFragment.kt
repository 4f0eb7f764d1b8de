/*
 * Collects a new beneficiary's first name, last name and second surname, shows an inline error on
 * the first empty required field, and on Continue hands the names to the RemesasRouter callback
 * before opening the next step. Each onResume calls refreshStepView, which resets the shared
 * header, logs an analytics event chosen by callback.hasPendingData() and wires the listeners.
 * Every view lookup goes through findViewCached. onDestroyView clears that cache and the watcher
 * flag, so a recreated view gets fresh lookups and new watchers.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.HashMap

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.InternationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesasui.RemesasRouter

class NewBeneficiaryStepOneFragment : Fragment() {
    /**
     * Only newInstance sets this. Every use dereferences it with !!, so a fragment created any
     * other way throws on its first refreshStepView.
     */
    var callback : RemesasRouter? = null

    companion object{

        private val TAG: String = this::class.java.canonicalName!!

        /**
         * The callback is assigned straight onto the new instance rather than stored in arguments.
         */
        fun newInstance(callback: RemesasRouter?) : NewBeneficiaryStepOneFragment{
            val fragment = NewBeneficiaryStepOneFragment()
            fragment.callback = callback
            return fragment
        }

    }

    /**
     * Checks the fields in order and stops at the first empty one, so one tap shows at most one
     * error. An empty name marks box 1. Otherwise an empty last name marks box 2 and hides the
     * info text. The second surname is never checked, so it may be empty. The test is exact
     * equality with "", so a field holding only " " counts as filled.
     */
    private fun validateInputs(): Boolean {
        var return_value = false

        val etName = findViewCached(ViewIds.edt_name_user_new_ben) as EditText
        val stringNombre : String = etName.text.toString()
        val etLastName = findViewCached(ViewIds.edt_last_name_user_new_ben) as EditText
        val stringLastName = etLastName.text.toString()
        val etLastName2 = findViewCached(ViewIds.edt_sur_name_user_new_ben) as EditText
        val stringLastName2 = etLastName2.text.toString()


        // themePosition of 0 selects the light error drawable; any other value selects the dark one.
        // The same switch picks the normal box drawables in the text watchers and the background
        // colour in refreshStepView.
        if(stringNombre == ""){
            (findViewCached(ViewIds.box_1_new_ben_rem) as LinearLayout).setBackground(ContextCompat.getDrawable(context!!,if(BadApplication.themePosition ==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark))
            (findViewCached(ViewIds.error_ed_txt_1_rem) as TextView).visibility = View.VISIBLE
        }else if( stringLastName == ""){
            (findViewCached(ViewIds.box_2_new_ben_rem) as LinearLayout).setBackground(ContextCompat.getDrawable(context!!,if(BadApplication.themePosition ==0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark))
            (findViewCached(ViewIds.error_ed_txt_2_rem) as TextView).visibility = View.VISIBLE
            (findViewCached(ViewIds.txt_v_info_1_rem) as TextView).visibility = View.GONE
        }else{
            // The router gets the three strings before the caller navigates; the second surname is
            // passed even when it is empty.
            callback!!.showDetail(stringNombre, stringLastName, stringLastName2)
            return_value = true
        }

        return return_value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_step_one_new_benf_rem, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The screen is reported under this fixed name, whichever flow is active.
        ScreenTracker.instance.trackScreen("StepOneNewBenfRemFragment")
        // Runs on every resume, so returning from a later step puts this step's header, help text
        // and background back.
        refreshStepView()
    }

    fun refreshStepView(){


        // The national tracker is used when the router reports pending data, otherwise the
        // international one. onClick repeats the same test to pick both the TAG_6 event and the
        // next fragment.
        if(callback!!.hasPendingData()){
            NationalSendRemesasAnalytics(context!!).trackNationalSendEvent(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_5)
        }else{
            InternationalSendRemesasAnalytics(activity!!).trackSendEvent(NewSendRemesasTracker.NewSendRemesasEvent.TAG_5)
        }

        (findViewCached(ViewIds.last_step_layout) as LinearLayout).visibility = View.GONE
        (findViewCached(ViewIds.btn_search_actual_step) as FloatingActionButton).visibility = View.GONE
        (findViewCached(ViewIds.help_text_container) as LinearLayout).visibility = View.VISIBLE

        (findViewCached(ViewIds.help_text) as TextView).text = resources.getString(R.string.help_text_new_beneficiary_national)
        (findViewCached(ViewIds.txt_title_actual_step) as TextView).gravity = Gravity.CENTER
        (findViewCached(ViewIds.txt_title_actual_step) as TextView).text = "A qué beneficiario envías"

        (findViewCached(ViewIds.coordinator_container) as CoordinatorLayout).setBackgroundColor(ContextCompat.getColor(context!!,if(BadApplication.themePosition ==0) R.color.flash_white else R.color.moon_gray))

        // onResume can run many times on the same view, and addTextChangedListener adds another
        // watcher each time. The flag keeps it to one set per view; onDestroyView resets it for
        // the next view.
        if (!textWatchersAdded) {
        textWatchersAdded = true
        (findViewCached(ViewIds.edt_name_user_new_ben) as EditText).addTextChangedListener(object
            : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Only clears the error state. Deleting the text back to empty does not bring the
                // error back; only validateInputs shows it.
                if (s.length > 0) {
                    (findViewCached(ViewIds.box_1_new_ben_rem) as LinearLayout).setBackground(ContextCompat.getDrawable(context!!,if(BadApplication.themePosition ==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark))
                    (findViewCached(ViewIds.error_ed_txt_1_rem) as TextView).visibility = View.GONE
                }
            }
        })

        (findViewCached(ViewIds.edt_last_name_user_new_ben) as EditText).addTextChangedListener(object
            : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Same reset as the name field, for box 2 and its error text.
                if (s.length > 0) {
                    (findViewCached(ViewIds.box_2_new_ben_rem) as LinearLayout).setBackground(ContextCompat.getDrawable(context!!,if(BadApplication.themePosition ==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark))
                    (findViewCached(ViewIds.error_ed_txt_2_rem) as TextView).visibility = View.GONE
                }
            }
        })

        (findViewCached(ViewIds.edt_sur_name_user_new_ben) as EditText).addTextChangedListener(object
            : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // validateInputs never shows error_ed_txt_3_rem. This watcher still resets box 3's
                // drawable and hides that text whenever the field is non-empty.
                if (s.length > 0) {
                    (findViewCached(ViewIds.box_3_new_ben_rem) as LinearLayout).setBackground(ContextCompat.getDrawable(context!!,if(BadApplication.themePosition ==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark))
                    (findViewCached(ViewIds.error_ed_txt_3_rem) as TextView).visibility = View.GONE
                }
            }
        })
        }


        (findViewCached(ViewIds.btn_continue) as Button).setOnClickListener(object : View.OnClickListener {
            // setOnClickListener replaces the earlier listener, so setting it on every refresh
            // leaves exactly one click handler.
            override fun onClick(view: View?) {
                // A false result means an error was already shown, so nothing is logged and no
                // navigation happens.
                if(validateInputs()){
                    if(callback!!.hasPendingData()){
                        NationalSendRemesasAnalytics(context!!).trackNationalSendEvent(SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_6)
                        // The next fragment is built with the same callback, so the router carries
                        // over to the following step.
                        callback!!.startActivityForResult(ConfirmBeneficiaryFragment.newInstance(callback!!), "", 0, -3)
                    }else{
                        InternationalSendRemesasAnalytics(activity!!).trackSendEvent(NewSendRemesasTracker.NewSendRemesasEvent.TAG_6)
                        callback!!.startActivityForResult(SendRemesasStepThreeFragment.newInstance( callback!!), "", 0, -3)

                    }
                }
            }
        })

        (findViewCached(ViewIds.btn_sec_continue) as TextView).visibility = View.GONE

    }

    /**
     * Created lazily on the first lookup. It maps view ids to the views found under the current
     * root view.
     */
    private var viewCache : HashMap<Int, View?>? = null

    /**
     * Tells whether the current view already has its three text watchers.
     */
    private var textWatchersAdded = false


    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy. If they were kept, later lookups
        // would return views that are no longer shown.
        clearViewCache()
        textWatchersAdded = false
    }

    fun clearViewCache(){
        viewCache?.clear()
    }

    // Looks up views by id once and keeps them until the view is destroyed
    fun findViewCached(id : Int): View? {
        if (viewCache == null){
            viewCache = HashMap()
        }
        // A missing key and a cached null look the same here, so an id not found earlier is looked
        // up again each call.
        var view = viewCache!![id]
        if(view == null){
            // Before onCreateView returns, or after the view is destroyed, this returns null
            // without caching. The callers' non-null casts then throw.
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            // The result is stored even when findViewById found nothing; per the check above, such
            // ids are looked up again next time.
            viewCache!![id] = view
        }
        return view
    }

}
