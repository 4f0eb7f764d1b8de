/*
 * Runs the birthdate step of a portability flow in a fragment built on ThirtyInch's TiFragment,
 * whose presenter comes from providePresenter. The presenter can push a stored birthdate through
 * showUserName, which records it as dd/MM/yyyy in both the field's tag and birthday and shows it
 * spelled out. formIsValid checks any fully typed date against that tag and, in the TOR variant,
 * also requires the consent checkbox. A valid date reaches the host activity through
 * OnBirthdateListener, whose reference is taken in onAttach. Arguments read in onViewCreated
 * choose between the plain flow, where exits pop the back stack, and the TOR flow, where exits
 * open a confirmation that logs tracking events and ends the activity with result 555.
 */
package mx.com.dradatro.bancadigital.portability.presentation.othertobaz

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import ObmeVia.input.DateTextWatcher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.format2.StringFormatter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_portability_birthdate.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTracker
import mx.com.dradatro.bancadigital.portability.data.analitics.PortabilityToBazTrackerImpl
import mx.com.dradatro.bancadigital.tor.data.analitics.IRequestTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.TorActivationTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as its own PortabilityView, so the presenter calls showUserName on this fragment. Views are
 * reached through Kotlin synthetic properties of fragment_portability_birthdate, so they are only
 * usable between onCreateView and onDestroyView.
 */
class TorBirthdateFragment : TiFragment<PortabilityPresenter, PortabilityView>(), PortabilityView {

    companion object {
        /**
         * Canonical class name, returned by getTagName and used as the log tag in onAttach.
         */
        private val TAG = TorBirthdateFragment::class.java.canonicalName
        fun getTagName() = TAG
        /**
         * Sets no arguments. onResume and onViewCreated read them with requireArguments, which
         * throws when no Bundle is attached, so one must be set before the fragment is shown.
         */
        fun newInstance(): TorBirthdateFragment {
            return TorBirthdateFragment()
        }
    }

    /**
     * Host activity cast in onAttach. It stays null when the activity does not implement
     * OnBirthdateListener, and then neither btnNext nor the keyboard action forwards the date.
     */
    private var callback: OnBirthdateListener? = null
    private var isTor = false
    /**
     * Read from TYPE_CARD (default true). It chooses between the ready and on-the-way wording in
     * the close-button exit dialog.
     */
    private var isCardType = false
    private var amount = ""
    private var userName = ""
    private var advisorNumber = ""
    /**
     * Last accepted date in dd/MM/yyyy. showUserName sets it, formIsValid may overwrite it, and it
     * is passed unchanged to onBirthdateSelected.
     */
    private var birthday: String = ""

    /**
     * Implemented by the host activity to receive the validated date.
     */
    interface OnBirthdateListener {
        fun onBirthdateSelected(birthday: String)
    }

    /**
     * Getter with side effects: it may replace birthday, and when it returns false it moves focus
     * or shows an alert, so each read revalidates. Example: after showUserName loads 07/05/1990,
     * an untouched field holds the spelled text, so birthday stays 07/05/1990 and matches the tag.
     * Typing 08/05/1990 replaces birthday, differs from the tag and fails.
     */
    private val formIsValid: Boolean
        get() {
            // A date typed in full (the field's mask makes it dd/MM/yyyy) replaces the loaded one;
            // the loaded date's own text never has that shape.
            val fieldText = edt_birthday.text.toString()
            if (edt_birthday.tag == null || Regex("\\d{2}/\\d{2}/\\d{4}").matches(fieldText)) {
                birthday = fieldText
            }
            // birthday is expected as dd/MM/yyyy
            return if (birthday.isNotEmpty() && Regex("\\d{2}/\\d{2}/\\d{4}").matches(birthday)) {
                // With a loaded date, only that exact date passes, so the field confirms the
                // loaded date rather than changing it.
                if (edt_birthday.tag != null && edt_birthday.tag.toString() != birthday) {
                    edt_birthday.requestFocus()
                    return false
                }
                // The TOR flow also needs the consent checkbox. The alert only offers an OK
                // button, which closes it and leaves the step in place.
                if (isTor) {
                    if (!chk_box_tor.isChecked) {
                        Utils.showAlertDialog(
                            requireActivity(),
                            "Financiera Ejemplo",
                            "Para continuar, es necesario aceptar la Solicitud de portabilidad de nómina.",
                            getString(R.string.scanner_action_ok).uppercase(Locale.getDefault()),
                            { dialog, which -> dialog.dismiss() },
                            "", null, null
                        )
                        return false
                    }
                }
                true
            } else {
                // Empty or partial text, such as 07/05/19, lands here.
                edt_birthday.requestFocus()
                false
            }
        }

    /**
     * Splits at the first and last '/'. For 07/05/1990 that gives day 07, month 05 and year 1990,
     * producing "07 de <month name> de 1990". With no '/', indexOf is -1 and substring throws;
     * with a single '/', the month part is empty.
     */
    fun formatDate(date: String): String {
        val onlyDay = date.substring(0, date.indexOf('/'))
        val onlyYear = date.substring(date.lastIndexOf('/') + 1)
        val onlyMonth = date.substring(date.indexOf('/') + 1, date.lastIndexOf('/'))

        return "$onlyDay de ${StringFormatter.monthNameFromNumber(onlyMonth)} de $onlyYear"
    }

    /**
     * Receives a yyyy-MM-dd date such as 1990-05-07 and reformats it to 07/05/1990. That value
     * becomes both the tag formIsValid compares against and the current birthday, while the field
     * shows the spelled form. An unparseable value makes parse throw ParseException.
     */
    override fun showUserName(birthday: String) {
        val dob = SimpleDateFormat("dd/MM/yyyy", Locale("es","ES")).format(SimpleDateFormat("yyyy-MM-dd").parse(birthday))
        val userNames = dob.uppercase(Locale.getDefault()).replace(".","")
        edt_birthday.tag = userNames
        this.birthday = userNames
        edt_birthday.setText(formatDate(userNames))
    }

    /**
     * Called by TiFragment to build the presenter, which receives this fragment as its view.
     */
    override fun providePresenter(): PortabilityPresenter {
        return PortabilityPresenter(requireContext(), this)
    }

    /**
     * A host that is not an OnBirthdateListener raises ClassCastException here. The exception is
     * only logged, leaving callback null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = activity as OnBirthdateListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_portability_birthdate, container, false)
    }

    /**
     * Redraws the step indicator each time the fragment resumes, using TOTAL_STEP_PB and
     * NUM_STEP_PB (defaults 4 and 1). The let block is skipped when progressBar is null.
     */
    override fun onResume() {
        super.onResume()
        progressBar?.let {
            val totalStep = requireArguments().getInt("TOTAL_STEP_PB", 4)
            val numStep = requireArguments().getInt("NUM_STEP_PB", 1)
            Utils.animateProgress(it, totalStep, numStep, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary, 0)

        // Theme mode 0 uses the primary color; any other value uses the dark navbar color.
        rootContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), if(BadApplication.themeMode == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark))

        setProgressBarColor(
            progressBar,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary2)
        )

        ivInfo.setColorFilter(ContextCompat.getColor(requireContext(), if(BadApplication.themeMode == 0) R.color.sds_color_system_info1 else R.color.sds_color_system_info1_dark))

        // Logged on every view creation, including when the view is rebuilt on return from the
        // back stack.
        PortabilityToBazTrackerImpl(requireContext()).trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_10)

        isTor = requireArguments().getBoolean("isTOR", false)

        // TOR mode reads its extras here. A missing AMOUNT becomes "0.0", which does not equal
        // "0", so that case takes the confirmation path in both exit handlers.
        if (isTor) {
            linear_subtitulo_toolbar.visibility = View.GONE
            amount =requireArguments().getString("AMOUNT") ?: "0.0"
            userName =requireArguments().getString("USERNAME") ?: ""
            advisorNumber =requireArguments().getString("ADVISORNUMBER") ?: ""
            isCardType =requireArguments().getBoolean("TYPE_CARD", true)

            linear_subtitulo_toolbar.visibility = View.GONE
            ll_data_tor.visibility = View.VISIBLE
        }

        ivClose.setImageResource(R.drawable.sds_icons_cerrar)
        // In TOR mode, when amount and advisorNumber are both exactly "0", the activity ends at
        // once with result 555; otherwise a confirmation dialog appears. Outside TOR the button
        // pops the back stack.
        ivClose.setOnClickListener {
            if (isTor){
                if (amount == "0" && advisorNumber == "0"){
                    requireActivity().setResult(555)
                    requireActivity().finish()
                }else{
                    val trackerTor = TorActivationTracker(requireContext())
                    trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_26, "", "", "", "", isTor)
                    trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_27, "", "", "", "", isTor)
                    Utils.showAlertDialog(
                        requireActivity(),
                        "¡Ya casi terminamos!",
                        "¿Estás seguro de salir de este proceso?",
                        getString(R.string.scanner_action_ok),
                        { alertDialog, which ->
                            trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_28, "", "", "", "", isTor)
                            val mGetMoneyAmount: String
                            val mDescription: String
                            if (isCardType) {
                                mGetMoneyAmount = "Tu tarjeta por ${Utils.formatCurrencyTruncated(amount.toDouble())} está lista"
                                mDescription = requireContext().getString(R.string.msg_no_account_express_porta)
                            } else {
                                mGetMoneyAmount = "Tu tarjeta por ${Utils.formatCurrencyTruncated(amount.toDouble())} está en camino"
                                mDescription = requireContext().getString(R.string.msg_no_account_perso_porta)
                            }
                            // TAG_19 is the only event in this handler that carries advisorNumber
                            // and amount.
                            trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_19, "", "", advisorNumber, amount, isTor)
                            trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_25, "", "", "", "", isTor)

                            BadApplication.requestManagerFrom(
                                context
                            ).trackEvent(
                                TipoFlujo.SOLICITUD_TOR_PORTABILIDAD,
                                OrigenFlujo.NOTIFICACIONES,
                                EventoAppsFlyer.TOR_PORTABILIDAD4
                            )

                            Utils.showResultDialogInternal(
                                requireActivity().supportFragmentManager,
                                true,
                                mGetMoneyAmount,
                                mDescription,
                                "",
                                true,
                                requireContext().getString(R.string.ACEPTAR),
                                false,
                                "", object : DialogCallbacks {
                                    // Each result-dialog callback logs TAG_20, dismisses both the
                                    // confirmation and the result dialog, and ends the activity
                                    // with result 555.
                                    override fun onShow(dialog: DialogInterface) {
                                        trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20, "", "", "", "", isTor)
                                        alertDialog.dismiss()
                                        dialog.dismiss()
                                        activity!!.setResult(555)
                                        activity!!.finish()
                                    }

                                    override fun onStart(dialog: Dialog) {
                                        trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20, "", "", "", "", isTor)
                                        alertDialog.dismiss()
                                        dialog.dismiss()
                                        activity!!.setResult(555)
                                        activity!!.finish()
                                    }
                                }
                            )
                        },
                        getString(R.string.btn_cancel),
                        { dialog, _ ->
                            trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_29, "", "", "", "", isTor)
                            // Cancel only logs TAG_29 and closes the prompt, leaving the user on
                            // this step.
                            dialog.dismiss()
                        },
                        null
                    )
                }
            } else{
                requireFragmentManager().popBackStack()
            }
        }

        tv_title_bar.text = if (isTor) "Cambia tu nómina" else "Nómina Ejemplo"
        tv_subtitle_bar.visibility = View.GONE
        txt_title_last_step.text = "2. En qué cuenta quieres recibir tu nómina"
        txt_title_actual_step.text = "3. Verifica tu fecha de nacimiento"
        txt_title_actual_step.gravity = Gravity.CENTER
        btn_search_actual_step.visibility = View.GONE
        // The label changes but the action id stays IME_ACTION_NEXT, which is the id the listener
        // below checks.
        edt_birthday.setImeActionLabel("Aceptar", EditorInfo.IME_ACTION_NEXT)
        // Unlike btnNext, this path forwards the date without logging ON_TAG_11. Returning false
        // leaves the action unconsumed, so the keyboard's default handling still runs.
        edt_birthday.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (formIsValid) {
                    callback?.onBirthdateSelected(birthday)
                }
            }
            false
        }
        btnNext.setOnClickListener {
            // formIsValid is evaluated first, so its alerts and focus changes happen even when
            // callback is null.
            if (formIsValid && callback != null) {
                PortabilityToBazTrackerImpl(requireContext()).trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_11)
                callback?.onBirthdateSelected(birthday)
            }
        }

        // Both the previous-step header and the back button return to the prior fragment.
        lastStepLayout.setOnClickListener {
            requireFragmentManager().popBackStack()
        }
        btnBack.setOnClickListener {
            requireFragmentManager().popBackStack()
        }

        // Runs the same exit flow as the close button but with fixed card text, so amount is never
        // parsed here. Outside TOR it finishes the activity instead of popping the back stack.
        tvLinkRequest.setOnClickListener {
            PortabilityToBazTrackerImpl(requireContext()).trackPortabilityToBazEvent(PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_12)
            if (isTor){
                if (amount == "0" && advisorNumber == "0"){
                    requireActivity().setResult(555)
                    requireActivity().finish()
                }else{
                    val trackerTor = TorActivationTracker(requireContext())
                    trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_26, "", "", "", "", isTor)
                    trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_27, "", "", "", "", isTor)
                    Utils.showAlertDialog(
                        requireActivity(),
                        "¡Ya casi terminamos!",
                        "¿Estás seguro de salir de este proceso?",
                        getString(R.string.scanner_action_ok),
                        { alertDialog, which ->
                            trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_28, "", "", "", "", isTor)
                            trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_19, "", "", advisorNumber, amount, isTor)
                            trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_25, "", "", "", "", isTor)
                            val mGetMoneyAmount = "Tu tarjeta está lista"
                            val mDescription = "Ya tienes tu tarjeta, puedes consultarla en la sección de créditos."

                            BadApplication.requestManagerFrom(
                                context
                            ).trackEvent(
                                TipoFlujo.SOLICITUD_TOR_PORTABILIDAD,
                                OrigenFlujo.NOTIFICACIONES,
                                EventoAppsFlyer.TOR_PORTABILIDAD4
                            )

                            Utils.showResultDialogInternal(
                                requireActivity().supportFragmentManager,
                                true,
                                mGetMoneyAmount,
                                mDescription,
                                "",
                                true,
                                "LISTO",
                                false,
                                "", object : DialogCallbacks {
                                    override fun onShow(dialog: DialogInterface) {
                                        trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20, "", "", "", "", isTor)
                                        alertDialog.dismiss()
                                        dialog.dismiss()
                                        activity!!.setResult(555)
                                        activity!!.finish()
                                    }

                                    override fun onStart(dialog: Dialog) {
                                        trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_20, "", "", "", "", isTor)
                                        alertDialog.dismiss()
                                        dialog.dismiss()
                                        activity!!.setResult(555)
                                        activity!!.finish()

                                    }
                                }
                            )
                        },
                        getString(R.string.btn_cancel),
                        { dialog, _ ->
                            trackerTor.trackRequest(IRequestTORTracker.ActivationTorEvent.ON_ACTIVATION_TOR_TAG_29, "", "", "", "", isTor)
                            dialog.dismiss()
                        },
                        null
                    )
                }
            }else{
                requireActivity().finish()
            }
        }

        // Attached to the birthdate field; this fragment does not keep the instance.
        DateTextWatcher(edt_birthday, null, requireContext())

        // Disabling long click and text selection removes the copy/paste menu, so text arrives in
        // the field only through typing.
        edt_birthday.isLongClickable = false
        edt_birthday.setTextIsSelectable(false)

        val textToUnderline = getString(R.string.tv_link_request_portability)
        val spannableText = SpannableString(textToUnderline)
        // The span covers the full length, so the whole link label is underlined.
        spannableText.setSpan(UnderlineSpan(), 0, spannableText.length, 0)
        tvLinkRequest.text = spannableText
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
