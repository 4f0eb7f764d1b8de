/*
 * Contract the selfie presenter drives: the view supplies the detector action and a stream of
 * captured selfies, and it receives loader, result and selfie-display calls, which are marked to
 * run on the main thread.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera.detector;

import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;

import net.grandcentrix.thirtyinch.TiView;

import rx.Observable;

public interface SelfieDetectorView extends TiView {

    DetectorAction getDetectorAction();

    Observable<CapturedSelfie> observeSelfies();

    @CallOnMainThread
    void showLoader();

    @CallOnMainThread
    void hideLoader();

    @CallOnMainThread
    void showResult(final String registerResult, final Integer confidence);

    @CallOnMainThread
    void showCapturedSelfie(final CapturedSelfie capturedSelfie);

    enum DetectorAction {
        DEFAULT,
        LOGIN
    }
}
