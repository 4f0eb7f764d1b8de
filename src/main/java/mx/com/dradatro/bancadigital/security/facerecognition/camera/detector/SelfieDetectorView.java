package mx.com.dradatro.bancadigital.security.facerecognition.camera.detector;

import ObmeVia.annotation.ApiMarker;

import net.grandcentrix.thirtyinch.TiView;

import rx.c;

/**
 * View contract for the selfie detector; the presenter subscribes to observeSelfies on attach and
 * drives loader and result calls from it.
 */
public interface SelfieDetectorView extends TiView {

    DetectorAction getDetectorAction();

    c<CapturedSelfie> observeSelfies();

    @ApiMarker
    void showLoader();

    @ApiMarker
    void hideLoader();

    @ApiMarker
    void showResult(final String registerResult, final Integer confidence);

    @ApiMarker
    void showCapturedSelfie(final CapturedSelfie capturedSelfie);

    /**
     * LOGIN routes each selfie through crop-and-encode; DEFAULT hands the selfie straight back to
     * showCapturedSelfie.
     */
    enum DetectorAction {
        DEFAULT,
        LOGIN
    }
}
