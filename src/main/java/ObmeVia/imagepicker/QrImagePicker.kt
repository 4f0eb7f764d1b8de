package ObmeVia.imagepicker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Lets the scanner read a QR code from a gallery image instead of the camera: pickImage hands back
 * the gallery intent to launch, readQrCode decodes the image the gallery returned. It also answers
 * the camera-permission checks of the scanner screen, which need the activity.
 */
class QrImagePicker(private val activity: Activity? = null) {

    fun checkCameraPermission(onResult: (PermissionState) -> Unit) {
        onResult(cameraState())
    }

    fun shouldShowCameraRationale(onResult: (PermissionState) -> Unit) {
        onResult(cameraState())
    }

    private fun cameraState(): PermissionState {
        val host = activity ?: return PermissionState.PermissionDenied(false)
        return if (ContextCompat.checkSelfPermission(host, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            PermissionState.PermissionGranted
        } else {
            PermissionState.PermissionDenied(
                ActivityCompat.shouldShowRequestPermissionRationale(host, Manifest.permission.CAMERA)
            )
        }
    }

    fun pickImage(onResult: (PickResult) -> Unit) {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            onResult(PickResult.IntentPick(Intent.createChooser(intent, null)))
        } catch (e: Exception) {
            onResult(PickResult.ExceptionPick(e))
        }
    }

    /** Decodes the code in the image at the returned intent's data Uri. */
    fun readQrCode(data: Intent, onResult: (PickResult) -> Unit) {
        try {
            val uri = data.data ?: throw IllegalArgumentException("No image selected")
            val host = activity ?: throw IllegalStateException("No activity to read the image")
            val bitmap: Bitmap = host.contentResolver.openInputStream(uri).use { stream ->
                BitmapFactory.decodeStream(stream)
            } ?: throw IllegalArgumentException("Unreadable image")
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)))
            onResult(PickResult.DecodePick(result.text))
        } catch (e: Exception) {
            onResult(PickResult.ExceptionPick(e))
        }
    }

    /**
     * Reads the code in the image the gallery returned ([data]) and hands its text to [onDecoded];
     * an image without a readable code calls [onError]. [host] reads the image when this picker
     * was made without an activity.
     */
    fun detectBarcodeValue(data: Intent, onDecoded: (String?) -> Unit, onError: () -> Unit, host: Activity) {
        val picker = if (activity != null) this else QrImagePicker(host)
        picker.readQrCode(data) { result ->
            when (result) {
                is PickResult.DecodePick -> onDecoded(result.result)
                else -> onError()
            }
        }
    }
}
