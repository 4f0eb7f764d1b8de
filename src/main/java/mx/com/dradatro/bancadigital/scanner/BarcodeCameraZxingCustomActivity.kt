/*
 * Runs a landscape barcode-scanning screen built on the zxing-android-embedded CaptureManager and
 * DecoratedBarcodeView, with a torch toggle, a gallery image picker, a close control and an
 * optional change-card button. onCreate binds the views and fills the title, subtitle and button
 * visibility from launch extras. It then hands the barcode view to CaptureManager and starts
 * decoding, and the lifecycle overrides forward to that manager from then on. The gallery path
 * runs pickImage, then resultLauncher, then QrImagePicker.readQrCode, and ends in
 * returnImageResult. Each exit defined here finishes the activity with its own result: an
 * IMAGE_RESULT extra, a CHANGE_CARD extra, or result code 16.
 */
package mx.com.dradatro.bancadigital.scanner

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView.TorchListener
import ObmeVia.imagepicker.PickResult
import ObmeVia.imagepicker.QrImagePicker
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.showShortToast
import mx.com.dradatro.bancadigital.utils.setOnClickListenerButton
import mx.com.dradatro.bazdigitalmovil.R

class BarcodeCameraZxingCustomActivity : AppCompatActivity(), TorchListener {
    /**
     * Null until the end of onCreate, so the lifecycle overrides use safe calls on it.
     */
    private var captureManager: CaptureManager? = null
    private var flashImage: ImageView? = null
    private var galleryImage: ImageView? = null
    private var clearImage: ImageView? = null
    private var scanTitle: TextView? = null
    private var subText: TextView? = null
    private var changeCardButton: FloatingActionButton? = null
    /**
     * Tracks what toggleTorch last requested, not what the torch listener callbacks report.
     */
    private var flashOn = false
    private var barcodeView: DecoratedBarcodeView? = null

    /**
     * Registered as a property initializer so it exists before the activity is started, which the
     * Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResultContract()) { result ->
        if (result.resultCode == RESULT_OK) {
            // Returned data is decoded, and an ExceptionPick finishes with a null IMAGE_RESULT. A
            // null intent finishes with null as well. IntentPick is not expected at this stage and
            // is ignored.
            result.data?.let { intent ->
                QrImagePicker(this).readQrCode(intent) { result ->
                    when (result) {
                        is PickResult.DecodePick -> returnImageResult(result.result)
                        is PickResult.ExceptionPick -> returnImageResult(null)
                        is PickResult.IntentPick -> Unit
                    }
                }
            } ?: returnImageResult(null)
        }
    }

    private fun pickImage() {
        // Only IntentPick leads anywhere: its intent goes to resultLauncher, whose callback does
        // the decoding. DecodePick is ignored here.
        QrImagePicker().pickImage { result ->
            when (result) {
                is PickResult.IntentPick -> resultLauncher.launch(result.intent)
                is PickResult.ExceptionPick -> showShortToast(this, "Funcionalidad no disponible")
                is PickResult.DecodePick -> Unit
            }
        }
    }

    private fun toggleTorch() {
        // flashOn still holds the state before the tap, so true turns the torch off and false turns it on.
        if (flashOn) barcodeView!!.setTorchOff() else barcodeView!!.setTorchOn()
        // flashOn flips only after the icon is set. If setImageResource throws, the flag keeps its
        // old value. Example: with flashOn false, the torch turns on, the icon becomes
        // ic_flash_off, and flashOn becomes true.
        try {
            flashImage!!.apply {
                setImageResource(if (flashOn) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
                flashOn = !flashOn
            }
        } catch (exception: Exception) {
            AppLogger.logException(this::class.java.canonicalName, exception.message, exception.cause)
        }
    }

    private fun returnImageResult(result: String?) {
        // setResult returns Unit, so run just calls finish right after the result is stored.
        setResult(RESULT_OK, Intent().apply { putExtra("IMAGE_RESULT", result) }).run { finish() }
    }

    fun finishActivity(view: View?) {
        setResult(16, null).run { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }

    /**
     * The barcode view gets each key first, and the default handling runs only when it returns
     * false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        barcodeView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)

    // Torch listener callbacks from the barcode view
    override fun onTorchOn() {
        // onTorchOn() and onTorchOff() set the icon directly and leave flashOn untouched, so the next tap decides
        // from flashOn alone.
        flashImage?.setImageResource(R.drawable.ic_flash_off)
    }

    override fun onTorchOff() {
        flashImage?.setImageResource(R.drawable.ic_flash_on)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.onConfigurationChanged(this)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the layout inflates with it.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_barcode_camera_zxing_custom_scanner)
        // The orientation is forced after the layout is set.
        requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        barcodeView = findViewById<View>(R.id.zxing_barcode_scanner) as DecoratedBarcodeView
        barcodeView?.setTorchListener(this@BarcodeCameraZxingCustomActivity)
        flashImage = findViewById<View>(R.id.image_view_flash) as ImageView
        flashImage?.setImageResource(R.drawable.ic_flash_on)
        galleryImage = findViewById<View>(R.id.image_view_gallery) as ImageView
        galleryImage?.setImageResource(R.drawable.sds_icons_fotografia)
        clearImage = findViewById<View>(R.id.image_view_clear) as ImageView
        clearImage?.setImageResource(R.drawable.sds_icons_cerrar)
        changeCardButton = findViewById<View>(R.id.fab_change_card) as FloatingActionButton
        changeCardButton?.setImageResource(R.drawable.ic_attach_card_scancard)
        scanTitle = findViewById<View>(R.id.text_view_scan) as TextView
        subText = findViewById<View>(R.id.textView2) as TextView
        // Title and subtitle are replaced only when their extras are present and non-empty.
        // Without IS_ATTACHCARD set to true, the change-card button is GONE.
        intent?.also {
            if (it.hasExtra("title") && it.extras!!.getString("title")!!.isNotEmpty()) {
                scanTitle!!.text = intent.extras!!.getString("title")
            }
            if (it.hasExtra("sub") && it.extras!!.getString("sub")!!.isNotEmpty()) subText!!.text =
                intent.extras!!.getString("sub")
            if (it.hasExtra("IS_ATTACHCARD") && it.extras!!.getBoolean("IS_ATTACHCARD")) {
                changeCardButton!!.visibility = View.VISIBLE
            } else changeCardButton!!.visibility = View.GONE
        }
        // Finishes with RESULT_OK and CHANGE_CARD set to true, and no IMAGE_RESULT.
        changeCardButton!!.setOnClickListener {
            val intent = Intent().apply { putExtra("CHANGE_CARD", true) }
            setResult(RESULT_OK, intent).run { finish() }
        }
        flashImage?.setOnClickListenerButton { toggleTorch() }
        galleryImage?.setOnClickListenerButton { pickImage() }
        // INVISIBLE hides the flash control on devices without a flash but keeps its space in the
        // layout.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            flashImage!!.visibility = View.INVISIBLE

        // Created last, after the barcode view and its torch listener are wired.
        // initializeFromIntent reads the launch intent and saved state before decode starts
        // scanning.
        captureManager = CaptureManager(this, barcodeView)
        captureManager!!.initializeFromIntent(intent, savedInstanceState)
        captureManager!!.decode()
    }
}
