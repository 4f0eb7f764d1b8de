/*
 * Shows the step where the user types an 18-character identification key, checks it when Continue
 * is tapped, and hands it to the shared presenter before moving on to NumberEmissionFragment. The
 * presenter comes from newInstance or, if that left it null, from the hosting UpdateN4RemActivity.
 * Each onResume rebuilds the screen: it hides toolbar items, sets texts, tints and animates the
 * progress bar, applies theme-dependent backgrounds and binds the back and continue listeners
 * again. isIneKeyValid both decides validity and updates the error display, and stores the trimmed
 * key through setDocumentId only when the key passes.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.updateN4Rem

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.analytics.ScreenTracker
import ObmeVia.confirmdata.ConfirmDataContract
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemTracker
import mx.com.dradatro.bazdigitalmovil.R

class IneKeyElectorFragment : Fragment() {

    /**
     * Reads the field set by newInstance. When it is null, for example after the system recreates
     * the fragment with its no-argument constructor, the getter falls back to the hosting
     * UpdateN4RemActivity's presenter. It yields null if the host is any other activity.
     */
    var presenter: ConfirmDataContract? = null
        get() = field ?: (activity as? UpdateN4RemActivity)?.presenter

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ine_key_elector, container, false)
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen("StepOneUpN4RemFragment")
        // setupUi runs on every resume, not once in onCreateView. Texts, colours and listeners are
        // therefore applied again, and the TAG_9 event is sent again, each time the screen returns
        // to the foreground.
        setupUi()
    }

    fun setupUi() {
        requireView().findViewById<View>(ViewIds.toolbar_enrolamiento).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = "Datos personales"
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).text = "Completa los datos de tu identificación."
        requireView().findViewById<TextView>(ViewIds.txv_cic).text = "Son 18 letras y números al frente."
        // setProgressTintList needs API 21, so older devices get a colour filter on the progress
        // bar's background drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<ProgressBar>(ViewIds.progress_bar).setProgressTintList(
                ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
            )
        } else {
            requireView().findViewById<ProgressBar>(ViewIds.progress_bar).background.setColorFilter(
                ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP
            )
        }
        Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progress_bar), 4, 2, false, false)
        UpdateN4RemAnalytics(context!!).trackUpdateError(UpdateN4RemTracker.UpdateN4RemEvent.TAG_9)

        // A themePosition of 0 selects the light drawable and text colour, and any other value
        // selects the dark ones. isIneKeyValid repeats the same test for its error and normal
        // backgrounds.
        val fontResId: Int = if (BadApplication.themePosition == 0) {
            R.drawable.sds_corner_edittext
        } else {
            R.drawable.sds_corner_edittext_dark
        }

        val fontColor: Int = if (BadApplication.themePosition == 0) {
            R.color.sds_color_text1
        } else {
            R.color.sds_color_background3
        }
        requireView().findViewById<LinearLayout>(ViewIds.clave_ine_layout).background = ContextCompat.getDrawable(context!!, fontResId)
        requireView().findViewById<EditText>(ViewIds.edt_clave_ine).setTextColor(ContextCompat.getColor(context!!, fontColor))

        requireView().findViewById<AppCompatImageView>(ViewIds.img_back).setOnClickListener { activity!!.finish() }
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener{
            // TAG_10 is logged on every tap, before validation, so it also counts attempts that
            // fail.
            UpdateN4RemAnalytics(context!!).trackUpdateError(UpdateN4RemTracker.UpdateN4RemEvent.TAG_10)
            if(isIneKeyValid()){
                // isIneKeyValid has already stored the key in the presenter. The next step gets
                // the same presenter and is added to the back stack under its tag, so Back returns
                // to this screen.
                presenter!!.showFragment(NumberEmissionFragment.newInstance(presenter!!), NumberEmissionFragment.getTag())
            }
        }
    }

    /**
     * Validates the trimmed text and updates the error display as a side effect. Input of spaces
     * only trims to empty and gets the empty-field error. "  ABC " trims to "ABC", which has
     * length 3, so it gets the length error. Any 18 characters after trimming pass, whatever they
     * are.
     */
    fun isIneKeyValid(): Boolean {
        var isCorrect: Boolean
        if (org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edt_clave_ine).text.trim())) {
            requireView().findViewById<TextInputLayout>(ViewIds.clave_ine_textinput).error = getString(R.string.addres_error_clave)
            requireView().findViewById<LinearLayout>(ViewIds.clave_ine_layout).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            requireView().findViewById<TextView>(ViewIds.txv_cic).visibility = View.GONE
            isCorrect = false
        } else {
            if (requireView().findViewById<EditText>(ViewIds.edt_clave_ine).text.trim().length == 18) {
                isCorrect = true
                requireView().findViewById<TextInputLayout>(ViewIds.clave_ine_textinput).error = null
                // Clearing and disabling the error resets the layout after an earlier failed
                // attempt, and the hint text under the field is shown again.
                requireView().findViewById<TextInputLayout>(ViewIds.clave_ine_textinput).isErrorEnabled = false
                requireView().findViewById<LinearLayout>(ViewIds.clave_ine_layout).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                requireView().findViewById<TextView>(ViewIds.txv_cic).visibility = View.VISIBLE
                // Only this branch stores the key, so after a later failed attempt the presenter
                // still holds the last key that passed.
                presenter!!.setDocumentId(requireView().findViewById<EditText>(ViewIds.edt_clave_ine).text.toString().trim())
            } else {
                isCorrect = false
                requireView().findViewById<TextInputLayout>(ViewIds.clave_ine_textinput).error = getString(R.string.addres_error_clave_long)
                requireView().findViewById<LinearLayout>(ViewIds.clave_ine_layout).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                requireView().findViewById<TextView>(ViewIds.txv_cic).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(ViewIds.clave_ine_textinput).isErrorEnabled = true
            }
        }
        return isCorrect
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Canonical name of the companion object's class
        val tag: String = javaClass.canonicalName!!

        /**
         * The presenter is kept only in a field, not in the fragment's arguments, so a recreated
         * fragment depends on the getter's fallback to the activity.
         */
        fun newInstance(presenter: ConfirmDataContract?): IneKeyElectorFragment {
            val fragment = IneKeyElectorFragment()
            fragment.presenter = presenter
            return fragment
        }
    }
}
