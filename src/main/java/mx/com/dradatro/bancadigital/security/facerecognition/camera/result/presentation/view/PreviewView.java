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
}
