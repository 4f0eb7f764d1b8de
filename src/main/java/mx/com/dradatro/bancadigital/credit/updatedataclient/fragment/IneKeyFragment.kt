/*
 * Hosts a one-field screen where the user types an INE key, checks it locally, reports analytics
 * and hands the trimmed key to the host activity through IneKeyListener. onAttach stores the
 * activity as the listener. onViewCreated reads the isCreditPersonal, is_Tor_Capta and origen
 * arguments, sends a screen-view event for either the personal-credit or the TOR open-market flow,
 * and styles the toolbar, progress bar and input. Pressing Continue runs validateClaveIne; only
 * when it passes does the code send the matching submit event and call showRetry to deliver the
 * key. Every background and colour depends on BadApplication.themePosition.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.presenter7.IdentityPresenter
import ObmeVia.clicktocall.ClickToCallView
import ObmeVia.updatedataview.ProgressView

/**
 * Deprecation warnings are silenced for the whole class, which covers the deprecated platform
 * calls used below: PreferenceManager, resources.getColor(int) and onBackPressed.
 */
@Suppress("DEPRECATION")
class IneKeyFragment : net.grandcentrix.thirtyinch.TiFragment<IdentityPresenter, ProgressView>(), ProgressView {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Clase emisora de acciones del fragmento hacia la activity
     */
    private var listener: IneKeyListener? = null
    /**
     * These three views are found by tag in onViewCreated and stay null until then.
     */
    private var progressBar: ProgressBar? = null
    private var personLayout: ViewGroup? = null
    private var backIcon: ImageView? = null
    /**
     * Copied from the is_Tor_Capta argument (default false); it picks the "tor_capt" or
     * "tor_abierto" label for both TOR analytics events.
     */
    private var torCapta: Boolean = false

    companion object {

        val TAG = IneKeyFragment::class.java.canonicalName


        /**
         * The arguments Bundle is empty, so requireArguments() does not throw. Unless the caller
         * adds keys, isCreditPersonal reads false (the TOR branch), is_Tor_Capta reads false and
         * origen reads 0.
         */
        fun newInstance(): IneKeyFragment {
            val fragment = IneKeyFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Builds the presenter from requireContext(), so this must run while the fragment is attached.
     */
    override fun providePresenter(): IdentityPresenter {
        return IdentityPresenter(requireContext())
    }

    /**
     * Valida que la clave INE no esté vacía y tenga al menos 18 caracteres
     */
    fun validateClaveIne(): Boolean {
        val arrStr = ArrayList<EditText>()
        var isValid = true
        when {
            requireView().findViewById<EditText>(ViewIds.edtClaveIne).text.trim().isBlank() -> {
                requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextinput).error = getString(R.string.addres_error_clave)
                // The drawable follows BadApplication.themePosition: 0 picks the light error style,
                // any other value the dark one; the same rule is used for every background and
                // colour in this fragment.
                requireView().findViewById<LinearLayout>(ViewIds.claveIneLayout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                arrStr.add(requireView().findViewById(ViewIds.edtClaveIne))
                isValid = false
            }
            // This branch is reached only when the trimmed text is not blank, so the first two
            // tests always hold and the real check is trimmed length below 18. Trim removes only
            // leading and trailing whitespace, so inner spaces still count toward the 18.
            requireView().findViewById<EditText>(ViewIds.edtClaveIne).text.toString().isNotEmpty() && requireView().findViewById<EditText>(ViewIds.edtClaveIne).text.trim().length >= 1 && requireView().findViewById<EditText>(ViewIds.edtClaveIne).text.trim().length < 18 -> {
                requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextinput).isErrorEnabled = true
                requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextinput).error = getString(R.string.addres_error_clave_long)
                requireView().findViewById<LinearLayout>(ViewIds.claveIneLayout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                arrStr.add(requireView().findViewById(ViewIds.edtClaveIne))
                isValid = false
            }
            else -> {
                // Clears any error left by an earlier failed attempt and restores the normal
                // background.
                requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextinput).error = null
                requireView().findViewById<TextInputLayout>(ViewIds.claveIneTextinput).isErrorEnabled = false
                requireView().findViewById<LinearLayout>(ViewIds.claveIneLayout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                isValid = true
            }
        }
        return isValid
    }

    override fun hideProgress() {
        TODO("Not yet implemented")
    }

    /**
     * Clase de tipo interfaz que debe aplicarse con la
     * activity que va a contener al fragmento
     */
    interface IneKeyListener {

        fun onClaveIneSubmitted(claveIne: String)
    }

    /**
     * Sobreescritura de onAttach con la cual se intenta
     * castear la activity a la interfaz [IneKeyListener]
     * además de adjuntar el fragmento a la activity.
     *
     * @param context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null activity yields a null listener. An activity that does not implement
            // IneKeyListener throws ClassCastException, which is logged, and the listener stays
            // null.
            listener = activity as IneKeyListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here; the fragment machinery adds it later.
        return inflater.inflate(R.layout.fragment_ine_key_elector_cp, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and is skipped while progressBar is still null.
        progressBar?.let { Utils.animateProgress(it, 8, 2, false, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // Click-to-call is shown only in the personal-credit flow and only when the
        // showClickToCall preference is true (default false).
        if (requireArguments().getBoolean("isCreditPersonal")){
            if (prefs.getBoolean("showClickToCall", false)){
                ClickToCallView(requireContext(), requireView().findViewById<ConstraintLayout>(ViewIds.llClickToCall), 1)
            }
        }
        torCapta = requireArguments().getBoolean("is_Tor_Capta", false);
        // Screen-view event: CREDIT_TAG_58_K with origen as text in personal credit, otherwise
        // ON_OM_TOR_TAG_32_1. The Continue handler sends the paired 58_KB or 32_2 event.
        if (requireArguments().getBoolean("isCreditPersonal")){
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_K,
                "personal_2",
                requireArguments().getInt("origen").toString(),
                ""
            )
        }else {
            CreditTorTracker(requireContext()).trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_32_1,
                "", "", "", "", "", "sin_cic",
                if (torCapta) "tor_capt" else "tor_abierto")
        }
        // The nullable casts give null when a tag is missing. The non-null ConstraintLayout cast
        // needs the ll_person view to exist.
        progressBar = view.findViewWithTag<View>("progress_person") as ProgressBar?
        personLayout = view.findViewWithTag<View>("ll_person") as ConstraintLayout
        backIcon = view.findViewWithTag<View>("ic_back_person") as ImageView?
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Datos personales"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = "Completa los datos de tu identificación."
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        requireView().findViewById<View>(ViewIds.toolbarContainer).setBackgroundColor(if (BadApplication.themePosition == 0)
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
        else
            ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark))
        // The !! requires the progress_person view to be present.
        setProgressBarColor(
            progressBar!!,
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        backIcon?.setOnClickListener { requireActivity().onBackPressed() }
        // Hides the secondary continue button so btnContinue is the only way forward.
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE
        requireView().findViewById<EditText>(ViewIds.edtClaveIne).requestFocus()

        // When validation fails, the error stays on screen and neither analytics nor the listener
        // is called.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            if (validateClaveIne()) {
                if (requireArguments().getBoolean("isCreditPersonal")){
                    CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_KB,
                        "personal_2",
                        requireArguments().getInt("origen").toString(),
                        ""
                    )
                }else {
                    CreditTorTracker(requireContext()).trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_32_2,
                            "", "", "", "", "", "sin_cic",
                            if (torCapta) "tor_capt" else "tor_abierto")
                }
                showRetry()
            }
        }
        // Applies the neutral input style once the view is set up.
        setupInputStyle()
    }

    /**
     * Uses the same theme rule as the validation branches: position 0 selects the light drawable
     * and text colour, and any other value selects the dark ones.
     */
    fun setupInputStyle() {
        requireView().findViewById<LinearLayout>(ViewIds.claveIneLayout).background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
        )
        requireView().findViewById<EditText>(ViewIds.edtClaveIne).setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
    }

    /**
     * Implements ProgressView.showRetry; in this fragment the Continue handler calls it after
     * validation passes, so it acts as the submit step.
     */
    override fun showRetry() {
        // The text is passed on trimmed, as it was validated; listener!! throws if the activity
        // did not implement IneKeyListener.
        listener!!.onClaveIneSubmitted(requireView().findViewById<EditText>(ViewIds.edtClaveIne).text.toString().trim())

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
