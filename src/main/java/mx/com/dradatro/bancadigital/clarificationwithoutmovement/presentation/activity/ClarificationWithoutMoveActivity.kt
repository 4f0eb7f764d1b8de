/*
 * Runs a step-by-step request to clarify a deposit that has no matching movement, swapping
 * fragments in R.id.root_layout as each listener callback arrives. The steps run in a fixed order:
 * the reason screen supplies typification and description, a reminder dialog opens the camera, the
 * photo is reviewed, the voucher form fills voucherInfo, the email step builds the movement, and
 * onMovementsSelected sends the request through the presenter. The mutable fields are shared state
 * that later steps read, so each step assumes the earlier ones have already run. The presenter
 * reports back through the view methods, which show loading, notices, errors or the result screen,
 * and tracker events are sent along the way.
 */
package mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.activity

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.deposit.ClarificationDialogFragment
import ObmeVia.deposit.ClarificationFragment2
import ObmeVia.deposit.ClarificationPhotoFragment
import ObmeVia.deposit.DepositVoucherFragment
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.photo.PhotoCaptureView
import ObmeVia.clarification13.ClarifyMovePresenter as ClarificationPresenter
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.data.model.request.RequestTypifications
import mx.com.dradatro.bancadigital.clarifications.data.model.response.ResponseClarification
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationEmailFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationResumeFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ResponseFragment as RetrofitInterceptor
import mx.com.dradatro.bancadigital.clarifications.utils.ClarificationHelper
import mx.com.dradatro.bancadigital.clarifications.utils.FlowRequestClarification
import mx.com.dradatro.bancadigital.clarifications.utils.SourceOperation
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics.ClarificationDepositTracker.ClarificationDepositEvent
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.analytics.DepositTrackerImpl
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.presentation.view.ClarifyMoveView
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R
import java.io.File
import java.util.Locale

/**
 * Implements the listener of every fragment it hosts plus the presenter's view and photo-capture
 * interfaces, so all navigation decisions live in this one activity.
 */
class ClarificationWithoutMoveActivity : AppCompatActivity(), ClarificationFragment2.ClarificationListener,
    ClarificationPhotoFragment.ClarificationListener, DepositVoucherFragment.VoucherActions,
    ClarificationEmailFragment.EmailListener, ClarificationResumeFragment.SelectionListener,
    ClarificationResumeFragment.CloseListener,
    ClarifyMoveView, RetrofitInterceptor.OldPhoneDelegate, PhotoCaptureView {
    /**
     * Built in onEmailConfirmed and sent by onMovementsSelected as the request's single movement.
     */
    private var movement: MovementClarification? = null
    /**
     * Null until onEmailConfirmed runs; it is handed to the email screen as EMAIL and later sent
     * encrypted.
     */
    private var email: String? = null
    /**
     * Set with description in onClarificationRequested; later steps dereference it with !!, so
     * they need that step to have run first.
     */
    private var typification: TypificationV2? = null
    private var description: String? = null
    /**
     * Comes from the camera result; onMovementsSelected treats its path as a local file path.
     */
    private var imageUri: Uri? = null
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * The same factor goes to the photo preview as BITMAP_SCALE and to the upload encoding, so
     * both use one scale.
     */
    private val bitmapScale = 2
    /**
     * Starts empty, so the first showMotiveStep passes an empty map; onSubmit replaces it, and
     * later steps read its AMOUNT, DATE, HOUR, ACCOUNT_OR_CARD and BRANCH_OFFICE_OR_ATM keys.
     */
    private var voucherInfo: HashMap<String, String> = hashMapOf()
    /**
     * A 14-character ACCOUNT_OR_CARD value is sent as an account number; any other length, or
     * null, is sent as a card number.
     */
    private val accountNumberLength = 14
    /**
     * Registered in a property initializer so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val imagePickerLauncher =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Any result other than RESULT_OK does nothing and leaves the current screen
                // showing; an OK result must carry an intent, or the !! throws.
                imageUri = result.data!!.data
                val bundle = Bundle().apply {
                    putParcelable("URI_IMAGE", imageUri)
                    putInt("BITMAP_SCALE", bitmapScale)
                }
                DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_7)
                val fragment = ClarificationPhotoFragment().apply {
                    arguments = bundle
                }
                // Uses add rather than replace, so the previous fragment stays beneath the photo
                // preview, and back pops straight to it.
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.root_layout, fragment, ClarificationPhotoFragment.tag)
                    .addToBackStack(ClarificationPhotoFragment.tag)
                    .commit()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        val fragment = ClarificationFragment2.newInstance()
        // Not added to the back stack; onBackPressed catches back on this first screen and asks
        // before leaving.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, ClarificationFragment2.TAG)
            .commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only when the activity handles the change itself instead of being recreated, so the
        // theme is reapplied by hand.
        ScreenHelper.refreshTheme(this)
    }
    /**
     * Receives the voucher form data and moves to the email step, building its subtitle from the
     * amount and date.
     */
    override fun onSubmit(hashMapInfoVoucher: HashMap<String, String>) {
        voucherInfo = hashMapInfoVoucher
        val email2 = ClarificationEmailFragment.newInstance()
        val bundle = Bundle().apply {
            putString("EMAIL", email)
            putString("DESCRIPTION", "${voucherInfo["AMOUNT"]} el ${voucherInfo["DATE"]}")
            putString("TITLE_LAST_STEP", "2. La información de tu depósito")
            putString("SUBTITLE_LAST_STEP", "${Utils.formatCurrency(voucherInfo["AMOUNT"]!!.toDouble())} el ${voucherInfo["DATE"]}")
            // The progress bar shows step 3 of 4.
            putInt("TOTAL_STEP_PB", 4)
            putBoolean("WITHOUT_MOVE", true)
            putInt("NUM_STEP_PB", 3)
            putString("FLOW_ORIGIN", FlowRequestClarification.DEPOSIT.value)
        }
        email2.arguments = bundle
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, email2, ClarificationEmailFragment.getTag())
            .addToBackStack(ClarificationEmailFragment.getTag())
            .commit()
    }

    fun onCameraRequested() {
        launchCamera()
    }

    /** The photo is accepted: the voucher data step follows. */
    override fun onPrimaryAction() = showMotiveStep()

    /** Retake opens the camera again. */
    override fun onSecondaryAction() = onCameraRequested()

    /**
     * Opens the back camera with face detection, lens switching and cropping all turned off; the
     * result arrives in imagePickerLauncher.
     */
    private fun launchCamera() {
        val intent = Intent(this, CamaraXTakePhotoActivity::class.java)
        val parameters: HashMap<String, Any> = hashMapOf(
            "CAMERA_MASK" to 1,
            "TITLE_BAR" to "Comprobante",
            "SUBTITLE_BAR" to "Asegúrate de tener buena iluminación.",
            "DETECT_FACE" to false,
            "LENS_FACING" to "BACK",
            "CHANGE_FACING" to false,
            "UCROP_ACTIVE" to false,
            "UCROP_REQUIRED" to false,
            "FLOW" to CamaraXTakePhotoActivity.CamaraXEnum.CLARIFICATION)
        intent.putExtra("PARAMETERS", parameters)
        imagePickerLauncher.launch(intent)
    }

    /**
     * Builds the request from the shared fields, encrypting the account or card and the email but
     * sending the observations as they are.
     */
    override fun onMovementsSelected(movements: ArrayList<MovementClarification>?) {
        // A new presenter is created on each submission; it reports back through this activity's
        // view methods.
        val presenter = ClarificationPresenter(this, this)
        val cardOrAccount = voucherInfo["ACCOUNT_OR_CARD"]
        val clarificationRequest = RequestTypifications()
        // For example, a 14-character value goes to setAccountNumber, while a 16-character card
        // number goes to setCardNumber.
        if (cardOrAccount?.length == accountNumberLength) { //Es cuenta
            clarificationRequest.setAccountNumber(AesBase64Cipher.encryptClean(cardOrAccount))
        } else { // Es tarjeta
            clarificationRequest.setCardNumber(AesBase64Cipher.encryptClean(cardOrAccount))
        }
        clarificationRequest.setEmail(AesBase64Cipher.encryptClean(email))
        clarificationRequest.setClarificationTypeId(typification?.idTypification)
        clarificationRequest.setObservations(description)
        // The list holds only the movement built in onEmailConfirmed, which is why the next lines
        // write to index 0.
        clarificationRequest.movements = arrayListOf(movement)
        clarificationRequest.setMovementType(typification?.movementType)
        // Reads the captured photo from imageUri's path, scales it by bitmapScale and attaches it
        // encoded; the path must be non-null.
        clarificationRequest.movements[0].voucherPhoto =
            File(imageUri!!.path!!).getBitmapScaled(bitmapScale).bitmapToBase64()
        // The two-line description built in onEmailConfirmed, its newline flattened to a space, is
        // sent as the operation description.
        clarificationRequest.movements[0].operationDescription =
            clarificationRequest.movements[0].description.replace("\n", " ")
        presenter.submit(clarificationRequest)
    }

    /**
     * A null response is ignored, so nothing is shown.
     */
    override fun showClarification(responseClarification: ResponseClarification?) {
        responseClarification?.let { showSummary(it) }
    }

    override fun showMessage(title: String, message: String) {
        showSimpleDialog(title, message, "ACEPTAR", positiveListener = { dialogInterface, _ -> dialogInterface.dismiss() })
    }

    /**
     * Uses an empty folio, so the tracker event and the error dialog carry no folio.
     */
    override fun showError(message: String) = showOperationError("", message)

    override fun showNotice(message: String) = showInProcessMessage(message)

    override fun showAccountNotFound(message: String) {
        DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_16)
        showSimpleDialog(
            "Cuenta no encontrada",
            message,
            "ACEPTAR",
            positiveListener = { dialogInterface, _ -> dialogInterface.dismiss() }
        )
    }

    /**
     * Builds the rows for the result screen from the response, the chosen typification and the
     * voucher amount.
     */
    override fun showSummary(response: ResponseClarification) {
        val tracker = DepositTrackerImpl(applicationContext)
        tracker.trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_17, folio = response.folio2 ?: "")
        val list = arrayListOf<ClsItemsResume>()
        // The status is normalised before comparing: "En Proceso" becomes "en proceso" and then
        // "enproceso", so it matches and adds the request-date row.
        if (response.status.lowercase(Locale.getDefault()).replace(" ", "") == "enproceso") {
            list.add(
                ClsItemsResume().setTitleItem("Fecha de solicitud")
                    .setSubtitleOneDescription(response.date)
            )
        }
        list.add(
            ClsItemsResume().setTitleItem("Motivo")
                .setSubtitleOneDescription(typification!!.description)
        )
        list.add(
            ClsItemsResume().setTitleItem("Monto total de la aclaración")
                .setSubtitleOneDescription(
                    StringFormatter.formatUsdCurrency(
                        voucherInfo["AMOUNT"]!!.toDouble()
                    )
                )
        )
        // Carries the folio, the due date and the rows; onBackPressed treats this fragment as the
        // finished state.
        val fragment = RetrofitInterceptor.newInstance().apply {
            arguments = Bundle().apply {
                putString("FOLIO", response.folio2)
                putString("EXPIRATION_DATE", response.dueDate)
                putParcelableArrayList("LIST_TICKET", list)
            }
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, RetrofitInterceptor.tag)
            .addToBackStack(RetrofitInterceptor.tag)
            .commit()
    }

    /**
     * Shows the failure with its folio; the callbacks decide whether the user stays on the screen
     * or leaves.
     */
    override fun showOperationError(folio: String, description: String) {
        DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_14, folio = folio)
        Utils.showErrorDialog(supportFragmentManager, false, "Operación no realizada", description,
            folio, true, "REINTENTAR", true, "Salir",
            object : DialogCallbacks {
                // Dismisses the dialog and closes the flow with RESULT_CANCELED.
                override fun onShow(dialogInterface: DialogInterface?) {
                    dialogInterface!!.dismiss()
                    setResult(RESULT_CANCELED)
                    finish()
                }

                // Only logs and dismisses, so the user stays on the current screen and can send
                // again.
                override fun onStart(dialog: Dialog?) {
                    DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_15)
                    dialog!!.dismiss()
                }

                // Dismissing or cancelling the dialog also closes the flow as cancelled.
                override fun onCancel(dialog: Dialog?) {
                    dialog!!.dismiss()
                    setResult(RESULT_CANCELED)
                    finish()
                }
            })
    }

    /**
     * It logs the same TAG_16 event as showAccountNotFound; the positive button only dismisses,
     * while the negative one leaves with RESULT_CANCELED.
     */
    override fun showInProcessMessage(message: String) {
        DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_16)
        showSimpleDialog(
            "Aclaración en proceso",
            message,
            "ACEPTAR",
            "CANCELAR",
            { dialog, _ -> dialog.dismiss() }, { _, _ ->
                setResult(RESULT_CANCELED)
                finish()
            }
        )
    }

    /**
     * Shows the voucher form once the photo is accepted, passing the current voucherInfo map as
     * DATA_VOUCHER.
     */
    override fun showMotiveStep() {
        DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_8)
        val fragment = DepositVoucherFragment.newInstance().apply {
            arguments = Bundle().apply {
                putString("TITLE_LAST_STEP", "1. ¿Cuál es el motivo de tu aclaración?")
                putString("SUBTITLE_LAST_STEP", typification?.description)
                putSerializable("DATA_VOUCHER", voucherInfo)
                // sourceOperation must be set, or the !! throws before the fragment is shown.
                putInt("SOURCE_OPERATION", typification?.sourceOperation!!)
            }
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, DepositVoucherFragment.getClassName())
            .addToBackStack(DepositVoucherFragment.getClassName())
            .commit()
    }

    /**
     * Back is decided by the fragment currently shown in root_layout; every other fragment just
     * pops the back stack.
     */
    override fun onBackPressed() {
        when (supportFragmentManager.findFragmentById(R.id.root_layout)) {
            is ClarificationFragment2 -> {
                showExitDialog()
            }
            is RetrofitInterceptor -> {
                // Back on the result screen counts as success, like finishWithSuccess but without
                // its tracker event.
                setResult(RESULT_OK)
                finish()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun finishWithSuccess() {
        DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_18)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Saves the email and turns voucherInfo into the movement and the summary rows for the review
     * screen.
     */
    override fun onEmailConfirmed(email: String) {
        this.email = email
        val dateTransaction = voucherInfo["DATE"]
        val branch = voucherInfo["BRANCH_OFFICE_OR_ATM"]?.uppercase()
        val account = voucherInfo["ACCOUNT_OR_CARD"]
        // This label uses 16 characters as the card test, while onMovementsSelected sends only
        // 14-character values as accounts.
        val accountFormat = if(account?.length == 16) "Para Tarjeta" else "Para Cuenta"
        // For example, branch "A1B2" gives "Sucursal A1B2", and a value of any other length is
        // labelled "Cajero".
        val branchFormat = if(branch?.length == 4) "Sucursal" else "Cajero"
        // The amount goes through Double, so "150" is encrypted as "150.0" and "150.5" stays
        // "150.5".
        val amount = AesBase64Cipher.encryptClean(voucherInfo["AMOUNT"]!!.toDouble().toString())
        movement = MovementClarification(amount,
            "$accountFormat ${Utils.maskAccountNumber(account)}\n$branchFormat $branch",
            typification!!.description,
            dateTransaction,
            voucherInfo["HOUR"],
            1, false, null ,"1",
            true, true, false, false
        )
        // Before encryption the reference looks like "12345678901234--1030--A1B2": account, hour
        // and branch joined by double dashes.
        movement!!.reference = AesBase64Cipher.encryptClean("$account--${voucherInfo["HOUR"]}--$branch")
        // BRANCH_OFFICE_OR_ATM must be present for the !!; an empty value sets neither teller nor
        // branch.
        if(branch!!.isNotEmpty()) {
            // For ATM operations the code goes into teller, and for any other operation into
            // branch.
            if(typification!!.sourceOperation == SourceOperation.ATM.value) {
                movement!!.teller = branch
            } else {
                movement!!.branch = branch
            }
        }
        // Each row's tag names the fragment to return to when that row is chosen for editing.
        val list: ArrayList<ClsItemsResume> = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Motivo de la aclaración")
                .setImageResource(R.drawable.sds_icons_resumen)
                .setTitleItem(typification!!.description)
                .setSubtitleOneDescription(this.description!!)
                .setTagFragment(DepositVoucherFragment.getClassName()),
            ClsItemsResume()
                .setTitleGroup("Correo electrónico")
                .setImageResource(R.drawable.sds_icons_correo)
                .setTitleItem(this.email!!)
                .setTagFragment(ClarificationResumeFragment.getTag()),
            ClsItemsResume()
                .setTitleGroup("Monto de aclaración")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
        )
        val clarificationFinalFragment = ClarificationResumeFragment.newInstance().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("MOVEMENTS_CLARIFICATION", arrayListOf(movement))
                putParcelable("PRINCIPAL_MOVEMENT", movement)
                putParcelable("MOTIVE", typification)
                putString("DESCRIPTION", description)
                putBoolean("WITHOUT_MOVE", true)
                putString("FLOW_ORIGIN", FlowRequestClarification.DEPOSIT.value)
                putParcelableArrayList("LIST_RESUME", list)
            }
        }
        DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_13)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, clarificationFinalFragment, ClarificationResumeFragment.getTag())
            .addToBackStack(ClarificationResumeFragment.getTag())
            .commit()
    }

    /**
     * Entry point from the first screen: it stores the reason and its description, then shows the
     * photo reminder.
     */
    override fun onClarificationRequested(typification: TypificationV2, description: String) {
        this.typification = typification
        this.description = description
        showVoucherReview()
    }

    override fun onClose() {
        showExitDialog()
    }

    /**
     * ACEPTAR leaves the flow with RESULT_CANCELED, and CANCELAR only closes the dialog.
     */
    private fun showExitDialog() {
        val title = applicationContext.getString(R.string.txt_exit_clarification_title_dialog)
        val message = applicationContext.getString(R.string.txt_question_cancel_clarification)
        showSimpleDialog(
            title,
            message,
            "ACEPTAR",
            "CANCELAR",
            { dialog, _ ->
                dialog.dismiss()
                setResult(RESULT_CANCELED)
                finish()
            }, { dialog, _ ->
                dialog.dismiss()
            })
    }

    override fun onCloseClick() {
        showExitDialog()
    }

    /**
     * The dialog has only a confirm action; confirming logs TAG_6 and opens the camera.
     */
    private fun showVoucherReview() {
        DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_5)
        ClarificationHelper.showAlertDialog(supportFragmentManager, object : ClarificationDialogFragment.DialogAction {
            override fun onConfirm(dialog: Dialog) {
                DepositTrackerImpl(applicationContext).trackerClarificationDepositEvent(ClarificationDepositEvent.ON_CLARIFICATION_DEPOSIT_TAG_6)
                dialog.dismiss()
                launchCamera()
            }
        }, "Es muy importante que se vean el importe y los datos de referencia.", "Recuerda que solo puedas aclarar depósitos a tu propia cuenta.")
    }

    /**
     * Dismisses any existing loading dialog before showing a new one, so only one is ever
     * referenced; FORM_VIEW only hides it, and other values do nothing.
     */
    override fun setDisplayView(displayView: ClarifyMoveView.DisplayView) {
        when (displayView) {
            ClarifyMoveView.DisplayView.FORM_VIEW -> {
                progressDialog?.dismiss()
            }
            ClarifyMoveView.DisplayView.LOADING_VIEW -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog!!.show(supportFragmentManager, null)
            }
            else -> { }
        }
    }
}
