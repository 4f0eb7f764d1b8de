/*
 * Runs a full-screen barcode scan with the ZXing embedded library. onCreate builds a
 * CaptureManager around the DecoratedBarcodeView, configures it from the launching intent and
 * starts decoding, and every later lifecycle, permission and state-saving callback is passed to
 * that same manager. The toolbar text comes from intent extras, and a help dialog opens on create
 * and from the help icon. A torch toggle tracks its own on/off flag, and its button is hidden on
 * devices without a camera flash.
 */
package mx.com.dradatro.bancadigital.trustcredit.utils

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class BarcodeCameraCustomActivity : AppCompatActivity() {
    private var captureManager: CaptureManager? = null
    private var barcodeView: DecoratedBarcodeView? = null
    private var flashlightButton: Button? = null
    private var viewfinderView: ViewfinderView? = null
    /**
     * Mirrors the torch state set through switchFlashlight; it starts false, so the first toggle
     * turns the torch on.
     */
    private var torchOn = false

    /**
     * Asks the package manager whether the device reports a camera flash; onCreate uses the answer
     * once to decide whether the toggle button stays.
     */
    private fun hasFlashlight(): Boolean {
        return applicationContext.packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    private fun showBarcodeHelp() {
        ScanDialogHelper.showInfoDialog(
            supportFragmentManager,
            "Escanea el código",
            "Encuentra tu código de barras en la esquina superior derecha de tu carta.",
            R.drawable.ic_doc_dialog_2
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.reconfigure(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.configure(this)
        Utils.setStatusBarColor(this, R.color.sds_color_separator, 0, false)

        setContentView(R.layout.social_program_barcamera_custom_activity)

        barcodeView = findViewById(R.id.zxing_barcode_scanner)
        flashlightButton = findViewById(R.id.switch_flashlight)
        viewfinderView = findViewById(R.id.zxing_viewfinder_view)

        // GONE rather than INVISIBLE, so the missing toggle also takes no room in the layout.
        if (!hasFlashlight()) {
            flashlightButton?.visibility = View.GONE
        }

        // initializeFromIntent reads the scan settings from the launching intent and restores any
        // saved state, and it has to run before decode, which starts the scan.
        captureManager = CaptureManager(this, barcodeView).also {
            it.initializeFromIntent(intent, savedInstanceState)
        }
        captureManager!!.decode()

        intent.hasExtra("titleToolBar")
        // A missing extra yields null, which leaves the TextView empty.
        findViewById<TextView>(ViewIds.tv_title_bar).text = intent.getStringExtra("titleToolBar")

        intent.hasExtra("subTitleToolBar")
        findViewById<TextView>(ViewIds.tv_subtitle_bar).text = intent.getStringExtra("subTitleToolBar")

        findViewById<ImageView>(ViewIds.iv_help).let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { showBarcodeHelp() }
        }

        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener { finish() }

        findViewById<ConstraintLayout>(ViewIds.ct_olivia).visibility = View.GONE
        // The help dialog opens each time onCreate runs, on top of the camera preview.
        showBarcodeHelp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This override and all the ones below it depend on captureManager having been created in
        // onCreate; the !! throws if it is still null.
        captureManager!!.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keys that the barcode view consumes stop here; only keys it leaves unhandled go on to
        // the activity's default handling.
        return barcodeView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        captureManager!!.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        captureManager!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        captureManager!!.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager!!.onSaveInstanceState(outState)
    }

    /**
     * The flash state is tracked in torchOn. When the torch is off, the first branch runs;
     * otherwise the second branch runs.
     */
    fun switchFlashlight(view: View) {
        // The call is chosen from the flag before the flag flips, so torchOn matches the last
        // command sent from this method.
        if (!torchOn) {
            barcodeView!!.setTorchOn()
        } else {
            barcodeView!!.setTorchOff()
        }
        torchOn = !torchOn
    }
}
