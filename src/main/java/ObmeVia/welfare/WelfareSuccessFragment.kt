/*
 * Shows the screen that follows a finished welfare sign-up and lets the user optionally look up
 * and link an adviser before going to the home activity. On view creation it greets the user from
 * the WelfareUser in the arguments, plays an animation, stores a login flag and wires the
 * listeners. With the switch on, the next button validates the typed adviser number and passes it
 * to the presenter's requestRegistration. After showAdviserInfo has filled adviserInfo and set
 * adviserFound, a later press sends that info to registerNewUser, and showCancelable then goes
 * home. The loading calls are forwarded to the host activity through the WelfareListener taken in
 * onAttach.
 */
package ObmeVia.welfare

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputLayout
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.welfare2.WelfareListener
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.signup.presentation.presenter.RegisterN2Presenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDialogView
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import mx.com.dradatro.bancadigital.welfare.util.WelfareAnalytics
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker.WelfareEvent
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class WelfareSuccessFragment : TiFragment<RegisterN2Presenter, SignUpDialogView>(), SignUpDialogView {

    /**
     * Host activity cast in onAttach; stays null if the cast fails, and then hideLoading and
     * showLoading throw on their !!.
     */
    private var callback: WelfareListener? = null
    private var welfareUser: WelfareUser? = null

    /**
     * Chooses what the next button does: false means the typed number still has to be submitted,
     * and true means linkAdviser runs. It is set only by showAdviserInfo and is cleared by turning
     * the switch off or tapping the edit link.
     */
    private var adviserFound: Boolean = false
    /**
     * Filled by showAdviserInfo and not cleared when adviserFound is reset, so linkAdviser only
     * checks that it is non-null.
     */
    private var adviserInfo: AdviserInfoResponse? = null
    private var adviserLinked: Boolean = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast comes before the argument read inside the same try, so a failed cast also
            // leaves welfareUser null, and showSuccessTitle would then throw.
            callback = activity as WelfareListener?
            arguments?.let {
                welfareUser = it.getParcelable<WelfareUser>("ARG_WELFARE_USER")
            }
        } catch (e: ClassCastException) {
            AppLogger.logException("FragmentSignUpDataSuccessWelfare", e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes false so the fragment manager, not the inflater, adds the view to the container.
        return inflater.inflate(R.layout.fragment_welfare_congratulations,
                container, false)

    }

    /**
     * Each step here uses requireView, so none of them can run before this point; the title step
     * also needs welfareUser from onAttach.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.statusbar_dialog, 0)
        playSuccessAnimation()
        showSuccessTitle()
        setupListeners()
        saveLoginFlag()
        WelfareAnalytics(requireContext()).trackEvent(WelfareEvent.ON_WELFARE_TAG_32, "rbn|felicidades|p", "", "", "")
    }

    private fun setupListeners() {
        // Turning the switch on shows the number entry and hides any adviser card already shown.
        // Turning it off also resets adviserFound and removes the field's error, error background,
        // focus and keyboard.
        requireView().findViewById<Switch>(ViewIds.sw_adviser_search).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text = getString(R.string.advisor_helped_me)
                requireView().findViewById<Button>(ViewIds.btn_next).text = getString(R.string.label_continuar)
                requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visibility = View.GONE
                WelfareAnalytics(requireContext()).trackEvent(WelfareEvent.ON_WELFARE_TAG_34, "rbn|asesor|son", "", "", "")
            } else {
                requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text = getString(R.string.question_advisor_helped_me)
                adviserFound = false
                requireView().findViewById<Button>(ViewIds.btn_next).text = getString(R.string.welfare_ready)
                WelfareAnalytics(requireContext()).trackEvent(WelfareEvent.ON_WELFARE_TAG_35, "rbn|asesor|soff", "", "", "")
                requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visibility = View.GONE
                requireView().findViewById<EditText>(ViewIds.edit_number_advisor).clearFocus()
                requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error = null
                requireView().findViewById<EditText>(ViewIds.edit_number_advisor).background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
                KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(ViewIds.edit_number_advisor))
            }
        }
        // The edit link goes back to number entry; with adviserFound false, the next press submits
        // the number again.
        requireView().findViewById<LinearLayout>(ViewIds.ll_edit_adviser).setOnClickListener {
            requireView().findViewById<Button>(ViewIds.btn_next).text = getString(R.string.label_continuar)
            adviserFound = false
            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visibility = View.GONE
        }
        // With the switch off the press goes straight home. With it on and an empty field,
        // validation fails, nothing is sent and nothing is linked. With a number and no adviser
        // yet, it is submitted. adviserFound is checked again afterwards, so the press also links
        // only if showAdviserInfo has already run.
        requireView().findViewById<Button>(ViewIds.btn_next).setOnClickListener {
            WelfareAnalytics(requireContext()).trackEvent(WelfareEvent.ON_WELFARE_TAG_36, "rbn|ingresarasesor|p", "", "", "")
            if (requireView().findViewById<Switch>(ViewIds.sw_adviser_search).isChecked) {
                if (!adviserFound && validateAdviserNumber()) {
                    submitAdviserNumber()
                    WelfareAnalytics(requireContext()).trackEvent(WelfareEvent.ON_WELFARE_TAG_37, "rbn|ingresarasesor|bfinalizar", "", "", "")
                }
                if (adviserFound) {
                    linkAdviser()
                }
            } else {
                goToHome()
            }
        }
        // The keyboard's next action only submits the number, never links, and returns true to
        // consume the action; other actions return false so default handling applies.
        requireView().findViewById<EditText>(ViewIds.edit_number_advisor).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        if (!adviserFound && validateAdviserNumber()) {
                            submitAdviserNumber()
                        }
                        true
                    }
                    else -> false
                }
            }
        })
    }

    private fun showSuccessTitle() {
        // Needs welfareUser from the arguments; the !! throws if the fragment was not built
        // through newInstance.
        val name = WordUtils.capitalizeFully(welfareUser!!.firstName)
        requireView().findViewById<TextView>(ViewIds.tv_title).text = getString(R.string.signup_welfare_success_title, name)
    }

    /**
     * Only emptiness is checked, so any non-empty text passes. Each call also sets or clears the
     * field's error message and error background to match the result.
     */
    private fun validateAdviserNumber(): Boolean {
        return if (org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text)) {
            requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error = getString(R.string.number_advisor_null)
            requireView().findViewById<EditText>(ViewIds.edit_number_advisor).background = ContextCompat.getDrawable(requireContext(), R.drawable.conner_edittext_error2)
            false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error = null
            requireView().findViewById<EditText>(ViewIds.edit_number_advisor).background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
            true
        }
    }

    private fun playSuccessAnimation() {
        // Lottie loads any images the animation refers to from this folder.
        requireView().findViewById<LottieAnimationView>(ViewIds.lottie_animation).imageAssetsFolder = "assets/"
        // The plain animation is used only when themePosition is 0; any other count selects the dark
        // one.
        requireView().findViewById<LottieAnimationView>(ViewIds.lottie_animation).setAnimation(if (BadApplication.themePosition == 0) "exito.json" else "exito_dark.json")
        requireView().findViewById<LottieAnimationView>(ViewIds.lottie_animation).playAnimation()
    }

    private fun saveLoginFlag() {
        // apply queues the write and commit then writes the same edit synchronously, so the flag
        // is on disk when this returns.
        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        editor.putBoolean("EXIST_LOGIN", true)
        editor.apply()
        editor.commit()
    }

    fun goToHome() {
        // finish only schedules the activity's end, so the fragment is still attached and
        // startActivity and requireContext below still work.
        val activity = requireActivity()
        activity.finish()
        startActivity(Intent(activity, NavigationButtonActivity::class.java))
        WelfareAnalytics(requireContext()).trackEvent(WelfareEvent.ON_WELFARE_TAG_33, "rbn|felicidades|bcontinuar", "", "", "")
    }

    /**
     * Called on the presenter's view interface. It switches the adviser area to its linked state,
     * hiding the switch and edit controls and showing the linked icon, then leaves for home.
     */
    override fun showCancelable() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_edit_adviser).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.layou_verify_adviser).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.iv_adviser_linked).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layout_adviser_swich).visibility = View.GONE
        adviserLinked = true
        requireView().findViewById<EditText>(ViewIds.edit_number_advisor).clearFocus()
        goToHome()
    }

    /**
     * The app name is used as the dialog title. The `title` and `negativeTitle` arguments are
     * forced non-null and throw if either is null.
     */
    override fun showFullDialog(message: String, title: String?, listener: DialogInterface.OnClickListener?, negativeTitle: String?, negativeListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnCancelListener?) {
        Utils.showAlertDialog(requireContext(), getString(R.string.app_name), message, title!!, listener, negativeTitle!!, negativeListener, cancelListener)
    }

    override fun showTwoButtonDialog(message: String?, positiveListener: DialogInterface.OnClickListener?, title: String?, negativeListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnCancelListener?) {
        TODO("not implemented")
    }

    override fun providePresenter(): RegisterN2Presenter {
        return RegisterN2Presenter(context)
    }

    /**
     * Receives the lookup result. It shows the adviser card in place of the number field and turns
     * the next button into the finish action by setting adviserFound.
     */
    override fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse) {
        requireView().findViewById<Button>(ViewIds.btn_next).text = getString(R.string.welfare_ready)
        adviserFound = true
        adviserInfo = getInfoAdviserResponse
        requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.GONE

        // The adviser photo arrives as a Base64 encoded string
        if (getInfoAdviserResponse.foto != "") {
            val imageBytes =  getInfoAdviserResponse.foto.toByteArray()
            // Flag 0 is Base64.DEFAULT; the decoded bytes are turned into a bitmap and drawn as a
            // circle.
            val decodedString: ByteArray = Base64.decode(imageBytes, 0)
            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            requireView().findViewById<ImageView>(ViewIds.iv_adviser_photo).setImageBitmap(AppUtils.makeCircular(decodedByte))
        }
        // The first and last names are joined with two spaces between them.
        requireView().findViewById<TextView>(ViewIds.tv_nombre_advisor).text = getInfoAdviserResponse.name + " " + " " + getInfoAdviserResponse.lastName
        requireView().findViewById<TextView>(ViewIds.tv_number_advisor).text = getInfoAdviserResponse.numEmpleado
        requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visibility = View.VISIBLE
    }

    /**
     * Linking needs both the switch on and a stored adviserInfo; otherwise only a toast is shown.
     * The analytics call records the raw field text, turned into a String by the "" prefix.
     */
    fun linkAdviser() {
        if ((requireView().findViewById<Switch>(ViewIds.sw_adviser_search).isChecked) && (adviserInfo != null)) {
            getPresenter().registerNewUser(adviserInfo!!)
            val text = requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text
            WelfareAnalytics(requireContext()).trackEvent(WelfareEvent.ON_WELFARE_TAG_38, "rbn|asesorligado|p", "", "", "" + text)
        } else {
            Toast.makeText(requireContext(), "No se puede ligar el asesor", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Validates again before calling the presenter, so this is also safe to call directly; the
     * field text goes to requestRegistration as a plain String.
     */
    fun submitAdviserNumber() {
        if (validateAdviserNumber()) {
            getPresenter().requestRegistration(requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString(), 5)
        }
    }

    /**
     * Forwards to the host's onRetry; throws if onAttach did not set callback.
     */
    override fun hideLoading() {
        callback!!.onRetry()
    }

    /**
     * Forwards to the host's onFinish, with the same non-null requirement on callback.
     */
    override fun showLoading() {
        callback!!.onFinish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores the user under the same "ARG_WELFARE_USER" key that onAttach reads, which
         * showSuccessTitle depends on.
         */
        fun newInstance(user: WelfareUser): WelfareSuccessFragment {
            val fragment = WelfareSuccessFragment()
            val bundle = Bundle()
            bundle.putParcelable("ARG_WELFARE_USER", user)
            fragment.arguments = bundle
            return fragment
        }
    }
}
