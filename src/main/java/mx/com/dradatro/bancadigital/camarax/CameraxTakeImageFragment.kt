/*
 * Shows a CameraX preview with an optional overlay, takes one photo and hands its file URI to the
 * hosting activity. Setup runs in order: onCreateView reads the PARAMETERS map and picks a layout,
 * onViewCreated binds views, picks the output folder and applies the map's options, and each
 * onResume asks for permissions before startCamera binds preview and capture to the lifecycle. A
 * tap on the take button gives imageCapture to the presenter along with the file name
 * originalPhoto.jpg. The UploadView and PhotoCaptureView overrides then run optional face
 * processing and report the file through CameraxTakeImageCallback, either for cropping or as
 * final.
 */
package mx.com.dradatro.bancadigital.camarax

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.face.FaceCapturePresenter
import ObmeVia.photo.PhotoCaptureView
import ObmeVia.dialog.LoadingDialogFragment
import rx.functions.Action1
import ObmeVia.upload.UploadView
import ObmeVia.permissions.PermissionRequester
import java.io.File
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraxTakeImageFragment : TiFragment<FaceCapturePresenter, UploadView>(), UploadView, PhotoCaptureView {
    companion object {
        /**
         * Assigned only by resolveOutputDirectory, so it stays null until a fragment's view has
         * been created; other classes can read where photos are kept.
         */
        var directory: File? = null
            private set
        val TAG: String = CameraxTakeImageFragment::class.java.canonicalName
    }

    private var callback: CameraxTakeImageCallback? = null
    private var permissionFragment: LoadingDialogFragment? = null
    private var parameters: HashMap<String, Any>? = null
    private var imageCapture: ImageCapture? = null
    private lateinit var viewFinder: PreviewView
    private var cameraProvider: ProcessCameraProvider? = null
    private lateinit var mainExecutor: Executor
    private var infoListener : InfoListener? = null
    private var snackbar: Snackbar? = null
    /**
     * Becomes -90 only for masks 3 and 4, otherwise stays 0; startCamera uses it to pick capture
     * rotation and resolution, and it is passed to the presenter and to onImageCropReady.
     */
    private var overlayRotation = 0F
    private lateinit var IMAGE_ORIGINAL_URI: Uri
    private lateinit var outputDirectory: File
    /**
     * Taken from CAMERA_MASK: 1 shows the gallery button, 2 and 5 show contorno_rostro, and 3 and
     * 4 show contorno_ine with -90 rotation; any other value adds nothing.
     */
    private var cameraMask = 0
    private var detectFace = false
    /**
     * Starting value only; onViewCreated overwrites it from LENS_FACING and toggleLensFacing flips
     * it.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Chooses which callback handleOriginalPhoto fires: onImageCropReady when true, onImageReady
     * when false.
     */
    private var ucropActive = false
    lateinit var tv_title_bar: TextView
    lateinit var tv_subtitle_bar: TextView

    lateinit var flip_button_face_tracker: ImageButton
    lateinit var iv_info: ImageView
    lateinit var linear_subtitulo_toolbar: LinearLayout
    lateinit var imageTemplateCamera: ImageView
    lateinit var ic_back: ImageView
    lateinit var take_button_face_tracker: Button
    lateinit var v: View

    private fun startCamera() {

        try {

            // getRealMetrics gives the full display size, including areas under system bars, and
            // that size drives both the aspect ratio and the capture resolution.
            val metrics = DisplayMetrics().also {
                viewFinder.display.getRealMetrics(it)
            }
            // For example, a 1080x2340 display gives 2340/1080 ≈ 2.17, which is nearer 16:9 than
            // 4:3.
            val screenAspectRatio = computeAspectRatio(metrics.widthPixels, metrics.heightPixels)
            val screenResolution = Size(metrics.widthPixels, metrics.heightPixels)
            val screenInformation = screenResolution.toString() + " " + overlayRotation + " "
            val screenRatioInfo = "Preview aspect ratio: " + screenAspectRatio
            val rotation = viewFinder.display.rotation
            val cameraSelector =
                CameraSelector.Builder().requireLensFacing(lensFacing).build()
            // The provider arrives as a future, and the listener runs on mainExecutor, so binding
            // and the snackbar happen on the main thread.
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

            cameraProviderFuture.addListener({
                cameraProvider = cameraProviderFuture.get()

                val preview = Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)
                    .build()

                 // With overlayRotation at -90 the capture targets ROTATION_90 and swaps the
                 // sides, so a 1080x2340 display asks for 2340x1080; otherwise it uses ROTATION_0
                 // and the display size as is.
                 imageCapture =
                    ImageCapture.Builder().setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                        .setTargetRotation(
                            if (overlayRotation == -90F) Surface.ROTATION_90 else Surface.ROTATION_0
                        )
                        .setTargetResolution(
                            if (overlayRotation == -90F)
                                Size(metrics.heightPixels, metrics.widthPixels)
                            else
                                screenResolution
                        ).build()

                // Unbinding first lets a lens flip or a resume replace the earlier use cases
                // instead of binding a second set beside them.
                cameraProvider!!.unbindAll()
                try {
                    // Bound to this fragment's lifecycle, so the camera stops when the fragment
                    // stops.
                    cameraProvider!!.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageCapture
                    )

                    // The surface provider is attached only after a successful bind. If binding
                    // throws, the exception is logged, capture is disabled and the user is told.
                    preview.setSurfaceProvider(viewFinder.surfaceProvider)
                } catch (exc: Exception) {
                    AppLogger.logException(TAG, exc.message, exc)
                    imageCapture = null
                    Snackbar.make(viewFinder, "No fue posible iniciar la camara.", Snackbar.LENGTH_LONG).show()
                }
            }, mainExecutor)

        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    /**
     * Divides the long side by the short side so orientation makes no difference, then returns
     * whichever of 4:3 and 16:9 is nearer, with ties going to 4:3; 1080x1440 gives 1.333 (4:3) and
     * 1080x1920 gives 1.778 (16:9).
     */
    private fun computeAspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    @SuppressLint("RestrictedApi")
    private fun toggleLensFacing() {
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        // Rebinds at once with the new lens; startCamera's unbindAll drops the old camera first.
        startCamera()
    }

    /**
     * Runs on every onResume, so the camera that onPause unbound is bound again each time
     * permissions come back granted.
     */
    private fun requestPermissions() {
        PermissionRequester(activity!!)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe(
                Action1 {
                    if (it) {
                        try {
                            // Posting to viewFinder defers startCamera until the view is attached,
                            // since startCamera reads viewFinder.display; any permission snackbar
                            // is hidden first.
                            viewFinder.post {
                                if (snackbar != null) {
                                    dismissSnackbar()
                                }
                                startCamera()
                            }

                        } catch (e: SecurityException) {
                            e.printStackTrace()
                        }
                    } else {
                        showSnackbar("Es necesario dar permisos a la camara de tu dispositivo y de almacenamiento para continuar.")
                    }
                },
                Action1 {
                    showSnackbar("Es necesario dar permisos a la camara de tu dispositivo y de almacenamiento para continuar.")
                    it.printStackTrace()
                })
    }

    private fun handleOriginalPhoto() {
        // The URI is always rebuilt from the fixed name originalPhoto.jpg in outputDirectory,
        // replacing whatever showImage stored.
        IMAGE_ORIGINAL_URI = Uri.fromFile(File(outputDirectory, "originalPhoto.jpg"))
        if (ucropActive) {
            callback?.onImageCropReady(IMAGE_ORIGINAL_URI, overlayRotation)
        } else {
            callback?.onImageReady(IMAGE_ORIGINAL_URI)
        }
    }

    fun setupInfoButton() {
        iv_info.setOnClickListener {
            if (infoListener != null) {
               infoListener?.onInfoClick()
            }
        }
    }

    fun showSnackbar(message: String) {
        val view = activity!!.findViewById<View>(R.id.topLayout_facerecognition)
        // Only the first call builds a snackbar; later calls show that same instance again with
        // its first message.
        snackbar = snackbar ?: Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            .addCallback(InfoSnackbarCallback())

        snackbar?.show()
    }

    fun initPermissionFragment() {
        // The dialog stays up until onUploadFailed dismisses it, which showImage also calls on its
        // normal path.
        permissionFragment = LoadingDialogFragment.show(fragmentManager!!)
    }


    override fun showDocument(file: File) {
        handleOriginalPhoto()
    }

    /**
     * Tells the host that capture has begun.
     */
    override fun showLoading() {
        callback?.onCaptureStarted()
    }

    override fun onUploadFailed() {
        permissionFragment?.dismiss()
    }

    override fun showImage(uri: Uri) {
        IMAGE_ORIGINAL_URI = uri
        // With face detection on, the presenter is asked to read originalPhoto.jpg and write
        // facePhoto.jpg using the overlay rotation; otherwise the dialog is closed and the
        // original is reported at once.
        if (detectFace) {
           presenter.processPhotoFile(
                outputDirectory,
                "originalPhoto.jpg",
                "facePhoto.jpg",
                overlayRotation
            )
        } else {
            onUploadFailed()
            handleOriginalPhoto()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try{
            // If the host activity does not implement the interface, callback stays null and every
            // callback?. call in this class does nothing.
            callback = activity as CameraxTakeImageCallback
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Arguments must hold a HashMap under PARAMETERS; a missing bundle throws here.
        parameters = arguments!!.getSerializable("PARAMETERS") as HashMap<String, Any>

        // A missing FLOW falls back to default.
        val flow = if (parameters!!["FLOW"] != null)
            parameters!!["FLOW"] as CamaraXTakePhotoActivity.CamaraXEnum
        else
            CamaraXTakePhotoActivity.CamaraXEnum.default

        // N4REMOTA, default and CLARIFICATION use fragment_face_camarax, and any other flow uses
        // fragment_face_camarax_2; v is kept for the lookups in onViewCreated.
        v = when(flow) {
            CamaraXTakePhotoActivity.CamaraXEnum.N4REMOTA -> inflater.inflate(R.layout.fragment_face_camarax, container, false)
            CamaraXTakePhotoActivity.CamaraXEnum.default -> inflater.inflate(R.layout.fragment_face_camarax, container, false)
            CamaraXTakePhotoActivity.CamaraXEnum.CLARIFICATION -> inflater.inflate(R.layout.fragment_face_camarax, container, false)
            else -> inflater.inflate(R.layout.fragment_face_camarax_2, container, false)
        }

        return v
    }

    @SuppressLint("RestrictedApi")
    override fun onPause() {
        super.onPause()
        // Frees the camera while paused; onResume binds it again through requestPermissions.
        cameraProvider?.unbindAll()
    }

    override fun onResume() {
        super.onResume()
        requestPermissions()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColorWithIcons(activity!!, R.color.bluish_green_two, 0)
        // Must be set before any capture, because capturePhoto and handleOriginalPhoto both write
        // or read inside it.
        outputDirectory = resolveOutputDirectory(context!!)
        viewFinder = v.findViewById(R.id.view_finder)
        mainExecutor = ContextCompat.getMainExecutor(requireContext())

        // parameters is always set by onCreateView, and the lateinit views used after this block
        // (ic_back, flip and take buttons) are assigned only in here.
        parameters?.let {

            tv_title_bar = v.findViewById<View>(R.id.tv_title_bar) as TextView
            tv_subtitle_bar = v.findViewById<View>(R.id.tv_subtitle_bar) as TextView
            flip_button_face_tracker = v.findViewById<View>(R.id.flip_button_face_tracker) as ImageButton
            imageTemplateCamera = v.findViewById<View>(R.id.imageTemplateCamera) as ImageView
            ic_back = v.findViewById<View>(R.id.ic_back) as ImageView
            take_button_face_tracker = v.findViewById<View>(R.id.take_button_face_tracker) as Button
            linear_subtitulo_toolbar = v.findViewById<View>(R.id.linear_subtitulo_toolbar) as LinearLayout

            // TITLE_BAR, SUBTITLE_BAR, CAMERA_MASK, DETECT_FACE, LENS_FACING, CHANGE_FACING and
            // UCROP_ACTIVE must all be present with these types, or the casts throw; SHOW_INFO
            // alone is optional.
            tv_title_bar.text = it["TITLE_BAR"] as String
            // An empty subtitle hides its whole row rather than showing a blank line.
            if (TextUtils.isEmpty(it["SUBTITLE_BAR"] as String)) {
                linear_subtitulo_toolbar.visibility = View.GONE
            }
            tv_subtitle_bar.text = it["SUBTITLE_BAR"] as String
            cameraMask =  it["CAMERA_MASK"] as Int
            detectFace =  it["DETECT_FACE"] as Boolean
            // Any value other than exactly "BACK" selects the front camera.
            lensFacing = if ((it["LENS_FACING"] as String) == "BACK")
                            CameraSelector.LENS_FACING_BACK
                        else
                            CameraSelector.LENS_FACING_FRONT

            flip_button_face_tracker.visibility =
                if (it["CHANGE_FACING"] as Boolean) View.VISIBLE else View.GONE
            ucropActive = it["UCROP_ACTIVE"] as Boolean
            if (it.containsKey("SHOW_INFO")) {
                if (it["SHOW_INFO"] as Boolean) {
                    // iv_info is assigned only here, and setupInfoButton relies on that.
                    iv_info = v.findViewById<View>(R.id.iv_info) as ImageView
                    iv_info.visibility = View.VISIBLE
                    setupInfoButton()
                }
            }



                when (cameraMask) {
                    // The ?. skips this branch when the inflated layout has no galleryButton.
                    1 -> v.findViewById<ImageView>(ViewIds.galleryButton)
                        ?.apply {
                            this.setImageResource(R.drawable.img_galery)
                            this.visibility = View.VISIBLE
                        }

                    2 -> imageTemplateCamera.apply {
                        this.visibility = View.VISIBLE
                        this.setImageResource(R.drawable.contorno_rostro)
                    }

                    3 -> {
                        overlayRotation = -90f
                        imageTemplateCamera.apply {
                            this.visibility = View.VISIBLE
                            this.setImageResource(R.drawable.contorno_ine)
                            scaleType = ImageView.ScaleType.FIT_XY
                        }
                    }

                    4 -> imageTemplateCamera.apply {
                        this.visibility = View.VISIBLE
                        this.setImageResource(R.drawable.contorno_ine)
                        scaleType = ImageView.ScaleType.FIT_XY
                        overlayRotation = -90f
                    }

                    5 -> {
                        imageTemplateCamera.visibility = View.VISIBLE
                        imageTemplateCamera.setImageResource(R.drawable.contorno_rostro)
                    }
                    else -> {}
                }

        }

        ic_back.setImageResource(R.drawable.close_light_white)
        ic_back.setOnClickListener {
            callback?.onBackClick()
        }

        // The listener is attached whatever the mask; the button is only made visible for mask 1.
        v.findViewById<ImageView>(ViewIds.galleryButton)?.setOnClickListener {
            callback?.onGalleryClick()
        }

        flip_button_face_tracker.setOnClickListener {
            toggleLensFacing()
        }
        take_button_face_tracker.setOnClickListener {
            capturePhoto()
        }

    }

    /**
     * Uses an app_name folder under the first external media directory, created with mkdirs, and
     * falls back to the app's internal filesDir when no media directory exists or creation fails;
     * the choice is also stored in directory.
     */
    fun resolveOutputDirectory(context: Context): File {
        val appContext = context.applicationContext
        val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
            File(
                it,
                appContext.resources.getString(R.string.app_name)
            )
        }.also { it?.mkdirs() }
        return (if (mediaDir != null && mediaDir.exists()) mediaDir else appContext.filesDir).also {
            directory = it
        }
    }
    /**
     * Hides the snackbar only if it is showing, and keeps the instance so showSnackbar can reuse
     * it.
     */
    fun dismissSnackbar() {
        snackbar?.let {
            if (it.isShown) {
                it.dismiss()
            }
        }
    }

    /**
     * Called by the TiFragment base to create the presenter, so it needs an attached context.
     */
    override fun providePresenter(): FaceCapturePresenter {

        return FaceCapturePresenter(context!!)
    }

    /**
     * Until this is called, taps on iv_info do nothing.
     */
    fun setInfoListener(mCallback : InfoListener) {
        infoListener = mCallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * imageCapture is set only once the camera has been bound. A tap before that, or after a bind
     * failure, is ignored.
     */
    private fun capturePhoto() {
        // Captures only once startCamera has bound imageCapture; it is null before binding and
        // after a failed bind.
        val capture = imageCapture ?: return
        // The loading dialog is shown before the request so the user cannot tap again while the
        // presenter works.
        initPermissionFragment()
        presenter.capturePhoto(
            lensFacing = lensFacing,
            imageCapture = capture,
            photoOutputDir = outputDirectory,
            filename = "originalPhoto.jpg",
            overlayRotation = overlayRotation,
        )
    }

    /**
     * The hosting activity must implement this; onAttach casts the activity to it.
     */
    interface CameraxTakeImageCallback {
        fun onImageReady(uri: Uri)
        fun onImageCropReady(uri: Uri, overlayRotation: Float)
        fun onGalleryClick()
        fun onCaptureStarted()
        fun onBackClick()
    }

    /**
     * Set from outside through setInfoListener and fired from setupInfoButton.
     */
    interface InfoListener {
        fun onInfoClick()
    }

}
