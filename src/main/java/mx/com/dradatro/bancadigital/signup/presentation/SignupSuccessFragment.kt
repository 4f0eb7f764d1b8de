/*
 * Shows the success screen at the end of a sign-up, preactivation, migration or credit flow, and
 * lets the user optionally link the branch adviser who helped before leaving. Flow flags come from
 * the fragment arguments in onViewCreated, while skipAdviser, analyticsEnabled, newUser and the
 * credentials are plain properties set by the create factories. With the adviser switch off, the
 * next button finishes the flow. With it on, the button validates the typed number and hands it to
 * RegisterN2Presenter, which answers through SignUpDialogView callbacks such as showAdviserInfo
 * and showCancelable. A later tap links the shown adviser, and the flow ends either in the host's
 * onContinue or by restarting on NavigationButtonActivity.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputLayout

import net.grandcentrix.thirtyinch.TiFragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker.DontGoStoreEvent
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker.NewMigrationEvent
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentInfoPerson
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationAnalytics
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationTracker.PreactivationEvent
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Event
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event
import mx.com.dradatro.bancadigital.signup.presentation.presenter.RegisterN2Presenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDialogView
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTracker.TrustCreditEvent
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

import ObmeVia.dialog.LoadingDialogFragment
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.adviser.AdviserInfoResponse

class SignupSuccessFragment : TiFragment<RegisterN2Presenter, SignUpDialogView>(), SignUpDialogView {

    /**
     * Callback the hosting activity implements; finishFlow calls onContinue instead of restarting
     * navigation when the isCALP argument is true.
     */
    interface OnContinueListener {
        fun onContinue()
    }

    /**
     * Adviser received by showAdviserInfo. linkAdviser copies it to a local so that the null check
     * and the later use see the same value.
     */
    private var adviserInfo: AdviserInfoResponse? = null
    /**
     * Set to true by showCancelable once the adviser is shown as linked.
     */
    private var adviserLinked: Boolean = false
    /**
     * Becomes true when showAdviserInfo displays an adviser, and false again when the switch is
     * turned off or the edit row is tapped. While false, the next button submits the typed number;
     * while true, it links the adviser instead.
     */
    var adviserSelected: Boolean = false
    /**
     * Flow flags copied in onViewCreated from the IS_REGISTERN2, IS_PREACTIVATION and IS_MIGRATION
     * arguments. Each stays false until then, so any code that reads them earlier sees false.
     */
    var registerN2: Boolean = false
        private set
    var preactivation: Boolean = false
        private set
    var migration: Boolean = false
        private set
    /**
     * Three-state flag read only by the next button when the switch is off: true sends the
     * migration event labelled foto, false sends it labelled sin_token, and null falls back to the
     * migration check.
     */
    var migrationToken: Boolean? = null
    /**
     * Host activity cast in onAttach. It stays null when the cast fails, and finishFlow
     * dereferences it with !! on the isCALP path.
     */
    private var listener: OnContinueListener? = null
    var skipAdviser: Boolean = false
    var newUser: Boolean = false
    /**
     * Holds at most one LoadingDialogFragment; hideLoading dismisses the held one before replacing
     * it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Both default to true and are overwritten from the curp and renapo arguments by
     * trackRegistration and by the switch listener. finishFlow, linkAdviser and
     * submitAdviserNumber use whatever values those reads left.
     */
    var curp = true
    var renapo = true
    /**
     * When false, tapping the edit-adviser row records a DontGoStore event; the value is set
     * through create.
     */
    var analyticsEnabled = true
    /**
     * Credentials kept on the instance by the create factories; they are not written to the
     * arguments bundle.
     */
    var userName = ""
    var password = ""
    /** Whether the user accepted the privacy notice during sign-up. */
    var privacyAccepted = false

    /**
     * Records the TAG_38 event for the sign-up path, choosing two labels from the curp and renapo
     * arguments. Nothing is sent unless registerN2 is already true, so onViewCreated must read
     * IS_REGISTERN2 before calling this.
     */
    private fun trackRegistration() {
        if (registerN2) {
            curp = requireArguments().getBoolean("curp", true)
            renapo = requireArguments().getBoolean("renapo", true)

            // The four cases map as follows: curp and renapo both true give con_renapo with
            // con_curp; curp true and renapo false give sin_renapo with INE; curp false and renapo
            // true give con_renapo with sin_curp; both false again give sin_renapo with INE. So
            // INE appears whenever renapo is false. The same mapping recurs in finishFlow,
            // linkAdviser, the switch listener and submitAdviserNumber, with other event tags.
            if (curp) {
                if (renapo) {
                    val tracker = RegisterN2AnalyticsTracker(requireContext())
                    tracker.trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                            "",
                            "con_renapo",
                            "con_curp", "", "")

                } else {
                    val tracker = RegisterN2AnalyticsTracker(requireContext())
                    tracker.trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                            "",
                            "sin_renapo",
                            "INE", "", "")

                }
            } else {
                if (renapo) {
                    val tracker = RegisterN2AnalyticsTracker(requireContext())
                    tracker.trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                            "",
                            "con_renapo",
                            "sin_curp", "", "")
                } else {
                    val tracker = RegisterN2AnalyticsTracker(requireContext())
                    tracker.trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                            "",
                            "sin_renapo",
                            "INE", "", "")
                }

            }
        }
    }

    /**
     * Marks the adviser field as errored when it is empty. Otherwise it clears the error and
     * returns true. The error drawable follows the same themePosition theme switch used for the
     * animation.
     */
    private fun validateAdviserNumber(): Boolean {
        var validInput = false
        val textInputLayout = requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor)
        // StringUtils.isEmpty treats both null and zero-length text as empty, so a field holding
        // only a space counts as filled.
        if (org.apache.commons.lang3.StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text)) {
            textInputLayout.error = getString(R.string.number_advisor_null)
            requireView().findViewById<EditText>(ViewIds.edit_number_advisor)
                    .background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext_error
                    else
                        R.drawable.sds_corner_edittext_error_dark
            )
        } else {
            textInputLayout.error = null
            // Clearing the error also resets the background to the transparent color, the same
            // reset the switch listener applies when the switch is turned off.
            requireView().findViewById<EditText>(ViewIds.edit_number_advisor)
                    .background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
            validInput = true
        }
        return validInput
    }

    /**
     * Ends the screen. With isCALP true, it records the credit success event and hands control
     * back to the host through onContinue. Otherwise it finishes the current activity, opens
     * NavigationButtonActivity and records TAG_40 for the sign-up path.
     */
    fun finishFlow() {
        // The !! needs the fragment to have arguments; getBoolean itself returns false when the
        // key is absent.
        val isCALP = arguments?.getBoolean("isCALP", false)!!
        if (isCALP) {
            TrustCreditTrackerImpl(requireContext()).trackTrustCreditEvent(
                    TrustCreditEvent.ON_TC_TAG_EXITO_BTN, officeName = "NU")
            listener!!.onContinue()
        } else {
            // finish() only schedules destruction, so the fragment is still attached for the
            // startActivity and requireContext calls that follow.
            requireActivity().finish()
            // SINGLE_TOP reuses an instance that is already on top of the task instead of stacking
            // a copy.
            val intent = Intent(activity, NavigationButtonActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            // Same curp and renapo label mapping as trackRegistration, but with TAG_40 and using
            // the stored fields rather than rereading the arguments.
            if (registerN2) {
                if (curp) {
                    if (renapo) {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_40,
                                "",
                                "con_renapo",
                                "con_curp", "", "")
                    } else {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_40,
                                "",
                                "sin_renapo",
                                "INE", "", "")
                    }

                } else {
                    if (renapo) {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_40,
                                "",
                                "con_renapo",
                                "sin_curp", "", "")
                    } else {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_40,
                                "",
                                "sin_renapo",
                                "INE", "", "")
                    }

                }
            }
        }
    }

    /**
     * Presenter callback after an adviser number is found. It hides the keyboard, swaps the entry
     * row for the adviser card and marks the adviser as selected, so the next button tap goes to
     * linkAdviser.
     */
    override fun showAdviserInfo(adviserInfoResponse: AdviserInfoResponse) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = view
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        // The welfare_ready label marks the state in which the next tap links the adviser.
        requireView().findViewById<Button>(ViewIds.btn_next).text = getString(R.string.welfare_ready)
        adviserSelected = true
        adviserInfo = adviserInfoResponse
        val welcomeFragmentEdit = requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number)
        welcomeFragmentEdit.visibility = View.GONE
        val foto = adviserInfoResponse.foto
        // Only a non-empty photo string is decoded; with an empty one, the image view keeps
        // whatever it already showed.
        if (foto != "") {
            // The photo arrives as Base64 text; the decoded bytes become a Bitmap that is passed
            // to AppUtils.makeCircular before display.
            val decodedBytes = Base64.decode(foto.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            val decodedString = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            requireView().findViewById<ImageView>(ViewIds.iv_adviser_photo)
                    .setImageBitmap(AppUtils.makeCircular(decodedString))
        }
        // Name and last name are joined with a single space.
        requireView().findViewById<TextView>(ViewIds.tv_nombre_advisor)
                .text = adviserInfoResponse.name + " " + adviserInfoResponse.lastName

        requireView().findViewById<TextView>(ViewIds.tv_number_advisor)
                .text = adviserInfoResponse.numEmpleado
        // The card becomes visible only after its photo, name and number fields are filled.
        requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info)
                .visibility = View.VISIBLE
    }

    /**
     * Links the adviser shown on the card. It needs the switch on and an adviser from
     * showAdviserInfo; it then asks the presenter to register the user with that adviser and
     * records TAG_38. Any other state shows an alert whose only button is DismissClickListener,
     * which just dismisses it.
     */
    fun linkAdviser() {
        val switchAdviser = requireView().findViewById<Switch>(ViewIds.sw_adviser_search)
        // Copying the property into a local lets the compiler smart-cast it to non-null after the
        // check below.
        val adviserInfo = adviserInfo
        if (switchAdviser.isChecked && adviserInfo != null) {
            getPresenter().registerNewUser(adviserInfo)
            // Same label mapping as trackRegistration, with the adviser's employee number added as
            // the fifth argument.
            if (registerN2) {
                if (curp) {
                    if (renapo) {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                                "",
                                "con_renapo",
                                "con_curp", adviserInfo.numEmpleado.toString(), "")
                    } else {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                                "",
                                "sin_renapo",
                                "INE", adviserInfo.numEmpleado.toString(), "")
                    }

                } else {
                    if (renapo) {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                                "",
                                "con_renapo",
                                "sin_curp", adviserInfo.numEmpleado.toString(), "")
                    } else {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                                NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                                "",
                                "sin_renapo",
                                "INE", adviserInfo.numEmpleado.toString(), "")
                    }

                }
            }
        } else {
            Utils.showAlertDialog(requireActivity(),
                    "Finanzas Demo",
                    "No se puede ligar al asesor",
                    "ACEPTAR",
                    DismissClickListener(),
                    "", null, null)
        }
    }

    /**
     * Dismisses the held loading dialog if there is one; the reference itself stays set.
     */
    override fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Dismisses any held dialog, then creates a new LoadingDialogFragment and shows it through the
     * parent fragment manager without a tag, so only the newest dialog stays referenced.
     */
    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(parentFragmentManager, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host activity does not implement
        // OnContinueListener; the empty catch swallows it and listener stays null.
        try {
            listener = activity as OnContinueListener?
        } catch (e: Exception) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot false leaves adding the view to the container to the fragment manager.
        val rootView = inflater.inflate(R.layout.fragment_success_registern2, container, false)
        val activity = requireActivity()
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, so the adviser number
        // field can stay above it.
        activity.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return rootView
    }


    /**
     * Wires the whole screen after inflation. Order matters here: the flags are read from the
     * arguments before trackRegistration and before the listeners that test them, and the
     * skipAdviser check at the end overrides the button label set earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.pale_grey_statusbar, 0)
        // Lottie loads the animation's images from the assets/ folder. The animation file is
        // chosen by theme: exito.json for themePosition 0 and exito_dark.json otherwise.
        requireView().findViewById<LottieAnimationView>(ViewIds.lav_top)
                .imageAssetsFolder = "assets/"
        requireView().findViewById<LottieAnimationView>(ViewIds.lav_top).setAnimation(
                if (BadApplication.themePosition == 0) "exito.json" else "exito_dark.json")
        requireView().findViewById<LottieAnimationView>(ViewIds.lav_top).playAnimation()

        // Initial label only. The switch listener, showAdviserInfo, the edit row and the
        // skipAdviser branch below all replace it as the state changes.
        requireView().findViewById<Button>(ViewIds.btn_next).text = "LISTO"

        // TAG_91 is recorded on every view creation, whatever the flow flags.
        RegisterN2Analytics(requireContext()).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_91)

        // NAME_USER is title-cased by WordUtils.capitalizeFully, so an all-caps value such as ABC
        // DEF becomes Abc Def. A missing key yields an empty name in the title.
        requireView().findViewById<TextView>(ViewIds.tv_title)
                .text = getString(
                R.string.signup_registern2_success_title,
                WordUtils.capitalizeFully(requireArguments().getString("NAME_USER", "")))
        // These reads must run before trackRegistration and the click listeners, all of which test
        // these flags.
        registerN2 = requireArguments().getBoolean("IS_REGISTERN2", false)
        preactivation = requireArguments().getBoolean("IS_PREACTIVATION", false)
        migration = requireArguments().getBoolean("IS_MIGRATION", false)
        // A nonzero themePosition selects the dark variants in this class and also shows the top and
        // bottom bars.
        if (BadApplication.themePosition != 0) {
            requireView().findViewById<RelativeLayout>(ViewIds.rlTop)
                    .visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(ViewIds.rlButtom)
                    .visibility = View.VISIBLE
        }
        trackRegistration()

        // Outside the sign-up path, the description depends on the arguments: isCALP is checked
        // first, then isCONAVI split by sendAmount, then a general message. For example, isCALP
        // false, isCONAVI true and sendAmount 0.0 select the activation text, and the check below
        // also replaces the title.
        if (!registerN2) {
            val textView = requireView().findViewById<TextView>(ViewIds.tv_description_success)
            val isCALP = requireArguments().getBoolean("isCALP", false)
            textView.text =
                    if (isCALP)
                        "Recibiste en tu cuenta el monto total\n" +
                                "de tu Crédito a la palabra\n" +
                                "por $25,000.00 pesos.\n\n" +
                                "Ya puedes disponer de tu dinero en Finanzas Demo o usar la App y realizar todas tus operaciones."
                    else
                        if (requireArguments().getBoolean("isCONAVI", false))
                            // A missing sendAmount defaults to 0.0, so it is handled like a zero
                            // amount and selects the first CONAVI text.
                            if (requireArguments().getDouble("sendAmount", 0.0) == 0.0)
                                "El apoyo CONAVI fue activado. Tu depósito estará disponible en los próximos días."
                            else
                                "Ya tienes en tu cuenta el apoyo CONAVI. Puedes disponer de tu dinero en la App y realizar todas tus operaciones."
                        else
                            "Ya puedes usar la App para realizar todas tus operaciones: comprar tiempo aire, cobrar tus remesas y mucho más."
            requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text = "¿Te ayudó un asesor en sucursal?"
            requireView().findViewById<EditText>(ViewIds.edit_number_advisor).hint = "000000"
            // Retitles only for CONAVI with a zero or missing amount; otherwise the name-based
            // title set above stays.
            if (requireArguments().getBoolean("isCONAVI",false))
                if (requireArguments().getDouble("sendAmount", 0.0)==0.0)
                    requireView().findViewById<TextView>(ViewIds.tv_title).text = "Activación éxitosa"
        }

        // Turning the switch on opens the number entry and records TAG_39 on the sign-up path, or
        // event 31 for preactivation. Turning it off resets the entry completely (text, error,
        // background, focus and keyboard) and marks no adviser as selected, so a later tap starts
        // over.
        requireView().findViewById<Switch>(ViewIds.sw_adviser_search)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        requireView().findViewById<TextView>(ViewIds.tv_advisory_question).text = "Me ayudó un asesor"
                        requireView().findViewById<Button>(ViewIds.btn_next)
                                .text = getString(R.string.label_continuar)
                        requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number)
                                .visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info)
                                .visibility = View.GONE
                        if (registerN2) {
                            // The arguments are reread here, which refreshes the curp and renapo
                            // fields that later tracking calls use; the labels follow the mapping
                            // in trackRegistration.
                            curp = requireArguments().getBoolean("curp", true)
                            renapo = requireArguments().getBoolean("renapo", true)
                            if (curp) {
                                if (renapo) {
                                    val tracker = RegisterN2AnalyticsTracker(requireContext())
                                    tracker.trackNewRegisterN2Event(
                                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_39,
                                            "",
                                            "con_renapo",
                                            "con_curp", "", "")
                                } else {
                                    val tracker = RegisterN2AnalyticsTracker(requireContext())
                                    tracker.trackNewRegisterN2Event(
                                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_39,
                                            "",
                                            "sin_renapo",
                                            "INE", "", "")
                                }

                            } else {
                                if (renapo) {
                                    val tracker = RegisterN2AnalyticsTracker(requireContext())
                                    tracker.trackNewRegisterN2Event(
                                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_39,
                                            "",
                                            "con_renapo",
                                            "sin_curp", "", "")
                                } else {
                                    val tracker = RegisterN2AnalyticsTracker(requireContext())
                                    tracker.trackNewRegisterN2Event(
                                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_39,
                                            "",
                                            "sin_renapo",
                                            "INE", "", "")
                                }

                            }
                        } else {
                            // Outside the sign-up path, only preactivation records an event here;
                            // every other flow records nothing on switch-on.
                            if (preactivation) {
                                PreactivationAnalytics(requireContext()).trackPreactivationEvent(PreactivationEvent.PREACTIVATION_EVENT_31)
                            }
                        }
                    } else {
                        requireView().findViewById<TextView>(ViewIds.tv_advisory_question)
                                .text = "¿Te ayudó un asesor en sucursal?"
                        adviserSelected = false
                        requireView().findViewById<Button>(ViewIds.btn_next)
                                .text = getString(R.string.welfare_ready)
                        // TAG_93 is recorded on every switch-off, whatever the flow flags.
                        RegisterN2Analytics(requireContext()).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_93)
                        requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number)
                                .visibility = View.GONE
                        requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info)
                                .visibility = View.GONE
                        val numberInput = requireView().findViewById<EditText>(ViewIds.edit_number_advisor)
                        numberInput.clearFocus()
                        numberInput.setText("")
                        requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor)
                                .error = null
                        requireView().findViewById<EditText>(ViewIds.edit_number_advisor)
                                .background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
                        KeyboardUtils.hideKeyboard(requireActivity(),
                                requireView().findViewById(ViewIds.edit_number_advisor))
                    }
                }

        // Tapping the edit row returns from the adviser card to number entry and resets
        // adviserSelected, so the next tap submits a number again.
        requireView().findViewById<LinearLayout>(ViewIds.ll_edit_adviser).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The DontGoStore event fires only when analyticsEnabled is false. Its labels come
                // from newUser and FragmentInfoPerson.isRenapo().
                if (!analyticsEnabled) {
                    DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(
                            DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_40,
                            null,
                            if (newUser) "nuevo" else "extendidos",
                            if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
                    )
                }
                requireView().findViewById<Button>(ViewIds.btn_next).text = "CONTINUAR"
                adviserSelected = false
                requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_edit_number).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.layou_adviser_info).visibility = View.GONE
            }
        })

        // Main action. With skipAdviser, it finishes at once. With the switch on, it first submits
        // a typed number when no adviser is selected, then links when one is. With the switch off,
        // it records the flow's exit event and finishes.
        val restartBtn = requireView().findViewById<Button>(ViewIds.btn_next)
        restartBtn.setOnClickListener {
            // Preactivation event 32 is recorded on every tap, before any branch decides what the
            // tap does.
            if (preactivation) {
                PreactivationAnalytics(requireContext()).trackPreactivationEvent(PreactivationEvent.PREACTIVATION_EVENT_32)
            }
            if (skipAdviser) {
                finishFlow()
            } else {
                val switchAdviser = requireView().findViewById<Switch>(ViewIds.sw_adviser_search)
                if (switchAdviser.isChecked) {
                    // Example: on the first tap with 123456 typed and nothing selected, the number
                    // is validated and submitted. adviserSelected is tested again afterwards, so
                    // linkAdviser runs in the same tap only if showAdviserInfo has already set it;
                    // otherwise it runs on a later tap after the card appears.
                    if (!adviserSelected) {
                        if (validateAdviserNumber()) {
                            submitAdviserNumber()
                        }
                    }
                    if (adviserSelected) {
                        linkAdviser()
                    }
                } else {
                    // As in finishFlow, the !! needs arguments to be present.
                    val isCALP = arguments?.getBoolean("isCALP", false)!!
                    if (isCALP) {
                        TrustCreditTrackerImpl(requireContext())
                                .trackTrustCreditEvent(TrustCreditEvent.ON_TC_TAG_EXITO_SWITCH_OFF, officeName = "NU")
                    } else {
                        // migrationToken takes priority over migration. A non-null token sends
                        // event 27 labelled foto for true or sin_token for false. Event 42 is sent
                        // only when the token is null and migration is true; with neither, no
                        // migration event is recorded.
                        if (migrationToken != null) {
                            if (migrationToken == true) {
                                NewMigrationTrackerImpl(requireContext())
                                        .trackNewMigrationEvent(NewMigrationEvent.ON_NEW_MIGRATION_EVENT_27, "foto")
                            } else {
                                NewMigrationTrackerImpl(requireContext())
                                        .trackNewMigrationEvent(NewMigrationEvent.ON_NEW_MIGRATION_EVENT_27, "sin_token")
                            }
                        } else if (migration) {
                            NewMigrationTrackerImpl(requireContext())
                                    .trackNewMigrationEvent(NewMigrationEvent.ON_NEW_MIGRATION_EVENT_42)
                        }
                    }
                    // finishFlow runs after the tracking on every switch-off tap, including the
                    // isCALP one.
                    finishFlow()
                }
            }
        }
        // Writes EXIST_LOGIN as true to the default shared preferences each time the view is
        // created, in every flow.
        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                .edit().apply {
                    putBoolean("EXIST_LOGIN", true)
                    apply()
                    commit()
                }

        val editText = requireView().findViewById<EditText>(ViewIds.edit_number_advisor)
        // Replaces any focus listener on the field with one that does nothing.
        editText.onFocusChangeListener = NoOpFocusListener()
        // The keyboard's next action runs the same validate-and-submit step as the button but
        // never links. Returning true consumes the action; any other action returns false and
        // keeps its default handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    if (!adviserSelected) {
                        if (validateAdviserNumber()) {
                            submitAdviserNumber()
                        }
                    }
                    true
                }
                else -> false
            }
        }
        // skipAdviser is a property set by create, so it is already set here. It hides the whole
        // adviser bar and relabels the button, overriding LISTO.
        if (skipAdviser) {
            view.findViewById<LinearLayout>(ViewIds.advisor_bar).visibility = View.GONE
            view.findViewById<Button>(ViewIds.btn_next).text = "Continuar"
        }
    }

    /**
     * View callback that shows the adviser as linked. It hides the edit row, the verify row and
     * the switch, shows the linked icon, sets adviserLinked and records the credit switch event
     * when isCALP is true. It then ends the screen through finishFlow.
     */
    override fun showCancelable() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_edit_adviser).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.layou_verify_adviser).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.iv_adviser_linked).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.layout_adviser_swich).visibility = View.GONE
        adviserLinked = true
        requireView().findViewById<EditText>(ViewIds.edit_number_advisor).clearFocus()
        val isCALP = arguments?.getBoolean("isCALP", false)!!
        if (isCALP) {
            TrustCreditTrackerImpl(requireContext()).trackTrustCreditEvent(TrustCreditEvent.ON_TC_TAG_EXITO_SWITCH, "NU")
        }
        finishFlow()
    }

    /**
     * Creates the presenter for this view.
     */
    override fun providePresenter(): RegisterN2Presenter {
        return RegisterN2Presenter(context)
    }

    /**
     * Shows an alert titled with the app name saying the adviser does not exist, addressed to the
     * user by the NAME_USER argument as formatted by Utils.formatNomina.
     */
    override fun showTwoButtonDialog(
        okText: String?,
        okClickListener: DialogInterface.OnClickListener?,
        cancelText: String?,
        cancelClickListener: DialogInterface.OnClickListener?,
        onCancelCancelListener: DialogInterface.OnCancelListener?
    ) {
        // okText must be non-null because of the !!; a null or empty cancelText becomes the empty
        // string before it is passed on.
        Utils.showAlertDialog(requireContext(), requireContext().resources.getString(R.string.app_name),
            Utils.formatNomina(requireArguments().getString("NAME_USER","")) + ", el asesor no existe en el sistema, favor de verificar.",
            okText!!, okClickListener, if(!TextUtils.isEmpty(cancelText)) cancelText!! else "", cancelClickListener, onCancelCancelListener)
    }

    /**
     * Same alert as showTwoButtonDialog, but with the message supplied by the caller instead of
     * the fixed adviser text.
     */
    override fun showFullDialog(
        message: String,
        okText: String?,
        okClickListener: DialogInterface.OnClickListener?,
        cancelText: String?,
        cancelClickListener: DialogInterface.OnClickListener?,
        onCancelCancelListener: DialogInterface.OnCancelListener?
    ) {
        Utils.showAlertDialog(requireContext(), requireContext().resources.getString(R.string.app_name),
            message,
            okText!!, okClickListener, if(!TextUtils.isEmpty(cancelText)) cancelText!! else "", cancelClickListener, onCancelCancelListener)
    }

    /**
     * Sends the typed adviser number to the presenter after validating the field again. The
     * sign-up path passes 5 as the second argument and records TAG_38 with the current curp and
     * renapo fields; every other path passes 1 and records nothing.
     */
    fun submitAdviserNumber(){
        if (validateAdviserNumber()) {
            if (registerN2) {
                getPresenter().requestRegistration(
                    requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString(),
                    5
                )
                if (curp) {
                    if (renapo) {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                            "",
                            "con_renapo",
                            "con_curp", "", ""
                        )
                    } else {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                            "",
                            "sin_renapo",
                            "INE", "", ""
                        )
                    }
                } else {
                    if (renapo) {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                            "",
                            "con_renapo",
                            "sin_curp", "", ""
                        )
                    } else {
                        val tracker = RegisterN2AnalyticsTracker(requireContext())
                        tracker.trackNewRegisterN2Event(
                            NewRegisterN2Event.ON_REGISTRO_N2_TAG_38,
                            "",
                            "sin_renapo",
                            "INE", "", ""
                        )
                    }
                }
            } else {
                getPresenter().requestRegistration(
                    requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString(),
                    1
                )
            }
        }
    }

    companion object{
        /**
         * TAG is the canonical class name, exposed through the read-only tag property.
         */
        private val TAG = SignupSuccessFragment::class.java.canonicalName
        val tag: String?
            get() = TAG

        /**
         * Returns an instance with no arguments and default properties. onViewCreated calls
         * requireArguments, so arguments must be set before the view is created.
         */
        fun newInstance(): SignupSuccessFragment {
            return SignupSuccessFragment()
        }

        /**
         * Sets the plain properties read by onViewCreated and the listeners; arguments still have
         * to be supplied separately. newUser only selects the nuevo or extendidos label of the
         * DontGoStore event.
         */
        fun create(analyticsEnabled: Boolean, skipAdviser: Boolean, password: String = "", user: String = "", newUser: Boolean = false): SignupSuccessFragment {
            val fragment = SignupSuccessFragment()
            fragment.newUser = newUser
            fragment.analyticsEnabled = analyticsEnabled
            fragment.skipAdviser = skipAdviser
            fragment.password = password
            fragment.userName = user
            return fragment
        }

        /** Same screen for a signed-up user whose login credentials are known; keeps the privacy-notice acceptance. */
        fun create(analyticsEnabled: Boolean, skipAdviser: Boolean, privacy: Boolean, loginUser: String, loginPassword: String): SignupSuccessFragment {
            // Delegates to the other create, so newUser stays false, and then records the privacy
            // flag.
            val fragment = create(analyticsEnabled, skipAdviser, password = loginPassword, user = loginUser)
            fragment.privacyAccepted = privacy
            return fragment
        }
    }
}
