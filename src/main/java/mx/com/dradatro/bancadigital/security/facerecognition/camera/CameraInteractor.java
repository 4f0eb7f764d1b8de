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

    /**
     * Passed on by GraphicOverlay when the device is back in its natural rotation; a screen that
     * keeps no rotation-dependent state has nothing to do.
     */
    default void onRotationReset() {
    }
}
