package mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view;

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

import android.graphics.Bitmap;

import net.grandcentrix.thirtyinch.TiView;

import rx.Observable;

/**
 * Contract through which PreviewPresenter drives PreviewFragment. Clicks are exposed as Observable<Void>
 * streams.
 */
public interface PreviewView extends TiView {
    @CallOnMainThread
    void showResultBitmap(Bitmap capturedPhoto);

    /**
     * Photo bytes captured when the fragment was created.
     */
    byte[] getPhotoBytes();

    int getScreenHeight();

    Observable<Void> acceptClicks();

    Observable<Void> cancelClicks();

    @CallOnMainThread
    void showProgress();

    @CallOnMainThread
    void hideProgress();

    @CallOnMainThread
    void popBackStack();

    @CallOnMainThread
    void finishWithResult(byte[] result);

    // The preview presenter's names for the same steps: accepting the photo sends it, rejecting
    // it goes back to the camera.

    default Observable<Void> captureReadyEvents() {
        return acceptClicks();
    }

    default Observable<Void> captureFailEvents() {
        return cancelClicks();
    }

    /** The capture was rejected: back to the camera for another one. */
    default void showCaptureError() {
        popBackStack();
    }

    /** The size the preview bitmap is scaled to. */
    default int getPreviewWidth() {
        return getScreenHeight();
    }

    default void showPreview(Bitmap preview) {
        showResultBitmap(preview);
    }

    /** The cropped, encoded photo is the screen's result. */
    default void showPhoto(byte[] photo) {
        finishWithResult(photo);
    }
}
