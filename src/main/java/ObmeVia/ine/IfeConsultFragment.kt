/*
 * Shows a three-field identification form, checks it, and sends it together with earlier personal
 * data to a ThirtyInch presenter for registration. newInstance stores a string map in the
 * arguments. onViewCreated reads that map into dataMap, wires the close, continue and help-icon
 * handlers, and restyles the fields. On continue, validateFields marks each field valid or in
 * error, and only when all three pass does the fragment open a loading dialog and call
 * submitRegistration. The presenter answers through the view methods, which dismiss the dialog and
 * pass a folio, result or detail to the host activity that onAttach took as the ConsultListener.
 */
package ObmeVia.ine

import ObmeVia.agreement.InvalidFieldsResponse
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.registration.RegisterN2Presenter
import ObmeVia.consult2.ConsultDetailView2 as IfeConsultView

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.CardNumberWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * The fragment is also the presenter's view, so the presenter's outcomes arrive here through the
 * overridden view methods below.
 */
class IfeConsultFragment : TiFragment<RegisterN2Presenter, IfeConsultView>(), IfeConsultView {
    override fun providePresenter(): RegisterN2Presenter {
        // context!! requires the fragment to be attached when the presenter is created.
        return RegisterN2Presenter(context!!)
    }
    companion object {
        /**
         * canonicalName is nullable, which is why tag() returns String?; the same value tags the
         * exception logged in onAttach.
         */
        private val TAG = IfeConsultFragment::class.java.canonicalName
        fun tag(): String? {
            return TAG
        }

        /**
         * The map goes into the arguments under "data", which the framework keeps across fragment
         * recreation. The continue button later reads the keys name, email, lastName,
         * motherLastName, birthDate, birthPlace and gender from it.
         */
        fun newInstance(data: HashMap<String, String>): IfeConsultFragment {
            val fragment = IfeConsultFragment()
            val args = Bundle()
            args.putSerializable("data", data)
            fragment.arguments = args
            return fragment
        }


    }



    /**
     * Set in onAttach and null when the host does not implement ConsultListener. showMessage
     * tolerates null, but showConsultResult and showDetail dereference it with !!.
     */
    private var listener: ConsultListener? = null
    /**
     * Kept so hideLoading can dismiss the dialog that showLoading opened; it is null until the
     * first showLoading.
     */
    private var loadingDialog: LoadingDialogFragment? = null


    /**
     * Callbacks the host activity must implement to get the presenter's outcomes: a folio, the
     * response together with dataMap, or a titled result message.
     */
    interface ConsultListener {
        fun onFolioReady(folio: String)
        fun onDetailReady(data: HashMap<String, String>, response: InvalidFieldsResponse)
        fun onConsultResult(title: String, message: String, folio: String)
    }
    private var folio: String = ""
    /**
     * Filled from the "data" argument in onViewCreated. If that key is missing it stays null, and
     * the continue click and showDetail then fail at dataMap!!.
     */
    private var dataMap: HashMap<String, String>? = null

    // Tapping the trailing help icon of each field opens its explanation dialog.
    fun setupTouchListeners(){
        // Each listener treats an ACTION_UP whose raw x lies within one drawable width of the
        // field's right edge as a tap on the help icon. compoundDrawables[2] is the right-hand
        // drawable that updateDrawables places, read at touch time. Example: with right at 1000
        // and a 48-pixel icon, rawX of 952 or more opens the dialog.
        requireView().findViewById<EditText>(ViewIds.edtIfeIne).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_UP -> if (event.rawX >= (requireView().findViewById<EditText>(ViewIds.edtIfeIne).right - requireView().findViewById<EditText>(ViewIds.edtIfeIne).compoundDrawables[2].bounds.width())) {

                        Utils.showSignUpDialog(fragmentManager!!, "Número de credencial",
                            "Se encuentra al reverso de tu credencial.", R.drawable.img_ine_extended_number, R.drawable.img_ine_extended_number_two
                            ,)
                        // Each help tap sends two analytics events, both labelled "sin_renapo"
                        // with the other arguments empty.
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                            NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_49, "", "sin_renapo",
                               "", "", "")
                            RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                                NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_61, "", "sin_renapo",
                                "", "", "")
                        // Returning true consumes the release so the icon tap is not also handled
                        // by the EditText. Any other touch returns false and keeps normal focus
                        // and cursor handling.
                        return true
                    }
                }
                return false
            }
        })
        // Same icon hit test for the clave field, with its own dialog images and the events TAG_47
        // and TAG_59.
        requireView().findViewById<EditText>(ViewIds.edtClaveIne).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_UP -> if (event.rawX >= (requireView().findViewById<EditText>(ViewIds.edtClaveIne).right - requireView().findViewById<EditText>(ViewIds.edtClaveIne).compoundDrawables[2].bounds.width())) {
                        Utils.showSignUpDialog(fragmentManager!!,"Clave de elector", "Se encuentra al frente de tu credencial.",
                            R.drawable.img_ine_extended_key,R.drawable.img_ine_extended_key_two,
                            )
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                            NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_47, "", "sin_renapo",
                               "", "",
                            "")
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                            NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_59, "", "sin_renapo",
                               "", "",
                            "")
                        return true
                    }
                }
                return false
            }
        })
        // Same icon hit test for the emission field, with its own dialog images and the events
        // TAG_48 and TAG_60.
        requireView().findViewById<EditText>(ViewIds.edtNumberEmission).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {

                    MotionEvent.ACTION_UP -> if (event.rawX >= (requireView().findViewById<EditText>(
                            ViewIds.edtNumberEmission).right - requireView().findViewById<EditText>(
                            ViewIds.edtNumberEmission).compoundDrawables[2].bounds.width())) {
                        Utils.showSignUpDialog(fragmentManager!!,"Año de registro", "Se encuentra al frente de tu credencial.",
                            R.drawable.img_ine_extended_registration,R.drawable.img_ine_extended_registration_two)
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                            NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_48, "", "sin_renapo",
                               "", "",
                            "")
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                            NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_60, "", "sin_renapo",
                               "", "",
                            "")
                        return true
                    }
                }
                return false
            }
        })

    }

    /**
     * Checks all three fields in turn without stopping at the first failure, so every bad field
     * gets its message and error background in one pass. Every background choice switches on
     * BadApplication.themeMode == 0 between a light drawable and its _dark variant. Only the three
     * flags decide the result.
     */
    fun validateFields(): Boolean {
        val invalidFields = ArrayList<EditText>()

        var validIne = false
        var validClave = false
        var validNumEmission = false

        val edtIfeIne = requireView().findViewById<EditText>(ViewIds.edtIfeIne).text.toString()
        val edtIfeIneUnwrap = edtIfeIne.trim()
        // Blank after trimming gets the required-field message.
        if (edtIfeIneUnwrap.length == 0){
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextInput).error =
                getString(R.string.addres_error_ine)
            requireView().findViewById<LinearLayout>(ViewIds.ifeIneLayout).background =
                if (BadApplication.themeMode == 0) ContextCompat.getDrawable(
                    context!!,R.drawable.sds_corner_edittext_error) else ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_error_dark)
            invalidFields.add(requireView().findViewById<EditText>(ViewIds.edtIfeIne))
            validIne = false
        }else if(requireView().findViewById<EditText>(ViewIds.edtIfeIne).text.toString().isNotEmpty() && !(edtIfeIneUnwrap.length < 12) || edtIfeIneUnwrap.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextInput).error = null
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextInput).isErrorEnabled =
                false
            requireView().findViewById<LinearLayout>(ViewIds.ifeIneLayout).background =
                if (BadApplication.themeMode == 0) ContextCompat.getDrawable(
                    context!!,R.drawable.sds_corner_edittext) else ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_dark)

            validIne = true
        }else {
            // Trimmed length of 1 to 11 shows the length message instead of the empty one.
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextInput).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextInput).error = getString(R.string.addres_error_long_ine)
            requireView().findViewById<LinearLayout>(ViewIds.ifeIneLayout).background = if (BadApplication.themeMode == 0) ContextCompat.getDrawable(
                context!!,R.drawable.sds_corner_edittext_error) else ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_error_dark)
            invalidFields.add(requireView().findViewById<EditText>(ViewIds.edtIfeIne))
            validIne = false
        }
        
        
        val edtClaveText = requireView().findViewById<EditText>(ViewIds.edtClaveIne).text
        // Non-blank but under 18 characters after trimming gets the length message: 17 characters
        // fail here, and 18 or more reach the valid branch. The several emptiness tests all come
        // down to the trimmed text being non-blank.
        if(!org.apache.commons.lang3.StringUtils.isEmpty(edtClaveText.trim()) && edtClaveText.toString().isEmpty() !=true && edtClaveText.trim().length < 18 && edtClaveText.trim().isNotEmpty()){
            requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextInput).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextInput).error =
                getString(R.string.addres_error_clave_long)
            requireView().findViewById<LinearLayout>(ViewIds.claveIneLayout).background=
                if (BadApplication.themeMode == 0) ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_error) else ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_error_dark)
            invalidFields.add(requireView().findViewById<EditText>(ViewIds.edtClaveIne))
            validClave = false
        }else if(!org.apache.commons.lang3.StringUtils.isEmpty(edtClaveText.trim())) {
            requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextInput).error = null
            requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextInput).isErrorEnabled =
                false
            requireView().findViewById<LinearLayout>(ViewIds.claveIneLayout).background =
                if (BadApplication.themeMode == 0) ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext) else ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_dark)
            validClave = true
        }else {
            // A blank clave gets the empty-field message and the error background.
            requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextInput).error = getString(R.string.addres_error_clave)
            requireView().findViewById<LinearLayout>(ViewIds.claveIneLayout).background =
                if (BadApplication.themeMode == 0) ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_error) else ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_error_dark)
            invalidFields.add(requireView().findViewById<EditText>(ViewIds.edtClaveIne))
            validClave = false
        }
        val edtNumEmissionText = requireView().findViewById<EditText>(ViewIds.edtNumberEmission).text
        // A blank emission field after trimming gets the empty-field message.
        if(org.apache.commons.lang3.StringUtils.isEmpty(edtNumEmissionText.trim())) {
            requireView().findViewById<TextInputLayout>(ViewIds.numberEmissionTextInput).error =
                getString(R.string.addres_error_number_emission)
            requireView().findViewById<LinearLayout>(ViewIds.numberEmissionLayout).background =
                if (BadApplication.themeMode == 0) ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_error) else ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_error_dark)
            invalidFields.add(requireView().findViewById<EditText>(ViewIds.edtNumberEmission))
            validNumEmission = false
        }else{

            // Spaces are removed before counting. For example, "12 3456" counts as 6 and passes,
            // while "12 345" counts as 5 and fails.
            val edtNumEmission = requireView().findViewById<EditText>(ViewIds.edtNumberEmission).text.toString().replace(" ", "")

            if (requireView().findViewById<EditText>(ViewIds.edtNumberEmission).text.toString().isNotEmpty() && edtNumEmission.length < 6   ) {
                requireView().findViewById<TextInputLayout>(ViewIds.numberEmissionTextInput).isErrorEnabled =
                    true
                requireView().findViewById<TextInputLayout>(ViewIds.numberEmissionTextInput).error =
                    getString(R.string.addres_error_long_emission)
                requireView().findViewById<LinearLayout>(ViewIds.numberEmissionLayout).background =
                    if (BadApplication.themeMode == 0) ContextCompat.getDrawable(
                        context!!,
                        R.drawable.sds_corner_edittext_error
                    ) else ContextCompat.getDrawable(
                        context!!,
                        R.drawable.sds_corner_edittext_error_dark
                    )
                invalidFields.add(requireView().findViewById<EditText>(ViewIds.edtNumberEmission))
                validNumEmission = false
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.numberEmissionTextInput).error =
                    null
                requireView().findViewById<TextInputLayout>(ViewIds.numberEmissionTextInput).isErrorEnabled =
                    false
                requireView().findViewById<LinearLayout>(ViewIds.numberEmissionLayout).background =
                    if (BadApplication.themeMode == 0) ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext) else ContextCompat.getDrawable(context!!,R.drawable.sds_corner_edittext_dark)
                validNumEmission = true
            }
            
        }
        
        
        // Combined only after every field has been checked, so each field shows its own state even
        // when an earlier one failed.
        val validFields = validIne && validClave && validNumEmission
        
        
        
        return validFields
    }
    /**
     * With no listener, the folio is dropped without notice.
     */
    override fun showMessage(folio: String) {
        listener?.onFolioReady(folio)
    }

    /**
     * Dismisses the loading dialog before passing the result on; listener must be set.
     */
    override fun showConsultResult(title: String, message: String, folio: String) {
        hideLoading()
        listener!!.onConsultResult(title, message, folio)
    }

    /**
     * Dismisses the dialog from the last showLoading, and does nothing if none was ever shown.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Called only after validation passes, right before submitRegistration; each call replaces the
     * stored reference.
     */
    fun showLoading() {
        loadingDialog = LoadingDialogFragment.show(fragmentManager!!)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast is to a nullable type, so a host that is not a ConsultListener throws
            // ClassCastException. That exception is logged and listener stays null.
            listener = activity as ConsultListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }


    /**
     * Inflates fragment_ife_consult without attaching it, leaving the framework to add the view to
     * container.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ife_consult, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The lookup guard runs the animation only when the layout has a progress bar. The TAG_45
        // event is sent on every resume, not just the first.
        if(view?.findViewById<ProgressBar>(ViewIds.progressBar)!=null){
        Utils.animateProgress(requireView().findViewById(ViewIds.progressBar), View.GONE, 1,false,false)

        }

        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
            NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_45, "", "sin_renapo",
               "", "", "")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two,0)
        // The default close action finishes the activity; it is replaced below when the data
        // argument is present.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener{
            activity!!.finish()
        }


        // arguments!! requires arguments, which newInstance always sets.
        if (arguments!!.containsKey("data")) {

           // Unchecked cast of the Serializable back to the map that newInstance stored.
           dataMap = arguments!!.getSerializable("data") as HashMap<String, String>

            // With data present, close acts like the back button instead of finishing the
            // activity.
            requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
                activity!!.onBackPressed()
            }



        }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =  "Datos personales"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = "Completa los datos de tu identificación."
        // Tints the progress drawable with MULTIPLY and sets it back on the bar.
        val progressDrawable = requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable
        progressDrawable.setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.MULTIPLY)
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable = progressDrawable



        // Only btnContinue is used on this screen.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {

            val edtClaveText = requireView().findViewById<EditText>(ViewIds.edtClaveIne).text
            if (validateFields()) {
                showLoading()
                // The raw ife text and the trimmed clave are sent. The emission value is the
                // second space-separated piece, so the field must contain a space: "12 3456" sends
                // "3456". Keys missing from dataMap are passed as null.
                getPresenter().submitRegistration(
                    name = dataMap!!["name"], email = dataMap!!["email"], lastName = dataMap!!["lastName"], motherLastName = dataMap!!["motherLastName"],
                    dateBirthday = dataMap!!["birthDate"], place = dataMap!!["birthPlace"],
                    genero = dataMap!!["gender"], ifeEdtValue = requireView().findViewById<EditText>(ViewIds.edtIfeIne).text.toString(),
                    cveEdtValue = edtClaveText.toString().trim(),
                    numEmisionEdtValue = requireView().findViewById<EditText>(ViewIds.edtNumberEmission).text.toString().split(" ")[1]
                )
                // TAG_46 is tracked after the submit call, and only for forms that passed
                // validation.
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                    NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_46, "", "sin_renapo",
                       "", "",
                    "")
            }
        }

        // The watcher is added on each onViewCreated, and each time the view is newly inflated.
        // validateFields and the continue handler read the text the watcher leaves.
        requireView().findViewById<EditText>(ViewIds.edtNumberEmission).addTextChangedListener(CardNumberWatcher(requireView().findViewById(ViewIds.edtNumberEmission), 6))
        requireView().findViewById<LinearLayout>(ViewIds.mainLayout).setBackgroundColor(ContextCompat.getColor(
            context!!,
            R.color.sds_color_background3
        ))
        // Both use requireView, so they must run after the view exists. updateDrawables supplies
        // the end icons that the touch listeners measure.
        setupTouchListeners()
        updateDrawables()
    }


    /**
     * Passes the carried-over dataMap along with the response, so dataMap and listener must both
     * be set. The background is reapplied afterwards.
     */
    override fun showDetail(response: InvalidFieldsResponse) {
        hideLoading()
        listener!!.onDetailReady(dataMap!!, response)
        requireView().findViewById<LinearLayout>(ViewIds.mainLayout).setBackgroundColor(ContextCompat.getColor(
            context!!,
            R.color.sds_color_background3
        ))
    }

    /**
     * Puts the help icon at the end of each field and resets the backgrounds and text colors. Each
     * choice follows the same BadApplication.themeMode == 0 check between a drawable and its _dark
     * variant. Calling this again clears any error backgrounds set by validateFields.
     */
    fun updateDrawables(){
        // ivAyuda is a drawable resource id, and the same icon goes at the end of all three fields
        // (the right side in left-to-right layouts).
        val ivAyuda = if(BadApplication.themeMode ==0) R.drawable.ic_help_az_wraped else R.drawable.ic_ayuda_blanco_icon
        requireView().findViewById<EditText>(ViewIds.edtIfeIne).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,ivAyuda , 0)
        requireView().findViewById<EditText>(ViewIds.edtClaveIne).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,ivAyuda,0)
        requireView().findViewById<EditText>(ViewIds.edtNumberEmission).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,ivAyuda,0)
        // Only backgrounds and text colors are reset; messages set on the TextInputLayouts stay
        // until validateFields clears them.
        requireView().findViewById<LinearLayout>(ViewIds.ifeIneLayout).background = if (BadApplication.themeMode == 0) ContextCompat.getDrawable(
            context!!,
            R.drawable.sds_corner_edittext
        ) else ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext_dark)
        // Text color uses resources.getColor with the same theme check as the backgrounds.
        requireView().findViewById<EditText>(ViewIds.edtIfeIne).setTextColor(if (BadApplication.themeMode == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.claveIneLayout).background = if (BadApplication.themeMode == 0) ContextCompat.getDrawable(
            context!!,
            R.drawable.sds_corner_edittext
        ) else ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<EditText>(ViewIds.edtClaveIne)
            .setTextColor(if(BadApplication.themeMode ==0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
        requireView().findViewById<LinearLayout>(ViewIds.numberEmissionLayout).background = if (BadApplication.themeMode == 0) ContextCompat.getDrawable(
            context!!,
            R.drawable.sds_corner_edittext
        ) else ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext_dark)
        requireView().findViewById<EditText>(ViewIds.edtNumberEmission)
            .setTextColor(if(BadApplication.themeMode ==0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))


    }





    /**
     * Adds nothing to the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
