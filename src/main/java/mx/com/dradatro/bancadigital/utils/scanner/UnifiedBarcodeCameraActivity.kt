/*
 * Scans QR codes and barcodes from the live camera or from a gallery image and hands the decoded
 * value back to the calling activity. onCreate reads the extras, styles the screen, wires the
 * buttons and checks camera permission; once it is granted, setupCameraSource builds a detector
 * whose tracker draws each barcode on the overlay. A main-thread runnable polls the overlay every
 * 500 ms, and any value it finds goes through handleScannedCode, as do values decoded from a
 * picked image. onResume starts the preview and onPause stops it, while the back and close buttons
 * return result code 16.
 */
package mx.com.dradatro.bancadigital.utils.scanner

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import ObmeVia.imagepicker.PickResult
import ObmeVia.imagepicker.QrImagePicker
import com.google.android.gms.vision.MultiProcessor.Builder as ProcessorBuilder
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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import java.io.IOException
import kotlinx.android.synthetic.main.activity_barcode_camera_unified.*
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2
import mx.com.dradatro.bancadigital.accounts.data.analytics.QrPaymentAnalyticsV2
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorDialog
import mx.com.dradatro.bancadigital.common.util.showShortToast
import mx.com.dradatro.bancadigital.newsendmoney.NewSendMoneyActivity
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.SuperMarket
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.analitics.SuperMarketTracker
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bancadigital.utils.extensions.toPixels
import mx.com.dradatro.bancadigital.utils.scanner.camera.CameraSource
import mx.com.dradatro.bancadigital.security.facerecognition.camera.preview.CameraSourcePreview
import ObmeVia.camera.GraphicOverlay
import ObmeVia.imagepicker.PermissionState
import mx.com.dradatro.bancadigital.scanner.BarcodeGraphic
import mx.com.dradatro.bancadigital.scanner.BarcodeTrackerFactory
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bazdigitalmovil.R

class UnifiedBarcodeCameraActivity : AppCompatActivity() {

    /**
     * Built by setupCameraSource once permission is granted and set back to null when starting the
     * preview fails, so it can be null during onResume.
     */
    private var cameraSource: CameraSource? = null
    private var preview: CameraSourcePreview? = null
    private var overlay: GraphicOverlay<BarcodeGraphic>? = null
    private var barcode: Barcode? = null
    private var result: String? = null

    private var mainHandler: Handler? = null
    private var pollHandler: Handler? = null
    /**
     * Set by handleScannedCode, and it is the only thing that stops pollRunnable from rescheduling
     * itself.
     */
    private var found = false
    private var pollRunnable: Runnable? = null
    private var finishRunnable: Runnable? = null

    private var showInline = false
    private var needLogin = false
    private var isWidget = false

    /**
     * Used only when verifyPermissions reports the permission as denied. Refusing the permission
     * closes the activity, and granting it reads AutoFocus (default true) and UseFlash (default
     * false) from the intent.
     */
    private val permissionLauncher = registerForActivityResult(RequestPermissionContract()) { isGranted ->
        if (isGranted) {
            val autoFocus = intent.getBooleanExtra("AutoFocus", true)
            val useFlash = intent.getBooleanExtra("UseFlash", false)
            setupCameraSource(autoFocus, useFlash)
        } else finish()
    }

    /**
     * Receives the image chosen through ic_info. A successful pick is decoded by QrImagePicker,
     * which passes the value to handleScannedCode. A successful result with no data shows the
     * error dialog, and a cancelled pick is ignored.
     */
    private val startForResult = registerForActivityResult(StartActivityForResultContract()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let {
                QrImagePicker(this).detectBarcodeValue(it, ::handleScannedCode, {}, this)
            } ?: showErrorFragmentDialog()
        }
    }

    companion object {
        private const val RC_HANDLE_GMS = 9001
    }

    // Closes the scanner with the custom result code 16
    fun cancel() {
        setResult(16, null)
        finish()
    }

    @SuppressLint("InlinedApi")
    private fun setupCameraSource(autoFocus: Boolean, useFlash: Boolean) {
        // The multi-processor gives every detected barcode its own tracker bound to overlay, which
        // is how captureBarcode later finds the value on overlay.firstGraphic.
        val detector = BarcodeDetector.Builder(applicationContext).build().apply {
            setProcessor(ProcessorBuilder(BarcodeTrackerFactory(overlay)).build())
        }

        if (!detector.isOperational) {
            // Registering a null receiver returns the sticky low-storage broadcast if one is
            // active, so a non-null result means the device is low on storage. The toast is shown
            // only when the detector is not operational and storage is low.
            val lowStorageFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            val hasLowStorage = registerReceiver(null, lowStorageFilter) != null
            if (hasLowStorage) Toast.makeText(this, R.string.scanner_error_low_storage, Toast.LENGTH_LONG).show()
        }

        // The source asks for a 1280x1024 preview at 2 frames per second. Passing null for the
        // flash or focus mode leaves that camera setting unchanged.
        cameraSource = CameraSource.CameraSourceBuilder(applicationContext, detector)
            .setFacing(0)
            .setRequestedPreviewSize(1280, 1024)
            .setRequestedFps(2f)
            .setFlashMode(if (useFlash) Camera.Parameters.FLASH_MODE_TORCH else null)
            .setFocusMode(if (autoFocus) Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE else null)
            .build()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setupScreen(this)
        setContentView(R.layout.activity_barcode_camera_unified)
        ButterKnife.bind(this)

        // readExtras does not touch showInline, so it stays false here and handleScannedCode takes
        // its result-string branch.
        showInline = false
        readExtras()
        customizeView()

        // The padding is given in dp and converted to pixels: 36 on the left and 16 on the right.
        btn_action_proximity_pay_qr.setPadding(36.toPixels(), 0, 16.toPixels(), 0)
        lifecycle.addObserver(PayQrRadarComponentObserver(this, this, icon_radar, constraint_action_proximity))
        initListenerProximity()

        // This button only logs an analytics event.
        tv_qr.setOnClickListenerButton {
            with(QRPaymentTrackerV2) {
                QrPaymentAnalyticsV2(this@UnifiedBarcodeCameraActivity)
                    .registerEventQrPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_2)
            }
        }

        // Logs an event, opens SuperMarket with needLogin, a barcode flag and the tracker origin,
        // and then closes this screen with result code 16.
        tv_barcode.setOnClickListenerButton {
            with(QRPaymentTrackerV2) {
                QrPaymentAnalyticsV2(this@UnifiedBarcodeCameraActivity)
                    .registerEventQrPaymentV2(QRPaymentTrackerV2.QRPaymentV2.QR_PAYMENT_TAG_3)
            }
            val intent = Intent(this, SuperMarket::class.java)
            val bundle = Bundle().apply {
                putBoolean("needLogin", needLogin)
                putBoolean("QR_SUPER_BARCODE", true)
                putString("Origen", SuperMarketTracker.getOrigin())
            }
            intent.putExtras(bundle)
            startActivity(intent)
            cancel()
        }

        ic_info.setOnClickListenerButton {
            // Any pick result other than an intent or an exception is ignored.
            QrImagePicker().pickImage { typePick ->
                when (typePick) {
                    is PickResult.IntentPick -> startForResult.launch(typePick.intent)
                    is PickResult.ExceptionPick -> showShortToast(this,
                        "Funcionalidad no disponible"
                    )
                    else -> {}
                }
            }
        }

        // overlay has to be assigned before verifyPermissions runs, because setupCameraSource
        // passes it to BarcodeTrackerFactory when it builds the detector.
        preview = findViewById(R.id.preview)
        overlay = findViewById(R.id.face_overlay)

        verifyPermissions()

        mainHandler = Handler(Looper.getMainLooper())
        // Both handlers run on the main looper. pollRunnable is posted to mainHandler and
        // finishRunnable to pollHandler, and onDestroy removes each one from its own handler.
        pollHandler = Handler(Looper.getMainLooper())

        // Checks the overlay for a detected barcode every 500 ms until one is found
        pollRunnable = object : Runnable {
            override fun run() {
                captureBarcode()
                if (!found) mainHandler?.postDelayed(this, 500)
            }
        }

        finishRunnable = Runnable {
            returnBarcodeIfNotUrl()
        }

        mainHandler?.post(pollRunnable as Runnable)
        BadApplication.requestManagerFrom(this)
            .trackAppsFlyerEvent(TipoFlujo.EMPTY,
                OrigenFlujo.ORIGEN_VACIO,
                EventoAppsFlyer.ESCANEA_CODIGO_QR)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the preview and removes any pending poll or finish callbacks, so neither one
        // runs on a destroyed activity.
        preview?.release()
        mainHandler?.removeCallbacks(pollRunnable!!)
        pollHandler?.removeCallbacks(finishRunnable!!)
    }

    override fun onPause() {
        super.onPause()
        preview?.stop()
    }

    override fun onResume() {
        super.onResume()
        startCameraPreview()
    }

    override fun onBackPressed() = cancel()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateScreen(this)
    }

    private fun customizeView() {
        // The cast throws if the activity was started without any extras, so callers have to
        // supply a bundle.
        val extras = intent?.extras as Bundle
        Utils.setStatusBarColor(this, R.color.sds_color_secondary2, 0, false)

        // themePosition 0 selects the secondary colour here, mirroring the logo colour choice in
        // initListenerProximity.
        rootContainer.setBackgroundColor(ContextCompat.getColor(this, if(BadApplication.themePosition != 0) R.color.sds_color_navbar_dark else R.color.sds_color_secondary2))

        ic_back.setImageResource(R.drawable.ic_close_light_btn)
        ic_back.setColorFilter(ContextCompat.getColor(this, R.color.sds_color_background3))
        ic_info.setImageResource(R.drawable.sds_icons_fotografia)
        ic_info.visibility = View.VISIBLE
        ic_info.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ic_back.setOnClickListenerButton { cancel() }

        tv_title_bar.setTextColor(ContextCompat.getColor(this, R.color.sds_color_background3))
        tv_subtitle_bar.setTextColor(ContextCompat.getColor(this, R.color.sds_color_background3))

        // An empty or missing TITLE_PAY falls back to the default title, and SUB_TITLE_PAY below
        // works the same way.
        if (extras.getString("TITLE_PAY").isNullOrEmpty()) {
            tv_title_bar.text = null
            tv_title_bar.text = "Escanea el código QR"
        } else {
            tv_title_bar.text = null
            tv_title_bar.text = extras.getString("TITLE_PAY")
        }

        if (extras.getString("SUB_TITLE_PAY").isNullOrEmpty()) {
            tv_subtitle_bar.text = null
            tv_subtitle_bar.text = "Ubica el Código QR en el recuadro"
        } else {
            tv_subtitle_bar.text = null
            tv_subtitle_bar.text = extras.getString("SUB_TITLE_PAY")
        }

        tv_qr.text = "Escanear código"
        tv_barcode.text = "Crear código"
    }

    private fun readExtras() {
        intent.extras?.apply {
            // A flag keeps its false default unless its key is present in the extras.
            if (containsKey("needLogin")) needLogin = getBoolean("needLogin")
            if (containsKey("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")) isWidget = getBoolean("mx.com.dradatro.bancadigital.KEY_PARAM_IS_WIDGET")
        }
    }

    private fun initListenerProximity() {
        btn_action_proximity_pay_qr.setOnClickListenerButton {
            val title = getString2(R.string.title_subtitle_bar_proximity_pay)
            // This chooses the opposite colour order from the background in customizeView, where a
            // non-zero themePosition selects the dark navbar colour.
            val logoColor = if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            val loaderColor = R.color.sds_color_secondary_progress3
            NewSendMoneyActivity.openActivity(this, needLogin = needLogin, title = "Pagar", subtitle = title, titleSend = "pagas", subtitleSend = "pagar", buttonSend = "PAGAR", backgroundColor = R.color.sds_color_secondary2, logoColor = logoColor, loaderColor = loaderColor, aBoolean = true)
        }

    }

    private fun returnBarcodeIfNotUrl() {
        if (!result!!.startsWith("http://")) {
            val data = Intent().apply { putExtra("Barcode", barcode) }
            setResult(CommonStatusCodes.SUCCESS, data)
            finish()
        }
    }

    private fun showErrorFragmentDialog() {
        val message = getString(R.string.scanner_error_galllery)
        // The dialog has a single SALIR button, which dismisses the dialog and cancels the scanner
        // with result code 16.
        showErrorDialog("¡Oh no!",
            message, null, true,
            "SALIR", false,
            null, { dialog -> dialog?.dismiss() },
            null, {
                it?.dismiss()
                cancel()
            })
    }

    private fun verifyPermissions() {
        // When permission is already granted, the camera source is built with autofocus on and
        // flash off, and the intent's AutoFocus and UseFlash extras are ignored. Only a denied
        // state launches the permission request.
        QrImagePicker(this).checkCameraPermission { typePermission ->
            if (typePermission is PermissionState.PermissionGranted) setupCameraSource(true, false)
            else if (typePermission is PermissionState.PermissionDenied) permissionLauncher.launch(
                Manifest.permission.CAMERA)
        }
    }

    @Throws(SecurityException::class)
    private fun startCameraPreview() {
        // If Play services is unavailable, its error dialog is shown with request code
        // RC_HANDLE_GMS, but the preview is still attempted.
        val code =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext)
        if (code != ConnectionResult.SUCCESS) GoogleApiAvailability.getInstance()
            .getErrorDialog(this, code, RC_HANDLE_GMS)?.show()

        // If cameraSource is still null, for example before permission is granted, no preview
        // starts. An IOException releases and drops the source, so later resumes show no preview
        // unless setupCameraSource runs again.
        cameraSource?.let {
            try {
                preview?.start(it, overlay)
            } catch (e: IOException) {
                cameraSource?.release()
                cameraSource = null
            }
        }
    }

    /**
     * Marks the scan as found first, which stops polling. In the default branch the decoded string
     * is returned under "result" with RESULT_OK and the activity finishes. The delayed
     * finishRunnable is scheduled in both branches.
     */
    private fun handleScannedCode(s: String?) {
        result = s
        found = true

        if (showInline) {
            if (!s?.startsWith("http://")!!) tvQrResult!!.text = s
            returnBarcodeIfNotUrl()
        } else {
            val data = Intent().apply { putExtra("result", result) }
            setResult(RESULT_OK, data)
            finish()
        }
        pollHandler?.postDelayed(finishRunnable!!, 1000)
    }

    private fun captureBarcode() {
        // Reads only the first graphic on the overlay. Nothing happens until the tracker has drawn
        // a barcode, and the next poll tries again 500 ms later.
        overlay?.firstGraphic?.let {
            barcode = it.barcode
            barcode?.let {
                handleScannedCode(it.displayValue)
            }
        }
    }
}
