/*
 * Activity that sets no layout and starts a QR scan as soon as it is created, then hands the
 * decoded text back to its caller. It uses the in-app camera activity when Utils allows it and
 * otherwise the ZXing scanner; onActivityResult tells the two apart by request code and passes the
 * text to returnResult, which sets RESULT_OK with the text under resultExtraKey and finishes.
 */
package mx.com.dradatro.bancadigital.migration.preactivation

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.integration.android.IntentIntegrator as QrScannerBuilder
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.utils.scanner.BarcodeCameraActivity
import mx.com.dradatro.bazdigitalmovil.R

class ScanQrActivity : AppCompatActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.onActivityCreated(this)
        startScan()
    }

    fun startScan() {
        // The branch taken here decides which request code later comes back to onActivityResult.
        if (Utils.canUseBarcodeCamera(this)) {
            val intent = Intent(this, BarcodeCameraActivity::class.java)
            val extras = Bundle()
            extras.putBoolean("isQr", true)
            extras.putString("TITLE_PAY", "Escanea el código QR")
            extras.putString("SUB_TITLE_PAY", "Coloca el Código QR en el recuadro.\nAsegúrate de tener buena iluminación.")
            // Colors are passed as resource ids, not as resolved color values.
            extras.putInt("COLOR_TB", R.color.sds_color_primary)
            extras.putInt("COLOR_SB", R.color.sds_color_primary)
            intent.putExtras(extras)
            // Request code 10 from the companion; it must differ from the ZXing request code for
            // onActivityResult to route results to the right branch.
            startActivityForResult(intent, requestCode)
        } else {
            // Fallback scanner when the in-app camera screen can't be used
            val builder = QrScannerBuilder(this)
            builder.setDesiredBarcodeFormats(QrScannerBuilder.QR_CODE)
            builder.setPrompt("Escanea el codigo QR")
            builder.setCameraId(0)
            builder.setBeepEnabled(true)
            builder.setBarcodeImageEnabled(false)
            // initiateScan starts the ZXing scan for a result under QrScannerBuilder.REQUEST_CODE.
            builder.initiateScan()
        }
    }

    fun returnResult(qrCodeResult: String) {
        val returnIntent = Intent()
        returnIntent.putExtra(resultExtraKey, qrCodeResult)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onActivityResult(callbackRequestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(callbackRequestCode, resultCode, intent)

        // A non-OK result from either scanner ends this activity with RESULT_CANCELED and no data.
        if (resultCode != RESULT_OK) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // In-app camera branch: the decoded text comes back in the "result" extra.
        if ((intent != null) and (callbackRequestCode == requestCode)) {
            intent!!.getStringExtra("result")
                ?.let { returnResult(it) }
        } else if (callbackRequestCode == QrScannerBuilder.REQUEST_CODE) {
            if (intent != null) {
                val scanResult = QrScannerBuilder.parseActivityResult(
                    callbackRequestCode,
                    resultCode, intent
                )
                // getContents holds the decoded QR text parsed from the ZXing result intent.
                val qrResult = scanResult.getContents()
                returnResult(qrResult)
            }
        }
    }

    companion object {
        private val TAG = ScanQrActivity::class.java.canonicalName
        private var requestCode = 10
        /**
         * Key under which returnResult stores the text; callers read it through getResultExtraKey
         * or resultKey.
         */
        private var resultExtraKey = "extar.USER"

        fun getResultExtraKey(): String {
            return resultExtraKey
        }

        /** The same key, as a property. */
        val resultKey: String
            get() = resultExtraKey
    }
}
