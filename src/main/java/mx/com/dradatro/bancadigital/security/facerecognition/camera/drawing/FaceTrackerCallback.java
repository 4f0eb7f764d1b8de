/*
 * Receives a tracked face's bounds and frame size, a completed gesture challenge, and a lost face.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera.drawing;

public interface FaceTrackerCallback {
    void onFaceBounds(final float left, final float top, final float right, final float bottom);

    void onFrameSize(final int frameWidth, final int frameHeight);

    void onChallengeSuccess();

    void onFaceLost();
}
