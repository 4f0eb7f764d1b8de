/*
 * Runs a barcode scan for whichever activity started it and returns the read code as an activity
 * result. If the camera permission is already granted, onCreate starts the zxing IntentIntegrator
 * scanner with BarcodeCameraCustomActivity; otherwise it requests the permission, and
 * onRequestPermissionsResult starts the scan after a grant. Every launch copies the title, sub,
 * toolbar and IS_ATTACHCARD extras of the launching intent into the scanner. The scanner's answer
 * comes back through onActivityResult. With IS_ATTACHCARD it rejects codes that are not 16
 * characters without hyphens by scanning again; otherwise it finishes with the code.
 */
package mx.com.dradatro.bancadigital.trustcredit.utils

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.integration.android.IntentIntegrator as QrScannerBuilder
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The caller can receive RESULT_OK with the code under "result", RESULT_OK with CHANGE_CARD true,
 * result code 16 from the back button, or a cancelled result when the scan is abandoned. In
 * fillEditTextMode the result is cancelled and carries the code under "Barcode".
 */
class BarcodeCameraActivity : AppCompatActivity() {
    /**
     * Chooses, after a scan, between writing the code into editTextReference and returning it
     * directly. After a permission grant it chooses between all formats and one-dimensional ones.
     * onCreate resets it to false.
     */
    private var fillEditTextMode = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        ScreenHelper.applyOnConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this)
        Utils.setStatusBarColor(this, R.color.sds_color_separator, 0, false)
        // setContentView must come before the findViewById calls below and in
        // requestCameraPermission, which look up views in this layout.
        setContentView(R.layout.social_program_barcamera_activity)
        fillEditTextMode = false

        // With the permission already granted, the scanner starts at once and this activity only
        // waits for its result; otherwise the scan waits for onRequestPermissionsResult.
        val hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            // Only the presence of IS_ATTACHCARD is forwarded, as a Boolean, not its value; title
            // and sub fall back to an empty string when absent.
            QrScannerBuilder(
                this
            )
                .setDesiredBarcodeFormats(
                    QrScannerBuilder.ALL_CODE_TYPES
                )
                .setCameraId(0)
                .setBeepEnabled(true)
                .setBarcodeImageEnabled(false)
                .setOrientationLocked(true)
                .addExtra("IS_ATTACHCARD", intent.hasExtra("IS_ATTACHCARD"))
                .addExtra("title", if (intent.hasExtra("title")) intent.getStringExtra("title") else "")
                .addExtra("sub", if (intent.hasExtra("sub")) intent.getStringExtra("sub") else "")
                .addExtra("titleToolBar", intent?.getStringExtra("titleToolBar") ?: "")
                .addExtra("subTitleToolBar", intent?.getStringExtra("subTitleToolBar") ?: "")
                .setCaptureActivity(BarcodeCameraCustomActivity::class.java)
                .initiateScan()
        } else {
            requestCameraPermission()
        }

        intent.hasExtra("titleToolBar")
        // The toolbar texts are set whatever the permission state, straight from the launching
        // intent's extras.
        findViewById<TextView>(ViewIds.tvTitleBar).text =
            intent.getStringExtra("titleToolBar")
        intent.hasExtra("subTitleToolBar")
        findViewById<TextView>(ViewIds.tvSubtitleBar).text =
            intent.getStringExtra("subTitleToolBar")
        // Closing finishes without setResult, so the caller sees a cancelled result with no data.
        findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            finish()
        }
    }

    /**
     * Asks straight away unless the system says a rationale should be shown. In that case a
     * Snackbar that stays until acted on offers "Aceptar" to ask again.
     */
    private fun requestCameraPermission() {
        val requiredPermission = arrayOf(Manifest.permission.CAMERA)

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // Request code 2 must match the check in onRequestPermissionsResult and the code in
            // PermissionRetryListener; changing one alone means a grant is no longer handled here.
            ActivityCompat.requestPermissions(this, requiredPermission, 2)
        } else {
            val listener =
                PermissionRetryListener(
                    this,
                    requiredPermission
                )

            // Anchored to text_view_scan, which must exist in social_program_barcamera_activity.
            Snackbar.make(
                findViewById(R.id.text_view_scan),
                "Permiso para acceder a la cámara",
                Snackbar.LENGTH_INDEFINITE
            )
                .setAction("Aceptar", listener).show()
        }
    }

    /**
     * Reached only from the fillEditTextMode branch of onActivityResult. It returns the code under
     * "Barcode" with RESULT_CANCELED, unlike the other branch, which uses "result" with RESULT_OK.
     */
    private fun finishWithBarcode(barcode: String) {
        val intent = Intent()
        intent.putExtra("Barcode", barcode)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Holds the activity and permission list so the Snackbar action can repeat the same request
     * later.
     */
    internal class PermissionRetryListener(
        private val activity: Activity,
        private val permissions: Array<String>
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            ActivityCompat.requestPermissions(activity, permissions, 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Checked before parsing, so a returned intent with CHANGE_CARD is passed on as RESULT_OK
        // even if it also carries scan data.
        if (data != null && data.hasExtra("CHANGE_CARD")) {
            val intent = Intent()
            intent.putExtra("CHANGE_CARD", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // parseActivityResult gives null when the request code is not the scanner's, and a
            // result with null contents when the scan ended without a code.
            val result = QrScannerBuilder.parseActivityResult(requestCode, resultCode, data)
            result?.let {
                // A scan left without a code closes this activity without setResult, so the caller
                // gets a cancelled result.
                if (it.contents == null) {
                    finish()
                    return
                }
                val codeValidator = it.contents
                // The attach-card check applies only when the launching intent has IS_ATTACHCARD.
                if (intent != null && intent.hasExtra("IS_ATTACHCARD")) {
                    // A code passes only with exactly 16 characters and no "-". A 16-digit code
                    // passes, while "1234-5678" or a 15-digit code starts a new scan limited to
                    // one-dimensional formats with orientation unlocked.
                    if (codeValidator.contains("-") || codeValidator.length != 16) {
                        QrScannerBuilder(this)
                            .setDesiredBarcodeFormats(QrScannerBuilder.ONE_D_CODE_TYPES)
                            .setCameraId(0)
                            .setBeepEnabled(true)
                            .setBarcodeImageEnabled(false)
                            .setOrientationLocked(false)
                            .addExtra("IS_ATTACHCARD", intent.hasExtra("IS_ATTACHCARD"))
                            .addExtra(
                                "title",
                                if (intent.hasExtra("title")) intent.getStringExtra("title") else ""
                            )
                            .addExtra("sub", if (intent.hasExtra("sub")) intent.getStringExtra("sub") else "")
                            .addExtra("titleToolBar", intent?.getStringExtra("titleToolBar") ?: "")
                            .addExtra("subTitleToolBar", intent?.getStringExtra("subTitleToolBar") ?: "")
                            .setCaptureActivity(BarcodeCameraCustomActivity::class.java)
                            .initiateScan()
                        // The toast appears after the new scan is launched. The return below keeps
                        // the rejected code from being sent, and the rescan's result comes back
                        // through this method again.
                        Toast.makeText(
                            applicationContext,
                            "Código no válido",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        return
                    }
                }
                if (fillEditTextMode) {
                    val contentEdt =
                        findViewById<TextView>(ViewIds.editTextReference)
                    contentEdt.text = codeValidator
                    finishWithBarcode(codeValidator)
                } else {
                    // A new Intent that shadows the data parameter and holds only the code under
                    // "result".
                    val data = Intent()
                    data.putExtra("result", codeValidator)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            } ?: kotlin.run {
                // An unrecognised request code only shows a toast and leaves the activity open.
                Toast.makeText(applicationContext, "Código no detectado.", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Only requests tagged with code 2 are handled here; a grant relaunches the scanner with the
     * same forwarded extras as onCreate.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
            return
        }
        // An empty grantResults counts as a denial here.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Both branches relaunch the scanner and differ only in the format set,
            // ALL_CODE_TYPES or only the one-dimensional ONE_D_CODE_TYPES.
            if (fillEditTextMode) {
                QrScannerBuilder(this)
                    .setDesiredBarcodeFormats(QrScannerBuilder.ALL_CODE_TYPES)
                    .setCameraId(0)
                    .setBeepEnabled(true)
                    .setBarcodeImageEnabled(false)
                    .setOrientationLocked(true)
                    .addExtra("IS_ATTACHCARD", intent.hasExtra("IS_ATTACHCARD"))
                    .addExtra("title", if (intent.hasExtra("title")) intent.getStringExtra("title") else "")
                    .addExtra("sub", if (intent.hasExtra("sub")) intent.getStringExtra("sub") else "")
                    .addExtra("titleToolBar", intent?.getStringExtra("titleToolBar") ?: "")
                    .addExtra("subTitleToolBar", intent?.getStringExtra("subTitleToolBar") ?: "")
                    .setCaptureActivity(BarcodeCameraCustomActivity::class.java)
                    .initiateScan()
            } else {
                QrScannerBuilder(this)
                    .setDesiredBarcodeFormats(QrScannerBuilder.ONE_D_CODE_TYPES)
                    .setCameraId(0)
                    .setBeepEnabled(true)
                    .setBarcodeImageEnabled(false)
                    .setOrientationLocked(true)
                    .addExtra("IS_ATTACHCARD", intent.hasExtra("IS_ATTACHCARD"))
                    .addExtra("title", if (intent.hasExtra("title")) intent.getStringExtra("title") else "")
                    .addExtra("sub", if (intent.hasExtra("sub")) intent.getStringExtra("sub") else "")
                    .addExtra("titleToolBar", intent?.getStringExtra("titleToolBar") ?: "")
                    .addExtra("subTitleToolBar", intent?.getStringExtra("subTitleToolBar") ?: "")
                    .setCaptureActivity(BarcodeCameraCustomActivity::class.java)
                    .initiateScan()
            }
        } else {
            // On denial the user gets a dialog whose accept button finishes the activity, which
            // then returns a cancelled result.
            Utils.showAlertDialog(
                this,
                "",
                "Es necesario dar permiso a el uso de la camara.",
                getString(R.string.btn_accept),
                DialogInterface.OnClickListener { _, _ -> finish() },
                "",
                null,
                null
            )
        }
    }

    override fun onBackPressed() {
        // Result code 16 with no Intent is the only non-standard code this activity returns, so a
        // caller can tell a back press from other exits only by this code.
        setResult(16, null)
        finish()
    }

    companion object
}
