/*
 * Drives the camera side of selfie face detection. On resume it checks the camera and storage
 * permissions, asks for any that are missing, and then builds a front or back camera source with a
 * face detector and starts it into the preview and overlay. A capture tap takes one picture and
 * pushes a CapturedSelfie onto detectionSubject, which observers reach through observeSelfies. The
 * SelfieDetectorView callbacks then hand the selfie to the host activity, finish the activity with
 * a result Intent, or show a dialog that closes it. cameraSource is shared by setup, pause, flip,
 * capture and the timeout handlers, and it is null until setup succeeds.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera.detector

import ObmeVia.camera.CameraSource as SelfieCamera
import ObmeVia.dialog.ActivityUtils
import ObmeVia.dialog.LoadingDialogFragment
import com.google.android.gms.vision.face.FaceDetector as FaceAnalyzer
import rx.functions.Action1
import rx.functions.Func1
import ObmeVia.permissions.Permission
import ObmeVia.permissions.PermissionRequester
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.security.facerecognition.camera.CameraInteractor
import mx.com.dradatro.bancadigital.security.facerecognition.camera.detector.SelfieDetectorView.DetectorAction
import mx.com.dradatro.bancadigital.security.facerecognition.camera.drawing.GraphicOverlay
import mx.com.dradatro.bancadigital.security.facerecognition.camera.preview.CameraSourcePreview
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject

class SelfieDetectorFragment: TiFragment<SelfieDetectorPresenter, SelfieDetectorView>(), CameraInteractor, SelfieDetectorView {
    
    /**
     * Built by createCameraSource. It is released on pause, on flip and on a failed start, and set
     * to null in the last two cases.
     */
    private var cameraSource: SelfieCamera? = null
    /**
     * Set when a denial snackbar is shown and cleared when that snackbar is dismissed, so onResume
     * does not launch another request while one is on screen.
     */
    private var permissionRequested = false
    private var permissionSubscription: Subscription? = null
    private var progressDialog: LoadingDialogFragment? = null
    private var listener: DetectionListener? = null
    private val detectionSubject = PublishSubject.create<CapturedSelfie>()
    /**
     * Guards against overlapping captures: it is false from the takePicture call until the picture
     * callback returns.
     */
    private var canCapture = true
    /**
     * Kept across recreation under the key "IsFrontFacing" through onSaveInstanceState and
     * onCreate.
     */
    private var frontFacing = true
    /**
     * Stays DEFAULT unless the arguments carry a valid action name.
     */
    private var action = DetectorAction.DEFAULT
    private var scaleX = 0f
    private var scaleY = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var imageWidth = 0
    private var imageHeight = 0
    private var orientation = 0

    interface DetectionListener {
        fun onDetected(detection: CapturedSelfie)
    }

    /**
     * Stores the action's enum name as a string under ARG_ACTION, and onCreate parses it back with
     * valueOf.
     */
    companion object DetectorFactory {
        fun createInstance(action: DetectorAction): SelfieDetectorFragment {
            val fragment = SelfieDetectorFragment()
            val bundle = Bundle()
            bundle.putString(actionArgKey, action.name)
            fragment.arguments = bundle
            return fragment
        }

        val actionArgKey = "ARG_ACTION"
        @JvmField
        val TAG = SelfieDetectorFragment::class.java.canonicalName
        private val emptyText = ""
        /**
         * Request code handed to the Google Play services error dialog.
         */
        private val playServicesRequestCode = 9001
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the host does not implement DetectionListener, the cast throws, the exception is
            // logged, and listener stays null.
            listener = activity as DetectionListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            frontFacing = savedInstanceState.getBoolean("IsFrontFacing")
        }

        val parameters = arguments
        if (parameters != null && parameters.getString(actionArgKey) != null) {
            try {
                // An unknown name makes valueOf throw IllegalArgumentException, which is logged,
                // and action keeps its DEFAULT value.
                action = DetectorAction.valueOf(parameters.getString(actionArgKey)!!)
            } catch (e: IllegalArgumentException) {
                AppLogger.logException(TAG, e.message, e.cause)
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_face_detector, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Skips all permission and camera work while the fragment is not marked visible to the
        // user.
        if (!userVisibleHint) {
            return
        }

        val permission: Int = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        val storagePermission: Int = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // Both permissions must be granted before the camera is built; if either is missing, the
        // request path runs instead.
        if (permission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
            startCameraSetup()
        } else {
            if (!permissionRequested) {
                // requestEach emits one result per permission, and the filter keeps only the
                // denied ones. Granted results are dropped here: the camera starts from onResume
                // once the permission dialog closes and the fragment resumes.
                permissionSubscription = PermissionRequester(
                        requireActivity())
                        .requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .filter(object : Func1<Permission, Boolean> {
                            fun filterNotDenied(response: Permission): Boolean {
                                return !response.granted
                            }

                            override fun call(response: Permission): Boolean {
                                return filterNotDenied(response)
                            }
                        })
                        .doOnNext(object : Action1<Permission> {
                            override fun call(result: Permission) {
                                permissionRequested = true
                                // With a rationale the snackbar is plain. Without one it adds an
                                // "Aceptar" action that opens the app's settings screen.
                                if (result.shouldShowRationale) {
                                    Snackbar
                                            .make(requireActivity().findViewById(R.id.coordinator_layout),
                                                    "Es necesario dar permiso a la camara de tu dispositivo y de almacenamiento",
                                                    Snackbar.LENGTH_INDEFINITE)
                                            .addCallback(object : Snackbar.Callback() {
                                                override fun onDismissed(snackbar: Snackbar, event: Int) {
                                                    super.onDismissed(snackbar, event)
                                                    // Clearing the flag lets the next onResume ask for
                                                    // the permissions again.
                                                    permissionRequested = false
                                                }
                                            })
                                            .show()
                                } else {
                                    Snackbar
                                            .make(requireActivity().findViewById(R.id.coordinator_layout),
                                                    "Es necesario dar permiso a la camara de tu dispositivo y de almacenamiento",
                                                    Snackbar.LENGTH_INDEFINITE)
                                            .setAction("Aceptar", object : View.OnClickListener {
                                                override fun onClick(view: View) {
                                                    ActivityUtils.openAppSettings(requireActivity())
                                                }
                                            })
                                            .addCallback(object : Snackbar.Callback() {
                                                override fun onDismissed(snackbar: Snackbar, event: Int) {
                                                    super.onDismissed(snackbar, event)
                                                    permissionRequested = false
                                                }
                                            })
                                            .show()
                                }
                            }

                        })
                        .subscribe(NoOpResultAction, ErrorLogAction)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview and releases the camera while paused; onResume rebuilds both through
        // startCameraSetup.
        view?.findViewById<CameraSourcePreview>(ViewIds.camera_preview)?.stop()
        cameraSource?.release()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("IsFrontFacing", frontFacing)
    }

    /**
     * Logs errors from the permission stream instead of letting the subscription fail with no
     * error handler.
     */
    private object ErrorLogAction : Action1<Throwable> {
        override fun call(e: Throwable) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Every denial is handled in doOnNext, so the subscriber has nothing left to do.
     */
    private object NoOpResultAction : Action1<Permission> {
        override fun call(result: Permission) {

        }
    }

    /**
     * The order matters: startCamera does nothing unless createCameraSource has set cameraSource
     * first.
     */
    fun startCameraSetup() {
        createCameraSource()
        startCamera()
    }

    private fun createCameraSource() {
        val context = getContext()

        // Tracking is enabled, so the detector follows faces across frames rather than treating
        // each frame alone.
        val faceDetector = FaceAnalyzer.Builder(context)
                .setClassificationType(1)
                .setLandmarkType(0)
                .setMode(0)
                .setTrackingEnabled(true)
                .build()

        // The capture and flip buttons only become visible once setup runs, that is, after both
        // permissions are granted.
        requireView().findViewById<Button>(ViewIds.take_button_face_tracker).visibility = View.VISIBLE
        requireView().findViewById<ImageButton>(ViewIds.flip_button_face_tracker).visibility = View.VISIBLE

        // 1 selects the front camera, 0 the back one
        var facing = 0
        if(frontFacing) {
            facing = 1
        }

        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)

        // Requests a 640x480 preview at 5 frames per second with autofocus, on the camera picked
        // from frontFacing.
        cameraSource = SelfieCamera
                .Builder(context!!, faceDetector)
                .setRequestedPreviewSize(640, 480)
                .setFacing(facing)
                .setRequestedFps(5.0f)
                .setAutoFocusEnabled(true)
                .build()
    }

    /**
     * Shows a dialog whose only button finishes the host activity.
     */
    private fun showErrorAndExit(message: String) {
        Utils.showAlertDialog(requireContext(), emptyText, message,
                getString(R.string.btn_accept),
                DialogInterface.OnClickListener { _, _ -> requireActivity().finish() },
                emptyText,
                null, null)
    }

    private fun startCamera() {
        val error = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        // For any status other than SUCCESS, shows Google's error dialog for that status code.
        if (error != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(requireActivity(), error, playServicesRequestCode)!!.show()
        }

        if (cameraSource != null) {
            // If the preview fails to start, an incompatibility dialog is shown and the source is
            // released and set to null, so later calls that check for null skip it.
            try {
                requireView().findViewById<CameraSourcePreview>(ViewIds.camera_preview)
                        .start(cameraSource, requireView().findViewById<GraphicOverlay>(ViewIds.face_overlay))
            } catch (e: Exception) {
                Utils.showAlertDialog(requireContext(), emptyText,
                        "Tu dispositivo no es compatible con esta versión.",
                        getString(R.string.btn_accept),
                        DialogInterface.OnClickListener { _, _ -> requireActivity().finish() },
                        emptyText, null, null)

                cameraSource!!.release()
                cameraSource = null
            }
        }
    }

    override fun showCapturedSelfie(selfie: CapturedSelfie) {
        // Forwards the selfie to the host activity and needs a listener set in onAttach.
        listener!!.onDetected(selfie)
    }

    override fun getDetectorAction(): DetectorAction {
        return action
    }

    override fun showLoader() {
        progressDialog = LoadingDialogFragment.show(requireFragmentManager())
    }

    override fun hideLoader() {
        // Dismisses only if a loader was shown before.
        if(progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    override fun showResult(photo: String, facing: Int?) {
        // facing must be non-null, because the !! throws on null.
        finishWithResult(photo, facing!!)
    }

    /**
     * Returns the photo string and camera facing to the caller as RESULT_OK, then closes the
     * activity.
     */
    fun finishWithResult(photo: String, facing: Int) {
        val intent = Intent()
        intent.putExtra("EXTRA_PHOTO", photo)
        intent.putExtra("EXTRA_FACING", facing)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun enableTakeButton() {
        if(view?.findViewById<View>(ViewIds.take_button_face_tracker) != null) {
            (view!!.findViewById<View>(ViewIds.take_button_face_tracker) as Button).isEnabled = true
        }
    }

    /**
     * detectionSubject is a PublishSubject, so a subscriber only receives selfies emitted after it
     * subscribes.
     */
    override fun observeSelfies(): Observable<CapturedSelfie> {
        return detectionSubject.asObservable()
    }

    /**
     * The dialog is shown at once. The camera is stopped 500 ms later by a Handler bound to the
     * current thread's looper.
     */
    override fun onTimeout() {
        showErrorAndExit("El tiempo se ha agotado")
        android.os.Handler().postDelayed(object : Runnable {
            override fun run() {
                cameraSource!!.stop()
            }
        }, 500)
    }

    override fun onAttemptsExceeded() {
        showErrorAndExit("Se ha excedido el número de intentos")
        android.os.Handler().postDelayed(object : Runnable {
            override fun run() {
                cameraSource!!.stop()
            }
        }, 500)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tints the status bar for this screen before the header texts and the click handlers are
        // set up.
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)

        (requireView().findViewById<View>(ViewIds.tvTitleBar) as TextView).setText(R.string.title_unlock_user)
        (requireView().findViewById<View>(ViewIds.tvSubtitleBar) as TextView).setText(R.string.subtitle_selfie_user)

        (requireView().findViewById<View>(ViewIds.ivClose) as AppCompatImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireActivity().finish()
            }
        })

        (requireView().findViewById<View>(ViewIds.flip_button_face_tracker) as ImageButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Toggles the facing and releases the old source before startCameraSetup builds a
                // new one on the other camera.
                frontFacing = !frontFacing
                if (cameraSource != null) {
                    cameraSource!!.release()
                    cameraSource = null
                }
                startCameraSetup()
            }

        })
        (requireView().findViewById<View>(ViewIds.take_button_face_tracker) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onCaptureRequested()
            }

        })
    }
    
    override fun onResultReady(data: ByteArray) {
        val intent = Intent()

        // Base64.encode with NO_WRAP returns a ByteArray with no line breaks, so EXTRA_BASE_64
        // holds bytes rather than a String.
        intent.putExtra("EXTRA_BASE_64", Base64.encode(data, Base64.NO_WRAP))

        requireActivity().setResult(Activity.RESULT_OK, intent)

        // Stops the camera before the activity finishes.
        cameraSource!!.stop()

        requireActivity().finish()
    }

    override fun setMode(degrees: Int) {
        orientation = degrees
    }

    /**
     * A second tap while a picture is in progress is ignored. canCapture is reset in the callback
     * whether or not the emission succeeds.
     */
    override fun onCaptureRequested() {

        if (canCapture) {
            canCapture = false
            cameraSource!!.takePicture(null,
                    object : SelfieCamera.PictureCallback {
                        override fun onPictureTaken(data: ByteArray) {
                            try {
                                // Stops and releases the preview before emitting, and the emitted
                                // selfie records the facing reported by cameraSource at that
                                // moment.
                                requireView().findViewById<CameraSourcePreview>(ViewIds.camera_preview).stop()
                                requireView().findViewById<CameraSourcePreview>(ViewIds.camera_preview).release()
                                detectionSubject.onNext(CapturedSelfie(scaleX, scaleY, offsetX, offsetY, imageWidth, imageHeight, cameraSource!!.getCameraFacing(), data));
                            } catch(e: Exception) {
                                canCapture = true
                            }
                            canCapture = true
                        }

                    })
        }
    }

    /**
     * Supplies the presenter paired with this view when the framework asks for one.
     */
    override fun providePresenter(): SelfieDetectorPresenter {
        return SelfieDetectorPresenter()
    }

}
