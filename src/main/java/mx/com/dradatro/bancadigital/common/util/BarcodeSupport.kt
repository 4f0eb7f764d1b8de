package mx.com.dradatro.bancadigital.common.util

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.vision.barcode.BarcodeDetector

/**
 * Whether this device can read barcodes with the camera: it has a camera and the barcode
 * detector the scanner screens use is operational. A detector that fails to load counts as
 * not available.
 */
fun Utils.Companion.detectBarcode(context: Context): Boolean {
    if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return false
    return try {
        val detector = BarcodeDetector.Builder(context.applicationContext).build()
        val operational = detector.isOperational
        detector.release()
        operational
    } catch (e: RuntimeException) {
        false
    } catch (e: LinkageError) {
        false
    }
}
