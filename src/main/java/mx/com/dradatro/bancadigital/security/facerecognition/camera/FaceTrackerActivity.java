/*
 * Runs a face-capture screen: a Google Vision face detector feeds per-face trackers that draw on a
 * GraphicOverlay and report face bounds, frame size and challenge events back to this activity
 * through CameraInteractor. When a capture is requested, the last reported bounds and size go to
 * the ResultRenderer, a still picture is taken, and the content view is swapped for a preview with
 * accept and cancel buttons. Accepting hands the raw image bytes to the renderer, and
 * onResultReady returns them Base64-encoded to the caller. A countdown started in onCreate and the
 * attempt limit can each end the session through a blocking alert whose only button finishes the
 * activity.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera;

import ObmeVia.camera.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import ObmeVia.correction.ImageCorrector;
import ObmeVia.countdown.CaptureCountdown;
import ObmeVia.capture2.ImageCropper;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import ObmeVia.result.ResultRenderer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;

import mx.com.dradatro.bancadigital.common.util.ScreenHelper;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.security.facerecognition.camera.drawing.FaceTrackerCallback;
import mx.com.dradatro.bancadigital.security.facerecognition.camera.drawing.FaceTrackerGraphic;
import mx.com.dradatro.bancadigital.security.facerecognition.camera.drawing.GraphicOverlay;
import mx.com.dradatro.bancadigital.security.facerecognition.camera.preview.CameraSourcePreview;
import mx.com.dradatro.bazdigitalmovil.R;

public final class FaceTrackerActivity extends AppCompatActivity implements CameraInteractor {

    private CameraSource cameraSource;
    private CameraSourcePreview preview;
    private GraphicOverlay faceOverlay;
    private RelativeLayout contentLayout;
    /**
     * Starts as the countdown created in onCreate, but each FaceTrackingCallback constructed later
     * replaces it with a new CaptureCountdown, so capture and accept use the most recently created
     * one.
     */
    private ResultRenderer faceInteractor;
    private CaptureCountdown countdown;
    private Bitmap resultBitmap;
    /**
     * Raw bytes from the last takePicture callback; the accept path sends these, not the decoded
     * bitmap.
     */
    private byte[] imageData;
    /**
     * Set through setMode and read by every tracker's onUpdate as the argument to trackStability.
     */
    private int mode;
    private  ImageView resultPreview;
    Button takeButton;
    /**
     * The six public fields below are written by the tracker callbacks and read in
     * onCaptureRequested; they stay 0 until a face has been reported.
     */
    public float faceScale;
    public float faceLeft;
    public float faceTop;
    public float faceRight;
    public int previewWidth;
    public int previewHeight;

    private final View.OnClickListener cancelListener = this::finishWithCancel;

    private void finishWithCancel(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private boolean frontFacing = true;

    private final View.OnClickListener flipListener = this::toggleCamera;

    /**
     * The source must be released and rebuilt because facing is fixed when CameraSource.Builder
     * builds it; startPreview then reattaches the new source to the preview and overlay.
     */
    private void toggleCamera(View view) {
        frontFacing = !frontFacing;
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
        startCamera();
        startPreview();
    }

    private final View.OnClickListener acceptListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The bitmap was only for the on-screen preview, so it is recycled before the
                // bytes are sent; any failure here is ignored so that sending still happens.
                if (resultBitmap != null && !resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                    resultBitmap = null;
                }
            } catch (Exception ignored) {
            }
            new Handler().postDelayed(this::sendImage, 500);
        }

        private void sendImage() {
            // Needs cameraSource to still be non-null, since only the camera object is passed
            // along with the bytes.
            faceInteractor.loadResult(getApplicationContext(), imageData, cameraSource.getCamera());
        }

    };

    private final View.OnClickListener takeListener = this::onTakeClick;

    private void onTakeClick(View view) {
        onCaptureRequested();
    }

    private void showResultImage() {
        // Must run on the UI thread because it touches views; decodeCapturedImage reaches it
        // through runOnUiThread.
        resultPreview = findViewById(R.id.imageView_face_tracker_result_preview);
        resultPreview.setImageBitmap(resultBitmap);
    }

    private void startCamera() {
        Context context = getApplicationContext();
        // Mode 1 is FaceDetector.ACCURATE_MODE, and the two zeros are NO_LANDMARKS and
        // NO_CLASSIFICATIONS, so only face position and size are produced; tracking keeps one
        // Tracker per face across frames.
        FaceDetector detector = new FaceDetector.Builder(context)
                .setMode(1)
                .setLandmarkType(0)
                .setClassificationType(0)
                .setTrackingEnabled(true)
                .build();

        // MultiProcessor asks FaceTrackerFactory for a new FaceTrackingCallback each time a new
        // face appears, so several faces give several trackers sharing one overlay.
        detector.setProcessor(
                new MultiProcessor.Builder<>(new FaceTrackerFactory(this, findViewById(R.id.topLayout_facerecognition)))
                        .build());

        // If the detector cannot run, the take button is shown so a photo can still be taken by
        // hand instead of through the tracking challenge.
        if (!detector.isOperational()) {
            takeButton.setVisibility(View.VISIBLE);
        }

        // 1 selects the front camera, 0 the back one
        int facing = frontFacing ? 1 : 0;

        cameraSource = new CameraSource.Builder(context, detector)
                .setFacing(facing)
                .setRequestedFps(5.0f)
                .setAutoFocus(true)
                .build();

    }

    private void stopCamera() {
        cameraSource.stop();
    }

    /**
     * Runs as the picture callback: it stores the bytes, swaps the live content for the result
     * preview, wires its accept and cancel buttons, starts decoding off the main thread, and stops
     * the source so no further frames reach the detector.
     */
    private void onImageCaptured(byte[] data) {
        imageData = data;
        contentLayout = findViewById(R.id.relativeLayout_face_tracker_content);
        RelativeLayout resultContent = findViewById(R.id.relativeLayout_face_tracker_result_preview);
        contentLayout.setVisibility(View.GONE);
        resultContent.setVisibility(View.VISIBLE);
        ImageView acceptButton = findViewById(R.id.imageView_face_tracker_preview_accept);
        acceptButton.setOnClickListener(acceptListener);
        ImageView cancelButton = findViewById(R.id.imageView_face_tracker_preview_cancel);
        cancelButton.setOnClickListener(cancelListener);
        decodeInBackground();
        cameraSource.stop();
    }

    /**
     * Both trackers and the overlay get this activity as their CameraInteractor, so every event
     * they raise comes back to the methods below.
     */
    private class FaceTrackerFactory implements MultiProcessor.Factory<Face> {

        private final CameraInteractor listener;
        private final View view;

        public FaceTrackerFactory(CameraInteractor listener, View view) {
            this.listener = listener;
            this.view = view;
        }

        @Override
        public Tracker<Face> create(Face face) {
            return new FaceTrackingCallback(faceOverlay, listener, view);
        }
    }

    private void capturePhoto() {
        cameraSource.takePicture(null, FaceTrackerActivity.this::onImageCaptured);
    }

    /**
     * Decoding the full photo is done on the worker thread started by decodeInBackground; only the
     * final setImageBitmap is posted back to the UI thread.
     */
    private void decodeCapturedImage() {
        ImageCorrector.correct(imageData);
        resultBitmap = new ImageCropper().decodeRotated(imageData);
        runOnUiThread(this::showResultImage);
    }

    private void decodeInBackground() {
        new Thread(this::decodeCapturedImage).start();
    }

    private void closeOnError(DialogInterface dialogInterface, int id) {
        finish();
    }

    private void closeOnAlertDismiss(DialogInterface dialogInterface, int id) {
        finish();
    }

    private void closeOnPermissionDenied(DialogInterface dialogInterface, int id) {
        finish();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Camera permission request
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        // Request code 2 must match the check in onRequestPermissionsResult, which reads only
        // grantResults[0], the CAMERA entry, because CAMERA comes first in this array.
        final String[] perms = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // With no rationale needed (first request, or the user chose not to be asked again), the
        // system dialog is requested right away; otherwise an indefinite Snackbar waits for the
        // user to tap OK before asking.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, perms, 2);
            return;
        }

        final Activity thisActivity = this;

        View.OnClickListener listener = view -> ActivityCompat.requestPermissions(thisActivity, perms,
                2);

        Snackbar.make(faceOverlay, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", listener)
                .show();
    }

    private void showAlert(String message) {
        // Not cancelable and not closable by touch outside, so the only way out is the button,
        // which finishes the activity.
        AlertDialog ad = new AlertDialog.Builder(FaceTrackerActivity.this).create();
        ad.setTitle("Alerta");
        ad.setMessage(message);
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.setButton2("Aceptar", (dialog, which) -> closeOnAlertDismiss(dialog, which));
        if (!ad.isShowing()) {
            ad.show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Camera Source preview
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Starts or restarts the camera source, if it exists.
     */
    private void startPreview() {
        // A missing or outdated Play Services only shows the system error dialog with request code
        // 9001; the preview is still attempted below.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
            dlg.show();
        }

        // cameraSource is null when permission has not yet been granted, in which case nothing is
        // started.
        if (cameraSource != null) {
            try {
                preview.startWithOverlay(cameraSource, faceOverlay);
            } catch (Exception e) {
                Utils.Companion.showMessageDialog(
                        this,
                        "",
                        "Tu dispositivo no es compatible con esta versión.",
                        getString(R.string.btn_accept),
                        this::closeOnError,
                        "",
                        null,
                        null
                );
                // Releasing and nulling the source lets onDestroy and toggleCamera skip it, and
                // the dialog's button finishes the activity.
                cameraSource.release();
                cameraSource = null;
                return;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Graphic Face Tracker
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Face tracker for each detected individual. This maintains a face graphic within the app's
     * associated face overlay.
     */
    private class FaceTrackingCallback extends Tracker<Face> implements FaceTrackerCallback {

        private final GraphicOverlay overlay;
        private final FaceTrackerGraphic faceGraphic;
        private final CameraInteractor listener;

        FaceTrackingCallback(GraphicOverlay overlay, CameraInteractor plistener, View view) {
            this.overlay = overlay;
            faceGraphic = new FaceTrackerGraphic(overlay, this, view, FaceTrackerActivity.this);
            listener = plistener;
            // Replaces the activity's faceInteractor, so the bounds and size set in
            // onCaptureRequested go to this new instance.
            faceInteractor = new CaptureCountdown(plistener);
            overlay.setInteractor(plistener);
        }

        @Override
        public void onMissing(Detector.Detections<Face> detection) {
            overlay.removeGraphic(faceGraphic);
            // The reset flag tells the graphic to start its stability tracking over once the face
            // comes back; onUpdate clears it again.
            faceGraphic.setReset(true);
        }

        @Override
        public void onDone() {
            overlay.removeGraphic(faceGraphic);
        }

        @Override
        public void onUpdate(Detector.Detections<Face> detection, Face face) {
            overlay.addGraphic(faceGraphic);
            faceGraphic.setFace(face);
            overlay.setmMissingMessage(false);
            faceGraphic.setReset(false);
            // Each frame with a face re-adds the graphic, clears the missing-face message and
            // advances the stability check using the activity's current mode.
            faceGraphic.trackStability(mode);
        }

        @Override
        public void onNewItem(int id, Face detection) {
        }

        @Override
        public void onChallengeSuccess() {
            // A passed challenge starts the same capture path as the take button.
            listener.onCaptureRequested();
        }

        @Override
        public void onFaceLost() {
            listener.onAttemptsExceeded();
        }

        /**
         * The four values are stored in argument order into faceScale, faceLeft, faceTop and
         * faceRight, which onCaptureRequested passes to setBounds in the same order, so they
         * arrive there as left, top, right, bottom.
         */
        @Override
        public void onFaceBounds(float left, float top, float right, float bottom) {
            if (listener != null) {
                faceScale = left;
                faceLeft = top;
                faceTop = right;
                faceRight = bottom;
            }

        }

        @Override
        public void onFrameSize(int w, int h) {
            if (listener != null) {
                previewWidth = w;
                previewHeight = h;
            }
        }

    }

    @Override
    public void onAttemptsExceeded() {
        showAlert("Se ha excedido el número de intentos");
        // The camera stops half a second after the alert is shown, and the alert's button then
        // closes the screen.
        new Handler().postDelayed(() -> cameraSource.stop(), 500);
    }

    @Override
    public void onResultReady(byte[] image) {
        Intent resultIntent = new Intent();
        // NO_WRAP gives Base64 bytes without line breaks; Base64.encode returns byte[], so the
        // caller must read this extra as a byte array, not a String.
        resultIntent.putExtra("EXTRA_BASE_64", Base64.encode(image, Base64.NO_WRAP));
        setResult(Activity.RESULT_OK, resultIntent);
        resultPreview.setImageDrawable(null);
        finish();
        // Stopping after finish() is allowed because finish() only schedules the activity's
        // teardown.
        cameraSource.stop();
    }

    @Override
    public void onCaptureRequested() {
        // Copies the latest tracker-reported bounds and frame size into the renderer before the
        // picture is taken; if no face was reported yet they are all 0.
        faceInteractor.setBounds(faceScale, faceLeft, faceTop, faceRight);
        faceInteractor.setSize(previewWidth, previewHeight);
        // A zero delay still posts through the calling thread's Looper, so the picture is taken
        // after the current callback returns rather than inside it.
        new Handler().postDelayed(this::capturePhoto, 0);
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onTimeout() {
        // Skipped while finishing, so a timeout that fires during shutdown opens no alert on a
        // closing activity.
        if (!this.isFinishing()) {
            showAlert("El tiempo se ha agotado");
            new Handler().postDelayed(this::stopCamera, 500);
        }
    }

    public void finishActivity(View view) {
        // The countdown is stopped first so that its timeout cannot fire after the activity has
        // finished.
        countdown.stop();
        finish();
    }

    @Override
    public void enableTakeButton() {
        takeButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Instead of adapting the layout, the activity is reloaded through ScreenHelper, which
        // starts the camera setup again from onCreate.
        ScreenHelper.Companion.reloadActivity(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Activity methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        ScreenHelper.Companion.applyTheme(this);

        // Hides the status bar so that the preview and overlay use the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.activity_face_tracker);

        TextView info = findViewById(R.id.textView_face_tracker_info);

        preview = findViewById(R.id.preview_face_tracker);

        faceOverlay = findViewById(R.id.faceOverlay_face_tracker);

        takeButton = findViewById(R.id.take_button_face_tracker);
        takeButton.setOnClickListener(takeListener);
        // Manual capture is enabled from the start; enableTakeButton only enables it again, and
        // startCamera shows it when the detector is not operational.
        takeButton.setEnabled(true);

        ImageButton flipButton = findViewById(R.id.flip_button_face_tracker);
        flipButton.setOnClickListener(flipListener);

        // The camera is built here only if permission is already held; otherwise
        // onRequestPermissionsResult builds it after the grant, and onResume starts the preview.
        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestCameraPermission();
        }

        if (icicle != null) {
            // Reads back the flag written under the same key by onSaveInstanceState.
            frontFacing = icicle.getBoolean("IsFrontFacing");
        }

        ImageView counterIcon = findViewById(R.id.imageView_face_tracker_counter);
        counterIcon.setImageDrawable(getResources().getDrawable(R.drawable.vector_ic_camera_counter));
        TextView counter = findViewById(R.id.textView_face_tracker_counter);
        counter.setText("1");
        counter.setTextColor(Color.BLACK);
        counter.setVisibility(View.GONE);

        ImageView templateView = findViewById(R.id.imageView_face_tracker_template);

        countdown = new CaptureCountdown(this);
        // The countdown also serves as the first faceInteractor, so the renderer calls work before
        // any tracker has been created.
        countdown.start(240000L, 1000L);
        faceInteractor = countdown;
    }

    /**
     * Restarts the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPreview();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the preview frees the camera while the activity is in the background; onResume
        // reattaches the still-existing source through startPreview.
        preview.release();
    }

    /**
     * Releases the resources associated with the camera source, the associated detector, and the
     * rest of the processing pipeline.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
        // Stopping the countdown here keeps it from calling onTimeout on a destroyed activity.
        countdown.stop();
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only code 2 comes from requestCameraPermission; any other code goes to the superclass
        // unchanged.
        if (requestCode != 2) {
            String message = "Got unexpected permission result: " + requestCode;
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, as after an interrupted request, is treated as a denial and falls
        // through to the dialog that closes the activity.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
            return;
        }

        String details = "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? (Object) grantResults[0] : "(empty)");

        Utils.Companion.showMessageDialog(
                this,
                "",
                "Es necesario dar permiso a la camara de tu dispositivo para continuar",
                getString(R.string.btn_accept),
                this::closeOnPermissionDenied,
                "",
                null,
                null
        );
    }

    /**
     * Indica si la camara es frontal.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("IsFrontFacing", frontFacing);
    }
}
