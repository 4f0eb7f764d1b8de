package mx.com.dradatro.bancadigital.camarax

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Camera screen shared by the ID, proof-of-address and selfie captures. The caller passes a
 * "PARAMETERS" map (CAMERA_MASK, TITLE_BAR, FLOW, UCROP_ACTIVE, ...) that goes unchanged to
 * CameraxTakeImageFragment; when the fragment asks for a crop, CropPreviewFragment takes over with
 * the *_CROP texts. The chosen image comes back to the caller as the result Intent's data Uri.
 *
 * The callback set with [setCallback] is static, so the last launch that sets one receives the
 * info-icon clicks: onConfirm from the camera, onCancel from the crop screen.
 */
class CamaraXTakePhotoActivity : AppCompatActivity(),
    CameraxTakeImageFragment.CameraxTakeImageCallback,
    CropPreviewFragment.RetryListener,
    UCropFragmentCallback {

    /** The flow that opened the camera; it picks the layouts of both fragments. */
    enum class CamaraXEnum {
        DEFAULT,
        N4REMOTA,
        CLARIFICATION,
        CNVS,
        CALP;

        companion object {
            val default: CamaraXEnum
                get() = DEFAULT
        }
    }

    /** Set before launching; a plain capture needs no members. */
    interface PhotoCallback

    /** A callback that also answers the info icon of the camera (onConfirm) and crop (onCancel) screens. */
    interface OnCamaraInfoClickListener : PhotoCallback {
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        private const val GALLERY_REQUEST = 7101

        private var callback: PhotoCallback? = null
        private var instance: CamaraXTakePhotoActivity? = null

        @JvmStatic
        fun setCallback(photoCallback: PhotoCallback?) {
            callback = photoCallback
        }

        /** The camera screen on display; callers use its fragment manager to show help dialogs. */
        @JvmStatic
        fun getInstance(): CamaraXTakePhotoActivity = instance!!
    }

    private var parameters: HashMap<String, Any> = HashMap()
    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("PARAMETERS") as? HashMap<String, Any>)?.let { parameters = it }

        val container = FrameLayout(this)
        // a fixed id, so that the fragments the system restores after a rotation find their container again
        containerId = R.id.fl_container
        container.id = containerId
        setContentView(container)

        if (savedInstanceState == null) {
            showCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        instance = this
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    private fun showCamera() {
        val fragment = CameraxTakeImageFragment()
        fragment.arguments = Bundle().apply { putSerializable("PARAMETERS", parameters) }
        (callback as? OnCamaraInfoClickListener)?.let { listener ->
            fragment.setInfoListener(object : CameraxTakeImageFragment.InfoListener {
                override fun onInfoClick() {
                    listener.onConfirm()
                }
            })
        }
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, CameraxTakeImageFragment.TAG)
            .commitAllowingStateLoss()
    }

    private fun text(key: String): String = parameters[key] as? String ?: ""

    private fun flow(): CamaraXEnum = parameters["FLOW"] as? CamaraXEnum ?: CamaraXEnum.DEFAULT

    private fun finishWith(uri: Uri) {
        setResult(Activity.RESULT_OK, Intent().setData(uri))
        finish()
    }

    override fun onImageReady(uri: Uri) {
        finishWith(uri)
    }

    /**
     * The crop screen gets the photo, a file for the cropped copy and the overlay rotation as its
     * aspect ratio (0 keeps portrait, -90 turns it to landscape).
     */
    override fun onImageCropReady(uri: Uri, overlayRotation: Float) {
        val destination = Uri.fromFile(File(cacheDir, "cropPhoto.jpg"))
        val showInfo = parameters["INFO_CROP"] as? Boolean ?: false
        val cropFragment = CropPreviewFragment(
            uri, destination, overlayRotation,
            text("TITLE_BAR_CROP"), text("SUBTITLE_BAR_CROP"), flow(),
            text("BUTTON_CROP"), text("BUTTON_SEC_CROP"), showInfo
        )
        (callback as? OnCamaraInfoClickListener)?.let { listener ->
            cropFragment.setInfoListener(object : CropPreviewFragment.InfoListener {
                override fun onInfoClick() {
                    listener.onCancel()
                }
            })
        }
        supportFragmentManager.beginTransaction()
            .replace(containerId, cropFragment, CropPreviewFragment.getTag())
            .commitAllowingStateLoss()
    }

    private fun cropPreview(): CropPreviewFragment? =
        supportFragmentManager.findFragmentByTag(CropPreviewFragment.getTag()) as? CropPreviewFragment

    /** The crop screen's progress dialog stays up while the crop is written. */
    override fun loadingProgress(showLoader: Boolean) {
        if (showLoader) cropPreview()?.showProgress() else cropPreview()?.dismissProgress()
    }

    /** The cropped copy is the chosen image; a failed crop goes back to the camera. */
    override fun onCropFinish(result: UCropFragment.UCropResult) {
        val output = result.mResultData?.let { UCrop.getOutput(it) }
        if (result.mResultCode == Activity.RESULT_OK && output != null) {
            finishWith(output)
        } else {
            showCamera()
        }
    }

    override fun onGalleryClick() {
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(pick, GALLERY_REQUEST)
    }

    override fun onCaptureStarted() {
    }

    override fun onBackClick() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /** Retake: the crop screen goes away and the camera opens again. */
    override fun onRetry() {
        showCamera()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK && data?.data != null) {
            // callers read the result as a file path; a gallery's content:// Uri is copied to one first
            val copy = File(cacheDir, "galleryPhoto")
            contentResolver.openInputStream(data.data!!)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
            finishWith(Uri.fromFile(copy))
        }
    }
}
