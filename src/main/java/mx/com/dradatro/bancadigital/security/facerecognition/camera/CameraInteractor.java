package mx.com.dradatro.bancadigital.security.facerecognition.camera;

/**
 * Implemented by FaceTrackerActivity; trackers and CaptureCountdown call back through it.
 */
public interface CameraInteractor {
    void onAttemptsExceeded();
    void onResultReady(byte[] image);
    void onCaptureRequested();
    void setMode(int mode);
    void onTimeout();
    void enableTakeButton();
}
