/*
 * Runs a step-by-step clarification flow for account movements by swapping fragments into
 * R.id.root_layout and receiving each step's result through the listener interfaces the activity
 * implements. onCreate reads the movement and account data from the intent and shows
 * ClarificationFragment. submit then stores the chosen typification and routes to phone and
 * company entry, a voucher photo, or straight to e-mail. The e-mail step leads to a resume screen,
 * and onMovementsSelected builds a RequestTypifications and hands it to ClarificationPresenter2,
 * which answers through showStatusCode, showResponse, showMessage or showDialog. All shared state
 * lives in mutable fields filled in step order, so later steps dereference with !! values that
 * earlier steps must already have set.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.activity

import ObmeVia.photo.PhotoCaptureView
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.deposit.ClarificationDialogFragment
import ObmeVia.deposit.ClarificationPhotoFragment
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import ObmeVia.presentation2.ClarificationPresenter2
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale
import kotlin.math.abs
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationAnalytics
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationTracker
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationCompaniesFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationEmailFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationPhoneFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationResumeFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.MovementClarificationFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ResponseFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.view.ResponseView
import mx.com.dradatro.bancadigital.clarifications.utils.ClarificationHelper
import mx.com.dradatro.bancadigital.clarifications.utils.FlowTypeClarification
import mx.com.dradatro.bancadigital.clarifications.utils.NumberAndTextSplitter
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.OperatorAirtimeData

/**
 * Each fragment reports back to this activity through these interfaces, so this class alone holds
 * the flow state and decides which fragment comes next.
 */
class ClarificationActivity : AppCompatActivity(),
        ResponseView,
        ClarificationFragment.ClarificationSubmitter,
        ClarificationEmailFragment.EmailListener,
        ClarificationResumeFragment.SelectionListener,
        ClarificationPhoneFragment.PhoneConfirmListener,
        ClarificationCompaniesFragment.CompanyCallBack,
        ClarificationResumeFragment.CloseListener,
        ClarificationResumeFragment.ConfirmListener,
        ResponseFragment.ResponseListener,
        ClarificationPhotoFragment.ClarificationListener,
        SuccessCardFragment.ButtonListener,
        PhotoCaptureView {
    // region VARIABLES
    private var cardNumber: String? = null
    /**
     * Set only in submit; openResumeStep, onMovementsSelected and showResponse dereference it with
     * !!, so they must not run before submit.
     */
    private var typification: TypificationV2? = null
    /**
     * Read from the FLOW_ORIGIN extra, forwarded to every step and passed with !! to each
     * analytics call, so the launching intent must supply it or tracking throws.
     */
    private var flowOrigin: String? = null
    private var description: String? = null
    private var email: String? = null
    private var loadingDialog:LoadingDialogFragment? = null
    private var requestTypifications: RequestTypifications? = null
    private var movement: Movement? = null
    private var principalMovement: MovementClarification? = null
    /**
     * For non-Taz flows this is rebuilt in onCreate from the ALL_MOVEMENTS extra around the
     * launching movement; for Taz it is the ALL_MOVEMENTS_TAZ list as received.
     */
    private var allMovements: ArrayList<MovementClarification>? = null
    private var tazMovement: MovementClarification? = null
    private var allMovementsTaz: ArrayList<MovementClarification>? = null
    /**
     * Overwritten only when submit receives a non-empty list, then forwarded unchanged to the
     * resume step together with its child list.
     */
    private var doubledMovements: ArrayList<MovementClarification>? = null
    private var doubledMovementsChild: ArrayList<MovementClarification>? = null
    private var operatorAirtimeData: ArrayList<OperatorAirtimeData>? = null
    /**
     * The movements to be clarified. onCreate seeds it with the principal movement, submit
     * replaces it for credit and Taz, and openResumeStep may shrink it back to the principal
     * alone. Its first element receives the phone number and company in the airtime path.
     */
    private var arrayMovementClarification = ArrayList<MovementClarification>()
    private var movementsFiltered: ArrayList<MovementClarification>? = null
    /**
     * Kept in plain text so the companies step can show it; only the copy stored on the first
     * movement is encrypted.
     */
    private var phoneNumber: String = ""
    private var companies: ArrayList<ClsItemsAdapter>? = null
    /**
     * Passed to the photo fragment and reused in onMovementsSelected to downscale the receipt
     * before Base64 encoding, so both use the same factor.
     */
    private val bitmapScale = 2
    /**
     * Set only by a successful camera result; onMovementsSelected reads it with !! whenever the
     * typification requires a voucher.
     */
    private var photoUri: Uri? = null
    /**
     * True only for AIR_TIME typifications where no movement text could be split into number and
     * company, so the user has to type them; it switches the progress bar between 5 and 3 steps.
     */
    private var needAirtimeValues = false
    /**
     * Starts at 0 and is overwritten by submit before any step that reads it with !!.
     */
    private var movementsLimit: Int? = 0

    // endregion VARIABLES
    private var contract: String? = null
    private var isSpei = false
    private var isCredit = false
    private var isTaz = false
    private var accountFormat: String? = null
    /**
     * Holds the NUM_ACCOUNT extra already encrypted by AesBase64Cipher in onCreate, so it is
     * forwarded and sent without encrypting again.
     */
    private var numAccount: String? = null

    // region Camera launcher
    private val cameraLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(StartActivityForResultContract()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // Only a RESULT_OK result is handled; if the camera is cancelled nothing
                    // changes and the user stays on the current step.
                    photoUri = result.data?.data
                    val bundle = Bundle().apply {
                        putParcelable("URI_IMAGE", photoUri)
                        putInt("BITMAP_SCALE", bitmapScale)
                    }
                    ClarificationAnalytics(applicationContext).track(
                            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_47,
                            flowOrigin!!
                    )
                    // Uses add instead of replace, so the previous step stays underneath and
                    // popping the photo fragment returns straight to it.
                    supportFragmentManager.beginTransaction()
                            .add(R.id.root_layout, ClarificationPhotoFragment().apply { arguments = bundle },
                                    ClarificationPhotoFragment.tag)
                            .addToBackStack(ClarificationPhotoFragment.tag)
                            .commit()
                }
            }

    // endregion Camera launcher
    private fun dialog() {
        // Confirms leaving the flow; accepting ends the activity with RESULT_CANCELED, declining
        // only closes the dialog.
        showSimpleDialog(
            title = applicationContext.getString(R.string.txt_exit_clarification_title_dialog),
            message = applicationContext.getString(R.string.txt_question_cancel_clarification),
            positiveText = "ACEPTAR",
            negativeText = "CANCELAR",
            positiveAction = { dialog, _ ->
                dialog.dismiss()
                setResult(RESULT_CANCELED)
                finish()
            },
            negativeAction = { dialog, _ ->
                dialog.dismiss()
            },
        )
    }

    // Returns true when no movement could be split into phone number and company.
    private fun splitMovementDescriptions(): Boolean {
        // Besides the result, this writes phoneNumber and phoneCompany onto each movement it can
        // split, so later steps read those fields from the movements.
        var flag = true
        for (mov in arrayMovementClarification) {
            val split = NumberAndTextSplitter.split(mov.operationConcept)
            if (!split.isNullOrEmpty()) {
                // A concept that splits into fewer than two parts is skipped without trying the
                // description; the description is used only when the concept split is null or
                // empty. For example, a concept split into two parts sets number and company and
                // makes the result false, while one that splits into one part leaves the movement
                // untouched.
                if (split.size < 2) continue
                mov.phoneNumber = split[0].trim()
                mov.phoneCompany = split[1].trim()
                flag = false
            } else {
                val splitDescription = NumberAndTextSplitter.split(mov.operationDescription)
                if (splitDescription.isNullOrEmpty() || splitDescription.size < 2) continue
                mov.phoneNumber = splitDescription[0].trim()
                mov.phoneCompany = splitDescription[1].trim()
                flag = false
            }
        }
        return flag
    }

    /**
     * E-mail step reached from the photo screen and from submit, shown as step 2 of 3, with the
     * chosen motive as the summary of the previous step.
     */
    private fun openEmailStep() {
        val bundle = Bundle().apply {
            putString("ACCOUNT_FORMAT", accountFormat)
            putParcelable("MOTIVE", typification)
            putString("DESCRIPTION", description)
            putString("EMAIL", email)
            putInt("TOTAL_STEP_PB", 3)
            putInt("NUM_STEP_PB", 2)
            putString("TITLE_LAST_STEP", getString(R.string.txt_question_motive))
            putString("SUBTITLE_LAST_STEP", typification?.description)
            putString("FLOW_ORIGIN", flowOrigin)
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, ClarificationEmailFragment.newInstance().apply { arguments = bundle },
                        ClarificationEmailFragment.getTag())
                .addToBackStack(ClarificationEmailFragment.getTag())
                .commit()
    }

    /**
     * First airtime step, shown as step 2 of 5; onPhoneConfirmed continues the path.
     */
    private fun openPhoneStep() {
        val bundle = Bundle().apply {
            putString("ACCOUNT_FORMAT", accountFormat)
            putParcelable("MOTIVE", typification)
            putString("DESCRIPTION", description)
            putString("PHONE", phoneNumber)
            putInt("TOTAL_STEP_PB", 5)
            putInt("NUM_STEP_PB", 2)
            putString("FLOW_ORIGIN", flowOrigin)

        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, ClarificationPhoneFragment.newInstance().apply { arguments = bundle },
                        ClarificationPhoneFragment.getFragmentTag())
                .addToBackStack(ClarificationPhoneFragment.getFragmentTag())
                .commit()
    }

    /**
     * Opens the camera activity for the back lens with face detection and cropping off; its result
     * comes back through cameraLauncher.
     */
    private fun openCameraCapture() {
        val intent = Intent(this, CamaraXTakePhotoActivity::class.java)
        val parameters = hashMapOf<String, Any>(
                "CAMERA_MASK" to 1,
                "TITLE_BAR" to "Comprobante",
                "SUBTITLE_BAR" to "Asegúrate de tener buena iluminación.",
                "DETECT_FACE" to false,
                "LENS_FACING" to "BACK",
                "CHANGE_FACING" to false,
                "UCROP_ACTIVE" to false,
                "UCROP_REQUIRED" to false,
                "FLOW" to CamaraXTakePhotoActivity.CamaraXEnum.CLARIFICATION
        )

        // The parameter map travels as one Serializable extra under PARAMETERS rather than as
        // separate extras.
        intent.putExtra("PARAMETERS", parameters as Serializable)
        cameraLauncher.launch(intent)
    }

    /**
     * Final review step; it needs typification, description and email already set, since all three
     * are dereferenced with !!.
     */
    private fun openResumeStep() {
        val fragment = ClarificationResumeFragment.newInstance()
        val bundle = Bundle()
        // For duplicate, CR or voucher typifications on a debit account, the request is narrowed
        // to the principal movement alone; credit and Taz flows keep the list that submit
        // supplied.
        if (typification!!.flowType == FlowTypeClarification.DUPLICATE.value || typification!!.flowType == FlowTypeClarification.CR.value || typification!!.requireVoucher) {
            if (!isCredit && !isTaz) {
                arrayMovementClarification.clear()
                arrayMovementClarification.add(principalMovement!!)
            }
        }

        ClarificationAnalytics(applicationContext).track(
            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_13,
            flowOrigin!!
        )

        val resumes = ArrayList<ClsItemsResume>()
        // The motive card's fragment tag points back to the phone step in the airtime path and to
        // the e-mail step otherwise.
        resumes.add(
            ClsItemsResume().setTitleGroup("Motivo de la aclaración")
                .setImageResource(R.drawable.sds_icons_resumen)
                .setTitleItem(typification!!.description)
                .setSubtitleOneDescription(description!!.trim())
                .setTagFragment(if (needAirtimeValues) ClarificationPhoneFragment.getFragmentTag() else ClarificationEmailFragment.getTag())
        )
        resumes.add(
            ClsItemsResume().setTitleGroup("Correo electrónico")
                .setImageResource(R.drawable.sds_icons_correo)
                .setTitleItem(email!!)
                .setTagFragment(ClarificationResumeFragment.getTag())
        )
        resumes.add(
            ClsItemsResume().setTitleGroup("Monto de aclaración")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
        )

        // A new ArrayList is built from the items before it is put into the bundle.
        val list = ArrayList(resumes)

        bundle.putInt("MOVEMENTS_LIMIT", movementsLimit!!)
        bundle.putString("ACCOUNT_FORMAT", accountFormat)
        bundle.putParcelableArrayList("MOVEMENTS_CLARIFICATION", arrayMovementClarification)
        bundle.putParcelable("MOTIVE", typification)
        bundle.putString("DESCRIPTION", description)
        bundle.putString("EMAIL", email)
        bundle.putParcelableArrayList("ALL_MOVEMENTS", allMovements)
        bundle.putParcelableArrayList("MOVEMENTS_FILTERED", movementsFiltered)
        bundle.putParcelableArrayList("DOUBLED_MOVEMENTS", doubledMovements)
        bundle.putParcelableArrayList("DOUBLED_MOVEMENTS_CHILD", doubledMovementsChild)
        bundle.putParcelable("PRINCIPAL_MOVEMENT", principalMovement)
        bundle.putParcelableArrayList("LIST_RESUME", list)
        bundle.putBoolean("NEED_AIRTIME_VALUES", needAirtimeValues)
        // The resume is the last step: 5 of 5 when phone and company were asked, otherwise 3 of 3.
        bundle.putInt("NUM_STEP_PB", if (needAirtimeValues) 5 else 3)
        bundle.putBoolean("IS_CREDIT", isCredit)
        bundle.putString("FLOW_ORIGIN", flowOrigin)
        bundle.putBoolean("IS_TAZ", isTaz)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, ClarificationResumeFragment.getTag())
            .addToBackStack(ClarificationResumeFragment.getTag())
            .commit()
    }

    /**
     * Asks the user to make sure the amount and reference data will be readable before the photo
     * is taken; the camera opens only after the dialog is confirmed.
     */
    private fun showAmountWarning() {
        ClarificationAnalytics(applicationContext).track(
            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_45,
            flowOrigin!!
        )

        val dialogAction = object : ClarificationDialogFragment.DialogAction {
            // Only confirmation has a handler here, and it tracks the event, closes the dialog and
            // opens the camera.
            override fun onConfirm(dialog: Dialog) {
                ClarificationAnalytics(applicationContext).track(
                    ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_46,
                    flowOrigin!!
                )

                dialog.dismiss()
                openCameraCapture()
            }
        }

        ClarificationHelper.showWarningDialog(
                supportFragmentManager = supportFragmentManager,
                dialogAction = dialogAction,
                message = "Es muy importante que se vean el importe y los datos de referencia."
        )
    }

    // region CALLBACKS
    override fun finishFlow() {
        // Successful end of the flow: tracks the event and returns RESULT_OK to the caller.
        ClarificationAnalytics(applicationContext).track(
            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_16,
            flowOrigin!!
        )
        setResult(RESULT_OK)
        finish()
    }

    /** The photo screen's continue goes on to the e-mail step; retake opens the camera again. */
    override fun onPrimaryAction() = goToEmailStep()

    override fun onSecondaryAction() = openCamera()

    /**
     * Public entry point that also backs the photo screen's retake action.
     */
    fun openCamera() {
        openCameraCapture()
    }

    /**
     * The result is set to RESULT_OK before the dialog appears, so the caller gets it even if the
     * dialog is left some other way. Both callbacks close the dialog and finish.
     */
    override fun showDialog(message: String) {
        ClarificationAnalytics(applicationContext).track(
            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_44,
            flowOrigin!!
        )

        setResult(RESULT_OK)
        Utils.showOperationDialog(supportFragmentManager, false, "Operación no realizada", message, "", true, "Salir",
            false, "", object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    setResult(RESULT_OK)
                    dialog!!.dismiss()
                    finish()
                }

                override fun onShow(di: DialogInterface?) {
                    setResult(RESULT_OK)
                    di!!.dismiss()
                    finish()
                }
            })
    }

    // endregion  callbacks
    // region callbacks
    override fun onMovementsConfirmed(title: String, i: Int, listToSelect: ArrayList<MovementClarification>) {
        // Opens the movement picker for one operation, passing the current limit, the operators
        // and the chosen companies.
        val bundle = Bundle().apply {
            putParcelableArrayList("MOVEMENTS_TO_SELECT", listToSelect)
            putParcelable("MOTIVE", typification)
            putString("TITLE", title)
            putInt("OPERATION_NUM", i)
            putInt("MOVEMENTS_LIMIT", movementsLimit!!)
            // Counts the movements currently in the clarification list, which submit or
            // openResumeStep may have changed.
            putInt("TOTAL_MOVEMENTS", arrayMovementClarification.size)
            putParcelableArrayList("OPERATORS", operatorAirtimeData)
            putParcelableArrayList("COMPANIES", companies)
            putBoolean("NEED_AIRTIME_VALUES", needAirtimeValues)
            // The same companies list is sent under both COMPANIES and CLS_ITEMS.
            putParcelableArrayList("CLS_ITEMS", companies)
            putString("FLOW_ORIGIN", flowOrigin)
        }
        supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.root_layout, MovementClarificationFragment.newInstance().apply { arguments = bundle },
                        MovementClarificationFragment.getTag())
                .addToBackStack(MovementClarificationFragment.getTag())
                .commit()
    }

    /**
     * The positive button only closes the dialog and keeps the user in the flow; the negative one
     * ends the activity with RESULT_CANCELED without dismissing first.
     */
    override fun showDialogError(message: String) {
        showSimpleDialog(
                title = "Aclaración en proceso",
                message = message,
                positiveText = "ACEPTAR",
                negativeText = "CANCELAR",
                positiveAction = { dialog, _ ->
                    dialog.dismiss()
                },
                negativeAction = { _, _ ->
                    setResult(RESULT_CANCELED)
                    finish()
                },
        )
    }

    /**
     * Tracks that the photo was accepted before moving to the e-mail step.
     */
    fun goToEmailStep() {
        ClarificationAnalytics(applicationContext).track(
            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_48,
            flowOrigin!!
        )

        openEmailStep()
    }

    /**
     * Stores the address that openResumeStep and onMovementsSelected read with !!.
     */
    override fun onEmailConfirmed(email: String) {
        this.email = email
        openResumeStep()
    }

    /**
     * Status 0 hides the loading dialog and 1 shows it; any other value is ignored.
     */
    override fun showStatusCode(statusCode: Int) {
        when (statusCode) {
            0 -> loadingDialog?.dismiss()
            1 -> {
                loadingDialog?.dismiss()
                // Any dialog already showing is dismissed first, so repeated status 1 calls leave
                // a single loading dialog.
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Ends with RESULT_OK without tracking an event, unlike finishFlow.
     */
    override fun onContinueClicked3() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCloseClick() {
        dialog()

    }


    /**
     * Shows a failed operation with its folio. The event is tracked before the lifecycle check, so
     * it is recorded even when no dialog can be shown.
     */
    override fun showMessage(folio: String, description: String) {
        ClarificationAnalytics(applicationContext).track(
            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_38,
            flowOrigin!!,
            folio = folio
        )
        // A dialog cannot be shown once the activity is finishing or destroyed, so the method
        // stops here.
        if (isDestroyed || isFinishing) return

        Utils.showOperationDialog(supportFragmentManager, false, "Operación no realizada", description, folio,
            true, "REINTENTAR", true, "Salir", object : DialogCallbacks {
                // This callback only tracks and closes the dialog, leaving the user on the current
                // screen to try again; the other two finish with RESULT_CANCELED.
                override fun onStart(dialog: Dialog?) {
                    ClarificationAnalytics(applicationContext).track(
                        ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_39,
                        flowOrigin!!
                    )

                    dialog!!.dismiss()
                }

                override fun onShow(di: DialogInterface?) {
                    di!!.dismiss()
                    setResult(RESULT_CANCELED)
                    finish()
                }

                override fun onCancel(dialog: Dialog?) {
                    dialog!!.dismiss()
                    setResult(RESULT_CANCELED)
                    finish()
                }
            })
    }

    /**
     * Keeps the full company list so a later movement picker can reuse it, and records the chosen
     * label on the first movement, so the clarification list must not be empty here.
     */
    override fun onCompanySelected(clsItemsAdapter: ClsItemsAdapter, clsItemsAdapterList: ArrayList<ClsItemsAdapter>) {

        companies = clsItemsAdapterList
        arrayMovementClarification[0].phoneCompany = clsItemsAdapter.label
        // With a required voucher the flow detours through the photo, and goToEmailStep later
        // opens the plain e-mail step instead of the one built below.
        if (typification!!.requireVoucher) {
            showAmountWarning()
            return
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, ClarificationEmailFragment.newInstance().apply {
                    val b = Bundle().apply {
                        putParcelable("MOTIVE", typification)
                        putString("DESCRIPTION", description)
                        putString("EMAIL", email)
                        // Airtime version of the e-mail step: step 4 of 5, summarizing the company
                        // chosen in step 3.
                        putInt("TOTAL_STEP_PB", 5)
                        putInt("NUM_STEP_PB", 4)
                        putString("TITLE_LAST_STEP", "3. ¿De qué compañía?")
                        putString("SUBTITLE_LAST_STEP", clsItemsAdapter.label)
                        putString("FLOW_ORIGIN", flowOrigin)
                    }
                    arguments = b
                }, ClarificationEmailFragment.getTag())
                .addToBackStack(ClarificationEmailFragment.getTag())
                .commit()
    }

    //endregion
    // region lifecycle methods
    override fun onBackPressed() {
        // Looks at the fragment currently in the container to decide what back does.
        val f = supportFragmentManager.findFragmentById(R.id.root_layout) //currentFragment

        when {
            f is ResponseFragment -> {
                setResult(RESULT_OK)
                finish()
            }
            f is ClarificationFragment -> {
                dialog()
            }
            else -> {
                // Any other fragment is popped from the back stack; the first fragment was
                // committed without one, which is why it is handled above with the exit dialog.
                super.onBackPressed()
            }
        }
    }

    /**
     * Reapplies the theme when the configuration changes, for example when night mode is switched.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    /**
     * The theme is applied before setContentView so the layout inflates with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        intent.apply {
            contract = getStringExtra("CONTRACT")
            flowOrigin = getStringExtra("FLOW_ORIGIN")
            isSpei = getBooleanExtra("IS_SPEI", false)
            accountFormat = getStringExtra("ACCOUNT_FORMAT")

            movement = getParcelableExtra("MOVEMENT")

            // The account and card numbers are encrypted once here and kept encrypted in the
            // fields.
            numAccount = AesBase64Cipher.encryptClean(getStringExtra("NUM_ACCOUNT"))


            cardNumber = AesBase64Cipher.encryptClean(getStringExtra("NUM_CARD"))

            isCredit = getBooleanExtra("IS_CREDIT", false)
            isTaz = getBooleanExtra("IS_TAZ", false)

            tazMovement = getParcelableExtra("MOVE_TAZ")
            allMovementsTaz = getParcelableArrayListExtra("ALL_MOVEMENTS_TAZ")

            // Non-Taz launches must include MOVEMENT and ALL_MOVEMENTS, since both are
            // dereferenced with !!; Taz launches use the lists sent as they are.
            allMovements = if (!isTaz)
                ClarificationHelper.buildClarifications(getParcelableArrayListExtra("ALL_MOVEMENTS")!!, movement!!)
            else allMovementsTaz

            // For Taz the principal movement is MOVE_TAZ as received; otherwise it is converted
            // from MOVEMENT.
            principalMovement = if (isTaz) tazMovement else ClarificationHelper.toClarification(movement!!)
            // Seeds the clarification list with the principal movement, so the list has at least
            // one element until submit replaces it.
            arrayMovementClarification.add(principalMovement!!)

        }

        val bundle = Bundle().apply {
            putString("CONTRACT", contract)
            putString("ACCOUNT_FORMAT", accountFormat)
            putParcelable("PRINCIPAL_MOVEMENT", principalMovement!!)
            putString("NUM_ACCOUNT", numAccount)
            putString("NUM_CARD", cardNumber)
            putParcelableArrayList("ALL_MOVEMENTS", allMovements)
            // needAirtimeValues is still false at this point, so the first step always receives 3.
            putInt("TOTAL_STEP_PB", if (needAirtimeValues) 5 else 3)
            putInt("NUM_STEP_PB", 1)
            putBoolean("IS_CREDIT", isCredit)
            putString("FLOW_ORIGIN", flowOrigin)
            putBoolean("IS_TAZ", isTaz)
        }

        // Committed without a back stack entry, so back on this fragment goes through
        // onBackPressed to the exit dialog.
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, ClarificationFragment.newInstance().apply { arguments = bundle },
                        ClarificationFragment.getTag())
                .commit()
    }
    // endregion lifecycle methods

    override fun onMovementsSelected(movementsClarification: ArrayList<MovementClarification>?) {
        // A new presenter is created for each submission, with this activity as both context and
        // view for the answer.
        val systemResponsePresenter = ClarificationPresenter2(this, this)
        requestTypifications = RequestTypifications().apply {
            // The request is built from a copy of the activity's own clarification list.
            movements = ClarificationHelper.copyClarifications(this@ClarificationActivity.arrayMovementClarification)
            clarificationTypeId = typification!!.idTypification
            email = AesBase64Cipher.encryptClean(this@ClarificationActivity.email)
            cardNumber = this@ClarificationActivity.cardNumber
            // Debit accounts send the encrypted account number; credit and Taz send the first
            // movement's card number and an encrypted constant as the account number.
            if (!isCredit && !isTaz) {
                accountNumber = numAccount
            } else {
                cardNumber = this@ClarificationActivity.arrayMovementClarification[0].cardNumber
                accountNumber = AesBase64Cipher.encryptClean("00000000000000")
            }
            movementType = typification!!.movementType
            observations = description
        }
        // Voucher typifications attach the photo taken earlier, downscaled by bitmapScale and
        // Base64 encoded, so photoUri must have been set by the camera step.
        if (typification!!.requireVoucher) {
            requestTypifications!!.receipt = File(photoUri!!.path!!).getBitmapScaled(bitmapScale).bitmapToBase64()
        }

        // AIR_TIME is checked first, so a Taz airtime clarification goes to loadBalance and skips
        // the Taz account override; other Taz requests go to loadDetail and everything else to
        // loadDue.
        if (typification!!.flowType == FlowTypeClarification.AIR_TIME.value) systemResponsePresenter.loadBalance(requestTypifications!!)
        else if (isTaz) {
            requestTypifications!!.accountNumber = AesBase64Cipher.encryptClean("0000000000000")
            systemResponsePresenter.loadDetail(requestTypifications!!)
        } else systemResponsePresenter.loadDue(requestTypifications!!)
    }

    /**
     * Shows the final receipt screen. It replaces the container without a back stack entry, and
     * onBackPressed ends the activity with RESULT_OK from it.
     */
    override fun showResponse(responseClarification: ResponseClarification) {
        ClarificationAnalytics(applicationContext).track(
            ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_15,
            flowOrigin!!
        )

        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, ResponseFragment.newInstance().apply {
                    // The total is the sum of absolute amounts, so charges and credits add up
                    // alike; for example -150.5 and 49.5 give 200.0.
                    var amount = 0.0

                    requestTypifications!!.movements.forEach { movement ->
                        amount += abs(movement.amount.toDouble())
                    }

                    val list = arrayListOf<ClsItemsResume>()

                    // The status is lowercased and its spaces removed before comparing, so both
                    // "En proceso" and "EN PROCESO" match; only then are the request date and the
                    // total shown.
                    if (responseClarification.status.lowercase(Locale.getDefault()).replace(" ", "") == "enproceso") {
                        list.add(
                                ClsItemsResume()
                                        .setTitleItem("Fecha de solicitud")
                                        .setSubtitleOneDescription(responseClarification.date))
                    }

                    list.add(
                        ClsItemsResume()
                            .setTitleItem("Motivo")
                            .setSubtitleOneDescription(typification!!.description)
                    )
                    if (responseClarification.status.lowercase(Locale.getDefault()).replace(" ", "") == "enproceso") {
                        list.add(
                                ClsItemsResume()
                                        .setTitleItem("Monto total de la aclaración")
                                        .setSubtitleOneDescription(GenericMethodAmountFormat.formatUsdCurrency(amount)))
                    }

                    // Each typification flag adds its own note, so several notes can appear
                    // together; the card replacement text differs between debit accounts and
                    // credit or Taz.
                    if (typification!!.applyCancelCard) {
                        list.add(
                            ClsItemsResume()
                                .setTitleItem("Nota")
                                .setSubtitleOneDescription(
                                    if (!isCredit && !isTaz) "Podrás recoger la reposición de tu tarjeta en la sucursal donde abriste tu cuenta, en 10 días hábiles."
                                    else "Para tramitar tu nueva tarjeta, acude a sucursal."
                                )
                        )
                    }

                    if (typification!!.applyAccountLockout) {
                        list.add(
                                ClsItemsResume()
                                        .setTitleItem("Nota")
                                        .setSubtitleOneDescription("Una vez resuelta la aclaración tu cuenta será desbloqueada."))
                    }

                    if (typification!!.flowType == FlowTypeClarification.CR.value) {
                        list.add(
                            ClsItemsResume()
                                .setTitleItem("Nota")
                                .setSubtitleOneDescription("Una vez concluida la aclaración, podrás solicitar la reactivación del cargo recurrente en Centro de Ayuda Ejemplo")
                        )
                    }

                    if (typification!!.flowType == FlowTypeClarification.RETURN_SP.value) {
                        list.add(
                            ClsItemsResume()
                                .setTitleItem("Nota")
                                .setSubtitleOneDescription("Se hará la devolución del abono reflejado en tu cuenta, a la cuenta emisora.")
                        )
                    }
                    // The receipt receives the folio, the due date and the list of rows built
                    // above.
                    val b = Bundle().apply {
                        putString("FOLIO", responseClarification.folio2)
                        putString("EXPIRATION_DATE", responseClarification.dueDate)
                        putParcelableArrayList("LIST_TICKET", list)
                    }
                    arguments = b
                }, ResponseFragment.tag)
                .commit()
    }

    /**
     * Stores the typed number and opens the company step as step 3 of 5.
     */
    override fun onPhoneConfirmed(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        val f = ClarificationCompaniesFragment.newInstance()
        val b = Bundle().apply {
            putString("PHONE", this@ClarificationActivity.phoneNumber)
            putInt("TOTAL_STEP_PB", 5)
            putInt("NUM_STEP_PB", 3)
            putString("FLOW_ORIGIN", flowOrigin)
        }
        f.arguments = b
        // The movement gets an encrypted copy of the number, overwriting any number found earlier
        // by splitMovementDescriptions.
        arrayMovementClarification[0].phoneNumber = AesBase64Cipher.encryptClean(phoneNumber)
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, f, ClarificationCompaniesFragment.TAG)
                .addToBackStack(ClarificationCompaniesFragment.TAG)
                .commit()
    }

    /**
     * Called when the first step is finished. It stores the user's choices and then chooses the
     * next step in the order phone, voucher, e-mail.
     */
    override fun submit(
        arrayList: ArrayList<MovementClarification>,
        list: ArrayList<MovementClarification>?,
        list1: ArrayList<MovementClarification>?,
        typificationSelected: TypificationV2,
        description: String,
        movementsFiltered: ArrayList<MovementClarification>,
        movementsLimit: Int
    ) {
        // Doubled movements are updated only when a non-empty list arrives; otherwise any earlier
        // values are kept.
        if (!list.isNullOrEmpty()) {
            doubledMovements = list
            doubledMovementsChild = list1
        }

        // Only credit and Taz take the list from the first step; debit keeps the principal
        // movement seeded in onCreate.
        if (isCredit || isTaz) arrayMovementClarification = arrayList
        this.typification = typificationSelected
        this.description = description
        this.movementsFiltered = movementsFiltered
        this.movementsLimit = movementsLimit

        // The split runs only for AIR_TIME typifications, because && stops evaluation first, and
        // it also fills phone data on the movements. For example, if any movement's text splits
        // into number and company, the phone step is skipped.
        needAirtimeValues = this.typification!!.flowType == FlowTypeClarification.AIR_TIME.value && splitMovementDescriptions()

        // When phone entry is needed the voucher is requested later, from onCompanySelected;
        // otherwise a voucher comes before e-mail.
        if (this.typification!!.flowType == FlowTypeClarification.AIR_TIME.value && needAirtimeValues) openPhoneStep()
        else if (this.typification!!.requireVoucher) showAmountWarning()
        else openEmailStep()
    }

}
