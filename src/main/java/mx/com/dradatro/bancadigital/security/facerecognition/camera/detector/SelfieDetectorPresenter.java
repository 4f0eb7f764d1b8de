/*
 * Turns selfies emitted by the attached view into either a preview or a login check, depending on
 * the view's detector action. Attaching a view subscribes to its selfie stream, and each selfie
 * shows the loader. For LOGIN, the image is cropped to the face box and encoded on an IO thread,
 * and then the view hides the loader and shows the string result with the selfie's confidence.
 * Stream and encoding errors are only logged.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera.detector;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.preview.PreviewPresenter;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;

import mx.com.dradatro.bancadigital.common.util.AppLogger;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Observable;

public class SelfieDetectorPresenter extends TiPresenter<SelfieDetectorView> {

    private RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);

    private void subscribeToSelfies(final SelfieDetectorView view) {
        // This subscription is tied to the view's lifetime, so it ends on detach and a new one
        // starts on the next attach; deliverLatestToView holds emissions until a view is attached.
        subscriptions.manageViewSubscription(view.observeSelfies()
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(selfie -> {
                            onSelfieReceived(view, selfie);
                        },
                        throwable -> {
                            AppLogger.logException("SelfieDetectorPresenter",
                                    throwable.getMessage(), throwable.getCause());
                        }
                )
        );
    }

    private void onSelfieReceived(final SelfieDetectorView view, final CapturedSelfie selfie) {
        // Both branches show the loader, but only the LOGIN branch starts work that later hides
        // it.
        if (view.getDetectorAction().equals(SelfieDetectorView.DetectorAction.LOGIN)) {
            view.showLoader();
            verifyLogin(view, selfie);
        } else {
            view.showLoader();
            view.showCapturedSelfie(selfie);
        }
    }

    private void verifyLogin(final SelfieDetectorView view, final CapturedSelfie selfie) {
        // This job is managed for the presenter's lifetime rather than the view's, so encoding
        // keeps running across a detach, and deliverLatestToView hands its result to the next
        // attached view.
        subscriptions.manageSubscription(Observable.fromCallable(() -> PreviewPresenter.cropAndEncode(selfie.getImage(), selfie.getFrameWidth(),
                selfie.getFrameHeight(), selfie.getLeft(), selfie.getTop(), selfie.getRight(), selfie.getBottom()))
                .map(String::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(result -> {
                            getView().hideLoader();
                            getView().showResult(result, selfie.getConfidence());
                        },
                        error -> {
                            getView().hideLoader();
                            AppLogger.logException("SelfieDetectorPresenter", error.getMessage(), error.getCause());
                        }));
    }

    @Override
    protected void onAttachView(SelfieDetectorView view) {
        super.onAttachView(view);
        subscribeToSelfies(view);
    }
}
