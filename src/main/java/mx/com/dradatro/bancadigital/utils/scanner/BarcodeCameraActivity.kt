/*
 * Scans a barcode or QR code, live from the camera or from a gallery image, and returns the
 * decoded text to the caller through setResult and finish. onCreate styles the screen from intent
 * extras, checks the camera permission and starts a main-thread poll every 500 ms. Once permission
 * is granted, initCameraSource builds the detector and CameraSource, and onResume hands that
 * source to the preview. Detections reach the GraphicOverlay through BarcodeTrackerFactory, and
 * the poll reads them from there. Both the camera path and the gallery path end in
 * handleBarcodeValue, which sets found so the poll stops.
 */
package mx.com.dradatro.bancadigital.utils.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

import java.io.IOException

import ObmeVia.imagepicker.PickResult
import ObmeVia.imagepicker.QrImagePicker
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import com.google.android.gms.vision.MultiProcessor.Builder as MultiProcessorBuilder

import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialog
import mx.com.dradatro.bancadigital.common.util.showShortToast
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bancadigital.utils.scanner.camera.CameraSource
import mx.com.dradatro.bancadigital.security.facerecognition.camera.preview.CameraSourcePreview
import ObmeVia.camera.GraphicOverlay
import ObmeVia.imagepicker.PermissionState
import mx.com.dradatro.bancadigital.scanner.BarcodeGraphic
import mx.com.dradatro.bancadigital.scanner.BarcodeTrackerFactory

class BarcodeCameraActivity : AppCompatActivity() {
    // ---- Scanner / camera state ------------------------------------------------
    private var preview: CameraSourcePreview? = null
    /**
     * Shared by three parties: BarcodeTrackerFactory adds graphics to it, the preview draws into
     * it, and updateDetectedBarcode reads its first graphic.
     */
    private var overlay: GraphicOverlay<BarcodeGraphic>? = null

    private var barcodeValue: String? = null
    private var scanHandler: Handler? = null
    private var timeoutHandler: Handler? = null
    /**
     * Only updateDetectedBarcode assigns this; returnBarcodeResult reads it to build its result.
     */
    private var barcode: Barcode? = null
    private var scanRunnable: Runnable? = null
    private var timeoutRunnable: Runnable? = null
    /**
     * Set by handleBarcodeValue; scanRunnable stops rescheduling itself once it is true.
     */
    private var found = false
    /**
     * Chooses in handleBarcodeValue between showing the value on screen and returning it at once.
     */
    private var displayOnly = false
    private var cameraSource: CameraSource? = null

    // ---- Activity Result launchers ---------------------------------------------
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(RequestPermissionContract()) { granted ->
            if (granted) {
                // These extras apply only after a runtime grant; when the permission was already
                // held, verifyPermissions passes true and false directly. A denial finishes
                // without setResult, so the caller receives RESULT_CANCELED.
                val autoFocus = intent.getBooleanExtra("AutoFocus", true)
                val useFlash = intent.getBooleanExtra("UseFlash", false)
                initCameraSource(autoFocus, useFlash)
            } else {
                finish()
            }
        }

    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            if (result.resultCode == RESULT_OK) {
                val dataIntent = result.data
                if (dataIntent != null) {
                    // Decoded text goes the same way as a camera detection; a decode exception
                    // shows the error dialog, and other PickResult kinds are ignored.
                    QrImagePicker(this).readQrCode(dataIntent) { decodePickResult ->
                        when (decodePickResult) {
                            is PickResult.DecodePick -> handleBarcodeValue(decodePickResult.result)
                            is PickResult.ExceptionPick -> showGalleryErrorDialog()
                            else -> {}
                        }
                    }
                } else {
                    showGalleryErrorDialog()
                }
            }
        }

    /**
     * Uses only the first graphic in the overlay. With none present nothing changes, and the next
     * poll tries again.
     */
    private fun updateDetectedBarcode() {
        val detected = overlay?.firstGraphic
        if (detected != null) {
            barcode = detected.barcode
            barcode?.let { handleBarcodeValue(it.displayValue) }
        }
    }

    @SuppressLint("InlinedApi")
    private fun initCameraSource(autoFocus: Boolean, useFlash: Boolean) {
        val barcodeDetector = BarcodeDetector.Builder(applicationContext).build()
        val factory = BarcodeTrackerFactory(overlay)
        // The MultiProcessor asks the factory for one tracker per detected barcode, and that
        // tracker puts its graphic on the overlay.
        barcodeDetector.setProcessor(MultiProcessorBuilder(factory).build())

        // The detector downloads its native libraries on first use; low storage prevents that
        if (!barcodeDetector.isOperational) {
            val intentFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            // With a null receiver, registerReceiver returns the current sticky broadcast for the
            // filter, or null. A non-null result means the low-storage condition is active.
            val hasLowStorage = registerReceiver(null, intentFilter) != null
            if (hasLowStorage) {
                Toast.makeText(this, R.string.scanner_error_low_storage, Toast.LENGTH_LONG).show()
            }
        }

        // Flash and focus are passed as Camera.Parameters mode strings, or as null when the
        // matching flag is false.
        cameraSource = CameraSource.CameraSourceBuilder(applicationContext, barcodeDetector)
            .setFacing(0)
            .setRequestedPreviewSize(1280, 1024)
            .setRequestedFps(2.0f)
            .setFlashMode(if (useFlash) Camera.Parameters.FLASH_MODE_TORCH else null)
            .setFocusMode(if (autoFocus) Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE else null)
            .build()
    }

    /**
     * Used by the back icon and by the gallery error dialog's cancel path. Returns
     * BAR_RESULT_CANCEL with no data.
     */
    fun cancel() {
        setResult(BAR_RESULT_CANCEL, null)
        finish()
    }

    private fun returnBarcodeResult() {
        val displayValue = barcode!!.displayValue
        if (!displayValue.startsWith("http://")) {
            val data = Intent()
            data.putExtra("Barcode", barcode)
            setResult(RESULT_CANCELED, data)
            finish()
        }
    }

    /**
     * Same result as cancel(): BAR_RESULT_CANCEL with no data.
     */
    override fun onBackPressed() {
        setResult(BAR_RESULT_CANCEL, null)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_barcode_camera)

        // Null when the activity is started without extras; the layout defaults then stay in
        // place.
        val bundle = intent.extras
        ButterKnife.bind(this)

        displayOnly = false

        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar5, 0, false)

        findViewById<AppCompatImageView>(R.id.image_view_info).setImageResource(R.drawable.sds_icons_fotografia)
        findViewById<ImageView>(R.id.image_view_info).visibility = View.VISIBLE

        if (bundle != null) {
            val subTitle = bundle.getString("SUB_TITLE_PAY")
            // The layout text is replaced only by a non-empty subtitle; the title below follows
            // the same rule.
            if (subTitle != null && subTitle.isNotEmpty()) {
                findViewById<TextView>(R.id.text_view_scan).text = null
                findViewById<TextView>(R.id.text_view_scan).text = bundle.getString("SUB_TITLE_PAY")
            }

            if (bundle.getBoolean("GALLERY_GONE", false)) {
                findViewById<ImageView>(R.id.image_view_info).visibility = View.INVISIBLE
            }

            // getInt returns 0 for a missing key, so 0 means no custom color. The background uses
            // COLOR_TB only when themePosition is 0 and the dark navbar color otherwise. COLOR_SB
            // goes to the status bar either way.
            if (bundle.getInt("COLOR_TB") != 0) {
                findViewById<LinearLayout>(R.id.rootContainer).setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        if (BadApplication.themePosition == 0) bundle.getInt("COLOR_TB") else R.color.sds_color_navbar_dark
                    )
                )
                Utils.setStatusBarColor(this, bundle.getInt("COLOR_SB"), 0, false)
            }
            val title = bundle.getString("TITLE_PAY")
            if (title != null && title.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_title_bar).text = null
                findViewById<TextView>(R.id.tv_title_bar).text = bundle.getString("TITLE_PAY")
            }
        }

        // Both views must be assigned before verifyPermissions runs. When permission is already
        // granted it calls initCameraSource at once, and that passes overlay to
        // BarcodeTrackerFactory.
        preview = findViewById(R.id.preview)
        overlay = findViewById(R.id.face_overlay)

        verifyPermissions()

        findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListenerButton {
            cancel()
        }

        findViewById<AppCompatImageView>(R.id.image_view_info).setOnClickListenerButton {
            // The picker either yields an intent for galleryLauncher or an exception, which shows
            // a short toast.
            QrImagePicker().pickImage { pickResult ->
                when (pickResult) {
                    is PickResult.IntentPick -> galleryLauncher.launch(pickResult.intent)
                    is PickResult.ExceptionPick -> showShortToast(this@BarcodeCameraActivity, "Funcionalidad no disponible")
                    else -> {}
                }
            }
        }

        // Both handlers use the main looper, so the runnables run on the same thread as the
        // lifecycle callbacks that read and write found and barcode.
        scanHandler = Handler(Looper.getMainLooper())
        timeoutHandler = Handler(Looper.getMainLooper())

        // Polls the overlay for a detected barcode until one is found
        scanRunnable = object : Runnable {
            override fun run() {
                updateDetectedBarcode()
                if (!found) {
                    scanHandler?.postDelayed(this, 500)
                }
            }
        }

        // Posted by handleBarcodeValue 1000 ms after a value is handled.
        timeoutRunnable = object : Runnable {
            override fun run() {
                returnBarcodeResult()
            }
        }

        // The first poll runs immediately rather than after 500 ms.
        scanHandler?.post(scanRunnable!!)

        // Logs the scan-screen analytics event on every onCreate, including recreations.
        BadApplication.requestManagerFrom(this)
            .trackEvent(
                TipoFlujo.EMPTY,
                OrigenFlujo.ORIGEN_VACIO,
                EventoAppsFlyer.ESCANEA_CODIGO_QR
            )
    }

    /**
     * Drops pending polls and timeouts so neither runs after destruction. The !! relies on
     * onCreate having created both runnables.
     */
    override fun onDestroy() {
        super.onDestroy()
        preview?.release()
        scanHandler?.removeCallbacks(scanRunnable!!)
        timeoutHandler?.removeCallbacks(timeoutRunnable!!)
    }

    override fun onPause() {
        super.onPause()
        // The camera is stopped while the screen is hidden; onResume starts it again through
        // startPreviewIfReady.
        preview?.stop()
    }

    override fun onResume() {
        super.onResume()
        startPreviewIfReady()
    }

    /**
     * The OK button only dismisses the dialog and leaves the scanner open. Cancelling the dialog
     * also cancels the activity with BAR_RESULT_CANCEL.
     */
    private fun showGalleryErrorDialog() {
        val message = getString(R.string.scanner_error_galllery)
        showErrorFragmentDialog(
            title = "¡Oh no!",
            subTitle = message,
            needsSimpleOkButton = true,
            buttonName = "SALIR",
            callback = { it?.dismiss() },
            whenCancel = { dialog ->
                dialog?.dismiss()
                cancel()
            }
        )
    }

    private fun startPreviewIfReady() {
        // When Play services is unavailable, the resolution dialog is shown, but the method still
        // goes on to start the preview.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext)
        if (code != ConnectionResult.SUCCESS) {
            val dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS)
            dialog?.show()
        }
        if (cameraSource != null) {
            try {
                preview!!.start(cameraSource!!, overlay)
            } catch (e: IOException) {
                // The source is released and cleared on a start failure. Later onResume calls then
                // skip starting until initCameraSource builds a new one.
                cameraSource!!.release()
                cameraSource = null
            }
        }
    }

    /**
     * Records the value and sets found before branching. The non-display branch returns the text
     * under "result" with BAR_RESULT_OK and finishes. Both branches then schedule timeoutRunnable
     * for 1000 ms later.
     */
    private fun handleBarcodeValue(value: String?) {
        barcodeValue = value
        found = true
        if (displayOnly) {
            if (!value!!.startsWith("http://")) {
                findViewById<TextView>(R.id.tvBarcodeValue).text = value
            }
            returnBarcodeResult()
        } else {
            val data = Intent()
            data.putExtra("result", value)
            setResult(BAR_RESULT_OK, data)
            finish()
        }
        timeoutHandler?.postDelayed(timeoutRunnable!!, 1000)
    }

    private fun verifyPermissions() {
        // Granted: the camera is built with autofocus on and flash off. Denied: the system
        // permission request is launched, and its answer arrives in permissionLauncher.
        QrImagePicker(this).checkCameraPermission { result ->
            when (result) {
                is PermissionState.PermissionGranted -> initCameraSource(true, false)
                is PermissionState.PermissionDenied -> permissionLauncher.launch(Manifest.permission.CAMERA)
                else -> {}
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun setFlash(v: View) {}

    companion object {
        /**
         * -1 is the same value as Activity.RESULT_OK. 16 differs from RESULT_CANCELED (0), so
         * callers can tell an explicit cancel from a plain finish.
         */
        const val BAR_RESULT_OK = -1
        const val BAR_RESULT_CANCEL = 16

        /**
         * Request code handed to the Play services error dialog in startPreviewIfReady.
         */
        private const val RC_HANDLE_GMS = 9001
    }
}
