/*
 * Checks the camera permission, starts a ZXing scan through BarcodeCameraZxingCustomActivity, and
 * returns the decoded text, a gallery image path or a change-card flag to its caller as an
 * activity result. onCreate reads the "onlyBarras" extra into onlyBarcodes and then calls
 * verifyPermissions. That method either opens the scanner directly or goes through
 * requestCameraPermission and requestPermissionLauncher, whose grant callback builds the same
 * scan. Every scan finishes in onActivityResult, which can start a new scan when an attach-card
 * code is rejected. Every scan launch forwards the caller's "IS_ATTACHCARD", "title" and "sub"
 * extras, and the cancel paths return result code 16.
 */
package mx.com.dradatro.bancadigital.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialogOptional
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.imagepicker.PermissionState.PermissionDenied
import ObmeVia.imagepicker.PermissionState.PermissionGranted
import ObmeVia.imagepicker.QrImagePicker
import com.google.zxing.integration.android.IntentIntegrator as QrScannerBuilder
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract

/**
 * Sets a result before it finishes, except when the capture screen reports no contents and when
 * the denied-permission dialog is accepted. Those two paths finish with the default
 * RESULT_CANCELED.
 */
class BarcodeCameraZxingActivity : AppCompatActivity() {

    /**
     * When true, a scanned code is written to the reference field and sent back through
     * returnBarcode. In the permission-grant callback it also forces 1D formats, whatever
     * onlyBarcodes holds. onCreate sets it to false.
     */
    private var fillReferenceMode = false
    /**
     * Comes from the "onlyBarras" extra. True limits scans to ONE_D_CODE_TYPES; false allows
     * ALL_CODE_TYPES.
     */
    private var onlyBarcodes = false

    /**
     * Shown when an image result comes back with a null path. The button, the close action and
     * dismissal all call cancelScan, so every way out of the dialog returns code 16.
     */
    private fun errorFragmentDialog() {
        showErrorFragmentDialogOptional(
            context = this,
            title = "¡Oh no!",
            description = getString(R.string.scanner_error_galllery),
            showPrimaryButton = true,
            primaryButtonText = "SALIR",
            onPrimaryClick = {
                it?.dismiss()
                cancelScan()
            },
            onClose = {
                it?.dismiss()
                cancelScan()
            },
            onDismiss = {
                it?.dismiss()
                cancelScan()
            }
        )
    }

    /**
     * Called only after the permission check reports PermissionGranted. Each scan uses camera 0, a
     * beep, no saved barcode image and locked orientation, and the decoded result comes back
     * through onActivityResult.
     */
    private fun openScanner() {
        if (onlyBarcodes) {
            val build = QrScannerBuilder(this).apply {
                setDesiredBarcodeFormats(QrScannerBuilder.ONE_D_CODE_TYPES)
                setCameraId(0)
                setBeepEnabled(true)
                setBarcodeImageEnabled(false)
                setOrientationLocked(true)
                // Sends whether the caller's intent has "IS_ATTACHCARD" at all, as a boolean, not
                // the value the caller stored under it.
                addExtra("IS_ATTACHCARD", this@BarcodeCameraZxingActivity.intent.hasExtra("IS_ATTACHCARD"))
                // When the caller sent no "title", an empty string is forwarded in its place; the
                // next line does the same for "sub".
                addExtra("title", if (this@BarcodeCameraZxingActivity.intent.hasExtra("title")) this@BarcodeCameraZxingActivity.intent.getStringExtra("title") else "")
                addExtra("sub", if (this@BarcodeCameraZxingActivity.intent.hasExtra("sub")) this@BarcodeCameraZxingActivity.intent.getStringExtra("sub") else "")
                setCaptureActivity(BarcodeCameraZxingCustomActivity::class.java)
            }
            build.initiateScan()
        } else {
            val build = QrScannerBuilder(this).apply {
                setDesiredBarcodeFormats(QrScannerBuilder.ALL_CODE_TYPES)
                setCameraId(0)
                setBeepEnabled(true)
                setBarcodeImageEnabled(false)
                setOrientationLocked(true)
                addExtra("IS_ATTACHCARD", this@BarcodeCameraZxingActivity.intent.hasExtra("IS_ATTACHCARD"))
                addExtra("title", if (this@BarcodeCameraZxingActivity.intent.hasExtra("title")) this@BarcodeCameraZxingActivity.intent.getStringExtra("title") else "")
                addExtra("sub", if (this@BarcodeCameraZxingActivity.intent.hasExtra("sub")) this@BarcodeCameraZxingActivity.intent.getStringExtra("sub") else "")
                setCaptureActivity(BarcodeCameraZxingCustomActivity::class.java)
            }
            build.initiateScan()
        }
    }

    /**
     * Reached from verifyPermissions when the check reports PermissionDenied. If the rationale
     * check also reports PermissionDenied, the system request starts at once; otherwise the accept
     * button of a dialog that cannot be cancelled starts the same request.
     */
    private fun requestCameraPermission() {
        QrImagePicker(this).apply {
            shouldShowCameraRationale {
                when (it) {
                    is PermissionDenied -> {
                        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                    else -> {
                        // Any other outcome of the rationale check shows the explanation dialog
                        this@BarcodeCameraZxingActivity.showSimpleDialog(
                            message = "Es necesario dar permiso a el uso de la camara.",
                            textBtnPositive = getString(R.string.btn_accept),
                            textBtnNegative = null,
                            listenerPositive = { dialog, _ ->
                                dialog.dismiss()
                                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                            },
                            cancelable = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Registered in a property initializer, so it exists before onCreate runs; AndroidX requires
     * registerForActivityResult to be called before the activity is started. Both
     * requestCameraPermission branches launch it, and its callback gets the user's grant or
     * denial.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        RequestPermissionContract()
    ) { granted ->
        if (granted) {
            // fillReferenceMode is checked before onlyBarcodes. For example, fillReferenceMode
            // true with onlyBarcodes false still gives ONE_D_CODE_TYPES; with fillReferenceMode
            // false the choice matches openScanner.
            if (fillReferenceMode) {
                val build = QrScannerBuilder(this).apply {
                    setDesiredBarcodeFormats(QrScannerBuilder.ONE_D_CODE_TYPES)
                    setCameraId(0)
                    setBeepEnabled(true)
                    setBarcodeImageEnabled(false)
                    setOrientationLocked(true)
                    addExtra("IS_ATTACHCARD", this@BarcodeCameraZxingActivity.intent.hasExtra("IS_ATTACHCARD"))
                    addExtra("title", if (this@BarcodeCameraZxingActivity.intent.hasExtra("title")) this@BarcodeCameraZxingActivity.intent.getStringExtra("title") else "")
                    addExtra("sub", if (this@BarcodeCameraZxingActivity.intent.hasExtra("sub")) this@BarcodeCameraZxingActivity.intent.getStringExtra("sub") else "")
                    setCaptureActivity(BarcodeCameraZxingCustomActivity::class.java)
                }
                build.initiateScan()
            } else {
                if (onlyBarcodes) {
                    val build = QrScannerBuilder(this).apply {
                        setDesiredBarcodeFormats(QrScannerBuilder.ONE_D_CODE_TYPES)
                        setCameraId(0)
                        setBeepEnabled(true)
                        setBarcodeImageEnabled(false)
                        setOrientationLocked(true)
                        addExtra("IS_ATTACHCARD", this@BarcodeCameraZxingActivity.intent.hasExtra("IS_ATTACHCARD"))
                        addExtra("title", if (this@BarcodeCameraZxingActivity.intent.hasExtra("title")) this@BarcodeCameraZxingActivity.intent.getStringExtra("title") else "")
                        addExtra("sub", if (this@BarcodeCameraZxingActivity.intent.hasExtra("sub")) this@BarcodeCameraZxingActivity.intent.getStringExtra("sub") else "")
                        setCaptureActivity(BarcodeCameraZxingCustomActivity::class.java)
                    }
                    build.initiateScan()
                } else {
                    val build = QrScannerBuilder(this).apply {
                        setDesiredBarcodeFormats(QrScannerBuilder.ALL_CODE_TYPES)
                        setCameraId(0)
                        setBeepEnabled(true)
                        setBarcodeImageEnabled(false)
                        setOrientationLocked(true)
                        addExtra("IS_ATTACHCARD", this@BarcodeCameraZxingActivity.intent.hasExtra("IS_ATTACHCARD"))
                        addExtra("title", if (this@BarcodeCameraZxingActivity.intent.hasExtra("title")) this@BarcodeCameraZxingActivity.intent.getStringExtra("title") else "")
                        addExtra("sub", if (this@BarcodeCameraZxingActivity.intent.hasExtra("sub")) this@BarcodeCameraZxingActivity.intent.getStringExtra("sub") else "")
                        setCaptureActivity(BarcodeCameraZxingCustomActivity::class.java)
                    }
                    build.initiateScan()
                }
            }
        } else {
            // On denial, a dialog that cannot be cancelled offers one button, which finishes
            // without setting a result, so the caller gets RESULT_CANCELED.
            this@BarcodeCameraZxingActivity.showSimpleDialog(
                message = "Es necesario dar permiso a el uso de la camara.",
                textBtnPositive = getString(R.string.btn_accept),
                textBtnNegative = null,
                listenerPositive = { dialog, _ ->
                    dialog?.dismiss()
                    finish()
                },
                cancelable = false
            )
        }
    }

    /**
     * Puts the code under the "Barcode" key but sets result code RESULT_CANCELED, not RESULT_OK,
     * so a caller has to read the extra without checking for RESULT_OK.
     */
    private fun returnBarcode(barcode: String) {
        Intent().apply {
            putExtra("Barcode", barcode)
            setResult(RESULT_CANCELED, this)
        }
        finish()
    }

    /**
     * Entry point from onCreate. PermissionGranted opens the scanner and PermissionDenied goes to
     * the rationale flow; any other state of the callback leaves the when with no action, and the
     * activity stays open.
     */
    private fun verifyPermissions() {
        QrImagePicker(this).apply {
            checkCameraPermission {
                when (it) {
                    is PermissionGranted -> {
                        openScanner()
                    }
                    is PermissionDenied -> {
                        requestCameraPermission()
                    }
                }
            }
        }
    }

    /**
     * Result code 16, with no data, is different from RESULT_OK (-1) and RESULT_CANCELED (0).
     * onBackPressed sends the same code.
     */
    private fun cancelScan() {
        setResult(16, null)
        finish()
    }

    /**
     * Three cases are checked in a fixed order, and the first match returns: image path, then
     * change-card, then the ZXing scan. An intent carrying both "IMAGE_RESULT" and "CHANGE_CARD"
     * is therefore handled as an image result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // ✅ Validar si es el caso especial de fallo de imagen
        if (data != null && data.hasExtra("IMAGE_RESULT")) {
            // The cast throws ClassCastException if the extra holds something other than a String.
            // A non-null path is sent back under "result" with RESULT_OK; a null value opens
            // errorFragmentDialog, and the activity stays open.
            val imagePath = data.extras?.get("IMAGE_RESULT") as String?
            if (imagePath != null) {
                Intent().apply {
                    putExtra("result", imagePath)
                    setResult(Activity.RESULT_OK, this)
                }
                finish()
            } else {
                errorFragmentDialog()
            }
            return
        }

        // Sends back only the flag, set to true, with RESULT_OK; no scan content goes with it.
        if (data != null && data.hasExtra("CHANGE_CARD")) {
            Intent().apply {
                putExtra("CHANGE_CARD", true)
                setResult(Activity.RESULT_OK, this)
            }
            finish()
            return
        }

        // ✅ Flujo normal: escaneo del QR/Barcode
        val qrScanner = QrScannerBuilder.parseActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null when requestCode is not the integrator's request code.
        // The scan result's contents are null when the capture screen closed without decoding
        // anything.
        if (qrScanner != null) {
            if (qrScanner.contents != null) {
                val codeContent = qrScanner.contents

                // For attach-card scans, a code is accepted only if it has no "-" and exactly 16
                // characters. For example, "1234-5678" is rejected, and a 16-digit string with no
                // dash is accepted. A rejected code starts a new scan with the same format choice
                // as openScanner.
                if (intent != null && intent.hasExtra("IS_ATTACHCARD")) {
                    if (codeContent!!.contains("-") || codeContent.length != 16) {
                        if (onlyBarcodes) {
                            val build = QrScannerBuilder(this).apply {
                                setDesiredBarcodeFormats(QrScannerBuilder.ONE_D_CODE_TYPES)
                                setCameraId(0)
                                setBeepEnabled(true)
                                setBarcodeImageEnabled(false)
                                setOrientationLocked(true)
                                addExtra("IS_ATTACHCARD", this@BarcodeCameraZxingActivity.intent.hasExtra("IS_ATTACHCARD"))
                                addExtra("title", if (this@BarcodeCameraZxingActivity.intent.hasExtra("title")) this@BarcodeCameraZxingActivity.intent.getStringExtra("title") else "")
                                addExtra("sub", if (this@BarcodeCameraZxingActivity.intent.hasExtra("sub")) this@BarcodeCameraZxingActivity.intent.getStringExtra("sub") else "")
                                setCaptureActivity(BarcodeCameraZxingCustomActivity::class.java)
                            }
                            build.initiateScan()
                        } else {
                            val build = QrScannerBuilder(this).apply {
                                setDesiredBarcodeFormats(QrScannerBuilder.ALL_CODE_TYPES)
                                setCameraId(0)
                                setBeepEnabled(true)
                                setBarcodeImageEnabled(false)
                                setOrientationLocked(true)
                                addExtra("IS_ATTACHCARD", this@BarcodeCameraZxingActivity.intent.hasExtra("IS_ATTACHCARD"))
                                addExtra("title", if (this@BarcodeCameraZxingActivity.intent.hasExtra("title")) this@BarcodeCameraZxingActivity.intent.getStringExtra("title") else "")
                                addExtra("sub", if (this@BarcodeCameraZxingActivity.intent.hasExtra("sub")) this@BarcodeCameraZxingActivity.intent.getStringExtra("sub") else "")
                                setCaptureActivity(BarcodeCameraZxingCustomActivity::class.java)
                            }
                            build.initiateScan()
                        }
                        // The toast appears after the new scan has been started. The return skips
                        // setting a result, so this activity stays open for the next scan result.
                        Toast.makeText(applicationContext, "Código no válido", Toast.LENGTH_SHORT).show()
                        return
                    }
                }

                // Writes the code into edit_text_reference in this activity's layout, then
                // finishes through returnBarcode.
                if (fillReferenceMode) {
                    val t: TextView = findViewById(ViewIds.edit_text_reference)
                    t.text = codeContent
                    returnBarcode(codeContent)
                } else {
                    // The usual success path: the decoded text goes under "result" with RESULT_OK.
                    Intent().apply {
                        putExtra("result", codeContent)
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                }
            } else {
                // No contents were decoded: the activity finishes without setting a result.
                finish()
            }
        } else {
            // The result belongs to no scan from this activity. A toast is shown, and the activity
            // neither finishes nor sets a result.
            Toast.makeText(applicationContext, "Código no detectado.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Back uses the same code 16 as cancelScan.
     */
    override fun onBackPressed() {
        setResult(16, null)
        finish()
    }

    //CICLO DE VIDA
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the screen helper again after a configuration change, alongside setupScreen in
        // onCreate.
        ScreenHelper.refreshScreen(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.setupScreen(this)

        Utils.setStatusBarColor(this, R.color.sds_color_primary_statusbar1, 0, false)
        setContentView(R.layout.activity_barcode_camera_zxing_custom_scanner)
        val extras = intent.extras

        // ButterKnife binds views from the content view, so this call has to come after
        // setContentView.
        ButterKnife.bind(this)

        // onlyBarcodes stays false when the intent has no extras, and so does fillReferenceMode;
        // "onlyBarras" also defaults to false when it is absent.
        fillReferenceMode = false

        if (extras != null) {
            onlyBarcodes = extras.getBoolean("onlyBarras", false)
        }

        // Runs last, so both flags are set before any scan can be started from here.
        verifyPermissions()
    }
}
