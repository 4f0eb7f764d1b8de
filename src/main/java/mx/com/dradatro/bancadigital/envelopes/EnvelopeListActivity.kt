/*
 * Runs the envelope screens of one account by swapping fragments in R.id.root_layout: the list,
 * the operations menu for a chosen envelope, the wizard for creating or editing (name and color,
 * amount, frequency), a resume, the authentication dialog and the final ticket. Each fragment
 * calls back into this activity, which copies the values into mutable fields that later steps
 * read. These include envelopeName, colorIndex, amount, frequencyId, startDate, savingAmount,
 * operation, selectedEnvelope, needsRefresh and isEditEnvelope. Confirming a resume opens
 * authentication, and its success picks create, update or deposit/withdraw from those flags. The
 * presenter then answers through showOperationResponse or showDisplay. The presenter must exist
 * before any submit step, and only onConfirm and onOperationSelected create it.
 */
package mx.com.dradatro.bancadigital.envelopes

import ObmeVia.adapters.MoneyFormatter as AmountFormatter
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.creditcatalog.UpdateCreditAdapter as CreditCatalogAdapter2
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.envelopes3.EnvelopeOperationPresenter
import ObmeVia.format2.StringFormatter
import ObmeVia.model6.BaseResponse

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils

import androidx.core.os.bundleOf

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.envelopes.EnvelopesActivity.EnumsClasses
import mx.com.dradatro.bancadigital.envelopes.data.Envelopes
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalog
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker.EnvelopesEvent
import mx.com.dradatro.bancadigital.envelopes.presentation.fragments.AmountEnvelopeFragment
import mx.com.dradatro.bancadigital.envelopes.presentation.fragments.EnvelopeFrequencyFragment
import mx.com.dradatro.bancadigital.envelopes.presentation.fragments.EnvelopeNameColorFragment
import mx.com.dradatro.bancadigital.envelopes.presentation.fragments.EnvelopeOperationsFragment
import mx.com.dradatro.bancadigital.envelopes.presentation.fragments.EnvelopesInfoFragment
import mx.com.dradatro.bancadigital.envelopes.presentation.fragments.FragmentEnvelopeList
import mx.com.dradatro.bancadigital.envelopes.presentation.view.OperationEnvelopeView
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamBanner
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implementing every fragment's listener makes this activity the single owner of the flow's state;
 * fragments never talk to each other, only to these callbacks.
 */
class EnvelopeListActivity : LocationPermissionActivity(),
    EnvelopesInfoFragment.Listener,
    FragmentEnvelopeList.EnvelopeListListener,
    EnvelopeOperationsFragment.OperationSelectListener,
    OperationEnvelopeView,
    EnvelopeNameColorFragment.EnvelopeCallback,
    AmountEnvelopeFragment.AmountListener,
    EnvelopeFrequencyFragment.OnEnvelopeConfiguredListener,
    ResumeFragment.ContinueListener,
    ResumeFragment.AdviserListener,
    TicketFragment.TicketActionListener {

    /**
     * Rebuilt in onConfirm and in onOperationSelected. createEnvelope and submitDepositOrWithdraw
     * dereference it with !!, so one of those two must have run first; the update paths use ?. and
     * send nothing when it is null.
     */
    private var envelopeRequest: EnvelopeOperationPresenter? = null
    /**
     * Numeric account balance from the ACCOUNT_BALANCE_M extra. It is shown in resume rows and
     * passed to amount steps, and a deposit is offered only when it is above zero.
     */
    private var balance = 0.0
    private var amount = 0.0
    private var accountBalanceText = "0.0"
    /**
     * Kept in its ciphered form. Display code decrypts it with AesBase64Cipher.decryptTrimmed
     * before masking, and most submissions pass it as stored; the delete request passes the
     * decrypted form.
     */
    private var accountNumber = ""
    private var accountDesc = ""
    private var allowEnvelopes = false
    /**
     * When the IS_NEW_FROM_MOVENTS extra is true, onCreate skips the list and calls
     * onCanAddEnvelope(null), which lands on the info screen.
     */
    private var isNewFromMovements = false
    /**
     * Marks a creation in progress. Both creation resumes set it true, and onOperationSelected
     * resets it to false. Authentication success tests it before isEditEnvelope, so while it is
     * true the request is always a creation.
     */
    private var needsRefresh = false
    /**
     * Its kind drives the branches. "D" is a deposit, "E" a withdrawal, "B" a delete and "C" an
     * edit, and createEnvelope overwrites it with kind "A". showOperationResponse reads it to pick
     * the analytics event, ticket rows and title.
     */
    private var operation: DreamBanner? = null
    private var selectedEnvelope: Envelopes? = null
    /**
     * Set by onAmountWithdrawn. onClose then returns to the operations screen instead of the
     * envelope list.
     */
    private var pendingNewEnvelope = false
    /**
     * Last answer from onCanAddEnvelope, with a null answer stored as false.
     */
    private var canAddEnvelope = false
    /**
     * Index into EnvelopeColors.instance.colorFor for the tint of envelope rows, and the color
     * sent with each submission.
     */
    private var colorIndex = 0
    private var envelopeName = ""
    /**
     * Human-readable frequency label shown on the ticket. frequencyId holds the code that is sent
     * to the presenter.
     */
    private var frequency = "00"
    private var frequencyId = "00"
    /**
     * Holds the picker's dd/MM/yyyy text until a submit step rewrites it to yyyy-MM-dd.
     * showOperationResponse relies on the rewritten form when it parses the date back for the
     * ticket.
     */
    private var startDate = ""
    private var savingAmount = ""
    /**
     * Forwarded as authResult with create and update submissions. onContinue overwrites it with
     * the value the resume reports, and setAuthResult lets other callers set it.
     */
    private var authResult = false
    /**
     * The only loading dialog the activity tracks. A new LOADING_VIEW dismisses the old one first,
     * so at most one tracked dialog stays open.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
    /**
     * One list instance, cleared and refilled by onFrequencyCatalogsLoaded. It is handed to the
     * frequency and edit steps, and findFrequencyDescription searches it.
     */
    private val frequencyCatalogs = ArrayList<FrequencyCatalog>()
    /**
     * True only after saveEnvelope reports an edit, and reset by onOperationSelected. It changes
     * resume titles and rows, and it sends authentication success to updateEnvelopeAuthorized.
     */
    private var isEditEnvelope = false
    /**
     * Whether automatic saving was chosen. When true, showOperationResponse adds frequency, start
     * date and saving amount to the ticket for kinds A and C.
     */
    private var frequencyStepEnabled = false


    /**
     * A fragment's id is its container id, so this swaps the fragment now in root_layout for the
     * one already registered under tag. Either !! throws if the container is empty or no fragment
     * carries that tag. An empty tag closes the activity instead.
     */
    private fun showFragmentByTag(tag: String) {
        val fm = supportFragmentManager
        if (tag.isNotEmpty()) {
            fm.beginTransaction()
                .replace(fm.findFragmentById(R.id.root_layout)!!.id, fm.findFragmentByTag(tag)!!)
                .commit()
        } else {
            finish()
        }
    }

    /**
     * Sends option A, with the name, color, amount and frequency the wizard collected. Envelope
     * and retention numbers go as "0" because no envelope exists yet. Reached only from
     * authentication success while needsRefresh is true.
     */
    private fun createEnvelope(token: AuthResult?) {
        // startDate comes from the picker as dd/MM/yyyy and is rewritten in place to yyyy-MM-dd.
        // Running this twice on the same value fails to parse, because the text is no longer in
        // the first format, so a value already in yyyy-MM-dd is left as it is.
        if (startDate.isNotEmpty() && startDate.contains("/")) {
            startDate = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
            .format(SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES")).parse(startDate)!!)
        }
        // Kind "A" matches no D or E branch, so showOperationResponse logs the generic event and
        // the ticket title falls through to "Sobre creado".
        operation = DreamBanner(null, "", "A")
        envelopeRequest!!.submitOperation(
            accountNumber,
            token,
            amount,
            EnumsClasses.OptionsEnvelopesEnum.A.toString(),
            colorIndex,
            envelopeName,
            "0",
            "0",
            "0",
            frequencyId,
            startDate,
            savingAmount,
            authResult
        )
    }

    /**
     * Edit without an authentication token. saveEnvelope calls it directly when automatic saving
     * is off, sending option C with the selected envelope's envelope and retention numbers and the
     * account text balance as amount.
     */
    private fun updateEnvelope() {
        if (startDate.isNotEmpty()) {
            startDate = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
            .format(SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES")).parse(startDate)!!)
        }
        envelopeRequest?.submitOperation(
            accountNumber,
            amount = accountBalanceText.toDouble(),
            option = EnumsClasses.OptionsEnvelopesEnum.C.toString(),
            color = colorIndex,
            name = envelopeName,
            envelopeNumber = selectedEnvelope?.numeroSobre,
            retentionNumber = selectedEnvelope?.numeroRetencion,
            frequencyId = frequencyId,
            startDate = startDate,
            savingAmount = savingAmount,
            authResult = authResult
        )
    }

    /**
     * Same edit request as updateEnvelope, but it carries the token from the authentication
     * dialog. It runs when the edit resume was confirmed and authentication succeeded with
     * needsRefresh false.
     */
    private fun updateEnvelopeAuthorized(token: AuthResult?) {
        if (startDate.isNotEmpty() && startDate.contains("/")) {
            startDate = SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
                .format(SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES")).parse(startDate)!!)
        }
        envelopeRequest?.submitOperation(
            accountNumber,
            token,
            accountBalanceText.toDouble(),
            EnumsClasses.OptionsEnvelopesEnum.C.toString(),
            colorIndex,
            envelopeName,
            selectedEnvelope?.numeroSobre,
            selectedEnvelope?.numeroRetencion,
            frequencyId = frequencyId,
            startDate = startDate,
            savingAmount = savingAmount,
            authResult = authResult
        )
    }

    /**
     * Maps kind "D" to option D and every other kind to E. Only the base fields are passed, so no
     * frequency, start date or saving amount is sent. Reached after authentication success when
     * neither creation nor edit is flagged.
     */
    private fun submitDepositOrWithdraw(token: AuthResult?) {
        envelopeRequest!!.submitOperation(
            accountNumber,
            token,
            amount,
            if (operation?.kind == "D")
                EnumsClasses.OptionsEnvelopesEnum.D.toString()
            else
                EnumsClasses.OptionsEnvelopesEnum.E.toString(),
            colorIndex,
            envelopeName,
            selectedEnvelope?.numeroSobre,
            selectedEnvelope?.numeroRetencion
        )
    }

    /**
     * After a deposit or withdrawal resume it goes back to the operations screen, otherwise to the
     * list. Either fragment must already be registered in the manager under its tag, or
     * showFragmentByTag throws.
     */
    override fun onClose() {
        if (pendingNewEnvelope) {
            showFragmentByTag(EnvelopeOperationsFragment.TAG)
        } else {
            showFragmentByTag(FragmentEnvelopeList.TAG)
        }
    }

    /**
     * Starts the creation wizard. It builds a fresh presenter, asks it to load the location, and
     * adds the name-and-color step (step 1 of 4) on top of the current screen. The header text
     * shows the account description followed by the masked, decrypted account number.
     */
    override fun onConfirm() {
        envelopeRequest = EnvelopeOperationPresenter(this, this)
        envelopeRequest!!.loadLocation()
        supportFragmentManager.beginTransaction()
            .add(
                R.id.root_layout,
                EnvelopeNameColorFragment.newInstance().apply {
                    arguments = bundleOf(
                        "colorsb" to R.color.sds_color_primary_statusbar1,
                        "toolbarcolor" to R.color.sds_color_primary,
                        "toolbarcolordark" to R.color.sds_color_navbar_dark,
                        "tbtext" to "Nuevo sobre",
                        "colorprogressazteca" to R.color.sds_color_secondary2,
                        "colorprogressdark" to R.color.sds_color_secondary2,
                        "subtitlenumberquestionlaststep" to "",
                        "laststeptext" to this@EnvelopeListActivity.resources.getString(R.string.subtitle_question_envelopes_step_three),
                        "cuentalaststep" to accountDesc,
                        "numberCardLastMask" to "$accountDesc ${TextFormatter.maskAccountNumber(AesBase64Cipher.decryptTrimmed(accountNumber))}",
                        "amountlaststep" to balance,
                        "subtitlenumberquestion" to "",
                        "actualsteptext" to "1. Ingresa los siguientes datos",
                        "firstfieldtext" to "Nombre del sobre",
                        "hintfirstfield" to "Ej. Renta",
                        "helpfirstfield" to "Máximo 20 caracteres.",
                        "recyclertext" to "Color del sobre",
                        "totalstepspb" to 4,
                        "numsteppb" to 1,
                        "isNewEnvelope" to true)
                },
                EnvelopeNameColorFragment.getTag())
            .addToBackStack(EnvelopeOperationsFragment.TAG)
            .commit()
    }

    /**
     * Final step of an automatic creation or of an edit reached through saveEnvelope. It stores
     * the chosen values and then pushes a resume, which needs the user's confirmation before
     * anything is submitted.
     */
    override fun onEnvelopeConfigured(
        amount: Double,
        frecuencia: String,
        idFrecuncia: String,
        fechaInicio: String,
        montoApartado: String
    ) {
        this.amount = amount
        this.frequency = frecuencia
        this.frequencyId = idFrecuncia
        this.startDate = fechaInicio
        this.savingAmount = montoApartado
        // Parses the dd/MM/yyyy text and rewrites it with the Spanish abbreviated month name. Any
        // period in that abbreviation is removed before TextFormatter formats it for display.
        val fecha = SimpleDateFormat("dd/MMM/yyyy", Locale("es", "ES"))
            .format(SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES")).parse(fechaInicio))
            .replace(".", "")
        // Rows differ by mode. For an edit, the first group is titled "Cuenta" and the name row
        // links back to the resume itself. For a creation, the name row links to the name step,
        // and the amount row is added only when creating.
        val listItems = ArrayList<ClsItemsResume>().apply {
            add(
                ClsItemsResume()
                    .setTitleGroup(
                        if (isEditEnvelope)
                            "Cuenta"
                        else
                            resources.getString(R.string.question_origin_resume_envelopes))
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(accountDesc + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountNumber)))
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(balance)))

            add(
                ClsItemsResume()
                    .setTitleGroup(resources.getString(R.string.question_name_resumen_envelopes))
                    .setImageResource(R.drawable.sds_icons_sobres)
                    .setBackgroundTint(EnvelopeColors.instance.colorFor(this@EnvelopeListActivity.colorIndex))
                    .setTitleItem(envelopeName)
                    .setTagFragment(
                        if (isEditEnvelope)
                            ResumeFragment.TAG
                        else
                            EnvelopeNameColorFragment.getTag()))

            if (!isEditEnvelope) {
                add(
                    ClsItemsResume()
                        .setTitleGroup(resources.getString(R.string.question_amount_resume_envelopes))
                        .setImageResource(R.drawable.sds_icons_enviar_recibir)
                        .setTitleItem(StringFormatter.formatUsdCurrency(amount))
                        .setTagFragment(AmountEnvelopeFragment.TAG))
            }

            add(
                ClsItemsResume()
                    .setTitleGroup(resources.getString(R.string.question_amount_resume_envelope_reverberate))
                    .setImageResource(R.drawable.sds_icons_resumen)
                    .setExtraTitleItem("Frecuencia&")
                    .setSubtitleOneDescriptionAux(frecuencia)
                    .setTitleItem("Fecha de inicio&")
                    .setSubtitleOneConcept(TextFormatter.formatDateText(fecha) + "&")
                    .setSubtitleTwoConcept("Cantidad a apartar")
                    .setSubtitleThreeDescription(montoApartado + "&")
                    .setTagFragment(ResumeFragment.TAG))
        }

        // Shown as step 3 of 3, with ISAUTOMATIC true. The button reads ACTUALIZAR for an edit and
        // CREAR for a creation, and the account rows are passed as LIST_RESUME.
        ResumeFragment.newInstance().apply {
            arguments = bundleOf(
                "TITLE_TOOLBAR" to if(isEditEnvelope) "Editar" else "Nuevo sobre",
                "COLOR_SB" to R.color.sds_color_primary_statusbar1,
                "COLOR_TB" to R.color.sds_color_primary,
                "COLOR_PB" to R.color.sds_color_primary_progress1,
                "DESC_BTN_RESUME" to if (isEditEnvelope) "ACTUALIZAR" else "CREAR",
                "IS_NEW_ENVELOPE_FROM_BUTTON" to true,
                "TOTAL_STEP_PB" to 3,
                "NUM_STEP_PB" to 3,
                "SHOW_INFO_ENVELOPE" to true,
                "ISAUTOMATIC" to true,
                "RESUME_FROM" to EnvelopeListActivity::class.java.canonicalName)
                .apply { putParcelableArrayList("LIST_RESUME", listItems) }
        }.let { fragment ->
            supportFragmentManager.beginTransaction()
                .add(R.id.root_layout, fragment, ResumeFragment.TAG)
                .setTransition(4097)
                .addToBackStack(ResumeFragment.TAG)
                .commit()
        }

        // Only creations set the flag, so authentication success calls createEnvelope. Edits keep
        // the false value onOperationSelected left, so they reach updateEnvelopeAuthorized.
        if (!isEditEnvelope) needsRefresh = true
    }

    /**
     * Callback from the name-and-color step carrying every value. When esAutomatico is true it
     * shows the resume through onEnvelopeConfigured. Otherwise it submits updateEnvelope at once,
     * without a resume or authentication, whatever esEditar says.
     */
    override fun saveEnvelope(
        nombre: String,
        color: Int,
        monto: Double,
        esEditar: Boolean,
        frecuencia: String,
        idFrecuencia: String,
        fechaInicio: String,
        montoApartado: String,
        esAutomatico: Boolean
    ) {
        envelopeName = nombre
        colorIndex = color
        amount = monto
        frequency = frecuencia
        frequencyId = idFrecuencia
        startDate = fechaInicio
        savingAmount = montoApartado
        isEditEnvelope = esEditar
        frequencyStepEnabled = esAutomatico
        if (esAutomatico) {
            onEnvelopeConfigured(monto, frecuencia, idFrecuencia, fechaInicio, montoApartado)
        } else {
            updateEnvelope()
        }
    }

    /**
     * Resume for a creation without automatic saving, with account, name and color, and amount
     * rows. ISAUTOMATIC is false, and needsRefresh makes the later authentication success call
     * createEnvelope.
     */
    fun showNewEnvelopeResume() {
        val listItems = ArrayList<ClsItemsResume>().apply {
            add(ClsItemsResume()
                .setTitleGroup(resources.getString(R.string.question_origin_resume_envelopes))
                .setImageResource(R.drawable.sds_icons_card)
                .setTitleItem(accountDesc + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountNumber)))
                .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(balance)))

            add(ClsItemsResume()
                .setTitleGroup(resources.getString(R.string.question_name_resumen_envelopes))
                .setImageResource(R.drawable.sds_icons_sobres)
                .setBackgroundTint(EnvelopeColors.instance.colorFor(colorIndex))
                .setTitleItem(envelopeName)
                .setTagFragment(EnvelopeNameColorFragment.getTag()))

            add(ClsItemsResume()
                .setTitleGroup(resources.getString(R.string.question_amount_resume_envelopes))
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
                .setTitleItem(StringFormatter.formatUsdCurrency(amount))
                .setTagFragment(ResumeFragment.TAG))
        }

        ResumeFragment.newInstance().apply {
            arguments = bundleOf(
                "TITLE_TOOLBAR" to "Nuevo sobre",
                "COLOR_SB" to R.color.sds_color_secondary1,
                "COLOR_TB" to R.color.sds_color_primary,
                "COLOR_PB" to R.color.sds_color_primary_progress1,
                "DESC_BTN_RESUME" to "CREAR",
                "IS_NEW_ENVELOPE_FROM_BUTTON" to true,
                "TOTAL_STEP_PB" to 3,
                "NUM_STEP_PB" to 3,
                "SHOW_INFO_ENVELOPE" to true,
                "ISAUTOMATIC" to false,
                "RESUME_FROM" to EnvelopeListActivity::class.java.canonicalName)
                .apply { putParcelableArrayList("LIST_RESUME", listItems) }
            }.let { fragment ->
            supportFragmentManager.beginTransaction()
                .add(R.id.root_layout, fragment, ResumeFragment.TAG)
                .setTransition(4097)
                .addToBackStack(ResumeFragment.TAG)
                .commit()
        }

        needsRefresh = true
    }

    /**
     * Lets callers outside this class set the flag that create and update submissions forward.
     */
    fun setAuthResult(newResult: Boolean) {
        authResult = newResult
    }

    /**
     * Message dialog with one Aceptar button and no title. The empty negative text leaves the
     * second button blank, and every listener passed only dismisses the dialog.
     */
    fun showErrorDialog(msg: String) {
        Utils.showAlertDialog(
            context = this,
            title = "",
            message = msg,
            positiveText = "Aceptar",
            DismissOnClickListener,
            negativeText = "",
            DismissOnClickFallbackListener,
            DismissOnCancelFallbackListener
        )
    }

    /**
     * Called when a resume is confirmed. authResult!! throws if the resume passes null. Any
     * authentication dialog already under the same tag is dismissed before a new one is shown, so
     * two never stack.
     */
    override fun onContinue(goToHostFile: Boolean, authResult: Boolean?) {
        val fm = supportFragmentManager
        this.authResult = authResult!!
        (fm.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment)?.dismiss()

        AuthenticateDialogFragment().apply {
            stage = AuthenticateDialogFragment.Stage.HOTWORD
            fragmentTag = EnvelopeListActivity::class.java.canonicalName!!
            dialogInterface = object : AuthenticateCallback {
                override fun onAuthResult(status: AuthenticateDialogFragment.Status?, token: AuthResult?) {
                    // On SUCCESS the dialog is dismissed and then the branch is chosen by flags:
                    // needsRefresh means create, otherwise isEditEnvelope means edit, otherwise a
                    // deposit or withdrawal. For example, a deposit chosen from the operations
                    // menu leaves both flags false and ends in submitDepositOrWithdraw.
                    when (status) {
                        AuthenticateDialogFragment.Status.SUCCESS -> {
                            dismiss()
                            when {
                                needsRefresh -> createEnvelope(token)
                                isEditEnvelope -> updateEnvelopeAuthorized(token)
                                else -> submitDepositOrWithdraw(token)
                            }
                        }
                        // A failed or cancelled authentication only closes the dialog, and nothing
                        // is submitted. A null status matches the empty else and is ignored.
                        AuthenticateDialogFragment.Status.FAIL -> dismiss()
                        AuthenticateDialogFragment.Status.CANCEL -> dismiss()
                        else -> {}
                    }
                }
                override fun onDismissed() {

                }
            }
        }.also {
            it.show(fm, AuthenticateDialogFragment.TAG)
        }

    }

    override fun onFrequencyCatalogsLoaded(catalogs: List<FrequencyCatalog>?) {
        // Clearing first makes each load replace the previous catalogs, and a null result leaves
        // the list empty.
        this.frequencyCatalogs.clear()
        if (catalogs != null) {
            this.frequencyCatalogs.addAll(catalogs)
        }
    }

    /**
     * true opens the creation wizard. false or null replaces the container with the envelopes info
     * screen, put on the back stack under its secondary tag.
     */
    override fun onCanAddEnvelope(result: Boolean?) {
        canAddEnvelope = result ?: false
        if (result == true) {
            onConfirm()
        } else {
            supportFragmentManager.beginTransaction()
                .setTransition(4097)
                .replace(
                    R.id.root_layout,
                    EnvelopesInfoFragment.newInstance().apply {
                        arguments = bundleOf(
                            "TITLE_TOOLBAR" to "Sobres",
                            "COLOR_SB" to R.color.sds_color_primary_statusbar1,
                            "COLOR_TB" to R.color.sds_color_primary,
                            "COLOR_PB" to R.color.sds_color_primary_progress1,
                            "SHOW_INFO_ENVELOPE" to true
                        )
                    },
                    EnvelopesInfoFragment.tag)
                .addToBackStack(EnvelopesInfoFragment.secondaryTag)
                .commit()
        }
    }

    /**
     * The presenter's success callback. It logs one analytics event: TAG_26 for a deposit, TAG_32
     * for a withdrawal, and TAG_45 for anything else. The envelope name comes from the selected
     * envelope's description when present, otherwise from the wizard's envelopeName.
     */
    override fun showOperationResponse(response: BaseResponse) {
        var envelopeAnalyticEvent = false
        when (operation?.kind) {
            "D" -> {
                EnvelopesAnalyticsTracker(this).trackEnvelopesEvent(
                    EnvelopesEvent.ON_ENVELOPE_TAG_26,
                    "",
                    amount.toString(),
                    "${if(selectedEnvelope?.descripcion != null) selectedEnvelope?.descripcion else envelopeName}")
                envelopeAnalyticEvent = true
            }
            "E" -> {
                EnvelopesAnalyticsTracker(this).trackEnvelopesEvent(
                    EnvelopesEvent.ON_ENVELOPE_TAG_32,
                    "",
                    amount.toString(),
                    "${if(selectedEnvelope?.descripcion != null) selectedEnvelope?.descripcion else envelopeName}")
                envelopeAnalyticEvent = true
            }
        }

        if(!envelopeAnalyticEvent) {
            EnvelopesAnalyticsTracker(this).trackEnvelopesEvent(
                EnvelopesEvent.ON_ENVELOPE_TAG_45,
                "",
                amount.toString(),
                "${if(selectedEnvelope?.descripcion != null) selectedEnvelope?.descripcion else envelopeName}")
        }

        // The list starts with one blank ClsItemsResume, so the real ticket rows begin at index 1.
        val itemsTicket = arrayListOf(ClsItemsResume())
        var hasIndexItemTicket = false
        when (operation?.kind) {
            "A", "C" -> {
                if(frequencyStepEnabled) {
                    hasIndexItemTicket = true
                    val fechaInicio = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
                        .format(SimpleDateFormat("yyyy-MM-dd", Locale("es", "ES"))
                        .parse(startDate)).replace(".", "")

                    itemsTicket.add(ClsItemsResume()
                        .setTitleItem("Nombre del sobre")
                        .setSubtitleOneConcept("${envelopeName ?: selectedEnvelope?.descripcion}")
                        .setSubtitleOneDescription(
                            "Frecuencia: $frequency\nFecha de inicio: ${TextFormatter.formatDateText(fechaInicio)}\nCantidad a apartar: $savingAmount"))
                } else {
                    hasIndexItemTicket = true
                    itemsTicket.add(ClsItemsResume()
                        .setTitleItem("Nombre del sobre")
                        .setSubtitleOneConcept("${if(selectedEnvelope?.descripcion != null) selectedEnvelope?.descripcion else envelopeName }"))
                }
            }
        }
        // Kinds D, E and B, and no kind at all, get only the plain name row.
        if(!hasIndexItemTicket) {
            itemsTicket.add(ClsItemsResume()
                .setTitleItem("Nombre del sobre")
                .setSubtitleOneConcept("${if(selectedEnvelope?.descripcion != null) selectedEnvelope?.descripcion else envelopeName }"))
        }
        // Account row with the description (a single space when empty), the last four digits of
        // the decrypted account, and the folio from the response, or nothing after "Folio: " when
        // the response has none.
        itemsTicket.add(ClsItemsResume()
            .setTitleItem(resources.getString(R.string.label_origin_account))
            .setSubtitleOneDescription(
                "${if (TextUtils.isEmpty(accountDesc)) " " else "$accountDesc"}${
                    StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountNumber))
                }")
            .setSubtitleTwoConcept("Folio: ${if(!TextUtils.isEmpty(response.folio)) response.folio else ""}"))


        val bundle = Bundle().apply {
            // Kinds D, E, C and B get their own titles, and any other kind, including creation's
            // "A", reads "Sobre creado".
            putString("TITLE", when(operation?.kind) {
                "D" -> "Depósito realizado"
                "E" -> "Retiro realizado"
                "C" -> "Cantidad a apartar"
                "B" -> "Sobre eliminado"
                else -> "Sobre creado"
            })
            // For an edit the saving amount text is shown unformatted; other kinds show amount
            // formatted as currency.
            putString("AMOUNT",
                if(operation?.kind == "C") savingAmount else StringFormatter.formatUsdCurrency(amount))
            // Ticket time is the device's current time, formatted with the default locale and
            // without periods.
            putString("DATE", TextFormatter.formatDateText(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault())
                .format(Date()).replace(".", "")))
            putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_a_una_cuenta)
            putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary1)
            putParcelableArrayList("LIST_TICKET", itemsTicket)
            putBoolean("SHOW_LINEAR_REMINDER", false)
            putString("OPTION_ENVELOPE", operation?.kind)
            putString("AMOUNT_ENVELOPE", "$amount")
            putString("NAME_ENVELOPE", "${if(selectedEnvelope?.descripcion != null) selectedEnvelope?.descripcion else envelopeName }")
        }

        // commitAllowingStateLoss lets the ticket replace the screen even if the activity has
        // already saved its state, where a plain commit would throw.
        TicketFragment.newInstance().apply {
            arguments = bundle
            setOrigin(EnvelopesActivity::class.java.canonicalName!!)
            setListener(this@EnvelopeListActivity)
        }.also { ticketFragment ->
            supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, ticketFragment, TicketFragment.TAG)
            .addToBackStack(TicketFragment.TAG)
            .commitAllowingStateLoss()
        }
    }

    /**
     * Answer from the creation amount step. With automatic saving the frequency step (step 3 of 4)
     * is added with the loaded catalogs; otherwise the flow jumps straight to the non-automatic
     * resume.
     */
    override fun onAmountConfirmed(amount: Double, isAutomatic: Boolean) {
        this.amount = amount
        frequencyStepEnabled = isAutomatic

        if (isAutomatic) {
            supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, EnvelopeFrequencyFragment.newInstance().apply {
                arguments = bundleOf(
                    "SUBTITLE_QUESTION" to "2. ¿Con cuánto quieres crear tu sobre?",
                    "AMOUNT_ENVELOPE" to "$amount",
                    "TITLE_STEP_ACTUAL" to "3. ¿Cada cuánto quieres apartar en tu sobre?",
                    "AMOUNT_ORIGIN" to "$balance",
                    "COLOR_SB" to R.color.sds_color_primary_statusbar1,
                    "COLOR_TB" to R.color.sds_color_primary,
                    "COLOR_PB" to R.color.sds_color_primary_progress1,
                    "TOTAL_STEP_PB" to 4,
                    "NUM_STEP_PB" to 3,
                    "IS_NEW_ENVELOPE_FROM_BUTTON" to true,
                    "IS_ENVELOPES_FREQUENCY" to isAutomatic
                ).apply { putParcelableArrayList("LIST_FREQUENCY_CATALOG", frequencyCatalogs) }
            }, EnvelopeFrequencyFragment.getTagName())
            .setTransition(4097)
            .addToBackStack(AmountEnvelopeFragment.TAG)
            .commit()
        } else {
            showNewEnvelopeResume()
        }
    }

    /**
     * Entry point for every menu action on the selected envelope. It resets the creation and edit
     * flags so authentication later reads the right branch, and it creates a new presenter each
     * time.
     */
    override fun onOperationSelected(itemOperation: DreamBanner) {
        operation = itemOperation
        needsRefresh = false
        isEditEnvelope = false
        EnvelopesAnalyticsTracker(this).trackEnvelopesEvent(
            EnvelopesEvent.ON_ENVELOPE_TAG_18,
            itemOperation.kind,
            "",
            "")

        envelopeRequest = EnvelopeOperationPresenter(this, this)
        envelopeRequest!!.loadLocation()

        // An envelope that is missing or marked isBatch cannot be operated on. The generic message
        // dialog is shown, and cancelling it finishes the activity through OptionDialogCallback.
        if (selectedEnvelope == null || selectedEnvelope!!.isBatch) {
            showAlertDialog(
                strTitle = "Operación no realizada",
                strSubTitle = getString(R.string.error_operation_envelopes),
                strDescription = "",
                showBtnGreen = true,
                strDescBtnGreen = "ACEPTAR",
                showBtnWhite = false,
                strDescBtnWhite = ""
            )
            return
        }

        when (itemOperation.kind) {
            "C" -> {
                // Editing is allowed only when the envelope's isEditar flag is set; otherwise the
                // once-a-day message is shown. The edit step receives the envelope, its name and
                // color, and the frequency catalogs.
                if (selectedEnvelope != null && selectedEnvelope!!.isEditar) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.root_layout, EnvelopeNameColorFragment.newInstance().apply {
                        arguments = bundleOf(
                            "colorsb" to R.color.sds_color_primary_statusbar1,
                            "toolbarcolor" to R.color.sds_color_primary,
                            "toolbarcolordark" to R.color.sds_color_navbar_dark,
                            "tbtext" to "Editar",
                            "colorprogressazteca" to R.color.sds_color_secondary2,
                            "colorprogressdark" to R.color.sds_color_secondary2,
                            "subtitlenumberquestionlaststep" to " ",
                            "laststeptext" to this@EnvelopeListActivity.resources.getString(R.string.subtitle_question_envelopes_origin_account),
                            "cuentalaststep" to accountDesc,
                            "amountlaststep" to balance,
                            "numberCardLastMask" to TextFormatter.maskAccountNumber(AesBase64Cipher.decryptTrimmed(accountNumber)),
                            "subtitlenumberquestion" to "",
                            "actualsteptext" to "Ingresa los siguientes datos",
                            "firstfieldtext" to "Nombre del sobre",
                            "hintfirstfield" to "Ej. Renta",
                            "helpfirstfield" to "Máximo 20 caracteres.",
                            "recyclertext" to "Color del sobre",
                            "EDIT_ENVELOPE" to true,
                            "ENVELOPE_NAME" to selectedEnvelope?.descripcion,
                            "colorenvelope" to selectedEnvelope?.color!!
                        ).apply {
                            putSerializable("OBJENVELOPES", selectedEnvelope)
                            putParcelableArrayList("LIST_FREQUENCY_CATALOG", frequencyCatalogs)
                        }
                        }, EnvelopeNameColorFragment.getTag())
                        .addToBackStack(EnvelopeOperationsFragment.TAG)
                        .commit()
                } else {
                    showErrorDialog("Solo puedes editar el sobre una vez al día.")
                }
            }
            "B" -> {
                EnvelopesAnalyticsTracker(this).trackEnvelopesEvent(
                    EnvelopesEvent.ON_ENVELOPE_TAG_34,
                    "",
                    "",
                    "")

                // Deletion submits straight from the confirmation dialog, with no resume and no
                // authentication step. Unlike the other submissions, it passes the decrypted
                // account number and the account description.
                Utils.showAlertDialog(
                    context = this,
                    title = "Eliminar sobre",
                    message = "Al eliminarlo, tu dinero regresará a la cuenta desde la que creaste el sobre.",
                    positiveText = "ACEPTAR",
                    positiveListener = object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            envelopeRequest!!.submitOperation(
                                AesBase64Cipher.decryptTrimmed(accountNumber),
                                option = EnumsClasses.OptionsEnvelopesEnum.B.toString(),
                                name = selectedEnvelope?.descripcion,
                                envelopeNumber = selectedEnvelope?.numeroSobre,
                                retentionNumber = selectedEnvelope?.numeroRetencion,
                                accountDescription = accountDesc)

                            EnvelopesAnalyticsTracker(this@EnvelopeListActivity).trackEnvelopesEvent(
                                EnvelopesEvent.ON_ENVELOPE_TAG_35,
                                "",
                                "",
                                "")}
                    },
                    negativeText = "CANCELAR",
                    negativeListener = object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            EnvelopesAnalyticsTracker(this@EnvelopeListActivity).trackEnvelopesEvent(
                                EnvelopesEvent.ON_ENVELOPE_TAG_36,
                                "",
                                "",
                                "")}
                    },
                    cancelListener = DismissOnCancelListener)
            }
            "D" -> {
                // A deposit needs a positive account balance. The amount step opens as step 1 of 2
                // with IS_PAY, and its answer comes back through onAmountWithdrawn.
                if (balance > 0) {
                    EnvelopesAnalyticsTracker(this).trackEnvelopesEvent(
                        EnvelopesEvent.ON_ENVELOPE_TAG_23,
                        "",
                        "",
                        "")

                    supportFragmentManager.beginTransaction()
                        .add(R.id.root_layout, AmountEnvelopeFragment.newInstance().apply {
                        arguments = bundleOf(
                            "TITLE_TOOLBAR" to "Depositar",
                            "SUBTITLE_QUESTION" to "¿A qué sobre depositas?",
                            "ENVELOPE_NAME" to selectedEnvelope?.descripcion,
                            "TITLE_STEP_ACTUAL" to "¿Cuánto quieres depositar?",
                            "AMOUNT_ORIGIN" to "$balance",
                            "AMOUNT_ENVELOPE" to selectedEnvelope?.monto,
                            "COLOR_SB" to R.color.sds_color_primary_statusbar1,
                            "COLOR_TB" to R.color.sds_color_primary,
                            "COLOR_PB" to R.color.sds_color_primary_progress1,
                            "TOTAL_STEP_PB" to 2,
                            "NUM_STEP_PB" to 1,
                            "IS_PAY_OR_CASH_OUT_ENVELOPE" to true,
                            "IS_PAY" to true)
                        }, AmountEnvelopeFragment.TAG)
                        .setTransition(4097)
                        .addToBackStack(EnvelopeOperationsFragment.TAG)
                        .commit()
                } else {
                    showErrorDialog("No tienes saldo suficiente en la cuenta para depositar a tu sobre.")
                }
            }
            "E" -> {
                if (AmountFormatter.formatAmount(
                        AesBase64Cipher.decryptTrimmed(selectedEnvelope?.monto!!)).toDouble() > 0) {
                    EnvelopesAnalyticsTracker(this).trackEnvelopesEvent(
                        EnvelopesEvent.ON_ENVELOPE_TAG_29,
                        "",
                        "",
                        "")

                    supportFragmentManager.beginTransaction()
                        .add(R.id.root_layout, AmountEnvelopeFragment.newInstance().apply {
                        arguments = bundleOf(
                            "TITLE_TOOLBAR" to "Retirar",
                            "SUBTITLE_QUESTION" to "¿Desde qué sobre retiras?",
                            "ENVELOPE_NAME" to selectedEnvelope?.descripcion,
                            "TITLE_STEP_ACTUAL" to "¿Cuánto quieres retirar?",
                            "AMOUNT_ORIGIN" to "$balance",
                            "AMOUNT_ENVELOPE" to selectedEnvelope?.monto,
                            "COLOR_SB" to R.color.sds_color_primary_statusbar1,
                            "COLOR_TB" to R.color.sds_color_primary,
                            "COLOR_PB" to R.color.sds_color_primary_progress1,
                            "TOTAL_STEP_PB" to 2,
                            "NUM_STEP_PB" to 1,
                            "IS_PAY_OR_CASH_OUT_ENVELOPE" to true,
                            "IS_CASHOUT" to true)
                        }, AmountEnvelopeFragment.TAG)
                        .setTransition(4097)
                        .addToBackStack(EnvelopeOperationsFragment.TAG)
                        .commit()
                } else {
                    showErrorDialog("Tu sobre no tiene dinero para retirar.")
                }
            }
        }

    }

    override fun showFrequencies(frequencyCatalog: List<FrequencyCatalog>) {
        super.showFrequencies(frequencyCatalog)
    }

    /**
     * FORM_VIEW closes the loading dialog. LOADING_VIEW closes any previous one and then shows a
     * new one, so repeated loading calls do not pile up dialogs.
     */
    override fun showDisplay(displayView: OperationEnvelopeView.DisplayView) {
        when(displayView) {
            OperationEnvelopeView.DisplayView.FORM_VIEW -> loadingDialog?.dismiss()
            OperationEnvelopeView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                LoadingDialogFragment()
                    .apply { loadingDialog = this }
                    .show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Creation path from the name step. It stores name and color, then adds the amount step as
     * step 2 of 4, which reports back through onAmountConfirmed.
     */
    override fun saveEnvelopeWithoutFrequency(
        nombre: String,
        color: Int
    ) {
        envelopeName = nombre
        colorIndex = color
        supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, AmountEnvelopeFragment.newInstance().apply {
            arguments = bundleOf(
                "SUBTITLE_QUESTION" to "1. Nombre del sobre",
                "ENVELOPE_NAME" to "$envelopeName",
                "TITLE_STEP_ACTUAL" to "2. ¿Con cuánto quieres crear tu sobre?",
                "AMOUNT_ORIGIN" to "$balance",
                "COLOR_SB" to R.color.sds_color_primary_statusbar1,
                "COLOR_TB" to R.color.sds_color_primary,
                "COLOR_PB" to R.color.sds_color_primary_progress1,
                "TOTAL_STEP_PB" to 4,
                "NUM_STEP_PB" to 2,
                "IS_NEW_ENVELOPE_FROM_BUTTON" to true)
            }, AmountEnvelopeFragment.TAG)
            .setTransition(4097)
            .addToBackStack(EnvelopeNameColorFragment.getTag())
            .commit()
    }

    /**
     * Reports RESULT_OK to the caller and closes. Back on the ticket ends here too.
     */
    override fun onTicketClosed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val okRequestCode = 555
        // Only request code 555 with RESULT_OK closes this activity and passes RESULT_OK on; any
        // other result is left to the superclass.
        if (requestCode == okRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The ticket closes with RESULT_OK, the list finishes the activity, and the operations menu
     * swaps back to the list fragment by tag. Every other screen takes the default back-stack pop.
     */
    override fun onBackPressed() {
        var result = true
        when (supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is TicketFragment -> onTicketClosed()
            is FragmentEnvelopeList -> finish()
            is EnvelopeOperationsFragment -> {
                supportFragmentManager.beginTransaction()
                    .replace(
                        supportFragmentManager.findFragmentById(R.id.root_layout)!!.id,
                        supportFragmentManager.findFragmentByTag(FragmentEnvelopeList.TAG)!!)
                    .commit()
            }
            else -> result = false
        }
        if (!result) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated layout picks it up.
        ScreenHelper.ThemeHelper.applyTheme(this)
        this.setContentView(R.layout.activity_main)
        // Static reference that OptionDialogCallback.onCancel casts to Activity and finishes, so
        // it must be this activity before any message dialog can be cancelled.
        CreditCatalogAdapter2.mContext = this
        intent.extras?.let { extras ->
            balance = extras.getDouble("ACCOUNT_BALANCE_M", 0.0)
            // Calling toString on a missing extra gives the text "null" rather than a Kotlin null,
            // so later decryption and display receive that text.
            accountNumber = extras.getString("ACCOUNT_NUMBER").toString()
            accountDesc = extras.getString("ACCOUNT_DESC").toString()
            allowEnvelopes = extras.getBoolean("ALLOW_ENVELOPES")
            isNewFromMovements = extras.getBoolean("IS_NEW_FROM_MOVENTS")
            accountBalanceText = extras.getString("ACCOUNT_BALANCE", "0.0")
        }

        // From movements the flow starts on the info screen (a null answer counts as false).
        // Otherwise the envelope list becomes the first fragment, and its creation is logged as
        // TAG_15.
        if (isNewFromMovements) {
            onCanAddEnvelope(null)
        } else {
            supportFragmentManager.beginTransaction()
                .setTransition(4097)
                .replace(
                    R.id.root_layout,
                    FragmentEnvelopeList.newInstance().apply {
                        arguments = bundleOf(
                            "colorsb" to R.color.sds_color_secondary1,
                            "toolbarcolor" to R.color.sds_color_primary,
                            "toolbarcolordark" to R.color.sds_color_navbar_dark,
                            "tbtext" to "Sobres",
                            "tv_new" to "Nuevo sobre",
                            "ACCOUNT_BALANCE" to "$balance",
                            "ACCOUNT_NUMBER" to accountNumber,
                            "ACCOUNT_DESC" to accountDesc,
                            "allowEnvelopes" to allowEnvelopes)
                        EnvelopesAnalyticsTracker(this@EnvelopeListActivity).trackEnvelopesEvent(
                            EnvelopesEvent.ON_ENVELOPE_TAG_15,
                            "",
                            "",
                            "")},
                    FragmentEnvelopeList.TAG)
                .addToBackStack(FragmentEnvelopeList.TAG)
                .commit()
        }
    }

    /**
     * selectedEnvelope is assigned inside apply before the arguments are built, so the !! read and
     * findFrequencyDescription see the new envelope. The operations menu is added on top of the
     * list, which stays registered for the back handling.
     */
    override fun onEnvelopeSelected(position: Envelopes) {
        supportFragmentManager.beginTransaction()
            .addToBackStack(EnvelopeOperationsFragment.TAG)
            .add(
                R.id.root_layout,
                EnvelopeOperationsFragment.newInstance().apply {
                    this@EnvelopeListActivity.selectedEnvelope = position
                    arguments = bundleOf(
                        "TITLE_TOOLBAR" to position.descripcion,
                        "COLOR_TB" to R.color.sds_color_primary,
                        "ACCOUNT_NUMBER" to accountNumber,
                        "ACCOUNT_NAME" to accountDesc,
                        "IS_AUTOMATIC_ENVELOPES" to selectedEnvelope!!.isApartadoAut,
                        "DESCRIPTION" to findFrequencyDescription(),
                        "ACCOUNT_BALANCE" to AmountFormatter.formatAmount(AesBase64Cipher.decryptTrimmed(position.monto)))
                        .apply { putSerializable("OBJENVELOPES", selectedEnvelope) }
                },
                EnvelopeOperationsFragment.TAG)
            .commit()
    }

    /**
     * Logs TAG_56 and shows a message dialog without a cancel flag. option is handed to
     * OptionDialogCallback, whose cancel path finishes the activity through the static context.
     */
    fun showAlertDialog(
        strTitle : String,
        strSubTitle :  String ,
        strDescription : String,
        showBtnGreen: Boolean,
        strDescBtnGreen : String,
        showBtnWhite : Boolean,
        strDescBtnWhite : String,
        option : String = "",
    ) {
        EnvelopesAnalyticsTracker(this).trackEnvelopesEvent(
            EnvelopesEvent.ON_ENVELOPE_TAG_56,
            "",
            "",
            "")

        Utils.showMessageDialog(
            supportFragmentManager,
            false,
            strTitle,
            strSubTitle,
            strDescription,
            showBtnGreen,
            strDescBtnGreen,
            showBtnWhite,
            strDescBtnWhite,
            callbacks = OptionDialogCallback(option))
    }

    /**
     * Answer from the deposit or withdrawal amount step. The resume shows the envelope with its
     * decrypted current amount, the chosen amount, and the account. pendingNewEnvelope makes
     * onClose return to the operations menu. The color!!, descripcion!! and monto!! reads throw if
     * those envelope fields are null.
     */
    override fun onAmountWithdrawn(monto: Double) {
        pendingNewEnvelope = true
        amount = monto

        val listItems = ArrayList<ClsItemsResume>().apply {
            add(if(operation?.kind == "D")
                ClsItemsResume()
                    .setTitleGroup("A qué sobre depositas")
                    .setImageResource(R.drawable.sds_icons_sobres)
                    .setBackgroundTint(EnvelopeColors.instance.colorFor(selectedEnvelope?.color!!))
                    .setTitleItem(selectedEnvelope?.descripcion!!)
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(AmountFormatter.formatAmount(
                            AesBase64Cipher.decryptTrimmed(selectedEnvelope?.monto!!)).toDouble()))
                    .setTagFragment(EnvelopeOperationsFragment.TAG)
            else
                ClsItemsResume()
                    .setTitleGroup("Desde qué sobre retiras")
                    .setImageResource(R.drawable.sds_icons_sobres)
                    .setBackgroundTint(EnvelopeColors.instance.colorFor(selectedEnvelope?.color!!))
                    .setTitleItem(selectedEnvelope?.descripcion!!)
                    .setSubtitleOneDescription(
                        Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(AmountFormatter.formatAmount(
                            AesBase64Cipher.decryptTrimmed(selectedEnvelope?.monto!!)).toDouble())).toString())
                    .setTagFragment(EnvelopeOperationsFragment.TAG))

            if(operation?.kind == "D") {
                add(ClsItemsResume()
                    .setTitleGroup("Cuánto quieres depositar")
                    .setImageResource(R.drawable.sds_icons_enviar_recibir)
                    .setTitleItem(StringFormatter.formatUsdCurrency(amount))
                    .setTagFragment(ResumeFragment.TAG))
            } else {
                add(ClsItemsResume()
                    .setTitleGroup("Cuánto quieres retirar")
                    .setImageResource(R.drawable.sds_icons_enviar_recibir)
                    .setTitleItem(StringFormatter.formatUsdCurrency(amount))
                    .setTagFragment(ResumeFragment.TAG))
            }

            if(operation?.kind == "D") {
                add(ClsItemsResume()
                    .setTitleGroup("Desde qué cuenta depositas")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(accountDesc + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountNumber)))
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(balance)))
            } else {
                add(ClsItemsResume()
                    .setTitleGroup("A qué cuenta abonas")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(accountDesc + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(accountNumber)))
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(balance)))
            }
        }

        ResumeFragment.newInstance().apply {
            arguments = bundleOf(
                "TITLE_TOOLBAR" to if(operation?.kind == "D") "Depositar" else "Retirar",
                "COLOR_SB" to R.color.sds_color_primary_statusbar1,
                "COLOR_TB" to R.color.sds_color_primary,
                "COLOR_PB" to R.color.sds_color_primary_progress1,
                "DESC_BTN_RESUME" to if(operation?.kind == "D") "DEPOSITAR" else "RETIRAR",
                "OPTION_ENVELOPE" to operation?.kind,
                "TOTAL_STEP_PB" to 2,
                "NUM_STEP_PB" to 2,
                "RESUME_FROM" to EnvelopeListActivity::class.java.canonicalName)
                .apply {
                    putParcelableArrayList("LIST_RESUME", listItems)
                    // Only deposits ask the resume to show the envelope info block.
                    if (operation?.kind == "D") putBoolean("SHOW_INFO_ENVELOPE", true)
                }
        }.let { fragment ->
            supportFragmentManager.beginTransaction()
                .add(R.id.root_layout,fragment, ResumeFragment.TAG)
                .setTransition(4097)
                .addToBackStack(ResumeFragment.TAG)
                .commit()
        }
    }

    /**
     * Linear scan returning the description of the first catalog whose day, as text, equals the
     * envelope's frecuencia. For example, frecuencia "15" matches a catalog with day 15. It
     * returns an empty string when nothing matches or the catalogs have not loaded, and
     * selectedEnvelope!! throws if no envelope is selected.
     */
    fun findFrequencyDescription(): String {
        this.frequencyCatalogs.forEachIndexed {_, catalog ->
            if (selectedEnvelope!!.frecuencia == catalog.day.toString()) {
                return catalog.description.toString()
            }

        }
        return ""
    }
}
