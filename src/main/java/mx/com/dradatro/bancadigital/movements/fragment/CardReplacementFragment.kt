/*
 * Runs a card report and card replacement flow inside one fragment, where a ViewFlipper shows one
 * screen at a time. navigateTo first sets screenIndex and then calls the matching show method,
 * which copies that index into displayedChild. The TYPE argument picks the first screen. From
 * there the user picks theft or loss, then a delivery option, and for home delivery fills an
 * address form that the presenter's domicile and postal code lookups prefill and refresh. Every
 * request first passes a reused authentication dialog; on success the token, card number and
 * chosen options go to TorRequestPresenter. Mutable fields such as pickUpAtBranch, flowTag,
 * screenIndex and neighborhoods carry choices between screens, so later show methods depend on
 * earlier steps having set them.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.adviser.AdviserInfoResponse
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult as AuthTokenResult
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.format2.StringFormatter as CurrencyFormatter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.forms.SpinnerAdapter as AddressSpinnerAdapter
import ObmeVia.forms.AlphanumericInputWatcher
import ObmeVia.forms.FormUtils
import ObmeVia.forms.NumericInputWatcher
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.postalcode.NeighborhoodItem
import ObmeVia.tor4.TorRepositoryImpl2
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.tor.TorRequestPresenter

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialog
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CardReplacementAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CardReplacementTracker
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse as ConsultLcrDetailResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse as ConsultLcrResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the ThirtyInch view of TorRequestPresenter and also as the listener for the summary
 * list, the ticket fragment and the authentication dialog. All of these call back into this one
 * object and read and write the same fields.
 */
class CardReplacementFragment : TiFragment<TorRequestPresenter, ISolicitudTorView>(), ResumeAdapter.ResumeActionListener, TicketFragment.TicketActionListener, AuthenticateCallback, ISolicitudTorView {

    /**
     * Index of the ViewFlipper child currently shown. navigateTo assigns it and each show method
     * copies it into displayedChild, so the layout's child order must match the values 0 to 6 used
     * in navigateTo. configureToolbar also reads it to choose between stepping back and finishing.
     */
    private var screenIndex = 0

    /**
     * Assigned in onViewCreated; any tracking call before that throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var tracker: CardReplacementTracker

    /**
     * The loading dialog currently tied to this fragment. showLoadingDialog dismisses it before
     * creating a new one. hideLoading dismisses it but keeps the reference.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Adapter of the summary RecyclerView. showResumeScreen rebuilds it on every call and
     * registers this fragment as its listener.
     */
    private var resumeAdapter: ResumeAdapter? = null

    /**
     * The NumericInputWatcher now attached to the postal code field. showDomicile removes it
     * before adding a new one, so repeated domicile loads leave a single watcher on the field.
     */
    private var postalCodeWatcher: NumericInputWatcher? = null

    /**
     * Last focus state of the postal code field, written by the focus listener that showCards
     * installs. When true, showCards also copies the state and municipality of the first lookup
     * result into the form.
     */
    private var neighborhoodFocused = false

    /**
     * Written by showCards after preselecting a neighborhood. It is true when the found index
     * equals the spinner's selected position, and false when no match was found and the spinner
     * fell back to position 0.
     */
    private var neighborhoodSelected = false

    /**
     * Set to true by showCards only in the fallback case, where no neighborhood matched the stored
     * suburb and position 0 was selected.
     */
    private var neighborhoodReset = false

    /**
     * True after the user picks branch pickup, false after home delivery. It decides the summary
     * rows, the "N" or "S" delivery flag sent after authentication, the ticket text and the
     * closing messages.
     */
    private var pickUpAtBranch = false

    /**
     * From IS_TAZ. When true, the report screen hides the motive block and accepts without a
     * motive. showRepositionScreen then skips its form, and the success dialog always uses the
     * branch pickup text.
     */
    private var isTaz = false

    /**
     * Starts from IS_ROBO and only preselects the theft radio for "Reponer".
     * showCongratulationsScreen later overwrites it from the radio button, and the closing
     * messages read it after that.
     */
    private var isRobo = false

    /**
     * Set only when showRepositionScreen gets past its isTaz branch. After that, the toolbar close
     * action finishes with 8999 instead of 8998.
     */
    private var isRepositionDone = false

    /**
     * Cost text placed in the report decline message and the replacement cost row. It is only
     * concatenated into text, never parsed.
     */
    private var cardCost = "150.00"

    private var expressCost = "174.00"

    /**
     * A single dialog instance serves both the report and the replacement flows. Each start
     * reconfigures it and sets flowTag just before show.
     */
    private var authenticateDialog = AuthenticateDialogFragment()

    /**
     * Records which flow opened the authentication dialog. onAuthenticateResult and
     * showOperationError test it with contains("CardReplacementFragmentCancel"). Any other value,
     * including the initial empty one, is treated as the replacement flow.
     */
    private var flowTag = ""

    /**
     * Filled in onViewCreated. Titles lower-case it and capitalize only the first character, so
     * "AB CD" appears as "Ab cd".
     */
    private var userName = ""

    /**
     * Passed as the last constructor argument of every CustomerDomicile built from the form.
     */
    private var customerId = ""

    /**
     * ORIGIN argument, "TDC" when the bundle has no such key. It is written to shared preferences
     * and passed to every tracking call.
     */
    private var origin = ""

    /**
     * Entries for the neighborhood spinner. showCards fills it. goBack, showErrorPostalCode and a
     * short zip code in isValidInput empty it. isValidInput treats an empty list as a missing
     * neighborhood.
     */
    private val neighborhoods = mutableListOf<ClsItemsAdapter>()

    /**
     * Holds the trimmed suburb taken from showDomicile, not the interior number field. showCards
     * searches neighborhoods for this text to preselect the spinner.
     */
    private var interiorNumber = String()

    /**
     * One-line address text that isValidInput rebuilds on every run and that the summary's
     * "Direccion" row shows. It stays empty until isValidInput has run at least once.
     */
    private var deliveryAddress = String()

    /**
     * TYPE argument. "Reportar" starts at the report screen and makes an isTaz replacement finish
     * at once. "Reponer" preselects the theft radio from isRobo. Any other value, including the
     * empty default, starts at the replacement screen.
     */
    private var type = ""

    /**
     * Shown as the card label and inside the "Línea de crédito de ..." texts of the summary and
     * the ticket.
     */
    private var accountName: String? = ""

    /**
     * Sent to the presenter after authentication, and cut to its last four characters in the
     * closing messages. Those uses apply !!, so a null value throws there.
     */
    private var cardNumber: String? = ""

    private var cardMount: String? = "0.00"

    /**
     * TiFragment calls this to create its presenter. It wires the session repository and the user
     * agent provider into the repository that the presenter uses for every request below.
     */
    override fun providePresenter(): TorRequestPresenter {
        val metadata = DefaultUserAgentProvider()
        val repository = SessionDataRepositoryImpl()
        val torRepository = TorRepositoryImpl2(repository, metadata)
        return TorRequestPresenter(requireContext(), torRepository)
    }

    /**
     * Inflates the layout that contains the ViewFlipper, toolbar, progress bar and address
     * includes that every show method looks up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_card_replacement_main, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs setup in a fixed order: colors, input watchers, arguments, preferences and radio
     * listeners, and only then the first screen. The radio listeners must exist before the
     * "Reponer" preselection, because that assignment is what fires the theft tracking event and
     * clears the loss radio.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // themePosition 0 selects sds_color_secondary1 for the toolbar strip; any other value
        // selects the navbar dark color.
        requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar_person_card_replacement).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark)
        requireView().findViewById<ProgressBar>(ViewIds.progressBarTor).progressDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1), PorterDuff.Mode.SRC_IN)
        // Street, outdoor number and interior number each get their own AlphanumericInputWatcher,
        // built with this fragment and the field it watches.
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_street_edittext).addTextChangedListener(AlphanumericInputWatcher(this, requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_street_edittext)))
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_outdoor_number_edittext).addTextChangedListener(AlphanumericInputWatcher(this, requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_outdoor_number_edittext)))
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_interior_number_edittext).addTextChangedListener(AlphanumericInputWatcher(this, requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_interior_number_edittext)))
        // The !! makes setup throw if the formatter returns null.
        userName = Utils.formatNomina(Utils.getLoginSecondValue())!!
        tracker = CardReplacementAnalytics(context)
        val bundle = arguments
        // With no arguments, every field keeps its initializer, so type stays "" and the flow
        // opens on the replacement screen.
        if (bundle != null) {
            type = requireArguments().getString("TYPE", "")
            accountName = requireArguments().getString("ACCOUNT_NAME", "")
            cardNumber = requireArguments().getString("NUM_CARD", "")
            isTaz = requireArguments().getBoolean("IS_TAZ", false)
            isRobo = requireArguments().getBoolean("IS_ROBO", false)
            // Absent, this defaults to "0.0", which differs from the field's "0.00" only in text;
            // both parse to 0.0.
            cardMount = requireArguments().getString("CARD_MOUNT", "0.0")
            origin = requireArguments().getString("ORIGIN", "TDC")
        }
        val appContext = BadApplication.getAppContext()
        // Stores origin under "Origen_Reposicion" in the default shared preferences.
        val edit = PreferenceManager.getDefaultSharedPreferences(appContext).edit()
        edit.putString("Origen_Reposicion", origin)
        edit.apply()
        edit.commit()
        // The two motive radios are kept exclusive by hand: checking one sends its tracking event
        // and unchecks the other. Unchecking does not re-enter the tracking branch, because each
        // listener acts only when its button is checked.
        requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).setOnCheckedChangeListener { buttonView, _ ->
            if (buttonView.isChecked) {
                tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_3, "", "", getOrigin(), "")
                requireView().findViewById<RadioButton>(ViewIds.rb_report_extravio).isChecked = false
            }
        }
        requireView().findViewById<RadioButton>(ViewIds.rb_report_extravio).setOnCheckedChangeListener { buttonView, _ ->
            if (buttonView.isChecked) {
                tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_4, "", "", getOrigin(), "")
                requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked = false
            }
        }
        // Applies the caller's theft flag. With isRobo false, both radios stay unchecked and no
        // listener fires.
        if ("Reponer" == type) {
            requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked = isRobo
        }
        // "Reportar" goes to child 4 through showScreenActivationVirtual. Every other type goes to
        // child 6 through showRepositionScreen.
        if ("Reportar" == type) {
            navigateTo(ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_VIEW)
        } else {
            navigateTo(ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_REQUEST_OPERATION_VIEW)
        }
        // Sent after the first screen has been drawn. The event order is therefore screen events
        // first, then TAG_2.
        tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_2, "", "", origin, "")
    }

    fun getOrigin(): String {
        return origin
    }

    fun getScreenIndex(): Int {
        return screenIndex
    }

    /**
     * Installs the fragment's toolbar as the activity's action bar and sets its title. The
     * activity must be an AppCompatActivity, or the casts throw. With isToolBackBtn true, it picks
     * the back or close icon from isBackBtn and attaches a click handler. Above index 0, back
     * steps screenIndex down and redraws through showAddressFormScreen, while close finishes with
     * 8999 when isRepositionDone is set and 8998 otherwise. At index 0, the click goes to
     * onBackPressed. With isToolBackBtn false, no icon or handler is set here.
     */
    private fun configureToolbar(titleToolBar: String, isToolBackBtn: Boolean, isBackBtn: Boolean) {
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(ViewIds.toolbar))
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(isToolBackBtn)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(isToolBackBtn)
        (activity as AppCompatActivity).supportActionBar!!.setCustomView(null)
        requireView().findViewById<TextView>(ViewIds.tv_title_toolbar_tor).text = titleToolBar
        if (isToolBackBtn) {
            val ivMenu = ContextCompat.getDrawable(requireContext(), if (isBackBtn) R.drawable.back_light_icon else R.drawable.close_light_white)
            requireView().findViewById<Toolbar>(ViewIds.toolbar).navigationIcon = ivMenu
            // The early return keeps the onBackPressed handler below from replacing the handler
            // just set.
            if (screenIndex > 0) {
                requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
                    if (isBackBtn) {
                        --screenIndex
                        showAddressFormScreen()
                    } else {
                        requireActivity().setResult(if (isRepositionDone) 8999 else 8998, Intent())
                        requireActivity().finish()
                    }
                }
                return
            }
            requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * supportActionBar!! needs an action bar already installed, which configureToolbar provides;
     * without one this throws.
     */
    private fun setActionBarShown(shown: Boolean) {
        if (shown) {
            (activity as AppCompatActivity).supportActionBar!!.show()
        } else {
            (activity as AppCompatActivity).supportActionBar!!.hide()
        }
    }

    /**
     * Screen 0 is the delivery choice, at step 1 of 3. The personalized row selects home delivery
     * and asks the presenter for the stored address behind a loading dialog. The express row
     * selects branch pickup and jumps to the summary.
     */
    private fun showShippingScreen() {
        hideLoading()
        val vfSolicitudTcNueva = requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main)
        vfSolicitudTcNueva.displayedChild = screenIndex
        setActionBarShown(true)
        setSubtitleVisible(true)
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).text = getString(R.string.subtitle_bar_tor_envio)
        configureToolbar("Lugar de entrega", false, true)
        // Arguments 3 and 1 draw the first of three steps, with no animation and no painted steps.
        Utils.animateProgress(requireView().findViewById(ViewIds.progressBarTor), 3, 1, isAnimate = false, paintSteps = false)
        // The last argument is "robo" when rb_report_robo is checked and "extravio" otherwise,
        // including when neither radio is checked; the other tracking calls in this class use the
        // same rule.
        tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_12, "", "", origin, if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn_title).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss_title).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_title_bottom).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn).setOnClickListener {
            tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_13, "", "", getOrigin(), if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
            // Cleared before loading, so the summary later builds the home delivery rows.
            pickUpAtBranch = false
            showLoadingDialog()
            presenter.loadAddress(this@CardReplacementFragment)
        }
        requireView().findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss).setOnClickListener {
            pickUpAtBranch = true
            navigateTo(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
        }
    }

    private fun setSubtitleVisible(isVisible: Boolean) {
        if (isVisible) {
            requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).visibility = View.GONE
        }
    }

    /**
     * Screen 4 serves both the activation and the report entries: a motive choice with accept and
     * cancel. For isTaz accounts the second info text and the motive block are hidden, the button
     * area gets a theme background, and accepting needs no selection.
     */
    private fun showScreenActivationVirtual() {
        val vfSolicitudTcNueva = requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main)
        vfSolicitudTcNueva.displayedChild = screenIndex
        configureToolbar("Reportar tarjeta física", true, false)
        setSubtitleVisible(false)
        requireView().findViewById<ProgressBar>(ViewIds.progressBarTor).visibility = View.GONE
        if (isTaz) {
            requireView().findViewById<TextView>(ViewIds.tv_report_info_2).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.ll_report_motive).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.ll_report_butons).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_background3 else R.color.color_black)
        }
        requireView().findViewById<Button>(ViewIds.btn_report_accept).setOnClickListener {
            // With neither radio checked and isTaz false, a dialog asks for a choice and the click
            // returns without tracking or authenticating.
            if (!requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked && !requireView().findViewById<RadioButton>(ViewIds.rb_report_extravio).isChecked && !isTaz) {
                showSimpleFragmentDialog(getString(R.string.app_name), "Es necesario seleccionar una opción para continuar. ", "Aceptar", null, { dialog, _ -> dialog.dismiss() })
                return@setOnClickListener
            }
            tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_5, "", "", getOrigin(), "")
            // Accepting starts the report flow. flowTag marks it so that a successful
            // authentication sends the request with delivery "N" and the last flag true. Every
            // authentication start in this class uses fingerprint disabled and the HOTWORD stage.
            flowTag = "CardReplacementFragmentCancel"
            authenticateDialog.setFingerprintEnabled(false)
            authenticateDialog.setFragmentTag("CardReplacementFragmentCancel")
            authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            authenticateDialog.setDialogInterface(this@CardReplacementFragment)
            authenticateDialog.show(requireFragmentManager(), AuthenticateDialogFragment.TAG)
        }
        // Cancelling finishes the activity with result 8998 and an intent with no extras.
        requireView().findViewById<TextView>(ViewIds.btn_report_cancel).setOnClickListener {
            tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_6, "", "", getOrigin(), "")
            requireActivity().setResult(8998, Intent())
            requireActivity().finish()
        }
    }

    /**
     * Screen 5 confirms a report. Its description is chosen first by isTaz and then by the theft
     * radio. Accepting moves on to the replacement screen. Declining finishes with result 8999 and
     * a TITLE message.
     */
    private fun showReportRequestScreen() {
        Utils.setStatusBarColor(requireActivity(), if (BadApplication.themePosition == 0) R.color.sds_color_separator else R.color.sds_color_text1, 0)
        val vfSolicitudTcNueva = requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main)
        vfSolicitudTcNueva.displayedChild = screenIndex
        setActionBarShown(false)
        setSubtitleVisible(false)
        tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_8, "", "", origin, "")
        // Lower-cases the name and capitalizes its first character; "AB CD" gives "Ab cd,
        // reportaste tu tarjeta física".
        val reportTitle = userName.toLowerCase().capitalize() + ", reportaste tu tarjeta física"
        val reportDescription = when {
            isTaz -> getString(R.string.str_desc_card_cancel_taz)
            requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked -> getString(R.string.str_descrip_card_cancel_stole)
            else -> getString(R.string.str_descrip_card_cancel_loss)
        }
        requireView().findViewById<TextView>(ViewIds.tv_report_title).text = reportTitle
        requireView().findViewById<TextView>(ViewIds.tv_report_subtitle).text = reportDescription
        requireView().findViewById<Button>(ViewIds.btn_report_request_accept).setOnClickListener {
            tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_9, "", "", getOrigin(), "")
            navigateTo(ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_REQUEST_OPERATION_VIEW)
        }
        requireView().findViewById<TextView>(ViewIds.btn_report_request_cancel).setOnClickListener {
            val returnIntent = Intent()
            // The message is chosen by isTaz first (free replacement plus branch pickup text),
            // then by the theft radio (free replacement text), and otherwise falls back to the
            // cost text. With cardCost "150.00", the last one ends "(con un costo de $150.00 +
            // IVA)."
            val message = if (isTaz) {
                "Tu tarjeta física ha dejado de funcionar. Solicita una nueva (sin costo por reposición).\nY recógela en cualquier sucursal.\n\n"
            } else if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) {
                "Tu tarjeta física ha dejado de funcionar. Solicita una nueva (sin costo por reposición)."
            } else {
                "Tu tarjeta física ha dejado de funcionar. Solicita una nueva (con un costo de \$$cardCost + IVA)."
            }
            returnIntent.putExtra("TITLE", message)
            // Every finishing path in this class that sends a TITLE message adds flag 65536 to the
            // result intent.
            returnIntent.addFlags(65536)
            requireActivity().setResult(8999, returnIntent)
            requireActivity().finish()
        }
        // Closes any loading dialog left open from an earlier request.
        hideLoading()
    }

    /**
     * Screen 6 shows the replacement cost and the delivery choice at step 1 of 3. isTaz accounts
     * never reach this form. With "Reportar" they finish at once with the branch message and 8999;
     * with any other type they open authentication for the replacement request straight away. For
     * all other accounts, isRepositionDone is set here so that the close icon finishes with 8999.
     */
    private fun showRepositionScreen() {
        if (isTaz) {
            if ("Reportar" == type) {
                val returnIntent = Intent()
                returnIntent.putExtra("TITLE", "Tu tarjeta física ha dejado de funcionar. Solicita una nueva (sin costo por reposición).\nY recógela en cualquier sucursal.\n\n")
                returnIntent.addFlags(65536)
                requireActivity().setResult(8999, returnIntent)
                requireActivity().finish()
            } else {
                flowTag = "CardReplacementFragmentReposition"
                authenticateDialog.setFingerprintEnabled(false)
                authenticateDialog.setFragmentTag("CardReplacementFragmentReposition")
                authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
                authenticateDialog.setDialogInterface(this@CardReplacementFragment)
                authenticateDialog.show(requireFragmentManager(), AuthenticateDialogFragment.TAG)
            }
            return
        }
        isRepositionDone = true

        requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar_person_card_replacement).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_text1)

        Utils.setStatusBarColor(requireActivity(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_text1, 0)

        val vfSolicitudTcNueva = requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main)
        vfSolicitudTcNueva.displayedChild = screenIndex
        configureToolbar("Reposición de tarjeta", true, false)
        setActionBarShown(true)
        setSubtitleVisible(false)
        requireView().findViewById<ProgressBar>(ViewIds.progressBarTor).visibility = View.VISIBLE
        Utils.animateProgress(requireView().findViewById(ViewIds.progressBarTor), 3, 1, isAnimate = false, paintSteps = false)
        tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_12, "", "", origin, if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
        // Child 6 holds two includes. This screen shows the delivery choice include and hides the
        // address form include, and showSendAddressScreen swaps them back.
        requireView().findViewById<View>(ViewIds.i_report_card_address_send).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txt_report_card_step_one).text = "1. Reposición de tarjeta"
        requireView().findViewById<TextView>(ViewIds.txt_report_card).text = accountName
        // The cost text follows the theft radio: "Sin costo" for theft, otherwise "Costo" followed
        // by cardCost plus tax.
        requireView().findViewById<TextView>(ViewIds.txt_report_card_money).text = if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "Sin costo" else "Costo $cardCost + IVA"
        requireView().findViewById<TextView>(ViewIds.txt_report_card_step_two).text = "2. ¿Dónde quieres recibir tu tarjeta?"
        requireView().findViewById<View>(ViewIds.i_report_card_address_send).findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn_title).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.i_report_card_address_send).findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.i_report_card_address_send).findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss_title).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.i_report_card_address_send).findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.i_report_card_address_send).findViewById<LinearLayout>(ViewIds.ll_title_bottom).visibility = View.GONE
        // Choosing home delivery here stays on child 6 and calls showSendAddressScreen(true),
        // which loads the stored address itself.
        requireView().findViewById<View>(ViewIds.i_report_card_address_send).findViewById<LinearLayout>(ViewIds.ll_tarjeta_prsn).setOnClickListener {
            tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_13, "", "", getOrigin(), if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
            pickUpAtBranch = false
            showSendAddressScreen(true)
        }
        requireView().findViewById<View>(ViewIds.i_report_card_address_send).findViewById<LinearLayout>(ViewIds.ll_tarjeta_xpss).setOnClickListener {
            pickUpAtBranch = true
            navigateTo(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
        }
        // When the theft radio is off and cardMount is below expressCost, both delivery sections
        // and the step 2 heading are hidden and the notice block is shown instead. For example,
        // cardMount "100.00" gives 100.0 < 174.0 and hides them, while "200.00" keeps them. The
        // tracking call inside always sends "extravio", since the condition already excludes
        // theft.
        if (!requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked && cardMount!!.toDouble() < expressCost.toDouble()) {
            tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_14, "", "", origin, if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
            requireView().findViewById<TextView>(ViewIds.txt_report_card_step_two).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.i_report_card_address_send).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.i_report_card_address_from).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_report_card_flashwhite).visibility = View.VISIBLE
        }
    }

    /**
     * Screen 2 is the summary, at step 3 of 3. It builds the rows from pickUpAtBranch and the
     * theft radio. Continuing stores the motive and opens authentication for the replacement
     * request.
     */
    private fun showResumeScreen() {
        val vfSolicitudTcNueva = requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main)
        vfSolicitudTcNueva.displayedChild = screenIndex
        configureToolbar("Reposición de tarjeta", true, false)
        setActionBarShown(true)
        setSubtitleVisible(false)
        Utils.animateProgress(requireView().findViewById(ViewIds.progressBarTor), 3, 3, isAnimate = false, paintSteps = false)
        tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_17, "", "", origin, if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
        requireView().findViewById<LinearLayout>(R.id.include_adviser).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_legal).setOnClickListener { FormUtils.hideKeyboard(requireActivity()) }
        val listItems: ArrayList<ClsItemsResume>
        // For branch pickup, theft gives a single no-cost row. Otherwise there are two rows: the
        // paying line showing the formatted cardMount, and the charge showing the formatted
        // expressCost with "incluye IVA". Both cases end with a delivery row tagged "Envio".
        if (pickUpAtBranch) {
            if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) {
                listItems = ArrayList(listOf(ClsItemsResume().setConcept("Cargo por reposición de tarjeta").setIcon(R.drawable.ic_green_money_1).setTitleItem("Sin costo por reposición").setSubtitleOneDescription("").setTag("")))
            } else {
                val paymentItem = ClsItemsResume().setConcept("Desde donde pagas").setIcon(R.drawable.ic_green_card).setTitleItem("Línea de crédito de $accountName")
                listItems = ArrayList(listOf(paymentItem.setSubtitleOneDescription(CurrencyFormatter.formatUsdCurrency(cardMount!!.toDouble()) + "&").setTag("")))
                listItems.add(ClsItemsResume().setConcept("Cargo por reposición de tarjeta").setIcon(R.drawable.ic_green_money_1).setTitleItem(CurrencyFormatter.formatUsdCurrency(expressCost.toDouble()) + "& incluye IVA").setSubtitleOneDescription("").setTag(""))
            }
            listItems.add(ClsItemsResume().setConcept("Lugar de entrega").setIcon(R.drawable.sds_icons_pago_referenciado_sat).setTitleItem("Sucursal").setSubtitleOneDescription("Tarjeta exprés\nEntrega inmediata en cualquier sucursal").setTag("Envio"))
        } else {
            if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) {
                listItems = ArrayList(listOf(ClsItemsResume().setConcept(getString(R.string.str_repo_card)).setIcon(R.drawable.sds_icons_card).setTitleItem(getString(R.string.title_tuto_oro)).setSubtitleOneDescription(getString(R.string.str_free_of_charge)).setTag("")))
            } else {
                listItems = ArrayList(listOf(ClsItemsResume().setConcept(getString(R.string.str_repo_card)).setIcon(R.drawable.sds_icons_card).setTitleItem("Línea de crédito de $accountName").setSubtitleOneDescription(CurrencyFormatter.formatUsdCurrency(expressCost.toDouble()) + " incluye IVA").setTag("")))
            }
            listItems.add(ClsItemsResume().setConcept(getString(R.string.srt_option_give_card)).setIcon(R.drawable.sds_icons_hogar).setTitleItem(getString(R.string.domicilio)).setSubtitleOneDescription("Tarjeta personalizada\nTiempo estimado de entrega 7 días hábiles").setTag("Envio"))
            listItems.add(ClsItemsResume().setConcept(getString(R.string.addres_delivery)).setIcon(R.drawable.sds_icons_ubicacion).setTitleItem(deliveryAddress).setTag("Direccion"))
        }
        requireView().findViewById<RecyclerView>(R.id.rv_resume).setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_resume).layoutManager = layoutManager
        // A new adapter is built on each call and receives the freshly built list. The remaining
        // arguments are passed through unchanged.
        resumeAdapter = ResumeAdapter(context, listItems, requireFragmentManager(), true, 0.0f)
        resumeAdapter!!.setListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_resume).adapter = resumeAdapter
        requireView().findViewById<ConstraintLayout>(R.id.ll_toolbar_person).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_title_resume).text = "Resumen"
        requireView().findViewById<View>(R.id.view_separator).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_flashbar_balance_available).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_resume).text = getString(R.string.cn_btn_continuar)
        requireView().findViewById<Button>(R.id.btn_resume).setOnClickListener {
            tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_20, "", "", getOrigin(), if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
            // Writes "robo" or "extravio" under Flujo_Reposicion before authentication starts, so
            // the value is stored even if authentication later fails.
            val edit = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
            edit.putString("Flujo_Reposicion", if (!requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "extravio" else "robo")
            edit.apply()
            edit.commit()
            // The replacement tag makes onAuthenticateResult send delivery "S" for home or "N" for
            // branch, with the last flag false.
            flowTag = "CardReplacementFragmentReposition"
            authenticateDialog.setFingerprintEnabled(false)
            authenticateDialog.setFragmentTag("CardReplacementFragmentReposition")
            authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            authenticateDialog.setDialogInterface(this@CardReplacementFragment)
            authenticateDialog.show(requireFragmentManager(), AuthenticateDialogFragment.TAG)
        }
    }

    /**
     * Builds the success ticket for a paid replacement. The title, amount from expressCost,
     * formatted date, image, rows and button text go into the TicketFragment arguments. The ticket
     * then replaces the content of containerTor on the activity's fragment manager and is added to
     * the back stack. The ticket reports back through onTicketClosed. The context must be a
     * FragmentActivity, or the casts throw.
     */
    private fun showTicketScreen() {
        val listBodyItems = ArrayList<ClsItemsResume>()

        listBodyItems.add(ClsItemsResume().setTitleItem(getString(R.string.srt_desc_ticket_loss)).setSubtitleOneConcept("Nova Financiera \n$accountName"))

        // The text after the folio depends on pickUpAtBranch: branch pickup text when set, the
        // seven-business-day delivery text otherwise.
        val extraFolio = "Folio: 5698743215\n\n" + if (pickUpAtBranch) "Recoge tu tarjeta en cualquier sucursal." else "Recibirás tu tarjeta en la dirección que elegiste, en un tiempo estimado de 7 días hábiles."
        listBodyItems.add(ClsItemsResume().setTitleItem("Con cargo a:").setSubtitleOneDescription("Línea de crédito de $accountName").setSubtitleTwoDescription(extraFolio))

        val dateFormat = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault())
        val options = Bundle()
        options.putString("TITLE", "Reposición realizada")
        options.putString("AMOUNT", CurrencyFormatter.formatUsdCurrency(expressCost.toDouble()))
        // The current time is formatted in the default locale, and any period, such as one a
        // locale puts after abbreviated month names, is removed before TextFormatter reformats it.
        options.putString("DATE", TextFormatter.formatDate(dateFormat.format(Date()).replace(".", "")))
        options.putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_a_una_cuenta)
        options.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary1)
        options.putParcelableArrayList("LIST_TICKET", listBodyItems)
        options.putString("DESC_BTN", "LISTO")
        options.putBoolean("SHOW_LINEAR_REMINDER", false)
        options.putBoolean("HIDE_TXT_OPERATION_FREE", true)
        val ticketFragmentexito: TicketFragment = TicketFragment.newInstance()
        ticketFragmentexito.arguments = options
        ticketFragmentexito.setOrigin((context as FragmentActivity).javaClass.canonicalName)
        ticketFragmentexito.setListener(this)
        (context as FragmentActivity).supportFragmentManager.beginTransaction().replace(R.id.containerTor, ticketFragmentexito, TicketFragment.TAG).addToBackStack(TicketFragment.TAG).commit()
    }


    /**
     * Shows the address form include on child 6 at step 2 of 3. With false, coming from the
     * summary's address row, it first flips to screenIndex and resets the toolbar, without
     * reloading the address. With true, coming from the replacement screen's delivery row, it
     * keeps the current child, asks the presenter for the stored address and rebinds the spinner
     * to neighborhoods. The continue button, relabeled "CONFIRMAR", validates the form before
     * opening the summary.
     */
    private fun showSendAddressScreen(fromResume: Boolean) {
        if (!fromResume) {
            val vfSolicitudTcNueva = requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main)
            vfSolicitudTcNueva.displayedChild = screenIndex
            configureToolbar("Reposición de tarjeta", true, false)
            setActionBarShown(true)
            setSubtitleVisible(false)
            requireView().findViewById<ProgressBar>(ViewIds.progressBarTor).visibility = View.VISIBLE
        }
        Utils.animateProgress(requireView().findViewById(ViewIds.progressBarTor), 3, 2, isAnimate = false, paintSteps = false)
        tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_15, "", "", origin, if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")

        requireView().findViewById<View>(ViewIds.i_report_card_address_send).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txt_report_card_step_one).text = "2. ¿Dónde quieres recibir tu tarjeta?"
        requireView().findViewById<TextView>(ViewIds.txt_report_card).text = "Mi domicilio"
        requireView().findViewById<TextView>(ViewIds.txt_report_card_money).text = "Tarjeta personalizada"
        requireView().findViewById<TextView>(ViewIds.txt_report_card_step_two).text = "3. Confirma o actualiza la dirección de entrega"
        // Taps on the include, its scroll view and its inner layout all close the keyboard.
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).setOnClickListener { FormUtils.hideKeyboard(requireActivity()) }
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<ScrollView>(ViewIds.sv_address_form).setOnClickListener { FormUtils.hideKeyboard(requireActivity()) }
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<LinearLayout>(ViewIds.ll_address_form).setOnClickListener { FormUtils.hideKeyboard(requireActivity()) }
        if (fromResume) {
            showLoadingDialog()
            presenter.loadAddress(this)
            // The new adapter receives the shared neighborhoods list, which showCards refills and
            // refreshes after a postal code lookup.
            requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Spinner>(ViewIds.addres_suburb_edittext).adapter = AddressSpinnerAdapter(requireActivity(), neighborhoods)
        }
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Button>(ViewIds.btn_continuar_addres).setOnClickListener {
            if (isValidInput("domicilio")) {
                tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_16, "", "", getOrigin(), if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
                // showScreen with a non-error view goes through navigateTo, so this lands on child
                // 2 and rebuilds the summary with the new deliveryAddress.
                showScreen(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW, "", "", "", "", "")
            }
        }
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Button>(ViewIds.btn_continuar_addres).text = "CONFIRMAR"
    }

    /**
     * Screen 1 is the address form, with its own toolbar subtitle. It rebinds the spinner to
     * neighborhoods, relabels the button "CONTINUAR", and on click opens the summary only when
     * isValidInput passes.
     */
    private fun showAddressFormScreen() {
        val vfSolicitudTcNueva = requireView().findViewById<ViewFlipper>(ViewIds.vf_tor_main)
        vfSolicitudTcNueva.displayedChild = screenIndex
        setActionBarShown(true)
        setSubtitleVisible(true)
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).text = getString(R.string.subtitle_bar_tor_domicilio)
        configureToolbar("Domicilio de envío", false, true)
        tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_15, "", "", origin, if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
        val spAddress = requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Spinner>(ViewIds.addres_suburb_edittext)
        spAddress.adapter = AddressSpinnerAdapter(requireActivity(), neighborhoods)
        requireView().findViewById<LinearLayout>(ViewIds.ll_address_form).setOnClickListener { FormUtils.hideKeyboard(requireActivity()) }
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Button>(ViewIds.btn_continuar_addres).text = "CONTINUAR"
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Button>(ViewIds.btn_continuar_addres).setOnClickListener {
            if (isValidInput("domicilio")) {
                tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_16, "", "", getOrigin(), if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
                navigateTo(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
            }
        }
    }

    /**
     * Copies the theft radio into isRobo. isTaz and theft then end with the success dialog through
     * showError, and any other replacement ends with the ticket. Neither route flips the
     * ViewFlipper.
     */
    private fun showCongratulationsScreen() {
        isRobo = requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked
        if (isTaz) {
            showError("")
        } else {
            if (isRobo) {
                showError("")
            } else {
                showTicketScreen()
            }
        }
    }

    /**
     * Undoes the form after a rejected postal code. It empties neighborhoods and the spinner,
     * clears delegation, zip and state, marks the zip field with the theme's error drawable and
     * message, focuses it and shows a dialog.
     */
    override fun showErrorPostalCode(description: String) {
        neighborhoods.clear()
        FormUtils.refreshSpinner(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_edittext))
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_delegation_edittext).setText("")
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_postal_code_edittext).setText("")
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_state_edittext).setText("")
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<LinearLayout>(ViewIds.addres_postal_code_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).error = getString(R.string.label_error_cop)
        (requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput)).isErrorEnabled = true
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).requestFocus()
        showSimpleFragmentDialog(getString(R.string.app_name), "El código postal no es válido.", "ACEPTAR", null, { dialog, _ -> dialog.dismiss() })
    }

    /**
     * Closes a replacement with a dialog built with success = true. The title carries the
     * capitalized user name. The body gives the branch pickup text when pickUpAtBranch is set and
     * the delivery text otherwise; isTaz replaces both with its own pickup text. The dialog's
     * onStart callback tracks TAG_23, sets result 89999 with a TITLE message and finishes the
     * activity.
     */
    override fun showError(amount: String) {
        requireView().findViewById<ProgressBar>(ViewIds.progressBarTor).visibility = View.GONE
        tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_22, "", "", origin, if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
        // "AB CD" becomes "Ab cd", giving "Ab cd, solicitaste la reposición de tu tarjeta".
        val dialogCard = userName.toLowerCase().capitalize()
        val dialogTitle = "${dialogCard}, solicitaste la reposición de tu tarjeta"
        var dialogAddress = if (pickUpAtBranch) "Acude a cualquier sucursal para recoger tu tarjeta." else "La recibirás en la dirección que elegiste, en un tiempo estimado de 7 días hábiles."
        if (isTaz) {
            dialogAddress = "Acude a cualquier sucursal y recoge tu NovaCard."
        }
        Utils.showDialog(requireActivity().supportFragmentManager, success = true, dialogTitle, dialogAddress, "", primaryVisible = true, "ACEPTAR", secondaryVisible = false, "", object : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_23, "", "", getOrigin(), if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
                val returnIntent = Intent()
                val message = if (isTaz) {
                    "Recoge tu tarjeta en cualquier sucursal.\n\n"
                } else if (isRobo) {
                    // The ending comes from the last four characters of cardNumber; for example
                    // "1234567812345678" gives "***5678". A number shorter than four characters
                    // leaves only "***". Branch pickup uses the pickup text instead.
                    if (pickUpAtBranch) "Recoge tu tarjeta en cualquier sucursal.\n\n" else "Tu tarjeta con terminación ***${if (cardNumber!!.length >= 4) cardNumber!!.substring(cardNumber!!.length - 4, cardNumber!!.length) else ""}, está en camino.\n\n"
                } else {
                    if (pickUpAtBranch) "Recoge tu tarjeta en cualquier sucursal.\n\n" else "Tu tarjeta con terminación ***${if (cardNumber!!.length >= 4) cardNumber!!.substring(cardNumber!!.length - 4, cardNumber!!.length) else ""}, está en camino.\n\n"
                }
                returnIntent.putExtra("TITLE", message)
                returnIntent.addFlags(65536)
                requireActivity().setResult(89999, returnIntent)
                requireActivity().finish()
            }
        })
    }

    /**
     * Loads postal code lookup results into the neighborhood spinner. An empty result leaves
     * neighborhoods cleared and changes nothing else. Otherwise each result becomes an entry
     * labeled with its colonia and an id equal to its index. Errors on zip, state, delegation and
     * suburb are then cleared, the keyboard is hidden and a neighborhood is preselected.
     */
    override fun showCards(lstItemsNeighborhood: List<NeighborhoodItem>) {
        neighborhoods.clear()
        if (lstItemsNeighborhood.isNotEmpty()) {
            // The listener installed here only records later focus changes. The check below reads
            // the value left by a listener from an earlier call, so on the first call the flag is
            // still false and state and municipality keep their current text.
            requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_postal_code_edittext).onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                neighborhoodFocused = hasFocus
            }
            if (neighborhoodFocused) {
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_state_edittext).setText(lstItemsNeighborhood[0].estado)
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_delegation_edittext).setText(lstItemsNeighborhood[0].municipio)
            }
            for (i in lstItemsNeighborhood.indices) {
                val adviser = ClsItemsAdapter().withLabel(lstItemsNeighborhood[i].colonia).withIdItem(i.toString())
                neighborhoods.add(adviser)
            }
            FormUtils.refreshSpinner(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_edittext))
            FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_postal_code_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_postal_code_layout), requireContext())
            FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_state_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_state_layout), requireContext())
            FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_delegation_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_delegation_layout), requireContext())
            FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_layout), requireContext())
            FormUtils.hideKeyboard(requireActivity())
            // Looks up the suburb kept in interiorNumber; -1 means no match and selects position
            // 0. For example, entries "A", "B", "C" with suburb "B" give index 1, selection 1 and
            // neighborhoodSelected true. With suburb "Z", selection falls to 0 and
            // neighborhoodReset becomes true.
            val itemIndex = FormUtils.findItemIndex(neighborhoods, interiorNumber, true)
            requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Spinner>(ViewIds.addres_suburb_edittext).setSelection(when {
                itemIndex == -1 -> 0
                else -> itemIndex
            })
            if (itemIndex == requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Spinner>(ViewIds.addres_suburb_edittext).selectedItemPosition) {
                neighborhoodSelected = true
            } else if (itemIndex == -1 && (requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_edittext) as Spinner).selectedItemPosition == 0) {
                neighborhoodSelected = false
                neighborhoodReset = true
            }
        }
    }

    /**
     * Fills the address form from the customer's stored domicile. street, outdoorNumber, state,
     * delegation and suburb go through !!, so a null in any of them throws, while interiorNumber
     * goes through ?. instead. The text fields get a visible-password text input type; the zip
     * field gets a number type.
     */
    override fun showDomicile(domicile: CustomerDomicile) {
        // The old watcher is removed and the new one attached before the zip text is set, so the
        // setText on the zip field reaches exactly one postal code watcher.
        postalCodeWatcher?.let { requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_postal_code_edittext).removeTextChangedListener(it) }
        val watcher = NumericInputWatcher(this, requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_postal_code_edittext))
        postalCodeWatcher = watcher
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_postal_code_edittext).addTextChangedListener(watcher)
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_street_edittext).setText(domicile.street!!.toLowerCase().capitalize())
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_street_edittext).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // The outdoor number is only lower-cased; street, state and delegation are also
        // capitalized.
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_outdoor_number_edittext).setText(domicile.outdoorNumber!!.toLowerCase())
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_outdoor_number_edittext).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_postal_code_edittext).setText(domicile.zipCode)
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_postal_code_edittext).inputType = InputType.TYPE_CLASS_NUMBER
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_state_edittext).setText(domicile.state!!.toLowerCase().capitalize())
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_state_edittext).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_delegation_edittext).setText(domicile.delegation!!.toLowerCase().capitalize())
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_delegation_edittext).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_interior_number_edittext).setText(domicile.interiorNumber?.toLowerCase())
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_interior_number_edittext).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // Keeps the suburb for showCards' preselection, because spinner entries only exist after a
        // postal code lookup.
        interiorNumber = domicile.suburb!!.trim()
        // Writes the interior number a second time. With a null value, the field ends up empty.
        if (domicile.interiorNumber != null) {
            requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_interior_number_edittext).setText(domicile.interiorNumber!!.toLowerCase())
            requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_interior_number_edittext).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_interior_number_edittext).setText("")
            requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_interior_number_edittext).setText(domicile.interiorNumber?.toLowerCase())
            requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_interior_number_edittext).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
    }

    /**
     * View callbacks that this screen leaves empty: alerts, adviser info, offers and apply results
     * do nothing here.
     */
    override fun showAlert(title: String, message: String) {

    }

    override fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse) {

    }

    override fun showOffer(consultLCR: ConsultLcrResponse) {

    }

    override fun showApplyResult(consultLCR: ConsultLcrDetailResponse) {

    }

    /**
     * Error results go to showOperationError with the description, folio and operation code. Every
     * other view goes to navigateTo. statusError and from play no part in the routing.
     */
    override fun showScreen(view: ISolicitudTorView.DisplayView, statusError: String, errorDescription: String, codOperacion: String, folio: String, from: String) {
        if (view == ISolicitudTorView.DisplayView.ERROR_VIEW) {
            showOperationError(errorDescription, folio, codOperacion)
        } else {
            navigateTo(view)
        }
    }

    /**
     * Maps each DisplayView to a flipper index and its show method. The index is assigned before
     * the call because the show methods read it. Activation and report share child 4. Both
     * congratulation entries set 3 but show a dialog or ticket instead of flipping, and the
     * express one always ends in the success dialog. Unlisted views change nothing.
     */
    fun navigateTo(view: ISolicitudTorView.DisplayView) {
        when (view) {
            ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_ENVIO -> {
                screenIndex = 0
                showShippingScreen()
            }
            ISolicitudTorView.DisplayView.SCREEN_FORM_ADDRESS_VIEW -> {
                screenIndex = 1
                showAddressFormScreen()
            }
            ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW -> {
                screenIndex = 2
                showResumeScreen()
            }
            ISolicitudTorView.DisplayView.SCREEN_CONGRATULATIONS_VIEW -> {
                screenIndex = 3
                showCongratulationsScreen()
            }
            ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_ACTIVATION_VIRTUAL_VIEW -> {
                screenIndex = 4
                showScreenActivationVirtual()
            }
            ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_VIEW -> {
                screenIndex = 4
                showScreenActivationVirtual()
            }
            ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_REQUEST_VIEW -> {
                screenIndex = 5
                showReportRequestScreen()
            }
            ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_REQUEST_OPERATION_VIEW -> {
                screenIndex = 6
                showRepositionScreen()
            }
            ISolicitudTorView.DisplayView.SCREEN_CONGRATULATIONS_EXPRESS_VIEW -> {
                screenIndex = 3
                showError("")
            }
            else -> {
            }
        }
    }

    /**
     * Called when the ticket closes. It builds the same TITLE message as the success dialog, from
     * isTaz, pickUpAtBranch and the last four characters of cardNumber, and finishes with result
     * 89999.
     */
    override fun onTicketClosed() {
        val returnIntent = Intent()
        val message = if (isTaz) {
            "Recoge tu tarjeta en cualquier sucursal.\n\n"
        } else if (isRobo) {
            if (pickUpAtBranch) "Recoge tu tarjeta en cualquier sucursal.\n\n" else "Tu tarjeta con terminación ***${if (cardNumber!!.length >= 4) cardNumber!!.substring(cardNumber!!.length - 4, cardNumber!!.length) else ""}, está en camino.\n\n"
        } else {
            if (pickUpAtBranch) "Recoge tu tarjeta en cualquier sucursal.\n\n" else "Tu tarjeta con terminación ***${if (cardNumber!!.length >= 4) cardNumber!!.substring(cardNumber!!.length - 4, cardNumber!!.length) else ""}, está en camino.\n\n"
        }
        returnIntent.putExtra("TITLE", message)
        returnIntent.addFlags(65536)
        requireActivity().setResult(89999, returnIntent)
        requireActivity().finish()
    }

    /**
     * Requests the postal code catalog only when the trimmed field has exactly five characters.
     * "12345" triggers loadPostalCodeCatalog with 1L, while "1234" or "123456" do nothing.
     */
    fun validatePostalCode() {
        val zipCode = requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_postal_code_edittext).text!!.toString().trim()
        if (zipCode.length == 5) {
            presenter.loadPostalCodeCatalog(zipCode, 1L)
        }
    }

    /**
     * Clears the data tied to an earlier postal code (neighborhoods, spinner, delegation and
     * state) but leaves the zip and street fields untouched.
     */
    override fun goBack() {
        neighborhoods.clear()
        FormUtils.refreshSpinner(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_edittext))
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_delegation_edittext).setText("")
        requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_state_edittext).setText("")
    }

    /**
     * Does nothing when no loading dialog has been created yet.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * showProgress opens a fresh loading dialog. hideProgress dismisses nothing and instead runs
     * the postal code check.
     */
    override fun showProgress() = showLoadingDialog()

    override fun hideProgress() = validatePostalCode()

    /** The address the form holds, for the presenter. */
    override fun getDomicile(): CustomerDomicile = domicile

    /**
     * The title is ignored; only the loading dialog opens.
     */
    override fun showTitle(title: String) {
        showLoadingDialog()
    }

    override fun showWarning(msg: String) {

    }

    /**
     * Forwards to the shared dialog helper. A null message becomes "", and a null leftOption
     * throws because of !!.
     */
    override fun showDialog(title: String?, message: String?, leftOption: String?, leftFunction: ((DialogInterface, Int) -> Unit)?, rightOption: String?, rightFunction: ((DialogInterface, Int) -> Unit)?, dismissFunction: ((DialogInterface) -> Unit)?) {
        showSimpleFragmentDialog(title, message.orEmpty(), leftOption!!, rightOption, leftFunction, rightFunction, onDismiss = dismissFunction)
    }

    /**
     * Used by every authentication outcome before acting on it.
     */
    fun hideAuthenticateDialog() {
        authenticateDialog.dismiss()
    }

    /**
     * Only SUCCESS sends a request. The report flow sends delivery "N" and true; the replacement
     * flow sends "N" for branch or "S" for home, and false. Both send "CR", plus "R" when the
     * theft radio is checked and "P" otherwise. FAIL, CANCEL and CLOSE only dismiss the dialog.
     * authResult!! throws when SUCCESS arrives with a null result.
     */
    override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, authResult: AuthTokenResult?) {
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                if (authenticateDialog != null) {
                    hideAuthenticateDialog()
                    if (flowTag.contains("CardReplacementFragmentCancel")) {
                        presenter.sendAddressWithLocation(cardNumber, authResult!!.token, "N", "CR", if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "R" else "P", true)
                    } else {
                        presenter.sendAddressWithLocation(cardNumber, authResult!!.token, if (pickUpAtBranch) "N" else "S", "CR", if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "R" else "P", false)
                    }
                }
            }
            AuthenticateDialogFragment.Status.FAIL -> {
                if (authenticateDialog != null) {
                    hideAuthenticateDialog()
                }
            }
            AuthenticateDialogFragment.Status.CANCEL -> {
                if (authenticateDialog != null) {
                    hideAuthenticateDialog()
                }
            }
            AuthenticateDialogFragment.Status.CLOSE -> {
                if (authenticateDialog != null) {
                    hideAuthenticateDialog()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Dismisses any dialog already open, so only one loading dialog from this fragment is visible
     * at a time. It then shows a new one on the parent fragment manager with no tag.
     */
    private fun showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(parentFragmentManager, null)
    }

    /**
     * Shows a service error with the description and folio. flowTag selects the report events
     * (TAG_10, TAG_11) or the replacement events (TAG_24, TAG_25), and the operation code goes in
     * as the second tracking argument. Both callbacks track, dismiss and finish with result 8999.
     */
    fun showOperationError(desc: String, folio: String, codOperacion: String) {
        if (flowTag.contains("CardReplacementFragmentCancel")) {
            tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_10, codOperacion, "", getOrigin(), "")
        } else {
            tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_24, codOperacion, "", getOrigin(), if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
        }
        Utils.showServiceErrorFragment(
                (context as FragmentActivity).supportFragmentManager, "Operación no realizada", desc, folio, true, "ACEPTAR", false, "", object : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                if (flowTag.contains("CardReplacementFragmentCancel")) {
                    tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_11, "", "", getOrigin(), "")
                } else {
                    tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_25, "", "", getOrigin(), if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
                }
                dialog.dismiss()
                requireActivity().setResult(8999, Intent())
                requireActivity().finish()
            }

            override fun onCancel(dialog: Dialog) {
                if (flowTag.contains("CardReplacementFragmentCancel")) {
                    tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_11, "", "", getOrigin(), "")
                } else {
                    tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_25, "", "", getOrigin(), if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
                }
                dialog.dismiss()
                requireActivity().setResult(8999, Intent())
                requireActivity().finish()
            }
        })
    }

    /**
     * Handles summary row taps by substring. "Direccion" reopens the address form on child 6
     * without reloading it. "Envio" goes back to the replacement screen through navigateTo.
     * "Limite" and any other text do nothing. "Direccion" is tested first, so a text containing
     * both words reopens the form.
     */
    override fun onResumeAction(view: String, tag: String) {
        when {
            view.contains("Direccion") -> {
                tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_19, "", "", origin, if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
                // Set by hand because showSendAddressScreen(false) flips to screenIndex directly
                // instead of going through navigateTo.
                screenIndex = 6
                showSendAddressScreen(false)
            }
            view.contains("Envio") -> {
                tracker.trackCardReplacement(CardReplacementTracker.CardReplacementEvent.ON_CARD_REPLACEMENT_TAG_18, "", "", origin, if (requireView().findViewById<RadioButton>(ViewIds.rb_report_robo).isChecked) "robo" else "extravio")
                navigateTo(ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_REPORT_REQUEST_OPERATION_VIEW)
            }
            view.contains("Limite") -> {

            }
        }
    }

    /**
     * Builds a new CustomerDomicile from the current form on every read, so callers get a
     * snapshot. The suburb is the selected spinner entry's label, or "" when nothing is selected.
     * A fixed "1" and customerId fill the remaining arguments. The JvmName keeps this getter's JVM
     * name apart from the getDomicile() override, which would otherwise clash with it.
     */
    @get:JvmName("formDomicile") private val domicile: CustomerDomicile
        get() {
            val webCityName = if (requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Spinner>(ViewIds.addres_suburb_edittext).selectedItem != null)
                (requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<Spinner>(ViewIds.addres_suburb_edittext).selectedItem as ClsItemsAdapter).getLabel() else ""
            val webMunName = requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_delegation_edittext).text.toString()
            val webStreetName = requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_street_edittext).text.toString()
            val webZipCodeName = requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_postal_code_edittext).text.toString()
            val webStateName = requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_state_edittext).text.toString()
            val webExtNumber = requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_outdoor_number_edittext).text.toString()
            val webCountryName = requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_interior_number_edittext).text.toString()
            return CustomerDomicile(webMunName, webStreetName, webZipCodeName, webStateName, "1", webExtNumber, webCityName, webCountryName, customerId)
        }

    /**
     * Checks the address form unless from is "asesor". Each failed check marks its field and sets
     * value false, but checking continues, so every error is shown at once. deliveryAddress is
     * rebuilt even when validation fails.
     */
    override fun isValidInput(from: String): Boolean {
        var value = true
        if ("asesor" != from) {
            val currentDomicile = domicile
            if (currentDomicile.street!!.isEmpty()) {
                value = false
                FormUtils.showError(getString(R.string.label_error_street), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_street_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_street_layout), context)
                requireView().findViewById<ScrollView>(ViewIds.sv_address_form).scrollTo(0, 0)
            } else {
                FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_street_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_street_layout), context)
            }
            if (currentDomicile.outdoorNumber!!.isEmpty()) {
                value = false
                FormUtils.showError(getString(R.string.label_error_ext_number), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_outdoor_number_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_outdoor_number_layout), context)
                requireView().findViewById<ScrollView>(ViewIds.sv_address_form).scrollTo(0, 0)
            } else {
                FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_outdoor_number_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_outdoor_number_layout), context)
            }
            // An empty zip or one shorter than five characters fails ("1234" fails, "12345"
            // passes). It also wipes the zip, state, delegation and neighborhood list. The state
            // and delegation checks below still read the snapshot taken before the wipe, but the
            // neighborhood check reads the live list and fails too.
            if (currentDomicile.zipCode!!.isEmpty() || currentDomicile.zipCode!!.length < 5) {
                value = false
                requireView().findViewById<ScrollView>(ViewIds.sv_address_form).scrollTo(0, 0)
                goBack()
                neighborhoods.clear()
                FormUtils.refreshSpinner(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_edittext))
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_delegation_edittext).setText("")
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_postal_code_edittext).setText("")
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<EditText>(ViewIds.addres_state_edittext).setText("")
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<LinearLayout>(ViewIds.addres_postal_code_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).error = getString(R.string.label_error_cop)
                (requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput)).isErrorEnabled = true
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).requestFocus()
            } else {
                FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_postal_code_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_postal_code_layout), context)
            }
            // A missing state, delegation or neighborhood resets the zip layout to the normal
            // drawable. This replaces any error drawable the zip check set just above.
            if (currentDomicile.state!!.isEmpty()) {
                value = false
                FormUtils.showError(getString(R.string.label_error_state), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_state_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_state_layout), context)
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<LinearLayout>(ViewIds.addres_postal_code_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            } else {
                FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_state_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_state_layout), requireContext())
            }
            if (currentDomicile.delegation!!.isEmpty()) {
                value = false
                FormUtils.showError(getString(R.string.label_error_del_mun), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_delegation_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_delegation_layout), context)
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<LinearLayout>(ViewIds.addres_postal_code_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            } else {
                FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_delegation_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_delegation_layout), requireContext())
            }
            if (neighborhoods.isEmpty()) {
                value = false
                FormUtils.showError(getString(R.string.label_error_colony), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_layout), context)
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<LinearLayout>(ViewIds.addres_postal_code_layout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_dark else R.drawable.sds_corner_edittext)
            } else {
                FormUtils.clearError(requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_textinput), requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById(ViewIds.addres_suburb_layout), requireContext())
            }
            // For example, street "A", outdoor "1", interior "", suburb "S", delegation "D", state
            // "E" and zip "12345" give "A 1, S, D, E, 12345.". An interior "2" inserts " Int 2"
            // after the outdoor number.
            deliveryAddress = if (currentDomicile.interiorNumber!!.isEmpty()) {
                currentDomicile.street + " " + currentDomicile.outdoorNumber + ", " + currentDomicile.suburb + ", " + currentDomicile.delegation + ", " + currentDomicile.state + ", " + currentDomicile.zipCode + "."
            } else {
                currentDomicile.street + " " + currentDomicile.outdoorNumber + " Int " + currentDomicile.interiorNumber + ", " + currentDomicile.suburb + ", " + currentDomicile.delegation + ", " + currentDomicile.state + ", " + currentDomicile.zipCode + "."
            }
            // Move the focus to the first invalid field
            if (currentDomicile.street!!.isEmpty()) {
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_street_textinput).requestFocus()
            } else if (currentDomicile.outdoorNumber!!.isEmpty()) {
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_outdoor_number_textinput).requestFocus()
            } else if (currentDomicile.zipCode!!.isEmpty()) {
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).requestFocus()
            } else if (currentDomicile.zipCode!!.length < 5) {
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).requestFocus()
            } else if (currentDomicile.state!!.isEmpty()) {
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).requestFocus()
            } else if (currentDomicile.delegation!!.isEmpty()) {
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).requestFocus()
            } else if (neighborhoods.isEmpty()) {
                requireView().findViewById<View>(ViewIds.i_report_card_address_from).findViewById<TextInputLayout>(ViewIds.addres_postal_code_textinput).requestFocus()
            }
        }
        return value
    }

    companion object {
        /**
         * "TOR::" followed by the class's canonical name.
         */
        val TAG = "TOR::" + CardReplacementFragment::class.java.canonicalName

        fun getTagName(): String {
            return TAG
        }

        /**
         * Stores each value under the key that onViewCreated reads back, so renaming a key on only
         * one side makes that value fall back to its default.
         */
        fun newInstance(type: String, nameAccount: String, numCard: String, isTaz: Boolean, isRobo: Boolean, cardMount: String, origin: String): CardReplacementFragment {
            val fragment = CardReplacementFragment()
            val bundle = Bundle()
            bundle.putString("TYPE", type)
            bundle.putString("ACCOUNT_NAME", nameAccount)
            bundle.putString("NUM_CARD", numCard)
            bundle.putBoolean("IS_TAZ", isTaz)
            bundle.putBoolean("IS_ROBO", isRobo)
            bundle.putString("CARD_MOUNT", cardMount)
            bundle.putString("ORIGIN", origin)
            fragment.arguments = bundle
            return fragment
        }
    }

}
