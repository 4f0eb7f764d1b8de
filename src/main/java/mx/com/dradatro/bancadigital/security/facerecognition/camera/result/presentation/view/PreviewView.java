package mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view;

import ObmeVia.annotations.ApiMarker;

import android.graphics.Bitmap;

import net.grandcentrix.thirtyinch.h;

import rx.c;

/**
 * Contract through which PreviewPresenter drives PreviewFragment. Clicks are exposed as c<Void>
 * streams.
 */
public interface PreviewView extends h {
    @ApiMarker
    void showResultBitmap(Bitmap capturedPhoto);

    /**
     * Photo bytes captured when the fragment was created.
     */
    byte[] getPhotoBytes();

    int getScreenHeight();

    c<Void> acceptClicks();

    c<Void> cancelClicks();

    @ApiMarker
    void showProgress();

    @ApiMarker
    void hideProgress();

    @ApiMarker
    void popBackStack();

    @ApiMarker
    void finishWithResult(byte[] result);
}
